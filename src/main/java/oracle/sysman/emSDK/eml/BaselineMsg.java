package oracle.sysman.emSDK.eml;

import java.util.ListResourceBundle;

/**
 * BaselineMsg represents the messages for Baseline, in English; the other
 * BaselineMsg bundles translate them.
 *
 */
public class BaselineMsg extends ListResourceBundle
{
  public Object[][] getContents()
  {
    return s_contents;
  }

  public static final Object[][] s_contents = 
  {
    { "LABEL_TIME_ALL", "Whole Period" }, 
    { "LABEL_TIME_HOUR", "Hour of Day" }, 
    { "LABEL_TIME_DAY", "Day of Week" } };
}
