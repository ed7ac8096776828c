/*
 * Handles the view side of a BPMN component page. It reads the BPMNComponent model provided by the
 * superclass and switches tabs in a bound process-tab container. It passes the model to other
 * views through the HTTP session. setBpmnModel stores "bpmn_component_model" in the session, and
 * getNoSensorText and getNoSensorActionText read it back, so the setter must run first.
 */
package oracle.sysman.emai.view.sca.share.bpmn;

import java.util.ArrayList;
import java.util.List;

import javax.faces.context.FacesContext;
import javax.faces.event.ActionEvent;
import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpSession;

import oracle.sysman.emSDK.util.jdk.NLSUtil;
import oracle.sysman.emai.model.sca.bpmn.ActivityMetrics;
import oracle.sysman.emai.model.sca.share.bpmn.BPMNComponent;
import oracle.sysman.emai.model.sca.share.util.ResourceUtils;
import oracle.sysman.emai.view.sca.share.SCAModelView;

import org.apache.myfaces.trinidad.component.UIXComponent;
import org.apache.myfaces.trinidad.component.UIXShowDetail;
import org.apache.myfaces.trinidad.context.RequestContext;

/**
 * Handler class for SCA bpmn component.
 * This class handles the view portions for a BPMN component.
 * 
 */

public class BPMNComponentHandler extends SCAModelView {
    public BPMNComponentHandler() {
        super();
    }

    public static final String BEAN_NAME = "viewScope.bpmn_component_handler";

    /**
     * Returns the component model.
     */
    public BPMNComponent getComponentModel() {
        return (BPMNComponent)getModel();
    }

    public ArrayList<ActivityMetrics> getTimeDistributionMetrics() {
        BPMNComponent component = getComponentModel();
        return component.getTimeDistributionMetrics();
    }

    /**
     * Bound by the page. While it is null, showBpmnProcessTab does nothing.
     */
    private UIXComponent _bpmnProcessTab = null;

    public UIXComponent getBpmnProcessTab() {
        return _bpmnProcessTab;
    }

    public void setBpmnProcessTab(UIXComponent _bpmnProcessTab) {
        this._bpmnProcessTab = _bpmnProcessTab;
    }

    public void viewAllFaults(ActionEvent event) {
        showBpmnProcessTab("faults");
        return;
    }

    public void viewAllInstances(ActionEvent event) {
        showBpmnProcessTab("instances");
        return;
    }

    private void showBpmnProcessTab(String tabId) {
        if (_bpmnProcessTab != null) {
            // Every child is cast to UIXShowDetail. Only the child whose id equals tabId is
            // disclosed and all the others are closed, so showBpmnProcessTab("faults") leaves at
            // most the "faults" tab open.
            List children = _bpmnProcessTab.getChildren();
            for (Object comp : children) {
                UIXShowDetail childTab = (UIXShowDetail)comp;
                if (childTab.getId().equals(tabId)) {
                    childTab.setDisclosed(true);
                } else {
                    childTab.setDisclosed(false);
                }
            }
            // Registers the container as a partial target so it is re-rendered with the new
            // disclosure states.
            RequestContext.getCurrentInstance().addPartialTarget(_bpmnProcessTab);
        }
    }

    public String getNoSensorText() {
        FacesContext fc = FacesContext.getCurrentInstance();
        HttpSession session = ((HttpServletRequest)fc.getExternalContext().getRequest()).getSession();
        BPMNComponent bpmnComponent = (BPMNComponent)session.getAttribute("bpmn_component_model");
        // The component name becomes the first argument of the localized message, which is
        // formatted in the client's locale.
        return ResourceUtils.getAppMessage("BPMN_NO_SENSOR_TEXT", new String[] { bpmnComponent.getComponentName() }, NLSUtil.getClientLocale());
    }

    public String getNoSensorActionText() {
        FacesContext fc = FacesContext.getCurrentInstance();
        HttpSession session = ((HttpServletRequest)fc.getExternalContext().getRequest()).getSession();
        BPMNComponent bpmnComponent = (BPMNComponent)session.getAttribute("bpmn_component_model");
        return ResourceUtils.getAppMessage("BPMN_NO_SENSOR_ACTION_TEXT", new String[] { bpmnComponent.getComponentName() }, NLSUtil.getClientLocale());

    }
    
    /**
     * The argument is ignored. Setting the value is used to publish the component model and this
     * handler into the session.
     */
    public void setBpmnModel(String model){
        FacesContext fc = FacesContext.getCurrentInstance();
        HttpSession session = ((HttpServletRequest)fc.getExternalContext().getRequest()).getSession();
        session.setAttribute("bpmn_component_model",getComponentModel());
        session.setAttribute("bpmn_component_handler_model",this);
    }
}
