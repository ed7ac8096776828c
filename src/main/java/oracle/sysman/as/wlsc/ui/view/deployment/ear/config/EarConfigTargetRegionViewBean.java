/*
 * Backs the region where an application's modules are assigned to deployment targets. The page
 * reads a module tree built from the page-flow-scoped model. Checkbox changes mark nodes as
 * selected and update targetEnabled. The submit action passes the selected modules, and the
 * targets chosen in the component bound through setTargetsRegionUIComponent, to the model. It then
 * saves, reloads the model data, shows a confirmation and re-renders the page.
 */
package oracle.sysman.as.wlsc.ui.view.deployment.ear.config;

import java.util.List;

import javax.faces.component.UIComponent;
import javax.faces.event.ActionEvent;
import javax.faces.event.ValueChangeEvent;

import oracle.sysman.as.wlsc.model.deployment.ear.config.EarConfigTargetRegionModelBean;
import oracle.sysman.as.wlsc.model.utils.MessageUtils;
import oracle.sysman.as.wlsc.model.utils.TreeTableNode;
import oracle.sysman.as.wlsc.ui.view.BaseViewBean;
import oracle.sysman.as.wlsc.ui.view.targets.TargetsRegionViewBean;
import oracle.sysman.as.wlsc.ui.view.utils.GeneralViewUtils;
import oracle.sysman.emInternalSDK.sdkas.general.pojo.changemgmt.ChangeCenterHelpUtil;
import oracle.sysman.emSDK.app.exception.EMSystemException;
import oracle.sysman.emSDK.app.exception.LocalizedMessage;
import oracle.sysman.emSDK.app.exception.MessageType;
import oracle.sysman.emSDK.util.logging.Logger;
import oracle.sysman.emas.sdk.picFramework.deploy.AbstractTreeNode;
import oracle.sysman.emas.sdk.picFramework.deploy.GeneralUtil;
import oracle.sysman.emas.view.browser.GeneralTreeModel;

public class EarConfigTargetRegionViewBean extends BaseViewBean {
    private static final Logger LOG = Logger.getLogger(EarConfigTargetRegionViewBean.class,
      "oracle.sysman.as.wlsc.model.rsc.deployment.DeploymentMsg");

    public static final String BEAN_NAME = "backingBeanScope.as_wlsc_earConfigTargetRegionViewBean";


    /**
     * Holds only the tree from the most recent getApplicationTree call; every call rebuilds it.
     */
    private GeneralTreeModel applicationTree = null;
    private UIComponent _targetsRegionUIComponent = null;
    private UIComponent tableComponent = null;
    /**
     * True only after the latest checkbox change left at least one module selected. It is
     * unchanged when the event carries no value or processing fails.
     */
    private boolean targetEnabled;


    @Override
    public String getModelBeanName() {
        return "pageFlowScope.as_wlsc_earConfigTargetRegionModelBean";
    }

    public GeneralTreeModel getApplicationTree() {
        // Rebuilt on each read rather than reused, so every caller works with a tree built from
        // the model's current node list.
        applicationTree = loadApplicationTree();
        return applicationTree;
    }
    public GeneralTreeModel loadApplicationTree() {
        try {
            EarConfigTargetRegionModelBean model =
                (EarConfigTargetRegionModelBean) getModel();
            if (model == null) {
                return null;
            }

            GeneralTreeModel applicationTree = null;
            List<TreeTableNode> list = model.getApplicationTree();
            if (list != null) {
                applicationTree = new GeneralTreeModel(list);
                // Initializes the tree's starting state from its top nodes before the tree is
                // returned.
                applicationTree.initInitialTreeStateFromTop();
            }
            return applicationTree;
        } catch (Exception e) {
            LOG.warning(MessageUtils.getLocalizedMessage("oracle.sysman.as.wlsc.model.rsc.WLSCommon",
                                                         "data.retrieve.error"), e);
            return null;
        }
    }

    /**
     * Sets the UIComponent of the targets region.
     * @param uiComponent
     */
    public void setTargetsRegionUIComponent(UIComponent uiComponent) {
        _targetsRegionUIComponent = uiComponent;
    }

    public UIComponent getTargetsRegionUIComponent() {
        return _targetsRegionUIComponent;
    }


    public void submitTargets(ActionEvent event) throws Exception {
        try {
            List<TreeTableNode> selectedModuleNode = null;
            EarConfigTargetRegionModelBean model =
                (EarConfigTargetRegionModelBean) getModel();
            // The targets are read from the separately bound targets region component, not from
            // this region's tree.
            Object selectedTargets = TargetsRegionViewBean.getOutcome(getTargetsRegionUIComponent());
            selectedModuleNode = getApplicationTree().getSelectedNodes();
            // The selection must reach the model before saveChanges, which receives only the
            // targets.
            model.setSelectedNodes(selectedModuleNode);
            model.saveChanges(selectedTargets);
            // Reloads the model after saving so the region shows the stored assignment.
            model.initializeData();
            String confirmMessage = getLocalizedMessage("oracle.sysman.as.wlsc.model.rsc.global","updateaction.success");
            String activationMsg =
                ChangeCenterHelpUtil.getActivationConfirmationMessage(model.getChangeCenterManager());
            // The change-center activation text is appended after a single space.
            confirmMessage = confirmMessage + " " + activationMsg;
            GeneralViewUtils.showConfirmationMessage(confirmMessage, GeneralViewUtils.getPageTemplateID());
            showMessages(model);
            // Messages are cleared right after being shown so they do not appear again on the next
            // submit.
            model.clearMessages();
            // Re-renders the whole page root so that every region reflects the saved changes.
            renderUIComponent(getPageRootUIComponent());
        } catch (EMSystemException e) {
            LOG.warning("Exception ocurred when committing changes.", e);
            throw e;
        } catch (Exception e) {
            LOG.warning("Exception ocurred when committing changes.", e);
            String concise = getLocalizedMessage("oracle.sysman.as.wlsc.model.rsc.global",
                                                 "updateaction.errors");
            String details = GeneralUtil.getMessage(e);
            // Any other failure is wrapped with the localized update-error summary and the
            // exception's own message as detail.
            throw new EMSystemException(MessageType.ERROR,
                                        new LocalizedMessage(concise),
                                        new LocalizedMessage(details),
                                        e);
        }
    }

    public void setTableComponent(UIComponent tableComponent) {
        this.tableComponent = tableComponent;
    }

    public UIComponent getTableComponent() {
        return tableComponent;
    }

    public void goModuleSelected(ValueChangeEvent event) {
        GeneralTreeModel tm = getApplicationTree();
        if (tm == null) {
            return;
        }
        try {
            AbstractTreeNode node =
                tm.getTreeNodeForCellComponent((UIComponent) event.getSource());

            //check if target is selected
            Object eventValue = event.getNewValue();
            // A null value leaves the node, the model and targetEnabled unchanged.
            if (eventValue == null) {
                return;
            }
            // parseBoolean gives true only for "true" in any letter case; every other value clears
            // the selection.
            boolean booleanValue = Boolean.parseBoolean(eventValue.toString());

            node.setSelected(booleanValue);
            List<TreeTableNode> selectedModuleNode = null;
            
            selectedModuleNode = tm.getSelectedNodes();
            // An empty selection is not pushed to the model; the model keeps its previous nodes
            // and only targetEnabled turns false.
            if (selectedModuleNode != null && selectedModuleNode.size() != 0) {
                EarConfigTargetRegionModelBean model =
                    (EarConfigTargetRegionModelBean) getModel();
                model.setSelectedNodes(selectedModuleNode);
                targetEnabled = true;
            }else{
                targetEnabled = false;
            }
            
        } catch (Exception e) {
            // Errors are logged and swallowed, so a failed change leaves targetEnabled as it was.
            LOG.warning("Exception receoved in processing target selection, ignored.", e);
        }
    }

    public void setTargetEnabled(boolean targetEnabled) {
        this.targetEnabled = targetEnabled;
    }

    public boolean isTargetEnabled() {
        return targetEnabled;
    }
}
