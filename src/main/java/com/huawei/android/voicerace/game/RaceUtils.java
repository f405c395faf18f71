package com.huawei.android.voicerace.game;

import org.anddev.andengine.entity.shape.Shape;

/**
 * Game utilities
 */
public class RaceUtils {
	
	
		/**
		 * prints X, Y and width and height of a rectangle for debug
		 * @param rect rectangle to inspect
		 * @return the formatted rectangle info
		 */
		public static String printRectInfo( final Shape rect){
			// Output starts with "(" and holds four values, each with six decimals. For example,
			// 1.5 prints as 1.500000. The default locale may print a decimal comma instead.
			String infoRect;
			infoRect  = String.format("(%f, %f, %f, %f",rect.getX(), rect.getY(), rect.getWidth(), rect.getHeight());
			
			return infoRect;
		}
}
