// Stand-in for the chart library org.achartengine, which no registry serves: the point styles
// that the app names.
package org.achartengine.chart;

public enum PointStyle {
	X, CIRCLE, TRIANGLE, SQUARE, DIAMOND, POINT
}
