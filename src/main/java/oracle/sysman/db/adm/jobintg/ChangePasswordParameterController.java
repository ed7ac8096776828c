/*
 * Validates a change-password job page segment after the framework's own validation. It reads the
 * new password, its retype, the reference password, its retype and an auto-generate flag from the
 * parameter array. The flag picks one of three rule sets. With no generation, a matching new
 * password is needed and the reference fields must be empty. With generation from the current
 * password, all four fields must be empty. With generation from a reference password, a matching
 * reference password is needed and the new password fields must be empty. Errors are set per field
 * with localized text, using bundle keys from the subclass getters.
 */
package oracle.sysman.db.adm.jobintg;

import java.util.HashMap;
import java.util.Map;
import java.util.ResourceBundle;

import javax.servlet.http.HttpServletRequest;

import oracle.sysman.db.rsc.sec.UserMsg;
import oracle.sysman.emSDK.job.dtd.Parameter;
import oracle.sysman.emSDK.job.model.StructuredObject;
import oracle.sysman.emSDK.job.ui.ParametersController;
import oracle.sysman.emSDK.page.seg.PageSegmentContext;
import oracle.sysman.emSDK.util.jdk.LangUtil;
import oracle.sysman.emSDK.util.jdk.NLSUtil;
import oracle.sysman.emo.adm.security.user.AbstractChangeMonitoringUserPasswordCommand;

public abstract class ChangePasswordParameterController
    extends ParametersController
{
    @Override
    public void validate(PageSegmentContext pageSegmentContext)
    {
        // The parent validation runs before the null checks, so it always sees the context as
        // given.
        super.validate(pageSegmentContext);
        try
        {
            if (pageSegmentContext == null)
                return;

            Parameter[] params = super.getAllParameters(pageSegmentContext);

            if (params == null)
                return;

            String newPassword = null;
            String retypePassword = null;
            String newRefPassword = null;
            String retypeRefPassword = null;
            // The default "1" means a missing flag parameter is treated as generation from the
            // current password.
            String autoGenerateFlag = "1";
            for (Parameter thisParam : params)
            {
                if (thisParam == null)
                    continue;

                String paramName = thisParam.getName();
                StructuredObject paramValSt = thisParam.getValue();
                String paramVal = null;
                // A null structured value, or one wrapping a null object, leaves paramVal null,
                // and the rules below treat such a field as not entered.
                if (paramValSt != null)
                {
                    Object paramValObj = paramValSt.getValue();
                    if (paramValObj != null)
                        paramVal = paramValSt.getString();
                }

                // Unnamed parameters are skipped. If a name appears twice, the later parameter
                // overwrites the earlier value.
                if (LangUtil.isEmpty(paramName))
                    continue;

                if (paramName.equals(AbstractChangeMonitoringUserPasswordCommand.NEW_PASSWORD_PARAM))
                {
                    newPassword = paramVal;
                }
                else if (paramName.equals(AbstractChangeMonitoringUserPasswordCommand.NEW_REF_PASSWORD_PARAM))
                {
                    newRefPassword = paramVal;
                }
                else if (paramName.equals(AbstractChangeMonitoringUserPasswordCommand.RETYPE_NEW_PASSWORD_PARAM))
                {
                    retypePassword = paramVal;
                }
                else if (paramName.equals(AbstractChangeMonitoringUserPasswordCommand.RETYPE_NEW_REF_PASSWORD_PARAM))
                {
                    retypeRefPassword = paramVal;
                }
                else if (paramName.equals(AbstractChangeMonitoringUserPasswordCommand.AUTO_GEN_PASSWORD_FLAG_PARAM))
                {
                    autoGenerateFlag = paramVal;
                }
            }

            // set the flags according to the value of autogenerateFlag
            boolean isAutoGenUsingCurrPwd = true;
            boolean isAutoGenUsingRefPwd = false;
            boolean isNotAutoGen = false;

            HttpServletRequest request = pageSegmentContext.getHttpServletRequest();
            // Every message is looked up in the bundle named after UserMsg for this request. A key
            // missing from the bundle throws MissingResourceException, which reaches the catch
            // below before any errors are set.
            ResourceBundle msgBundle = NLSUtil.getBundle(UserMsg.class.getName(), request);

            // Worked cases: "2" selects the reference-password rules, "0" selects the manual
            // rules, and "1", null or any other string keeps the current-password rules set above.
            if ("2".equals(autoGenerateFlag))
            {
                isAutoGenUsingCurrPwd = false;
                isAutoGenUsingRefPwd = true;
            }
            else if ("0".equals(autoGenerateFlag))
            {
                isAutoGenUsingCurrPwd = false;
                isAutoGenUsingRefPwd = false;
                isNotAutoGen = true;
            }


            if (isNotAutoGen)
            {
                Map<String, String> localizedMsgPerParam = new HashMap<String, String>();
                // Only null counts as missing here, so an empty string passes this check.
                if (newPassword == null)
                {
                    localizedMsgPerParam.put("new_password",
                                             msgBundle.getString(getChangePasswordRequiredMsg()));
                }

                // The mismatch error goes on the retype field, which keeps it apart from the
                // required error on the new password field.
                if (!LangUtil.nullOrEquals(newPassword, retypePassword))
                {
                    localizedMsgPerParam.put("retype_new_password",
                                             msgBundle.getString(getChangePasswordMismatchMsg()));
                }

                // In manual mode any reference value is an error, and both reference fields get
                // the same not-required message.
                if (newRefPassword != null)
                {
                  localizedMsgPerParam.put("new_ref_password",
                      msgBundle.getString(getChangeRefPasswordNotRequiredMsg()));
                }

                if (retypeRefPassword != null)
                {
                  localizedMsgPerParam.put("retype_new_ref_password",
                      msgBundle.getString(getChangeRefPasswordNotRequiredMsg()));
                }

                // Errors are set only when at least one rule failed. The English text is passed
                // along with the per-field map.
                if (localizedMsgPerParam.size() > 0)
                {
                  super.setValidationErrorForParameters(pageSegmentContext, localizedMsgPerParam,
                         " Reference Password must not be specified when Auto-Generate New Password is set to 'No'. The new password must be specified.");
                }
            }
            else if (isAutoGenUsingCurrPwd &&
                     (
                       newPassword != null ||
                       retypePassword != null ||
                       newRefPassword != null ||
                       retypeRefPassword != null
                     )
                    )
            {
                // This branch runs only when at least one of the four fields has a value, so the
                // map always has an entry and needs no size check. Example: flag "1" with only the
                // retype filled in gives a single error on retype_new_password.
                Map<String, String> localizedMsgPerParam = new HashMap<String, String>();
                if (newPassword != null)
                {
                  localizedMsgPerParam.put("new_password",
                                           msgBundle.getString(getChangePasswordAndFlagMismatchMsg()));
                }

                if (retypePassword != null)
                {
                  localizedMsgPerParam.put("retype_new_password",
                                           msgBundle.getString(getChangePasswordAndFlagMismatchMsg()));
                }

                if (newRefPassword != null)
                {
                  localizedMsgPerParam.put("new_ref_password",
                      msgBundle.getString(getChangeRefPasswordAndFlagMismatchMsg()));
                }

                if (retypeRefPassword != null)
                {
                  localizedMsgPerParam.put("retype_new_ref_password",
                      msgBundle.getString(getChangeRefPasswordAndFlagMismatchMsg()));
                }

                super.setValidationErrorForParameters(pageSegmentContext, localizedMsgPerParam,
                    "Passwords cannot be set when Auto-Generate flag is 'Yes (Based on Current Password)'.");
            }
            else if (isAutoGenUsingRefPwd)
            {
                // This mirrors the manual branch with the roles swapped: the reference password is
                // required and its retype is compared against it.
                Map<String, String> localizedMsgPerParam = new HashMap<String, String>();
                if (newRefPassword == null)
                {
                    localizedMsgPerParam.put("new_ref_password",
                                             msgBundle.getString(getChangeRefPasswordRequiredMsg()));
                }

                if (!LangUtil.nullOrEquals(newRefPassword, retypeRefPassword))
                {
                    localizedMsgPerParam.put("retype_new_ref_password",
                                             msgBundle.getString(getChangePasswordMismatchMsg()));
                }

                // Any new-password value is rejected in this mode, and both new-password fields
                // get the same not-required key.
                if (newPassword != null)
                {
                  localizedMsgPerParam.put("new_password",
                      msgBundle.getString(getChangePasswordNotRequiredMsg()));
                }

                if (retypePassword != null)
                {
                  localizedMsgPerParam.put("retype_new_password",
                      msgBundle.getString(getChangePasswordNotRequiredMsg()));
                }

                if (localizedMsgPerParam.size() > 0)
                {
                  super.setValidationErrorForParameters(pageSegmentContext, localizedMsgPerParam,
                				 "Reference Passwords must be specified and match when Auto-Generate New Password is set to 'Yes (Based on Reference Password)'.");
                }
            }

        }
        catch (Exception e)
        {
            // Any exception from lookups or parent calls is only printed, and validate then
            // returns normally.
            e.printStackTrace();
        }
    }

    /**
     * Each abstract getter returns a bundle key, not display text. The methods have package
     * access, so a concrete subclass must be in this package.
     */
    abstract String getChangePasswordRequiredMsg();

    abstract String getChangePasswordMismatchMsg();

    abstract String getChangeRefPasswordNotRequiredMsg();

    abstract String getChangePasswordAndFlagMismatchMsg();

    abstract String getChangeRefPasswordAndFlagMismatchMsg();

    abstract String getChangeRefPasswordRequiredMsg();

    abstract String getChangePasswordNotRequiredMsg();

}
