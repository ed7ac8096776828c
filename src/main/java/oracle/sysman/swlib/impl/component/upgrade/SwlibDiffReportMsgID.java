/*
 * Holds the message key string used to look up the diff report instruction text.
 */
package oracle.sysman.swlib.impl.component.upgrade;

public class SwlibDiffReportMsgID
{
  public static String SWLIB_DIFFRPT_INSTRTXT = "SWLIB_DIFFRPT_INSTRTXT";
  
}

//EOF
