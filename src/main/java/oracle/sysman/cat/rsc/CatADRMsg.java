/*
 * Resource bundle mapping CAT message numbers to English texts, keyed by the same strings that
 * CatADRMsgID holds as constants. Texts with {0} and {1} are MessageFormat patterns that callers
 * fill with arguments.
 */
package oracle.sysman.cat.rsc;

import java.util.ListResourceBundle;

/**
 * <p><b>Component Name:</b> cat</p>
 */
public class CatADRMsg extends ListResourceBundle
{
  /**
   * Returns the shared static array itself; ListResourceBundle reads it on first lookup to build
   * its key map.
   */
  public Object[][] getContents()  {
    return contents;
  }
  /**
   * A key missing here makes getString throw MissingResourceException. A null key or text throws
   * NullPointerException when the bundle loads.
   */
  static final Object[][] contents = {
    {"CAT-20001","Internal system error"},
    {"CAT-20500","Metadata {0} operation failed for {1}"},
    {"CAT-22002","Associated charge plan expired"},
    {"CAT-22003","Universal plan not defined"},
    {"CAT-22004","No applicable itemset within the plan"},
    {"CAT-22005","Invalid charge plan"},
    {"CAT-22006","Duplicated charge plan version"},
    {"CAT-22007","Charge plan data error"},
    {"CAT-22008","Not supported charge formula"},
    {"CAT-22009","Invalid charge formula"},
    {"CAT-22010","Invalid charge item condition"},
    {"CAT-22011","Universal rate not defined"},
    {"CAT-22012","Target attribute for charge not available"},
    {"CAT-22013","Host for the target is not available"},
    {"CAT-22014","Charge plan and target association error"},
    {"CAT-22015","Update charge data error"},
    {"CAT-22016","Different usage on the same target"},
    {"CAT-23003","Consumer user does not have cost center"},
    {"CAT-23004","Invalid consumer user or cost center"},
    {"CAT-23005","Parent cost center not found"},
	};

}
