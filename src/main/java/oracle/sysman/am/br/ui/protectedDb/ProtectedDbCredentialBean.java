/*
 * Customizes the base credential bean so a user can enter normal-role database credentials for a
 * protected database. Fixed overrides supply credential type DBCreds, credential set
 * DBCredsNormal, a force-normal-role config option and a filter that admits only DBRole normal.
 * The target name and type come from mDbTargetData. The two-argument initializer first calls
 * findAssociatedDbTarget and then builds an edit-mode segment with a VPC test handler. Validation
 * uses the base class result, then saves a not-yet-saved credential, rejects a missing or
 * SYS/SYSTEM user name, and stores the saved reference in create-like mode.
 */
package oracle.sysman.am.br.ui.protectedDb;

import java.sql.SQLException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import oracle.sysman.am.br.pojo.cred.TestVPCCredential;
import oracle.sysman.am.br.pojo.util.AmBrUtil;
import oracle.sysman.am.br.pojo.util.CredentialUtils;
import oracle.sysman.am.br.ui.AmCredentialBean;
import oracle.sysman.emSDK.core.sec.credstore.EMActivity;
import oracle.sysman.emSDK.core.sec.credstore.EMCredentialException;
import oracle.sysman.emSDK.core.sec.credstore.EMCredentialObjectFactory;
import oracle.sysman.emSDK.core.sec.credstore.EMCredentialReference;
import oracle.sysman.emSDK.core.sec.credstore.EMCredentialService;
import oracle.sysman.emSDK.core.sec.credstore.ui.EMCredFilterCriteria;
import oracle.sysman.emSDK.core.sec.credstore.ui.EMCredsSegmentBean;
import oracle.sysman.emSDK.util.logging.Logger;

public class ProtectedDbCredentialBean extends AmCredentialBean
{
    private static final String  CREDS_SET_DB_CREDS_NORMAL          = "DBCredsNormal";

    private Logger               mLogger                            = Logger.getLogger(ProtectedDbCredentialBean.class);

  
    /*
     * (non-Javadoc)
     * 
     * @see oracle.sysman.am.br.ui.AmCredentialBean#getCredsString()
     */
    @Override
    protected String getCredsString()
    {
        return "DB_CREDS_INSTANCE_NAME";
    }

    @Override
    protected Map<String, String> populateProperties()
    {
        Map<String, String> prop = new HashMap<String, String>();
        // TARGET_NAME and TITLE are empty placeholders; initializeDBCredentialBean below reads
        // TITLE, INSTRUCTION and AUTHENTICATING_TARGET_TYPE, but not TARGET_TYPE.
        prop.put("TARGET_NAME", "");
        prop.put("TARGET_TYPE", "oracle_database");
        prop.put("AUTHENTICATING_TARGET_TYPE", "oracle_database");
        prop.put("TITLE", "");
        prop.put("INSTRUCTION", mResourceBundle.getString("AVAILABILITY_MACHINE_USER_TEXT"));
        return prop;
    }

    /**
     * Calls findAssociatedDbTarget before building, then always requests the VPC test handler. Any
     * exception is logged and null is returned, so callers must handle a null segment.
     */
    @Override
    protected EMCredsSegmentBean initializeDBCredentialBean(String instanceName, Map<String, String> prop)
    {
        try
        {
            findAssociatedDbTarget();

            return super.initializeDBCredentialBean(instanceName, prop, true);
        }
        catch (Exception e)
        {
            mLogger.severe(e.getMessage(), e);
            return null;
        }
    }

    /**
     * Builds the segment in edit mode on the TARGETS stripe. Any exception during setup is logged
     * and turned into a null return, not thrown.
     */
    @Override
    protected EMCredsSegmentBean initializeDBCredentialBean(String instanceName, Map<String, String> prop,
                                                              boolean bVpc)
    {
        try
        {
            // create the bean
            EMCredsSegmentBean credsBean = EMCredentialObjectFactory.createCredsSegmentBean(instanceName);

            // set info as required
            credsBean.setTitle(prop.get("TITLE"));
            credsBean.setInstruction(prop.get("INSTRUCTION"));
            credsBean.setMode(EMCredsSegmentBean.CredSegmentMode.CREDS_SEGMENT_MODE_EDIT_MODE);
            credsBean.setStripeName("TARGETS");
            credsBean.setAuthenticatingTargetType(prop.get("AUTHENTICATING_TARGET_TYPE"));
            if (bVpc)
                credsBean.setTestHandler(new TestVPCCredential());
            
            EMActivity activity = EMCredentialObjectFactory.createDefaultActivity();

            // In this class getCredType always returns DBCreds, so the segment is limited to that
            // one credential type.
            if (getCredType() != null)
                credsBean.setSupportedCredTypes(new String[] { getCredType() });

            // Do not allow DBCredsWallet Cred Set
            credsBean.setSupportedCredSets(new String[] { getCredSet() });

            // Use preferred credentials unless this is the upstream or downstream VPC credential
            if (!"DOWNSTREAM_VPC".equals(instanceName) && !"UPSTREAM_VPC".equals(instanceName)
                && CredentialUtils.isPrefCredsSet(getCredSet(), getCredsTargetName(), getCredsTargetType()))
            {
                credsBean.setCredSetUsageType(EMCredentialService.CredSetType.Preferred);
                credsBean.setSearchByCredSet(true);
            }
            else
            {
                credsBean.setSearchByCredSet(false);
            }

            credsBean.setActivity(activity);
            credsBean.setTarget(getCredsTargetName(), getCredsTargetType());

            // verify the password and always store the entered credential as a new one
            credsBean.setPasswordVerificationAllowed(true);
            credsBean.setAlwaysSaveNewCred(true);
           
            // Turns on dbcreds.force_normal_role with the value "true"; this class always returns
            // a non-null option.
            if (getConfigOptions() != null)
                 credsBean.addConfigOption(getConfigOptions(), "true");
            
            if (getFilterCriteria() != null)
                credsBean.setFilterCriteria(getFilterCriteria());

            return credsBean;
        }
        catch (Exception e)
        {
            mLogger.severe(e.getMessage(), e);
            return null;
        }

    }

    @Override
    protected EMCredFilterCriteria getFilterCriteria()
    {
        // Includes only DBCreds entries whose DBRole is normal in any of three spellings: normal,
        // Normal or NORMAL.
        EMCredFilterCriteria filterCriteria = EMCredentialObjectFactory.createFilterCriteria();
        String credType = "DBCreds";
        String credColumn = "DBRole";
        List<String> allowedValues = new ArrayList<String>(2);

        allowedValues.add("normal");
        allowedValues.add("Normal");
        allowedValues.add("NORMAL");

        filterCriteria.setCriteria(credType, credColumn, allowedValues, EMCredFilterCriteria.FilterOption.INCLUDE_CRED);
        return filterCriteria;
    }

    @Override
    protected String getCredsTargetName()
    {
        // Uses mDbTargetData, which must be filled in before the segment is built and validated.
        return mDbTargetData.getTargetName();
    }

    @Override
    protected String getCredsTargetType()
    {
        return mDbTargetData.getTargetType();
    }

    @Override
    protected String getCredType()
    {
        return "DBCreds";
    }

    @Override
    protected String getCredSet()
    {
        return CREDS_SET_DB_CREDS_NORMAL;
    }

    @Override
    protected String getConfigOptions()
    {
        return "dbcreds.force_normal_role";
    }
    
    /**
     * The base validation runs first. Saving and the user-name checks happen only when it passes
     * and the current reference has no GUID. Every exception is caught, logged, and turned into
     * false, with the root cause's localized message in mLastError.
     */
    @Override
    public boolean getValidationStateNotPersistingConnectionInfo()
    {
        boolean state = false;
        try
        {
            state = super.getValidationStateNotPersistingConnectionInfo();
            if(state && super.getAmDbCredentialReference().getReferenceGuid() == null){
                // The credential is saved before the checks because the user name is read back
                // from the saved reference.
                EMCredentialReference credRef = CredentialUtils.saveCredential(getAmDbCredentialSegmentBean());
                
                String userName = CredentialUtils.getAttributeValueFromCredRef(credRef, "DBUserName");
                if (userName == null)
                {
                    String msg = mResourceBundle.getString("INVALID_CRED");
                    throw new Exception(msg);
                }
                // The match ignores case, so SYS or System is rejected too.
                if ("sys".equalsIgnoreCase(userName) || "system".equalsIgnoreCase(userName))
                {
                    String msg = mResourceBundle.getString("INVALID_SYS_USER");
                    throw new Exception(msg);
                }
                // Replaces the current reference with the saved one and switches the segment to
                // create-like mode.
                setAmDbCredentialReference(credRef, EMCredsSegmentBean.CredSegmentMode.CREDS_SEGMENT_MODE_CREATE_LIKE);
                
            }

        }
        catch (SQLException e)
        {
            mLogger.severe("SQLException error: ", e);
            mLastError = AmBrUtil.getRootCause(e).getLocalizedMessage();
            state = false;
        }
        catch (EMCredentialException e)
        {
            mLogger.severe("Credential error: ", e);
            mLastError = AmBrUtil.getRootCause(e).getLocalizedMessage();
            state = false;
        }
        catch (Exception e)
        {
            mLogger.severe("Credential error: ", e);
            mLastError = AmBrUtil.getRootCause(e).getLocalizedMessage();
            state = false;
        }

        return state;
    }
   
}
