// Stand-in for the chart library org.achartengine, which no registry serves: how one series is
// drawn.
package org.achartengine.renderer;

import java.io.Serializable;

import org.achartengine.chart.PointStyle;

public class XYSeriesRenderer implements Serializable {
	/**
	 * The color starts at 0 in this stub, unlike achartengine, where a new renderer draws in blue
	 * by default.
	 */
	private int color;
	private PointStyle pointStyle;

	public int getColor() {
		return color;
	}

	public void setColor(int color) {
		this.color = color;
	}

	public PointStyle getPointStyle() {
		return pointStyle;
	}

	public void setPointStyle(PointStyle pointStyle) {
		this.pointStyle = pointStyle;
	}
}
