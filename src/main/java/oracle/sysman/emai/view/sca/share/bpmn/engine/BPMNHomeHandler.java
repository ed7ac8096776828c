/*
 * Backs the BPMN engine home page: it holds a requested default tab and a bound tab component, and
 * its action listeners switch the engine page to the faults, deployed processes or instances tab.
 * Each listener goes through showBpmnEngineTab, which looks up the shared EngineTabBindings bean,
 * discloses the chosen tab, records it as that bean's default and repaints the engine tab panel
 * through partial page rendering.
 */
package oracle.sysman.emai.view.sca.share.bpmn.engine;

import javax.faces.event.ActionEvent;

import oracle.sysman.emSDK.util.logging.LoggerWrapper;
import oracle.sysman.emSDK.view.util.AdfUtil;
import oracle.sysman.emai.view.sca.share.SCAModelView;
import oracle.sysman.emai.view.sca.soainfra.common.EngineTabBindings;

import org.apache.myfaces.trinidad.component.UIXComponent;
import org.apache.myfaces.trinidad.context.RequestContext;

/**
 * This handler bridges JSF backing beans and the EM framework for the
 * BPMN engine home page. It extends SCAModelView.
 * 
 */
public class BPMNHomeHandler extends SCAModelView {
    private static final LoggerWrapper _sLog = LoggerWrapper.getLogger(BPMNHomeHandler.class);
    private UIXComponent _bpmnEngineTab = null; 

    private String _defaultTab = null;

    public void setDefaultTab(String tab) {
        this._defaultTab = tab;
    }

    public String getDefaultTab() {
        return _defaultTab;
    }

    /**
     * The comparison ignores case, and a null _defaultTab simply yields false, as it does in
     * isDefaultTabStatistics.
     */
    public boolean isDefaultTabConfig(){
        if("config".equalsIgnoreCase(_defaultTab)) {
            return true;
        }

        return false;
    }

    public boolean isDefaultTabStatistics(){
        if("statistics".equalsIgnoreCase(_defaultTab)) {
            return true;
        }

        return false;
    }

    public UIXComponent getBpmnEngineTab() {
        return _bpmnEngineTab;
    }

    public void setBpmnEngineTab(UIXComponent _bpmnEngineTab) {
        this._bpmnEngineTab = _bpmnEngineTab;
    }
    
    /*
     * ActionListener 
     */
    public void viewAllFaults(ActionEvent event) {
        showBpmnEngineTab("faults");
    }

    /*
     * ActionListener
     */
    public void viewAllProcesses(ActionEvent event) {
        showBpmnEngineTab("deployedprocesses");
    }

    /*
     * ActionListener
     */
    public void viewAllInstances(ActionEvent event) {
        showBpmnEngineTab("bpmnEngineInstancesTab");
    }
    
     private void showBpmnEngineTab(String tabId){
        EngineTabBindings tabBindings = (EngineTabBindings) AdfUtil.resolveVariable(EngineTabBindings.BEAN_NAME);
        // When the bindings bean cannot be resolved, no tab is disclosed and nothing is refreshed.
        if (tabBindings == null) {
            return;
        }

        // An id other than the three known ones discloses no tab but still triggers the panel
        // refresh below.
        if("faults".equals(tabId))
        {
            tabBindings.discloseBPMNFaultsTab(true);
            tabBindings.setDefaultTab("faults");
        } else if("deployedprocesses".equals(tabId))
        {
            tabBindings.discloseBPMNDeployedComponentsTab(true);
            tabBindings.setDefaultTab("deployedprocesses");
        } else if("bpmnEngineInstancesTab".equals(tabId))
        {
            tabBindings.discloseBPMNInstancesTab(true);
            tabBindings.setDefaultTab("bpmnEngineInstancesTab");
        } 

        // Adding the panel as a partial target makes the disclosed tab show without a full page
        // reload.
        RequestContext.getCurrentInstance().addPartialTarget(tabBindings.getBPMNEnginePanelTab());
    }
}
