/*
 * Handles the events of a dashboard page that shows a deployed-images table and a saved
 * deployment-plans table. It covers row selection, tab switching, delete actions and links that
 * redirect to job or procedure tracking pages. Each public handler first resolves the view-scoped
 * page model bean from "viewScope.bmp_dashboard_pagemodel_bean", keeps it in a field, and then
 * reads or sets that bean's selection data and button-enable flags. The private helpers find the
 * "toolbar" facet of the table's parent panel collection, set one flag on the model, and add every
 * toolbar child as a partial target so the buttons re-render. Most failures are logged under key
 * EM_03406 and rethrown as an EMSystemException with the localized text, and the two delete paths
 * clear BMPContext in a finally block.
 */
package oracle.sysman.core.bmp.ui;

import java.util.ResourceBundle;

import javax.faces.component.UIComponent;
import javax.faces.context.FacesContext;
import javax.faces.event.ActionEvent;
import javax.servlet.ServletContext;

import oracle.adf.view.rich.component.rich.data.RichTable;
import oracle.adf.view.rich.component.rich.output.RichPanelCollection;
import oracle.adf.view.rich.context.AdfFacesContext;
import oracle.sysman.emInternalSDK.core.provbmp.common.api.DeploymentPlan;
import oracle.sysman.emInternalSDK.core.provbmp.common.context.BMPContext;
import oracle.sysman.emInternalSDK.core.provbmp.common.rb.BmpLogRBMsg;
import oracle.sysman.emSDK.app.exception.EMSystemException;
import oracle.sysman.emSDK.app.exception.LocalizedMessage;
import oracle.sysman.emSDK.app.exception.MessageType;
import oracle.sysman.emSDK.core.job.procedure.ProcedureManagerFactory;
import oracle.sysman.emSDK.core.job.procedure.exception.PAFException;
import oracle.sysman.emSDK.core.job.procedure.execution.ProcedureExecutionInfo;
import oracle.sysman.emSDK.core.job.procedure.execution.ProcedureExecutionManager;
import oracle.sysman.emSDK.core.job.procedure.ui.ProcedureUIManager;
import oracle.sysman.emSDK.util.jdk.NLSUtil;
import oracle.sysman.emSDK.util.logging.Level;
import oracle.sysman.emSDK.util.logging.Logger;
import oracle.sysman.emSDK.view.util.AdfUtil;

import org.apache.myfaces.trinidad.event.DisclosureEvent;
import org.apache.myfaces.trinidad.event.SelectionEvent;
import org.apache.myfaces.trinidad.model.RowKeySet;

/**
 * The class keeps no selection state of its own. All selection and flag state lives in the
 * view-scoped page model bean, which every handler looks up again when it runs.
 */
public class BMPDashboardBean {
    private static Logger logger = Logger.getLogger(BMPDashboardBean.class.getName());
    /**
     * Each handler overwrites this field with the bean resolved from view scope. Branches that
     * skip the lookup use whatever bean an earlier call left here.
     */
    private BMPDashboardPageModelBean bmpDashboardPageModelBean;
    private String propFileName = "oracle.sysman.core.bmp.ui.CoreBmpUiMsg";
    ResourceBundle rb = ResourceBundle.getBundle(propFileName, NLSUtil.getClientLocale());
    private static String INVALIDURL = "INVALIDURL";

    public BMPDashboardBean() {
    }

    /**
     * Method when a target server image is selected in table
     *
     * @param selectionEvent
     */
    public void handleSelectDeployedImage(SelectionEvent selectionEvent) {
        // Only events whose source is a RichTable are handled. Any other source returns without
        // touching the model or the buttons.
        UIComponent uicomponent = (UIComponent)selectionEvent.getSource();
        // Check if event source is table
        if (null != uicomponent && uicomponent instanceof RichTable) {
            // The added set holds the rows newly selected by this event. An empty set sends
            // control to the else branch, which turns the edit, delete and general image buttons
            // off.
            RowKeySet addedSet = selectionEvent.getAddedSet();
            // if some images are selected move forward
            if (addedSet.getSize() != 0) {
                try {
                    // The table is stored in the model so that later handlers can read its
                    // selected row. These are clearDeployedImage,
                    // processDeployedImageStatusUrlSelection and the OS-type check below.
                    bmpDashboardPageModelBean = (BMPDashboardPageModelBean)AdfUtil.resolveVariable("viewScope.bmp_dashboard_pagemodel_bean");
                    bmpDashboardPageModelBean.setDeployedImageTable((RichTable)selectionEvent.getComponent());
                    // The selected row is cast to DeployedImageUI, so the table must hold rows of
                    // that type. A different row type throws ClassCastException and ends up in the
                    // catch below.
                    DeployedImageUI selectedRecord =
                        (DeployedImageUI)((RichTable)selectionEvent.getComponent()).getSelectedRowData();

                    // Refresh the edit image button
                    if (selectedRecord != null) {
                        // Enable edit button only if the image is in scheduled state
                        if (null != selectedRecord.getDeployedImageState() && "Scheduled".equals(selectedRecord.getDeployedImageState().getStatus()))
                            this.refreshEditImageTableButton(bmpDashboardPageModelBean, uicomponent);
                        else
                            this.disableEditImageTableButton(bmpDashboardPageModelBean, uicomponent);
                    }

                    // Set the appropriate view window for OVS and OEL/OVM
                    if (((DeployedImageUI)(bmpDashboardPageModelBean.getDeployedImageTable().getSelectedRowData())).getOsType().equals("Oracle VM Server"))
                        bmpDashboardPageModelBean.setDeployedImageViewActionID("view-deployed-ovs-image");
                    else
                        bmpDashboardPageModelBean.setDeployedImageViewActionID("view-deployed-image");

                    // refresh buttons
                    this.refreshServerImagesTableButtons(bmpDashboardPageModelBean, uicomponent, true);
                    // The delete flag is worked out apart from the edit flag. For status
                    // "Scheduled", edit is enabled and delete is enabled, since the status is
                    // neither "Running" nor "Deleting". For status "Running", edit is disabled and
                    // delete is disabled.
                    this.refreshServerImagesTableButtonsForDelete(bmpDashboardPageModelBean,  uicomponent, selectedRecord);
                } catch (Exception e) {
                    // Any exception in the lookups, casts or OS-type comparison is logged with its
                    // stack trace and rethrown. The same localized EM_03406 text is used for both
                    // messages of the EMSystemException.
                    logger.log(Level.SEVERE, "EM_03406", e);
                    String message =
                        BMPUIUtil.getLocalizedMessage(BmpLogRBMsg.class.getName(), "EM_03406", null,
                                                      AdfUtil.getClientLocale());
                    throw new EMSystemException(MessageType.ERROR, new LocalizedMessage(message),
                                                new LocalizedMessage(message), e);
                }
            } else {
                // refresh buttons when no image selected
                this.refreshServerImagesTableButtons(bmpDashboardPageModelBean, uicomponent, false);
                // The three helpers each re-render the whole toolbar. Together, passing false and
                // a null image turns off the general, edit and delete flags.
                this.disableEditImageTableButton(bmpDashboardPageModelBean, uicomponent);
                this.refreshServerImagesTableButtonsForDelete(bmpDashboardPageModelBean, uicomponent, null);
            }

        }
    }

    /**
     * Method for refreshing buttons on server images table
     *
     * @param bmpDashboardPageModelBean
     * @param uicomponent
     * @param enable
     */
    private void refreshServerImagesTableButtons(BMPDashboardPageModelBean bmpDashboardPageModelBean,
                                                 UIComponent uicomponent, boolean enable) {
        // addPartialTarget on this context marks a component for re-rendering in the partial page
        // response to the current request.
        AdfFacesContext facesContext = AdfFacesContext.getCurrentInstance();

        // The given component is the table, and its direct parent must be a RichPanelCollection.
        // If it is not, the method returns without even setting the flag.
        UIComponent parentOfDeployedImagesTable = uicomponent.getParent();

        // check if parent is panelcollection
        if (null != parentOfDeployedImagesTable &&
            parentOfDeployedImagesTable instanceof RichPanelCollection) {
            RichPanelCollection panelCollection = (RichPanelCollection)parentOfDeployedImagesTable;
            // The buttons live in the panel collection's "toolbar" facet. Every child of that
            // facet is queued for re-rendering, so each one is redrawn after the flag changes.
            UIComponent toolbar = panelCollection.getFacet("toolbar");

            // The single enable flag covers the general image buttons. It turns on whenever any
            // row is selected, whatever that image's state.
            bmpDashboardPageModelBean.setEnableServerImagesTableButtons(enable);

            for (UIComponent component : toolbar.getChildren()) {
                facesContext.addPartialTarget(component);
            }
        }
    }
    /**
     * Method for enabling the edit image button on server images table
     *
     * @param bmpDashboardPageModelBean
     * @param uicomponent
     */
    private void refreshEditImageTableButton(BMPDashboardPageModelBean bmpDashboardPageModelBean,
                                                 UIComponent uicomponent) {
        // Same toolbar lookup as refreshServerImagesTableButtons. Nothing happens unless the table
        // sits directly inside a RichPanelCollection.
        AdfFacesContext facesContext = AdfFacesContext.getCurrentInstance();

        UIComponent parentOfDeployedImagesTable = uicomponent.getParent();

        // check if parent is panelcollection
        if (null != parentOfDeployedImagesTable &&
            parentOfDeployedImagesTable instanceof RichPanelCollection) {
            RichPanelCollection panelCollection = (RichPanelCollection)parentOfDeployedImagesTable;
            UIComponent toolbar = panelCollection.getFacet("toolbar");

            // Only the edit flag is switched on here. The caller decides when to do this: only
            // when the selected image has status "Scheduled".
            bmpDashboardPageModelBean.setEnableEditImageTableButton(true);

            for (UIComponent component : toolbar.getChildren()) {
                facesContext.addPartialTarget(component);
            }
        }
    }

    /**
     * Method for disabling the edit image button on server images table
     *
     * @param bmpDashboardPageModelBean
     * @param uicomponent
     */
    private void disableEditImageTableButton(BMPDashboardPageModelBean bmpDashboardPageModelBean,
                                                 UIComponent uicomponent) {
        // This is the counterpart of refreshEditImageTableButton and follows the same parent
        // check. It re-renders the whole toolbar, not just the edit button.
        AdfFacesContext facesContext = AdfFacesContext.getCurrentInstance();

        UIComponent parentOfDeployedImagesTable = uicomponent.getParent();

        // check if parent is panelcollection
        if (null != parentOfDeployedImagesTable &&
            parentOfDeployedImagesTable instanceof RichPanelCollection) {
            RichPanelCollection panelCollection = (RichPanelCollection)parentOfDeployedImagesTable;
            UIComponent toolbar = panelCollection.getFacet("toolbar");

            // The edit flag is cleared whenever the selection is not a scheduled image, or when no
            // row is selected.
            bmpDashboardPageModelBean.setEnableEditImageTableButton(false);

            for (UIComponent component : toolbar.getChildren()) {
                facesContext.addPartialTarget(component);
            }
        }
    }

    /**
     * Method for refreshing the delete buttons on server images table
     *
     * @param bmpDashboardPageModelBean
     * @param uicomponent
     * @param selectedImage
     */
    private void refreshServerImagesTableButtonsForDelete(BMPDashboardPageModelBean bmpDashboardPageModelBean,
                                                          UIComponent uicomponent, DeployedImageUI selectedImage) {
        // A null selectedImage, passed when the selection is cleared, always leaves the delete
        // buttons disabled.
        AdfFacesContext facesContext = AdfFacesContext.getCurrentInstance();

        UIComponent parentOfDeployedImagesTable = uicomponent.getParent();

        // check if parent is panelcollection
        if (null != parentOfDeployedImagesTable &&
            parentOfDeployedImagesTable instanceof RichPanelCollection) {
            RichPanelCollection panelCollection = (RichPanelCollection)parentOfDeployedImagesTable;
            UIComponent toolbar = panelCollection.getFacet("toolbar");

            // button is enabled only if the deployed image status is known and is not running/deleting
            if (null != selectedImage && null != selectedImage.getDeployedImageState()) {
                // Delete is allowed only when the status is non-null and is neither "Running" nor
                // "Deleting". "Scheduled" enables it, and "Deleting" disables it.
                if(null != selectedImage.getDeployedImageState().getStatus() && !selectedImage.getDeployedImageState().getStatus().equals("Running") && !selectedImage.getDeployedImageState().getStatus().equals("Deleting"))
                    bmpDashboardPageModelBean.setEnableDeleteImagesTableButtons(true);
                else
                    bmpDashboardPageModelBean.setEnableDeleteImagesTableButtons(false);
            } else {
                // A missing image or a missing state object counts as unknown status, so delete
                // stays off.
                bmpDashboardPageModelBean.setEnableDeleteImagesTableButtons(false);
            }

            // The toolbar children are re-rendered even when the flag did not change, so the
            // buttons always reflect the model after a selection event.
            for (UIComponent component : toolbar.getChildren()) {
                facesContext.addPartialTarget(component);
            }
        }
    }
    /**
     * Submits a deletion job for the deployed image currently selected in the stored table, then
     * reloads the image list. Nothing is submitted if the selection no longer matches a row in the
     * model's list.
     */
    public void clearDeployedImage() {
        try {
            // The contains check keeps a stale selection from being deleted. The selected row must
            // still be an element of the model's current deployed-images list, for example after
            // the list has been reloaded.
            bmpDashboardPageModelBean = (BMPDashboardPageModelBean)AdfUtil.resolveVariable("viewScope.bmp_dashboard_pagemodel_bean");
            // Get selected deployed image
            if (null != bmpDashboardPageModelBean && null != bmpDashboardPageModelBean.getDeployedImages() &&
                null != bmpDashboardPageModelBean.getDeployedImageTable() &&
                bmpDashboardPageModelBean.getDeployedImages().contains((bmpDashboardPageModelBean.getDeployedImageTable()).getSelectedRowData())) {
                // A null status, or an image already "Deleting", is skipped without any message,
                // so pressing delete twice does not submit a second job.
                DeployedImageUI deployedImageUiObj =
                    (DeployedImageUI)bmpDashboardPageModelBean.getDeployedImageTable().getSelectedRowData();
                // Submit the deletion job only if the image status is known and it is not already deleting, then refresh
                if (null != deployedImageUiObj && null != deployedImageUiObj.getDeployedImageState() &&
                    null != deployedImageUiObj.getDeployedImageState().getStatus() &&
                    !deployedImageUiObj.getDeployedImageState().getStatus().equals("Deleting")) {
                    // The deletion job is submitted before the list is reloaded, so the reloaded
                    // list can reflect the image's new state.
                    bmpDashboardPageModelBean.submitConfigDeletionJob(deployedImageUiObj);
                    // The empty-list check that follows reads the freshly reloaded list. It sets
                    // only the model flag and adds no partial target here.
                    bmpDashboardPageModelBean.initializeDeployedImages();
                    // if there are no deployed images, disable the buttons
                    if (bmpDashboardPageModelBean.getDeployedImages().size() == 0)
                        bmpDashboardPageModelBean.setEnableServerImagesTableButtons(false);
                }
            }
        } catch (Exception e) {
            // Failures from resolving the bean, submitting the job or reloading the list are
            // logged and rethrown as an EMSystemException with the localized EM_03406 text.
            logger.log(Level.SEVERE, "EM_03406", e);
            String message =
                BMPUIUtil.getLocalizedMessage(BmpLogRBMsg.class.getName(), "EM_03406", null,
                                              AdfUtil.getClientLocale());
            throw new EMSystemException(MessageType.ERROR, new LocalizedMessage(message),
                                        new LocalizedMessage(message), e);
        } finally {
            // BMPContext.removeContext runs whether the deletion succeeded or threw.
            BMPContext.removeContext();
        }

    }

    /**
     * Method to redirect to the procedure execution page when target server image deployment link is clicked
     * @param actionEvent
     */
    public void processDeploymentProcedureUrlSelection(ActionEvent actionEvent) {
        // Redirects the browser to the execution tracking page of the deployment procedure whose
        // submission GUID is stored in the model. A null or empty GUID does nothing;
        // handleTabDisclosure sets it to "".
        try {
            bmpDashboardPageModelBean = (BMPDashboardPageModelBean)AdfUtil.resolveVariable("viewScope.bmp_dashboard_pagemodel_bean");
            // This GUID is read from the model's own field, not from a table row.
            String deploymentProcedureGuid = bmpDashboardPageModelBean.getDeploymentProcedureGuid();

            // Redirect to the procedure execution page
            if (null != deploymentProcedureGuid && !"".equals(deploymentProcedureGuid)) {
                // get servlet context
                ServletContext servletContext = AdfUtil.servletContext();
                // create the procedure execution manager istance
                ProcedureManagerFactory pmFactory =
                    ProcedureManagerFactory.instance(bmpDashboardPageModelBean.getConnection());
                // The procedure managers come from a factory tied to the model's connection, so
                // the lookup runs against that connection.
                ProcedureExecutionManager peManager = pmFactory.getExecutionManager();
                try {
                    // The submission GUID is looked up and the first execution info in the
                    // returned list is used. Its own GUID, not the submission GUID, is what the
                    // tracking URL is built from.
                    ProcedureExecutionInfo peInfo =
                        peManager.getExecutionInfosBySubmissionID(deploymentProcedureGuid).get(0);
                    // redirect sends the response to the tracking URL. An IOException from it is
                    // not a PAFException, so it reaches the outer catch.
                    ProcedureUIManager puiManager = pmFactory.getUIManager();
                    // Redirect to the PAF execution tracking URL
                    FacesContext.getCurrentInstance().getExternalContext().redirect(puiManager.getExecutionTrackingURL(peInfo.getGUID(),
                                                                                                                       servletContext));
                } catch (PAFException pafe) {
                    // PAF lookup failures are logged and turned into an EMSystemException inside
                    // the inner try, separately from the outer catch.
                    logger.log(Level.SEVERE, "EM_03406", pafe);
                    String message =
                        BMPUIUtil.getLocalizedMessage(BmpLogRBMsg.class.getName(), "EM_03406", null,
                                                      AdfUtil.getClientLocale());
                    throw new EMSystemException(MessageType.ERROR, new LocalizedMessage(message),
                                                new LocalizedMessage(message), pafe);
                }

            } // if deploymentprocedureselected ends here
        } catch (Exception e) {
            // Other failures, such as a redirect IOException or an error resolving the bean, are
            // logged and rethrown with the same EM_03406 text.
            logger.log(Level.SEVERE, "EM_03406", e);
            String message =
                BMPUIUtil.getLocalizedMessage(BmpLogRBMsg.class.getName(), "EM_03406", null,
                                              AdfUtil.getClientLocale());
            throw new EMSystemException(MessageType.ERROR, new LocalizedMessage(message),
                                        new LocalizedMessage(message), e);
        }
    }

    /**
     * Method to redirect to the deletion job page when deployed image delete is clicked
     * @param actionEvent
     */
    public void processDeletionJobUrlSelection(ActionEvent actionEvent) {
        // Redirects to the deletion job page whose URL is held in the model. This handler does
        // nothing when the bean cannot be resolved.
        try {
            bmpDashboardPageModelBean = (BMPDashboardPageModelBean)AdfUtil.resolveVariable("viewScope.bmp_dashboard_pagemodel_bean");
            if (null != bmpDashboardPageModelBean) {
                // The URL is passed to ExternalContext.redirect exactly as stored.
                // handleTabDisclosure resets it to "" when the user switches tabs.
                String jobUrl = bmpDashboardPageModelBean.getImageDeletionJobUrl();

                // Redirect to deletion job page
                FacesContext.getCurrentInstance().getExternalContext().redirect(jobUrl);
            }
        } catch (Exception e) {
            // A redirect IOException, or any other failure, is logged and rethrown as an
            // EMSystemException carrying the EM_03406 text.
            logger.log(Level.SEVERE, "EM_03406", e);
            String message =
                BMPUIUtil.getLocalizedMessage(BmpLogRBMsg.class.getName(), "EM_03406", null,
                                              AdfUtil.getClientLocale());
            throw new EMSystemException(MessageType.ERROR, new LocalizedMessage(message),
                                        new LocalizedMessage(message), e);
        }
    }

    /**
     * Method to redirect to the procedure execution page when target server image status link is clicked
     * @param actionEvent
     */
    public void processDeployedImageStatusUrlSelection(ActionEvent actionEvent) {
        // Works like processDeploymentProcedureUrlSelection, except that the submission GUID comes
        // from the selected deployed-image row rather than from a model field.
        try {
            // The table read next is the one stored by handleSelectDeployedImage, so this handler
            // depends on a row having been selected through that handler first.
            bmpDashboardPageModelBean = (BMPDashboardPageModelBean)AdfUtil.resolveVariable("viewScope.bmp_dashboard_pagemodel_bean");

            // Get selected deployed image to get dpguid
            DeployedImageUI deployedImageUi =
                (DeployedImageUI)bmpDashboardPageModelBean.getDeployedImageTable().getSelectedRowData();

            // A null or empty dpGuid on the row skips the redirect and leaves the page where it
            // is.
            String deploymentProcedureGuid = deployedImageUi.getDpGuid();

            // Redirect to the procedure execution page
            if (null != deploymentProcedureGuid && !"".equals(deploymentProcedureGuid)) {
                // get servlet context
                ServletContext servletContext = AdfUtil.servletContext();
                // create the procedure execution manager istance
                ProcedureManagerFactory pmFactory =
                    ProcedureManagerFactory.instance(bmpDashboardPageModelBean.getConnection());
                // The execution manager is built from the model's connection, and the first
                // execution info for the submission supplies the GUID used in the tracking URL.
                ProcedureExecutionManager peManager = pmFactory.getExecutionManager();
                try {
                    ProcedureExecutionInfo peInfo =
                        peManager.getExecutionInfosBySubmissionID(deploymentProcedureGuid).get(0);
                    ProcedureUIManager puiManager = pmFactory.getUIManager();
                    // Redirect to the PAF execution tracking URL
                    FacesContext.getCurrentInstance().getExternalContext().redirect(puiManager.getExecutionTrackingURL(peInfo.getGUID(),
                                                                                                                       servletContext));
                } catch (PAFException pafe) {
                    // PAF lookup errors are rethrown as an EMSystemException with the EM_03406
                    // message.
                    logger.log(Level.SEVERE, "EM_03406", pafe);
                    String message =
                        BMPUIUtil.getLocalizedMessage(BmpLogRBMsg.class.getName(), "EM_03406", null,
                                                      AdfUtil.getClientLocale());
                    throw new EMSystemException(MessageType.ERROR, new LocalizedMessage(message),
                                                new LocalizedMessage(message), pafe);
                }
            } // if deploymentprocedureselected ends here
        } catch (Exception e) {
            // The outer catch also covers a missing table or row, a failed cast and redirect
            // IOExceptions. Each is rethrown with the same localized text.
            logger.log(Level.SEVERE, "EM_03406", e);
            String message =
                BMPUIUtil.getLocalizedMessage(BmpLogRBMsg.class.getName(), "EM_03406", null,
                                              AdfUtil.getClientLocale());
            throw new EMSystemException(MessageType.ERROR, new LocalizedMessage(message),
                                        new LocalizedMessage(message), e);
        }
    }

    /**
     *
     * @param disclosureEvent
     *
     * The method will reset the deployment procedure ID and deletion job URL to empty,
     * when user moves between the tabs
     */
    public void handleTabDisclosure(DisclosureEvent disclosureEvent) {
        // This handler has no try block, so a failure while resolving the bean goes straight to
        // the framework.
        bmpDashboardPageModelBean = (BMPDashboardPageModelBean)AdfUtil.resolveVariable("viewScope.bmp_dashboard_pagemodel_bean");
        if (null != bmpDashboardPageModelBean) {
            // Both values are cleared, so the procedure and deletion-job links cannot act on
            // values set while another tab was shown.
            bmpDashboardPageModelBean.setDeploymentProcedureGuid("");
            bmpDashboardPageModelBean.setImageDeletionJobUrl("");
        }
    }

    /**
     *
     * @param selectionEvent
     * The method to set the deployment plan whose continue button is clicked
     */
    public void handleDeploymentPlanSelectionForPopUp(SelectionEvent selectionEvent) {
        // The added set is checked before the source type, the reverse of the order in
        // handleSelectDeployedImage.
        UIComponent uicomponent = (UIComponent)selectionEvent.getSource();
        RowKeySet addedSet = selectionEvent.getAddedSet();
        // if some plans are selected move forward
        if (addedSet.getSize() != 0) {
            if (null != uicomponent && uicomponent instanceof RichTable) {
                try {
                    // The bean is resolved only in this branch. The else branch below uses
                    // whatever bean the field already holds.
                    bmpDashboardPageModelBean = (BMPDashboardPageModelBean)AdfUtil.resolveVariable("viewScope.bmp_dashboard_pagemodel_bean");
                    DeploymentPlan selectedPlan =
                        (DeploymentPlan)((RichTable)selectionEvent.getComponent()).getSelectedRowData();
                    if (selectedPlan != null) {
                        // The chosen plan is stored and the popup's continue button is enabled
                        // only when a non-null row is selected.
                        bmpDashboardPageModelBean.setSelectedDeploymentPlanFromPopUp(selectedPlan);
                        bmpDashboardPageModelBean.setSavedPlanPopupContinueButtonEnabled(true);
                        // The plan's OS type picks the action id. "Oracle VM Server" gives
                        // "edit_ovs", and every other type gives "edit_bmp".
                        if(selectedPlan.getOperatingSystemType().equals("Oracle VM Server"))
                            bmpDashboardPageModelBean.setActionIdForCreationFromPlan("edit_ovs");
                        else
                            bmpDashboardPageModelBean.setActionIdForCreationFromPlan("edit_bmp");
                    }
                } catch (Exception e) {
                    // Unlike the other handlers, failures here are only logged and not rethrown.
                    // The event completes, and the model keeps whatever was set before the
                    // failure.
                    logger.log(Level.SEVERE, "EM_03406", e);
                }
            }
        } else
            bmpDashboardPageModelBean.setSavedPlanPopupContinueButtonEnabled(false);
    }

    /**
     *
     * @param selectionEvent
     * The method to set the deployment plan when the plan is selected in the table
     */
    public void handleDeploymentPlanSelectionFromTable(SelectionEvent selectionEvent) {
        // Stores the selected saved plan and its table in the model, and turns the plan toolbar
        // buttons on or off to match the selection.
        UIComponent uicomponent = (UIComponent)selectionEvent.getSource();
        RowKeySet addedSet = selectionEvent.getAddedSet();
        // if some plans are selected move forward
        if (addedSet.getSize() != 0) {
            if (null != uicomponent && uicomponent instanceof RichTable) {
                try {
                    bmpDashboardPageModelBean = (BMPDashboardPageModelBean)AdfUtil.resolveVariable("viewScope.bmp_dashboard_pagemodel_bean");
                    DeploymentPlan selectedPlan =
                        (DeploymentPlan)((RichTable)selectionEvent.getComponent()).getSelectedRowData();
                    // The stored table is what deleteSelectedSavedPlan later uses to find the
                    // toolbar when the plan list becomes empty.
                    bmpDashboardPageModelBean.setSelectedPlan(selectedPlan);
                    bmpDashboardPageModelBean.setDeploymentPlansTable((RichTable)uicomponent);
                    // activate the buttons
                    this.refreshButtonsForSavedPlanTable(bmpDashboardPageModelBean, uicomponent, true);

                } catch (Exception e) {
                    // Any failure while reading or storing the selection is logged and rethrown
                    // with the EM_03406 message.
                    logger.log(Level.SEVERE, "EM_03406", e);
                    String message =
                        BMPUIUtil.getLocalizedMessage(BmpLogRBMsg.class.getName(), "EM_03406", null,
                                                      AdfUtil.getClientLocale());
                    throw new EMSystemException(MessageType.ERROR, new LocalizedMessage(message),
                                                new LocalizedMessage(message), e);
                }
            }
        } else {
            // Disable the buttons
            this.refreshButtonsForSavedPlanTable(bmpDashboardPageModelBean, uicomponent, false);
        }
    }

    /**
     * Method for refreshing buttons on deployment plans table
     *
     * @param bmpDashboardPageModelBean
     * @param uicomponent
     * @param enable
     */
    private void refreshButtonsForSavedPlanTable(BMPDashboardPageModelBean bmpDashboardPageModelBean,
                                                 UIComponent uicomponent, boolean enable) {
        // Follows the same toolbar-refresh pattern as the image table helpers, using the
        // saved-plans table's parent panel collection.
        AdfFacesContext facesContext = AdfFacesContext.getCurrentInstance();

        UIComponent parentOfSavedPlansTable = uicomponent.getParent();

        // check if parent is panelcollection
        if (null != parentOfSavedPlansTable &&
            parentOfSavedPlansTable instanceof RichPanelCollection) {
            // The flag changes only when the table's parent is a RichPanelCollection. Otherwise
            // neither the flag nor the buttons change.
            RichPanelCollection panelCollection = (RichPanelCollection)parentOfSavedPlansTable;
            UIComponent toolbar = panelCollection.getFacet("toolbar");

            // enable or disable the saved plan table buttons
            if (enable) {
                // Both branches set the flag to the value of enable.
                bmpDashboardPageModelBean.setEnableSavedPlanTableButton(true);
            } else {
                bmpDashboardPageModelBean.setEnableSavedPlanTableButton(false);
            }
            // Every toolbar child is queued for partial re-rendering so the plan buttons pick up
            // the new flag.
            for (UIComponent component : toolbar.getChildren()) {
                facesContext.addPartialTarget(component);
            }
        }
    }
    /**
     * Method to delete the selected saved plan
     */
    public void deleteSelectedSavedPlan() {
        // Deletes the plan last selected in the saved-plans table, reloads the list, and disables
        // the plan buttons once no plans remain.
        try {
            // The plan to delete comes from the model's selectedPlan, set by
            // handleDeploymentPlanSelectionFromTable, not from the table's current selection.
            bmpDashboardPageModelBean = (BMPDashboardPageModelBean)AdfUtil.resolveVariable("viewScope.bmp_dashboard_pagemodel_bean");
            // Get selected saved plan
            DeploymentPlan selectedSavePlan = bmpDashboardPageModelBean.getSelectedPlan();

            // The plan must still be an element of the model's current plan list. If it is not,
            // the method does nothing.
            if (null != bmpDashboardPageModelBean && null != bmpDashboardPageModelBean.getDeploymentPlans() &&
                null != selectedSavePlan &&
                bmpDashboardPageModelBean.getDeploymentPlans().contains(selectedSavePlan)) {
                // The plan is deleted before the list is reloaded, so the size check that follows
                // sees the list after the deletion.
                bmpDashboardPageModelBean.deleteSelectedSavedPlan(selectedSavePlan);
                // When the reloaded list is empty, the helper gets the table stored by the
                // selection handler so it can reach that table's toolbar.
                bmpDashboardPageModelBean.initializeDeploymentPlans();
                // Disable the saved plan table buttons if we have no saved plans in the table.
                if (bmpDashboardPageModelBean.getDeploymentPlans().size() == 0)
                    this.refreshButtonsForSavedPlanTable(bmpDashboardPageModelBean,
                                                         bmpDashboardPageModelBean.getDeploymentPlansTable(), false);
            }
        } catch (Exception e) {
            // Failures from deletion or reloading are logged and rethrown as an EMSystemException
            // with the localized EM_03406 text.
            logger.log(Level.SEVERE, "EM_03406", e);
            String message =
                BMPUIUtil.getLocalizedMessage(BmpLogRBMsg.class.getName(), "EM_03406", null,
                                              AdfUtil.getClientLocale());
            throw new EMSystemException(MessageType.ERROR, new LocalizedMessage(message),
                                        new LocalizedMessage(message), e);
        } finally {
            // The context is removed whether the delete finished or threw, as in
            // clearDeployedImage.
            BMPContext.removeContext();
        }
    }

}
