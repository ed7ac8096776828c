/*
 * Backs the page that changes which agents monitor a farm. The view resolves its view-scoped model
 * and reads the model's resource bundle. It then either cancels back to the home page for the
 * target type, or builds a map with the current page's target name and type. The model adds the
 * farm's targets to that map, which is handed through the inter-page message bean to the
 * add-WebLogic step-2 flow. Each action calls initializeData first.
 */
package oracle.sysman.emas.view.discovery;

import java.util.HashMap;
import java.util.Map;
import java.util.ResourceBundle;

import javax.faces.application.FacesMessage;
import javax.faces.context.FacesContext;

import oracle.sysman.emInternalSDK.sdkas.general.pojo.model.EMASObject;
import oracle.sysman.emInternalSDK.sdkas.general.pojo.model.ModelUtil;
import oracle.sysman.emSDK.model.util.EMObjectUtil;
import oracle.sysman.emSDK.pagemodel.ContextObject;
import oracle.sysman.emSDK.pagemodel.EMContext;
import oracle.sysman.emSDK.pagemodel.InterPageMessageBean;
import oracle.sysman.emSDK.svlt.EMServletUtil;
import oracle.sysman.emSDK.util.logging.Logger;
import oracle.sysman.emSDK.view.util.AdfUtil;
import oracle.sysman.emas.model.discovery.AddWLStep2Model;
import oracle.sysman.emas.model.discovery.ModifyAgentsModel;
import oracle.sysman.emas.rsc.discovery.MASDiscoveryMsg;

public class ModifyAgentsView extends EMASObject
{
	public final static String BEAN_NAME = "emas_view_discovery_ModifyAgentsView";
	/** Logger */
	private static final Logger	m_log	= Logger.getLogger(ModifyAgentsView.class);
	private ResourceBundle m_bundle = null;
	private ResourceBundle m_masBundle = ResourceBundle.getBundle(MASDiscoveryMsg.class.getName(), getLocale());
	/**
	 * Expression handed to EMObjectUtil.getEMObject; the viewScope prefix means the model lives
	 * for the current view, shared by calls on this page.
	 */
	public final static String BEAN_NAME_MODEL = "viewScope.emas_model_discovery_ModifyAgentsModel";
	private ModifyAgentsModel m_model = null;
	public ModifyAgentsView()
	{
		initializeData();
	}
	 @Override
	public void initializeData()
	{
		// The model is looked up only while the field is null, but the bundle below is re-read
		// from the model on every call.
		if (m_model == null)
		{
			m_model = (ModifyAgentsModel)  EMObjectUtil.getEMObject(BEAN_NAME_MODEL);
		}
		m_bundle = m_model.getResourceBundle();
	}
	 
	public String getTip()
	{
		 // Only repository mode has a tip
		 String retu = null;
		 // In repositoryless mode this returns null, so the page gets no tip text.
		 boolean lIsRepolessMode = EMServletUtil.isEMRepositoryless();
		 if(!lIsRepolessMode)
			 retu = m_bundle.getString("CHANGE_AGENT_FARM_TIP");
		 return retu;
	}
	
	public String cancelChanges()
	{
		initializeData();
		m_model.cancelChanges();
		
		// The navigation outcome is derived from the model's target type, so cancelling lands on
		// that type's home page.
		return AddWLStep2Model.getHomePage(m_model.getTargetType());
	}	
	
	public String submitChanges()
	{
		m_log.finest("submitChanges called");
		try
		{
			initializeData();
			EMContext emcontext = EMContext.getCurrentEMContext();
			ContextObject contextObject = emcontext.getPageContext();
			String lTargetType = contextObject.getType();
			String lTargetName = contextObject.getName();
			// The map starts empty, receives target name, type and page parameter from
			// AddWLStep2View, and is then filled further by the model with the farm's targets.
			Map<String, Object> lMap = new HashMap<String, Object> ();	
			AddWLStep2View.putInPFScopeTargetNTypeNPageParam(lTargetName, lTargetType, lMap);
			m_model.getAllFarmTargets(lMap, lTargetName, lTargetType);
			InterPageMessageBean ipmBean = (InterPageMessageBean) AdfUtil.resolveVariable("sdk_ipmbean");
			Map lIpmBeanMap = ipmBean.getParams();
			// Stored under "pageParam" so the step-2 page reached by the outcome below can read
			// the prepared map.
			lIpmBeanMap.put("pageParam", lMap);
			return "goto_addWeblogicStep2";
		} 
		catch (Exception e) 
		{
			m_log.severe("Exception in Modify agentthe farm: " + getTargetName(), e);
    		// The exception text is the single argument substituted into the localized failure
    		// message.
    		String[] lArgs = {ModelUtil.getExceptionMessage(e)};
    		boolean[] lShallTrArray = {false};
    		String msg = AddWLStep2Model.getRBMessage(m_bundle, "FAILED_CHANGE_AGENT_A1", lArgs, lShallTrArray);
    		FacesMessage message = new FacesMessage(FacesMessage.SEVERITY_ERROR, msg, msg);
    		// A null client id makes this a global message not tied to one component.
    		FacesContext.getCurrentInstance().addMessage(null, message);
		}
		// Reached only after a failure; the empty outcome keeps the user on this page with the
		// error shown.
		return "";
	}
	public String getResourceBundleName() throws Exception 
	{
		String retu = "";
		boolean lIsRepolessMode = EMServletUtil.isEMRepositoryless();
		// The bundle name depends on both the repositoryless flag and the model's target type.
		retu = AddWLStep2Model.initializeResourceBundleName( lIsRepolessMode, m_model.getTargetType());
		return retu;
	}

}
