/*
 * Supplies the English text for the five patch download and recommendation error IDs as a
 * ListResourceBundle, keyed by each ID's errorId(), so a lookup by an error's ID returns its
 * message. Messages may hold MessageFormat-style placeholders such as {0}, to be filled in when
 * formatted.
 */
package oracle.sysman.emInternalSDK.core.patch.recom.error;

import java.util.ListResourceBundle;

public class SystemPatchDwdAndRecomErrMsg extends ListResourceBundle
{
  /**
   * ResourceBundle.getBundle creates bundles through a public no-argument constructor, so this one
   * must stay.
   */
  public SystemPatchDwdAndRecomErrMsg()
  {
    super();
  }

  @Override
  protected Object[][] getContents()
  {
    // Returns the shared static array itself, not a copy.
    return contents;
  }

  /**
   * Each row is a key and message pair, and every ID in SystemPatchDwdAndRecomErrMsgID has one
   * row, so a new ID needs a row here or it has no text.
   */
  private static final Object[][] contents =
  {
          {SystemPatchDwdAndRecomErrMsgID.EMS3001_ERROR_ONE_JOB_INSTANCE_IS_RUNNING.errorId(),
                   "Only a single instance of the job can be run at a particular time. " +
                   "However, you can try to schedule or run the job at a later time."},
          {SystemPatchDwdAndRecomErrMsgID.EMS3002_INTERNAL_ERROR.errorId(),
                   "An internal error occurred due to \"{0}\". " +
                   "Check your Oracle Management Service(OMS) logs for more details about this error."},
          {SystemPatchDwdAndRecomErrMsgID.EMS3003_SWLIB_NOT_CONFIGURED.errorId(),
                   "Software Library is not configured. Access the Software Library : Administration page " +
                   "to configure Software Library. To access this page, " +
                   "from the Setup menu, select Provisioning and Patching, then select Software Library."},
          {SystemPatchDwdAndRecomErrMsgID.EMS3004_UNABLE_LOGIN_ARU_AS_MOS_CREDS_NOT_SET.errorId(),
                   "Unable to log in to ARU as your My Oracle Support Preferred Credentials are not set. " +
                   "Set these credentials from the My Oracle Support Preferred Credentials page. " +
                   "To access this page, from the Setup menu, select My Oracle Support, " +
                   "then select Set Credentials."},
          {SystemPatchDwdAndRecomErrMsgID.EMS3005_ERROR_REFRESH_MVIEW.errorId(),
                   "Error occurred while refreshing the materialized view MGMT$ARU_PATCH_RECOM_MD."}
  };

}
