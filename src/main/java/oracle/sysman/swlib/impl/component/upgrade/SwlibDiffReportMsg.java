/*
 * Resource bundle that supplies the display text for the diff report instruction key defined in
 * SwlibDiffReportMsgID; getContents returns the table as is.
 */
package oracle.sysman.swlib.impl.component.upgrade;

import java.util.ListResourceBundle;

public class SwlibDiffReportMsg extends ListResourceBundle
{
  public Object[][] getContents()
  {
    return contents;
  }

  static final Object[][] contents = { 
  { SwlibDiffReportMsgID.SWLIB_DIFFRPT_INSTRTXT, 
    "Software Library entities that changed after 2 system upgrade" }
  };
}

//EOF
