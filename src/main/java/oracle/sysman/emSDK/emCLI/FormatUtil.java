/*
 * Pads text to a field width with a fill character, aligned left, right or centered. The padLeft
 * and padRight overloads default the gutter to 0 and the fill to a space and delegate to pad.
 * padLeft puts the filler on the left, which is RIGHT orientation.
 */
package oracle.sysman.emSDK.emCLI;

import java.util.Arrays;

public class FormatUtil
{
  public static final int LEFT = 0;
  public static final int RIGHT = 1;
  public static final int CENTER = 2;

  public static String padLeft( String text, int fieldWidth, int gutter, char padChar )
  {
    return pad( RIGHT, text, fieldWidth, gutter, padChar );
  }
  
  public static String padLeft( String text, int fieldWidth, int gutter )
  {
    return padLeft( text, fieldWidth, gutter, ' ' );
  }
  
  public static String padLeft( String text, int fieldWidth )
  {
    return padLeft( text, fieldWidth, 0, ' ' );
  }
  
  public static String padRight( String text, int fieldWidth, int gutter, char padChar )
  {
    return pad( LEFT, text, fieldWidth, gutter, padChar );
  }
  
  public static String padRight( String text, int fieldWidth, int gutter )
  {
    return padRight( text, fieldWidth, gutter, ' ' );
  }
  
  public static String padRight( String text, int fieldWidth )
  {
    return padRight( text, fieldWidth, 0, ' ' );
  }
  
  /**
   * The gutter is a minimum amount of padding added even when the text already fills the field:
   * pad(LEFT, "abcdef", 4, 1, '.') gives padWidth -2, raised to 1, returning "abcdef."; a negative
   * width or gutter counts as 0.
   */
  public static String pad( int orient, String text, int fieldWidth, int gutter, char padChar )
  {
    if( fieldWidth < 0 )
    {
      fieldWidth = 0;
    }
    if( gutter < 0 )
    {
      gutter = 0;
    }

    int padWidth = fieldWidth - text.length( );
    
    if( orient == CENTER )
    {
      // Need at least 2 * gutter padding.
      if( padWidth < gutter * 2 )
      {
        padWidth = gutter * 2;
      }
    }
    else
    {
      // Need at least a gutter of padding.
      if( padWidth < gutter )
      {
        padWidth = gutter;
      }
    }

    if( padWidth > 0 )
    {
      // There is room left to do padding.
      char[] filler = new char[padWidth];
      Arrays.fill( filler, padChar );
      
      if( orient == LEFT )
      {
        return text + new String( filler );
      }
      else if( orient == RIGHT )
      {
        return new String( filler ) + text;
      }
      else if( orient == CENTER )
      {
        // Divide the padding evenly.
        char[] rightFill = new char[ (int) (padWidth / 2) ];
        Arrays.fill( rightFill, padChar );
        // For an odd count the extra fill character goes on the left: "ab" in width 7 leaves 5,
        // split 3 left and 2 right.
        char[] leftFill = new char[ padWidth - (padWidth / 2) ];
        Arrays.fill( leftFill, padChar );
        return new String( leftFill ) + text + new String( rightFill );
      }
      else
      {
        // Invalid orientation means we will pad on the left.
        return new String( filler ) + text;
      }
    }

    // No room for padding.
    return text;
  }
}
