/*
 * Helper functions for the storage home: null-to-zero unboxing, a floor for small values, and
 * number and message formatting that follows the locale. Every formatter builds a new NumberFormat
 * for the client locale from getLocale, and messages come from the DbStorageHomeUiMsg bundle
 * loaded for that same locale.
 */
package oracle.sysman.db.storagehome.model;

import java.text.MessageFormat;
import java.text.NumberFormat;
import java.util.Locale;
import java.util.ResourceBundle;

import oracle.sysman.emSDK.util.jdk.NLSUtil;

/**
 * DbStorageHomeUtil 
 *     Utility class for DbStorageHome internal classes. Do not use outside
 *     oracle/sysman/db/storagehome package.
 */
public final class DbStorageHomeUtil
{
  private DbStorageHomeUtil()
  {
  }

  public static double formatDouble(Double val)
  {
    return (val != null) ? val.doubleValue() : 0.0d;
  }
  
  public static long formatLong(Long val)
  {
    return (val != null) ? val.longValue() : 0L;
  }
  
  /**
   * Values strictly between 0 and 3 become 3, so 1.2 gives 3.0; 0, negatives and values of 3 or
   * more pass unchanged.
   */
  public static double checkValue(double val)
  {
    // Raise small positive values to a minimum of 3.
    if (Double.compare(val, 3.0d) < 0)
      if (Double.compare(val, 0.0d) > 0)
        return 3.0d;
    
    return val;
  }

  public static Locale getLocale()
  {
    return NLSUtil.getClientLocale();
  }
  
  public static String formatDoubleStr(double value)
  {
    // Formats with up to two fraction digits and grouping; in an English locale 1234.567 gives
    // 1,234.57.
    NumberFormat nf = NumberFormat.getNumberInstance(getLocale());
    nf.setGroupingUsed(true);
    nf.setMinimumIntegerDigits(1);
    nf.setMaximumFractionDigits(2);
    return nf.format(value);
  }
  
  public static String formatDoubleStr3(double value)
  {
    NumberFormat nf = NumberFormat.getNumberInstance(getLocale());
    nf.setGroupingUsed(true);
    nf.setMinimumIntegerDigits(1);
    nf.setMaximumFractionDigits(3);
    return nf.format(value);
  }
  
  public static String formatDoubleStrZero(double value){
  
    NumberFormat nf = NumberFormat.getNumberInstance(getLocale());
    nf.setGroupingUsed(true);
    nf.setMinimumIntegerDigits(1);
    nf.setMaximumFractionDigits(0);
    // No fraction digits are kept, so 2.5 gives 2 under the default half-even rounding.
    return nf.format(value);
  
  }  
  
  public static ResourceBundle getResourceBundle()
  {
    return ResourceBundle.getBundle(
                      "oracle.sysman.db.storagehome.ui.DbStorageHomeUiMsg", 
                      getLocale());
  }
  
  public static String formatTooltip(String value, String label)
  {
    ResourceBundle rb = getResourceBundle();
    String pattern = rb.getString("TABLE_TOOLTIP");
     // The pattern's {0} receives the label and {1} the value.
     Object[] args = new Object[]{label, value};
    
    return MessageFormat.format(pattern, args);
  }
  
  public static String formatLongStr(Long value)
  {
    // A null value shows the bundle's UNAVAILABLE text instead of a number.
    if (value == null)
      return getResourceBundle().getString("UNAVAILABLE");
    
    NumberFormat nf = NumberFormat.getNumberInstance(getLocale());
    nf.setGroupingUsed(true);
    return nf.format(value.longValue());
  }
}
