package oracle.sysman.eml.rsc.gen;

import java.util.ListResourceBundle;

/**
 * This bundle holds the display text for the oracle_federation_sys keys.
 */
public class oracle_federation_sysMsg extends ListResourceBundle
{
  /**
   * The same key appears three times with the same value. Each pair is simply loaded by key, so
   * the repeats produce one entry with that text.
   */
  static final Object[][] contents =
  {
	  { "oracle_federation_sys", "Identity Federation System" },
	  { "oracle_federation_sys", "Identity Federation System" },
	  { "oracle_federation_sys", "Identity Federation System" },
		
	  { "SUMMARY_METRIC", "Summary Metrics" },
	  { "SUMMARY_METRIC_VALUE", "Summary Metric Value" },	
	  { "SUMMARY_METRIC_NAME", "Summary Metric Name" },			
  };

  /**
   * Get the contents for the message bundle for the target type
   * oracle_federation_sys.
   *
   * @return The contents.
   */
  @Override
  public Object[][] getContents()
  {
    // The shared static array is returned as it is. Any change a caller makes to it affects every
    // later load.
    return contents;
  }
}
