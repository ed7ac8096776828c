/*
 * Backs the BPEL component detail page. It exposes the page model as a BPELComponent with its time
 * distribution metrics, and holds a bound tab container whose children the view-all actions switch
 * between. setBpelModel stores the current model and this handler in the HTTP session under
 * bpel_component_model and bpel_component_handler_model. The two no-sensor text getters read that
 * session model back to put the component name into localized messages, so setBpelModel must have
 * run earlier in the session.
 */
package oracle.sysman.emai.view.sca.share.bpel;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

import javax.faces.context.FacesContext;
import javax.faces.event.ActionEvent;
import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpSession;

import oracle.sysman.emSDK.util.jdk.NLSUtil;
import oracle.sysman.emai.model.sca.share.bpel.BPELComponent;
import oracle.sysman.emai.model.sca.share.util.ResourceUtils;
import oracle.sysman.emai.model.sca.soainfra.bpel.ActivityMetrics;
import oracle.sysman.emai.view.sca.share.SCAModelView;

import org.apache.myfaces.trinidad.component.UIXComponent;
import org.apache.myfaces.trinidad.component.UIXShowDetail;
import org.apache.myfaces.trinidad.context.RequestContext;

/**
 * Class for displaying BPEL Component Detail Page
 *
 */
public class BPELComponentHandler extends SCAModelView {
	public static final String BEAN_NAME = "viewScope.bpel_component_handler";

	public BPELComponentHandler() {
	}

	public BPELComponent getComponentModel() {
		return (BPELComponent) getModel();
	}

	public ArrayList<ActivityMetrics> getTimeDistributionMetrics() {
		BPELComponent component = getComponentModel();
		return component.getTimeDistributionMetrics();
	}

	/**
	 * This stays null until the page binds it, and while it is null the view-all actions do
	 * nothing.
	 */
	private UIXComponent _bpelProcessTab = null;

	public UIXComponent getBpelProcessTab() {
		return _bpelProcessTab;
	}

	public void setBpelProcessTab(UIXComponent bpelProcessTab) {

		_bpelProcessTab = bpelProcessTab;
	}

	public void viewAllFaults(ActionEvent event) {

		showBpelProcessTab("faults");

	}

	public void viewAllInstances(ActionEvent event) {

		showBpelProcessTab("instances");

	}

	/**
	 * Discloses the child whose id equals tabId and hides every other child, then adds the
	 * container as a partial target so only it is re-rendered. Each child is cast to
	 * UIXShowDetail, and an id with no match leaves all tabs hidden.
	 */
	private void showBpelProcessTab(String tabId) {
		if (_bpelProcessTab != null) {
			List children = _bpelProcessTab.getChildren();
			Iterator compItr = children.iterator();
			UIXShowDetail childTab = null;

			while (compItr.hasNext()) {
				childTab = (UIXShowDetail) compItr.next();
				if (childTab.getId().equals(tabId)) {
					childTab.setDisclosed(true);
				} else {
					childTab.setDisclosed(false);
				}
			}
			RequestContext.getCurrentInstance().addPartialTarget(
					_bpelProcessTab);
		}
	}
	
	
	/**
	 * The component comes from the session attribute written by setBpelModel, not from getModel.
	 */
	public String getNoSensorText() {
		FacesContext fc = FacesContext.getCurrentInstance();
		HttpServletRequest request = (HttpServletRequest) fc
				.getExternalContext().getRequest();
		HttpSession session = request.getSession();
		BPELComponent bpelComponent = (BPELComponent)session.getAttribute("bpel_component_model");
		
        String noSensorText = ResourceUtils.getAppMessage("BPEL_NO_SENSOR_TEXT", new String[] { bpelComponent.getComponentName()}, NLSUtil.getClientLocale());
        return noSensorText;
	}
	
	public String getNoSensorActionText() {
		FacesContext fc = FacesContext.getCurrentInstance();
		HttpServletRequest request = (HttpServletRequest) fc
				.getExternalContext().getRequest();
		HttpSession session = request.getSession();
		BPELComponent bpelComponent = (BPELComponent)session.getAttribute("bpel_component_model");
		
        String noSensorActionText = ResourceUtils.getAppMessage("BPEL_NO_SENSOR_ACTION_TEXT", new String[] { bpelComponent.getComponentName()}, NLSUtil.getClientLocale());
        return noSensorActionText;
	}

	/**
	 * The model argument is not used; the call only records the current model and this handler in
	 * the session.
	 */
	public void setBpelModel(String model) {
		FacesContext fc = FacesContext.getCurrentInstance();
		HttpServletRequest request = (HttpServletRequest) fc
				.getExternalContext().getRequest();
		HttpSession session = request.getSession();
		session.setAttribute("bpel_component_model", this.getComponentModel());
		session.setAttribute("bpel_component_handler_model", this);
	}

}
