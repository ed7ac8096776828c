/*
 * Backs the second sync step. It shows two sortable tables, one for targets to delete and one for
 * targets down or in blackout, and launches the model's syncTargets job behind a progress popup.
 * Both tables are built once, when the view-scoped model first resolves, and start sorted
 * ascending by typeDisplayName. The success page depends on the target type and on whether the
 * farm itself is being deleted. Static helpers here build the popup parameters and start the work.
 */
package oracle.sysman.emas.view.discovery;

import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.ResourceBundle;

import oracle.sysman.emInternalSDK.sdkas.general.pojo.model.discovery.DeleteNode;
import oracle.sysman.emInternalSDK.sdkas.general.pojo.model.wls.WLSUtils;
import oracle.sysman.emInternalSDK.sdkas.general.pojo.progress.MessageStore;
import oracle.sysman.emInternalSDK.sdkas.general.pojo.progress.ProgressRegionParam;
import oracle.sysman.emInternalSDK.sdkas.general.pojo.progress.WorkManager;
import oracle.sysman.emInternalSDK.sdkas.general.pojo.progress.WorkWrapper;
import oracle.sysman.emInternalSDK.sdkas.general.pojo.progress.view.ProgressRegionView;
import oracle.sysman.emSDK.model.util.EMObjectUtil;
import oracle.sysman.emSDK.sec.authz.EMSecurityContext;
import oracle.sysman.emSDK.util.logging.Logger;
import oracle.sysman.emSDK.view.util.AdfUtil;
import oracle.sysman.emas.model.discovery.AddWLStep2Model;
import oracle.sysman.emas.model.discovery.SyncWLStep2Model;
import oracle.sysman.emas.rsc.discovery.MASDiscoveryMsg;
import oracle.sysman.emas.rsc.discovery.WLDiscoveryMsg;

import org.apache.myfaces.trinidad.context.RequestContext;
import org.apache.myfaces.trinidad.model.SortCriterion;
import org.apache.myfaces.trinidad.model.SortableModel;

public class SyncWLStep2View
{   
	public final static String  BEAN_NAME = "emas_view_discovery_SyncWLStep2View";
	
	/** Logger */
	private static final Logger m_log = Logger.getLogger(SyncWLStep2View.class);
	
	public final static String PROGRESS_POP_UP_PAGE_PARAM = "pageParam";	
	private ResourceBundle m_bundle;
	private ResourceBundle m_masBundle;
	public final static String BEAN_NAME_MODEL = "viewScope.emas_model_discovery_SyncWLStep2Model";
	private SyncWLStep2Model m_model = null;	
	private SortableModel m_deleteNodes;
	private SortableModel m_downBlackoutNodes;
			
	public SyncWLStep2View()
	{
		initializeData();
	}
	public void initializeData()
	{
		// The tables wrap the model's lists at first resolution; later calls reuse them and do not
		// pick up new lists from the model.
		if (m_model == null)
		{
			m_model = (SyncWLStep2Model)  EMObjectUtil.getEMObject(BEAN_NAME_MODEL);					
			if (m_model != null)
			{
				m_bundle = ResourceBundle.getBundle(WLDiscoveryMsg.class.getName(), m_model.getLocale());
				m_masBundle = ResourceBundle.getBundle(MASDiscoveryMsg.class.getName(), m_model.getLocale());	
				List<DeleteNode> deleteNodes = m_model.getDeleteNodes();
				m_deleteNodes = new SortableModel(deleteNodes);
				// The true flag makes the initial sort ascending on each row's typeDisplayName
				// property.
				m_deleteNodes.setSortCriteria(Collections.singletonList(new SortCriterion("typeDisplayName", true)));				
				List<DeleteNode> downBlackoutNodes = m_model.getDownBlackoutTargets();
				m_downBlackoutNodes = new SortableModel(downBlackoutNodes);
				m_downBlackoutNodes.setSortCriteria(Collections.singletonList(new SortCriterion("typeDisplayName", true)));
			}
		}
	}
	
	public String cancelChanges()
	{
		initializeData();
		// Unlike the other views, cancelling here navigates home without asking the model to
		// cancel anything.
		return AddWLStep2Model.getHomePage(m_model.getTargetType());
	}	
	
	public String sync()
	{
		try
		{
			initializeData();	
			launchProgressPopupSyncTargets();
		}						
		catch (Exception ex)
		{
			m_log.severe("Exception in Syncing the farm: " + m_model.getTargetName(), ex);
		}
		
		return "";
	}
	
	
	public String launchProgressPopupSyncTargets() 
	{
		try
		{
			EMSecurityContext securityContext = EMSecurityContext.getSecurityContext();
			String userName = securityContext.getEMUser();
			String lMessageStoreId = MessageStore.getInstance().register("fmwSyncTargets", userName);
			// Default for non-farm targets. Example: type oracle_ias_farm with the farm selected
			// for delete and the simple page choice on gives goto_as-fmwhome-fmwHomeBasic; a farm
			// not being deleted gives goto_as/as/wlFarmHome.
			String lSuccessAction = "goto_as-weblogic-webLogicDomainHome";
			if ("oracle_ias_farm".equals(m_model.getTargetType()))
			{
				if (m_model.isFarmSelectedForDelete())
				{
					if (WLSUtils.shouldShowSimpleTargetListPage("oracle.sysman.emas.MWpageChoice"))
					lSuccessAction = "goto_as-fmwhome-fmwHomeBasic";						
					else
						lSuccessAction = "goto_as-fmwhome-fmwHome";
				}
				else
				{
					lSuccessAction = "goto_as/as/wlFarmHome";
				}				
			}		
			// These parameters go into the progress region as inter-page values for the
			// destination page, so it opens on the same target and type.
			Map<String, Object> lParams = new HashMap<String, Object>();
			lParams.put("target", m_model.getTargetName());
			lParams.put("type", m_model.getTargetType());
			String lTaskName = m_bundle.getString("SYNC_DOMAIN");
			ProgressRegionParam param = getProgressRegionParam(lTaskName, lMessageStoreId, lSuccessAction, lParams);
			Map<String, Object> lMap = new HashMap<String, Object> ();	
			lMap.put("progressRegionParam", param);
			AddWLStep2View.putInPFScopeTargetNTypeNPageParam(m_model.getTargetName(), m_model.getTargetType(), lMap);	
			// Target and type are also written directly to page flow scope, as well as being
			// passed through the inter-page parameters.
			Map<String, Object> lPageFlowScope = RequestContext.getCurrentInstance().getPageFlowScope();
			lPageFlowScope.put("target", m_model.getTargetName());
			lPageFlowScope.put("type", m_model.getTargetType());
			WorkWrapper wrapper = new WorkWrapper();				
			wrapper.setProcessingObject(m_model);
			// The job runs the model's two-argument syncTargets, taking the prepared map and the
			// message store id.
			wrapper.setMethod("syncTargets");
			wrapper.setArgTypes(new Class[]{Map.class, String.class});
			wrapper.setArgs(new Object[]{lMap, lMessageStoreId});
			launchProgressPopup(param, wrapper);
			return "";
		} catch (Throwable e) 
		{			
			m_log.severe("Exception in launching the sync of: " + (m_model != null ? m_model.getTargetName() : null), e);
		}
		return "";
	}
	
	
	/**
	 * Fixed popup layout: no cancel button, poll interval 1000, 512 by 300 window, a 9-row by
	 * 90-column text area, and every progress text displayed.
	 */
	public static ProgressRegionParam getProgressRegionParam(String pTaskName, String pMessageStoreId, String pSuccessAction, Map<String, Object> ipmBeanParamsToDestinationPage)
	{
		ProgressRegionParam param = new ProgressRegionParam();
		param.setTaskName(pTaskName);
		param.setCancelButtonVisible(false);
		param.setPollInterval(1000);
		param.setMessageStoreId(pMessageStoreId);
		param.setWindowHeight(300);
		param.setRows(9);
		param.setColumns(90);
		param.setWindowWidth(512);
		param.setDisplayAllProgressTexts(true);
		param.setSuccessAction(pSuccessAction);
		param.setIpmBeanParamsToDestinationPage(ipmBeanParamsToDestinationPage);
		return param;
	}
	protected static void launchProgressPopup(ProgressRegionParam pParam, WorkWrapper pWrapper)
	{
		ProgressRegionView view = (ProgressRegionView)AdfUtil.resolveVariable("emas_view_sdk_progress_ProgressRegionView");
		// reset the completion flag before showing the popup
		view.setTaskComplete(false);
		// The parameters are published in page flow scope before the work is queued and the popup
		// shown, so the popup region can find them when it renders.
		RequestContext.getCurrentInstance().getPageFlowScope().put("progressRegionParam", pParam);
		WorkManager.getInstance().addWork(pWrapper);
		ProgressRegionView.showProgressRegionPopup();
	}
	
	/**
	 * Replaces the table model built in initializeData; later calls to initializeData do not
	 * rebuild it once the model is set.
	 */
	public void setDeleteNodes(SortableModel  deleteNodes)
	{
		m_deleteNodes = deleteNodes;
	}
	public SortableModel  getDeleteNodes()
	{
		return m_deleteNodes;
	}
	
	public void setDownBalckoutNodes(SortableModel downBlackoutNodes)
	{
		m_downBlackoutNodes = downBlackoutNodes;
	}
	
	public SortableModel getDownBlackoutNodes()
	{
		return m_downBlackoutNodes;
	}
}
