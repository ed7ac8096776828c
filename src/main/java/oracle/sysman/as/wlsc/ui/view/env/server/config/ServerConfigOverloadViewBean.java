/*
 * Supplies the server overload settings page with its title, its settings object and two fixed
 * choice lists. The settings object comes from a view-scoped model bean. A failed lookup is logged
 * as severe and yields null. Both choice lists pair localized labels from the core bundle with
 * fixed action values, and they are ordered by the translated label.
 */
package oracle.sysman.as.wlsc.ui.view.env.server.config;

import java.util.List;
import java.util.Map;
import java.util.TreeMap;

import javax.faces.model.SelectItem;

import oracle.sysman.as.wlsc.model.cvo.env.server.config.ServerConfigOverloadBean;
import oracle.sysman.as.wlsc.model.env.server.config.ServerConfigOverloadModelBean;
import oracle.sysman.as.wlsc.model.handles.JMXHandle;
import oracle.sysman.as.wlsc.model.utils.MessageUtils;
import oracle.sysman.as.wlsc.ui.view.BaseViewBean;
import oracle.sysman.emSDK.util.logging.Logger;
import oracle.sysman.emas.sdk.picFramework.deploy.GeneralUtil;

/**
 * ServerConfigOverloadViewBean class is page bean for WLS server config overload settings page.
 *
 */
public class ServerConfigOverloadViewBean extends BaseViewBean {
	public static final String PROPERTY_FILE_NAME_WLSCOMMON = "oracle.sysman.as.wlsc.model.rsc.WLSCommon";
	public static final String PROPERTY_FILE_NAME_GLOBAL = "oracle.sysman.as.wlsc.model.rsc.global";
	public static final String PROPERTY_FILE_NAME_CORE = "oracle.sysman.as.wlsc.model.rsc.core";
	public static final String PROPERTY_FILE_NAME_SERVER = "oracle.sysman.as.wlsc.model.rsc.env.server.serverMsg";
	
	private static final Logger LOG = Logger.getLogger(ServerConfigOverloadViewBean.class, PROPERTY_FILE_NAME_SERVER);
	
	public static final String BEAN_NAME = "oracle_sysman_as_wlsc_ui_view_env_server_config_ServerConfigOverloadViewBean";
	
	
	@Override
	public String getPageTitle(){
		// Builds the title from the current JMX handle and the "settings.for" message key through
		// the inherited overload.
		return getPageTitle((JMXHandle) getJMXHandle(),"settings.for");
		
	}
	
	/**
	 * Returns null when no model bean exists and also when getModel or the cast throws.
	 */
	public ServerConfigOverloadBean getServerConfigOverloadBean(){
		ServerConfigOverloadModelBean model;
		try{
			model = (ServerConfigOverloadModelBean) getModel();
			if(model == null)
				return null;
			else
				return model.getServerConfigOverloadBean();
		}catch(Exception e){
			LOG.severe("Error in ServerConfigOverloadViewBean in method getServerConfigOverloadBean() : ",e);
			return null;
		}
	}
	
	@Override
	public String getModelBeanName()
	{
		return "viewScope.oracle_sysman_as_wlsc_model_env_server_config_ServerConfigOverloadModelBean";
	}
	
	/**
	 * Labels are localized on every call and used as TreeMap keys, so the options sort
	 * alphabetically by translated text. For example, the labels "No Action", "Force Shutdown" and
	 * "Admin State" come out as Admin State, Force Shutdown, No Action. keySet and values of the
	 * same TreeMap iterate in the same key order, which keeps each label next to its value. If two
	 * keys translate to the same text, the later put replaces the earlier value.
	 */
	public List<SelectItem> getFailureActions(){
		String[] labelarray;
		Object[] valuearray;
		Map<String,String> entry = new TreeMap<String, String>();
		entry.put(MessageUtils.getLocalizedMessage("oracle.sysman.as.wlsc.model.rsc.core", "core.server.serverconfigoverload.noaction"),"no-action");
		entry.put(MessageUtils.getLocalizedMessage("oracle.sysman.as.wlsc.model.rsc.core", "core.server.serverconfigoverload.forceshutdown"),"force-shutdown");
		entry.put(MessageUtils.getLocalizedMessage("oracle.sysman.as.wlsc.model.rsc.core", "core.server.serverconfigoverload.adminstate"),"admin-state");
		labelarray = entry.keySet().toArray(new String[]{});
		valuearray = entry.values().toArray();
		return GeneralUtil.getSelectChoiceUIData(labelarray, valuearray);
	}
	
	/**
	 * Built the same way as getFailureActions, with two options ordered by their translated
	 * labels.
	 */
	public List<SelectItem> getPanicActions(){
		String[] labelarray;
		Object[] valuearray;
		Map<String,String> entry = new TreeMap<String, String>();
		entry.put(MessageUtils.getLocalizedMessage("oracle.sysman.as.wlsc.model.rsc.core", "core.server.serverconfigoverload.noaction"),"no-action");
		entry.put(MessageUtils.getLocalizedMessage("oracle.sysman.as.wlsc.model.rsc.core", "core.server.serverconfigoverload.systemexit"),"system-exit");
		labelarray = entry.keySet().toArray(new String[]{});
		valuearray = entry.values().toArray();
		return GeneralUtil.getSelectChoiceUIData(labelarray, valuearray);
	}

	@Override
  public String getMsgResourceClassName() {
    return PROPERTY_FILE_NAME_SERVER;
  }
}
