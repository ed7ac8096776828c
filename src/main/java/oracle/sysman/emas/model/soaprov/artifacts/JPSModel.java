/*
 * Fetches the JPS policy-store and credential-store provider settings of a source and a
 * destination WebLogic domain and keeps them in four StoreProviderInfo objects for a page flow.
 * initializeData creates those objects and looks up the TrainModel, which supplies the domain
 * names and the host and domain credentials. initializeData2 then calls getJPSProviderInfo once
 * per domain, and that method runs fetchStoreProviderInfo once per store type. Each fetch runs a
 * Perl script through the domain's EMD client, reads its SUCCESS:<xml> output, and copies element
 * values into the given object in place. The four getters run initializeData2 on first use, and
 * m_initialized records that it finished.
 */
package oracle.sysman.emas.model.soaprov.artifacts;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.sql.Connection;
import java.util.Map;
import java.util.ResourceBundle;

import javax.xml.parsers.DocumentBuilder;
import javax.xml.parsers.DocumentBuilderFactory;

import oracle.sysman.emInternalSDK.sdkas.general.pojo.model.EMASObject;
import oracle.sysman.emInternalSDK.sdkas.general.pojo.plugin.FMWPlugin;
import oracle.sysman.emSDK.app.exception.EMSystemException;
import oracle.sysman.emSDK.app.exception.LocalizedMessage;
import oracle.sysman.emSDK.app.exception.MessageType;
import oracle.sysman.emSDK.emd.comm.CommException;
import oracle.sysman.emSDK.emd.comm.EMDClient;
import oracle.sysman.emSDK.emd.comm.RemoteOperationException;
import oracle.sysman.emSDK.emd.comm.RemoteOperationInputStream;
import oracle.sysman.emSDK.emd.dtd.TargetInstance;
import oracle.sysman.emSDK.model.util.EMObjectUtil;
import oracle.sysman.emSDK.tgt.targetaccess.TargetManager;
import oracle.sysman.emSDK.util.logging.Logger;
import oracle.sysman.emas.model.security.JpsMXBeanUtil;
import oracle.sysman.emas.model.security.StoreProviderInfo;
import oracle.sysman.emas.model.soaprov.util.CommonUtil;
import oracle.sysman.emas.model.sslconfig.WalletUtil;
import oracle.sysman.emas.rsc.soaprov.artifacts.SOAProvMsg;

import org.w3c.dom.Document;
import org.w3c.dom.Element;
import org.w3c.dom.NodeList;

public class JPSModel extends EMASObject {
	/**
	 * Key in the same pageFlowScope form as the key used to look up the TrainModel in
	 * initializeData.
	 */
	public static final String BEAN_NAME = "pageFlowScope.emas_soaprov_JPSModel";
	// Logger
	private static final Logger s_log = Logger.getLogger("oracle.sysman.emas.soaprov");
	// Resource Bundle to hold all the resources.
	private ResourceBundle m_rscBundle;

	/**
	 * Supplies the provisioning-from-reference flag, the domain target names and the host and
	 * domain credentials that initializeData2 reads.
	 */
	private TrainModel m_trainModel;

	// Store provider info
	private StoreProviderInfo dstCredinfo;
	private StoreProviderInfo dstPolicyinfo;
	private StoreProviderInfo srcCredinfo;
	private StoreProviderInfo srcPolicyinfo;
	
	private Map<String, String> mapStoreTypes;
	/**
	 * Set only after initializeData2 finishes without an exception, so a failed load is tried
	 * again on the next getter call.
	 */
	private boolean m_initialized = false;

	/**
	 * Must run before initializeData2 or any getter. It creates the four StoreProviderInfo objects
	 * that fetchStoreProviderInfo fills in place, and it looks up m_trainModel, which
	 * initializeData2 dereferences.
	 */
	@Override
	public void initializeData() {
		// Initialize the resource bundle
		m_rscBundle = ResourceBundle.getBundle(SOAProvMsg.class.getName(), getLocale());
		m_trainModel = (TrainModel) EMObjectUtil.getEMObject("pageFlowScope.emas_soaprov_TrainModel");

		mapStoreTypes = JpsMXBeanUtil.prepareStoreTypeMap();
		srcCredinfo = new StoreProviderInfo();
		srcPolicyinfo = new StoreProviderInfo();
		dstPolicyinfo = new StoreProviderInfo();
		dstCredinfo = new StoreProviderInfo();
				
	}

	
	/**
	 * Source stores are fetched only when provisioning from a reference, and before the
	 * destination. Otherwise srcCredinfo and srcPolicyinfo stay as the empty objects made by
	 * initializeData. Destination stores are always fetched.
	 */
	public void initializeData2() {
		s_log.finest("Entering JPSModel.initializeData2()");
		
		// get the store provider information
		try {
			
			// get the jps information from the source domain if provisioning from refernce is enabled
			if(m_trainModel.isProvFromReference()) {
				// Source
				String srcDomainTargetName = m_trainModel.getSourceDomainName();
				String srcHostUser = m_trainModel.getSourceAdminHostUserName();
				String srcHostPassword = m_trainModel.getSourceAdminHostPassword();
				String srcDomainUser = m_trainModel.getSourceDomainUserName();
				String srcDomainPassword = m_trainModel.getSourceDomainPassword();
				
				getJPSProviderInfo(srcCredinfo, srcPolicyinfo, srcDomainTargetName, srcHostUser, srcHostPassword, srcDomainUser, srcDomainPassword);
			}
			
			String destDomainTargetName = m_trainModel.getDestDomainName();
			String destHostUser = m_trainModel.getDestAdminHostUserName();
			String destHostPassword = m_trainModel.getDestAdminHostPassword();
			String destDomainUser = m_trainModel.getDestDomainUserName();
			String destDomainPassword = m_trainModel.getDestDomainPassword();
			
			getJPSProviderInfo(dstCredinfo, dstPolicyinfo, destDomainTargetName, destHostUser, destHostPassword, destDomainUser, destDomainPassword);
			
		} catch(Exception e) {
			// Any failure is logged and rethrown as an EMSystemException, leaving m_initialized
			// false. This includes the plain Exception raised for script output that is not
			// SUCCESS.
			LocalizedMessage detailedMsg = new LocalizedMessage(
                    WalletUtil.getExceptionMessage(e));
            s_log.severe(WalletUtil.getExceptionMessage(e), e);// NOPMD
            // Wrap Exception into EMSystemException.
            throw new EMSystemException(MessageType.ERROR, detailedMsg, detailedMsg, e);//NOPMD	
		}
		m_initialized = true;
	}
	
	
	
	/**
	 * Fetches the policy store before the credential store for one domain. If the policy fetch
	 * throws, the credential object is left untouched.
	 */
	public void getJPSProviderInfo(StoreProviderInfo credinfo,StoreProviderInfo policyinfo, String domainTargetName, 
			String hostUser, String hostPassword, String domainUser, 
			String domainPassword) throws Exception {
		
		fetchStoreProviderInfo("POLICY_STORE", policyinfo, domainTargetName, hostUser, hostPassword, domainUser,
				domainPassword);
			
		fetchStoreProviderInfo("CREDENTIAL_STORE", credinfo, domainTargetName, hostUser, hostPassword, domainUser, domainPassword);
			
		
	}
	
	
	/**
	 * Returns storeInfo after filling it, or null without any lookup when storeType is null or
	 * empty. The domain name must resolve to a weblogic_domain target, since its serviceURL and
	 * WebLogicHome properties are read straight away.
	 */
	public StoreProviderInfo fetchStoreProviderInfo(final String storeType, StoreProviderInfo storeInfo,
			final String domainTargetName, final String hostUserName,
			final String hostPassword, final String wlUserName,
			final String wlPassword) throws Exception {

		if (storeType == null || storeType.equals("")) {
			return null;
		}

		Connection connection = getConnection();
		TargetManager tgtManager = TargetManager.getInstance();
		// Get the TargetInstance for WebLogic Domain.
		TargetInstance tgtInstance = tgtManager.getTargetInstance(
				domainTargetName, SOAProvConstants.WEBLOGIC_DOMAIN);
		
		String adminServiceURL =  tgtInstance.getProperty("serviceURL");
		String weblogicHome = tgtInstance.getProperty("WebLogicHome");
		
		String emdURL = CommonUtil.getEMDUrl(connection, domainTargetName,
				SOAProvConstants.WEBLOGIC_DOMAIN);
		
		// The WebLogic user name and password go to the script as two newline-terminated lines on
		// the operation's input stream, not as arguments. The host user and password are passed to
		// remoteOperation separately.
		StringBuffer inputValues = new StringBuffer();
		inputValues.append(wlUserName).append("\n").append(wlPassword)
				.append("\n");
		byte[] inputData = inputValues.toString().getBytes();

		EMDClient client = EMDClient.createRemoteEMDClient(emdURL);

		RemoteOperationInputStream jpsStream = null;
		try {
			// The script gets the admin service URL, the store type and the WebLogic home as
			// arguments. Each of the three failure kinds below is logged and wrapped the same way.
			jpsStream = client
					.remoteOperation(hostUserName, hostPassword,
							FMWPlugin.getPluginId(), "%perlbin%/perl",
							new String[] {
									"%plugin_root%/scripts/soaprov_storeinfo.pl",
									adminServiceURL, storeType, weblogicHome},
							new ByteArrayInputStream(inputData));
		} catch (CommException e) {
			LocalizedMessage detailedMsg = new LocalizedMessage(
					WalletUtil.getExceptionMessage(e));
			s_log.severe(WalletUtil.getExceptionMessage(e), e);

			// Wrap Exception into EMSystemException.
			throw new EMSystemException(MessageType.ERROR, detailedMsg,
					detailedMsg, e);
		} catch (RemoteOperationException e) {
			LocalizedMessage detailedMsg = new LocalizedMessage(
					WalletUtil.getExceptionMessage(e));
			s_log.severe(WalletUtil.getExceptionMessage(e), e);// NOPMD
			// Wrap Exception into EMSystemException.
			throw new EMSystemException(MessageType.ERROR, detailedMsg,
					detailedMsg, e);
		} catch (IOException e) {
			LocalizedMessage detailedMsg = new LocalizedMessage(
					WalletUtil.getExceptionMessage(e));
			s_log.severe(WalletUtil.getExceptionMessage(e), e);// NOPMD
			// Wrap Exception into EMSystemException.
			throw new EMSystemException(MessageType.ERROR, detailedMsg,
					detailedMsg, e);
		}
		// Reads the whole script output; the bytes are collected and decoded with the platform
		// charset once at the end, so a multibyte character split across chunks stays whole.
		byte[] buf = new byte[1024];
		ByteArrayOutputStream buffer1 = new ByteArrayOutputStream();
		int nread = 0;
		try {
			nread = jpsStream.read(buf);
			while (nread >= 0) {
				buffer1.write(buf, 0, nread);
				nread = jpsStream.read(buf);
			}

		} catch (IOException e) {
			LocalizedMessage detailedMsg = new LocalizedMessage(
					WalletUtil.getExceptionMessage(e));
			s_log.severe(WalletUtil.getExceptionMessage(e), e);// NOPMD
			// Wrap Exception into EMSystemException.
			throw new EMSystemException(MessageType.ERROR, detailedMsg,
					detailedMsg, e);
		} finally {
			try {
				// A close failure is only logged at finest level, so it cannot replace an
				// exception already thrown from the read loop.
				jpsStream.close();
			} catch (Exception e) {
				s_log.finest("Unable to close remote operation stream");
			}
		}
		String result = buffer1.toString();
		String xmlstr = null;
		// Script output has the form SUCCESS:<xml>
		if (result != null && result.trim().startsWith("SUCCESS")) {
			// Everything after the first colon is kept as the XML.
			String[] tokens = result.split(":", 2);
			// Output of just SUCCESS with no colon leaves xmlstr null, so storeInfo is returned
			// unchanged. For example, SUCCESS:<Scope>a:b</Scope> yields the XML
			// <Scope>a:b</Scope>, with its inner colon kept.
			if (tokens.length > 1) {
				xmlstr = tokens[1];
			}

		} else {
			// The whole script output becomes the exception message, which initializeData2 then
			// logs and wraps.
			throw new Exception(result);
		}
		// When the output does not start with SUCCESS, an exception is raised and storeInfo is
		// not changed.
		if (xmlstr != null) {
			ByteArrayInputStream bys = new ByteArrayInputStream(xmlstr
					.getBytes());
			DocumentBuilderFactory docBuilderFactory = DocumentBuilderFactory
					.newInstance();
			// A document that carries a DOCTYPE makes parse throw, and entity references are left
			// unexpanded.
			docBuilderFactory.setFeature(
					"http://apache.org/xml/features/disallow-doctype-decl", true);
			docBuilderFactory.setExpandEntityReferences(false);
			DocumentBuilder docBuilder = docBuilderFactory
					.newDocumentBuilder();
			Document doc = docBuilder.parse(bys);
			// normalize text representation
			doc.getDocumentElement().normalize();
			// Location is set here first and replaced later by SubscriberLocation when that value
			// is non-blank. Elements missing from the XML come back null from getValue and are
			// stored as null.
			storeInfo.setLocation(getValue(doc, "Location"));
			storeInfo.setServiceInstanceName(getValue(doc,
					"ServiceInstanceName"));
			storeInfo.setStore_purpose(storeType);
			storeInfo.setProviderName(getValue(doc, "ProviderName"));
			storeInfo.setProviderDescription(getValue(doc,
					"ProviderDescription"));
			storeInfo.setProviderClass(getValue(doc, "ProvderClass"));
			storeInfo.setStoreType(getValue(doc, "StoreType"));
			storeInfo.setProviderType(getValue(doc, "ProviderType"));
			
              // RealName, SubscriberLocation and LDAPUrl overwrite only when non-blank, so a blank
              // or missing element keeps whatever the object already held.
              String realName = getValue(doc, "RealName");
              if(realName!=null && !realName.trim().equals("")) {
            	  storeInfo.setRealmName(realName);
              }
              
              String subscriberLocation = getValue(doc, "SubscriberLocation");
              if(subscriberLocation!=null && !subscriberLocation.trim().equals("")) {
            	  storeInfo.setLocation(subscriberLocation);
              }
              
              String ldapUrl = getValue(doc, "LDAPUrl");
              if(ldapUrl!=null && !ldapUrl.trim().equals("")) {
            	  storeInfo.setLdapUrl(ldapUrl);
              }
              
              storeInfo.setScope(getValue(doc, "Scope"));

			// Only the exact string true sets configured; TRUE, a missing element or any other
			// value clears it.
			String isConfigured = getValue(doc, "Configured");
			if ("true".equals(isConfigured)) {
				storeInfo.setConfigured(true);
			} else {
				storeInfo.setConfigured(false);
			}
		}
		if (s_log.isFinerEnabled()) {
			s_log.exiting("JpsMXBeanUtil", "fetchStoreProviderInfo",
					new Object[] { storeInfo });
		}
		return storeInfo;
	}

	/**
	 * @param dstCredinfo the dstCredinfo to set
	 */
	public void setDstCredinfo(StoreProviderInfo dstCredinfo) {
		this.dstCredinfo = dstCredinfo;
	}

	/**
	 * @return the dstCredinfo
	 */
	public StoreProviderInfo getDstCredinfo() {
		// Each getter loads all four objects on first use. Setters do not mark the model loaded,
		// so a later getter still runs initializeData2, which fills whichever object the setter
		// put in place.
		if(!m_initialized) {
			initializeData2();
		}
		return dstCredinfo;
	}

	/**
	 * @param dstPolicyinfo the dstPolicyinfo to set
	 */
	public void setDstPolicyinfo(StoreProviderInfo dstPolicyinfo) {
		this.dstPolicyinfo = dstPolicyinfo;
	}

	/**
	 * @return the dstPolicyinfo
	 */
	public StoreProviderInfo getDstPolicyinfo() {
		if(!m_initialized) {
			initializeData2();
		}
		return dstPolicyinfo;
	}

	/**
	 * @param srcCredinfo the srcCredinfo to set
	 */
	public void setSrcCredinfo(StoreProviderInfo srcCredinfo) {
		this.srcCredinfo = srcCredinfo;
	}

	/**
	 * @return the srcCredinfo
	 */
	public StoreProviderInfo getSrcCredinfo() {
		if(!m_initialized) {
			initializeData2();
		}
		return srcCredinfo;
	}

	/**
	 * @param srcPolicyinfo the srcPolicyinfo to set
	 */
	public void setSrcPolicyinfo(StoreProviderInfo srcPolicyinfo) {
		this.srcPolicyinfo = srcPolicyinfo;
	}

	/**
	 * @return the srcPolicyinfo
	 */
	public StoreProviderInfo getSrcPolicyinfo() {
		if(!m_initialized) {
			initializeData2();
		}
		return srcPolicyinfo;
	}
	

	/**
	 * Static pass-through to CommonUtil.getEMDUrl; fetchStoreProviderInfo calls CommonUtil
	 * directly instead.
	 */
	public static String getEMDUrl(Connection conn, String targetName,
			                       String targetType) {
		 return CommonUtil.getEMDUrl(conn, targetName, targetType);
	}

	/**
	 * Returns the trimmed text of the first child node of the first element with the given tag. It
	 * returns null when there is no such element, when the element has no children, or when its
	 * first child has a null node value, such as a nested element. For example, <Scope> domain
	 * </Scope> yields domain.
	 */
	private static String getValue(Document doc, String name) {
		String val = null;
		NodeList locList = doc.getElementsByTagName(name);
		Element locElem = (Element) locList.item(0);
		if (locElem != null) {
			NodeList textLocList = locElem.getChildNodes();
			if (textLocList.getLength() > 0 && textLocList.item(0).getNodeValue() != null) {
				val = textLocList.item(0).getNodeValue().trim();
			}
		}
		return val;
	}


}
