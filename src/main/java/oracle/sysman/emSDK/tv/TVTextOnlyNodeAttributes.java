/*
 * Holds how a text-only node's background is drawn: a shape from the nested enum and an AWT color,
 * both settable after construction through plain setters.
 */
package oracle.sysman.emSDK.tv;

import java.awt.Color;

public class TVTextOnlyNodeAttributes {
	
		public enum BackgroundShape 
		{
			TEXT_BACKROUND_SHAPE_RECT, /* rectangle */
			TEXT_BACKGROUND_SHAPE_ROUNDED_RECT, /* rounded rectangle */
			TEXT_BACKGROUND_SHAPE_OVAL /* oval */
		}

		Color	backgroundColor = Color.WHITE;
		BackgroundShape backgroundShape = BackgroundShape.TEXT_BACKROUND_SHAPE_RECT;
		/**
		 * Stores both arguments as given, so a null argument replaces the white and rectangle
		 * field defaults.
		 */
		public TVTextOnlyNodeAttributes(BackgroundShape bkgrndShape, Color bkgrndColor)
		{
			backgroundShape = bkgrndShape;
			backgroundColor = bkgrndColor;
		}
		
		/**
		 * Creates a TVTextOnlyNodeAttributes object with a given backgroundColor color and a 
		 * rectangular shape.
		 * @param bkgrndColor
		 */
		public TVTextOnlyNodeAttributes(Color bkgrndColor)
		{
			// The shape keeps its field default, the rectangle; only the color comes from the
			// argument.
			backgroundColor = bkgrndColor;
		}

		public void setBackgroundShape(BackgroundShape bkgrndShape)
		{
			backgroundShape = bkgrndShape;
		}

		public BackgroundShape getBackgroundShape()
		{
			return backgroundShape;
		}

		/**
		 * Overwrites the color without a null check, unlike the tier shading setter.
		 */
		public void setBackgroundColor(Color col)
		{
			backgroundColor = col;
		}

		public Color getBackgroundColor()
		{
			return backgroundColor;
		}
}
