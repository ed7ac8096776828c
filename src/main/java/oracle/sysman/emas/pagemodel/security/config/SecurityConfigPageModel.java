/*
 * Backs the page that shows a WebLogic domain's security setup: whether SSO is configured and by
 * which provider, the list of store providers, the trust-service keystore and alias, and an
 * optional link back to a calling target. initializeData loads the message bundle, then loadData
 * reads everything through the SecurityConfigAdminBean held in view scope and through JPS MBeans
 * on the MAS connection, and finally the console URL is fetched. rscBundle must be loaded before
 * loadData, getProviderTypeLabel or customizePageTemplateModel run, since all of them read labels
 * from it. loadData reads callerTarget, callerType and providerUpdated, so those take effect only
 * if they are set before it runs.
 */
package oracle.sysman.emas.pagemodel.security.config;

import java.util.List;
import java.util.ResourceBundle;
import java.util.StringTokenizer;

import javax.management.MBeanServerConnection;
import javax.management.ObjectName;

import oracle.sysman.emInternalSDK.sdkas.general.pojo.app.TargetUtil;
import oracle.sysman.emSDK.app.exception.EMSystemException;
import oracle.sysman.emSDK.app.exception.MessageType;
import oracle.sysman.emSDK.emd.dtd.TargetInstance;
import oracle.sysman.emSDK.model.util.EMObjectUtil;
import oracle.sysman.emSDK.pagemodel.PageTemplateModel;
import oracle.sysman.emSDK.pagemodel.TemplateModelCustomization;
import oracle.sysman.emSDK.util.logging.Logger;
import oracle.sysman.emas.model.security.EMJpsASObject;
import oracle.sysman.emas.model.security.JpsMXBeanUtil;
import oracle.sysman.emas.model.security.WLSUtil;
import oracle.sysman.emas.model.security.config.LoginModuleInfo;
import oracle.sysman.emas.model.security.config.SSOInfo;
import oracle.sysman.emas.model.security.config.SecurityConfigAdminBean;
import oracle.sysman.emas.model.security.config.SecurityProviderInfo;
import oracle.sysman.emas.rsc.security.SecurityLogMsg;
import oracle.sysman.emas.rsc.security.config.SecurityConfigMsg;

/**
 * Corresponding page model for the page where a user configures the security for WebLogic domain.
 */
public class SecurityConfigPageModel extends EMJpsASObject implements
		TemplateModelCustomization {
	/**
	 * Messages logged here are keys such as "EM-01051", resolved against SecurityLogMsg rather
	 * than the page's own bundle.
	 */
	private static Logger s_log = Logger.getLogger(
			"oracle.sysman.emas.security",
			"oracle.sysman.emas.rsc.security.SecurityLogMsg");

	public static final String BEAN_NAME = "viewScope.emas_pagemodel_security_securityConfig";
	private ResourceBundle rscBundle;
	private boolean ssoConfigured;
	private String ssoProviderType;
	private String ssoProviderTypeLabel;
	private String tssKeystore;
	private String tssAlias;
	private boolean tssConfigured;
	private String tssConfiguredMsg;
	private LoginModuleInfo selectedAllLoginModuleObj;
	/**
	 * Only the exact string "true" makes loadData set bUpdated; null or any other text, even
	 * "TRUE", yields false.
	 */
	private String providerUpdated = null;
	private boolean bUpdated = false;
	private SecurityProviderInfo selectedSPInfo = null;
	private List<SecurityProviderInfo> securityProviderList;
	/**
	 * True while a non-XML store provider is selected; loadData resets it to false on every load.
	 */
	private boolean editing = false;
	private String callerTarget;
	private String callerType;
	/**
	 * Set by loadData only when both caller fields are non-empty and name a target that resolves.
	 */
	private boolean showRelatedLink = false;
	private String wlsConsoleURL = null;

	public SecurityConfigPageModel() {
	}

	@Override
	public void initializeData() {
		super.initializeData();
		// The bundle is loaded first because loadData and the final title message both read from
		// it.
		try {
			rscBundle = loadResourceBundle(SecurityConfigMsg.class.getName());
			loadData();
			wlsConsoleURL = WLSUtil.getWLSConsoleURL(getMasConn(),
					this.getTargetName(), this.getTargetType());

		} catch (Exception e) {
			// The error text comes from SecurityLogMsg, so it can still be built when the page
			// bundle itself failed to load.
			s_log.severe("EM-01051", e);
			ResourceBundle rb = loadResourceBundle(SecurityLogMsg.class
					.getName());
			throwsEMSystemException(rb.getString("EM-01051"), e);
		}
		// The class name is passed as a format argument; if the title text has no format
		// specifier, String.format ignores it and the title is logged unchanged.
		String msg = String.format(
				rscBundle.getString("SECURITY_CONFIG_TITLE"),
				new Object[] { SecurityConfigPageModel.class.getName() });
		s_log.info(msg, new Object[0]);
	}

	private void loadData() {
		try {
			SecurityConfigAdminBean model = getModelObject();
			// Nothing on the page can be read without the model bean, so its absence is reported
			// with ERROR_MSG_MODELOBJ_NOT_FOUND.
			if (model == null) {
				throwsEMSystemException(
						rscBundle
								.getString("ERROR_MSG_MODELOBJ_NOT_FOUND"),
						null);
			}
			bUpdated = ((providerUpdated != null) && (providerUpdated
					.equals("true")));
			editing = false;

			SSOInfo ssoInfo = model.fetchSSOConfig();
			// A null SSOInfo means SSO is not set up; empty strings rather than null keep the type
			// and label getters non-null for the page.
			if (ssoInfo == null) {
				ssoConfigured = false;
				ssoProviderType = "";
				ssoProviderTypeLabel = "";
			} else {
				ssoConfigured = true;
				ssoProviderType = ssoInfo.getProviderType();
				ssoProviderTypeLabel = getProviderTypeLabel(ssoProviderType);
			}

			// fetch store providers
			securityProviderList = model.fetchStoreProviderList();

			// check whether there is target page linked to this security page
			if ((callerTarget != null) && (callerTarget.length() > 0)
					&& (callerType != null) && (callerType.length() > 0)) {
				// Both caller strings must be non-empty before the lookup; for example, a caller
				// target with an empty caller type skips the lookup and hides the link.
				TargetInstance tgt = TargetUtil.getTargetInstance(
						callerTarget, callerType);
				this.showRelatedLink = (tgt != null);
			} else
				this.showRelatedLink = false;

			// The JPS configuration and keystore object names for this target are both needed by
			// tssConfiguration.
			MBeanServerConnection mbconn = getMasConn();
			ObjectName jpsConfig = JpsMXBeanUtil.queryJPSConfigObjectName(
					mbconn, getTargetName(), getTargetType());

			ObjectName keyConfig = JpsMXBeanUtil.queryKeystoreObjectName(
					mbconn, getTargetName(), getTargetType());

			// Reset before the attempt so a value from an earlier load cannot survive a failed
			// read.
			tssConfigured = false;
			try {
				String s = JpsMXBeanUtil.tssConfiguration(mbconn, jpsConfig,
						keyConfig);
				// tssConfigured is set before the result is split; a value with fewer than two
				// comma-separated tokens makes the catch below clear it, the keystore and the alias,
				// and swap in the not-configured message.
				tssConfigured = true;

				// For a result such as "ks1,alias1" the keystore becomes "ks1" and the alias
				// "alias1"; any tokens after the second are ignored.
				StringTokenizer s1 = new StringTokenizer(s, ",");
				tssConfiguredMsg = rscBundle.getString("TSS_CONFIGURED");
				tssKeystore = s1.nextToken();
				tssAlias = s1.nextToken();
			} catch (Exception e) {
				// Any failure here, including the MBean call itself, only marks the trust service
				// as not configured instead of failing the whole page.
				tssConfigured = false;
				tssKeystore = null;
				tssAlias = null;
				tssConfiguredMsg = rscBundle.getString("TSS_NOT_CONFIGURED");
			}
		} catch (Exception e) {
			// An EMSystemException is rebuilt as an ERROR-type exception that keeps its concise
			// and detail text; any other exception is reported under ERROR_MSG_INITIALIZE_DATA.
			if ((e instanceof EMSystemException)) {
				EMSystemException eme = (EMSystemException) e;
				throw new EMSystemException(MessageType.ERROR,
						eme.getConciseMessage(), eme.getDetailMessage());
			}

			String msg = rscBundle.getString("ERROR_MSG_INITIALIZE_DATA");
			throwsEMSystemException(msg, e);
		}
	}

	/**
	 * Matching is exact and case-sensitive: "OAM" and "OSSO" get their own labels, null or empty
	 * gives "", and every other value, such as "oam", is labelled as a custom provider.
	 */
	private String getProviderTypeLabel(String type) {
		if ((type == null) || (type.length() == 0))
			return "";
		if (type.equals("OAM"))
			return rscBundle.getString("OAM_PROVIDER");
		if (type.equals("OSSO")) {
			return rscBundle.getString("OSSO_PROVIDER");
		}
		return rscBundle.getString("CUSTOM_PROVIDER");
	}

	/**
	 * Reads the title from rscBundle, so it depends on initializeData having loaded the bundle.
	 */
	public PageTemplateModel customizePageTemplateModel(
			PageTemplateModel pageTempl) {
		pageTempl.setPageTitle(rscBundle.getString("SECURITY_CONFIG_TITLE"));
		return pageTempl;
	}

	/**
	 * The model bean is looked up again on every call rather than cached in a field.
	 */
	private SecurityConfigAdminBean getModelObject() {
		return (SecurityConfigAdminBean) EMObjectUtil.getEMObject("viewScope.emas_model_security_securityConfig");
	}

	/**
	 * Does nothing without a selected module or a model bean; the module is deleted by name only,
	 * and securityProviderList and the other page fields are not reloaded afterwards.
	 */
	public void deleteLoginModule() {
		if (selectedAllLoginModuleObj == null) {
			return;
		}
		SecurityConfigAdminBean modelobj = getModelObject();
		if (modelobj != null) {
			modelobj.deleteLoginModule(selectedAllLoginModuleObj.getName());
		}
	}

	/**
	 * The argument must be non-null because its store type is read at once; only the exact store
	 * type "XML" leaves editing off.
	 */
	public void setSelectedSPInfo(SecurityProviderInfo selectedSPInfo) {
		this.selectedSPInfo = selectedSPInfo;
		if (selectedSPInfo.getStoreType().equals("XML"))
			editing = false;
		else
			editing = true;
	}

	public void setProviderUpdated(String newproviderUpdated) {
		providerUpdated = newproviderUpdated;
	}

	public String getProviderUpdated() {
		return providerUpdated;
	}

	/**
	 * loadData recomputes this from providerUpdated, so a value set here lasts only until the next
	 * load.
	 */
	public void setBUpdated(boolean newbUpdated) {
		bUpdated = newbUpdated;
	}

	public boolean isBUpdated() {
		return bUpdated;
	}

	public void setRscBundle(ResourceBundle rscBundle) {
		this.rscBundle = rscBundle;
	}

	public ResourceBundle getRscBundle() {
		return rscBundle;
	}

	public SecurityProviderInfo getSelectedSPInfo() {
		return selectedSPInfo;
	}

	public void setSecurityProviderList(
			List<SecurityProviderInfo> securityProviderList) {
		this.securityProviderList = securityProviderList;
	}

	public List<SecurityProviderInfo> getSecurityProviderList() {
		return securityProviderList;
	}

	public void setSelectedAllLoginModuleObj(
			LoginModuleInfo selectedAllLoginModuleObj) {
		this.selectedAllLoginModuleObj = selectedAllLoginModuleObj;
	}

	public LoginModuleInfo getSelectedAllLoginModuleObj() {
		return selectedAllLoginModuleObj;
	}

	public void setCallerTarget(String callerTarget) {
		this.callerTarget = callerTarget;
	}

	public String getCallerTarget() {
		return callerTarget;
	}

	public void setCallerType(String callerType) {
		this.callerType = callerType;
	}

	public String getCallerType() {
		return callerType;
	}

	public void setEditing(boolean editing) {
		this.editing = editing;
	}

	public boolean isEditing() {
		return editing;
	}

	/**
	 * Filled in during initializeData after loadData succeeds; it stays null before then.
	 */
	public String getWLSConsoleURL() {
		return wlsConsoleURL;
	}

	public void setShowRelatedLink(boolean showRelatedLink) {
		this.showRelatedLink = showRelatedLink;
	}

	public boolean isShowRelatedLink() {
		return showRelatedLink;
	}

	public void setSsoConfigured(boolean ssoConfigured) {
		this.ssoConfigured = ssoConfigured;
	}

	public boolean isSsoConfigured() {
		return ssoConfigured;
	}

	public void setSsoProviderType(String ssoProviderType) {
		this.ssoProviderType = ssoProviderType;
	}

	public String getSsoProviderType() {
		return ssoProviderType;
	}

	/**
	 * Has no setter; the label is derived from the provider type only inside loadData.
	 */
	public String getSsoProviderTypeLabel() {
		return ssoProviderTypeLabel;
	}

	public void setTssConfiguredMsg(String tssConfiguredMsg) {
		this.tssConfiguredMsg = tssConfiguredMsg;
	}

	public String getTssConfiguredMsg() {
		return tssConfiguredMsg;
	}

	/**
	 * loadData overwrites the keystore, alias, message and configured flag on every load, so
	 * values set through these setters do not outlive it.
	 */
	public void setTssKeystore(String tssKeystore) {
		this.tssKeystore = tssKeystore;
	}

	public String getTssKeystore() {
		return tssKeystore;
	}

	public void setTssAlias(String tssAlias) {
		this.tssAlias = tssAlias;
	}

	public String getTssAlias() {
		return tssAlias;
	}

	public void setTssConfigured(boolean tssConfigured) {
		this.tssConfigured = tssConfigured;
	}

	public boolean isTssConfigured() {
		return tssConfigured;
	}
}
