package oracle.sysman.emSDK.core.util.ui;

import java.util.Dictionary;

import javax.servlet.http.HttpServletRequest;

import oracle.bali.share.util.IntegerUtils;
import oracle.cabo.servlet.BajaContext;
import oracle.cabo.ui.data.DictionaryData;
import oracle.sysman.util.cabo.BajaUtil;

import org.apache.log4j.Category;

/*******************************************************************
 *  Cigar provides data for a scaled bar composed of image        *
 *  segments. The sources, widths and heights of the images are   *
 *  put into a dictionary that the page uses to draw the bar.     *
 ******************************************************************/
public class Cigar  {

    /**
     * Only the debug messages about negative inputs and the scaled values of each column are
     * logged here.
     */
    private static final Category m_log = Category.getInstance (Cigar.class);

    public static final String GREEN      = "OraBGColorDark";
    public static final String RED        = "OraBGColorDark";
    public static final String BLACK      = "OraBGColorVeryDark";
    public static final String BLUE       = "OraBGGrayMedium";

    public static final String COLOR1      = "color1";
    public static final String COLOR2      = "color2";
    public static final String COLOR3      = "color3";

    public static final String WIDTH1      = "width1";
    public static final String WIDTH2      = "width2";
    public static final String WIDTH3      = "width3";

    /**
     * BASE, MAX and MARKER are not read by any method in this class.
     */
    public static final int    BASE        = 100;
    public static final int    MAX         = BASE * 2;
    public static final int    MARKER      = 30;

    /**
     * Every bar segment uses this height. Marker images add _MARKER_EXTRA_HEIGHT so they stand out
     * above the bar.
     */
    private static final int _sIMAGE_HEIGHT = 15;
    /**
     * This is the full pixel width of the bar up to the threshold.
     */
    private static final int _sTHRESHOLD_BAR_WIDTH = 150;
    private static final int _sBRKWIDTH = 14;
    private static final int _sEXTMAXWIDTH = 50;
    /**
     * In getCigarData this caps the overflow drawn past the threshold. In the period methods it is
     * the full bar width when bCompact is set.
     */
    private static final int _sTHRESHOLD_BAR_WIDTH_SMALL = 50;

    public static final String _sIMG0_SRC    = "img0Src";
    public static final String _sIMG0_WIDTH  = "img0Width";
    public static final String _sIMG0_HEIGHT = "img0Height";

    public static final String _sIMG1_SRC    = "img1Src";
    public static final String _sIMG1_WIDTH  = "img1Width";
    public static final String _sIMG1_HEIGHT = "img1Height";

    public static final String _sIMG2_SRC    = "img2Src";
    public static final String _sIMG2_WIDTH  = "img2Width";
    public static final String _sIMG2_HEIGHT = "img2Height";

    public static final String _sIMG3_SRC    = "img3Src";
    public static final String _sIMG3_WIDTH  = "img3Width";
    public static final String _sIMG3_HEIGHT = "img3Height";

    /**
     * The period methods build keys as _sIMG + image index + _SRC/_WIDTH/_HEIGHT + column id.
     * Image 1 of column 3, for example, gets "img1Src3", "img1Width3" and "img1Height3". The page
     * must read keys in this same form.
     */
    public static final String _sIMG         = "img";

    public static final String _SRC = "Src";
    public static final String _WIDTH = "Width";
    public static final String _HEIGHT = "Height";

    private static final int _MARKER_WIDTH = 2;
    private static final int _MARKER_EXTRA_HEIGHT = 2;

    /**
     * No method here reads this value. The period methods number their images from 0 up to at most
     * 5 per column.
     */
    public static final int MAX_NUM_IMAGES_FOR_PERIOD = 7;

  /**
   * Determines the images and widths of the segments in Cigar for the
   * current value scaled against the threshold.
   *
   * @param bajaContext - the <code>BajaContext</code> used to build all the other data.
   * @param data -  Includes the GIF URLs for left side of bar (method adds bar url to the data) and
   *                       the segment length as integer image width.
   * @param currentValueStr - The current value being plotted.
   * @param thresholdStr - The threshold value for this metric.
   * @return boolean indicating success or failure
   */
    public static boolean getCigarData(BajaContext bajaContext, DictionaryData data,
                                       String currentValueStr, String thresholdStr) {
        // This only takes the servlet request from the context and uses it for the image URLs.
        return getCigarData(bajaContext.getServletRequest(), data, currentValueStr,
                            thresholdStr);
    }

  /**
   * <code>getCigarData()</code> This method is included to support Cigar's the usage in
   * fields with properties and a DictionaryData is not available.
   *
   * @param request HTTP request provides the contextPath for resolving image url
   * @param data -  Includes the GIF URLs for left side of bar (method adds bar url to the data) and
   *                       the segment length as integer image width.
   * @param currentValueStr - The current value being plotted.
   * @param thresholdStr - The threshold value for this metric.
   * @return boolean indicating success or failure
   */
    public static boolean getCigarData(HttpServletRequest request, Dictionary data,
                                       String currentValueStr, String thresholdStr) {
        // This wraps the Dictionary so the same drawing code fills it.
        return getCigarData (request, new DictionaryData (data), currentValueStr, thresholdStr);
    }

    /*
    Calculates the segment value using a proportion of the threshold.
    bar = current * THRESHOLD_BAR_LEN / threshold
    Example:
    35
    ---
    50 *150 = 105
    */
    public static boolean getCigarData(HttpServletRequest request, DictionaryData data,
                                       String currentValueStr, String thresholdStr) {

        // An empty or missing value returns false before anything is put into data. The caller can
        // then skip the bar.
        if (currentValueStr == null || currentValueStr.length() == 0 || 
            thresholdStr == null || thresholdStr.length() == 0) {
            return false;
        }

        float currentValue = 0;
        float thresholdValue = 0;

        // A value that does not parse also returns false with data unchanged, because all puts
        // come after this point.
        try {
            currentValue = Float.valueOf(currentValueStr).floatValue();
            thresholdValue = Float.valueOf(thresholdStr).floatValue();
        } catch (Exception e) {
            return false;
        }

        String contextPath = request.getContextPath() + "/";
        // The threshold is scaled to the full 150 pixels. Adding 0.5 before the int cast rounds to
        // the nearest pixel. With current 35 and threshold 50, k = 3, so val = 105.
        float k = (float)_sTHRESHOLD_BAR_WIDTH / thresholdValue;
        int val = (int)(currentValue * k+ 0.5);
        int limit = _sTHRESHOLD_BAR_WIDTH;
        // when val is 0
        if (val == 0) {
            // A zero value draws an empty bar between two 1-pixel borders: 1 + 148 + 1 = 150, the
            // same total width as any other bar below the threshold.
            data.put(_sIMG0_SRC, contextPath + "images/bar_border.png");
            data.put(_sIMG0_WIDTH, IntegerUtils.getString(1));
            data.put(_sIMG0_HEIGHT, IntegerUtils.getString(_sIMAGE_HEIGHT));
            data.put(_sIMG1_SRC, contextPath + "images/bar_empty_border.png");
            data.put(_sIMG1_WIDTH, IntegerUtils.getString(limit - 2));
            data.put(_sIMG1_HEIGHT, IntegerUtils.getString(_sIMAGE_HEIGHT));
            data.put(_sIMG2_SRC, contextPath + "images/bar_border.png");
            data.put(_sIMG2_WIDTH, IntegerUtils.getString(1));
            data.put(_sIMG2_HEIGHT, IntegerUtils.getString(_sIMAGE_HEIGHT));
        }
        else
        {
            if (val < limit) {
                data.put(_sIMG0_SRC, contextPath + "images/bar_neutral_border.png");
                data.put(_sIMG0_WIDTH, IntegerUtils.getString(val));
                data.put(_sIMG0_HEIGHT, IntegerUtils.getString(_sIMAGE_HEIGHT));
                // One pixel is kept for the closing border. With val 105 the row is 105 + 44 + 1 =
                // 150.
                int baseLength = limit - val - 1;
                // When val is 149, baseLength is 0, so only the 1-pixel border is drawn as image 1
                // and no image 2 is written.
                if (baseLength > 0) {
                    data.put(_sIMG1_SRC, contextPath + "images/bar_empty_border.png");
                    data.put(_sIMG1_WIDTH, IntegerUtils.getString(baseLength));
                    data.put(_sIMG1_HEIGHT, IntegerUtils.getString(
                    _sIMAGE_HEIGHT));
                    data.put(_sIMG2_SRC, contextPath + "images/bar_border.png");
                    data.put(_sIMG2_WIDTH, IntegerUtils.getString(1));
                    data.put(_sIMG2_HEIGHT, IntegerUtils.getString(_sIMAGE_HEIGHT));
                }
                else 
                {
                    data.put(_sIMG1_SRC, contextPath + "images/bar_border.png");
                    data.put(_sIMG1_WIDTH, IntegerUtils.getString(1));
                    data.put(_sIMG1_HEIGHT, IntegerUtils.getString(_sIMAGE_HEIGHT));
                }
            }   // if val < limit
            else
            {
                // At or above the threshold, the first segment is fixed at the threshold width.
                // Only the excess is drawn after it.
                data.put(_sIMG0_SRC, contextPath + "images/bar_neutral_border.png");
                data.put(_sIMG0_WIDTH, IntegerUtils.getString(limit));
                data.put(_sIMG0_HEIGHT, IntegerUtils.getString(_sIMAGE_HEIGHT));
                int remaining = val - limit;
                if (remaining > 0) 
                {
                    // An overflow of up to 50 pixels is drawn at its true length.
                    if (remaining <= _sTHRESHOLD_BAR_WIDTH_SMALL) 
                    {
                        data.put(_sIMG1_SRC, contextPath + "images/bar_down.png");
                        data.put(_sIMG1_WIDTH, IntegerUtils.getString(remaining));
                        data.put(_sIMG1_HEIGHT, IntegerUtils.getString(
                        _sIMAGE_HEIGHT));
                    }
                    else 
                    {
                        // A larger overflow is drawn as a fixed 50 pixels: w = 50 - (14 + 20) =
                        // 16, then a 14-pixel break image, then 20 pixels. 16 + 14 + 20 = 50, so
                        // any value past the threshold by more than 50 pixels looks the same.
                        int m = 20;
                        int barbrkWidth = _sBRKWIDTH + m;
                        int w = _sEXTMAXWIDTH - barbrkWidth;
                        data.put(_sIMG1_SRC, contextPath + "images/bar_down.png");
                        data.put(_sIMG1_WIDTH, IntegerUtils.getString(w));
                        data.put(_sIMG1_HEIGHT, IntegerUtils.getString(
                        _sIMAGE_HEIGHT));
                        data.put(_sIMG2_SRC, contextPath + "images/barbrk.gif");
                        data.put(_sIMG2_WIDTH, IntegerUtils.getString(_sBRKWIDTH));
                        data.put(_sIMG2_HEIGHT, IntegerUtils.getString(
                        _sIMAGE_HEIGHT));
                        data.put(_sIMG3_SRC, contextPath + "images/bar_down.png");
                        data.put(_sIMG3_WIDTH, IntegerUtils.getString(m));
                        data.put(_sIMG3_HEIGHT, IntegerUtils.getString(
                        _sIMAGE_HEIGHT));
                    }
                }
            }// if val >= limit
        }

        return true;
    }            // getCigarData()

  /*
   * This method returns a boolean that can be used by the page to determine if data was added.
   */
  public static boolean getCigarRowDataForPeriod(BajaContext bajaContext, DictionaryData data, 
                                                 String[] hiWaterMarkStrArray, String[] loWaterMarkStrArray,
                                                 String[] thrStrArray, String[] markerStrArray, int numColumns
                                                 )
  {
    // This variant always scales and uses the full-width format.
    return getCigarRowDataForPeriod(bajaContext, data, hiWaterMarkStrArray, loWaterMarkStrArray,
                                    thrStrArray, markerStrArray, numColumns,
                                    true  // always scale the values to what fits on the screen.
                                    );
  }

  public static boolean getCigarRowDataForPeriod(BajaContext bajaContext, DictionaryData data, 
                                                 String[] hiWaterMarkStrArray, String[] loWaterMarkStrArray,
                                                 String[] thrStrArray, String[] markerStrArray, int numColumns,
                                                 boolean bScaleValues
                                                 )
  {
    return getCigarRowDataForPeriod(bajaContext, data, hiWaterMarkStrArray, loWaterMarkStrArray,
                                    thrStrArray, markerStrArray, numColumns, bScaleValues, false);
  }

  /**
   * <code>getCigarRowDataForPeriod()</code> This method provides Cigar data for a series
   * of images, one set per column, showing the water marks, the marker and the threshold.
   *
   * @param bajaContext - the <code>BajaContext</code> used to build all the other data.
   * @param data -  Includes all the GIF URLs for the bar (returned).
   * @param hiWaterMarkStrArray -- the <code>String</code> table representing the HiWatermark for the the chart columns
   * @param loWaterMarkStrArray -- the <code>String</code> table representing the LoWatermark for the the chart columns
   * @param thrStrArray -- the <code>String</code> table representing the Threshold for the the chart columns
   * @param markerStrArray -- the <code>String</code> table representing the value for the the chart columns
   * @param numColumns -- the <code>int</code> representing the number of columns.
   * @param bScaleValues -- the <code>boolean</code> false indicates that the values are not scaled. They're assumed to be scaled before this method is called. Otherwise this flag determines if values should be scaled by this class to fit in the pixels.
   * @param bCompact -- the <code>boolean</code> true indicates that a more compact format is needed.
   * @return boolean indicating success or failure
   */
  public static boolean getCigarRowDataForPeriod(BajaContext bajaContext, DictionaryData data, 
                                                 String[] hiWaterMarkStrArray, String[] loWaterMarkStrArray,
                                                 String[] thrStrArray, String[] markerStrArray, int numColumns,
                                                 boolean bScaleValues, boolean bCompact
                                                 )
  {
    // Each array must be present and have exactly numColumns entries. Otherwise false is returned
    // before anything is written.
    if (hiWaterMarkStrArray == null || hiWaterMarkStrArray.length != numColumns ||
        loWaterMarkStrArray == null || loWaterMarkStrArray.length != numColumns ||
        thrStrArray == null || thrStrArray.length != numColumns  ||
        markerStrArray == null || markerStrArray.length != numColumns)
    {
      return false;
    }

    for (int columnIndex = 0; columnIndex < numColumns; ++ columnIndex) 
    {
       String hiWaterMarkStr = hiWaterMarkStrArray[columnIndex];
       String loWaterMarkStr = loWaterMarkStrArray[columnIndex];
       String thrStr = thrStrArray[columnIndex];
       String markerStr = markerStrArray[columnIndex];

      // A missing value in any column stops the loop with false. Columns before it have already
      // been written into data, so the caller can get a partial row.
      if (hiWaterMarkStr == null || hiWaterMarkStr.length() == 0 ||
          loWaterMarkStr == null || loWaterMarkStr.length() == 0 ||
          thrStr == null || thrStr.length() == 0 ||
          markerStr == null || markerStr.length() == 0 ) 
      {
          return false;
      }

      // A column whose numbers fail to parse writes nothing, and the row then returns false.
      if (!getCigarRowCellDataForPeriod(bajaContext, data, 
                                   hiWaterMarkStr, loWaterMarkStr, thrStr, markerStr, columnIndex, 
                                   bScaleValues, bCompact
                                   ))
      {
          return false;
      }

    } // for each column

    return true;
  } // getCigarRowDataForPeriod()


  /**
   * <code>getCigarRowCellDataForPeriod()</code> This method provides Cigar data for the
   * images of a single column, showing the water marks, the marker and the threshold.
   *
   * @param bajaContext - the <code>BajaContext</code> used to build all the other data.
   * @param data -  Includes all the GIF URLs for the bar (returned).
   * @param hiWaterMarkStr -- the <code>String</code> represents the HiWatermark for the chart colunm
   * @param loWaterMarkStr -- the <code>String</code> represents the loWatermark for the chart colunm
   * @param thrStr --  the <code>String</code> representing the Threshold for the the chart column
   * @param markerStr --  the <code>String</code> representing the value for the the chart column.
   * @param columnIndex --  the <code>int</code> reporesnting which column this is for non-singleton columns.
   * @return boolean indicating success or failure
   */
  public static boolean getCigarRowCellDataForPeriod(BajaContext bajaContext, DictionaryData data,
                                                     String hiWaterMarkStr, String loWaterMarkStr, String thrStr, 
                                                     String markerStr, int columnIndex
                                                     )
  {
    // This variant scales the values and uses the full-width format.
    return getCigarRowCellDataForPeriod(bajaContext, data, hiWaterMarkStr, loWaterMarkStr,
                                        thrStr, markerStr, columnIndex, true);
  }

  public static boolean getCigarRowCellDataForPeriod(BajaContext bajaContext, DictionaryData data,
                                                     String hiWaterMarkStr, String loWaterMarkStr, String thrStr, 
                                                     String markerStr, int columnIndex,
                                                     boolean bScaleValues
                                                     )
  {
    return getCigarRowCellDataForPeriod(bajaContext, data, hiWaterMarkStr, loWaterMarkStr,
                                        thrStr, markerStr, columnIndex, bScaleValues, false);
  }

  public static boolean getCigarRowCellDataForPeriod(BajaContext bajaContext, DictionaryData data,
                                                     String hiWaterMarkStr, String loWaterMarkStr, String thrStr, 
                                                     String markerStr, int columnIndex,
                                                     boolean bScaleValues, boolean bCompact
                                                     )
  {
    // The column index is used as the key suffix for every image of this column.
    int columnId = columnIndex;

          // get the data for the water marks....
    float hiWaterMark = 0;
    float loWaterMark = 0;
    float threshold = 0;
    float marker = 0;
    int markerWidth = _MARKER_WIDTH;

    try {
      hiWaterMark = Float.valueOf(hiWaterMarkStr).floatValue();
      loWaterMark = Float.valueOf(loWaterMarkStr).floatValue();

      threshold = Float.valueOf(thrStr).floatValue();
      // handle whether or not the marker should ever be present
      if (markerStr == null) {
        marker = -1;
      } else {
        marker = Float.valueOf(markerStr).floatValue();
      }

      // Handle when the Water Marks have values less than zero.
      if (loWaterMark < 0) {
          m_log.debug ("loWaterMark:" + loWaterMark + "ERROR IN VIEW??");
          loWaterMark = 0;
      }

      if (hiWaterMark < 0) {
          m_log.debug ("hiWaterMark:" + hiWaterMark + "ERROR IN VIEW??");
          hiWaterMark = 0;
      }

      if (threshold < 0) {
          m_log.debug ("threshold:" + threshold + "ERROR IN VIEW??");
          threshold = 0;
      }

      if (marker < 0) {
          m_log.debug ("marker:" + marker + "ERROR IN VIEW??");
          markerWidth = 0;
      }
    } catch (Exception e) {
      return false;
    }

    // Widen the water marks so that a present (non-negative) marker lies between them.
    if (loWaterMark > marker && marker >= 0) {
         loWaterMark = marker;
    } else if (hiWaterMark < marker && marker >= 0) {
         hiWaterMark = marker;
    }

      // normalize all the values to be within the image pixel sizes...
    int hiWaterVal, limit, loWaterVal, markerVal;
    // Values are mapped into maxWidth pixels, which is 150 normally and 50 when bCompact is set.
    if (bScaleValues) {
        float k = 0;
        float maxValue = threshold;
        int maxWidth = _sTHRESHOLD_BAR_WIDTH;

        if (bCompact) {
          maxWidth = _sTHRESHOLD_BAR_WIDTH_SMALL;
        }

        // When the high water mark exceeds the threshold, the high water mark takes the full width
        // and the threshold lands earlier. With maxWidth 150, hi 300 and threshold 100: k = 0.5,
        // hiWaterVal = 150 and limit = 50.
        if ( hiWaterMark > threshold ) {
          // scale the values based on the high watermark.
          k = ((float)maxWidth) / hiWaterMark;

          hiWaterVal = maxWidth;
          limit = (int)(threshold * k + 0.5);
        } else {
          // scale the values based on the threshold.
          k = ((float)maxWidth) / threshold;

          limit = maxWidth;
          hiWaterVal = (int)(hiWaterMark * k + 0.5);
        }
        loWaterVal = (int)(loWaterMark * k + 0.5);

        markerVal = (int)(marker * k + 0.5);
    } else {
        // Unscaled values are truncated to whole pixels, so the caller must already pass
        // pixel-sized numbers.
        limit = (int) threshold;
        hiWaterVal = (int) hiWaterMark;
        loWaterVal = (int) loWaterMark;
        markerVal = (int) marker;
    }
    m_log.debug ("columnIndex: " + columnIndex + "marker:" + marker +
                 "markerVal:" + markerVal +
                 " hiWaterVal:" + hiWaterVal +
                 " loWaterVal:" + loWaterVal +
                 "limit:" + limit
                 );

    // a marker outside the water marks is hidden and moved to the low water mark.
    if (markerVal < loWaterVal || markerVal > hiWaterVal) {
        markerWidth = 0;
        markerVal = loWaterVal;
    }

    // Image indexes for a column always start at 0 and increase with no gaps, so the page can read
    // them in order.
    int imageIndex = 0;
    // when val is 0
    if (hiWaterVal == 0) {
        data.put(_sIMG + imageIndex + _SRC + columnId, BajaUtil.getContextPath(bajaContext,"images/bar_empty_border.png"));
        data.put(_sIMG + imageIndex + _WIDTH + columnId, IntegerUtils.getString(limit));
        data.put(_sIMG + imageIndex + _HEIGHT + columnId, IntegerUtils.getString(_sIMAGE_HEIGHT));
    } else if (hiWaterVal <= limit) {
        // the water marks are both below the threshold...
        addRowDataForHiLELimit(bajaContext, data, loWaterVal, hiWaterVal, limit, markerVal, columnId, markerWidth  );
    } else {
        // the high water mark is beyond the threshold.
        // show up to the threshold, then draw the overflow.
        imageIndex = addCigarRowDataForHiGTLimitTillThreshold(bajaContext, data, loWaterVal, hiWaterVal, limit, markerVal, columnId, markerWidth );
        // Within this branch hiWaterVal is greater than limit, so remaining is always positive.
        int remaining = hiWaterVal - limit;
        if (remaining > 0) {
          // high water is beyond the threshold...
          addCigarRowDataForHiGTLimitWOBreak(bajaContext, data, loWaterVal, hiWaterVal, limit, markerVal, columnId, markerWidth, remaining, imageIndex);
        } // if there are remaing items
    } // if the Value is beyond the threshold...

    return true;
  } // getCigarRowCellDataForPeriod()

    /**
     * Draws the pieces in this order, skipping any of zero width: empty space up to the low mark,
     * neutral up to the marker, the marker, neutral up to the high mark, then empty space up to
     * the threshold. With the scaled example above this gives 30 + 45 + 2 + 45 + 30. The marker's
     * 2 pixels are added on top of the threshold width.
     */
    private static void addRowDataForHiLELimit(BajaContext bajaContext, DictionaryData data, int loWaterVal, int hiWaterVal,
                                               int limit, int markerVal, int columnId, int markerWidth )
    {
      // the water marks are both below the threshold...
      int imageIndex = 0;
      if (loWaterVal > 0) {
          data.put(_sIMG + imageIndex + _SRC + columnId, BajaUtil.getContextPath(bajaContext, "images/bar_empty_border.png"));
          data.put(_sIMG + imageIndex + _WIDTH + columnId, IntegerUtils.getString(loWaterVal));
          data.put(_sIMG + imageIndex + _HEIGHT + columnId, IntegerUtils.getString(_sIMAGE_HEIGHT));
          ++imageIndex;
      }
      if ((markerVal - loWaterVal) > 0){
          data.put(_sIMG + imageIndex + _SRC + columnId, BajaUtil.getContextPath(bajaContext, "images/bar_neutral_border.png"));
          data.put(_sIMG + imageIndex + _WIDTH + columnId, IntegerUtils.getString(markerVal - loWaterVal));
          data.put(_sIMG + imageIndex + _HEIGHT + columnId, IntegerUtils.getString(_sIMAGE_HEIGHT));
          ++imageIndex;
      }
      if (markerWidth > 0) {
          data.put(_sIMG + imageIndex + _SRC + columnId, BajaUtil.getContextPath(bajaContext, "images/marker.gif"));
          data.put(_sIMG + imageIndex + _WIDTH + columnId, IntegerUtils.getString(markerWidth));
          data.put(_sIMG + imageIndex + _HEIGHT + columnId,
              IntegerUtils.getString(_sIMAGE_HEIGHT + _MARKER_EXTRA_HEIGHT));
          ++imageIndex;
      }

      if (hiWaterVal - markerVal > 0) {
          data.put(_sIMG + imageIndex + _SRC + columnId, BajaUtil.getContextPath(bajaContext, "images/bar_neutral_border.png"));
          data.put(_sIMG + imageIndex + _WIDTH + columnId,IntegerUtils.getString(hiWaterVal - markerVal));
          data.put(_sIMG + imageIndex + _HEIGHT + columnId, IntegerUtils.getString(_sIMAGE_HEIGHT));
          ++imageIndex;
      }

      if (limit - hiWaterVal > 0) {
          data.put(_sIMG + imageIndex + _SRC + columnId, BajaUtil.getContextPath(bajaContext, "images/bar_empty_border.png"));
          data.put(_sIMG + imageIndex + _WIDTH + columnId, IntegerUtils.getString(limit - hiWaterVal));
          data.put(_sIMG + imageIndex + _HEIGHT + columnId, IntegerUtils.getString(_sIMAGE_HEIGHT));
          ++imageIndex;
      }
    }

    // handles the part up to the threshold when the high water mark is beyond it; returns the next image index.
    private static int addCigarRowDataForHiGTLimitTillThreshold(BajaContext bajaContext, DictionaryData data, int loWaterVal, int hiWaterVal, int limit, int markerVal, int columnId, int markerWidth ) {
      // This fills the part of the bar up to the threshold, or up to the low water mark when that
      // is further out.
      int imageIndex = 0;
      if (loWaterVal > 0) {
          // This case is the low water mark before the threshold: empty space up to it, then the
          // neutral range starts inside the threshold.
          if (limit > loWaterVal ) {
            // the low water mark occurs before the threshold, thus show
            // empty space up to the low water mark.
              data.put(_sIMG + imageIndex + _SRC + columnId, BajaUtil.getContextPath(bajaContext, "images/bar_empty_border.png"));
              data.put(_sIMG + imageIndex + _WIDTH + columnId, IntegerUtils.getString(loWaterVal));
              data.put(_sIMG + imageIndex + _HEIGHT + columnId, IntegerUtils.getString(_sIMAGE_HEIGHT));
              ++imageIndex;
          } else {
            // the low water mark occurs at or beyond the threshhold...
            if (limit == 0) {
                // the threshold is zero, so draw blank space up to the low water mark.
                data.put(_sIMG + imageIndex + _SRC + columnId, BajaUtil.getContextPath(bajaContext, "images/blank.gif"));
                data.put(_sIMG + imageIndex + _WIDTH + columnId, IntegerUtils.getString(loWaterVal));
                data.put(_sIMG + imageIndex + _HEIGHT + columnId, IntegerUtils.getString(_sIMAGE_HEIGHT));
            } else {
                // empty space up to the threshold
                data.put(_sIMG + imageIndex + _SRC + columnId, BajaUtil.getContextPath(bajaContext, "images/bar_empty_border.png"));
                data.put(_sIMG + imageIndex + _WIDTH + columnId, IntegerUtils.getString(limit));
                data.put(_sIMG + imageIndex + _HEIGHT + columnId, IntegerUtils.getString(_sIMAGE_HEIGHT));
            }
            // The index advances in both branches above, because each one wrote exactly one image.
            ++imageIndex;
            if (limit > 0) {
                // blank space from the threshold to the low water mark.
                data.put(_sIMG + imageIndex + _SRC + columnId, BajaUtil.getContextPath(bajaContext, "images/blank.gif"));
                data.put(_sIMG + imageIndex + _WIDTH + columnId, IntegerUtils.getString(loWaterVal - limit));
                data.put(_sIMG + imageIndex + _HEIGHT + columnId, IntegerUtils.getString(_sIMAGE_HEIGHT));
                ++imageIndex;
            }
          }
      } // if low water

      // A marker beyond the threshold is drawn by the overflow step. Here only the neutral range
      // up to the threshold is added, and only if it starts before the threshold.
      if (markerVal > limit) {
          if (limit > loWaterVal) {
              data.put(_sIMG + imageIndex + _SRC + columnId, BajaUtil.getContextPath(bajaContext, "images/bar_neutral_border.png"));
              data.put(_sIMG + imageIndex + _WIDTH + columnId, IntegerUtils.getString(limit - loWaterVal));
              data.put(_sIMG + imageIndex + _HEIGHT + columnId, IntegerUtils.getString(_sIMAGE_HEIGHT));
              ++imageIndex;
          }
      } else {
        // render up to the marker
        if (markerVal > loWaterVal) {
            data.put(_sIMG + imageIndex + _SRC + columnId, BajaUtil.getContextPath(bajaContext, "images/bar_neutral_border.png"));
            data.put(_sIMG + imageIndex + _WIDTH + columnId, IntegerUtils.getString(markerVal - loWaterVal));
            data.put(_sIMG + imageIndex + _HEIGHT + columnId, IntegerUtils.getString(_sIMAGE_HEIGHT));
            ++imageIndex;
        }
        if (markerWidth > 0) {
            data.put(_sIMG + imageIndex + _SRC + columnId, BajaUtil.getContextPath(bajaContext, "images/marker.gif"));
            data.put(_sIMG + imageIndex + _WIDTH + columnId, IntegerUtils.getString(markerWidth));
            data.put(_sIMG + imageIndex + _HEIGHT + columnId, IntegerUtils.getString(_sIMAGE_HEIGHT + _MARKER_EXTRA_HEIGHT));
            ++imageIndex;
        }

        if (limit - markerVal > 0) {
          // render from the marker to the limit.
            data.put(_sIMG + imageIndex + _SRC + columnId, BajaUtil.getContextPath(bajaContext, "images/bar_neutral_border.png"));
            data.put(_sIMG + imageIndex + _WIDTH + columnId, IntegerUtils.getString(limit - markerVal));
            data.put(_sIMG + imageIndex + _HEIGHT + columnId, IntegerUtils.getString(_sIMAGE_HEIGHT));
            ++imageIndex;
        }
      } // marker is at or below the limit

      return imageIndex;
    }

    /**
     * Draws the part past the threshold. There is no break image, unlike getCigarData, so the
     * overflow keeps its scaled length.
     */
    private static void addCigarRowDataForHiGTLimitWOBreak(BajaContext bajaContext, DictionaryData data, int loWaterVal, int hiWaterVal, int limit, int markerVal, int columnId, int markerWidth, int remaining, int imageIndex) {
        if (markerVal > limit) {
            data.put(_sIMG + imageIndex + _SRC + columnId, BajaUtil.getContextPath(bajaContext, "images/bar_neutral_border.png"));
            // The neutral segment before the marker starts at the threshold when the low mark is
            // inside it. Otherwise it starts at the low mark, because the earlier step already
            // drew blank space out to the low mark.
            if (limit > loWaterVal) {
              data.put(_sIMG + imageIndex + _WIDTH + columnId, IntegerUtils.getString(markerVal - limit));
            } else {
              data.put(_sIMG + imageIndex + _WIDTH + columnId, IntegerUtils.getString(markerVal - loWaterVal));
            }
            data.put(_sIMG + imageIndex + _HEIGHT + columnId, IntegerUtils.getString(_sIMAGE_HEIGHT));
            ++imageIndex;

            if (markerWidth > 0) {
                data.put(_sIMG + imageIndex + _SRC + columnId, BajaUtil.getContextPath(bajaContext, "images/marker.gif"));
                data.put(_sIMG + imageIndex + _WIDTH + columnId, IntegerUtils.getString(markerWidth));
                data.put(_sIMG + imageIndex + _HEIGHT + columnId,
                    IntegerUtils.getString(_sIMAGE_HEIGHT + _MARKER_EXTRA_HEIGHT));
                ++imageIndex;
            }

            if (hiWaterVal - markerVal> 0) {
                data.put(_sIMG + imageIndex + _SRC + columnId, BajaUtil.getContextPath(bajaContext, "images/bar_neutral_border.png"));
                data.put(_sIMG + imageIndex + _WIDTH + columnId, IntegerUtils.getString(hiWaterVal - markerVal));
                data.put(_sIMG + imageIndex + _HEIGHT + columnId, IntegerUtils.getString(_sIMAGE_HEIGHT));
                ++imageIndex;
            }
        } else {
           // With the marker at or before the threshold, the whole overflow is one neutral segment
           // of width hiWaterVal - limit.
           data.put(_sIMG + imageIndex + _SRC + columnId, BajaUtil.getContextPath(bajaContext, "images/bar_neutral_border.png"));
           data.put(_sIMG + imageIndex + _WIDTH + columnId,IntegerUtils.getString(remaining));
           data.put(_sIMG + imageIndex + _HEIGHT + columnId, IntegerUtils.getString(_sIMAGE_HEIGHT));
          ++imageIndex;
        }
  }



}
