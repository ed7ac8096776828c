/*
 * Backs the refresh-farm page. The repositoryless flag is read once in the constructor and drives
 * the tip text, isRepoMode and the path submitChanges takes. Repositoryless mode asks the model to
 * submit and goes to the domain home. Repository mode opens a JDBC connection, prepares discovery
 * input and looks up the domain target. It then hands the refresh either to a UI plug-in class
 * named by FMWDiscPluginInfoProvider or queues the model's discover method behind a progress
 * popup.
 */
package oracle.sysman.emas.view.discovery;

import java.sql.Connection;
import java.util.HashMap;
import java.util.Map;
import java.util.ResourceBundle;

import oracle.sysman.emInternalSDK.sdkas.general.pojo.model.EMASObject;
import oracle.sysman.emInternalSDK.sdkas.general.pojo.model.discovery.DiscoveryInputOMSBeanBase;
import oracle.sysman.emInternalSDK.sdkas.general.pojo.model.discovery.plugin.FMWDiscPluginInfoProvider;
import oracle.sysman.emInternalSDK.sdkas.general.pojo.progress.MessageStore;
import oracle.sysman.emInternalSDK.sdkas.general.pojo.progress.ProgressRegionParam;
import oracle.sysman.emInternalSDK.sdkas.general.pojo.progress.WorkWrapper;
import oracle.sysman.emInternalSDK.sdkas.general.pojo.view.discovery.plugin.FMWDiscUIPluginBase;
import oracle.sysman.emSDK.core.util.jdbc.JDBCUtil;
import oracle.sysman.emSDK.emd.dtd.TargetInstance;
import oracle.sysman.emSDK.model.util.EMObjectUtil;
import oracle.sysman.emSDK.pagemodel.ContextObject;
import oracle.sysman.emSDK.pagemodel.EMContext;
import oracle.sysman.emSDK.sec.authz.EMSecurityContext;
import oracle.sysman.emSDK.svlt.EMServletUtil;
import oracle.sysman.emSDK.util.logging.Level;
import oracle.sysman.emSDK.util.logging.Logger;
import oracle.sysman.emas.model.discovery.AddWLStep2Model;
import oracle.sysman.emas.model.discovery.RefreshFarmModel;
import oracle.sysman.emas.rsc.discovery.MASDiscoveryMsg;

public class RefreshFarmView extends EMASObject
{
	public final static String BEAN_NAME = "emas_view_discovery_RefreshFarmView";
	/** Logger */
	private static final Logger	m_log	= Logger.getLogger(RefreshFarmView.class);
	private ResourceBundle m_bundle = null;
	private ResourceBundle m_masBundle = ResourceBundle.getBundle(MASDiscoveryMsg.class.getName(), getLocale());
	public final static String BEAN_NAME_MODEL = "viewScope.emas_model_discovery_RefreshFarmModel";
	/**
	 * Same outcome string RefreshFMWMenuCommand sets, so the menu entry routes to this page.
	 */
	public final static String GO_TO_REFRESH_FARM = "goto_refreshFarm";
	/**
	 * Cached at construction; getTip2 and getTip3 query the mode again instead of using this
	 * field.
	 */
	private boolean lIsRepolessMode;
	private RefreshFarmModel m_model = null;
	public RefreshFarmView()
	{
		lIsRepolessMode = EMServletUtil.isEMRepositoryless();
		initializeData();		
		// Read once here, which needs the model to resolve during construction.
		m_bundle = m_model.getResourceBundle();
	}
	 @Override
	public void initializeData()
	{
		if (m_model == null)
		{
			m_model = (RefreshFarmModel)  EMObjectUtil.getEMObject(BEAN_NAME_MODEL);
		}
	}
	 
	public String getTip()
	{
		String retu = null;
		// Repository mode takes the tip from the model's bundle; repositoryless mode uses a
		// message from the MAS discovery bundle instead.
		if(!lIsRepolessMode)
		{
			retu = m_bundle.getString("REFRESH_SYNC_DOMAIN_TIP_1");
		}
		else
		{
			retu = m_masBundle.getString("REFRESH_FARM_MESSAGE");
		}
		return retu;
	}
	
	public boolean isRepoMode()
	{
		return (!lIsRepolessMode);
	}
	 
	public String getTip2()
	{
		 String retu = null;
		 boolean lIsRepolessMode = EMServletUtil.isEMRepositoryless();
		 if(!lIsRepolessMode)
		 {
			 retu = m_bundle.getString("REFRESH_SYNC_DOMAIN_TIP_2");
		 }
		 return retu;
	}
	
	public String getTip3()
	{
		 String retu = null;
		 boolean lIsRepolessMode = EMServletUtil.isEMRepositoryless();
		 if(!lIsRepolessMode)
		 {
			 retu = m_bundle.getString("REFRESH_SYNC_DOMAIN_TIP_3");
		 }
		 return retu;
	}
	
	public String cancelChanges()
	{
		initializeData();
		m_model.cancelChanges();
		
		return AddWLStep2Model.getHomePage(m_model.getTargetType());
	}
	
	
	public String submitChanges()
	{
		try
		{
			initializeData();
			if (lIsRepolessMode)
			{
				m_model.submitChanges();
				// Repositoryless refresh needs no connection or plug-in and goes straight to the
				// domain home outcome.
				return "goto_as/as/domainHome";
			}
			else
			{
				Connection lCon  = null;
				try
				{
					// The connection comes from the model and is closed in the finally block
					// whether a plug-in answers, the popup launches or something is thrown.
					lCon = m_model.getConnection();
					
										
					// Target type and debug file name are set on the input before
					// initDiscoveryBase, so the discovery base read next is prepared for this
					// target.
					DiscoveryInputOMSBeanBase lDiscInput = new DiscoveryInputOMSBeanBase();
					lDiscInput.setMwType(m_model.getTargetType());
					lDiscInput.setDebugFileName(m_model.getDebugFileName());		
					m_model.initDiscoveryBase(lDiscInput);
					
					TargetInstance lDomainInst =  m_model.getDiscoveryBase().getDomainTarget
					(m_model.getTargetName(), m_model.getTargetType(), lCon);
					
					// The plug-in class is chosen from the domain instance; null means no plug-in
					// handles this domain.
					String lUIPluginClassName = FMWDiscPluginInfoProvider.getUIPluginClassNameForRefresh
					(lDomainInst, lCon);
					m_log.log(Level.FINEST, " Plugin Class=" + lUIPluginClassName);
					if (lUIPluginClassName != null)
					{
						 // Created by reflection through its no-argument constructor; its refresh
						 // result becomes the navigation outcome directly.
						 FMWDiscUIPluginBase lPB = (FMWDiscUIPluginBase)Class.forName(lUIPluginClassName).newInstance();
						 return lPB.getRefreshCommandResult(lDomainInst, lCon);
					}
					// Without a plug-in, discovery runs in the background and this method falls
					// through to the empty outcome, keeping the page while the popup shows
					// progress.
					launchProgressPopupDiscoverTargets();
				}						
				catch  (Throwable th)
				{
					m_log.log (Level.WARNING, th.getMessage(), th);
				}
				finally
				{
					JDBCUtil.close (lCon);
				}				
			}
		}
		catch (Exception ex)
		{
			m_log.severe("Exception in refreshing the farm: " + getTargetName(), ex);
		}
		
		return "";
	}
	
	/**
	 * A message store is registered under the current EM user, and its id is both shown by the
	 * popup and passed to the job. The method is named by string, so the type array and argument
	 * array must match a discover method on the model position by position: map, store id, target
	 * name, target type. On success the popup goes to add-WebLogic step 2.
	 */
	private String launchProgressPopupDiscoverTargets()
	{
		EMSecurityContext securityContext = EMSecurityContext.getSecurityContext();
		String userName = securityContext.getEMUser();
		String lMessageStoreId = MessageStore.getInstance().register("mwDiscoveryDiscoverTargets", userName);
		String lTaskName = m_bundle.getString("DISCOVERING_TARGETS");
		String lSuccessAction = "goto_addWeblogicStep2";
		ProgressRegionParam param = AddWLStep2View.getProgressRegionParam(lTaskName, lMessageStoreId, lSuccessAction);
		EMContext emcontext = EMContext.getCurrentEMContext();
		ContextObject contextObject = emcontext.getPageContext();
		String lTargetType = contextObject.getType();
		String lTargetName = contextObject.getName();
		Map<String, Object> lMap = new HashMap<String, Object> ();	
		// The progress parameters also travel in the map, next to target name and type, to the
		// destination page.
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
	
	public String getResourceBundleName() throws Exception 
	{
		String retu = "";
		// Uses the cached flag rather than querying the mode again.
		retu = AddWLStep2Model.initializeResourceBundleName( lIsRepolessMode, m_model.getTargetType());
		return retu;
	}

}
