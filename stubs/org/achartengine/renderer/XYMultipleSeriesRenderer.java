// Stand-in for the chart library org.achartengine, which no registry serves: the titles of one
// chart and a renderer for each of its series, in series order.
package org.achartengine.renderer;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

public class XYMultipleSeriesRenderer implements Serializable {
	/**
	 * The titles start as null here, while the library starts them empty, so an unset title prints
	 * "null".
	 */
	private String chartTitle;
	private String xTitle;
	private String yTitle;
	private final List<XYSeriesRenderer> renderers = new ArrayList<XYSeriesRenderer>();

	public String getChartTitle() {
		return chartTitle;
	}

	public void setChartTitle(String chartTitle) {
		this.chartTitle = chartTitle;
	}

	public String getXTitle() {
		return xTitle;
	}

	public void setXTitle(String xTitle) {
		this.xTitle = xTitle;
	}

	public String getYTitle() {
		return yTitle;
	}

	public void setYTitle(String yTitle) {
		this.yTitle = yTitle;
	}

	public void addSeriesRenderer(XYSeriesRenderer renderer) {
		renderers.add(renderer);
	}

	public XYSeriesRenderer getSeriesRendererAt(int index) {
		return renderers.get(index);
	}
}
