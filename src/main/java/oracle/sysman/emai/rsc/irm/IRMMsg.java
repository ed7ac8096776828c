/*
 * Supplies default text for the IRM console labels as key/value rows, which ListResourceBundle
 * reads through getContents into its lookup table.
 */
package oracle.sysman.emai.rsc.irm;

import java.util.ListResourceBundle;

public class IRMMsg extends ListResourceBundle 
{
  public Object[][] getContents()
  {
    return contents;
  }
  /**
   * Keys come from IRMMsgID and must stay unique and non-null.
   */
  static final Object[][] contents = { { IRMMsgID.IRM, "IRM" }, { IRMMsgID.ADMINISTRATION, "Administration" },
  { IRMMsgID.MENU_GENERAL_SETTING, "General Settings" }, { IRMMsgID.MENU_DOWNLOAD_SETTING, "Desktop Installers" },
  { IRMMsgID.MENU_TRANSLATION_SETTING, "Translations" }, { IRMMsgID.MENU_TESTCONTENT_SETTING, "Test Content" },
  { IRMMsgID.IRM_PERFORMANCE_OVERVIEW, "Performance" }
  };

}
