package oracle.sysman.emSDK.tv;

import java.awt.Color;

/**
 * Class for holding onto styled text which is put into the nodes.
 * The style is basically specified as a string of CSS style.
 * This class is useful in cases where you want to have the top level
 * group member count to be rendered in some style or where you want
 * child metrics to be rendered or ordered differently or with some special
 * style.
 */
public class TVStyledText {
   /**
    * Type of holding the text features which will be used to render the text
    */
   public enum TextFeatures {
      /**
       * <p>The text has no special features applied to it (default state).</p>
       */
      TEXT_FEATURE_NORMAL,
      /**
       * <p>Sets the text to be bold in the rendering</p>
       */
      TEXT_FEATURE_BOLD,
      /**
       * <p>Sets the text to be italic in the rendering</p>
       */
      TEXT_FEATURE_ITALIC
   }

   // support user set (and default point size for the text)
   private int pointSize = 0;

   // non-default features for the text
   private TextFeatures textFeature = TextFeatures.TEXT_FEATURE_NORMAL;

   // the text which is to be marked up
   private String text = "";

   // color used to render the text.
   Color  color = null;

   // support for directly user inserted CSS for styling
   private String css = null;

   /**
    * Constructor for Styled text marker object
    * @param txt The text which will be displayed
    * @param txtFeature Any text features which need to be applied to the text
    * @param pntSize the point size of the text which will be rendered
    * @param col The color.
    */
   public TVStyledText(String txt, TextFeatures txtFeature, int pntSize, Color col)
   {
      // Nothing is checked. text and txtFeature may be null, and a null txtFeature makes getCss
      // emit no font rule.
      text = txt;
      textFeature = txtFeature;
      pointSize = pntSize;
      color = col;
   }

   /**
    * Constructor for Styled text marker object
    * @param txt The text which will be displayed
    * @param txtFeature Any text features which need to be applied to the text
    * @param pntSize the point size of the text which will be rendered
    */
   public TVStyledText(String txt, TextFeatures txtFeature, int pntSize)
   {
      this(txt, txtFeature, pntSize, null);
   }
   /**
    * Constructor for Styled text marker object
    * @param txt The text which will be displayed
    * @param txtFeature Any text features which need to be applied to the text
    */
   public TVStyledText(String txt, TextFeatures txtFeature)
   {
      this(txt, txtFeature, 0, null);
   }
   /**
    * Constructor for Styled text marker object
    * @param txt The text which will be displayed
    */
   public TVStyledText(String txt)
   {
      this(txt, TextFeatures.TEXT_FEATURE_NORMAL, 0, null);
   }

   /**
    * Set the point size of the text
    * @param ps point size of the text to be rendered
    */
   public void setPointSize(int ps)
   {
      pointSize = ps;
   }
   /**
    * Get the point size of the text to be rendered
    * @return point size of the text to be rendered
    */
   public int getPointSize()
   {
      return pointSize;
   }

   /**
    * The font feature set for this text.
    * @param tf Font feature to be used to mark the text
    */
   public void setTextFeature(TextFeatures tf)
   {
      textFeature = tf;
   }
   /**
    * Returns the font feature set for this text.
    * @return Font feature to be used to mark the text
    */
   public TextFeatures getTextFeature()
   {
      return textFeature;
   }

   /**
    * The string value which is to be set on the Model
    * @param txt the text which is to be set on the Model
    */
   public void setText(String txt)
   {
      text = txt;
   }

   /**
    * The string value which is to be set on the Model
    * @return The text which will appear to be displayed
    */
   public String getText()
   {
      return text;
   }

   /**
    * Set color
    * @param col color to be used to render the text
    */
   public void setColor(Color col)
   {
      color = col;
   }
   /**
    * Return color
    * @return color to be used to render the text
    */
   public Color getColor()
   {
      return color;
   }

   /**
    * Directly set the CSS css for the font. This will be rendered
    * in place of all the settings which have set on this object.
    * @param css CSS to be applied on the text
    */
   public void setCss(String css)
   {
      this.css = css;
   }

   /**
    *  Returns the cascading css based on the settings
    */
   public String getCss()
   {
      // A custom CSS string replaces every other setting entirely, even an empty string.
      if (css != null)
      {
         return css;
      }

      // With no custom CSS the style is built from the settings. For example, 10pt bold red gives
      // "font-size: 10pt; font-weight: bold;color: rgb(255,0,0);".
      String myCss = "";
      // Assign CSS if there are any setting specified
      if (pointSize != 0)
      {
         myCss += "font-size: "+pointSize+"pt;";
      }
      // non-default features
      if (textFeature == TextFeatures.TEXT_FEATURE_NORMAL)
      {
         myCss += " font-weight: normal;";
      }
      if (textFeature == TextFeatures.TEXT_FEATURE_BOLD)
      {
         myCss += " font-weight: bold;";
      }
      if (textFeature == TextFeatures.TEXT_FEATURE_ITALIC)
      {
         myCss += " font-style: italic;";
      }

      // Handle setting of the color if any
      if (color != null)
      {
         myCss += "color: rgb(" +  color.getRed() + "," + color.getGreen() + "," + color.getBlue() + ");";
      }
      return myCss;
   }

   /**
    * Returns the text
    */
   @Override
   public String toString() { return text; }
}
