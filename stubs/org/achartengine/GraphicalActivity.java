// Stand-in for the chart library org.achartengine, which no registry serves: the chart screen. It
// draws no chart; it lists the chart's title, axis titles, and each series' name and points in the
// series' colour.
package org.achartengine;

import android.app.Activity;
import android.os.Bundle;
import android.widget.LinearLayout;
import android.widget.TextView;

import org.achartengine.model.XYMultipleSeriesDataset;
import org.achartengine.model.XYSeries;
import org.achartengine.renderer.XYMultipleSeriesRenderer;
import org.achartengine.renderer.XYSeriesRenderer;

public class GraphicalActivity extends Activity {
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setTitle(getIntent().getStringExtra(ChartFactory.TITLE));
		// Reads the dataset and the renderer as two extras, while the library passes a single
		// chart object, so this screen works only with this ChartFactory's intent.
		XYMultipleSeriesDataset dataset = (XYMultipleSeriesDataset) getIntent()
				.getSerializableExtra(ChartFactory.DATASET);
		XYMultipleSeriesRenderer renderer = (XYMultipleSeriesRenderer) getIntent()
				.getSerializableExtra(ChartFactory.RENDERER);
		LinearLayout layout = new LinearLayout(this);
		layout.setOrientation(LinearLayout.VERTICAL);
		TextView title = new TextView(this);
		title.setText(renderer.getChartTitle() + "\n" + renderer.getXTitle() + " / "
				+ renderer.getYTitle());
		layout.addView(title);
		for (int i = 0; i < dataset.getSeriesCount(); i++) {
			XYSeries series = dataset.getSeriesAt(i);
			XYSeriesRenderer seriesRenderer = renderer.getSeriesRendererAt(i);
			StringBuilder text = new StringBuilder(series.getTitle()).append(" (")
					.append(seriesRenderer.getPointStyle()).append("):");
			for (int k = 0; k < series.getItemCount(); k++) {
				text.append(" (").append(series.getX(k)).append(", ").append(series.getY(k))
						.append(")");
			}
			TextView line = new TextView(this);
			line.setText(text);
			line.setTextColor(seriesRenderer.getColor());
			layout.addView(line);
		}
		setContentView(layout);
	}
}
