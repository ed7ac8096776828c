package oracle.sysman.emSDK.tv;

import java.awt.Color;
import java.lang.reflect.Method;
import java.util.HashMap;

import javax.servlet.ServletContext;

/**
 * TVUtil defines utility methods.
 * 
 */
public class TVUtil 
{

  /**
   * Green color with RGB 51,204,51
   */
  public static final Color GREEN_204 = new Color(0x33,0xcc,0x33);

  /**
   * Blue color with RGB 51,51,204
   */
  public static final Color BLUE_204 = new Color(0x33, 0x33, 0xcc);

  /**
   * Converts a color to a CSV RGB string representation e.g.
   * the color red is represented as "255,0,0"
   * 
   * @param c the color to convert
   * @return the RGB string
   */
  public static String colorToRGBString(Color c)
  {
    // Alpha is dropped, so a translucent color comes back opaque through RGBStringToColor.
    return (Integer.toString(c.getRed()) + "," + Integer.toString(c.getGreen()) + "," + Integer.toString(c.getBlue()));
  }

  /**
   * Converts a RGB string to a Color object.
   * 
   * @param rgb the RGB string to convert (CSV)
   * @return the color object
   */
  public static Color RGBStringToColor(String rgb)
  {
    // The limit of 3 puts any extra commas into the third part, which then fails to parse;
    // "255,0,0" gives red.
    String rgbArr[] = rgb.split(",", 3);
    // Values must be integers in 0..255 with no spaces; a short string throws
    // ArrayIndexOutOfBoundsException, bad text NumberFormatException, out-of-range values
    // IllegalArgumentException. A null string throws NullPointerException.
    return(new Color(Integer.parseInt(rgbArr[0]), Integer.parseInt(rgbArr[1]), Integer.parseInt(rgbArr[2])));
  }
  

  // Fills the given holders with icon information from IconUtilImpl, which is looked up by reflection.
  @SuppressWarnings("unchecked")
public static final void getIconInfo(HashMap<String, String> hashNonTargetFiles, HashMap<String, String> hashSmallNonTargetFiles, StringBuffer strEmDefaultTargetFile, StringBuffer strEmSmallDefaultTargetFile, ServletContext servletContext)
  {
	  try 
	  {
		  // Looked up by name at run time, so this class compiles without the implementation on
		  // the classpath.
		  Class classIconUtilImpl = Class.forName("oracle.sysman.sdkImpl.core.topology.model.adfintg.IconUtilImpl");
	      Method methodGetInstance = classIconUtilImpl.getDeclaredMethod("getInstance");
	      // getInstance is taken as static; the argument passed to invoke is ignored for a static
	      // method.
	      Object objectIconUtilImpl = methodGetInstance.invoke(classIconUtilImpl);
	      // The parameter types must match the target signature exactly, or getMethod throws
	      // NoSuchMethodException.
	      Method methodGetIconInfo = objectIconUtilImpl.getClass().getMethod("getIconInfo", new Class[] {HashMap.class, HashMap.class, StringBuffer.class, StringBuffer.class, ServletContext.class});
	      methodGetIconInfo.invoke(objectIconUtilImpl, new Object[] {hashNonTargetFiles, hashSmallNonTargetFiles, strEmDefaultTargetFile, strEmSmallDefaultTargetFile, servletContext});
	  }
	  catch(Exception e)
	  {
		  // Every failure, including a missing class, is printed and swallowed; the holders are
		  // then left as the caller passed them.
		  System.out.println("error fetching icon info." + e);
	  }
  }
 }
