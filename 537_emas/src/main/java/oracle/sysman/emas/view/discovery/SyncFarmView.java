/*
 * Backs the sync-farm page. Submitting resolves the view-scoped model and queues the model's
 * discover method behind a progress popup, which on success goes to the sync-WebLogic step-2 page.
 * The class does not extend EMASObject, so both bundles take their locale from the model. They
 * stay null until a model resolves.
 */
package oracle.sysman.emas.view.discovery;

import java.util.HashMap;
import java.util.Map;
import java.util.ResourceBundle;

import oracle.sysman.emInternalSDK.sdkas.general.pojo.progress.MessageStore;
import oracle.sysman.emInternalSDK.sdkas.general.pojo.progress.ProgressRegionParam;
import oracle.sysman.emInternalSDK.sdkas.general.pojo.progress.WorkWrapper;
import oracle.sysman.emSDK.model.util.EMObjectUtil;
import oracle.sysman.emSDK.pagemodel.ContextObject;
import oracle.sysman.emSDK.pagemodel.EMContext;
import oracle.sysman.emSDK.sec.authz.EMSecurityContext;
import oracle.sysman.emSDK.util.logging.Logger;
import oracle.sysman.emas.model.discovery.SyncFarmModel;
import oracle.sysman.emas.rsc.discovery.MASDiscoveryMsg;
import oracle.sysman.emas.rsc.discovery.WLDiscoveryMsg;

public class SyncFarmView
{
	public final static String BEAN_NAME = "emas_view_discovery_SyncFarmView";
	/** Logger */
	private static final Logger	m_log	= Logger.getLogger(SyncFarmView.class);
	private ResourceBundle m_bundle ;
	private ResourceBundle m_masBundle;
	public final static String BEAN_NAME_MODEL = "viewScope.emas_model_discovery_SyncFarmModel";
	public final static String GO_TO_SYNC_FARM = "goto_syncFarm";
	private SyncFarmModel m_model = null;
	public SyncFarmView()
	{
		initializeData();
	}
	/**
	 * Runs the lookup only while the model is null; if the lookup returns null, the bundles stay
	 * unset and the next call tries again.
	 */
	public void initializeData()
	{
		if (m_model == null)
		{
			m_model = (SyncFarmModel)  EMObjectUtil.getEMObject(BEAN_NAME_MODEL);					
			if (m_model != null)
			{
				m_bundle = ResourceBundle.getBundle(WLDiscoveryMsg.class.getName(), m_model.getLocale());
				m_masBundle = ResourceBundle.getBundle(MASDiscoveryMsg.class.getName(), m_model.getLocale());
			}
		}
	}
	
	
	/**
	 * Any failure while launching, including a missing bundle, is logged and the empty outcome
	 * keeps the user on the page.
	 */
	public String submitChanges()
	{
		try
		{
			initializeData();
			launchProgressPopupDiscoverTargets();
		}						
		catch (Exception ex)
		{
			// The model may be null here if it did not resolve.
			m_log.severe("Exception in Syncing the farm: " + (m_model != null ? m_model.getTargetName() : null), ex);
		}
		return "";
	}
	
	
	
	/**
	 * Registers a message store for the current user and builds the progress parameters from it.
	 * It then queues the model's discover method with arguments in the order map, store id, target
	 * name, target type. The argument types must match that signature because the method is named
	 * by string.
	 */
	private String launchProgressPopupDiscoverTargets()
	{
		EMSecurityContext securityContext = EMSecurityContext.getSecurityContext();
		String userName = securityContext.getEMUser();
		String lMessageStoreId = MessageStore.getInstance().register("mwDiscoveryDiscoverTargets", userName);
		String lTaskName = m_bundle.getString("DISCOVERING_TARGETS");
		String lSuccessAction = "goto_syncWeblogicStep2";
		ProgressRegionParam param = AddWLStep2View.getProgressRegionParam(lTaskName, lMessageStoreId, lSuccessAction);
		EMContext emcontext = EMContext.getCurrentEMContext();
		ContextObject contextObject = emcontext.getPageContext();
		String lTargetType = contextObject.getType();
		String lTargetName = contextObject.getName();
		Map<String, Object> lMap = new HashMap<String, Object> ();	
		// Puts the progress parameters in the map so the destination page receives them along with
		// target name and type.
		lMap.put("progressRegionParam", param);
		AddWLStep2View.putInPFScopeTargetNTypeNPageParam(lTargetName, lTargetType, lMap);
		WorkWrapper wrapper = new WorkWrapper();
		wrapper.setProcessingObject(m_model);
		wrapper.setMethod("discover");
		wrapper.setArgTypes(new Class[]{Map.class, String.class, String.class, String.class});
		wrapper.setArgs(new Object[]{lMap, lMessageStoreId, lTargetName, lTargetType});
		AddWLStep2View.launchProgressPopup(param, wrapper);
		return "";
	}
	
}
