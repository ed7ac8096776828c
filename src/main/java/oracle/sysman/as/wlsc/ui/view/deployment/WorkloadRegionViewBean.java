/*
 * Gives the workload region four runtime tables and several monitor-type flags, all taken from
 * WorkloadRegionModelBean. Each table getter first asks the model for its table model bean, then
 * creates one TableUIBean that refers to that bean by its page-flow name, and keeps reusing it. If
 * the model is missing the getter returns null; if any exception occurs it logs a warning and
 * returns null. Disclosure listeners record expanded panel boxes by key, and setDisclosedPanels,
 * run at the start of getWorkManagerRuntimeTable, passes the model the keys of panels that are
 * open right now.
 */
package oracle.sysman.as.wlsc.ui.view.deployment;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import javax.faces.component.UIComponent;

import oracle.adf.view.rich.component.rich.layout.RichPanelBox;
import oracle.sysman.as.wlsc.model.deployment.WorkloadRegionModelBean;
import oracle.sysman.as.wlsc.ui.view.BaseViewBean;
import oracle.sysman.as.wlsc.ui.view.TableUIBean;
import oracle.sysman.emSDK.util.logging.Level;
import oracle.sysman.emSDK.util.logging.Logger;

import org.apache.myfaces.trinidad.event.DisclosureEvent;

/**
 * View bean for the workload region, backed by
 * {@code WorkloadRegionModelBean}.
 */
public class WorkloadRegionViewBean extends BaseViewBean {

    private static final Logger LOG =
        Logger.getLogger(WorkloadRegionViewBean.class, "oracle.sysman.as.wlsc.model.rsc.deployment.DeploymentMsg");

    /**
     * Generic handle for a managed bean instance of this ViewBean
     */
    public static final String BEAN_NAME =
	"backingBeanScope.oracle_sysman_as_wlsc_ui_view_deployment_WorkloadRegionViewBeanSope."
	+ "oracle_sysman_as_wlsc_ui_view_deployment_WorkloadRegionViewBean";

    private String _pageHeader = "";

    public WorkloadRegionViewBean() {
    	super();
    }

    @Override
    public String getPageHeader() {
	return _pageHeader;
    }

    /**
     * Created on first successful call and kept for the life of this bean.
     */
    private TableUIBean _workManagerRuntimeTableUIBean = null;

    /**
     * Returns the table ui bean
     *
     * @return TableUIBean
     */
    public TableUIBean getWorkManagerRuntimeTable() {
	// Runs before the model check so the model learns which panels are open each time this table
	// is read; it returns quietly when there is no model.
	setDisclosedPanels();
    	try {
	        WorkloadRegionModelBean model = (WorkloadRegionModelBean) getModel();
	        if (model == null) {
	            return null;
	        }
	        // The return value is not used; the TableUIBean reaches the table model through its
	        // page-flow-scope name.
	        model.getWorkManagerRtimeTblModelBean();
	        if (_workManagerRuntimeTableUIBean == null) {
	            _workManagerRuntimeTableUIBean =
	                new TableUIBean("pageFlowScope.oracle_sysman_as_wlsc_model_deployment_WorkManagerRtimeTblModelBean");
	        }
	        return _workManagerRuntimeTableUIBean;
    	} catch (Exception e) {
	        if (LOG.isLoggable(Level.WARNING)) {
	            LOG.warning(e.getMessage(), e);
	        }
	        return null;
    	}
    }

    /**
     * Created lazily like the work manager table and reused afterwards.
     */
    private TableUIBean _maxThrdsCnstrntRtimeTableUIBean = null;

    /**
     * Returns the table ui bean
     *
     * @return TableUIBean
     */
    public TableUIBean getMaxThrdsCnstrntRtimeTable() {
    	long start = System.currentTimeMillis();
        try {
	        WorkloadRegionModelBean model = (WorkloadRegionModelBean) getModel();
	        if (model == null) {
	            return null;
	        }

	        // The result is ignored; the call is made before the UI bean is bound by name.
	        model.getMaxThrdsCnstrntRtimeTblModelBean();

	        if (_maxThrdsCnstrntRtimeTableUIBean == null) {
	            _maxThrdsCnstrntRtimeTableUIBean =
	                new TableUIBean("pageFlowScope.oracle_sysman_as_wlsc_model_deployment_MaxThrdsCnstrntRtimeTblModelBean");
	        }
	        return _maxThrdsCnstrntRtimeTableUIBean;
        } catch (Exception e) {
	        if (LOG.isLoggable(Level.WARNING)) {
	            LOG.warning(e.getMessage(), e);
	        }
	        return null;
    	}

    }

    /**
     * Lazily created on first successful call, then reused.
     */
    private TableUIBean _minThrdsCnstrntRtimeTableUIBean = null;

    /**
     * Returns the table ui bean
     *
     * @return TableUIBean
     */
    public TableUIBean getMinThrdsCnstrntRtimeTable() {
    	long start = System.currentTimeMillis();
    	try {
	        WorkloadRegionModelBean model = (WorkloadRegionModelBean) getModel();
	        if (model == null) {
	            return null;
	        }

	        model.getMinThrdsCnstrntRtimeTblModelBean();

	        if (_minThrdsCnstrntRtimeTableUIBean == null) {
	            _minThrdsCnstrntRtimeTableUIBean =
	                new TableUIBean("pageFlowScope.oracle_sysman_as_wlsc_model_deployment_MinThrdsCnstrntRtimeTblModelBean");
	        }
	        return _minThrdsCnstrntRtimeTableUIBean;
    	} catch (Exception e) {
	        if (LOG.isLoggable(Level.WARNING)) {
	            LOG.warning(e.getMessage(), e);
	        }
	        return null;
    	}

    }

    /**
     * Lazily created on first successful call, then reused.
     */
    private TableUIBean _reqClassRtimeTableUIBean = null;

    /**
     * Returns the table ui bean
     *
     * @return TableUIBean
     */
    public TableUIBean getReqClassRtimeTable() {
    	long start = System.currentTimeMillis();
    	try {
	        WorkloadRegionModelBean model = (WorkloadRegionModelBean) getModel();
	        if (model == null) {
	            return null;
	        }

	        model.getReqClassRtimeTblModelBean();

	        if (_reqClassRtimeTableUIBean == null) {
	            _reqClassRtimeTableUIBean =
	                new TableUIBean("pageFlowScope.oracle_sysman_as_wlsc_model_deployment_ReqClassRtimeTblModelBean");
	        }
	        return _reqClassRtimeTableUIBean;
    	} catch (Exception e) {
	        if (LOG.isLoggable(Level.WARNING)) {
	            LOG.warning(e.getMessage(), e);
	        }
	        return null;
    	}

    }

    @Override
    public String getModelBeanName() {
    	return "pageFlowScope.oracle_sysman_as_wlsc_model_deployment_WorkloadRegionModelBean";
    }

    @Override
    public String getMsgResourceClassName() {
    	return "oracle.sysman.as.wlsc.model.rsc.deployment.DeploymentMsg";
    }

    public Class getModelBeanClass() {
    	return WorkloadRegionModelBean.class;
    }

    /**
     * The monitor flag getters have no null check, so they need getModel() to return a model.
     */
    public boolean isEarMonitor() {
        WorkloadRegionModelBean model = (WorkloadRegionModelBean) getModel();
        return model.isEarMonitor();
    }

    public boolean isEjbMonitor() {
        WorkloadRegionModelBean model = (WorkloadRegionModelBean) getModel();
        return model.isEjbMonitor();
    }

    public boolean isWebAppMonitor() {
        WorkloadRegionModelBean model = (WorkloadRegionModelBean) getModel();
        return model.isWebAppMonitor();
    }

    public boolean isConnectorMonitor() {
        WorkloadRegionModelBean model = (WorkloadRegionModelBean) getModel();
        return model.isConnectorMonitor();
    }

    public boolean isDomainMonitor() {
        WorkloadRegionModelBean model = (WorkloadRegionModelBean) getModel();
        return model.isDomainScope();
    }

    public boolean isServerMonitor() {
        WorkloadRegionModelBean model = (WorkloadRegionModelBean) getModel();
        return model.isServerMntr();
    }

    public boolean isServerAppMonitor() {
        WorkloadRegionModelBean model = (WorkloadRegionModelBean) getModel();
        return model.isServerAppMntr();
    }

    public boolean isWrkLdStopped() {
        WorkloadRegionModelBean model = (WorkloadRegionModelBean) getModel();
        return model.isWrkLdStopped();
    }
    
    /**
     * Collects keys in the fixed order wrkMngr, minThreads, maxThreads, reqClasses. A key counts
     * only if its box was registered and is disclosed now, and the new list replaces the model's
     * previous one on every call.
     */
    private void setDisclosedPanels() {
    	WorkloadRegionModelBean model = (WorkloadRegionModelBean) getModel();
    	if (model == null) {
    		return;
    	}
    	List<String> panels = new ArrayList<String>();
    	if (isPanelDisclosed("wrkMngr")) {
    		panels.add("wrkMngr");
    	}
    	if (isPanelDisclosed("minThreads")) {
    		panels.add("minThreads");
    	}
    	if (isPanelDisclosed("maxThreads")) {
    		panels.add("maxThreads");
    	}
    	if (isPanelDisclosed("reqClasses")) {
    		panels.add("reqClasses");
    	}
    	
    	model.setDisclosedPanel(panels);
    }

    /**
     * Filled only by the disclosure listeners, keyed by panel name. Entries are replaced but never
     * removed, so a collapsed panel stays registered and simply reports not disclosed.
     */
    private Map<String, UIComponent> _panelUIComponents =
	    new HashMap<String, UIComponent>();
	/**
	 * Returns the live map itself, not a copy.
	 */
	public Map getPanelUIComponent() {
		return _panelUIComponents;
	}
	
	public void addPanelUIComponent(String name, RichPanelBox comp) {
		_panelUIComponents.put(name, comp);
	}
 
	/**
	 * A key that was never registered counts as not disclosed.
	 */
	private boolean isPanelDisclosed(String pname) {
		boolean disclosed = false;
		if (_panelUIComponents != null) {
			RichPanelBox comp = (RichPanelBox)_panelUIComponents.get(pname);
			if (comp != null) {
				disclosed =  comp.isDisclosed();
			}
		}
		
		return disclosed;
	}
	
	
    /**
     * Only expansion registers the box. A later collapse needs no handling because
     * isPanelDisclosed reads the box's current state, and the event component must be a
     * RichPanelBox or the cast fails.
     */
    public void wkmngrDisclosure(DisclosureEvent disEvent) {
    	if (disEvent.isExpanded()) {
    		addPanelUIComponent("wrkMngr", 
    				(RichPanelBox)disEvent.getComponent());
    	}
    }
    
    public void minThreadsDisclosure(DisclosureEvent disEvent) {
    	if (disEvent.isExpanded()) {
    		addPanelUIComponent("minThreads", 
    				(RichPanelBox)disEvent.getComponent());
    	}
    }
    
    public void maxThreadsDisclosure(DisclosureEvent disEvent) {
    	if (disEvent.isExpanded()) {
    		addPanelUIComponent("maxThreads", 
    				(RichPanelBox)disEvent.getComponent());
    	}
    }
    
    public void reqClassesDisclosure(DisclosureEvent disEvent) {
    	if (disEvent.isExpanded()) {
    		addPanelUIComponent("reqClasses", 
    				(RichPanelBox)disEvent.getComponent());
    	}
    }

    /**
     * The table getter is called for its side effects, which are recording open panels and asking
     * for the table model, before the model reports its state; the table it returns is discarded.
     * With no model this is false.
     */
    @Override
    public boolean isHavingUncompletedInitializations() {
        WorkloadRegionModelBean model = (WorkloadRegionModelBean) getModel();
        if (model != null) {
        	TableUIBean wmTable = getWorkManagerRuntimeTable();
            return model.isHavingUncompletedInitializations();
        }
        return false;
    }

}
