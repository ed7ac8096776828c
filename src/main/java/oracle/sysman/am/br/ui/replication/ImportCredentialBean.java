/*
 * Builds credential-entry segments for the oracle_dblra type and exposes a separate import
 * segment, whose credential reference this class returns in place of the inherited one. The
 * constructor fills a properties map. getImportCredentialSegmentBean later feeds that map, with
 * the target name and type fields, into initializeDBCredentialBean3 on first access. Validation
 * runs the inherited check against the AM target name and saves a credential that has no GUID yet.
 * Setup failures are only logged; validation failures are also shown in an error dialog and give
 * false.
 */
package oracle.sysman.am.br.ui.replication;

import java.util.HashMap;
import java.util.Map;

import oracle.sysman.am.br.pojo.util.CredentialUtils;
import oracle.sysman.am.br.ui.AmCredentialBean;
import oracle.sysman.emSDK.core.sec.credstore.EMCredentialException;
import oracle.sysman.emSDK.core.sec.credstore.EMCredentialObjectFactory;
import oracle.sysman.emSDK.core.sec.credstore.EMCredentialReference;
import oracle.sysman.emSDK.core.sec.credstore.ui.EMCredsSegmentBean;
import oracle.sysman.emSDK.util.logging.Logger;
import oracle.sysman.emSDK.view.util.AdfUtil;

public class ImportCredentialBean extends AmCredentialBean
{
   private Logger mLogger = Logger.getLogger(ImportCredentialBean.class);
   
   /**
    * initializeDBCredentialBean3 reads only TITLE, INSTRUCTION and AUTHENTICATING_TARGET_TYPE from
    * this map, and takes the target name and type from its parameters instead.
    */
   private Map<String, String> mProperties = null;
   private String m_target;
   /**
    * Default type for the import segment's setTarget call; m_target starts null, so without an
    * earlier setTarget the segment is bound to a null name of this type.
    */
   private String m_type = "oracle_dblra";
   
   /**
    * Import Credential CbSegment
    */
   private EMCredsSegmentBean m_importCredentialSegmentBean = null;

   public ImportCredentialBean()
   {

      mProperties = populateProperties();
   }

   @Override
   protected Map<String, String> populateProperties()
   {
      Map<String, String> prop = new HashMap<String, String>();
      prop.put("TARGET_NAME", "");
      prop.put("TARGET_TYPE", "oracle_dblra");
      prop.put("AUTHENTICATING_TARGET_TYPE", "oracle_dblra");
      prop.put("TITLE", null);
      prop.put("INSTRUCTION", mResourceBundle.getString("CREDENTIAL_PROFILE_INSTRUCTION"));
      
      return prop ;
   }

   /**
    * Binds the AM target, looks up its associated database and builds the inherited DB segment
    * under the instance name DOWNSTREAM_ADMIN; an exception is only logged and leaves
    * mAmDbCredentialSegmentBean unchanged.
    */
   protected void initializeDBCredentialBean2(Map<String, String> prop, String amTargetName)
   {
      try 
      {
         setAmTargetName(amTargetName);
         
         // Find associated DB
         findAssociatedDbTarget(amTargetName);
       
         // Create credential segment
         mAmDbCredentialSegmentBean = super.initializeDBCredentialBean("DOWNSTREAM_ADMIN", prop);
      }
      catch(Exception e)
      {
         mLogger.severe(e.getMessage(), e);
      }
   }
   
   public void initializeDBCredentialBean3(Map<String, String> prop){
	   // Binds the import segment to no target name and the oracle_dblra type.
	   initializeDBCredentialBean3(prop, null, "oracle_dblra");
   }
   
   public void initializeDBCredentialBean3(Map<String, String> prop, String targetName, String targetType)
   {
      try 
      {
           // Create credential segment
           m_importCredentialSegmentBean = EMCredentialObjectFactory.createCredsSegmentBean("ImportCredential");
           // Settings go onto the new bean in order and are committed by applyInputSettings at the
           // end; if a step throws, the field already holds this partly configured bean, so the
           // lazy getter will not build it again.
           m_importCredentialSegmentBean.setTitle(prop.get("TITLE"));
           m_importCredentialSegmentBean.setInstruction(prop.get("INSTRUCTION"));
           m_importCredentialSegmentBean.setMode(EMCredsSegmentBean.CredSegmentMode.CREDS_SEGMENT_MODE_EDIT_MODE);
           m_importCredentialSegmentBean.setStripeName("TARGETS");

           m_importCredentialSegmentBean.setAuthenticatingTargetType(prop.get("AUTHENTICATING_TARGET_TYPE"));
           m_importCredentialSegmentBean.setNewCredAllowed(true);

           m_importCredentialSegmentBean.setSearchByCredSet(false);
           m_importCredentialSegmentBean.setSearchByCredName(false);
           m_importCredentialSegmentBean.setShowTestButton(true);
           
           // Type and set limits are applied only when the inherited getters return non-null.
           if (getCredType() != null)
           {
              m_importCredentialSegmentBean.setSupportedCredTypes(new String[]{getCredType()});          
           }
           if (getCredSet() != null)
           {
              m_importCredentialSegmentBean.setSupportedCredSets(new String[]{getCredSet()});
           }

           m_importCredentialSegmentBean.setTarget(targetName, targetType);

           m_importCredentialSegmentBean.setPasswordVerificationAllowed(true);
           m_importCredentialSegmentBean.setAlwaysSaveNewCred(true);

           // getConfigOptions is overridden below to return a constant, so this option is always
           // added as true.
           if (getConfigOptions() != null)
           {
               m_importCredentialSegmentBean.addConfigOption(getConfigOptions(), "true");
           }

           if (getFilterCriteria() != null)
           {
              m_importCredentialSegmentBean.setFilterCriteria(getFilterCriteria());
           }
           m_importCredentialSegmentBean.applyInputSettings();
           
           
      }
      catch(Exception e)
      {
         mLogger.severe(e.getMessage(), e);
      }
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
 
      // When the inherited segment is null, a fresh one is built from newly populated properties;
      // this method only returns it and does not assign it to a field here.
      if (credsBean == null)
      {
         Map<String, String> prop = populateProperties();
     
         credsBean = initializeDBCredentialBean(getCredsString(), prop);
      }
      
      return credsBean;
   }
   
   @Override
	public EMCredentialReference getAmDbCredentialReference() throws EMCredentialException {
	   // Reads from the import segment rather than the inherited DB segment, and yields null until
	   // that segment has been built, for example by getImportCredentialSegmentBean.
	   if ( m_importCredentialSegmentBean != null)
	   {
			return m_importCredentialSegmentBean.getCredentialReference(true);
	   }
	   else
	   {
		   return null;
	   }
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
         state = super.getValidationStateNotPersistingConnectionInfo2(getAmTargetName());
         if (state == true)
         {
            // The super call skips this class's override, so the GUID checked belongs to the
            // inherited DB segment's reference; a null GUID makes the code save that segment's
            // credential and store the returned reference in create-like mode.
            if (super.getAmDbCredentialReference().getReferenceGuid() == null)
            {
               EMCredentialReference credRef = CredentialUtils.saveCredential(getAmDbCredentialSegmentBean());
               setAmDbCredentialReference(credRef, EMCredsSegmentBean.CredSegmentMode.CREDS_SEGMENT_MODE_CREATE_LIKE);
            }
         }
      }
      catch(Exception e)
      {
         // Any failure is logged, shown to the user in an error dialog with its localized message,
         // and turns the result to false.
         mLogger.severe(e.getMessage(), new Object[0]);
         String msg = e.getLocalizedMessage();
         AdfUtil.showMessageDialog(null, AdfUtil.MESSAGE_TYPE.ERROR, msg, "");
         state = false;
      }

      return state;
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

	/**
	 * Set the importCredentialSegmentBean
	 * @param m_importCredentialSegmentBean Import credential segment bean
	 */
	public void setImportCredentialSegmentBean(
			EMCredsSegmentBean m_importCredentialSegmentBean) {
		this.m_importCredentialSegmentBean = m_importCredentialSegmentBean;
	}

	/**
	 * Get import Credential Segment Bean, creating it if necessary
	 * @return Import credential segment bean
	 */
	public EMCredsSegmentBean getImportCredentialSegmentBean() {
		// Built lazily from mProperties, m_target and m_type on first access, so setProperties,
		// setTarget and setType must be called before then to affect the segment.
		if (m_importCredentialSegmentBean == null){
			initializeDBCredentialBean3(mProperties, m_target, m_type);
		}
		return m_importCredentialSegmentBean;
	}

	/**
	 * Set Target entity
	 * @param m_target Target name
	 */
	public void setTarget(String m_target) {
		this.m_target = m_target;
	}

	/**
	 * Get Target entity
	 * @return Target name
	 */
	public String getTarget() {
		return m_target;
	}

	/**
	 * Set the Target entity type
	 * @param m_type Target type
	 */
	public void setType(String m_type) {
		this.m_type = m_type;
	}

	/**
	 * Get the Target entity type
	 * @return Target type
	 */
	public String getType() {
		return m_type;
	}
}
