/*
 * Supplies the display text for the emergency performance pages as a ListResourceBundle. Each row
 * of the two-column table pairs a key constant from DbEmergperfMsgID with its message. getContents
 * hands that table to the standard bundle lookup, so getString with a key returns the matching
 * text.
 */
package oracle.sysman.db.emergperf.model.rsc;

import java.util.ListResourceBundle;

/**
 * ResourceBundle.getBundle finds this bundle by its class name. A key absent from the table makes
 * getString throw MissingResourceException, unless a parent bundle supplies it.
 */
public class DbEmergperfMsg extends ListResourceBundle
{

  /**
   * Get the resource string
   */
  @Override
  public Object[][] getContents()
  {
    // Returns the shared static array itself, not a copy. ListResourceBundle reads it into a
    // lookup map on first use, so later edits to the array do not reach an already loaded bundle.
    // If a key appeared twice, the later row would win.
    return contents;
  }

  /**
   * The resource for this bundle
   */
  final static Object[][] contents = {

    {DbEmergperfMsgID.EMERGPERF_CREDS_SUBMIT_TEXT, "Submit"},
    {DbEmergperfMsgID.EMERGPERF_PAGE_HDR, "Emergency Performance Page"},
    {DbEmergperfMsgID.EMERGPERF_SYSDBA_CRED_TEXT,     "SYSDBA Credentials"}, 
    {DbEmergperfMsgID.EMERGPERF_HOST_CRED_TEXT, "DB Host Credentials"},
    {DbEmergperfMsgID.EMERGPERF_CREDS_PAGE_HDR, "Emergency Performance Creds"}, 
    {DbEmergperfMsgID.EMERGPERF_CREDS_PAGE_TEXT1, "Please Provide Credentials"},

    {DbEmergperfMsgID.EMERGPERF_VIEW_DATA_LABEL, "View Data"},

    {DbEmergperfMsgID.EMERGPERF_HOST_CREDS_FAILED_MSG, "Invalid Host Credentials. Please provide valid credentials"},
    {DbEmergperfMsgID.EMERGPERF_HOST_CREDS_FAILED_MSG2, "The host user does not have privilege to kill sessions. Do you want to continue?"},
    {DbEmergperfMsgID.EMERGPERF_SYSDBA_CREDS_FAILED_MSG, "Invalid Sysdba Credential. Please provide valid credentials"},
    {DbEmergperfMsgID.EMERGPERF_CREDS_VALIDATION_ERROR, "Error occurred while validating credentials. Please check the logs"},

    {DbEmergperfMsgID.EMERGPERF_HOST_CREDS_TIP, "Please provide Database Host credentials. These credentials are used for performing kill operation on offending sessions in emergency "  
+ "situations."},
    {DbEmergperfMsgID.EMERGPERF_SYSDBA_CREDS_TIP, "Please provide SYSDBA credentials. In emergency situations, a light-weight connection to the database is established through the Enterprise Manager Agent using the SYSDBA credentials."},
    {DbEmergperfMsgID.EMERGPERF_WARNING, "Warning"},
    {DbEmergperfMsgID.EMERGPERF_DBDOWN_MSG, "Received ORA-01034 error while validating credentials."},
    {DbEmergperfMsgID.EMERGPERF_TRACE_READ_PRIV, "Agent process does not have permission to read the diagnostic trace file stored in ADR."},
    {DbEmergperfMsgID.EMERGPERF_EMUSER_PRIV_ERROR, "EM User does not have sufficient privileges to get Emergency Performance data."},
    {DbEmergperfMsgID.EMERGPERF_PDP_OPTIONS_MSG, "Please configure EM Agent for PDP before using PDP options."}
  };

}
