/*
 * Builds one credential-entry segment for the oracle_database type in its constructor. The segment
 * is limited to DBCreds in the DBCredsNormal set, filtered to the normal DBRole, and uses a
 * TestVPCCredential test handler. initializeDBCredentialBean2 records the AM target name, sets the
 * database target data and configures the segment, which becomes mAmDbCredentialSegmentBean, or
 * null on failure. Validation runs the inherited check and saves a credential that has no GUID. It
 * rejects that credential when DBUserName is missing or is sys or system, and otherwise keeps its
 * reference in create-like mode; errors go to mLastError and give false.
 */
package oracle.sysman.am.br.ui.replication;

import java.sql.SQLException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import oracle.sysman.am.br.pojo.cred.TestVPCCredential;
import oracle.sysman.am.br.pojo.util.AmBrUtil;
import oracle.sysman.am.br.pojo.util.CredentialUtils;
import oracle.sysman.am.br.pojo.util.TargetData;
import oracle.sysman.am.br.ui.AmCredentialBean;
import oracle.sysman.emSDK.core.sec.credstore.EMActivity;
import oracle.sysman.emSDK.core.sec.credstore.EMCredentialException;
import oracle.sysman.emSDK.core.sec.credstore.EMCredentialObjectFactory;
import oracle.sysman.emSDK.core.sec.credstore.EMCredentialReference;
import oracle.sysman.emSDK.core.sec.credstore.ui.EMCredFilterCriteria;
import oracle.sysman.emSDK.core.sec.credstore.ui.EMCredsSegmentBean;
import oracle.sysman.emSDK.util.logging.Logger;

public class ImportVPCCredentialBean extends AmCredentialBean
{
   private Logger mLogger = Logger.getLogger(ImportVPCCredentialBean.class);
   
   /**
    * The only credential set offered, through getCredSet, to setSupportedCredSets.
    */
   private static final String CREDS_SET_DB_CREDS_NORMAL = "DBCredsNormal";
   
   private Map<String, String> mProperties = null;
   /**
    * Backs the overridden setAmTargetName and getAmTargetName, so calls to them, including
    * inherited ones, read and write this field.
    */
   private String mAmTargetName;
   
   /**
    * Constructor
    * 
    * @param amTargetName AM target name
    */
   public ImportVPCCredentialBean(String amTargetName)
   {
      mProperties = populateProperties();
     
      // Stays null when initializeDBCredentialBean2 fails, since that method returns null from its
      // catch.
      mAmDbCredentialSegmentBean = initializeDBCredentialBean2(mProperties, amTargetName);
   }
   
   @Override
   protected Map<String, String> populateProperties()
   {
      Map<String, String> prop = new HashMap<String, String>();
      prop.put("TARGET_NAME", "");
      prop.put("TARGET_TYPE", "oracle_database");
      prop.put("AUTHENTICATING_TARGET_TYPE", "oracle_database");
      prop.put("TITLE", null);
      prop.put("INSTRUCTION", mResourceBundle.getString("CREDENTIAL_PROFILE_INSTRUCTION"));
      
      return prop ;
   }

   @Override
   protected String getCredsString()
   {
      return "vpcCredential";
   }
   
   @Override
   protected EMCredsSegmentBean initializeDBCredentialBean(String instanceName, Map<String, String> prop)
   {
      // Makes this hook yield no segment; the only segment comes from initializeDBCredentialBean2
      // in the constructor.
      return null;
   }
   
   protected EMCredsSegmentBean initializeDBCredentialBean2(Map<String, String> prop, String amTargetName)
   {
      EMCredsSegmentBean credsBean = null;

      try 
      {
         setAmTargetName(amTargetName);

         // With a name given, the target data gets a null name and the oracle_database type, so
         // setTarget below receives null and oracle_database; only a null name leads to
         // findAssociatedDbTarget, which is then passed null.
         if (amTargetName != null)
         {
            mDbTargetData = new TargetData(null, prop.get("TARGET_TYPE"));
         }
         else
         {
            // Find associated DB
            findAssociatedDbTarget(amTargetName);
         }

         // Create credential segment
         credsBean = EMCredentialObjectFactory.createCredsSegmentBean("vpcCredential");
         credsBean.setTitle(prop.get("TITLE"));
         credsBean.setInstruction(prop.get("INSTRUCTION"));
         credsBean.setMode(EMCredsSegmentBean.CredSegmentMode.CREDS_SEGMENT_MODE_EDIT_MODE);
         credsBean.setStripeName("TARGETS");
         credsBean.setAuthenticatingTargetType(prop.get("AUTHENTICATING_TARGET_TYPE"));
         credsBean.setTestHandler(new TestVPCCredential());

         // Create default activity
         EMActivity activity = EMCredentialObjectFactory.createDefaultActivity();

         // getCredType always returns DBCreds here, so this check always passes; the set is
         // applied without a check because getCredSet is also constant.
         if (getCredType() != null)
         {
            credsBean.setSupportedCredTypes(new String[]{getCredType()});          
         }
         credsBean.setSupportedCredSets(new String[]{getCredSet()});
         credsBean.setSearchByCredSet(false);

         credsBean.setActivity(activity);
         // getCredsTargetName and getCredsTargetType read mDbTargetData, which the branch above
         // has just set or looked up, so this call must come after it.
         credsBean.setTarget(getCredsTargetName(), getCredsTargetType());

         credsBean.setPasswordVerificationAllowed(true);
         credsBean.setAlwaysSaveNewCred(true);

         credsBean.setSearchByCredName(false);
         credsBean.setNewCredAllowed(true);

         if (getConfigOptions() != null)
         {
            credsBean.addConfigOption(getConfigOptions(), "true");
         }
 
         // getFilterCriteria builds a new object on every call, so the check and the setter each
         // get their own; the one passed to setFilterCriteria is the one used.
         if (getFilterCriteria() != null)
         {
            credsBean.setFilterCriteria(getFilterCriteria());
         }
         // Commits all earlier settings; an exception at any step before this discards the bean
         // and returns null.
         credsBean.applyInputSettings();
         
      }
      catch(Exception e)
      {
         credsBean = null;
         mLogger.severe(e.getMessage(), e);
         
      }
      return credsBean;
   }

   @Override
   protected EMCredFilterCriteria getFilterCriteria()
   {
      EMCredFilterCriteria filterCriteria = EMCredentialObjectFactory.createFilterCriteria();
      String credType = "DBCreds";
      String credColumn = "DBRole";
      List<String> allowedValues = new ArrayList<String>(2);
      allowedValues.add("normal");
      allowedValues.add("Normal");
      allowedValues.add("NORMAL");
      // With INCLUDE_CRED, the DBRole column of DBCreds credentials is matched against the three
      // listed spellings of normal.
      filterCriteria.setCriteria(credType, credColumn, allowedValues, EMCredFilterCriteria.FilterOption.INCLUDE_CRED);
      return filterCriteria;
   }

   @Override
   protected String getCredsTargetName()
   {
      // Returns null instead of throwing when mDbTargetData is null; getCredsTargetType below does
      // the same.
      if (mDbTargetData != null)
      {
         return mDbTargetData.getTargetName();
      }
      else
      {
         return null;
      }
   }

   @Override
   protected String getCredsTargetType()
   {
      if (mDbTargetData != null)
      {
         return mDbTargetData.getTargetType();
      }
      else
      {
         return null;
      }
   }

   @Override
   protected String getCredType()
   {
      return "DBCreds";
   }

   @Override
   protected String getCredSet()
   {
      return ImportVPCCredentialBean.CREDS_SET_DB_CREDS_NORMAL;
   }

   @Override
   protected String getConfigOptions()
   {
      return "dbcreds.force_normal_role";
   }

   /**
    * Validate entered credentials but don't make them persistent.
    *
    * @return state Validation state
    */
   @Override
   public boolean getValidationStateNotPersistingConnectionInfo()
   {
      boolean state = false;
 
      try
      {
         state = super.getValidationStateNotPersistingConnectionInfo();
         if (state == true)
         {
            // A null GUID leads to saving the segment's credential before its user name is
            // checked, so a credential rejected below has already gone through saveCredential.
            if (super.getAmDbCredentialReference().getReferenceGuid() == null)
            {
               EMCredentialReference credRef = CredentialUtils.saveCredential(getAmDbCredentialSegmentBean());
               String userName = CredentialUtils.getAttributeValueFromCredRef(credRef, "DBUserName");
               if (userName == null)
               {
                  String msg = mResourceBundle.getString("INVALID_CRED");
                  throw new Exception(msg);
               } 
               else if ("sys".equalsIgnoreCase(userName) || "system".equalsIgnoreCase(userName))
               {
                  String msg = mResourceBundle.getString("INVALID_SYS_USER");
                  throw new Exception(msg);
               }
               // Reached only for an accepted user name; the saved reference replaces the current
               // one in create-like mode.
               setAmDbCredentialReference(credRef, EMCredsSegmentBean.CredSegmentMode.CREDS_SEGMENT_MODE_CREATE_LIKE);
            }
         }
      }
      catch (SQLException e)                     
      {
         // All three handlers store the root cause's localized message in mLastError and return
         // false; they differ only in the log text.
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
   
   /**
    * Set AM target name
    *
    * @param mAmTargetName AM target name
    */
   @Override
   public void setAmTargetName(String mAmTargetName)
   {
      this.mAmTargetName = mAmTargetName;
   }

   /**
    * Get AM target name
    *
    * @return mAmTargetName AM target name
    */
   @Override
   public String getAmTargetName()
   {
      return mAmTargetName;
   }
   
   /**
    * Set properties map.
    * 
    * @param mProperties Properties map
    */
   public void setProperties(Map<String, String> mProperties)
   {
      this.mProperties = mProperties;
   }

   /**
    * Get properties map.
    * 
    * @return mProperties Properties map
    */
   public Map<String, String> getProperties()
   {
      return mProperties;
   }

}
