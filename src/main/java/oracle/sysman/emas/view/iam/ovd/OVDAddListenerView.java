/*
 * Backs the listener-type choice on the add-listener form. It holds the type, which reads as
 * "ldap" even when set to null, and forwards each changed value to the view-scoped server
 * configuration model.
 */
package oracle.sysman.emas.view.iam.ovd;

import javax.faces.event.ValueChangeEvent;

import oracle.sysman.emSDK.model.util.EMObjectUtil;
import oracle.sysman.emas.model.iam.ovd.OVDServerConfigModel;

public class OVDAddListenerView {
	private String listenerType = "ldap";

	// For Listener Type
	public String getListenerType() {
		if (listenerType == null) {
			return "ldap";
		}
		return listenerType;
	}

	public void setListenerType(String type) {
		this.listenerType = type;
	}

	public void valueChanged(ValueChangeEvent vce) {
		OVDServerConfigModel model =
				(OVDServerConfigModel) EMObjectUtil.getEMObject("viewScope.emas_model_iam_ovd_OVDServerConfigModel");
		model.setListenerType((String) vce.getNewValue());
		System.out.println("Value Changed Event is called " + vce.getNewValue());
	}

	public Boolean getRenderWeb() {
		// This check is an exact, case-sensitive match: only "http" gives true, so "HTTP" or
		// "https" do not, and a null type gives false.
		if ("http".equals(listenerType)) {
			return new Boolean(true);
		} else {
			return new Boolean(false);
		}

	}
}
