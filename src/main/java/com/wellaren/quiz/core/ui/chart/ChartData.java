/*
 * Plain holder that a caller fills through setters and LineChartBuilder reads back through
 * getters. It keeps the very references it is given, so changing an array or list after setting it
 * changes what a later chart shows.
 */
package com.wellaren.quiz.core.ui.chart;

import java.util.List;

import org.achartengine.chart.PointStyle;

/**
 * What a line chart shows: its titles and, index by index, each series' name, colour, point style
 * and x and y values.
 */
public class ChartData {
	private String chartTitle;
	private String xTitle;
	private String yTitle;
	/**
	 * seriesNames, colors and pointStyles are parallel with the two value lists: entry i of each
	 * describes series i. The builder walks seriesNames, so each of the others needs at least that
	 * many entries. For example, two names need two colours, two styles and two x and y arrays.
	 */
	private String[] seriesNames;
	private int[] colors;
	private PointStyle[] pointStyles;
	/**
	 * Each element holds one series' x coordinates, and the y array at the same index must be at
	 * least as long.
	 */
	private List<double[]> xValues;
	private List<double[]> yValues;

	public String getChartTitle() {
		return chartTitle;
	}
	public String getXTitle() {
		return xTitle;
	}
	public String getYTitle() {
		return yTitle;
	}
	public String[] getSeriesNames() {
		return seriesNames;
	}
	public int[] getColors() {
		return colors;
	}
	public PointStyle[] getPointStyles() {
		return pointStyles;
	}
	public List<double[]> getXValues() {
		return xValues;
	}
	public List<double[]> getYValues() {
		return yValues;
	}
	public void setChartTitle(String chartTitle) {
		this.chartTitle = chartTitle;
	}
	public void setXTitle(String xTitle) {
		this.xTitle = xTitle;
	}
	public void setYTitle(String yTitle) {
		this.yTitle = yTitle;
	}
	public void setSeriesNames(String[] seriesNames) {
		this.seriesNames = seriesNames;
	}
	public void setColors(int[] colors) {
		this.colors = colors;
	}
	public void setPointStyles(PointStyle[] pointStyles) {
		this.pointStyles = pointStyles;
	}
	public void setXValues(List<double[]> xValues) {
		this.xValues = xValues;
	}
	public void setYValues(List<double[]> yValues) {
		this.yValues = yValues;
	}
}
