package oracle.sysman.emSDK.view.graph;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * This is an auxiliary class to create the cigar bar image
 * Usage: add a list of CigarElement or add CigarElement one by one 
 * and call getChartData to return the map of segments
 */
public class StackedCigar
{
  
  /**
   * Image paths are relative to the JSF root; several names below are aliases that share one file,
   * so changing one path changes every alias that points at it.
   */
  public static String IMAGE_DOWN                   = "/images/bar_down.png";
  public static String IMAGE_RED                    = IMAGE_DOWN;
  public static String IMAGE_UP                     = "/images/bar_up.png";
  public static String IMAGE_GREEN                  = IMAGE_UP;
  public static String IMAGE_ERROR                  = "/images/bar_metric_error.png";
  public static String IMAGE_NAVY                   = "/images/bar_metric_error.gif";
  public static String IMAGE_UNMONITORED            = "/images/bar_agent_down.png";
  public static String IMAGE_CYAN                   = "/images/bar_agent_down.gif";
  public static String IMAGE_BLACKOUT               = "/images/bar_blackout.png";
  public static String IMAGE_UNKNOWN                = "/images/bar_unknown.png";
  public static String IMAGE_MAINT_BROWNOUT         = "/images/bar_maint_brownout.png";
  public static String IMAGE_REM_HOST_UNREACHABLE   = "/images/bar_host_unreachable.png";
  public static String IMAGE_YELLOW                 = IMAGE_UNKNOWN;
  
  public static String IMAGE_GREY                   = "/images/bar_grey.gif";
  public static String IMAGE_BLACK                  = "/images/bar_blackout.gif";
  public static String IMAGE_EMPTY                  = "/images/blank.gif";

  public static String IMAGE_BORDER                 = "/images/bar_border.png";
  public static String IMAGE_EMPTY_BORDER           = "/images/bar_empty_border.png";
  public static String IMAGE_GREEN_BORDER           = "/images/bar_green_border.png";
  public static String IMAGE_NEUTRAL_BORDER         = "/images/bar_neutral_border.png";
  public static String IMAGE_NEUTRAL                = "/images/bar_neutral.png";
  public static String IMAGE_RED_BORDER             = "/images/bar_red_border.png";
  public static String IMAGE_YELLOW_BORDER          = "/images/bar_yellow_border.png";
  
/**
* Instance member variable list
*/

private List<CigarElement> m_segments;

/**
 * Negative values mean "not set"; initializeData rejects a negative pixel width, and a
 * non-positive unit width leaves the pixel ratio at 1.
 */
private int           m_widthInPixel;
private double        m_widthNotInPixel;
private int           m_height;
private double        m_minVisibleWidth;

private String        m_lastColorChipFileName;
private List<Map<String, String>> m_chartData;

private boolean m_isInitialized;
private boolean m_useBorder;


/**
 * constructor
 */
public StackedCigar()
{
  super();
  m_segments               = new ArrayList<CigarElement>();
  // Only positive widths are accepted by the setters, so -1 stays the unset marker until a valid
  // value is given.
  m_widthInPixel           = -1;
  m_widthNotInPixel        = -1;
  m_height                 = 15;
  m_minVisibleWidth        = -1;
  m_lastColorChipFileName  = IMAGE_EMPTY;
  m_isInitialized          = false;
}

/**
 * Set the width for the cigar bar in pixel
 *   
 */
public void setWidthInPixel(int widthInPixel)
{
  // Once getChartData has run, the pixel width has already been reduced for the border, so
  // changing inputs afterwards would mix old and new layouts.
  if (m_isInitialized)
  {
    throw new UnsupportedOperationException ("Cannot set width after getChartData is called");
  }
  
  if (widthInPixel > 0)
  {
    m_widthInPixel = widthInPixel;
  }
}

/**
 * Get the width for the cigar bar in pixel
 *   
 */
public int getWidth()
{
  return m_widthInPixel;
}

/**
 * Set the width for the cigar bar not in pixel. This is the total number of units for all the time segments.
 * The internal algorithm uses this value to determine the width ratio of each segment and then use the 
 * width of the widget (in pixel) to determine the pixel with of each segment together with width ratio.  
 * 
 */
public void setWidthNotInPixel(double widthNotInPixel)
{
  if (m_isInitialized)
  {
    throw new UnsupportedOperationException ("Cannot set width after getChartData is called");
  }
  
  if (widthNotInPixel > 0)
  {
    m_widthNotInPixel = widthNotInPixel;
  }
}

/**
 * Set the height for the cigar bar. In general, cigar bar containing color chip does not need the customized
 * height. 
 *   
 */
public void setHeight(int height)
{
  if (m_isInitialized)
  {
    throw new UnsupportedOperationException ("Cannot set height after getChartData is called");
  }
  
  m_height = height;
}

/**
 * Get the height for the cigar bar.
 *   
 */
public int getHeight()
{
  return m_height;
}

/**
 * This is the number of units equivalent to half pixel width.
 * A segment needs to be more than this width to be considered as a visible segment in methods getChartData.
 *   
 */
public double getMinVisibleWidth()
  throws UnsupportedOperationException
{ 
  // The minimum visible width is only computed inside initializeData, and only when a unit width
  // was set.
  if (!m_isInitialized)
  {
    throw new UnsupportedOperationException("getChartData has not been invoked");
  }

  
  if (m_minVisibleWidth < 0)
  {
    throw new UnsupportedOperationException("WidthNotInPixel is not set");
  }
  
  return m_minVisibleWidth;
}

/**
 * This is the image that is to fill the gap between the last segment and the full
 * width of the cigar bar. The default is a empty and transparent image
 *   
 */
public void setLastColorChipFileName(String colorChip)
{
  if (colorChip != null)
  {
    m_lastColorChipFileName = colorChip;
  }
}

/**
 * Set it back to the initialized state.
 *   
 */
public void reset()
{
  // The last color chip file name and the border flag are not restored here and keep their current
  // values.
  m_segments               = new ArrayList<CigarElement>();
  m_widthInPixel           = -1;
  m_widthNotInPixel        = -1;
  m_height                 = 15;
  m_minVisibleWidth        = -1;
  m_isInitialized          = false;  
}

/**
 * Internal class to define a segment 
 *   
 */
public static class CigarElement
{
  /**
   * Instance member variable list
   */
  
  private String   m_colorChipFileName;
  private String   m_name;
  private double   m_width;
  
  /**
   * Constructor
   * @param colorChipFileName file name and path relative to JSF root - e.g "/images/notext.png"
   * @param elementName text - e.g "M2"
   * @param width the width not in pixel
   */
  public CigarElement(String colorChipFileName, String elementName, double width)
  {
    m_colorChipFileName   = colorChipFileName;
    m_name                = elementName;
    m_width               = width;
  }
  
  public String getColorChipFileName()
  {
    return m_colorChipFileName;
  }
    
  public String getName()
  {
    return m_name;
  }
  
  public double getWidth()
  {
    return m_width;
  }
}

/**
 * Use this method to add one CigarElement at a time - the sequence is the same as the order in which
 * it is added. 
 * @param e  CigarElement
 */
public void addElement(CigarElement e)
{
  if (m_isInitialized)
  {
    throw new UnsupportedOperationException ("Cannot add element after getChartData is called");
  }
  
  m_segments.add(e);  
}

/**
 * Use this method to add a list of CigarElements at a time. 
 * @param e  List of CigarElement
 */
public void addElements(List<CigarElement> e)
{
  if (m_isInitialized)
  {
    throw new UnsupportedOperationException ("Cannot add element after getChartData is called");
  }
  
  m_segments.addAll(e);  
}

/**
 * This method is called internally to process and format the data.  
 * 
 */
private void initializeData()
throws IllegalArgumentException
{
  int segmentWidthPixel;
  
  if (m_widthInPixel < 0)
  {
    throw new IllegalArgumentException("Width not set");
  }
  
  double widthOccupied = 0;
  Map<String, String> segmentChart;
  
  m_chartData = new ArrayList<Map<String, String>>();
  double pixel_width_ratio = 1;
  if (isUseBorder() && !m_isInitialized)
  {
    // The two 1-pixel border images added at the end take 2 pixels, so the content gets the rest;
    // e.g. 100 becomes 98. This changes the stored width, so it is done only on the first run.
    m_widthInPixel -=2;
  }
  
  if (m_widthNotInPixel > 0 )
  {
    // Both operands are widened to double, so no integer truncation; e.g. 200 pixels over 50 units
    // gives 4 pixels per unit.
    pixel_width_ratio = m_widthInPixel / m_widthNotInPixel ; //provide a ratio to guarantee even proportion among all the segments
    // Half a pixel in units, the point below which rounding gives 0; with ratio 4 this is 0.125
    // units.
    m_minVisibleWidth = 0.5 / pixel_width_ratio;  
  }
  
  for (CigarElement e : m_segments)
  {
     // Rounding per segment can make the sum differ from the total width; a shortfall is filled
     // below, an excess is not trimmed.
     segmentWidthPixel = (int)Math.round(e.getWidth() * pixel_width_ratio);
    
     // segments of 0 pixel width are only kept for the empty color chip
     if ((segmentWidthPixel == 0) && (!e.getColorChipFileName().equals(IMAGE_EMPTY)) )
     {
       continue; 
     }
      
     segmentChart = new HashMap<String, String>();
     segmentChart.put("source", e.getColorChipFileName());
     segmentChart.put("style", "height: " + m_height + "px; width: " + segmentWidthPixel + "px; vertical-align:top");
     segmentChart.put("shortDesc", e.getName());
     m_chartData.add(segmentChart);
     widthOccupied = widthOccupied + segmentWidthPixel;
  }

  // The filler uses the last color chip image, transparent by default, so the bar always reaches
  // the full width when segments fall short.
  if (widthOccupied < m_widthInPixel)
  {
    // fill the remaining width with the last color chip
    segmentChart = new HashMap<String, String>();
    segmentChart.put("source", m_lastColorChipFileName);
    segmentChart.put("style", "height: " + m_height + "px; width: " + (m_widthInPixel - widthOccupied) + "px; vertical-align:top");
    segmentChart.put("shortDesc", "");
    m_chartData.add(segmentChart);
  }
  
  if (isUseBorder())
  {
    //put the padding of 1 pixel on each side
    segmentChart = new HashMap<String, String>();
    segmentChart.put("source", IMAGE_BORDER);
    segmentChart.put("style", "height: " + m_height + "px; width: 1px; vertical-align:top");
    segmentChart.put("shortDesc", "");
    // The same map instance is put at both ends, so editing one border entry edits the other.
    m_chartData.add(0, segmentChart);
    m_chartData.add(segmentChart);
  }
  m_isInitialized = true;    
  
}

/**
 * Retrieve the data in the map.  
 * 
 */
public List<Map<String, String>> getChartData()
{
  // Each call rebuilds the list; the border is subtracted from the stored width only once.
  initializeData();
  return m_chartData;
}

/**
 * Whether a border will be drawn around the content of this image.
 *   
 */
public void setUseBorder(boolean useBorder)
{
  m_useBorder = useBorder;
}

/**
 * Whether a border will be drawn around the content of this image.
 *   
 */
public boolean isUseBorder()
{
  return m_useBorder;
}

/**
 * Static method to get a cigar bar pre-configured with time line style. 
 * This methods create the correct number of segments with the correct relative width.
 * @param totalWidth The pixel width of the timeline bar 
 * @param numberOfGreySegment The number of gray segment desired. Grey segments are separated by black
 *                            segments of 1 pixel width each, with one more black segment than grey ones.
 * @return the constructed StackedCigar that can be used as image src
 */
public static StackedCigar getTimeLineBarInstance(int totalWidth, int numberOfGreySegment)
{
  
  StackedCigar resultImage = new StackedCigar();
  resultImage.setWidthInPixel(totalWidth);
  resultImage.setHeight(5);
  String imageName;
  long width;
  int sumWidth = 0;
  // Black and grey alternate starting and ending with black: n grey segments need n+1 black ones.
  int totalSegments = 2 * numberOfGreySegment + 1;
  
  // Pixels left after the 1-pixel black separators, split evenly; e.g. width 100 with 3 greys
  // gives (100-4)/3 = 32.0. With 0 greys this divides by zero and yields infinity or NaN.
  double greySegmentWidth = (double)(totalWidth - (numberOfGreySegment + 1))/ (double)numberOfGreySegment; //have to round both
  int width1 = (int)Math.floor(greySegmentWidth);
  int width2 = (int)Math.ceil(greySegmentWidth);
  // The fractional part is accumulated so grey widths alternate between floor and ceil; e.g. 32.5
  // gives 32, 33, 32, 33...
  double diff = greySegmentWidth - (double)width1;
  double diffSum = 0.0;
  
  for (int j=0; j < totalSegments; j++)
  {
    if (j % 2 == 0)
    {
      imageName = IMAGE_BLACK;
      width = 1;
    }
    else
    {
      imageName = IMAGE_GREY;
      diffSum = diffSum + diff;
      if (diffSum < 1) 
         width = width1;
      else
      {
        width = width2;
        diffSum = diffSum - 1;
      }
    }
    // Index totalSegments-2 is the last grey segment; it absorbs all rounding so the total is
    // exactly totalWidth.
    if (j != totalSegments - 2)
      sumWidth = (int)(sumWidth + width);
    else
      width = totalWidth - sumWidth - 1;  // the last grey segment takes the leftover width, leaving 1 pixel for the final black segment
    // Zero or negative widths are skipped, which happens when totalWidth is too small for the
    // separators.
    if (width > 0)
      resultImage.addElement (new CigarElement(imageName, " ", width)); 
  }
  return resultImage;
}
}
