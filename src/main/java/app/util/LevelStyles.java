/*
 * Constant tables for level display: ten icon drawables, nine RGB colours and six AChartEngine
 * chart point styles, plus two empty nested marker interfaces. As interface fields they are
 * implicitly public, static and final, though the array elements can still be changed.
 */
package app.util;

import android.graphics.Color;

import com.wellaren.quizccna.android.R;

import org.achartengine.chart.PointStyle;

public interface LevelStyles {
	interface ScoreMarker {
	}

	interface LevelMarker {
	}

	int[] levelIcons = new int[] { R.drawable.area_level1,
			R.drawable.area_level2, R.drawable.area_level3,
			R.drawable.area_level4, R.drawable.area_level5,
			R.drawable.area_level6, R.drawable.area_level7,
			R.drawable.area_level8, R.drawable.area_level9,
			R.drawable.area_level_final };

	int[] levelColors = new int[] { Color.rgb(255, 0, 255),
			Color.rgb(0, 255, 255), Color.rgb(0, 255, 0), Color.rgb(255, 0, 0),
			Color.rgb(0, 0, 255), Color.rgb(110, 23, 232),
			Color.rgb(255, 105, 180), Color.rgb(94, 20, 20),
			Color.rgb(255, 225, 176) };

	PointStyle[] pointStyles = new PointStyle[] { PointStyle.CIRCLE,
			PointStyle.DIAMOND, PointStyle.POINT, PointStyle.SQUARE,
			PointStyle.TRIANGLE, PointStyle.X };
}
