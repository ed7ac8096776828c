package oracle.sysman.am.br.ui.replication;

import java.util.HashMap;
import java.util.Map;

import oracle.sysman.am.br.pojo.util.CredentialUtils;
import oracle.sysman.am.br.pojo.util.TargetData;
import oracle.sysman.am.br.ui.AmCredentialBean;
import oracle.sysman.emSDK.core.sec.credstore.EMCredentialReference;
import oracle.sysman.emSDK.core.sec.credstore.ui.EMCredsSegmentBean;
import oracle.sysman.emSDK.util.logging.Logger;
import oracle.sysman.emSDK.view.util.AdfUtil;

/**
 * Credential bean for VPC users on the downstream and upstream "oracle_database" targets, both
 * built in the constructor.
 */
public class ReplicationCredentialBean extends AmCredentialBean
{
   private Logger mLogger = Logger.getLogger(ReplicationCredentialBean.class);
   
   private static final String CREDS_SET_DB_CREDS_NORMAL = "DBCredsNormal";
   
   private Map<String, String> mProperties = null;
   private String mAmTargetName;
   
   /**
    * Constructor
    * 
    * @param amTargetName AM target name
    */
   public ReplicationCredentialBean(String amTargetName)
   {
      mProperties = populateProperties();
      // Initialization errors are only logged, so either segment field may stay null after
      // construction.
      initializeDBCredentialBean2(mProperties, amTargetName);
   }

   /**
    * Populate properties
    * 
    * @return prop Properties map
    */
   @Override
   protected Map<String, String> populateProperties()
   {
      Map<String, String> prop = new HashMap<String, String>();
      prop.put("TARGET_NAME", "");
      prop.put("TARGET_TYPE", "oracle_database");
      prop.put("AUTHENTICATING_TARGET_TYPE", "oracle_database");
      prop.put("TITLE", "");
      prop.put("INSTRUCTION", mResourceBundle.getString("DOWNSTREAM_AVAILABILITY_MACHINE_USER_CRED_TEXT"));
      return prop ;
   }

   /**
    * Creates no credentials segment bean; always returns null.
    * 
    * @param instanceName DB instance name
    * @param prop Properties map
    * 
    * @return null
    */
   @Override
   protected EMCredsSegmentBean initializeDBCredentialBean(String instanceName, Map<String, String> prop)
   {
      return null;
   }
   
   /**
    * Initialize downstream and upstream database credential beans.
    * 
    * @param prop Properties map
    * @param amTargetName AM target name
    */
   protected void initializeDBCredentialBean2(Map<String, String> prop, String amTargetName)
   {
      try 
      {
         setAmTargetName(amTargetName);

         if (amTargetName != null)
         {
            // Same branch as in the VPC bean: a type-only TargetData when a name is given,
            // otherwise a lookup with a null name.
            mDbTargetData = new TargetData(null, prop.get("TARGET_TYPE"));
         }
         else
         {
            // Find associated DB
            findAssociatedDbTarget(amTargetName);
         }
         
         // Create credential segment for downstream
         mAmDbCredentialSegmentBean = super.initializeDBCredentialBean("DOWNSTREAM_VPC", prop, true);
          
         // Create credential segment for upstream
         m_amDbUsCredentialSegmentBean = super.initializeDBCredentialBean("UPSTREAM_VPC", prop, true);
         // Both segments are built from the same prop, so only the upstream instruction text is
         // swapped afterwards. When upstream creation returns null, this line throws and is
         // caught, which also skips the setNewCredAllowed calls.
         m_amDbUsCredentialSegmentBean.setInstruction(mResourceBundle.getString("UPSTREAM_AVAILABILITY_MACHINE_USER_CRED_TEXT"));

         mAmDbCredentialSegmentBean.setNewCredAllowed(true);
         m_amDbUsCredentialSegmentBean.setNewCredAllowed(true);
         
      }
      catch(Exception e)
      {
         mLogger.severe(e.getMessage(), e);
      }
   }
   
   /**
    * Populate properties for import
    * 
    * @return prop Properties map
    */
   protected Map<String, String> populatePropertiesforImport()
   {
      Map<String, String> prop = new HashMap<String, String>();
      prop.put("TARGET_NAME", "");
      prop.put("TARGET_TYPE", "oracle_dblra");
      prop.put("AUTHENTICATING_TARGET_TYPE", "oracle_dblra");
      prop.put("TITLE", "");
      prop.put("INSTRUCTION", mResourceBundle.getString("DOWNSTREAM_AVAILABILITY_MACHINE_USER_CRED_IMPORT_TEXT"));
      return prop ;
   }

   
   /**
    * Get DB credentials segment bean.
    * Populate it if necessary.
    *
    * @return credsBean Credentials segment bean
    */
   @Override
   public EMCredsSegmentBean getAmDbCredentialSegmentBean()
   {
      EMCredsSegmentBean credsBean = super.getAmDbCredentialSegmentBean();
 
      if (credsBean == null)
      {
         Map<String, String> prop = populateProperties();
     
         // The local override of initializeDBCredentialBean returns null, so this fallback always
         // yields null.
         credsBean = initializeDBCredentialBean(getCredsString(), prop);
      }
      
      return credsBean;
   }
   
   /**
    * Get DB credentials segment bean for import.
    *
    * @return credsBean Credentials segment bean
    */
   public EMCredsSegmentBean getAmDbCredentialSegmentBeanImport()
   {
      // credsBean starts as null, so this branch always runs, and since initializeDBCredentialBean
      // returns null, the method returns null.
      EMCredsSegmentBean credsBean = null;
 
      if (credsBean == null)
      {
         Map<String, String> prop = populatePropertiesforImport();
     
         credsBean = initializeDBCredentialBean(getCredsString(), prop);
      }
      
      return credsBean;
   }

   /**
    * Get name of creds target name.
    *
    * @return credsTargetName Credentials target name
    */
   @Override
   protected String getCredsTargetName()
   {
      // These getters throw NullPointerException when mDbTargetData was never set.
      return mDbTargetData.getTargetName();
   }

   /**
    * Get type of creds target name.
    *
    * @return credsTargetType Credentials target type
    */
   @Override
   protected String getCredsTargetType()
   {
      return mDbTargetData.getTargetType();
   }

   /**
    * Get credentials type.
    *
    * @return credType Credentials type
    */
   @Override
   protected String getCredType()
   {
      return "DBCreds";
   }

   /**
    * Get DB creds set.
    *
    * @return credsSet Credentials set
    */
   @Override
   protected String getCredSet()
   {
      return ReplicationCredentialBean.CREDS_SET_DB_CREDS_NORMAL;
   }

   /**
    * Get additional credential configuration data.
    *
    * @return configOptions Configuration options
    */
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
         // Passes the target name, unlike the VPC bean; a new credential is saved only after
         // validation succeeds.
         state = super.getValidationStateNotPersistingConnectionInfo(getAmTargetName());
         if (state == true)
         {
            if (super.getAmDbCredentialReference().getReferenceGuid() == null)
            {
               EMCredentialReference credRef = CredentialUtils.saveCredential(getAmDbCredentialSegmentBean());
               setAmDbCredentialReference(credRef, EMCredsSegmentBean.CredSegmentMode.CREDS_SEGMENT_MODE_CREATE_LIKE);
            }
         }
      }
      catch(Exception e)
      {
         // Failures are reported in an error dialog and the method returns false instead of
         // throwing.
         mLogger.severe(e.getMessage(), new Object[0]);
         String msg = e.getLocalizedMessage();
         AdfUtil.showMessageDialog(null, AdfUtil.MESSAGE_TYPE.ERROR, msg, "");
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
