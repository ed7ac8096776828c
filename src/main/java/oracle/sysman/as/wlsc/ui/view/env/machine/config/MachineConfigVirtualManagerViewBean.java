/*
 * Backs a machine's virtual machine manager settings. It loads the config bean from the
 * view-scoped model and holds a fieldDisabled flag that the page reads. Only dropDownClicked
 * changes the flag: it compares the chosen value with the node manager plain and SSL labels, then
 * re-renders the page root.
 */
package oracle.sysman.as.wlsc.ui.view.env.machine.config;

import javax.faces.event.ValueChangeEvent;

import oracle.sysman.as.wlsc.model.cvo.env.machine.config.MachineConfigVirtualManagerBean;
import oracle.sysman.as.wlsc.model.env.machine.config.MachineConfigVirtualManagerModelBean;
import oracle.sysman.as.wlsc.model.handles.JMXHandle;
import oracle.sysman.as.wlsc.model.utils.MessageUtils;
import oracle.sysman.as.wlsc.ui.view.BaseViewBean;
import oracle.sysman.emSDK.util.logging.Logger;

public class MachineConfigVirtualManagerViewBean extends BaseViewBean {
    private static final Logger LOG =
            Logger.getLogger(MachineConfigVirtualManagerViewBean.class, "oracle.sysman.as.wlsc.model.rsc.env.machine.machineMsg");

        public static final String BEAN_NAME =
            "oracle_sysman_as_wlsc_ui_view_env_machine_config_MachineConfigVirtualManagerViewBean";
        public boolean fieldDisabled = false;
    
    public void setFieldDisabled(boolean fieldDisabled) {
        this.fieldDisabled = fieldDisabled;
    }

    public boolean isFieldDisabled() {
        return fieldDisabled;
    }

    @Override
    public String getModelBeanName() {
        return "viewScope." +
            "oracle_sysman_as_wlsc_model_env_machine_config_MachineConfigVirtualManagerModelBean";
    }

    @Override
    public String getPageTitle() {
        return getPageTitle((JMXHandle) getJMXHandle(),
                "settings.for");
    }
    
    /**
     * Unlike the node manager view bean, fetching the bean leaves fieldDisabled untouched. The
     * flag keeps whatever dropDownClicked last set, or false if it has not run.
     */
    public MachineConfigVirtualManagerBean getMachineConfigVirtualManagerBean() {
        try {
            MachineConfigVirtualManagerModelBean model =
                (MachineConfigVirtualManagerModelBean)getModel();
            if (model == null) {
                return null;
            }
            MachineConfigVirtualManagerBean configBean =
                model.getMachineConfigVirtualManagerBean();
            
            return configBean;
        } catch (Exception e) {
            LOG.severe("Error in getMachineConfigVirtualManagerBean() : ", e);
        }
            // Reached only after an exception was caught and logged.
            return null;
    }
    
    public void dropDownClicked(ValueChangeEvent event){
        // Uses the node manager type labels from the core bundle. Matching either label ignoring
        // case disables the fields, and any other value enables them. A null new value throws.
        if(event.getNewValue().toString().equalsIgnoreCase(MessageUtils.getLocalizedMessage("oracle.sysman.as.wlsc.model.rsc.core","core.machine.machineconfignodemanager.nmtype.plain"))||
        event.getNewValue().toString().equalsIgnoreCase(MessageUtils.getLocalizedMessage("oracle.sysman.as.wlsc.model.rsc.core","core.machine.machineconfignodemanager.nmtype.ssl")))
        {
            this.setFieldDisabled(true);
        }
        else
        {
            this.setFieldDisabled(false);
        }
        renderUIComponent(this.getPageRootUIComponent());
           
    }

}
