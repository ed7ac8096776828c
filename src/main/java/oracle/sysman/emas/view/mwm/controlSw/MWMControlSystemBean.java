/*
 * Applies a selected control VM to the view-scoped page and control models. There are two entry
 * points. handleDefaultSelectionEvent takes the map payload of the default-selection contextual
 * event. handleEvent takes a table SelectionEvent whose source component carries the values as
 * attributes. Both turn a missing host name into empty strings before calling updateSelected.
 */
package oracle.sysman.emas.view.mwm.controlSw;

import java.util.Map;

import javax.faces.component.UIComponent;

import oracle.sysman.emSDK.model.util.EMObjectUtil;
import oracle.sysman.emSDK.util.logging.LoggerWrapper;
import oracle.sysman.emas.model.mwm.controlSw.MWMControlModel;
import oracle.sysman.emas.pagemodel.mwm.controlSw.MWMControlPageModel;

import org.apache.myfaces.trinidad.event.SelectionEvent;

public class MWMControlSystemBean {

	private static final LoggerWrapper s_log = LoggerWrapper
			.getLogger(MWMControlSystemBean.class);

	private void updateSelected(String name, String type, String hostName,
			String hostType) {
		if (s_log.isDebugEnabled()) {
			s_log.debug("App selected in appList region :" + name);
		}
		// Both models are looked up in viewScope on each call. The page model receives only the VM
		// name and type, while the control model also receives the host.
		MWMControlPageModel mwmControlPageModel = (MWMControlPageModel) EMObjectUtil
				.getEMObject("viewScope.emas_pagemodel_mwm_MWMControlPageModel");
		MWMControlModel mwmControlModel = (MWMControlModel) EMObjectUtil
				.getEMObject("viewScope.emas_model_mwm_MWMControlModel");
		mwmControlPageModel.setSelectedTargetName(name);
		mwmControlPageModel.setSelectedTargetType(type);
		mwmControlModel.updateSelectedVMName(name, type, hostName, hostType);
	}

	@SuppressWarnings("unchecked")
	public void handleDefaultSelectionEvent(Object payload) {
		Map<String, String> selectedApp = (Map<String, String>) payload;
		if (selectedApp != null) {
			String type = selectedApp.get("targetType");
			String name = selectedApp.get("targetName");
			String hostName = selectedApp.get("hostName");
			String hostType = selectedApp.get("hostType");
			// Only hostName is checked. When it is absent, both host values become empty strings;
			// when it is present, hostType keeps whatever the map held, even null.
			if(hostName == null){
				hostName ="";
				hostType = "";
			}

			s_log.debug("Default vm Selected For  :" + type + " : " + name);

			updateSelected(name, type, hostName, hostType);
		}
	}

	public void handleEvent(Object payload) {
		SelectionEvent selectionEvent = (SelectionEvent) payload;
		UIComponent component = (UIComponent) selectionEvent.getSource();
		String vmName = (String) component.getAttributes().get("targetName");
		String vmType = (String) component.getAttributes().get("targetType");
		String hostName = (String) component.getAttributes().get("hostName");
		String hostType = (String) component.getAttributes().get("hostType");
		// Same host defaulting as the map handler. A table selection with no rows leaves all four
		// attributes null, so a null VM name and type are passed on.
		if(hostName == null){
			hostName ="";
			hostType = "";
		}
		updateSelected(vmName, vmType, hostName, hostType);
	}
}
