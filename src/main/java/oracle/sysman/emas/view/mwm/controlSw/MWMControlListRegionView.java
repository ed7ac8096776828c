/*
 * Handles the control list table in the view layer. It builds the availability status page URL
 * from the region model's link settings and reacts to row selection. When selection is enabled on
 * the region model, tableSelection copies the chosen VM and host identity onto the table
 * component's attributes. It then hands the event to the listener of the page's selection event
 * binding. The attribute keys are the ones MWMControlSystemBean.handleEvent reads from an event's
 * source component.
 */
package oracle.sysman.emas.view.mwm.controlSw;

import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.ResourceBundle;

import javax.faces.context.FacesContext;
import javax.servlet.ServletContext;
import javax.servlet.ServletRequest;

import oracle.adf.model.BindingContext;
import oracle.adf.view.rich.component.rich.data.RichTable;
import oracle.binding.BindingContainer;
import oracle.jbo.uicli.binding.JUEventBinding;
import oracle.sysman.emSDK.intg.IntegrationManager;
import oracle.sysman.emSDK.model.util.EMObjectUtil;
import oracle.sysman.emSDK.util.logging.LoggerWrapper;
import oracle.sysman.emSDK.view.table.TableUtilBean;
import oracle.sysman.emas.model.mwm.controlSw.MWMControlListRegionInfo;
import oracle.sysman.emas.model.mwm.controlSw.MWMControlListRegionModel;

import org.apache.myfaces.trinidad.event.SelectionEvent;
import org.apache.myfaces.trinidad.event.SelectionListener;

public class MWMControlListRegionView {
	private static final LoggerWrapper s_log = LoggerWrapper
			.getLogger(MWMControlListRegionView.class);

	/**
	 * Resolved once when the view is created; getMWMControlListRegionModel repeats the lookup only
	 * if this one returned null.
	 */
	private MWMControlListRegionModel m_mwmControlListRegionModel = (MWMControlListRegionModel) EMObjectUtil
			.getEMObject("pageFlowScope.emas_model_mwm_MWMControlListRegionModel");
	private ResourceBundle m_bundle;
	public static final String BEAN_NAME = "emas_view_mwm_MWMControlListRegionView";

	private MWMControlListRegionModel getMWMControlListRegionModel() {
		if (m_mwmControlListRegionModel == null) {
			m_mwmControlListRegionModel = (MWMControlListRegionModel) EMObjectUtil
					.getEMObject("pageFlowScope.emas_model_mwm_MWMControlListRegionModel");
		}
		return m_mwmControlListRegionModel;
	}

	public String getStatusPageUrl() {
		FacesContext fContext = FacesContext.getCurrentInstance();
		ServletRequest request = (ServletRequest) fContext.getExternalContext()
				.getRequest();
		ServletContext context = (ServletContext) fContext.getExternalContext()
				.getContext();

		// Looked up again on every call rather than through the lazy getter, so the URL uses the
		// current pageFlowScope model.
		m_mwmControlListRegionModel = (MWMControlListRegionModel) EMObjectUtil
				.getEMObject("pageFlowScope.emas_model_mwm_MWMControlListRegionModel");
		Map statusPageUrlMap = new HashMap();
		statusPageUrlMap.put("target",
				m_mwmControlListRegionModel.getLinkTarget());
		statusPageUrlMap.put("type", m_mwmControlListRegionModel.getLinkType());
		statusPageUrlMap.put("pageType",
				m_mwmControlListRegionModel.getPageType());
		// The target, type and pageType entries are passed to IntegrationManager to resolve the
		// AVAILABILITY page URL.
		String statusPageUrl = IntegrationManager.getPageURL(context, request,
				"AVAILABILITY", statusPageUrlMap);

		return statusPageUrl;

	}

	public void tableSelection(SelectionEvent selectionEvent)
			throws InstantiationException {
		
		m_bundle = ResourceBundle.getBundle(
				"oracle.sysman.emas.rsc.mwm.MWMMsg",
				MWMControlListRegionView.this
						.getMWMControlListRegionModel().getLocale());
		
		// Comparing from the Boolean side makes a null selection flag count as disabled instead of
		// throwing. In that case the event is neither annotated nor forwarded.
		if (new Boolean(true).equals(getMWMControlListRegionModel().getSelection())) {
			String selectedVMName = null;
			String selectedVMType = null;
			String selectedHostName = null;
			String selectedHostType = null;
			RichTable memTable = (RichTable) selectionEvent.getComponent();
			List<MWMControlListRegionInfo> memList = (List<MWMControlListRegionInfo>) TableUtilBean
					.getSelectedRowData(memTable);
			// Each pass overwrites the four values, so with several selected rows only the last
			// one is kept. The host values are reset per row so that a VM without a control host
			// does not inherit the previous row's host. With no selected rows all four stay null.
			for (MWMControlListRegionInfo vms : memList) {
				selectedHostName = null;
				selectedHostType = null;
				selectedVMName = vms.getControlVM().getTgtName();
				selectedVMType = vms.getControlVM().getTgtType();
				if(vms.getControlHost() != null){
					selectedHostName = vms.getControlHost().getTgtName();
					selectedHostType = vms.getControlHost().getTgtType();
				}
			}

			// Stored on the table itself because the forwarded SelectionEvent has the table as its
			// component, so a listener can read the selection from there.
			Map<String, Object> attributes = memTable.getAttributes();
			attributes.put("targetName", selectedVMName);
			attributes.put("targetType", selectedVMType);
			attributes.put("hostName", selectedHostName);
			attributes.put("hostType", selectedHostType);

			BindingContainer bindingContainer = (BindingContainer) BindingContext
					.getCurrent().getCurrentBindingsEntry();
			JUEventBinding eventBinding = (JUEventBinding) bindingContainer
					.get("MWMControlSystemSelectionEventBinding");
			// Forwarding is skipped when the page has no such event binding or the binding has no
			// listener.
			if (eventBinding != null) {
				SelectionListener selectionListener = (SelectionListener) eventBinding
						.getListener();
				if (selectionListener != null) {
					selectionListener.processSelection(selectionEvent);
				}
			}

		}

	}
}
