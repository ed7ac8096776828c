/*
 * Holds the choices a user makes across the steps of a SOA provisioning flow. These cover
 * provisioning from a reference domain or from a gold image, source and destination domain and
 * admin-host credentials, and gold-image save and load settings. They also cover the chosen
 * artifact types and artifacts, and the policy-store, credential-store and LDAP settings. Most
 * members are plain accessors, but the artifact setters also work out the show flags a view reads
 * to decide which tables and sections to display. setSelectedArtifactTypes sets all six flags from
 * type names, and setSelectedComposites, setSelectedOwsmPolicies and setSelectedOwsmTemplates then
 * recompute their own flag, so the type list must be set before those three receive a non-empty
 * list. isGoldImageAlreadyExists asks the software library, through the current execution context,
 * whether a gold-image jar of the chosen name is already stored.
 */
package oracle.sysman.emas.model.soaprov.artifacts;

import java.sql.Connection;
import java.util.List;
import java.util.ResourceBundle;

import oracle.sysman.emInternalSDK.sdkas.general.pojo.model.EMASObject;
import oracle.sysman.emSDK.app.EMExecutionContext;
import oracle.sysman.emSDK.swlib.component.Component;
import oracle.sysman.emSDK.util.logging.Logger;
import oracle.sysman.emas.model.soaprov.util.CommonUtil;
import oracle.sysman.emas.rsc.soaprov.artifacts.SOAProvMsg;

public class TrainModel extends EMASObject
{
   // Beans value expression that refer to this object
   public static final String BEAN_NAME = "pageFlowScope.emas_soaprov_TrainModel";

   private static final Logger s_log = Logger.getLogger("oracle.sysman.emas.soaprov");
   /**
    * Stays null until initializeData runs; it then holds the SOAProvMsg messages for the locale
    * returned by getLocale.
    */
   private ResourceBundle m_rscBundle;

	private String m_procGuid;
	private DomainInfo m_sourceDomainInfo;
	private DomainInfo m_DestDomainInfo;
	
	/**
	 * ProvisionType has exactly two values, so setProvFromReference and isProvFromReference can
	 * treat provType as a boolean.
	 */
	public static enum ProvisionType {REFERENCE, GOLD_IMAGE};
	public static enum CredentialsType {PREFERRED, OVERRIDE};
	public static enum LocationType {SW_LIBRARY, FILE_SYSTEM, GOLD_IMAGE};
	
	private ProvisionType provType;
	
	/**
	 * Connection and credential values are kept exactly as the view supplies them; nothing in this
	 * class validates, trims or checks them.
	 */
	private String sourceDomainName;
	private CredentialsType sourceDomainCredsType;
	private String sourceDomainUserName;
	private String sourceDomainPassword;

	private CredentialsType sourceAdminHostCredsType;
	private String sourceAdminHostUserName;
	private String sourceAdminHostPassword;
	private String sourceAdminHostPrivateKey;
	private String sourceAdminHostPublicKey;
	
	private boolean saveGoldImage;
	private boolean saveGoldImageSelectedByUser;
	private String saveGoldImageName;
	private String saveGoldImageLocation;
	/**
	 * Written only by isGoldImageAlreadyExists, which recomputes it on every call; there is no
	 * setter.
	 */
	private boolean goldImageAlreadyExists;

	private String provFromGoldImageLocation;
	private String goldImageInternalPath;
	private String provFromGoldImageMetadataXml;
	
	/**
	 * Package-private, unlike the other fields, so classes in this package can reach it directly
	 * as well as through getGoldImageMetadata.
	 */
	GoldImageMetaData m_goldImageMetadata;

	private String srcHostName;
	private String srcPort;

	private String destDomainName;
	private String destDomainUserName;
	private String destDomainPassword;
	private String destAdminHostUserName;
	private String destAdminHostPassword;
	private String destAdminHostPrivateKey;
	private String destAdminHostPublicKey;
	private String dstHostName;
	private String dstPort;
	
	/**
	 * Holds type names matched by exact string: JPS, OWSM_POLICIES, COMPOSITES, B2B and HUMANWF.
	 * The three selected-artifact setters read it, so it must be non-null before any of them gets
	 * a non-empty list.
	 */
	private List<String> selectedArtifactTypes;
	private List<CompositeMetaData> selectedComposites;
	private List<WSPolicyMetaData> selectedOwsmPolicies;
	private List<AssertionTemplateMetaData> selectedOwsmTemplates;
	
	private boolean m_migratePolicyStore;
	private boolean m_migrateCredStore;
	private boolean m_configureSecProvider;
	
	/**
	 * LDAP connection settings; the port is held as a String, like srcPort and dstPort, with no
	 * parsing or range check here.
	 */
	private String m_ldapServerType;
	private String m_host;
	private String m_port;
	private boolean m_useSSL;
	private String m_userDN;
	
	private String tempProviderUrl;
	
	public void setSaveGoldImageName(String saveGoldImageName)
	{
		this.saveGoldImageName = saveGoldImageName;
	}

	public String getSaveGoldImageName()
	{
		return saveGoldImageName;
	}

	public void setSaveGoldImageLocation(String saveGoldImageLocation)
	{
		this.saveGoldImageLocation = saveGoldImageLocation;
	}

	public String getSaveGoldImageLocation()
	{
		return saveGoldImageLocation;
	}

	public void setProvFromGoldImageLocation(String provFromGoldImageLocation)
	{
		this.provFromGoldImageLocation = provFromGoldImageLocation;
	}

	public String getProvFromGoldImageLocation()
	{
		return provFromGoldImageLocation;
	}
	
	public void setGoldImageInternalPath(String goldImageInternalPath)
	{
		this.goldImageInternalPath = goldImageInternalPath;
	}

	public String getGoldImageInternalPath()
	{
		return goldImageInternalPath;
	}
	
	/**
	 * Recomputes the answer on every call rather than returning the stored field, so a changed
	 * name or location is always reflected. Any exception from the context, the connection or the
	 * lookup is swallowed, and the method then returns false.
	 */
	public boolean isGoldImageAlreadyExists()
	{
		try{
			goldImageAlreadyExists = false; //Need to clear the old ones
			String emUser = EMExecutionContext.getExecutionContext().getEMUser();
			Connection conn = EMExecutionContext.getExecutionContext().getConnection();
			// The component name is the gold-image name with .jar appended, so MyImage is looked
			// up as MyImage.jar under saveGoldImageLocation, as seen by the current EM user; a
			// non-null result means it exists.
			Component cmpt = CommonUtil.checkIfCompExist(conn, saveGoldImageLocation, saveGoldImageName+".jar" , emUser);
			if (cmpt != null)
				goldImageAlreadyExists = true;
		}catch(Exception e){
		}
		return goldImageAlreadyExists;
	}

	public void setProvFromGoldImageMetadataXml(String provFromGoldImageMetadataXml)
	{
		this.provFromGoldImageMetadataXml = provFromGoldImageMetadataXml;
	}

	public String getProvFromGoldImageMetadataXml()
	{
		return provFromGoldImageMetadataXml;
	}

	public void setShowCompositeTable(boolean showCompositeTable)
	{
		this.showCompositeTable = showCompositeTable;
	}

	public boolean isShowCompositeTable()
	{
		return showCompositeTable;
	}
	
	public void setShowWSPolicyTable(boolean showWSPolicyTable)
	{
		this.showWSPolicyTable = showWSPolicyTable;
	}

	public boolean isShowWSPolicyTable()
	{
		return showWSPolicyTable;
	}
	
	public void setShowAssertionTemplateTable(boolean showAssertionTemplateTable)
	{
		this.showAssertionTemplateTable = showAssertionTemplateTable;
	}

	public boolean isShowAssertionTemplateTable()
	{
		return showAssertionTemplateTable;
	}

	public void setShowJpsTable(boolean showJpsTable)
	{
		this.showJpsTable = showJpsTable;
	}

	public boolean isShowJpsTable()
	{
		return showJpsTable;
	}

	public void setShowB2bInfo(boolean showB2bInfo)
	{
		this.showB2bInfo = showB2bInfo;
	}

	public boolean isShowB2bInfo()
	{
		return showB2bInfo;
	}

	public void setShowHwfInfo(boolean showHwfInfo)
	{
		this.showHwfInfo = showHwfInfo;
	}

	public boolean isShowHwfInfo()
	{
		return showHwfInfo;
	}
	
	public void setHwfArtifactsTypes(List<String> hwfArtifactsTypes)
	{
		this.hwfArtifactsTypes = hwfArtifactsTypes;
	}
	
	public List<String> getHwfArtifactsTypes()
	{
		return hwfArtifactsTypes;
	}

	public void setSelectedHwfArtifacts(List<String> selectedHwfArtifacts)
	{
		this.selectedHwfArtifacts = selectedHwfArtifacts;
	}

	public List<String> getSelectedHwfArtifacts()
	{
		return selectedHwfArtifacts;
	}

	/**
	 * All six flags start false. setSelectedArtifactTypes or a selected-artifact setter recomputes
	 * them, and the public setters above let a page override any of them directly.
	 */
	private boolean showCompositeTable = false;
	private boolean showWSPolicyTable = false;
	private boolean showAssertionTemplateTable = false;
	private boolean showJpsTable = false;
	private boolean showB2bInfo = false;
	private boolean showHwfInfo = false;
	/**
	 * selectedHwfArtifacts holds the entry names tested by the three isHwf...Selected methods,
	 * which need it to be non-null.
	 */
	private List<String> hwfArtifactsTypes;
	private List<String> selectedHwfArtifacts;

    /**
     * Loads the resource bundle for the current locale.
     */
    @Override
    public void initializeData()
    {
    	s_log.finest("Entering TrainModel.initializeData()");
        // getLocale is inherited from EMASObject; ResourceBundle.getBundle throws
        // MissingResourceException if no SOAProvMsg bundle can be found for that locale or as a
        // fallback.
        m_rscBundle = ResourceBundle.getBundle(SOAProvMsg.class.getName(), getLocale());
    }

	public void setDestDomainName(String destDomainName)
	{
		this.destDomainName = destDomainName;
	}

	public String getDestDomainName()
	{
		return destDomainName;
	}
	
	public void setSourceDomainInfo(DomainInfo sourceDomainInfo)
	{
		this.m_sourceDomainInfo = sourceDomainInfo;
	}

	public DomainInfo getSourceDomainInfo()
	{
		return m_sourceDomainInfo;
	}
	
	public void setDestDomainInfo(DomainInfo destDomainInfo)
	{
		this.m_DestDomainInfo = destDomainInfo;
	}

	public DomainInfo getDestDomainInfo()
	{
		return m_DestDomainInfo;
	}

	public void setProvType(ProvisionType provType)
	{
		this.provType = provType;
	}
	
	public ProvisionType getProvType()
	{
		return provType;
	}
	
	/**
	 * true maps to REFERENCE and false to GOLD_IMAGE, so this overwrites any value set earlier
	 * through setProvType.
	 */
	public void setProvFromReference(boolean provFromReference)
	{
		this.provType = (provFromReference?ProvisionType.REFERENCE:ProvisionType.GOLD_IMAGE);
	}

	/**
	 * A provType that was never set is null and reads as false here, the same as GOLD_IMAGE.
	 */
	public boolean isProvFromReference()
	{
		return this.provType == ProvisionType.REFERENCE;
	}

	public void setSourceDomainName(String sourceDomainName)
	{
		this.sourceDomainName = sourceDomainName;
	}

	public String getSourceDomainName()
	{
		return sourceDomainName;
	}

	public void setSourceDomainCredsType(CredentialsType sourceDomainCredsType)
	{
		this.sourceDomainCredsType = sourceDomainCredsType;
	}

	public CredentialsType getSourceDomainCredsType()
	{
		return sourceDomainCredsType;
	}
	
	public void setSourceDomainUserName(String sourceDomainUserName)
	{
		this.sourceDomainUserName = sourceDomainUserName;
	}

	public String getSourceDomainUserName()
	{
		return sourceDomainUserName;
	}

	public void setSourceDomainPassword(String sourceDomainPassword)
	{
		this.sourceDomainPassword = sourceDomainPassword;
	}

	public String getSourceDomainPassword()
	{
		return sourceDomainPassword;
	}
	
	public void setSourceAdminHostCredsType(CredentialsType sourceAdminHostCredsType)
	{
		this.sourceAdminHostCredsType = sourceAdminHostCredsType;
	}

	public CredentialsType getSourceAdminHostCredsType()
	{
		return sourceAdminHostCredsType;
	}

	public void setSourceAdminHostUserName(String sourceAdminHostUserName)
	{
		this.sourceAdminHostUserName = sourceAdminHostUserName;
	}

	public String getSourceAdminHostUserName()
	{
		return sourceAdminHostUserName;
	}

	public void setSourceAdminHostPassword(String sourceAdminHostPassword)
	{
		this.sourceAdminHostPassword = sourceAdminHostPassword;
	}

	public String getSourceAdminHostPassword()
	{
		return sourceAdminHostPassword;
	}

	public void setSourceAdminHostPrivateKey(String sourceAdminHostPrivateKey)
	{
		this.sourceAdminHostPrivateKey = sourceAdminHostPrivateKey;
	}
	
	public String getSourceAdminHostPrivateKey()
	{
		return sourceAdminHostPrivateKey;
	}

	public void setSourceAdminHostPublicKey(String sourceAdminHostPublicKey)
	{
		this.sourceAdminHostPublicKey = sourceAdminHostPublicKey;
	}

	public String getSourceAdminHostPublicKey()
	{
		return sourceAdminHostPublicKey;
	}

	
	public void setSaveGoldImage(boolean saveGoldImage)
	{
		this.saveGoldImage = saveGoldImage;
	}

	public boolean isSaveGoldImage()
	{
		return saveGoldImage;
	}

	public void setSaveGoldImageSelectedByUser(boolean saveGoldImageSelectedByUser)
	{
		this.saveGoldImageSelectedByUser = saveGoldImageSelectedByUser;
	}

	public boolean isSaveGoldImageSelectedByUser()
	{
		return saveGoldImageSelectedByUser;
	}

	public void setDestAdminHostUserName(String destAdminHostUserName)
	{
		this.destAdminHostUserName = destAdminHostUserName;
	}

	public String getDestAdminHostUserName()
	{
		return destAdminHostUserName;
	}

	public void setDestAdminHostPassword(String destAdminHostPassword)
	{
		this.destAdminHostPassword = destAdminHostPassword;
	}

	public String getDestAdminHostPassword()
	{
		return destAdminHostPassword;
	}

	public void setDestAdminHostPrivateKey(String destAdminHostPrivateKey)
	{
		this.destAdminHostPrivateKey = destAdminHostPrivateKey;
	}

	public String getDestAdminHostPrivateKey()
	{
		return destAdminHostPrivateKey;
	}

	public void setDestAdminHostPublicKey(String destAdminHostPublicKey)
	{
		this.destAdminHostPublicKey = destAdminHostPublicKey;
	}

	public String getDestAdminHostPublicKey()
	{
		return destAdminHostPublicKey;
	}

	public void setDstHostName(String dstHostName)
	{
		this.dstHostName = dstHostName;
	}

	public String getDstHostName()
	{
		return dstHostName;
	}

	public void setDstPort(String dstPort)
	{
		this.dstPort = dstPort;
	}

	public String getDstPort()
	{
		return dstPort;
	}

	public void setSrcHostName(String srcHostName)
	{
		this.srcHostName = srcHostName;
	}

	public String getSrcHostName()
	{
		return srcHostName;
	}

	public void setSrcPort(String srcPort)
	{
		this.srcPort = srcPort;
	}

	public String getSrcPort()
	{
		return srcPort;
	}

	public void setDestDomainUserName(String destDomainUserName)
	{
		this.destDomainUserName = destDomainUserName;
	}

	public String getDestDomainUserName()
	{
		return destDomainUserName;
	}

	public void setDestDomainPassword(String destDomainPassword)
	{
		this.destDomainPassword = destDomainPassword;
	}

	public String getDestDomainPassword()
	{
		return destDomainPassword;
	}

	public void setTempProviderUrl(String tempProviderUrl)
	{
		this.tempProviderUrl = tempProviderUrl;
	}

	public String getTempProviderUrl()
	{
		return tempProviderUrl;
	}

	/**
	 * The table shows only when at least one composite is passed and COMPOSITES is among the
	 * chosen types. For example, types [JPS] with two composites still hide it, and an empty list
	 * hides it even if COMPOSITES was chosen. The flag is computed before the list is stored, and
	 * the list is kept by reference.
	 */
	public void setSelectedComposites(List<CompositeMetaData> selectedComposites)
	{
		if((selectedComposites!=null)&&(!selectedComposites.isEmpty())&&(selectedArtifactTypes.contains("COMPOSITES"))){
			setShowCompositeTable(true);
		}else{
			setShowCompositeTable(false);
		}	
		this.selectedComposites = selectedComposites;
	}

	public List<CompositeMetaData> getSelectedComposites()
	{
		return selectedComposites;
	}

	/**
	 * Same rule as for composites: the policy table shows only for a non-empty list while
	 * OWSM_POLICIES is among the chosen types.
	 */
	public void setSelectedOwsmPolicies(List<WSPolicyMetaData> selectedOwsmPolicies)
	{
		if((selectedOwsmPolicies!=null)&&(!selectedOwsmPolicies.isEmpty())&&(selectedArtifactTypes.contains("OWSM_POLICIES"))){
			setShowWSPolicyTable(true);
		}else{
			setShowWSPolicyTable(false);
		}
		this.selectedOwsmPolicies = selectedOwsmPolicies;
	}

	public List<WSPolicyMetaData> getSelectedOwsmPolicies()
	{
		return selectedOwsmPolicies;
	}

	/**
	 * Templates are gated on OWSM_POLICIES, not on a type of their own, so the policy and template
	 * tables both depend on that one choice.
	 */
	public void setSelectedOwsmTemplates(List<AssertionTemplateMetaData> selectedOwsmTemplates)
	{
		if((selectedOwsmTemplates!=null)&&(!selectedOwsmTemplates.isEmpty())&&(selectedArtifactTypes.contains("OWSM_POLICIES"))){
			setShowAssertionTemplateTable(true);
		}else{
			setShowAssertionTemplateTable(false);
		}
		this.selectedOwsmTemplates = selectedOwsmTemplates;
	}

	public List<AssertionTemplateMetaData> getSelectedOwsmTemplates()
	{
		return selectedOwsmTemplates;
	}
	
	public void setMigratePolicyStore(boolean migratePolicyStore)
	{
		m_migratePolicyStore = migratePolicyStore;
	}

	public boolean isMigratePolicyStore()
	{
		return m_migratePolicyStore;
	}

	public void setMigrateCredStore(boolean migrateCredStore)
	{
		m_migrateCredStore = migrateCredStore;
	}

	public boolean isMigrateCredStore()
	{
		return m_migrateCredStore;
	}

	public void setConfigureSecProvider(boolean configureSecProvider)
	{
		m_configureSecProvider = configureSecProvider;
	}

	public boolean isConfigureSecProvider()
	{
		return m_configureSecProvider;
	}

	public void setLdapServerType(String ldapServerType)
	{
		m_ldapServerType = ldapServerType;
	}

	public String getLdapServerType()
	{
		return m_ldapServerType;
	}

	public void setHost(String host)
	{
		m_host = host;
	}
	
	public String getHost()
	{
		return m_host;
	}

	public void setPort(String port)
	{
		m_port = port;
	}

	public String getPort()
	{
		return m_port;
	}

	public void setUseSSL(boolean useSSL)
	{
		m_useSSL = useSSL;
	}

	public boolean isUseSSL()
	{
		return m_useSSL;
	}

	public void setUserDN(String userDN)
	{
		m_userDN = userDN;
	}

	public String getUserDN()
	{
		return m_userDN;
	}

	/**
	 * Each contains check sets its flag both ways, so calling again with a shorter list hides
	 * sections that were shown before. A null list leaves every flag as it was and only clears the
	 * stored field. OWSM_POLICIES turns on both the policy and the template table. For example,
	 * [COMPOSITES, B2B] shows the composite table and the B2B section, and hides the JPS, OWSM and
	 * human-workflow sections. A composite table shown here reflects only the type; a later
	 * setSelectedComposites with an empty list hides it again.
	 */
	public void setSelectedArtifactTypes(List<String> selectedArtifactTypes)
	{
		if(selectedArtifactTypes!=null){
			if(selectedArtifactTypes.contains("JPS")){
				setShowJpsTable(true);
			}else{
				setShowJpsTable(false);
			}	
			if(selectedArtifactTypes.contains("OWSM_POLICIES")){
				setShowWSPolicyTable(true);
				setShowAssertionTemplateTable(true);
			}else{
				setShowWSPolicyTable(false);
				setShowAssertionTemplateTable(false);
			}	
			if(selectedArtifactTypes.contains("COMPOSITES")){
				setShowCompositeTable(true);
			}else{
				setShowCompositeTable(false);
			}	
			if(selectedArtifactTypes.contains("B2B")){
				setShowB2bInfo(true);
			}else{
				setShowB2bInfo(false);
			}	
			if(selectedArtifactTypes.contains("HUMANWF")){
				setShowHwfInfo(true);
			}else{
				setShowHwfInfo(false);
			}	
			
		}
		this.selectedArtifactTypes = selectedArtifactTypes;
	}

	public List<String> getSelectedArtifactTypes()
	{
		return selectedArtifactTypes;
	}
	
	public void setProcGuid(String procGuid)
	{
		m_procGuid = procGuid;
	}

	public String getProcGuid()
	{
		return m_procGuid;
	}

	public void setGoldImageMetadata(GoldImageMetaData goldImageMetadata)
	{
		m_goldImageMetadata = goldImageMetadata;
	}

	public GoldImageMetaData getGoldImageMetadata()
	{
		return m_goldImageMetadata;
	}

	/**
	 * Exact, case-sensitive match against the stored entries; selectedHwfArtifacts must be set
	 * before any of these three checks is called.
	 */
	public boolean isHwfViewsSelected()
	{	
		return selectedHwfArtifacts.contains("Views");
	}
	
	public boolean isHwfFlexFieldsSelected()
	{	
		return selectedHwfArtifacts.contains("FlexFieldMappings");
	}
	
	public boolean isHwfAttributeLabelsSelected()
	{	
		return selectedHwfArtifacts.contains("AttributeLabels");
	}
}
