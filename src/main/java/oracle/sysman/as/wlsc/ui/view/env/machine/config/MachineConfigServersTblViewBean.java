/*
 * Backs a table of the servers on a machine. It points the base table bean at its view-scoped
 * model and message bundle, and supplies option lists for the table's choices. Each list getter
 * delegates to EnvUtils, and the three protocol getters all return the same checkbox list.
 */
package oracle.sysman.as.wlsc.ui.view.env.machine.config;

import java.util.List;

import javax.faces.model.SelectItem;

import oracle.sysman.as.wlsc.ui.view.BaseTableViewBean;
import oracle.sysman.as.wlsc.ui.view.env.utils.EnvUtils;
import oracle.sysman.emSDK.util.logging.Logger;

public class MachineConfigServersTblViewBean extends BaseTableViewBean {
    private static final Logger LOG =
        Logger.getLogger(MachineConfigServersTblViewBean.class, "oracle.sysman.as.wlsc.model.rsc.env.machine.machineMsg");

    public static final String BEAN_NAME =
        "oracle_sysman_as_wlsc_ui_view_env_machine_config_MachineConfigServersTblViewBean";

    public String getTableModelScopeParameter() {
        return "view_key_MachineConfigServersTblModelBean_table_model";
    }

    @Override
    public String getModelBeanName() {
        return "viewScope." + "oracle_sysman_as_wlsc_model_env_machine_config_MachineConfigServersTblModelBean";
    }

    @Override
    public String getMsgResourceClassName() {
        return "oracle.sysman.as.wlsc.model.rsc.env.machine.machineMsg";
    }
    
    public List<SelectItem> getState() {
        return EnvUtils.getState();
    }
    public List<SelectItem> getHealth() {
        return EnvUtils.getHealth();
    }
    /**
     * Under JavaBeans naming, lower-case getter names such as getsslEnabled map to EL properties
     * named sslEnabled, iiopEnabled and httpEnabled.
     */
    public List<SelectItem> getsslEnabled(){
        return EnvUtils.getCheckboxList();
    }
    public List<SelectItem> getiiopEnabled(){
        return EnvUtils.getCheckboxList();
    }
    public List<SelectItem> gethttpEnabled(){
        return EnvUtils.getCheckboxList();
    }
    public List<SelectItem> getStatus() {
        return EnvUtils.getStatus();
    }
    public List<SelectItem> getServerType() {
        return EnvUtils.getServerType();
    }

}
