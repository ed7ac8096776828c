/*
 * Exposes a machine's node manager settings to a page and decides whether the dependent fields are
 * disabled. getMachineConfigNodemanagerBean fetches the config bean from the view-scoped model
 * named by getModelBeanName. As a side effect it sets fieldDisabled from the bean's node manager
 * type. dropDownClicked resets the same flag when the user picks a type, then re-renders the page
 * root. The page reads isFieldDisabled, so the flag reflects whichever of the two ran last.
 */
package oracle.sysman.as.wlsc.ui.view.env.machine.config;

import javax.faces.event.ValueChangeEvent;

import oracle.sysman.as.wlsc.model.cvo.env.machine.config.MachineConfigNodemanagerBean;
import oracle.sysman.as.wlsc.model.env.machine.config.MachineConfigNdMngrModelBean;
import oracle.sysman.as.wlsc.model.handles.JMXHandle;
import oracle.sysman.as.wlsc.model.utils.MessageUtils;
import oracle.sysman.as.wlsc.ui.view.BaseViewBean;
import oracle.sysman.emSDK.util.logging.Logger;

public class MachineConfigNdMngrViewBean extends BaseViewBean {
private static final Logger LOG =
        Logger.getLogger(MachineConfigNdMngrViewBean.class, "oracle.sysman.as.wlsc.model.rsc.env.machine.machineMsg");

public static final String BEAN_NAME =
        "oracle_sysman_as_wlsc_ui_view_env_machine_config_MachineConfigNdMngrViewBean";
    
/**
 * Shared flag that the page reads through isFieldDisabled; true means the dependent inputs are
 * disabled.
 */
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
        "oracle_sysman_as_wlsc_model_env_machine_config_MachineConfigNdMngrModelBean";
}

@Override
public String getPageTitle() {
    return getPageTitle((JMXHandle) getJMXHandle(),
            "settings.for");
}

/**
 * Returns null when the model is missing, and also when any exception is thrown, after logging it.
 */
public MachineConfigNodemanagerBean getMachineConfigNodemanagerBean() {
    try {
        MachineConfigNdMngrModelBean model =
            (MachineConfigNdMngrModelBean)getModel();
        if (model == null) {
            return null;
        }
        MachineConfigNodemanagerBean configBean =
            model.getMachineConfigNodemanagerBean();
       
        // Fields are disabled when the type matches the localized plain or SSL label ignoring
        // case, or is empty. A null type, a null bean or any other value enables them. A type that
        // differs from the SSL label only in letter case still disables them.
        if (configBean != null && configBean.getNmType()!=null &&    
           (configBean.getNmType().equalsIgnoreCase(MessageUtils.getLocalizedMessage("oracle.sysman.as.wlsc.model.rsc.core","core.machine.machineconfignodemanager.nmtype.plain"))
                   ||configBean.getNmType().equalsIgnoreCase(MessageUtils.getLocalizedMessage("oracle.sysman.as.wlsc.model.rsc.core","core.machine.machineconfignodemanager.nmtype.ssl"))||
                   configBean.getNmType().isEmpty())){
               
                         this.setFieldDisabled(true);
        }
        else
        {
            this.setFieldDisabled(false);
        }
        return configBean;
    } catch (Exception e) {
        LOG.severe("Error in getMachineConfigNodemanagerBean() : ", e);
    }
        return null;
}
    /**
     * Reads the event's new value without a null check. It compares that value with the same two
     * localized labels, but unlike the getter it does not treat an empty value as disabling.
     */
    public void dropDownClicked(ValueChangeEvent event){
        if(event.getNewValue().toString().equalsIgnoreCase(MessageUtils.getLocalizedMessage("oracle.sysman.as.wlsc.model.rsc.core","core.machine.machineconfignodemanager.nmtype.plain"))||
        event.getNewValue().toString().equalsIgnoreCase(MessageUtils.getLocalizedMessage("oracle.sysman.as.wlsc.model.rsc.core","core.machine.machineconfignodemanager.nmtype.ssl")))
        {
            this.setFieldDisabled(true);
        }
        else
        {
            this.setFieldDisabled(false);
        }
        // Re-renders the whole page root so the disabled state of the dependent fields refreshes.
        renderUIComponent(this.getPageRootUIComponent());
           
    }

}
