/*
 * Backs the machine table page. It names the view-scoped model bean, the message bundle and a
 * separate table-model scope key, and it builds the type filter options. It also reads the
 * hopping-link text from the model bean cast to MachineTableModelBean, logging any exception as a
 * warning and returning an empty string.
 */
package oracle.sysman.as.wlsc.ui.view.env.machine;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.TreeMap;

import javax.faces.model.SelectItem;

import oracle.sysman.as.wlsc.model.env.machine.MachineTableModelBean;
import oracle.sysman.as.wlsc.model.utils.MessageUtils;
import oracle.sysman.as.wlsc.ui.view.BaseTableViewBean;
import oracle.sysman.emSDK.util.logging.Logger;

public class MachineTableViewBean extends BaseTableViewBean {
	/**
	 * Private Attributes and constants
	 *
	 */
	private static final Logger LOG = Logger.getLogger(MachineTableViewBean.class,
			"oracle.sysman.as.wlsc.model.rsc.env.machine.machineMsg");
	public static final String BEAN_NAME = "oracle_sysman_as_wlsc_ui_view_env_machine_MachineTableViewBean";

	public String getTableModelScopeParameter() {
		return "view_key_MachineTableModelBean_table_model";
	}

	@Override
	public String getModelBeanName() {
		return "viewScope." + "oracle_sysman_as_wlsc_model_env_machine_MachineTableModelBean";
	}

	@Override
	public String getMsgResourceClassName() {
		return "oracle.sysman.as.wlsc.model.rsc.env.machine.machineMsg";
	}

	/**
     * Gets the Type list for the search criteria
     *
     * @return List the list of types
     */
	public List<SelectItem> getTypes() {
        // A TreeMap keyed by localized label returns the options sorted by label, with the blank
        // item first because the empty key sorts before any other; two equal labels would leave
        // only one entry.
        Map<String, SelectItem> options = new TreeMap<String, SelectItem>();
        options.put("", new SelectItem("", ""));

        // Only the machine and UNIX machine types are offered
        options.put(MessageUtils.getLocalizedMessage("oracle.sysman.as.wlsc.model.rsc.core","core.machine.machinetable.type.machine"), new SelectItem(MessageUtils.getLocalizedMessage("oracle.sysman.as.wlsc.model.rsc.core","core.machine.machinetable.type.machine"),MessageUtils.getLocalizedMessage("oracle.sysman.as.wlsc.model.rsc.core","core.machine.machinetable.type.machine")));
        // Label, value and map key all come from the same localized message.
        options.put(MessageUtils.getLocalizedMessage("oracle.sysman.as.wlsc.model.rsc.core","core.machine.machinetable.type.unixmachine"), new SelectItem(MessageUtils.getLocalizedMessage("oracle.sysman.as.wlsc.model.rsc.core","core.machine.machinetable.type.unixmachine"),MessageUtils.getLocalizedMessage("oracle.sysman.as.wlsc.model.rsc.core","core.machine.machinetable.type.unixmachine")));
        // A new list is built on each call, in key order.
        return new ArrayList<SelectItem>(options.values());
    }
	

    public String getWLSCHoppingLinkText() {
		String result = "";
		try {
			// Failures, including a null model, leave the empty-string default.
			result = ((MachineTableModelBean) this.getModel()).getWLSCHoppingLinkText();
		} catch (Exception e) {
			LOG.warning("Error in getWLSCHoppingLinkText : " + e.getMessage());
		}
		
		return result;
    }

}
