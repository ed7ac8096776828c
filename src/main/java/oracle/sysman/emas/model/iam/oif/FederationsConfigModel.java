/*
 * Backs a page that manages the peer providers of a federation's circle of trust over a JMX MBean
 * connection. initializeData checks that the target is up (skipped when the JUnit flag is set) and
 * that the user holds the Admin role. It then builds the localized version and provider-type
 * choice lists and resolves the circle-of-trust config MBean from the target's ObjectName
 * property. loadPeerProvider, addPeerProvider, dupPeerPerovider and deletePeerProvider all work
 * through that MBean, so initializeData must have completed first. The first two also mark the new
 * providers untrusted when the trusted flag is off.
 */
package oracle.sysman.emas.model.iam.oif;

import java.io.IOException;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.List;
import java.util.ResourceBundle;

import javax.management.AttributeNotFoundException;
import javax.management.InstanceNotFoundException;
import javax.management.MBeanException;
import javax.management.MBeanServerConnection;
import javax.management.ObjectName;
import javax.management.ReflectionException;
import javax.management.RuntimeMBeanException;

import oracle.sysman.emInternalSDK.sdkas.general.pojo.app.TargetUtil;
import oracle.sysman.emInternalSDK.sdkas.general.pojo.model.EMASObject;
import oracle.sysman.emSDK.emd.dtd.TargetInstance;
import oracle.sysman.emSDK.sec.targetauth.emas.WLSCheckRoleUtil;
import oracle.sysman.emSDK.util.logging.LoggerWrapper;
import oracle.sysman.emas.rsc.iam.OIFMsg;
import oracle.sysman.emas.sdk.model.LabelValuePair;

public class FederationsConfigModel extends EMASObject
{
	public static final String BEAN_NAME = "viewScope.emas_model_iam_oif_FederationsConfigModel";
	
	/**
	 * Label text for the choice lists, resolved once per instance from the locale in effect when
	 * the model is built.
	 */
	private ResourceBundle bundle = ResourceBundle.getBundle(OIFMsg.class.getName(), getLocale());
	
	/**
	 * Set when the user lacks the Admin role on the target; it is reset at the start of each
	 * initializeData, so a later authorized call clears it.
	 */
	private boolean m_notAuth = false;
	/**
	 * When true, initializeData skips the target-down check.
	 */
	private boolean m_jUnit = false;

	private static final LoggerWrapper m_log = LoggerWrapper.getLogger(FederationsConfigModel.class);
	
	/**
	 * Both the connection and the config MBean stay null until initializeData reaches its last
	 * steps, and every peer-provider operation below depends on them.
	 */
	private MBeanServerConnection m_mbeanServerConn;
	private ObjectName m_cotConfigMBean;
	
	private boolean m_createPeerProvider = false;
	private boolean m_loadPeerProvider = true;
	/**
	 * Starts true, so created or loaded providers are left as the MBean makes them unless the page
	 * clears this flag.
	 */
	private boolean m_providerTrusted = true;
	
	private List<LabelValuePair> m_providerVersionList;
	/**
	 * m_providerTypeList is not a separate list; it always points at one of the two variant lists
	 * below, chosen by getProviderTypeList.
	 */
	private List<LabelValuePair> m_providerTypeList;
	private List<LabelValuePair> m_providerTypeList_wsfed11;
	private List<LabelValuePair> m_providerTypeList_saml1x;
	
	private PeerProviders m_peerProvider;
	/**
	 * The selected type values, joined with spaces by addPeerProvider.
	 */
	private String[] m_peerProviderTypes;
	/**
	 * Uploaded metadata, read fully into a string by loadPeerProvider.
	 */
	private InputStream m_metadataString = null;
    
    @Override
    public void initializeData()
    {	
    	try {
    		
    		m_notAuth = false;
    		// A down target returns before super.initializeData, leaving the lists, provider and
    		// MBean fields null.
    		if((getJUnit() == false) && (TargetUtil.currentTargetIsDown()))
    			return;
    		if(!WLSCheckRoleUtil.checkTargetRole(this.getTargetName(), this.getTargetType(), "Admin"))
    		{
    			m_notAuth = true;
    			return;
    		}
		
			// Runs only after both gates pass, so an unauthorized user gets no loaded data.
			super.initializeData();
			
			m_peerProvider = new PeerProviders();
			// SAML1.1 as the starting version makes getProviderTypeList begin with the SAML 1.x
			// type list.
			m_peerProvider.setProviderVersion("SAML1.1");
			
			// The values here are what setProviderVersion receives from the page and what
			// getProviderTypeList compares against ("WS-Fed1.1", "OpenID2.0").
			m_providerVersionList = new ArrayList<LabelValuePair>();
			LabelValuePair labelValuePair = new LabelValuePair();
			labelValuePair = new LabelValuePair();
			labelValuePair.setLabel(bundle.getString("SAML_1_1"));//$NON-NLS-1$
			labelValuePair.setValue("SAML1.1");//$NON-NLS-1$
			m_providerVersionList.add(labelValuePair);
			labelValuePair = new LabelValuePair();
			labelValuePair.setLabel(bundle.getString("SAML_1_0"));//$NON-NLS-1$
			labelValuePair.setValue("SAML1.0");//$NON-NLS-1$
			m_providerVersionList.add(labelValuePair);
			labelValuePair = new LabelValuePair();
			labelValuePair.setLabel(bundle.getString("WS_FED_1_1"));//$NON-NLS-1$
			labelValuePair.setValue("WS-Fed1.1");//$NON-NLS-1$
			m_providerVersionList.add(labelValuePair);
			labelValuePair = new LabelValuePair();
			labelValuePair.setLabel(bundle.getString("OPENID20"));//$NON-NLS-1$
			labelValuePair.setValue("OpenID2.0");//$NON-NLS-1$
			m_providerVersionList.add(labelValuePair);
			
			//Default provider types
			m_providerTypeList = new ArrayList<LabelValuePair>();
			m_providerTypeList_saml1x = new ArrayList<LabelValuePair>();
			m_providerTypeList_wsfed11 = new ArrayList<LabelValuePair>();
			
			//Provider type
	        labelValuePair = new LabelValuePair();
	        // The idp and sp pairs are the same objects in both lists; the SAML 1.x list ends as
	        // idp, attr-auth, sp, attr-req, authn-req (5 entries) and the WS-Fed list as idp, sp
	        // (2 entries).
	        labelValuePair.setLabel(bundle.getString("IDP"));//$NON-NLS-1$
	        labelValuePair.setValue("idp");//$NON-NLS-1$
	        m_providerTypeList_saml1x.add(labelValuePair);
	        m_providerTypeList_wsfed11.add(labelValuePair);
	        
	        labelValuePair = new LabelValuePair();
	        labelValuePair.setLabel(bundle.getString("ATTR_AUTH"));//$NON-NLS-1$
	        labelValuePair.setValue("attr-auth");//$NON-NLS-1$
	        m_providerTypeList_saml1x.add(labelValuePair);
	        
	        labelValuePair = new LabelValuePair();
	        labelValuePair.setLabel(bundle.getString("SP"));//$NON-NLS-1$
	        labelValuePair.setValue("sp");//$NON-NLS-1$
	        m_providerTypeList_saml1x.add(labelValuePair);
	        m_providerTypeList_wsfed11.add(labelValuePair);
	        
	        labelValuePair = new LabelValuePair();
	        labelValuePair.setLabel(bundle.getString("ATTR_REQ"));//$NON-NLS-1$
	        labelValuePair.setValue("attr-req");//$NON-NLS-1$
	        m_providerTypeList_saml1x.add(labelValuePair);
	        
	        labelValuePair = new LabelValuePair();
	        labelValuePair.setLabel(bundle.getString("AUTHN_REQ"));//$NON-NLS-1$
	        labelValuePair.setValue("authn-req");//$NON-NLS-1$
	        m_providerTypeList_saml1x.add(labelValuePair);
	        
	        m_providerTypeList = m_providerTypeList_saml1x;
			
			// The connection must be set before initCOTConfigMbean runs, since that method passes
			// m_mbeanServerConn to the lookup.
			m_mbeanServerConn = getMasConn();
			setCotConfigMBean(this.initCOTConfigMbean()); 
			
    	}catch (Exception e) 
    	{        
    		// Failures are only logged; fields assigned before the failing step keep their values.
    		m_log.error("Exception caught in initializeData() ......");
	        m_log.error(e.getMessage());
	    }
    }
    
	/**
	 * Reads the target instance's ObjectName property, parses it, and passes its Application and
	 * Location key properties to the circle-of-trust lookup. Any exception is logged and null is
	 * returned.
	 */
	private ObjectName initCOTConfigMbean()
	{
		ObjectName cotConfig = null;
		try {
			TargetInstance instance = TargetUtil.getTargetInstance(this.getTargetName(), this.getTargetType());
		    String objName = instance.getProperty("ObjectName");
		    ObjectName oifTopologyNode = new ObjectName(objName);
			cotConfig = OIFUtils.getCircleOfTrustMbean(m_mbeanServerConn, oifTopologyNode.getKeyProperty("Application"), oifTopologyNode.getKeyProperty("Location"));
		} catch(Exception e)
		{
				m_log.error("Exception caught in initCOTConfigMbean() ......");
				m_log.error(e.getMessage());
		}
		
		return cotConfig;
	}
	
	/**
	 * Reads the metadata stream into a string and invokes loadMetadata with it and the provider
	 * description, getting back one ObjectName per loaded provider. When the provider is not
	 * trusted, each one's config MBean is fetched and its providertrusted property set to false.
	 * Exceptions propagate to the caller; "success" is returned otherwise.
	 */
	public String loadPeerProvider() throws InstanceNotFoundException, MBeanException, ReflectionException, RuntimeMBeanException, IOException
	{
		String metadataString = OIFUtils.convertsInputStreamToString(getMetadataString());
		ObjectName[] loadedPeerProviders = (ObjectName[]) m_mbeanServerConn.invoke(
				getCotConfigMBean(), 
				"loadMetadata", new Object[] {metadataString, this.getPeerProvider().getDescription()}, new String[] {"java.lang.String", "java.lang.String"});
		if(isProviderTrusted() != true){
			for(ObjectName peerProvider : loadedPeerProviders){
				ObjectName peerProviderConfig = (ObjectName) m_mbeanServerConn.invoke(peerProvider, 
						"retrieveConfig", new Object[] {}, new String[] {});
				OIFUtils.putProperty(m_mbeanServerConn, peerProviderConfig, "providertrusted", "false", "boolean");
			}
			
		}
		
		return "success";
	}
	
	/**
	 * Joins the chosen types with single spaces and invokes createPeerProvider with the
	 * description, provider ID, types and version, returning the ID that was entered.
	 */
	public String addPeerProvider() throws InstanceNotFoundException, IOException, MBeanException, ReflectionException, AttributeNotFoundException{
		
		String providerTypes = "";
		for(String str : getPeerProviderTypes()){
			providerTypes += str + " ";
		}
		// Removes the trailing space the loop leaves: {"idp", "sp"} builds "idp sp " and becomes
		// "idp sp"; an empty array yields "".
		providerTypes = providerTypes.trim();
		ObjectName newPeerProvider = (ObjectName) m_mbeanServerConn.invoke(getCotConfigMBean(), 
				"createPeerProvider", new Object[] {getPeerProvider().getDescription(), getPeerProvider().getProviderID(), providerTypes, getPeerProvider().getProviderVersion()}, new String[] {"java.lang.String", "java.lang.String", "java.lang.String", "java.lang.String"});
		if(isProviderTrusted() != true){
			ObjectName newPeerProviderConfig = (ObjectName) m_mbeanServerConn.invoke(newPeerProvider, 
					"retrieveConfig", new Object[] {}, new String[] {});
			OIFUtils.putProperty(m_mbeanServerConn, newPeerProviderConfig, "providertrusted", "false", "boolean");
		}
		
		return getPeerProvider().getProviderID();
	}
	
	/**
	 * Reads each existing provider's ProviderID attribute and returns true at the first exact,
	 * case-sensitive match with the entered ID; no providers or no match gives false.
	 */
	public boolean dupPeerPerovider() throws InstanceNotFoundException, MBeanException, ReflectionException, IOException, AttributeNotFoundException{
		String providerId = "";
		ArrayList<ObjectName> peerProviderObjects = OIFUtils.retrievePeerProviders(m_mbeanServerConn, getCotConfigMBean());
		for(ObjectName peerProviderObj : peerProviderObjects){
			providerId = (String) OIFUtils.getAttribute(m_mbeanServerConn, peerProviderObj, "ProviderID");
			if(getPeerProvider().getProviderID().compareTo(providerId) == 0){
				return true;
			}
		}
		return false;
	}
	
	/**
	 * Invokes destroyPeerProvider and returns the Boolean the MBean reports. Any exception,
	 * including one from unboxing a null result inside the try, is logged and turns into false.
	 */
	public boolean deletePeerProvider(String providerID)
	{
		try {
			
			Boolean success = (Boolean) m_mbeanServerConn.invoke(getCotConfigMBean(), 
				"destroyPeerProvider", new Object[] {providerID}, new String[] {"java.lang.String"});			
			return success;
		} catch (Exception e) 
		{        
	        m_log.error("Exception caught in deletePeerProvider() ......");
	        m_log.error(e.getMessage());
	    }
		return false;
	}
	
	public void setCotConfigMBean(ObjectName m_cotConfigMBean) {
		this.m_cotConfigMBean = m_cotConfigMBean;
	}

	public ObjectName getCotConfigMBean() {
		return m_cotConfigMBean;
	}
	
	public List<LabelValuePair> getProviderVersionList() {
		return m_providerVersionList;
	}
	
	public void setProviderTypeList(List<LabelValuePair> m_providerTypeList) {
		this.m_providerTypeList = m_providerTypeList;
	}

	/**
	 * Chooses the type list from the current provider version. For WS-Fed1.1 or OpenID2.0 it also
	 * clears the attr-auth, attr-req and authn-req flags on the provider, since those types are
	 * absent from the two-entry list. For example, "OpenID2.0" clears all three and returns idp
	 * and sp. Any other version gets the five-entry SAML 1.x list.
	 */
	public List<LabelValuePair> getProviderTypeList() {
		if(getPeerProvider() == null){ // before initializeData
			return m_providerTypeList;
		}else if(getPeerProvider().getProviderVersion().equals("WS-Fed1.1") || getPeerProvider().getProviderVersion().equals("OpenID2.0")){
			getPeerProvider().setAttrAuth(false);
			getPeerProvider().setAttrReq(false);
			getPeerProvider().setAuthnReq(false);
			m_providerTypeList = m_providerTypeList_wsfed11;
		}else{
			m_providerTypeList = m_providerTypeList_saml1x;
		}
		return m_providerTypeList;
	}
	
	public List<LabelValuePair> getProviderTypeList_wsfed11() {
		return m_providerTypeList_wsfed11;
	}
	
	public List<LabelValuePair> getProviderTypeList_saml1x() {
		return m_providerTypeList_saml1x;
	}
	
	public void setCreatePeerProvider(boolean m_createPeerProvider) {
		this.m_createPeerProvider = m_createPeerProvider;
	}

	public boolean isCreatePeerProvider() {
		return m_createPeerProvider;
	}
	
	public void setLoadPeerProvider(boolean loadPeerProvider) {
		this.m_loadPeerProvider = loadPeerProvider;
	}

	public boolean isLoadPeerProvider() {
		return m_loadPeerProvider;
	}
	
	public void setProviderTrusted(boolean providerTrusted) {
		this.m_providerTrusted = providerTrusted;
	}

	public boolean isProviderTrusted() {
		return m_providerTrusted;
	}
	
	public void setPeerProvider(PeerProviders peerProvider) {
		this.m_peerProvider = peerProvider;
	}

	public PeerProviders getPeerProvider() {
		return m_peerProvider;
	}
	
	public void setPeerProviderTypes(String[] peerProviderTypes) {
		this.m_peerProviderTypes = peerProviderTypes;
	}

	public String[] getPeerProviderTypes() {
		return m_peerProviderTypes;
	}
	
	public void setMetadataString(InputStream metadataString) {
		this.m_metadataString = metadataString;
	}

	public InputStream getMetadataString() {
		return m_metadataString;
	}
	
	/**
	 * Queries the target state on each call, unlike the not-authorized flag, which is fixed when
	 * initializeData runs.
	 */
	public boolean isDown() 
	{
		return TargetUtil.currentTargetIsDown();
	}
	
	public boolean isNotAuth() 
	{
		return m_notAuth;
	}
	
	public void setJUnit(boolean jUnit) {
		m_jUnit = jUnit;
	}

	public boolean getJUnit() {
		return m_jUnit;
	}
}
