/*
 * Backs the select lists of the server migration tab with data from a view-scoped model bean
 * fetched through getModel(). Each list getter copies names from the model's migration settings
 * into a TreeMap keyed by name, so the options come out sorted and repeated names collapse into
 * one. Each chosen-value getter rebuilds an array from the model's chosen list on every call. Each
 * setter stores the array in a field and pushes it back to the migration settings as a list, or as
 * null. Retrieval failures are logged as warnings and the getter returns null.
 */
package oracle.sysman.as.wlsc.ui.view.env.server.config;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.Map;
import java.util.TreeMap;

import javax.faces.model.SelectItem;

import oracle.sysman.as.wlsc.model.cvo.env.server.config.ServerConfigMigrationBean;
import oracle.sysman.as.wlsc.model.env.server.config.ServerConfigMigrationModelBean;
import oracle.sysman.as.wlsc.model.utils.MessageUtils;
import oracle.sysman.as.wlsc.ui.view.BaseViewBean;
import oracle.sysman.emSDK.util.logging.Logger;
import oracle.sysman.emas.view.browser.PageUtil;

/**
 * ServerConfigMigrationViewBean class is to create and manage UI elements of Migration tab in WLS Server Configuration page
 *
 */
public class ServerConfigMigrationViewBean extends BaseViewBean{
	
	/**
	 * The logger is tied to the server message bundle, but the warnings below log a message taken
	 * from the WLSCommon bundle.
	 */
	private static final Logger LOG = Logger.getLogger(ServerConfigMigrationViewBean.class, "oracle.sysman.as.wlsc.model.rsc.env.server.serverMsg");

	public static final String BEAN_NAME = "oracle_sysman_as_wlsc_ui_view_env_server_config_ServerConfigMigrationViewBean";
	
	public void initPage() {
		// Asks PageUtil to reset every input component under the page root component.
		PageUtil.resetAllInputComponents(getPageRootUIComponent());
	}
		
	/**
	 * Returns null both when no model bean is available and when getModel or the cast throws. The
	 * setters below call straight into this result, so they need a model bean to be present.
	 */
	public ServerConfigMigrationBean getServerConfigMigrationBean(){
		ServerConfigMigrationModelBean model;
		try{
			model = (ServerConfigMigrationModelBean) getModel();
		
			if(model == null)
				return null;
			else
				return  model.getServerConfigMigrationBean();
		}catch(Exception e){
			LOG.warning(MessageUtils.getLocalizedMessage("oracle.sysman.as.wlsc.model.rsc.WLSCommon", "data.retrieve.error"), e);
			return null;
		}
	}
	
	@Override
	public String getModelBeanName()
	{
		// View-scope name of the model bean that this view bean is paired with.
		return "viewScope.oracle_sysman_as_wlsc_model_env_server_config_ServerConfigMigrationModelBean";
	}
		
	@Override
	public String getMsgResourceClassName()
	{
		return "oracle.sysman.as.wlsc.model.rsc.env.server.serverMsg";
	}
	
	/**
	 * Each machine name becomes both the label and the value of one option. The TreeMap orders
	 * keys by natural String order, which is case-sensitive, so "B" sorts before "a". A repeated
	 * name collapses, so [m2, m1, m2] yields two options, m1 and m2. With no model the result is
	 * an empty list rather than null; null comes back only when an exception is caught.
	 */
	public List<SelectItem> getAllMachineNames(){
		Map<String,SelectItem> entry = new TreeMap<String, SelectItem>();
		ServerConfigMigrationModelBean model;
		try{
			model = (ServerConfigMigrationModelBean) getModel();
		
			if(model != null){
    			ArrayList<String> list = model.getServerConfigMigrationBean().getAllMachineNames();
    			for(String item : list){
    				entry.put(item, new SelectItem(item,item));
    			}
			}
			return  new ArrayList<SelectItem>(entry.values());
		}catch(Exception e){
			LOG.warning(MessageUtils.getLocalizedMessage("oracle.sysman.as.wlsc.model.rsc.WLSCommon", "data.retrieve.error"), e);
			return null;
		}
	}
	
	/**
	 * Holds the last array returned to or received from the page. getMachineNamesChosen overwrites
	 * it from the model whenever a model exists.
	 */
	private String[] _machineNamesChosen = null;
	
	public String[] getMachineNamesChosen(){
		ServerConfigMigrationModelBean model;
		try{
			model = (ServerConfigMigrationModelBean) getModel();
		
			if(model != null){
				// Unlike the option lists, the chosen list keeps the model's own order and any
				// duplicates.
				List<String> list = model.getServerConfigMigrationBean().getCandidateMachineNamesChosen();
				_machineNamesChosen = new String[list.size()];
				for (int i = 0; i < list.size(); i++){
					String item = list.get(i);
					_machineNamesChosen[i] = item;
				}
			}
		}catch(Exception e){
			LOG.warning(MessageUtils.getLocalizedMessage("oracle.sysman.as.wlsc.model.rsc.WLSCommon", "data.retrieve.error"), e);
			return null;
		}
		 // With no model, the getter returns whatever the setter stored last, or the initial null.
		 return _machineNamesChosen;     
	}
	
	/**
	 * Forwards the array as an Arrays.asList view, a fixed-size list backed by the same array. A
	 * null selection is passed on as null.
	 */
	public void setMachineNamesChosen(String[] machineNamesChosen){
		_machineNamesChosen = machineNamesChosen;
    	if(machineNamesChosen != null)
    		getServerConfigMigrationBean().setCandidateMachineNamesChosen(Arrays.asList(machineNamesChosen));
    	else
    		getServerConfigMigrationBean().setCandidateMachineNamesChosen(null);
 	}
    
	/**
	 * Sorts and de-duplicates the same way as getAllMachineNames. The model's list is cast to
	 * ArrayList, so any other List type throws inside the try and the method returns null.
	 */
	public List<SelectItem> getJmsServerNames(){
		Map<String,SelectItem> entry = new TreeMap<String, SelectItem>();
		ServerConfigMigrationModelBean model;
		try{
			model = (ServerConfigMigrationModelBean) getModel();
		
			if(model != null){
    			ArrayList<String> list = (ArrayList<String>)model.getServerConfigMigrationBean().getJmsServerNames();
    			for(String item : list){
    				entry.put(item, new SelectItem(item,item));
    			}
			}
			return  new ArrayList<SelectItem>(entry.values());
		}catch(Exception e){
			LOG.warning(MessageUtils.getLocalizedMessage("oracle.sysman.as.wlsc.model.rsc.WLSCommon", "data.retrieve.error"), e);
			return null;
		}
	}
	
	/**
	 * Same role as _machineNamesChosen, for the JMS server selection.
	 */
	private String[] _jmsServerNamesChosen = null;
	
	/**
	 * Mirrors setMachineNamesChosen, but writes to the JMS chosen list of the migration settings.
	 */
	public void setJmsServerNamesChosen(String[] jmsServerNamesChosen){
		_jmsServerNamesChosen = jmsServerNamesChosen;
    	if(jmsServerNamesChosen != null)
    		getServerConfigMigrationBean().setJmsServerNamesChosen(Arrays.asList(jmsServerNamesChosen));
    	else
    		getServerConfigMigrationBean().setJmsServerNamesChosen(null);
 	}
	
	/**
	 * Rebuilds the array from the model on each call; with no model it returns the last stored
	 * array.
	 */
	public String[] getJmsServerNamesChosen(){
		ServerConfigMigrationModelBean model;
		try{
			model = (ServerConfigMigrationModelBean) getModel();
		
			if(model != null){
				List<String> list = model.getServerConfigMigrationBean().getJmsServerNamesChosen();
				_jmsServerNamesChosen = new String[list.size()];
				for (int i = 0; i < list.size(); i++){
					String item = list.get(i);
					_jmsServerNamesChosen[i] = item;
				}
			}
		}catch(Exception e){
			LOG.warning(MessageUtils.getLocalizedMessage("oracle.sysman.as.wlsc.model.rsc.WLSCommon", "data.retrieve.error"), e);
			return null;
		}
		 return _jmsServerNamesChosen;     
	}
	
	/**
	 * JTA options follow the same sorted, de-duplicated build as the machine list.
	 */
	public List<SelectItem> getJtaServerNames(){
		Map<String,SelectItem> entry = new TreeMap<String, SelectItem>();
		ServerConfigMigrationModelBean model;
		try{
			model = (ServerConfigMigrationModelBean) getModel();
		
			if(model != null){
    			ArrayList<String> list = model.getServerConfigMigrationBean().getJtaServerNames();
    			for(String item : list){
    				entry.put(item, new SelectItem(item,item));
    			}
			}
			return  new ArrayList<SelectItem>(entry.values());
		}catch(Exception e){
			LOG.warning(MessageUtils.getLocalizedMessage("oracle.sysman.as.wlsc.model.rsc.WLSCommon", "data.retrieve.error"), e);
			return null;
		}
	}
	
	/**
	 * Same role as _machineNamesChosen, for the JTA server selection.
	 */
	private String[] _jtaServerNamesChosen = null;
	
	/**
	 * Mirrors the other setters; a null selection reaches the migration settings as null.
	 */
	public void setJtaServerNamesChosen(String[] jtaServerNamesChosen){
		_jtaServerNamesChosen = jtaServerNamesChosen;
    	if(jtaServerNamesChosen != null)
    		getServerConfigMigrationBean().setJtaServerNamesChosen(Arrays.asList(jtaServerNamesChosen));
    	else
    		getServerConfigMigrationBean().setJtaServerNamesChosen(null);
 	}
	
	/**
	 * Copies the model's JTA chosen list in its own order; with no model it falls back to the
	 * stored field.
	 */
	public String[] getJtaServerNamesChosen(){
		ServerConfigMigrationModelBean model;
		try{
			model = (ServerConfigMigrationModelBean) getModel();
		
			if(model != null){
				List<String> list = model.getServerConfigMigrationBean().getJtaServerNamesChosen();
				_jtaServerNamesChosen = new String[list.size()];
				for (int i = 0; i < list.size(); i++){
					String item = list.get(i);
					_jtaServerNamesChosen[i] = item;
				}
			}
		}catch(Exception e){
			LOG.warning(MessageUtils.getLocalizedMessage("oracle.sysman.as.wlsc.model.rsc.WLSCommon", "data.retrieve.error"), e);
			return null;
		}
		 return _jtaServerNamesChosen;     
	}
  
}
