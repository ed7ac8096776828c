package oracle.sysman.as.wlsc.ui.view.partition;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.Set;

import javax.faces.model.SelectItem;
import javax.management.ObjectName;

import oracle.sysman.as.wlsc.model.BaseModelBean;
import oracle.sysman.as.wlsc.model.partition.PartitionUtils;
import oracle.sysman.as.wlsc.model.utils.MessageUtils;
import oracle.sysman.as.wlsc.ui.view.BaseViewBean;
import oracle.sysman.as.wlsc.ui.view.utils.GeneralViewUtils;
import oracle.sysman.emInternalSDK.sdkas.general.pojo.model.wls.WLSUtils;
import oracle.sysman.emSDK.app.exception.EMSystemException;
import oracle.sysman.emSDK.app.exception.LocalizedMessage;
import oracle.sysman.emSDK.util.logging.Logger;
import oracle.sysman.emas.sdk.picFramework.deploy.GeneralUtil;

/**
 * Utils methods class. This class contain util methods used across different view.
 * 
 */
public class PartitionViewUtils {

    /**
     * Object for logger.
     */
    private static final Logger LOG = Logger.getLogger(PartitionViewUtils.class);

    /**
     * Given a Map of names to ObjectNames, it will return a list of SelectItem entries.
     * 
     * @param objMap - Map to be transformed into a List of SelectItem's.
     * @return - The list of SelectItem's with the ObjectName as value and the name as label.
     */
    public static List<SelectItem> getSelectItemListFromMap(Map<String, ObjectName> objMap) {
        List<SelectItem> items = new ArrayList<SelectItem>();
        // A null or empty map yields an empty list, never null.
        if (objMap != null && !objMap.isEmpty()) {

            Set<String> names = objMap.keySet();
            // Keys follow the map's own iteration order, so the order of the list depends on the
            // map implementation passed in.
            for (Object t : names) {
                ObjectName objName = objMap.get(t);
                SelectItem si = new SelectItem(objName, (String) t);
                items.add(si);
            }
        }
        return items;
    }

    /**
     * Given a Map of <String,String> it returns a list of SelectItem.
     * 
     * @param objMap - result list of key(name) value(name) to be transformed into a List of SelectItems.
     * @return The list of SelectItem's built from the keys of the map
     */
    public static List<SelectItem> getNameSelectItemList(Map<String, String> objMap) {
        List<SelectItem> items = new ArrayList<SelectItem>();
        if (objMap != null && !objMap.isEmpty()) {
            Set<String> names = objMap.keySet();
            for (Object t : names) {
                // The key serves as both value and label; map values are ignored.
                SelectItem si = new SelectItem((String) t, (String) t);
                items.add(si);
            }
        }
        return items;
    }

    // Enumeration type to check what type of LCM changes are not enabled/disabled.
    public enum LCM_DISABLED_TYPE {
        LCM_ACTIVATE_CHANGES, // The config is not enabled as we have pending session changes
        LCM_RESTART_NEEDED, // The config has saved enable lcm changes in it, but the runtime is not lcm enabled.
        LCM_DISABLED // The config has not enabled lcm attr
    }

    /**
     * Enables LCM on the domain and shows the result.
     */
    public static void doEnableLCM(BaseViewBean viewBean) {
        try {
            // Get the model bean.
            BaseModelBean model = viewBean.getModel();
            
            // Builds a Domain object name from the display name, e.g. target "dom1" gives
            // "com.bea:Name=dom1,Type=Domain".
            String domainNameObject = "com.bea:Name=" + WLSUtils.extractDisplayName(model.getDomainTargetName()) + ",Type=Domain";

            // Perform the LCM enable changes.
            String confirmMessage = PartitionUtils.doLcmEnable(model.getChangeCenterManager(), model.getEditMBeanConnection(), domainNameObject);
            GeneralViewUtils.showConfirmationMessage(confirmMessage, GeneralViewUtils.getPageTemplateID());

            // Re-render the messages and add a partial rendering for the page top.
            viewBean.showMessages(model);
            model.clearMessages();
            // Re-renders the whole page root so that controls depending on LCM state refresh after
            // the change.
            viewBean.renderUIComponent(viewBean.getPageRootUIComponent());
        } catch (EMSystemException e) {
            LOG.warning("Exception ocurred when making LCM Enable changes.", e);
            LocalizedMessage concise = e.getConciseMessage();
            LocalizedMessage details = e.getDetailMessage();
            GeneralViewUtils.launchErrorPopup(concise.toString(), details.toString(), e);
        } catch (Exception e) {
            LOG.warning("Exception ocurred when making LCM Enabled changes.", e);
            // Send this message to launch error popup.
            String concise = MessageUtils.getLocalizedMessage("oracle.sysman.as.wlsc.model.rsc.partition.partitionMsg", "LCM_ENABLE_ERRORS");
            String details = GeneralUtil.getMessage(e);
            // Launch the error popup with details.
            GeneralViewUtils.launchErrorPopup(concise, details, e);
        }
    }

    /**
     * Get the reason why lcm is not enabled on the domain.
     * 
     * @param model
     * @return The LCM disabled type of the domain.
     */
    public static LCM_DISABLED_TYPE getLcmDisableType(BaseModelBean model) {
        // Initialize the default disabled type.
        LCM_DISABLED_TYPE type = LCM_DISABLED_TYPE.LCM_DISABLED;
        
        String domainNameObject = "com.bea:Name=" + WLSUtils.extractDisplayName(model.getDomainTargetName()) + ",Type=Domain";
        
        // Check to see if we are in an edit session and that session contains lcm changes.
        if (model.getChangeCenterManager().isEditEnabled()
                && PartitionUtils.editSessionContainsLcmChanges(model.getChangeCenterManager())) {
            type = LCM_DISABLED_TYPE.LCM_ACTIVATE_CHANGES;
            // Else checks to see if the config was enabled.
        } else if (PartitionUtils.isLcmEnabledConfig(model.getEditMBeanConnection(), domainNameObject)) {
            // The config holds LCM enabled, yet this method is used when LCM is still off, so only
            // a restart is missing.
            type = LCM_DISABLED_TYPE.LCM_RESTART_NEEDED;
        } else {
            // Nothing was enabled up until this point.
            type = LCM_DISABLED_TYPE.LCM_DISABLED;
        }

        return type;
    }
}
