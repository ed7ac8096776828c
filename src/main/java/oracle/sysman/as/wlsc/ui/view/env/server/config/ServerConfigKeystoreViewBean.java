/*
 * Backs the server keystore settings page. It fetches the keystore bean from the view-scoped model
 * and exposes render flags that choose which keystore field groups appear. It also saves changes,
 * showing a confirmation or an error popup, and picks a navigation outcome by target type. Each
 * flag getter fetches the bean again through getServerConfigKeystoreBean, so every flag reads the
 * model's current bean.
 */
package oracle.sysman.as.wlsc.ui.view.env.server.config;

import oracle.sysman.as.wlsc.model.cvo.env.server.config.ServerConfigKeystoreBean;
import oracle.sysman.as.wlsc.model.env.server.config.ServerConfigKeystoreModelBean;
import oracle.sysman.as.wlsc.model.handles.JMXHandle;
import oracle.sysman.as.wlsc.ui.view.BaseViewBean;
import oracle.sysman.as.wlsc.ui.view.utils.GeneralViewUtils;
import oracle.sysman.emSDK.util.logging.Logger;
import oracle.sysman.emas.sdk.changemgmt.view.ChangeCenterViewUtil;
import oracle.sysman.emas.sdk.picFramework.deploy.GeneralUtil;

public class ServerConfigKeystoreViewBean extends BaseViewBean {

	public static final String PROPERTY_FILE_NAME_GLOBAL = "oracle.sysman.as.wlsc.model.rsc.global";

	public static final String PROPERTY_FILE_NAME_WLSCOMMON = "oracle.sysman.as.wlsc.model.rsc.WLSCommon";

	public static final String PROPERTY_FILE_NAME_CORE = "oracle.sysman.as.wlsc.model.rsc.core";

	public static final String PROPERTY_FILE_NAME_SERVER = "oracle.sysman.as.wlsc.model.rsc.env.server.serverMsg";

	private static final Logger LOG = Logger.getLogger(ServerConfigKeystoreViewBean.class, PROPERTY_FILE_NAME_SERVER);

	/**
	 * Name to identify this view bean when it is registered as a managed bean.
	 */
	public static final String BEAN_NAME = "oracle_sysman_as_wlsc_ui_view_env_server_config_ServerConfigKeystoreViewBean";

	public ServerConfigKeystoreViewBean() {
	}

	@Override
	public String getPageTitle() {
		return getPageTitle((JMXHandle) getJMXHandle(), "settings.for");
	}

	@Override
	public String getModelBeanName() {
		return "viewScope.oracle_sysman_as_wlsc_model_env_server_config_ServerConfigKeystoreModelBean";
	}

	@Override
	public String getMsgResourceClassName() {
		return PROPERTY_FILE_NAME_SERVER;
	}

	public ServerConfigKeystoreBean getServerConfigKeystoreBean() {

		try {
			// getModel resolves the bean named in getModelBeanName, and a wrong type throws here
			// and is caught below.
			ServerConfigKeystoreModelBean model = (ServerConfigKeystoreModelBean) getModel();
			if (model == null) {
				return null;
			}
			// Get bean from model
			return model.getServerConfigKeystoreBean();

		} catch (Exception e) {
			// Failures are logged and the method returns null instead of throwing.
			LOG.severe("Error in ServerConfigKeystoreViewBean in method getServerConfigKeystoreBean() : ", e);
		}
		return null;
	}

	/**
	 * Java standard trust fields show whenever the Java render flag is set. Otherwise they show
	 * unless the bean reports KSS is used for demo. For example, java false with useKSSForDemo
	 * true gives false.
	 */
	public boolean getDisplayJavaStandardTrustKeyFields() {

		if (getJavaRender()) {
			return true;
		}

		ServerConfigKeystoreBean cvo = getServerConfigKeystoreBean();

		// Equivalent to the negation of isUseKSSForDemo.
		return (cvo.isUseKSSForDemo()) ? false : true;
	}
	
	public boolean getCustomIdentityRender(){
		
		ServerConfigKeystoreBean svrConkeystoreBean = getServerConfigKeystoreBean();
		
		return svrConkeystoreBean.isCustomIndentityFieldRender();
	}
	
	public boolean getCustomTrustRender(){
		
		ServerConfigKeystoreBean svrConkeystoreBean = getServerConfigKeystoreBean();
		
		return svrConkeystoreBean.isCustomTrustFieldRender();
	}
	
	public boolean getDemoRender(){
		
		ServerConfigKeystoreBean svrConkeystoreBean = getServerConfigKeystoreBean();
		
		return svrConkeystoreBean.isDemoFieldRender();
	}
	
	/**
	 * Also consulted first by getDisplayJavaStandardTrustKeyFields.
	 */
	public boolean getJavaRender(){
		
		ServerConfigKeystoreBean svrConkeystoreBean = getServerConfigKeystoreBean();
		
		return svrConkeystoreBean.isJavaFieldRender();
	}

	/**
	 * Returns a navigation outcome whether the save succeeded or failed, so the page navigates
	 * after the confirmation or the error popup.
	 */
	public String saveKeystoreChange() {
		
        try {
			// get model bean for this view bean
			ServerConfigKeystoreModelBean model = (ServerConfigKeystoreModelBean) getModel();
			if (model == null) {
				// Thrown inside the try, so a missing model reaches the user through the same
				// error popup as a failed save.
				throw new IllegalArgumentException(getLocalizedMessage(PROPERTY_FILE_NAME_WLSCOMMON,
						"init.error.no.model.bean"));
			}
            model.saveChanges();           
            String confirmMessage = getLocalizedMessage(PROPERTY_FILE_NAME_GLOBAL, "updateaction.success");
            // Confirmation appears only when saveChanges returned without throwing.
            GeneralViewUtils.showConfirmationMessage(confirmMessage, ChangeCenterViewUtil.getPageTempleteID());          
            
            // re-render fields of the page
            renderUIComponent(getPageRootUIComponent());           

		} catch (Exception e) {
			LOG.severe("Error in ServerConfigKeystoreViewBean in method saveKeystoreChange() : ", e);

			// The popup pairs a localized summary with the exception's own message as details.
			String concise = getLocalizedMessage(PROPERTY_FILE_NAME_GLOBAL, "updateaction.errors");
			String details = GeneralUtil.getMessage(e);
			GeneralViewUtils.launchErrorPopup(concise, details, e);
		}
        
        // find out current target type and redirect appropriately
		if("weblogic_domain".equalsIgnoreCase(getTargetType()))	{
			return "goto_as_wlsc_servertemplateconfig";
		}

		return "goto_as-wlsc-env-server-config-serverConfigMain";
	}

	public String cancelKeystoreChange() {
		// redirect according to the current target type
		if("weblogic_domain".equalsIgnoreCase(getTargetType()))	{
			return "goto_emas-as-wlsc-env-server-config-serverConfigMain";
		}			

		return "goto_as-wlsc-env-server-config-serverConfigMain";
	}
}
