package oracle.sysman.as.wlsc.ui.view.partition;

import java.util.List;

import javax.faces.component.UIComponent;
import javax.faces.event.ActionEvent;

import oracle.adf.view.rich.event.PopupCanceledEvent;
import oracle.adf.view.rich.event.PopupFetchEvent;
import oracle.sysman.as.wlsc.model.cvo.ConsoleValueObject;
import oracle.sysman.as.wlsc.model.cvo.partition.AttrValueBean;
import oracle.sysman.as.wlsc.model.cvo.partition.PartitionOverrideBean;
import oracle.sysman.as.wlsc.model.partition.PartitionOverridesRegionModel;
import oracle.sysman.as.wlsc.model.utils.MessageUtils;
import oracle.sysman.as.wlsc.ui.view.BaseTableViewBean;
import oracle.sysman.as.wlsc.ui.view.utils.GeneralViewUtils;
import oracle.sysman.emSDK.app.exception.EMSystemException;
import oracle.sysman.emSDK.app.exception.LocalizedMessage;
import oracle.sysman.emSDK.app.exception.MessageType;
import oracle.sysman.emSDK.util.logging.Logger;
import oracle.sysman.emSDK.view.util.AdfUtil;
import oracle.sysman.emas.sdk.picFramework.deploy.GeneralUtil;

/**
 * PartitionOverridesRegionView extends BaseTableViewBean which will manage the display of the results we receive from the data table in the PartitionOverridesRegionModel.
 *
 */
public class PartitionOverridesRegionView extends BaseTableViewBean {
    private static final Logger LOG = Logger.getLogger(PartitionOverridesRegionView.class, "oracle.sysman.as.wlsc.model.rsc.partition.partitionMsg");

    // GET the managed bean name for this class.
    public static final String  BEAN_NAME = "backingBeanScope.oracle_sysman_as_wlsc_ui_view_partition_PartitionOverridesRegionView";

    private PartitionOverridesRegionModel m_partitionOverridesRegionModel = null;

    private String m_currentResourceName;
    private String m_currentResourceGroup;

    private boolean m_createMode = false;

    private UIComponent m_popupTblUIComponent = null;
    private String m_copyAttrKey = null;

    @Override
    public String getModelBeanName() {
        return "pageFlowScope.oracle_sysman_as_wlsc_model_partition_PartitionOverridesRegionModel";
    }

    @Override
    public String getMsgResourceClassName() {
        return "oracle.sysman.as.wlsc.model.rsc.partition.partitionMsg";
    }

    /**
     * @param currentResourceName the currentResourceName to set
     */
    public void setCurrentResourceName(String currentResourceName) {
        m_currentResourceName = currentResourceName;
    }

    /**
     * @return the currentResourceName
     */
    public String getCurrentResourceName() {
        return m_currentResourceName;
    }

    /**
     * @param currentResourceGroup the currentResourceGroup to set
     */
    public void setCurrentResourceGroup(String currentResourceGroup) {
        m_currentResourceGroup = currentResourceGroup;
    }

    /**
     * @return the currentResourceGroup
     */
    public String getCurrentResourceGroup() {
        return m_currentResourceGroup;
    }

    /**
     * Get the Resource Overrides header with the name of the resource.
     * 
     * @return - The popup's title.
     */
    public String getPopupTitle() {
        String titleMsg = MessageUtils.getLocalizedMessage("oracle.sysman.as.wlsc.model.rsc.partition.partitionMsg", "RESOURCE_OVERRIDES_HEADER",
                                                           new Object[] { getCurrentResourceName() });
        return titleMsg;
    }

    /**
     * doBeginEdit is called once the Edit button from the table is pressed in order to load the popup.
     * 
     * @param event
     */
    public void doBeginEdit(PopupFetchEvent event) {
        PartitionOverridesRegionModel model = (PartitionOverridesRegionModel) getModel();
        PartitionOverrideBean editOvrd = model.beginEdit();

        // Assumes beginEdit returns a non-null override; the name and group are kept here so the
        // popup title can show the resource.
        setCurrentResourceName(editOvrd.getResourceName());
        setCurrentResourceGroup(editOvrd.getResourceGroup());
    }

    /**
     * cancelEdit is called once the Cancel button is pressed in the overrides pop up.
     * 
     * @param event
     */
    public void cancelEdit(PopupCanceledEvent event) {
        try {
            PartitionOverridesRegionModel model = (PartitionOverridesRegionModel) getModel();
            // Only the table state is reset; the model is fetched but not touched, and any failure
            // surfaces as an EMSystemException.
            getTable().clearCollectionModelAndTableStatus();
        } catch (Exception e) {
            // Log the error and encapsulate the exception with the relevant error message and throw the
            // EMSystemException.
            LOG.warning("Exception ocurred when editing a partition attribute overrides:", e);
            // Create the concise, detail message strings from the message bundles.
            String concise = MessageUtils.getLocalizedMessage("oracle.sysman.as.wlsc.model.rsc.partition.partitionMsg", "PARTITION_OVERRIDE_FAILURE");
            String details = GeneralUtil.getMessage(e);
            throw new EMSystemException(MessageType.ERROR, new LocalizedMessage(concise), new LocalizedMessage(details), e);
        }
    }

    /**
     * doSaveOverride() - When the Save button is pressed, the saveChanges() method from the PartitionOverridesRegionModel class will be invoked.
     * 
     * @param event
     */
    public void doSaveOverride(ActionEvent event) {
        // Stays empty when no override is being edited, so the success message is then built with
        // an empty name.
        String resourceName = "";
        PartitionOverridesRegionModel model = (PartitionOverridesRegionModel) getModel();

        // With no model the method does nothing, and no confirmation or error is shown.
        if (model != null) {
            if (model.getEditOvrd() != null) {
                resourceName = model.getEditOvrd().getResourceName();
            }
            try {
                // First save the changes.
                model.saveChanges("edit");
                // Second reset the model table data.
                model.resetTableData();
                // Clearing the table's collection model after the reset makes the table rebuild
                // from the fresh data instead of showing cached rows.
                getTable().clearCollectionModelAndTableStatus();

                // Third show confirmation message
                String confirmMessage = MessageUtils.getLocalizedMessage("oracle.sysman.as.wlsc.model.rsc.partition.partitionMsg", "PARTITION_OVERRIDE_SUCCESS",
                                                                         new Object[] { resourceName });
                GeneralViewUtils.showConfirmationMessage(confirmMessage);
            } catch (Exception e) {
                // Log the error and encapsulate the exception with the relevant error message and throw the
                // EMSystemException.
                LOG.warning("Exception occured when saving partition resource overrides:", e);
                // Create the concise, detail message strings from the message bundles.
                String concise = MessageUtils.getLocalizedMessage("oracle.sysman.as.wlsc.model.rsc.partition.partitionMsg", "PARTITION_OVERRIDE_FAILURE");
                String details = GeneralUtil.getMessage(e);
                // Every failure in save, reset or confirmation is rethrown as an EMSystemException
                // carrying the localized concise text and the cause's detail.
                throw new EMSystemException(MessageType.ERROR, new LocalizedMessage(concise), new LocalizedMessage(details), e);
            }
        }
    }

    /**
     * doCopyValue() - When the Copy button from the pop up is pressed, the attribute value will be copied to the
     * attribute override value.
     * 
     * @param event
     */
    public void doCopyValue(ActionEvent event) {
        PartitionOverridesRegionModel model = (PartitionOverridesRegionModel) this.getModel();
        PartitionOverrideBean editOvrd = model.getEditOvrd();
        // Without an override under edit there is nothing to copy into, so the popup is not
        // refreshed either.
        if (editOvrd == null) {
            return;
        }

        // The key comes from setCopyAttrKey, which the view must set before this action runs; an
        // unknown or null key leaves every value unchanged.
        AttrValueBean cpAttr = model.findAttrValueBean(editOvrd.getAttributes(), m_copyAttrKey);

        if (cpAttr != null) {
            cpAttr.setAttributeOverrideValue(cpAttr.getAttributeValue());
        }

        // The popup table is re-rendered even when nothing was copied; it assumes
        // setPopupTblUIComponent was called first.
        AdfUtil.addPartialTarget(m_popupTblUIComponent);
    }

    /**
     * getOutcome() - This method will get the overrides list from the PartitionOverridesRegionModel.
     * 
     * @return the overrides list, or null if it could not be read.
     */
    public List<ConsoleValueObject> getOutcome() {
        // Errors are logged and swallowed, so callers must handle a null result as well as a null
        // model.
        List<ConsoleValueObject> attrs = null;
        try {
            PartitionOverridesRegionModel model = (PartitionOverridesRegionModel) getModel();

            if (model != null) {
                attrs = model.getOverridesList();
            }
        } catch (Exception e) {
            LOG.warning("Exception occured when getting the results from the model bean :", e);
        }
        return attrs;
    }

    /**
     * getOutcome() - Utility function to get the model bean's outcome.
     * 
     * @param targetRegion The region that contains the process Feature region that has this backing bean set.
     */
    public static Object getOutcome(UIComponent targetRegion) throws Exception {
        if (targetRegion == null) {
            return null;
        }
        // Look up the pcl1 component inside the target region.
        UIComponent pcl = targetRegion.findComponent("pcl1");

        if (pcl != null) {
            // Runs this bean's instance getOutcome through EL in the context of the found
            // component, so the bean resolves within that region.
            return GeneralViewUtils.executeELMethodOnComponent(PartitionOverridesRegionView.BEAN_NAME + ".getOutcome", pcl.getClientId());
        }
        return null;
    }

    public boolean isCreateMode() {
        PartitionOverridesRegionModel model = (PartitionOverridesRegionModel) this.getModel();

        // The mode is read but not used; the returned flag is never changed from false within this
        // class.
        model.getMode();

        return m_createMode;
    }

    /**
     * @param popupTblUIComponent the popupTblUIComponent to set
     */
    public void setPopupTblUIComponent(UIComponent popupTblUIComponent) {
        m_popupTblUIComponent = popupTblUIComponent;
    }

    /**
     * @return the m_popupTblUIComponent
     */
    public UIComponent getPopupTblUIComponent() {
        return m_popupTblUIComponent;
    }

    /**
     * @param copyAttrKey the m_copyAttrKey to set
     */
    public void setCopyAttrKey(String copyAttrKey) {
        m_copyAttrKey = copyAttrKey;
    }

    /**
     * @return the m_copyAttrKey
     */
    public String getCopyAttrKey() {
        return m_copyAttrKey;
    }

}
