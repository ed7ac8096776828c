/*
 * Connects the middleware self-service settings to the user preference framework. It supplies a
 * localized title and description, a task flow for the settings page, and hooks around loading,
 * validating and saving. preFetch reads the default zone value as a guid and replaces it with the
 * zone's target name, validate checks that the name resolves to a self_service_zone, and preSave
 * turns a name back into a guid. The three credential entries are filled by preFetch from the
 * current user's host credential; preSave blanks them in the map and writes their values to that
 * credential instead.
 */
package oracle.sysman.emas.mwc.common.userpreference;

import java.util.Map;
import java.util.Set;

import oracle.sysman.emInternalSDK.cfw.core.CfwValidationException;
import oracle.sysman.emInternalSDK.cfw.core.common.rsc.LocalizableString;
import oracle.sysman.emInternalSDK.cfw.core.entity.CfwManagedEntityInfo;
import oracle.sysman.emInternalSDK.cfw.core.userpreference.handler.AbstractUserPreferenceHandler;
import oracle.sysman.emInternalSDK.cfw.core.value.ValueHolder;
import oracle.sysman.emSDK.app.EMExecutionContext;
import oracle.sysman.emSDK.core.sec.credstore.EMCredential;
import oracle.sysman.emSDK.core.uifwk.pojo.util.SDKUtil;
import oracle.sysman.emSDK.util.logging.Logger;
import oracle.sysman.emas.mwc.common.model.util.CommonUtil;

public class UserPreferenceHandler extends AbstractUserPreferenceHandler
{
    /**
     * Bundle for the title, the description and the default zone errors; the credential errors in
     * validate come from MWC_SSAUI_BUNDLE instead.
     */
    private final String MWC_MODEL_BUNDLE = "oracle.sysman.emas.mwc.common.model.MwcCommonModelMsg";
    private final String MWC_SSAUI_BUNDLE = "oracle.sysman.emas.mwc.ssa.ui.MwcSsaUiMsg";

    /**
     * Shared by all instances: validationException logs each zone error at severe before throwing,
     * while the credential hooks log their failures only at fine level.
     */
    private static Logger logger = Logger.getLogger(UserPreferenceHandler.class);
    /**
     *  TASK_FLOW_REF: used to bind the markup region in user preferences page to a task flow.
     */
    private final String TASK_FLOW_REF = "/WEB-INF/mwc/common/setup/mwc-user-preferences-task-flow.xml#mwc-user-preferences-task-flow"; 
    /**
     * DEFAULT_PASS_ZONE: User Preference name that stores the Default Zone.
     */
    public final static String DEFAULT_PASS_ZONE = "DEFAULTPAASZONE";
    /**
     * PREF_USERNAME: User Preference name that stores user name for user-preferred credentials.
     */
    public final static String PREF_USERNAME = "MWCPREFU";
    /**
     * PREF_PASSWORD: User Preference name that stores the password for user-preferred credentials.
     */
    public final static String PREF_PASSWORD = "MWCPREFP1";
    /**
     * PREF_CONFIRM_PASSWORD: User Preference name that stores confirm password for user-preferred credentials.
     */
    public final static String PREF_CONFIRM_PASSWORD = "MWCPREFP2";

    /**
     * WLAAS_FAMILY_TYPE: This is the zone family type of the zone.
     */
    public final static String WLAAS_FAMILY_TYPE = "WLAAS";

    
    /**
     * MWAAS_FAMILY_TYPE: This is the zone family type of the zone.
     */
    public final static String MWAAS_FAMILY_TYPE = "MWAAS";
    
    /**
     * RESOURCE TYPE: This is the resource type for self service zone.
     */
    public static final String SELF_SERVICE_ZONE = "self_service_zone";


    @Override
    public LocalizableString getDisplayName()
    {
        return LocalizableString.getLocalizableString("WLAAS_USR_PREF_HDR", MWC_MODEL_BUNDLE);
    }

    @Override
    public LocalizableString getDescription()
    {
        return LocalizableString.getLocalizableString("WLAAS_USR_PREF_DESC", MWC_MODEL_BUNDLE);
    }
    

    /**
     * Checks the default zone first and the credentials second; every failure leaves by throwing
     * CfwValidationException, so true is the only value ever returned.
     */
    @Override
    public boolean validate(Map<String, ValueHolder> servicePreferenceMap)
                                                                         throws CfwValidationException
    {
        // A plain get with the exact key, unlike the case-insensitive key match in preFetch and
        // preSave, so a key differing only in case counts as absent here.
        ValueHolder zone = servicePreferenceMap.get(DEFAULT_PASS_ZONE);
        Set<String> keySet = servicePreferenceMap.keySet();
        // Three cases: a holder is present, the key maps to null, or the key is absent. A holder
        // whose value is null or blank passes with no lookup, so an empty default zone is
        // accepted.
        if (zone != null)
        {
            String zoneName = (String) zone.getValue();
            if (null != zoneName && !zoneName.trim().equals(""))
            {
                // The lookup pairs the name with the self_service_zone type, and it also returns
                // null when it throws, so a lookup error is reported as an unknown zone. For
                // example, 'zoneA' with no match gives the no-zone error with 'zoneA' as its
                // parameter.
                CfwManagedEntityInfo zoneInfo = UserPreferenceUtil.fetchZoneFromName(zoneName);
                if (zoneInfo == null)
                {
                    validationException(
                                        "WLAAS_SET_SERVICE_PREF_NO_ZONE_ERROR",
                                        new String[]
                                        { zoneName });
                }
            }
        }
        else if (keySet.contains(DEFAULT_PASS_ZONE))
        {
            
            // Key present but mapped to null: reported as having no value, with the key name as
            // the message parameter.
            validationException(
                                "WLAAS_SET_SERVICE_PREF_NO_VALUE_ERROR",
                                new String[]
                                { DEFAULT_PASS_ZONE });
        }
        else
        {
            // Key absent: same message id as an unknown zone, but the parameter is the key name
            // rather than a zone name.
            validationException(
                                "WLAAS_SET_SERVICE_PREF_NO_ZONE_ERROR",
                                new String[]
                                { DEFAULT_PASS_ZONE });
        }
    	
        // Each credential entry is optional; a missing holder leaves its value null.
        String userName = null;
        ValueHolder valHolder = servicePreferenceMap.get(PREF_USERNAME);
        if(valHolder != null)
        {
            userName = (String)valHolder.getValue();
        }

        String password = null;
        valHolder = servicePreferenceMap.get(PREF_PASSWORD);
        if(valHolder != null)
        {
            password = (String)valHolder.getValue();            
        }
            
        String confirmPassword = null;
        valHolder = servicePreferenceMap.get(PREF_CONFIRM_PASSWORD);
        if(valHolder != null)
        {
            confirmPassword = (String)valHolder.getValue();                    
        }            

        // Credentials are all or nothing: once any of the three has content, a user name and a
        // matching password are both required. For example, user 'oracle', password 'a', confirm
        // 'b' fails with OS_PASSWORD_ERROR, while all three empty passes.
        if(!SDKUtil.isEmpty(userName) || !SDKUtil.isEmpty(password) || !SDKUtil.isEmpty(confirmPassword))
        {
            if(SDKUtil.isEmpty(userName))
            {
                LocalizableString localizableString = LocalizableString.getLocalizableString("OS_USERNAME_ERROR", MWC_SSAUI_BUNDLE);
                throw new CfwValidationException(localizableString);
            }
            else if(SDKUtil.isEmpty(password) || !password.equals(confirmPassword))
            {
                // The empty check short-circuits before equals, so a null password never reaches
                // the comparison, and a null confirmation simply fails it.
                LocalizableString localizableString = LocalizableString.getLocalizableString("OS_PASSWORD_ERROR", MWC_SSAUI_BUNDLE);
                throw new CfwValidationException(localizableString);
            }           	             
        }	    	
        return true;
    }

    @Override
    public String getTaskFlowId()
    {
        return TASK_FLOW_REF;
    }

    /**
     * Always throws: builds the message from MWC_MODEL_BUNDLE with the given parameters, logs its
     * localized text at severe, then raises it, so no caller continues past a call to it.
     */
    private void validationException(String id, String[] params) throws CfwValidationException
    {
        LocalizableString localizableString = LocalizableString.getLocalizableStringWithParams(id,MWC_MODEL_BUNDLE, params);
        
        logger.severe(localizableString.getLocalizedString(), new Object[0]);

        throw new CfwValidationException(localizableString);
    }

    
    
    @Override
    public void preFetch(Map<String, ValueHolder> serviceUserPreferences)
    {
        if (null != serviceUserPreferences)
        {
            Set<String> servicePrefs = serviceUserPreferences.keySet();
            for (String preferenceName : servicePrefs)
            {
                // Keys are matched ignoring case; when the guid resolves to no zone, or the lookup
                // fails, the holder keeps the guid unchanged.
                if (DEFAULT_PASS_ZONE.equalsIgnoreCase(preferenceName))
                {
                    ValueHolder prefValueHolder = serviceUserPreferences.get(preferenceName);
                    CfwManagedEntityInfo zone = UserPreferenceUtil.fetchZoneFromGuid((String) prefValueHolder.getValue());
                    if (zone != null)
                    {
                        String name = zone.getTargetName();
                        prefValueHolder.setValue(name);
                    }
                }
            }

            // Credential loading is best effort: any exception is logged at fine level only, and
            // the credential entries keep whatever values they had.
            try
            {
                String currentUser = EMExecutionContext.getExecutionContext().getEMUser();
                // Null goes where preSave passes a buffer; only the credential itself is used
                // here.
                EMCredential hostCred = CommonUtil.getHostCred(currentUser, null);
                if(hostCred != null)
                {
                    String userName = new String(hostCred.getAttributeValue("HostUserName"));
                    String password = new String(hostCred.getAttributeValue("HostPassword"));
                    ValueHolder valHolder = serviceUserPreferences.get(PREF_USERNAME);
                    if(valHolder != null)
                    {
                        valHolder.setValue(userName);
                    }

                    valHolder = serviceUserPreferences.get(PREF_PASSWORD);
                    if(valHolder != null)
                    {
                        valHolder.setValue(password);
                    }
                    
                    // Both password entries get the same stored password, so loaded values pass
                    // the confirmation check in validate.
                    valHolder = serviceUserPreferences.get(PREF_CONFIRM_PASSWORD);
                    if(valHolder != null)
                    {
                        valHolder.setValue(password);
                    }                                        
                }                
            }
            catch(Exception e)
            {
                if (logger.isFineEnabled())
                {
                    logger.fine("Error initializing Middleware User Preference credentials",e);
                }                
            }
        }
    }

    /**
     * Reverse of preFetch: turns a default zone name back into its guid, then moves the credential
     * values out of the map and into the current user's host credential.
     */
    @Override
    public void preSave(Map<String, ValueHolder> serviceUserPreferences)
    {
        if (null != serviceUserPreferences)
        {
            Set<String> servicePrefs = serviceUserPreferences.keySet();
            for (String preferenceName : servicePrefs)
            {

                // A name that resolves to no zone is left in the holder unchanged.
                if (DEFAULT_PASS_ZONE.equalsIgnoreCase(preferenceName))
                {
                    ValueHolder prefValueHolder = serviceUserPreferences.get(preferenceName);
                    CfwManagedEntityInfo zone = UserPreferenceUtil.fetchZoneFromName((String) prefValueHolder.getValue());
                    if (zone != null)
                    {
                        String guid = zone.getTargetGuid();
                        prefValueHolder.setValue(guid);
                    }
                }
            }

            // Each value is read before its holder is set to an empty string, so after this block
            // no credential text remains in the map.
            String userName = null;
            ValueHolder valHolderUserName = serviceUserPreferences.get(PREF_USERNAME);
            if(valHolderUserName != null)
            {
                userName = (String)valHolderUserName.getValue();
                valHolderUserName.setValue("");
            }

            String password = null;
            ValueHolder valHolderPassword = serviceUserPreferences.get(PREF_PASSWORD);
            if(valHolderPassword != null)
            {
                password = (String)valHolderPassword.getValue();
                valHolderPassword.setValue("");
            }
            
            ValueHolder valHolderConfirmPassword = serviceUserPreferences.get(PREF_CONFIRM_PASSWORD);
            if(valHolderConfirmPassword != null)
            {
                valHolderConfirmPassword.setValue("");
            }                                        
            
            // Needs both user name and password to have content; the confirmation is compared only
            // in validate. With either one empty nothing is written, though the holders have
            // already been blanked.
            if(!SDKUtil.isEmpty(userName) && !SDKUtil.isEmpty(password))
            {
                try
                {
                    String currentUser = EMExecutionContext.getExecutionContext().getEMUser();
                    // Passed to getHostCred and read back as the guid argument of updateHostCred,
                    // so the same buffer must serve both calls.
                    StringBuffer hostCredGuidBuf = new StringBuffer();
                    EMCredential hostCred = CommonUtil.getHostCred(currentUser, hostCredGuidBuf);
                    // No credential yet for the current user creates a new one; otherwise the
                    // existing one is updated.
                    if(hostCred == null)
                    {
                        CommonUtil.createHostCred(userName, password);
                    }
                    else
                    {
                        CommonUtil.updateHostCred(hostCred, hostCredGuidBuf.toString(), currentUser,userName,password);
                    }
                }
                catch(Exception e)
                {
                    if (logger.isFineEnabled())
                    {
                        logger.fine("Error creating/updating Middleware User Preference credentials",e);
                    }                       
                    // Unlike preFetch, a failure here is rethrown wrapped in
                    // IllegalStateException, so it reaches the caller instead of being swallowed.
                    throw new IllegalStateException("Error creating/updating Middleware User Preference credentials", e);
                }
            }
        }
    	
    }
}
