/*
 * Backs the tabbed application monitoring page. It resolves the view-scoped monitor model and
 * builds a health-state tree from the model's tree data on each request. It creates the beans for
 * the query cache and Coherence cluster runtime tables on first use, and maps UI IDs to help
 * topics by deployment scope. The data getters log a warning and return null instead of throwing,
 * so a failure leaves that part of the page empty. getPageHeader also registers default help IDs
 * as a side effect on every read.
 */
package oracle.sysman.as.wlsc.ui.view.deployment.ear;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

import oracle.sysman.as.wlsc.model.deployment.ear.EarMonitorModelBean;
import oracle.sysman.as.wlsc.model.deployment.ear.HealthStateTblModelBean;
import oracle.sysman.as.wlsc.model.utils.MessageUtils;
import oracle.sysman.as.wlsc.model.utils.TreeTableNode;
import oracle.sysman.as.wlsc.ui.view.BaseTabsViewBean;
import oracle.sysman.as.wlsc.ui.view.TableUIBean;
import oracle.sysman.emSDK.util.logging.Logger;
import oracle.sysman.emas.view.browser.GeneralTreeModel;

public class EarMonitorViewBean extends BaseTabsViewBean {

    private static final Logger LOG =
        Logger.getLogger(EarMonitorViewBean.class, "oracle.sysman.as.wlsc.model.rsc.deployment.DeploymentMsg");

    public static final String BEAN_NAME =
        "oracle_sysman_as_wlsc_ui_view_deployment_ear_EarMonitorViewBean";
    
    private String _pageHeader = "";
	
	public String getPageHeader()
	{
		// The domain, cluster and server topics are passed in the same order as the scope tests in
		// getHelpIdMap.
		setDefaultPageReferenceHelpId("J2EEappapplicationdomainmonitoringhealthtitle", "J2EEappapplicationclustermonitoringhealthtitle", "J2EEappapplicationmonitorhealthtitle");
		_pageHeader = getLocalizedMessage("app.pageheader.label");
		return _pageHeader;
	}
	
	
    public GeneralTreeModel getHealthStateTreeModel() {
        try {
            EarMonitorModelBean model = (EarMonitorModelBean) getModel();
            if (model == null) {
                return null;
            }

            // A new tree is built on every call and never cached, unlike the table beans below.
            GeneralTreeModel _healthStateTreeModel = null;
            // A null health model throws here and is caught below, so the page receives null
            // rather than an error.
            HealthStateTblModelBean hlthModel = model.getHealthStateTblModelBean();
            List<TreeTableNode> list = hlthModel.getTreeData();
            // When the health model has no tree data, null is returned and no tree is shown.
            if (list != null) {
                _healthStateTreeModel = new GeneralTreeModel(list);
                _healthStateTreeModel.initInitialTreeStateFromTop();
            }
            return _healthStateTreeModel;
        } catch (Exception e) {
            LOG.warning(MessageUtils.getLocalizedMessage("oracle.sysman.as.wlsc.model.rsc.WLSCommon",
                                                         "data.retrieve.error"), e);
            return null;
        }
    }
    
    private TableUIBean _queryCacheTableUIBean = null;
    public TableUIBean getQueryCacheTable() {
        try {
            EarMonitorModelBean model = (EarMonitorModelBean) getModel();
            if (model == null) {
                return null;
            }
            // Created once and reused on later reads. The bean only carries the EL name of the
            // query cache table model, so the monitor model is checked for null but not otherwise
            // used.
            if (_queryCacheTableUIBean == null) {
                _queryCacheTableUIBean =
                        new TableUIBean("viewScope.oracle_sysman_as_wlsc_model_deployment_ear_QueryCacheTblModelBean");
                
            }
            return _queryCacheTableUIBean;
        } catch (Exception e) {
            LOG.warning(MessageUtils.getLocalizedMessage("oracle.sysman.as.wlsc.model.rsc.WLSCommon",
                                                         "data.retrieve.error"), e);
            return null;
        }
    }
    private TableUIBean _cohClstrRtimeTableUIBean = null;
    /**
     * Filled by getHelpIdMap on its first call and kept afterwards, so the scope is read only once
     * per bean instance.
     */
    private Map<String, String> helpIdMap;
    public TableUIBean getCohClstrRtimeTable() {
        try {
            EarMonitorModelBean model = (EarMonitorModelBean) getModel();
            if (model == null) {
                return null;
            }
            // Same pattern as the query cache table: it is built once, and only after the monitor
            // model resolves.
            if (_cohClstrRtimeTableUIBean == null) {
                _cohClstrRtimeTableUIBean =
                        new TableUIBean("viewScope.oracle_sysman_as_wlsc_model_deployment_ear_CoherenceClstrRtimeTblModelBean");
                
            }
            return _cohClstrRtimeTableUIBean;
        } catch (Exception e) {
            LOG.warning(MessageUtils.getLocalizedMessage("oracle.sysman.as.wlsc.model.rsc.WLSCommon",
                                                         "data.retrieve.error"), e);
            return null;
        }
    }

    //=============================================
    // ViewBean specific methods
    //=============================================
    public String getModelBeanName() {
        return "viewScope.oracle_sysman_as_wlsc_model_deployment_ear_EarMonitorModelBean";
    }

    public String getMsgResourceClassName() {
        return "oracle.sysman.as.wlsc.model.rsc.deployment.DeploymentMsg";
    }
	
	@Override
    /**
     * Abstract method implementation in BaseViewBean.
     * Supplement the root UI IDs with the id and reference helpId map for frame help
     * 
     */
    public Map<String, String> getHelpIdMap() {
        // If none of the three scope tests matches, the map stays empty and is still cached.
        if( helpIdMap == null ) {
            helpIdMap = new HashMap<String, String>();
        
            // The scopes are tested in the order domain, cluster, server, and the first match
            // wins.
            if( isDomainAppScope() ) {
                // The empty-string key and AM_sdi23 both map to the health topic. AM_sdi24 to
                // AM_sdi26 map to the query cache, workload and Coherence cluster topics for the
                // same scope.
                helpIdMap.put("", "J2EEappapplicationdomainmonitoringhealthtitle");
                helpIdMap.put("AM_sdi23", "J2EEappapplicationdomainmonitoringhealthtitle");
                helpIdMap.put("AM_sdi24", "J2EEappapplicationdomainmonitorquerycachetitle");
                helpIdMap.put("AM_sdi25", "J2EEappapplicationdomainmonitorworkloadtitle");
                helpIdMap.put("AM_sdi26", "Coherencemonitordomainappcoherenceclustertitle");
            } else if( isClusterAppScope() ) {
                helpIdMap.put("", "J2EEappapplicationclustermonitoringhealthtitle");
                helpIdMap.put("AM_sdi23", "J2EEappapplicationclustermonitoringhealthtitle");
                helpIdMap.put("AM_sdi24", "J2EEappapplicationclustermonitorquerycachetitle");
                helpIdMap.put("AM_sdi25", "J2EEappapplicationclustermonitorworkloadtitle");
                helpIdMap.put("AM_sdi26", "Coherencemonitorclusterappcoherenceclustertitle");
            } else if( isServerAppScope() ) {
                helpIdMap.put("", "J2EEappapplicationmonitorhealthtitle");
                helpIdMap.put("AM_sdi23", "J2EEappapplicationmonitorhealthtitle");
                helpIdMap.put("AM_sdi24", "J2EEappapplicationmonitorquerycachetitle");
                helpIdMap.put("AM_sdi25", "J2EEappapplicationmonitorworkloadtitle");
                helpIdMap.put("AM_sdi26", "Coherencemonitorappcoherenceclustertitle");
            }
        }
        
        return helpIdMap;
    }
    
    public String getWLSCHoppingLinkText() {
        String result="";
        try {
            result = getModel().getWLSCHoppingLinkText("oracle.sysman.as.wlsc.model.rsc.j2ee", "app.deploymenttype.EAR",
                                                       "AppApplicationMonitorPage");
        } catch (Exception e) {
             // Any failure is logged only at fine level and the empty string is returned, so the
             // page shows no link text.
             LOG.fine("Error in getWLSCHoppingLinkText : " + e.getMessage());
             // ignore
        }
        return result;
    }
}
