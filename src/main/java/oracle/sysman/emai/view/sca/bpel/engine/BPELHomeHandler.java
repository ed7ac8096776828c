/*
 * Backs the BPEL engine home page. It holds the tab that should open first and a bound tab
 * component, and its three action listeners switch the engine tabs. Each listener passes a fixed
 * tab id to showBpelEngineTab. That method looks up the shared EngineTabBindings bean, discloses
 * the matching tab, records it as the default and adds the engine panel as a partial target so
 * only that panel re-renders.
 */
package oracle.sysman.emai.view.sca.bpel.engine;

import javax.faces.event.ActionEvent;

import oracle.sysman.emSDK.util.logging.LoggerWrapper;
import oracle.sysman.emSDK.view.util.AdfUtil;
import oracle.sysman.emai.view.sca.share.SCAModelView;
import oracle.sysman.emai.view.sca.soainfra.common.EngineTabBindings;

import org.apache.myfaces.trinidad.component.UIXComponent;
import org.apache.myfaces.trinidad.context.RequestContext;

/**
   * Handles BPEL engine home page tab actions  
   */
  public class BPELHomeHandler extends SCAModelView {
    private static final LoggerWrapper _sLog = LoggerWrapper.getLogger(BPELHomeHandler.class);
    /**
     * bpelEngineTab
     */
    private UIXComponent _bpelEngineTab = null;
   
    private String _defaultTab = null;

    public BPELHomeHandler() {            
    }

    public void setDefaultTab(String defaultTab) {
      this._defaultTab = defaultTab;
    }

    public String getDefaultTab() {
      return this._defaultTab;
    }
    
    /**
     * The comparison ignores case, so "Config" also matches; a null _defaultTab gives false here
     * and in isDefaultTabStatistics.
     */
    public boolean isDefaultTabConfig() {
      if ("config".equalsIgnoreCase(_defaultTab)) {
        return true;
      } else {
        return false;
      }
    }

    public boolean isDefaultTabStatistics() {
      if ("statistics".equalsIgnoreCase(_defaultTab)) {
        return true;
      } else {
        return false;
      }
    }
    
    public UIXComponent getBpelEngineTab() {
        return _bpelEngineTab;
    }
   
    public void setBpelEngineTab(UIXComponent bpelEngineTab) {
        this._bpelEngineTab= bpelEngineTab;
    }
   
  /**
   * The ActionEvent is not read; each of these listeners depends only on the fixed tab id it
   * passes.
   */
  public void viewAllFaults(ActionEvent event) {
          showBpelEngineTab("faults");
      }
      
  public void viewAllProcesses(ActionEvent event) {
          showBpelEngineTab("deployedprocesses");
      }
  
  public void viewAllInstances(ActionEvent event) {
          showBpelEngineTab("bpelEngineInstancesTab");
      }
      
      /**
       * The tab ids handled here are "faults", "deployedprocesses" and "bpelEngineInstancesTab",
       * and each is also stored as the bindings' default tab.
       */
      private void showBpelEngineTab(String tabId) {        
          EngineTabBindings tabBindings = (EngineTabBindings)AdfUtil.resolveVariable(EngineTabBindings.BEAN_NAME);
          // If the bindings bean cannot be resolved, no tab is disclosed and no partial refresh is
          // requested.
          if(tabBindings == null) return;
          if("faults".equals(tabId)) {
              tabBindings.discloseBPELFaultsTab(true);
              tabBindings.setDefaultTab("faults");
          }else if ("deployedprocesses".equals(tabId)){
              tabBindings.discloseBPELDeployedComponentsTab(true);
              tabBindings.setDefaultTab("deployedprocesses");
          }else if("bpelEngineInstancesTab".equals(tabId)) {
              tabBindings.discloseBPELInstancesTab(true);
              tabBindings.setDefaultTab("bpelEngineInstancesTab");
          }
          // This runs even for an unrecognized tab id, which refreshes the panel without changing
          // its tabs.
          RequestContext.getCurrentInstance().addPartialTarget(tabBindings.getBPELEnginePanelTab());     
      }
}
