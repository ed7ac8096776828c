/*
 * Builds and configures credential segment beans used to pick stored Enterprise Manager
 * credentials. getNewCredentialSegmentBean creates a bean in edit mode that searches by credential
 * name and credential set, shows a border, and leaves the title and instruction empty.
 * setSelectedCredentail then either points a bean at one stored credential by its GUID or limits
 * it to a target type and its credential types for a given CredentialType. Only the type branch
 * sets the stripe name again and calls applyInputSettings.
 */
package oracle.sysman.ai.siteguard.ui.util;

import oracle.sysman.ai.siteguard.model.util.CredentialUtil;
import oracle.sysman.ai.siteguard.pojo.db.CredentialType;
import oracle.sysman.emSDK.core.sec.credstore.EMCredentialException;
import oracle.sysman.emSDK.core.sec.credstore.EMCredentialObjectFactory;
import oracle.sysman.emSDK.core.sec.credstore.EMCredentialReference;
import oracle.sysman.emSDK.core.sec.credstore.ui.EMCredsSegmentBean;

/**
 * 
 * Credential helper methods.
 */
public class CredentialSegmentUtil
{

    public static EMCredsSegmentBean getNewCredentialSegmentBean(String beanName)
    {
        // Create the credentials segment bean
        EMCredsSegmentBean credsSegmentBean = EMCredentialObjectFactory.createCredsSegmentBean(beanName);

        credsSegmentBean.setMode(EMCredsSegmentBean.CredSegmentMode.CREDS_SEGMENT_MODE_EDIT_MODE);
        credsSegmentBean.setSearchByCredName(true);
        credsSegmentBean.setSearchByCredSet(true);
        // Only existing stored credentials can be chosen from this segment; it offers no way to
        // create one.
        credsSegmentBean.setNewCredAllowed(false);
        credsSegmentBean.setStripeName("TARGETS");
        credsSegmentBean.setInstruction("");
        credsSegmentBean.setShowBorder(true);
        credsSegmentBean.setTitle("");
        return credsSegmentBean;

    }

    /*
     * Initialize credsSegmentBean settings
     */
    public static void setSelectedCredentail(CredentialType credentialType, EMCredsSegmentBean credsSegmentBean,
            String credentialGuid) throws EMCredentialException
    {
        // Early return if credentialGuid is not null; the GUID selects the credential directly.
        if (credentialGuid != null)
        {
            // When a GUID is given, the type settings below are never applied; any lookup
            // exception is passed on to the caller.
            try
            {
                // If no reference is found for the GUID, the bean keeps its current selection and
                // the method still returns below.
                EMCredentialReference credentailRef = CredentialUtil.getCredentialReference(credentialGuid);
                if (credentailRef != null)
                {
                    credsSegmentBean.setCredentialReference(credentailRef,
                            EMCredsSegmentBean.CredSegmentMode.CREDS_SEGMENT_MODE_EDIT_MODE);
                }
            }
            catch (Exception e)
            {
                // Lookup failures are passed on to the caller
                if (e instanceof EMCredentialException)
                {
                    throw (EMCredentialException) e;
                }
                // Any other exception is wrapped in an unchecked RuntimeException, so the method
                // declares only EMCredentialException.
                throw new RuntimeException(e);
            }
            return;
        }

        // Set settings based on credential type
        String targetType = null;
        // Starts with one slot; only the host cases replace it with two, so HOSTNORMAL and
        // HOSTPRIVILEGED both offer "HostCreds" and "HostSSHCreds".
        String[] credTypes = new String[1];
        switch (credentialType)
        {

        case HOSTNORMAL:
        case HOSTPRIVILEGED:
            targetType = "host";
            credTypes = new String[2];
            credTypes[0] = "HostCreds";
            credTypes[1] = "HostSSHCreds";
            break;
        case NODEMANAGER:
            targetType = "weblogic_domain";
            credTypes[0] = "NodeManagerCreds";
            break;
        case WLSADMIN:
            targetType = "weblogic_j2eeserver";
            credTypes[0] = "WLCreds";
            break;
        case DATABASE_SYSDBA:
            targetType = "oracle_database";
            credTypes[0] = "DBCreds";
            break;
        // Unlisted credential types get empty strings rather than null for both the target type
        // and the single credential type.
        default:
            targetType = "";
            credTypes[0] = "";
        }

        credsSegmentBean.setSupportedCredTypes(credTypes);
        // No specific target, only the target type
        credsSegmentBean.setTarget(null, targetType);
        credsSegmentBean.setAuthenticatingTargetType(targetType);

        credsSegmentBean.setStripeName("TARGETS");
        // Called after every setting above, so it runs with the full set of values.
        credsSegmentBean.applyInputSettings();

    }
}
