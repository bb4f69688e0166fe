/*
 * Builds an achartengine dataset and renderer from a ChartData and wraps both into the intent for
 * the library's line chart activity. Series i and its renderer are added in the same loop turn, so
 * the renderer at position i styles the series at position i. The caller starts the returned
 * intent, and an empty name array gives a chart with no series.
 */
package com.wellaren.quiz.core.ui.chart;

import android.content.Context;
import android.content.Intent;

import org.achartengine.ChartFactory;
import org.achartengine.model.XYMultipleSeriesDataset;
import org.achartengine.model.XYSeries;
import org.achartengine.renderer.XYMultipleSeriesRenderer;
import org.achartengine.renderer.XYSeriesRenderer;

/**
 * Turns chart data into the intent of a line chart screen, one series per name.
 */
public class LineChartBuilder {

	public Intent createLineChartIntent(Context context, ChartData data) {
		XYMultipleSeriesDataset dataset = new XYMultipleSeriesDataset();
		XYMultipleSeriesRenderer renderer = new XYMultipleSeriesRenderer();
		renderer.setChartTitle(data.getChartTitle());
		renderer.setXTitle(data.getXTitle());
		renderer.setYTitle(data.getYTitle());
		String[] names = data.getSeriesNames();
		for (int i = 0; i < names.length; i++) {
			// Point k of series i is (xValues[i][k], yValues[i][k]).
			XYSeries series = new XYSeries(names[i]);
			double[] x = data.getXValues().get(i);
			double[] y = data.getYValues().get(i);
			// The x array sets the point count: a shorter y array throws, and extra y values are
			// ignored.
			for (int k = 0; k < x.length; k++) {
				series.add(x[k], y[k]);
			}
			dataset.addSeries(series);

			XYSeriesRenderer seriesRenderer = new XYSeriesRenderer();
			seriesRenderer.setColor(data.getColors()[i]);
			seriesRenderer.setPointStyle(data.getPointStyles()[i]);
			renderer.addSeriesRenderer(seriesRenderer);
		}
		// The chart title is also passed as the title of the chart activity.
		return ChartFactory.getLineChartIntent(context, dataset, renderer, data.getChartTitle());
	}
}
