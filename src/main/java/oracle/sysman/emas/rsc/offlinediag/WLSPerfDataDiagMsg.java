/*
 * Supplies the English texts for the Middleware Performance diagnostic type as a
 * ListResourceBundle, pairing each key from WLSPerfDataDiagMsgID with its text. ListResourceBundle
 * reads getContents into a lookup map the first time a key is asked for, and a later getString
 * with an unknown key throws MissingResourceException.
 */
package oracle.sysman.emas.rsc.offlinediag;

import java.util.ListResourceBundle;

public class WLSPerfDataDiagMsg extends ListResourceBundle
{

  public Object[][] getContents()
  {
    // Returns the shared static table itself, so every instance reads the same rows.
    return contents;
  }

  /**
   * Each row is a {key, text} pair, and ListResourceBundle throws NullPointerException when it
   * loads a row whose key or text is null. The summary header text keeps its {0} placeholder as
   * literal text unless the caller formats it with an argument.
   */
  static final Object[][] contents =
  {
    {
      WLSPerfDataDiagMsgID.DIAGNOSTIC_SNAPSHOTS_TITLE,                 "Diagnostic Snapshots"
    },
    {
      WLSPerfDataDiagMsgID.TYPE_DISPLAY_NAME,                          "Middleware Performance"
    },
    {
      WLSPerfDataDiagMsgID.CREATE_DESCRIPTION,                         "Choose one or more target types for this diagnostic type"
    },
    {
      WLSPerfDataDiagMsgID.VIEW_DESCRIPTION,                           "Following table displays the target types chosen for this diagnostic type"
    },
    {
      WLSPerfDataDiagMsgID.ANALYZE_SUMMARY_DESCRIPTION,                "This section display the list of the metrics collected for the Middleware Performance diagnostic type. Click on the link provided below the table to analyze the metrics data"
    },
    {
      WLSPerfDataDiagMsgID.MORE_DETAILS_LINK_NAME,                     "Performance Summary"
    },
    {
      WLSPerfDataDiagMsgID.CREATE_NO_DATA_TO_STORE_ERROR,              "Diagnostic information is not available between the given duration"
    },
    {
      WLSPerfDataDiagMsgID.WLSPERF_SUMMARY_PAGE_HEADER,                "Middleware Performance - Summary: {0}"
    },
    {
      WLSPerfDataDiagMsgID.WLSPERF_SUMMARY_PAGE_HEADER_MSG,            "This page displays the summary view of the performance data collected for the Middleware Performance diagnostic type"
    },
    {
      WLSPerfDataDiagMsgID.NAME_URL_PARAM_EXPECTED,                    "URL parameter expected - Name"
    },
    {
      WLSPerfDataDiagMsgID.OWNER_URL_PARAM_EXPECTED,                   "URL parameter expected - Owner"
    },
    {
      WLSPerfDataDiagMsgID.NO_DATA_TO_DISPLAY,                         "No data to display."
    },
  };
}
