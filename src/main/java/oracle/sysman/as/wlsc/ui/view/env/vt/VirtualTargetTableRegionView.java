/*
 * Backs the virtual-targets table region, whose model lives in pageFlowScope. Delete runs only
 * when its dialog closes with OK: it saves through the model, refreshes the table and shows a
 * confirmation that adds the change-center activation text. Create and create-like put parameters
 * on the InterPageMessageBean and navigate to the create task flow. Failures are wrapped in an
 * EMSystemException that carries localized concise and detail messages.
 */
package oracle.sysman.as.wlsc.ui.view.env.vt;

import java.text.MessageFormat;
import java.util.HashMap;
import java.util.Map;

import javax.faces.context.FacesContext;
import javax.faces.event.ActionEvent;

import oracle.adf.view.rich.event.DialogEvent;
import oracle.adf.view.rich.event.PopupFetchEvent;
import oracle.sysman.as.wlsc.model.cvo.env.vt.VirtualTargetBean;
import oracle.sysman.as.wlsc.model.env.vt.VirtualTargetTableRegionModel;
import oracle.sysman.as.wlsc.model.utils.MessageUtils;
import oracle.sysman.as.wlsc.ui.view.BaseTableViewBean;
import oracle.sysman.as.wlsc.ui.view.utils.GeneralViewUtils;
import oracle.sysman.emInternalSDK.sdkas.general.pojo.changemgmt.ChangeCenterHelpUtil;
import oracle.sysman.emSDK.app.exception.EMApplicationException;
import oracle.sysman.emSDK.app.exception.EMSystemException;
import oracle.sysman.emSDK.app.exception.LocalizedMessage;
import oracle.sysman.emSDK.app.exception.MessageType;
import oracle.sysman.emSDK.pagemodel.InterPageMessageBean;
import oracle.sysman.emSDK.util.logging.Logger;
import oracle.sysman.emSDK.view.util.AdfUtil;
import oracle.sysman.emas.sdk.picFramework.deploy.GeneralUtil;

public class VirtualTargetTableRegionView extends BaseTableViewBean
{
    /**
     * Logger bound to the partition message bundle, while the user-facing messages come from the
     * virtual-target bundle.
     */
    private static final Logger LOG = Logger.getLogger(VirtualTargetTableRegionView.class,
            "oracle.sysman.as.wlsc.model.rsc.partition.partitionMsg");
    public static final String BEAN_NAME = "as_wlsc_ui_view_env_vt_VirtualTargetTableRegionView";
    
    private VirtualTargetTableRegionModel m_virtualTgtTblRegionModel = null;

    @Override
    public String getModelBeanName()
    {
        return "pageFlowScope.as_wlsc_model_env_vt_VirtualTargetTableRegionModel";
    }

    @Override
    public String getMsgResourceClassName()
    {
        return "oracle.sysman.as.wlsc.model.rsc.env.vt.VirtualTargetMsg";
    }

    public boolean isSelectedVtInUse() {
        VirtualTargetTableRegionModel model = (VirtualTargetTableRegionModel) super.getModel();
        return model.isSelectedVtInUse();
    }
    
    public void doDelete(DialogEvent event)
    {
        
        // Any outcome other than OK, such as cancel, leaves everything unchanged.
        if (event.getOutcome() != DialogEvent.Outcome.ok) {
            
            return;
        }
        VirtualTargetTableRegionModel model = (VirtualTargetTableRegionModel) super.getModel();
        if (model != null) {
            try {
                // Read before the delete and table reset so the name is still at hand for the
                // messages.
                String selectedVirtualTgtName = model.getSelectedVirtualTgtName();
                
                model.saveChanges("delete");
//            refresh page
                model.resetTableData();
                this.getTable().clearCollectionModelAndTableStatus();                
                
                String confirmMessage = MessageUtils.getLocalizedMessage("oracle.sysman.as.wlsc.model.rsc.env.vt.VirtualTargetMsg",
                "DELETE_VIRTUAL_TARGET_SUCCESS", new Object[] {selectedVirtualTgtName});
                String activationMsg = ChangeCenterHelpUtil.getActivationConfirmationMessage(model.getChangeCenterManager());
                
                // The activation text from the change-center manager is appended after a space.
                confirmMessage = confirmMessage + " " + activationMsg;
                
                // The combined text goes through MessageFormat with the name as argument 0, so a
                // {0} in the appended activation part is filled as well.
                confirmMessage = MessageFormat.format(confirmMessage, selectedVirtualTgtName);
                GeneralViewUtils.showConfirmationMessage(confirmMessage);
            } catch (Exception e) {
                // Any failure is logged, then rethrown as an EMSystemException holding the
                // localized failure text and the exception's message.
                LOG.warning("Exception occured when committing change to MBean.", e);
                String concise = MessageUtils.getLocalizedMessage ("oracle.sysman.as.wlsc.model.rsc.env.vt.VirtualTargetMsg",
                        "DELETE_VIRTUAL_TARGET_FAILURE");
                String details = GeneralUtil.getMessage(e);
                throw new EMSystemException(MessageType.ERROR, new LocalizedMessage(concise), new LocalizedMessage(
                        details), e);
            }
        }
    }

    public void doBeginCreate(PopupFetchEvent event) {
        VirtualTargetTableRegionModel model = (VirtualTargetTableRegionModel) super.getModel();
        // Prepares a new virtual target in the model when the create popup loads; getNewVt exposes
        // that object.
        model.beginCreate();
    }
    
    public VirtualTargetBean getNewVt() {
        VirtualTargetTableRegionModel model = (VirtualTargetTableRegionModel) super.getModel();
        return model.getNewVt();
    }
    
    public void doCreate(ActionEvent event)
    {
        try {

            VirtualTargetTableRegionModel model = (VirtualTargetTableRegionModel)getModel();

            InterPageMessageBean ipmBean= InterPageMessageBean.getCurrentInstance();
            Map<String, Object> values=new HashMap<String, Object>();
            // Passes the current target name, target type and existing virtual-target names to the
            // create task flow before navigating with its outcome.
            values.put("target", getTargetName());
            values.put("type", getTargetType());
            values.put("existingVtNames", model.getExistingVtNames());
            ipmBean.setParams(values);
            FacesContext context = AdfUtil.facesContext();
            context.getApplication().getNavigationHandler()
                    .handleNavigation(context, null, "goto_as-wlsc-emas-create-vt-taskflow");
        } catch (EMApplicationException e) {
            throw e;
        } catch (EMSystemException e) {
            throw e;
        } catch (Exception e) {
            LOG.warning("Exception ocurred when creating a virtual target.", e);
            String concise = MessageUtils.getLocalizedMessage ("oracle.sysman.as.wlsc.model.rsc.env.vt.VirtualTargetMsg",
                    "VIRTUAL_TARGET_CREATE_FAILURE");
            String details = GeneralUtil.getMessage(e);
            throw new EMSystemException(MessageType.ERROR, new LocalizedMessage(concise), new LocalizedMessage(
                    details), e);
        }
    }
    
    public void doCreateLike(ActionEvent event)
    {
        try {
            // With no selected row the method returns without navigating.
            if (this.getTable().getSelectedRow() == null) {
                return;
            }

            VirtualTargetTableRegionModel model = (VirtualTargetTableRegionModel) getModel();

            InterPageMessageBean ipmBean = InterPageMessageBean.getCurrentInstance();
            Map<String, Object> values = new HashMap<String, Object>();
            values.put("target", getTargetName());
            values.put("type", getTargetType());
            values.put("existingVtNames", model.getExistingVtNames());
            // Same parameters as doCreate, plus the selected virtual target's name as likeVtName.
            values.put("likeVtName", model.getSelectedVirtualTgtName());
            ipmBean.setParams(values);
            FacesContext context = AdfUtil.facesContext();
            context.getApplication().getNavigationHandler()
                    .handleNavigation(context, null, "goto_as-wlsc-emas-create-vt-taskflow");
            
        } catch (EMApplicationException e) {
            throw e;
        } catch (EMSystemException e) {
            throw e;
        } catch (Exception e) {
            LOG.warning("Exception ocurred when creating a virtual target.", e);
            String concise = MessageUtils.getLocalizedMessage ("oracle.sysman.as.wlsc.model.rsc.env.vt.VirtualTargetMsg",
                    "VIRTUAL_TARGET_CREATE_FAILURE");
            String details = GeneralUtil.getMessage(e);
            throw new EMSystemException(MessageType.ERROR, new LocalizedMessage(concise), new LocalizedMessage(
                    details), e);
        }
    }

}
