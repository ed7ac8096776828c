package oracle.sysman.as.asreplay.ui.util;

import java.sql.Connection;
import java.sql.SQLException;

import oracle.sysman.emSDK.core.sec.credstore.EMCredential;
import oracle.sysman.emSDK.core.sec.credstore.EMCredentialException;
import oracle.sysman.emSDK.core.sec.credstore.EMCredentialException.ErrorCode;
import oracle.sysman.emSDK.core.sec.credstore.EMCredentialReference;
import oracle.sysman.emSDK.core.sec.credstore.EMCredentialReference.CredReferenceType;
import oracle.sysman.emSDK.core.sec.credstore.EMCredentialReferenceForCredSet;
import oracle.sysman.emSDK.core.sec.credstore.EMCredentialService;
import oracle.sysman.emSDK.core.sec.credstore.ui.EMCredsSegmentBean;
import oracle.sysman.emSDK.core.sec.credstore.ui.EMCredsSegmentBean.CredSegmentMode;
import oracle.sysman.emSDK.sec.authz.EMSecurityContext;
import oracle.sysman.emSDK.view.util.AdfUtil;

/**
 * Encapsulates usage of {@link EMCredsSegmentBean}, {@link EMCredentialService} 
 * and related classes to retrieve and save credentials.
 *
 */
public class CredentialUtil
{
    private CredentialUtil()
    {
    }
    
    /**
     * Initializes credentials bean for credentials segment.
     * 
     * @param emCredsSegmentBnVal 
     */
    public static void initializeCredentialBean(EMCredsSegmentBean emCredsSegmentBnVal)
    {
        // Title and instruction are cleared, and the stripe is fixed to TARGETS. Edit mode allows
        // searching by credential set and by name, and any new credential is always saved.
        emCredsSegmentBnVal.setTitle(null);
        emCredsSegmentBnVal.setInstruction(null);
        emCredsSegmentBnVal.setStripeName("TARGETS");
        emCredsSegmentBnVal.setMode(CredSegmentMode.CREDS_SEGMENT_MODE_EDIT_MODE);
        emCredsSegmentBnVal.setSearchByCredSet(true);
        emCredsSegmentBnVal.setSearchByCredName(true);
        emCredsSegmentBnVal.setNewCredAllowed(true);
        emCredsSegmentBnVal.setAlwaysSaveNewCred(true);
    }
    
    /**
     * Initializes credentials bean for credentials segment in view mode.
     * 
     * @param emCredsSegmentBnVal 
     */
    public static void initializeCredentialBeanViewMode(EMCredsSegmentBean emCredsSegmentBnVal)
    {
        // View mode sets only the shared fields. The search and new-credential flags are left as
        // they were.
        emCredsSegmentBnVal.setTitle(null);
        emCredsSegmentBnVal.setInstruction(null);
        emCredsSegmentBnVal.setStripeName("TARGETS");
        emCredsSegmentBnVal.setMode(CredSegmentMode.CREDS_SEGMENT_MODE_VIEW_MODE);
    }
    
    /**
     * Resets credentials bean for credentials segment.
     * 
     * @param emCredsSegmentBnVal 
     */
    public static void clearCredentialBean(EMCredsSegmentBean emCredsSegmentBnVal)
    {
        emCredsSegmentBnVal.clearCurrentSelection();
        // The selection is cleared before re-initializing, so the bean returns to the same
        // edit-mode settings used at first setup.
        initializeCredentialBean(emCredsSegmentBnVal);
    }
    
    /**
     * Populates the credentials bean with a credential reference in edit mode.
     * 
     * @param emCredsSegmentBnVal
     * @param credRef 
     */
    public static void updateCredentialBeanReference(EMCredsSegmentBean emCredsSegmentBnVal, 
                                                     EMCredentialReference credRef)
    {
        emCredsSegmentBnVal.setCredentialReference(credRef, 
                                                   CredSegmentMode.CREDS_SEGMENT_MODE_EDIT_MODE);
    }
    
    /**
     * Populates the credentials bean with a credential reference in view mode.
     * 
     * @param emCredsSegmentBnVal
     * @param credRef 
     */
    public static void updateCredentialBeanRefViewMode(EMCredsSegmentBean emCredsSegmentBnVal, 
                                                       EMCredentialReference credRef)
    {
        emCredsSegmentBnVal.setCredentialReference(credRef, 
                                                   CredSegmentMode.CREDS_SEGMENT_MODE_VIEW_MODE);
    }
    
    /**
     * Populates the credentials bean's targets properties.
     * 
     * @param emCredsSegmentBnVal
     * @param targetName 
     * @param targetType 
     */
    public static void updateCredentialBeanTarget(EMCredsSegmentBean emCredsSegmentBnVal, 
                                                  String targetName, String targetType)
    {
        // With no separate authenticating target, the target is treated as the owner of its own
        // credentials.
        updateCredentialBeanTarget(emCredsSegmentBnVal, targetName, targetType, targetName, targetType);
    }
    
    /**
     * Populates the credentials bean's targets properties.
     * Supports specifying a different target name and type for targets
     * that can substitute credentials.
     * 
     * @param emCredsSegmentBnVal
     * @param targetName 
     * @param targetType 
     * @param authTargetName
     *          target that owns the credentials 
     * @param authTargetType
     *          type of target that owns the creds
     */
    public static void updateCredentialBeanTarget(EMCredsSegmentBean emCredsSegmentBnVal, 
                                                  String targetName, String targetType,
                                                  String authTargetName, String authTargetType)
    {
        emCredsSegmentBnVal.setTarget(targetName, targetType);

        try
        {
            // applyInputSettings must run after the target and authenticating type are set. A
            // credential failure is shown as an error dialog instead of being thrown.
            emCredsSegmentBnVal.setAuthenticatingTargetType(authTargetType);
            emCredsSegmentBnVal.applyInputSettings();
        }
        catch (EMCredentialException e)
        {
            handleException(e, authTargetName);
        }
    }

    /**
     * Retrieves the credential reference for the given GUID.
     * 
     * @param credRefGuid
     *           credential GUID
     * @return credential reference
     * @throws EMCredentialException
     */
    public static EMCredentialReference getCredentialReference(String credRefGuid) throws EMCredentialException
    {
        // The security context is obtained first so the credential service is available.
        EMSecurityContext.getSecurityContext(); // Ensures the security context is initialized
        EMCredentialService cs = EMSecurityContext.getCredentialService();
        EMCredentialReference credRef = cs.getCredentialReference(credRefGuid);
        // A GUID that resolves to nothing is turned into a ReferenceNotFound exception, so callers
        // never get null back.
        if (credRef == null)
        {
            throw new EMCredentialException(ErrorCode.ReferenceNotFound, 
                                        AsAsreplayUiMsgUtil.getString("ERR_RETRIEVING_CREDENTIAL"));
        }
        return credRef;
    }
    
    /**
     * Retrieves the credential from the reference.
     * 
     * @param credRef
     *           credential reference
     * @param targetname 
     * @param targettype 
     * @return credential
     * @throws EMCredentialException
     */
    public static EMCredential getCredential(EMCredentialReference credRef, String targetname, String targettype) throws EMCredentialException
    {
        EMCredential cred = null;
        CredReferenceType credReferenceType = credRef.getCredReferenceType(); 
        // A credential set has to be resolved for a particular target. Other reference types hold
        // a single credential, and the target arguments are ignored for them.
        if (CredReferenceType.CRED_REF_TYPE_SET == credReferenceType)
        {
            EMCredentialReferenceForCredSet credRefForCredSet = (EMCredentialReferenceForCredSet)credRef;
            cred = credRefForCredSet.getCredential(targetname, targettype);
        }
        else 
        {
            cred = credRef.getCredential();
        }
        
        return cred;
    }
    
    /**
     * Retrieves the host credential OS username.
     * 
     * @param emCredsSegmentBnVal
     * @param targetName 
     * @return the OS user.
     * @throws EMCredentialException
     */
    public static String getHostUserName(EMCredsSegmentBean emCredsSegmentBnVal, String targetName) throws EMCredentialException
    {
        // The target must be set on a set-type reference before the attribute is read. Otherwise
        // the set cannot pick a credential.
        setTargetName(emCredsSegmentBnVal, targetName);
        return findAttribute(emCredsSegmentBnVal, "HostUserName");
    }
    
    /**
     * Retrieves the database password from the credential.
     * 
     * @param emCredsSegmentBnVal
     * @param targetName 
     * @return DB password.
     * @throws EMCredentialException
     */
    public static String getDbPassword(EMCredsSegmentBean emCredsSegmentBnVal, String targetName) throws EMCredentialException
    {
        setTargetName(emCredsSegmentBnVal, targetName);
        return findAttribute(emCredsSegmentBnVal, "DBPassword");
    }
    
    /**
     * Retrieves the database user from the credential.
     * 
     * @param emCredsSegmentBnVal
     * @param targetName 
     * @return DB user.
     * @throws EMCredentialException
     */
    public static String getDbUsername(EMCredsSegmentBean emCredsSegmentBnVal, String targetName) throws EMCredentialException
    {
        setTargetName(emCredsSegmentBnVal, targetName);
        return findAttribute(emCredsSegmentBnVal, "DBUserName");
    }
    
    /**
     * Retrieves the database role from the credential.
     * 
     * @param emCredsSegmentBnVal
     * @param targetName 
     * @return DB role.
     * @throws EMCredentialException
     */
    public static String getDbRole(EMCredsSegmentBean emCredsSegmentBnVal, String targetName) throws EMCredentialException
    {
        setTargetName(emCredsSegmentBnVal, targetName);
        return findAttribute(emCredsSegmentBnVal, "DBRole");
    }
    
    private static String findAttribute(EMCredsSegmentBean credsSegmentBeanVal, String attributeKey) throws EMCredentialException
    {
        EMCredentialReference credRef = credsSegmentBeanVal.getCredentialReference();
        return findAttribute(credRef, attributeKey);
    }

    
    /**
     * Finds the attribute value corresponding to <code>attributeKey</code> 
     * from the credential reference GUID.
     * 
     * @param credRefGuid
     *            credential reference GUID
     * @param attributeKey
     *            Key to retrieve the attribute value.
     * @return attribute value corresponding to the key
     * @throws EMCredentialException
     */
    public static String findAttribute(String credRefGuid, String attributeKey) throws EMCredentialException
    {
        EMCredentialReference credRef = getCredentialReference(credRefGuid);
        return findAttribute(credRef, attributeKey);
    }
    
    /**
     * Finds the attribute value corresponding to <code>attributeKey</code> 
     * from the credential reference.
     * @param credRef
     *          credential reference
     * @param attributeKey
     *          Key to retrieve the attribute value.
     * @return attribute value corresponding to the key
     * @throws EMCredentialException
     */
    public static String findAttribute(EMCredentialReference credRef, String attributeKey) throws EMCredentialException
    {
        // A set-type reference reaches this overload without a target argument, so its target must
        // already have been set, as setTargetName does.
        EMCredential cred = credRef.getCredential(); 
        return findAttribute(cred, attributeKey);
    }
    
    /**
     * Finds the attribute value corresponding to <code>attributeKey</code> 
     * from the credential cred.
     * 
     * @param cred
     *            credential
     * @param attributeKey
     *            Key to retrieve the attribute value.  
     * @return attribute value corresponding to the key
     * @throws EMCredentialException
     */
    public static String findAttribute(EMCredential cred, String attributeKey) throws EMCredentialException
    {
        char[] value = cred.getAttributeValue(attributeKey);
        // The character array is copied into a String. A null value from a missing attribute fails
        // here rather than returning null.
        return new String(value);
    }
    
    /**
     * Sets the target name if  the credential reference is for a set.
     * 
     * @param emCredsSegmentBnVal
     * @param targetName 
     * @throws EMCredentialException
     */
    private static void setTargetName(EMCredsSegmentBean emCredsSegmentBnVal, String targetName) throws EMCredentialException
    {
        // If credential reference set, set the target name
        EMCredentialReference ref = emCredsSegmentBnVal.getCredentialReference();
        if (ref.getCredReferenceType() == CredReferenceType.CRED_REF_TYPE_SET)
        {
            EMCredentialReferenceForCredSet refset = (EMCredentialReferenceForCredSet)ref;
            refset.setTargetName(targetName);
        }
    }

    
    /**
     * Saves a new credential if it was new and chosen.
     * 
     * @param emCredsSegmentBnVal
     * @return credential reference
     * @throws EMCredentialException
     * @throws SQLException
     */
    public static EMCredentialReference saveCredential(EMCredsSegmentBean emCredsSegmentBnVal) throws EMCredentialException, SQLException
    {
        EMCredentialReference ref = emCredsSegmentBnVal.getCredentialReference();
        // The save happens only for a newly entered credential when the user chose to save it.
        // Otherwise the bean's current reference is returned unchanged.
        if (ref.getCredReferenceType() == CredReferenceType.CRED_REF_TYPE_NEW_CRED && emCredsSegmentBnVal.isSaveCredSelected())
        {
            EMSecurityContext.getSecurityContext(); // Ensures the security context is initialized
            Connection conn = EMSecurityContext.getConnection();
            EMCredentialService cs = EMSecurityContext.getCredentialService();
            // The reference is reloaded by its returned GUID so that the caller and the bean hold
            // the stored reference, not the unsaved input.
            String credguid = cs.saveCredentialReference(conn, ref);
            
            // Reload the saved credential reference by its guid
            ref = cs.getCredentialReference(credguid);
            
            // Clear segment values after you've saved credential.
            clearCredentialBean(emCredsSegmentBnVal);
            
            // Reapply the input settings
            emCredsSegmentBnVal.applyInputSettings();
            
            if (ref == null)
            {
                throw new EMCredentialException(ErrorCode.ReferenceNotFound, 
                                            AsAsreplayUiMsgUtil.getString("ERR_RETRIEVING_CREDENTIAL"));
            }
            
            // Update the bean with the new credential reference
            updateCredentialBeanReference(emCredsSegmentBnVal, ref);
        }
        
        return ref;
    }

    /**
     * Handles exception.
     * @param exception
     * @param authenticatingTargetName
     */
    public static void handleException(final Exception exception, final String authenticatingTargetName)
    {
        if (exception instanceof EMCredentialException)
        {
            EMCredentialException ex = (EMCredentialException)exception;
            // Two credential error codes map to localized messages naming the authenticating
            // target. Any other error shows the exception's raw message with an empty summary.
            if (ErrorCode.NoSelectionDone == ex.getErrorCode())
                AsAsreplayUiMsgUtil.showMessageDialogByKey(AdfUtil.MESSAGE_TYPE.ERROR, "CRED_NO_CREDENTIAL", authenticatingTargetName);
            else if (ErrorCode.SQLError == ex.getErrorCode())
                AsAsreplayUiMsgUtil.showMessageDialogByKey(AdfUtil.MESSAGE_TYPE.ERROR, "CRED_NO_PREFERRED", authenticatingTargetName);
            else
                AsAsreplayUiMsgUtil.showMessageDialog(AdfUtil.MESSAGE_TYPE.ERROR, "", ex.getMessage());
        }
        else
            AsAsreplayUiMsgUtil.showMessageDialog(AdfUtil.MESSAGE_TYPE.ERROR, "", exception.getMessage());
    }
}
