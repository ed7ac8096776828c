/*
 * Backs a multi-step train that creates, copies or edits a fleet operation, while the operation's
 * data lives in a page-flow-scoped model that getModelBean resolves on every call. Step changes
 * run through doNext and processTrainListener, which validate the steps being left using an index
 * map keyed by localized step titles; the targets and schedule validators gather all their errors
 * into one dialog. getProcessName, rendered for the train header, also fills that index map and
 * the message bundle, so it must run before the listeners and getResourceString rely on them.
 * Publishing or saving a draft sets a flag on the model and opens a progress dialog that calls
 * back submitFleetOperation through EL. The remaining handlers manage the target table, the target
 * selector, the start-date time zone and the custom property popup or region, repainting bound
 * toolbar buttons whose enabled state comes from the isCan getters.
 */
package oracle.sysman.cfw.fleetops.ui.mw;

import java.lang.reflect.Method;
import java.sql.SQLException;
import java.text.MessageFormat;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.ResourceBundle;
import java.util.Set;
import java.util.TimeZone;

import javax.faces.application.FacesMessage;
import javax.faces.context.FacesContext;
import javax.faces.event.ActionEvent;
import javax.faces.event.ValueChangeEvent;

import oracle.adf.view.rich.component.rich.RichPopup;
import oracle.adf.view.rich.component.rich.data.RichTable;
import oracle.adf.view.rich.component.rich.fragment.RichRegion;
import oracle.adf.view.rich.component.rich.input.RichInputDate;
import oracle.adf.view.rich.component.rich.input.RichInputText;
import oracle.adf.view.rich.component.rich.nav.RichCommandToolbarButton;
import oracle.adf.view.rich.event.DialogEvent;
import oracle.adf.view.rich.event.PopupFetchEvent;
import oracle.sysman.cfw.fleetops.model.FleetOperationsPageModel;
import oracle.sysman.cfw.fleetops.model.util.CfwFleetopsModelUtil;
import oracle.sysman.cfw.fleetops.ui.util.CfwFleetopsUiUtil;
import oracle.sysman.emInternalSDK.fleetops.mw.factory.FleetOperationFactory;
import oracle.sysman.emInternalSDK.fleetops.mw.handler.AbstractFleetopsHandler;
import oracle.sysman.emInternalSDK.fleetops.mw.types.FleetOperationTarget;
import oracle.sysman.emInternalSDK.fleetops.mw.types.FleetOperationType;
import oracle.sysman.emSDK.app.EMExecutionContext;
import oracle.sysman.emSDK.core.job.procedure.exception.PAFException;
import oracle.sysman.emSDK.core.uifwk.ui.progress.ProgressHandler;
import oracle.sysman.emSDK.core.uifwk.view.util.TimeZoneUtil;
import oracle.sysman.emSDK.model.cnfdlg.ConfirmationData;
import oracle.sysman.emSDK.model.tgtsel.TargetSelectorTarget;
import oracle.sysman.emSDK.pagemodel.tgtsel.AbstractTargetSelectorColumn;
import oracle.sysman.emSDK.pagemodel.tgtsel.PropertyTargetSelectorColumn;
import oracle.sysman.emSDK.pagemodel.tgtsel.TargetSelectorColumn;
import oracle.sysman.emSDK.pagemodel.tgtsel.TargetSelectorSearchBean;
import oracle.sysman.emSDK.pagemodel.tgtsel.TargetSelectorUIBean;
import oracle.sysman.emSDK.sch.Schedule;
import oracle.sysman.emSDK.sch.TimeZoneInfo;
import oracle.sysman.emSDK.util.jdk.NLSUtil;
import oracle.sysman.emSDK.util.logging.Logger;
import oracle.sysman.emSDK.view.cnfdlg.AdvConfirmationDlgListener;
import oracle.sysman.emSDK.view.cnfdlg.util.ConfirmationDlgUtil;
import oracle.sysman.emSDK.view.table.TableUtilBean;
import oracle.sysman.emSDK.view.tgtsel.TargetSelectorUtils;
import oracle.sysman.emSDK.view.train.AbstractTrainViewBean;
import oracle.sysman.emSDK.view.util.AdfUtil;
import oracle.sysman.sdkImpl.cfw.core.util.CfwRequestUtil;

import org.apache.myfaces.trinidad.convert.DateTimeConverter;
import org.apache.myfaces.trinidad.event.ReturnEvent;
import org.apache.myfaces.trinidad.event.SelectionEvent;
import org.apache.myfaces.trinidad.model.RowKeySet;

/**
 * Train view bean for creating and editing fleet operations.
 */
public class CfwFleetOperationsTrainView extends AbstractTrainViewBean implements
                                                                                         AdvConfirmationDlgListener
{
    /**
     * Component bindings for the name field, date pickers, target table and its toolbar buttons
     * are injected by the page through the setters at the end of the class; handlers such as
     * reloadTargetActions, removeTarget and setStartDateTimezone dereference them directly, so the
     * components must be bound before those handlers fire.
     */
    private RichInputText inputNameBox;
    private RichInputDate startDateComp;
    private RichInputDate endDateComp;
    private RichTable targetTable;
    private RichCommandToolbarButton addTargetButton;
    private RichCommandToolbarButton removeTargetButton;
    private RichCommandToolbarButton lockTargetButton;
    private RichCommandToolbarButton unlockTargetButton;
    private RichCommandToolbarButton custPropButton;
    private RichPopup customTargetPopupComp = null;
    /**
     * Holds the editable name/value rows shown in the custom property popup;
     * custPropPopupFetchListener rebuilds it from the model each time the popup opens, and
     * handleCustPropDialog turns it into a map when the user confirms.
     */
    private List<CfwFleetOperationsTargetProp> targetProps = new ArrayList<CfwFleetOperationsTargetProp>();
    /**
     * Replaced wholesale by targetPropSelectionListener with the rows picked in the property
     * table; removeTargetProp removes these rows from targetProps and then empties this list.
     */
    private List<CfwFleetOperationsTargetProp> selectedTargetProps = new ArrayList<CfwFleetOperationsTargetProp>();
    private RichTable targetPropTable;
    private RichCommandToolbarButton addTargetPropButton;
    private RichCommandToolbarButton removeTargetPropButton;
    /**
     * Collects the name/value pairs that handleCustPropRegionDialog applies to the selected
     * targets when target properties come from a region rather than from the popup table.
     */
    private Map<String, String> customRegionProps = new HashMap<String, String>();
    private RichRegion customPropsRegion;
    /**
     * Filled once by loadOperationTypes; lookups in getProcessName and launchTgtSelector ignore
     * the keys and match each value's operation name case-insensitively against the model's
     * operation type.
     */
    private Map<String, FleetOperationType> operationTypeMap;


    private final static Logger LOGGER = Logger.getLogger(CfwFleetOperationsTrainView.class);
    private static final String SUBMIT = "submit";

    /**
     * Maps each lower-cased, localized step title to its step index; it stays empty until
     * populateTrainSteps runs from getProcessName, and processTrainListener reads it to find which
     * step a train action points to.
     */
    private Map<String, Integer> stepToIndex = new HashMap();

    /**
     * Indices follow the train order, so schedule (4) sits before targets (5); the range checks in
     * processTrainListener compare these numbers, not the order in which the checks are written.
     */
    private final int GENERAL_STEP_INDEX = 1;
    private final int PROPERTIES_STEP_INDEX = 2;
    private final int NOTIFS_STEP_INDEX = 3;
    private final int TARGETS_STEP_INDEX = 5;
    private final int SCHEDULE_STEP_INDEX = 4;
    private final int REVIEW_STEP_INDEX = 6;
    /**
     * Set by setCustomResourceBundle, which getProcessName calls; getResourceString reads it
     * without a null check, so getProcessName must have run before any lookup through this bundle.
     */
    private ResourceBundle rb = null;

   /**
    * Constructor for the CfwFleetOperationsTrainView object
    */
    public CfwFleetOperationsTrainView() {
        // Caching the operation types at construction lets getProcessName and launchTgtSelector
        // consult them on every request without going back to the factory.
        loadOperationTypes();
    }

    /**
     * Keys are lower-cased with the execution-context locale so they have the same form the suffix
     * match in processTrainListener expects; repeated calls overwrite the same six keys, so
     * running this on every getProcessName leaves the map stable.
     */
    public void populateTrainSteps() {
            Locale locale = EMExecutionContext.getExecutionContext().getLocale();

         stepToIndex.put(this.getGeneralStep().toLowerCase(locale), GENERAL_STEP_INDEX);
         stepToIndex.put(this.getPropertiesStep().toLowerCase(locale), PROPERTIES_STEP_INDEX);
         stepToIndex.put(this.getNotifsStep().toLowerCase(locale), NOTIFS_STEP_INDEX);
         stepToIndex.put(this.getTargetsStep().toLowerCase(locale), TARGETS_STEP_INDEX);
         stepToIndex.put(this.getScheduleStep().toLowerCase(locale), SCHEDULE_STEP_INDEX);
         stepToIndex.put(this.getReviewStep().toLowerCase(locale), REVIEW_STEP_INDEX);

    }

    /**
     * Method to fetch and cache Map of operations type.
     */
        public void loadOperationTypes() {
            FleetOperationFactory factory = FleetOperationFactory.getFactoryInstance();
            operationTypeMap= factory.getOperationTypeMap();
        }


   /**
    * Sets process name to be shown in UI. This name will be displayed in train UI header. This name reflects
    * whether we are in create, create-like or edit mode.
    *
    * The display name is built from the service display name (if any) followed by the
    * display name of the current operation type.
    *
    * @return The processName value
    */
    public String getProcessName() {
        // Building the step map and choosing the resource bundle here ties their setup to header
        // rendering; both are side effects that later handlers depend on.
        populateTrainSteps();
        setCustomResourceBundle();
        String processName = CfwFleetopsUiUtil.getResourceString("CFW_FLEET_OPERATION_TRAIN_CREATE_TITLE");

        String operationName = "";
         // Scans every operation type for one whose internal operation name equals the model's
         // operation type ignoring case; the first match supplies the display name, and without a
         // match operationName stays empty.
         for(String operation : operationTypeMap.keySet()) {
            if(operationTypeMap.get(operation).getOperationName().equalsIgnoreCase(this.getModelBean().getOperationType())) {
               operationName = operationTypeMap.get(operation).getOperationDisplayName();
               break;
            }
         }
        // The service display name is prefixed only when the handler reports a service type and
        // the model resolves it to a non-empty name; for example a service name "Web Tier" and an
        // operation display name "Patch" give "Web Tier Patch", while a missing service name
        // leaves just "Patch".
        String serviceDisplayName ="";
            String serviceType = getModelBean().getFleetOpHandler().getServiceType();

            if (serviceType != null) {
                serviceDisplayName = getModelBean().getServiceDisplayName(serviceType);
            }
        String fleetOpName;
        if (serviceDisplayName != null && !serviceDisplayName.isEmpty()) {
            fleetOpName = serviceDisplayName + " " + operationName;
        } else {
            fleetOpName = operationName;
        }

       // When both isCreate and isCreateLike are true the create-like title wins because it is
       // assigned later; the edit title is chosen only when neither flag is set.
       if (this.getModelBean().isCreate())  {
            processName = CfwFleetopsUiUtil.getResourceString("CFW_FLEET_OPERATION_TRAIN_CONTEXT_CREATE_TITLE", new Object[]{fleetOpName});
        }
       if (this.getModelBean().isCreateLike())  {
             processName = CfwFleetopsUiUtil.getResourceString("CFW_FLEET_OPERATION_TRAIN_CONTEXT_CREATE_LIKE_TITLE", new Object[]{fleetOpName});
         }
       if (!this.getModelBean().isCreate() && !this.getModelBean().isCreateLike() )  {
            processName = CfwFleetopsUiUtil.getResourceString("CFW_FLEET_OPERATION_TRAIN_CONTEXT_EDIT_TITLE", new Object[]{fleetOpName});
        }
        return processName;
    }

    /**
     * A handler-supplied bundle name takes precedence over the default fleet-ops message bundle;
     * both are loaded for the client locale, and the result backs getResourceString, which
     * validateTargetsStep uses for its capacity error.
     */
    private void setCustomResourceBundle() {
        if(null != getModelBean().getFleetOpHandler()
               && !CfwFleetopsModelUtil.isEmpty( getModelBean().getFleetOpHandler().getResourceBundle())) {
          rb =  ResourceBundle.getBundle(getModelBean().getFleetOpHandler().getResourceBundle(), NLSUtil.getClientLocale());
        } else {
           rb =  ResourceBundle.getBundle("oracle.sysman.cfw.fleetops.CfwFleetopsadminUiMsg", NLSUtil.getClientLocale());
        }
    }
   /**
    * Gets process result
    *
    * @return The result value
    */
    public Object getResult() {
        // No result is handed back to the train framework; the outcome of a save is reported
        // through the progress dialog instead.
        return null;
    }

    public void processSubmit(ActionEvent ae) {
    }

    /**
     * Called when user tries to publish the fleet operation. A progress dialog is launched that calls the submit action
     * on the backend and displays the progress.
     * @return
     */
    public String doSubmit() {
         // The publish flag must be set before launching, because the model reads it when
         // submitFleetOperation later runs inside the progress dialog; true publishes the
         // operation.
         getModelBean().setPublish(true);
         launchProgress(SUBMIT);
         return null;
     }

    /**
     * Called when user tries to save the fleet operation in a draft mode. A progress dialog is launched that calls the submit action
     * on the backend and displays the progress.
     * @return
     */
    public String submitDraft(ActionEvent ae) {
        // Same path as doSubmit, but with the publish flag false so the operation is saved as a
        // draft.
        getModelBean().setPublish(false);
        launchProgress(SUBMIT);
        return null;
    }

    public String getGeneralStep() {

        return CfwFleetopsUiUtil.getResourceString("CFW_FLEET_OPERATION_EDIT_GENERAL_STEP_TITLE");
    }
    public String getPropertiesStep() {
        return CfwFleetopsUiUtil.getResourceString("CFW_FLEET_OPERATION_EDIT_PROPERTIES_STEP_TITLE");
    }
    public String getNotifsStep() {
        return  CfwFleetopsUiUtil.getResourceString("CFW_FLEET_OPERATION_EDIT_NOTIF_STEP_TITLE");
    }
    public String getTargetsStep() {
        return CfwFleetopsUiUtil.getResourceString("CFW_FLEET_OPERATION_EDIT_TARGETS_STEP_TITLE");
    }
    public String getScheduleStep() {
        return  CfwFleetopsUiUtil.getResourceString("CFW_FLEET_OPERATION_EDIT_SCHEDULE_STEP_TITLE");
    }
    public String getReviewStep() {
        return CfwFleetopsUiUtil.getResourceString("CFW_FLEET_OPERATION_EDIT_REVIEW_STEP_TITLE");
    }


    public FleetOperationsPageModel getModelBean() {
        // Every call resolves the page-flow-scoped model afresh, so state shared between the train
        // pages lives in that model rather than in this bean's fields.
        return (FleetOperationsPageModel)AdfUtil.resolveVariable("pageFlowScope.trainModel");
    }


    public String getProjProcTimeString() {
        // Splits the projected processing minutes into whole hours and remaining minutes and picks
        // a message by which parts are non-zero: 135 gives 2 and 15 with the hours-and-minutes
        // message, 120 the hours-only message with 2, 45 the minutes-only message with 45, and 0
        // falls through to the hours-and-minutes message with 0 and 0.
        int projProcInMins = getModelBean().getProjProcessTime();
        int projProcHours = projProcInMins / 60;
        int projProcMinutes = projProcInMins % 60;
        if(projProcHours != 0 && projProcMinutes !=0) {
            return CfwFleetopsUiUtil.getResourceString("FLEET_DET_OPERATION_PROJ_TIME", new Object[]{projProcHours,projProcMinutes});
        } else if(projProcHours != 0) {
            return CfwFleetopsUiUtil.getResourceString("FLEET_DASHBOARD_TARGET_ELAPSED_TIME_H", new Object[]{projProcHours});
        } else if(projProcMinutes != 0) {
            return CfwFleetopsUiUtil.getResourceString("FLEET_DASHBOARD_TARGET_ELAPSED_TIME_M", new Object[]{projProcMinutes});
        } else {
            return CfwFleetopsUiUtil.getResourceString("FLEET_DET_OPERATION_PROJ_TIME", new Object[]{projProcHours,projProcMinutes});
        }
    }

    public String getAvgProcTimeString() {

        // Uses the same hours-and-minutes message as the projected time, but both parts come
        // pre-split from the model, so no zero-part variants are chosen here.
        return CfwFleetopsUiUtil.getResourceString("FLEET_DET_OPERATION_PROJ_TIME", new Object[]{
                             getModelBean().getAvgProcessHours(), getModelBean().getAvgProcessMins()});
    }

    public String getIncCutOffTimeString() {
        // Formats the opt-in cut-off as days, hours and minutes from the model;
        // getExcCutOffTimeString uses the same message with the opt-out values.
        return CfwFleetopsUiUtil.getResourceString("FLEET_DET_CUT_OFF_TIME", new Object[]{
                             getModelBean().getOptInDays(), getModelBean().getOptInHours(), getModelBean().getOptInMins()});
    }

    public String getExcCutOffTimeString() {
        return CfwFleetopsUiUtil.getResourceString("FLEET_DET_CUT_OFF_TIME", new Object[]{
                             getModelBean().getOptOutDays(), getModelBean().getOptOutHours(), getModelBean().getOptOutMins()});
    }

  /**
   * Next-button handler: the current step is found by comparing its name with each localized step
   * title and only that step is validated; any failure returns null so the train stays on the
   * page, otherwise navigation is left to the base class. The review step has no branch and always
   * proceeds.
   */
  @Override
  public String doNext() {
        String next;
        boolean hasError = false;

        // Validate the current step before moving on
        if (this.getGeneralStep().equals(this.getCurrentStepName())) {
            if (!validateGeneralStep()) {
              hasError = true;
            }
         } else if (this.getPropertiesStep().equals(this.getCurrentStepName())) {
             if (!validatePropertiesStep()) {
               hasError = true;
             }
         } else if (this.getNotifsStep().equals(this.getCurrentStepName())) {
             if (!validateNotifsStep()) {
               hasError = true;
             }
         } else if (this.getTargetsStep().equals(this.getCurrentStepName())) {
            if (!validateTargetsStep()) {
               hasError = true;
            }
        } else if (this.getScheduleStep().equals(this.getCurrentStepName())) {
             // The start date's time zone and the schedule object are refreshed from the inputs
             // first, because validateScheduleStep reads the model's schedule and would otherwise
             // check a stale one.
             setStartDateTimezone();
             getModelBean().createSchedule();
             if (!validateScheduleStep()) {
                  hasError = true;
              }
        }

        if(hasError) {
            next = null;
        } else {
          next = super.doNext();
        }
        return next;
    }


    /**
     * Configures a progress dialog whose worker is the EL-bound submitFleetOperation method of
     * this bean; the task text says create for both create and create-like modes and edit
     * otherwise, the dialog closes on completion, and the passed action (SUBMIT from both callers)
     * becomes its success outcome.
     */
    private String launchProgress(String action) {
       ProgressHandler ph = new ProgressHandler();
       ph.setMethod("#{pageFlowScope.trainBean.submitFleetOperation}");
       String message= null;
       if(this.getModelBean().isCreate() || this.getModelBean().isCreateLike()){
         message = CfwFleetopsUiUtil.getResourceString("CFW_FLEET_OPERATION_CREATE_MSG", new Object[] {this.getModelBean().getName()});
       } else {
           message = CfwFleetopsUiUtil.getResourceString("CFW_FLEET_OPERATION_EDIT_MSG", new Object[] {this.getModelBean().getName()});
       }
       ph.setTaskName(message);
       ph.setCloseDlgBehavior(ProgressHandler.CloseDlgBehavior.CLOSE_ON_COMPLETE);
       ph.setSuccessAction(action);
       ph.launchProgress();
       return null;
     }

    public void submitFleetOperation(){
        // Runs inside the progress dialog: it takes the handler stored by launchProgress, performs
        // the save and reports back through it. A status equal to SUBMIT means success and selects
        // the create or edit confirmation text; any other status is the exception message and is
        // shown as the failure text. In both cases the progress value is zeroed and the base page
        // is not refreshed.
        ProgressHandler ph = (ProgressHandler)ProgressHandler.getStoredProgressHandler();
        String status = submitFleetOperationTask();
        String successMessageForCreate = CfwFleetopsUiUtil.getResourceString("CFW_FLEET_OPERATION_CREATE_CONFIRMATION_SUC_MSG", new Object[] {this.getModelBean().getName()});
        String successMessageForEdit = CfwFleetopsUiUtil.getResourceString("CFW_FLEET_OPERATION_EDIT_CONFIRMATION_SUC_MSG", new Object[] {this.getModelBean().getName()});
        if (SUBMIT.equals(status)) {
            if (this.getModelBean().isCreate() || this.getModelBean().isCreateLike()) {
              ph.setCurrentMessage(successMessageForCreate);
              ph.setSuccessMessage(successMessageForCreate);
            } else {
               ph.setCurrentMessage(successMessageForEdit);
               ph.setSuccessMessage(successMessageForEdit);
            }
            ph.setValue(0L);
            ph.setStatus(ProgressHandler.Status.COMPLETED);
            ph.setRefreshBasePage(false);
        } else {
            ph.setCurrentMessage(status);
            ph.setValue(0L);
            ph.setStatus(ProgressHandler.Status.FAILED);
            ph.setFailureMessage(status);
            ph.setRefreshBasePage(false);
        }
    }

    /**
     * Create and create-like both insert a new operation; only edit mode updates an existing one.
     * SUBMIT is returned as the success marker; on any exception the failure is logged, shown
     * inline, and its localized message becomes the return value that submitFleetOperation treats
     * as failure text.
     */
    private String submitFleetOperationTask(){
        String message = "";
        try {
            if (this.getModelBean().isCreate() || this.getModelBean().isCreateLike()) {
                this.getModelBean().createFleetOperation();
               } else {
                this.getModelBean().updateFleetOperation();

            }
            message = SUBMIT;
          } catch (Exception sqle) {
            LOGGER.warning("Unable to create/edit fleet operation", sqle);
            message =  sqle.getLocalizedMessage();
            AdfUtil.showMessageDialog(AdfUtil.MESSAGE_TYPE.ERROR, message,
                                      message, true, "emT:inlineMsgParentLayout");

        }
        return message;
    }

    public void processTrainListener(boolean componentValidationInvoked) {

        // Clears any stop left by an earlier event so that this call alone decides whether
        // navigation is blocked.
        setStopTrain(false);

        String trainAction = this.getTrainAction();
        int currentStepIndex = this.getCurrentStep();
        int trainActionIndex = -1; // any number which doesnt match any step index number

        // The action's step is found by testing whether the action string ends with a lower-cased
        // step title from stepToIndex; the first hit wins, and if none matches the index stays -1,
        // below every step, so only the current step is validated.
        Set<String> steps = stepToIndex.keySet();

        // get the action's step index
        for (String step : steps) {
            if (trainAction.endsWith(step)) {
                trainActionIndex = stepToIndex.get(step);
                break;
            }
        }

        // going back or staying on the current step: validate the current step only
        if (currentStepIndex >= trainActionIndex) {

            // Only the current step is checked in this branch; the review step (6) has no case, so
            // leaving it never triggers validation.
            switch (currentStepIndex) {
              case GENERAL_STEP_INDEX:
                    if (!validateGeneralStep()) {
                        setStopTrain(true);
                    }
                    break;
            case  PROPERTIES_STEP_INDEX:
                 if (!validatePropertiesStep()) {
                        setStopTrain(true);
                    }
                     break;
             case  NOTIFS_STEP_INDEX:
                    if (!validateNotifsStep()) {
                        setStopTrain(true);
                    }
                     break;
             case  SCHEDULE_STEP_INDEX:
                    if (!validateScheduleStep()) {
                        setStopTrain(true);
                    }
                     break;
             case  TARGETS_STEP_INDEX:
                    if (!validateTargetsStep()) {
                        setStopTrain(true);
                    }
                      break;
            }

            // going forward: validate every step between the current step and the target step
        } else {
            // Forward jumps validate every step from the current one up to, but not including, the
            // destination: from general (1) to targets (5) the checks run general, properties
            // (1<=2, 5>2), notifications (1<=3, 5>3) and schedule (1<=4, 5>4), while targets is
            // skipped because 5>5 is false. A failed check only sets the stop flag, so later
            // checks still run and may raise their own dialogs.
            if (currentStepIndex == GENERAL_STEP_INDEX) {
                if (!validateGeneralStep()) {
                    setStopTrain(true);
                }
            }

            if ((currentStepIndex <= PROPERTIES_STEP_INDEX) && (trainActionIndex > PROPERTIES_STEP_INDEX)) {
                if (!validatePropertiesStep()) {
                   setStopTrain(true);
               }
           }

            if ((currentStepIndex <= NOTIFS_STEP_INDEX) && (trainActionIndex > NOTIFS_STEP_INDEX)) {
                if (!validateNotifsStep()) {
                    setStopTrain(true);
                }
            }

            // This targets check is written before the schedule check although schedule has the
            // lower index; the conditions decide which steps are covered, while this order only
            // sets the order in which error dialogs are raised.
            if ((currentStepIndex <= TARGETS_STEP_INDEX) && (trainActionIndex > TARGETS_STEP_INDEX)) {
                if (!validateTargetsStep()) {
                     setStopTrain(true);
                 }

            }
            if ((currentStepIndex <= SCHEDULE_STEP_INDEX) && (trainActionIndex > SCHEDULE_STEP_INDEX)) {
                if (!validateScheduleStep()) {
                     setStopTrain(true);
                 }

            }
        }



    }
    // Validate payload for general Step
    private boolean validateGeneralStep()  {
        boolean passed = true;
        return passed;
    }

        // Validate payload for properties Step
    private boolean validatePropertiesStep()  {
        boolean passed = true;
        return passed;
    }
        // Validate payload for Notifications Step
    private boolean validateNotifsStep()  {
        boolean passed = true;
        return passed;
    }
        // Validate payload for Targets Step
    private boolean validateTargetsStep()  {
        // Every failing condition adds to errMsgs instead of returning early, so a single dialog
        // at the end can list all problems; passed turns false on any of them.
        boolean passed = true;
        String errorMsg = null;
        String message = null;
        List<String> errMsgs = new ArrayList<String>();
        // A target list larger than the model's capacity fails. This message comes from the
        // handler-selected bundle through getResourceString with a null argument array, which
        // takes the raw-text branch, and needs rb already set by getProcessName.
        if(getModelBean().getTargetCapacity() < getModelBean().getTargets().size()) {
            errorMsg = this.getResourceString("FLEET_OPERATION_TARGETS_SIZE_ERROR", null);
            errMsgs.add(errorMsg);
            passed = false;
        }

        // The schedule is read without a null check, so the model must hold one whenever targets
        // are validated; doNext creates it when the user leaves the schedule step.
        Schedule fleetSchedule = getModelBean().getSchedule();

        // frequency code 0: immediate
        if(0 == fleetSchedule.getFrequencyCode() && getModelBean().getTargets().isEmpty())
        {

            errorMsg = CfwFleetopsUiUtil.getResourceString("FLEET_OPERATION_TARGETS_ERROR");
            errMsgs.add(errorMsg);
            passed = false;
        }

        // frequency code 1: one time
        if(1 == fleetSchedule.getFrequencyCode() && getModelBean().getTargets().isEmpty()) {

          // For a one-time run with no targets, the start time is rendered in a fixed US-locale
          // pattern and passed with the opt-in grace value, as a string, to the grace-period
          // check; the empty list fails only when that check reports the grace period as started.
          SimpleDateFormat sdf = new SimpleDateFormat("MMM d,yyyy hh:mm:ss a z", Locale.US);
          if(CfwFleetopsUiUtil.gracePeriodStarted(String.valueOf(getModelBean().getOptInGrace()), sdf.format(fleetSchedule.getStartTime()))) {
            errorMsg = CfwFleetopsUiUtil.getResourceString("FLEET_OPERATION_TARGETS_ONETIME_ERROR");
            errMsgs.add(errorMsg);
            passed = false;
          }
        }

        // for Script action validation is different as the custom properties of target must be present
        if(getModelBean().isScriptAction()){
             // Script actions need input name/value pairs on each target; one message is added per
             // target without them, so three such targets add the same message three times to the
             // dialog.
             for(FleetOperationTarget target: getModelBean().getTargets()){
                if(target.getMInputDataNVP().isEmpty()) {
                    errorMsg = CfwFleetopsUiUtil.getResourceString("ERROR_FLEET_OPERATION_CUSTOM_TARGET_VALID_ERROR");
                    errMsgs.add(errorMsg);
                    passed = false;
                }
             }
        }

        // The validator is consulted only when a handler exists, declares a property source for
        // this operation type, that source is REGION, and a validator class name is configured.
        if(null != getModelBean().getFleetOpHandler()
                    && null != getModelBean().getFleetOpHandler().getTargetPropertySource(getModelBean().getOperationType())
                    && AbstractFleetopsHandler.TargetPropertySource.REGION.compareTo(
                           getModelBean().getFleetOpHandler().getTargetPropertySource(getModelBean().getOperationType()).getTargetPropertySource()) == 0) {
            String validatorClass =  getModelBean().getFleetOpHandler().getTargetPropertySource(getModelBean().getOperationType()).getValidatorClass();
             if(!CfwFleetopsModelUtil.isEmpty(validatorClass)) {
                 // Keyed by target GUID, so two targets with the same GUID keep only the later
                 // target's pairs.
                 Map<String, Map<String, String>> targetPropMap = new HashMap();
                 for(FleetOperationTarget target: getModelBean().getTargets()){
                        targetPropMap.put(target.getmTargetGuid(), target.getMInputDataNVP());
                    }
                    try {
                        // The instance comes from the model utility, but the method is looked up
                        // reflectively on the named class: it must declare validate(Map) itself,
                        // since getDeclaredMethod ignores inherited methods, and return a Boolean;
                        // a null return fails the unboxing and lands in the catch below.
                        Object validator=  CfwFleetopsModelUtil.getValidatorObj(validatorClass, getModelBean().getServiceType(), getModelBean().getOperationType());
                        Class validateClass = Class.forName(validatorClass);
                        Method validateMethod = validateClass.getDeclaredMethod("validate", new Class[] {Map.class});
                        boolean valid = (Boolean)validateMethod.invoke(validator, new Object[] {targetPropMap});
                        if(!valid){
                            errorMsg = CfwFleetopsUiUtil.getResourceString("ERROR_FLEET_OPERATION_CUSTOM_TARGET_VALID_ERROR");
                            errMsgs.add(errorMsg);
                            passed = false;
                        }
                     } catch (Exception e ) {
                        // Any reflection or validator exception is logged, and the step is
                        // failed because of it.
                        LOGGER.severe("Error validating custom properties.", e);
                        errorMsg = CfwFleetopsUiUtil.getResourceString("ERROR_FLEET_OPERATION_CUSTOM_TARGET_VALID_ERROR");
                        errMsgs.add(errorMsg);
                        passed = false;
                     }
             }
        }

        // fetchErrMsg merges the collected messages into one text, shown as both summary and
        // detail of a single error dialog.
        if (!passed) {
           message = CfwRequestUtil.fetchErrMsg(null, errMsgs);
           AdfUtil.showMessageDialog(AdfUtil.MESSAGE_TYPE.ERROR, message, message);
        }

        return passed;
    }
        // Validate payload for Schedule Step
    private boolean validateScheduleStep()  {
        // Follows the same collect-then-report pattern as validateTargetsStep: every schedule
        // check appends to errMsgs and one dialog is shown at the end.
        boolean passed = true;
        String errorMsg = null;
        String message = null;
        List<String> errMsgs = new ArrayList<String>();
        Schedule fleetSchedule = getModelBean().getSchedule();
        // repeating schedules (neither immediate nor one time) need an end time
        if(0 != fleetSchedule.getFrequencyCode()
        && 1 != fleetSchedule.getFrequencyCode()) {
            if(null == fleetSchedule.getEndTime()) {
                errorMsg = CfwFleetopsUiUtil.getResourceString("FLEET_OPERATION_SCHEDULE_ERROR");
                errMsgs.add(errorMsg);
                passed = false;
            }
            // In edit mode a chosen end time must not be later than the model's getExtEndDate
            // value; create and create-like skip this, and a missing end time has already been
            // reported just above.
            if(!getModelBean().isCreate() && !getModelBean().isCreateLike()
                    && null != getModelBean().getSchedule().getEndTime()
                    && getModelBean().getExtEndDate().before(getModelBean().getSchedule().getEndTime())) {
                errorMsg = CfwFleetopsUiUtil.getResourceString("FLEET_OPERATION_SCHEDULE_END_ERROR");
                errMsgs.add(errorMsg);
                passed = false;
            }
        }

           // Validate start and end time
           if(null != getModelBean().getFleetOpHandler()
                    && AbstractFleetopsHandler.Schedules.DAILY.compareTo(
                                              getModelBean().getFleetOpHandler().getSchedule(getModelBean().getOperationType())) == 0) {
               // For handlers whose schedule for this operation type is DAILY, a repeating
               // schedule must span more than one calendar day: both dates are formatted as
               // yyyy-MM-dd and compared, so a start and end on the same day fail whatever their
               // hours.
               if(getModelBean().isRepeatingSchedule()) {
                   SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd",EMExecutionContext.getExecutionContext().getLocale());
                      if(sdf.format(getModelBean().getStartDate()).equalsIgnoreCase(sdf.format(getModelBean().getEndDate()))) {
                        errorMsg = CfwFleetopsUiUtil.getResourceString("FLEET_OPERATION_SCHEDULE_START_ERROR");
                        errMsgs.add(errorMsg);
                        passed = false;
                      }
               }
               // A repeating daily schedule whose end precedes its start fails as well; an end
               // earlier on the same day as the start therefore adds both this message and the
               // same-day message.
               if(getModelBean().isRepeatingSchedule() && getModelBean().getEndDate().before(getModelBean().getStartDate())) {
                   errorMsg = CfwFleetopsUiUtil.getResourceString("FLEET_OPERATION_SCHEDULE_END_AFTER_ERROR");
                   errMsgs.add(errorMsg);
                   passed = false;
               }
           }

         if (!passed) {
            message = CfwRequestUtil.fetchErrMsg(null, errMsgs);
            AdfUtil.showMessageDialog(AdfUtil.MESSAGE_TYPE.ERROR, message, message);
         }

        return passed;
    }

    public void showCancelConfirmationDialog(ActionEvent event) {

        // The dialog texts come from the default fleet-ops bundle for the client locale, the
        // question depends on the mode, and naming "pageFlowScope.trainBean" as the listener makes
        // handleConfirmation on this bean receive the answer.
        ConfirmationData data = new ConfirmationData("oracle.sysman.cfw.fleetops.CfwFleetopsadminUiMsg",null, null, NLSUtil.getClientLocale());
        String confirmationMessage ="";
        if(!this.getModelBean().isCreate() && !this.getModelBean().isCreateLike()){
           confirmationMessage = CfwFleetopsUiUtil.getResourceString("CFW_FLEET_OPERATION_EDIT_CANCEL_MESSAGE");
        } else {
           confirmationMessage = CfwFleetopsUiUtil.getResourceString("CFW_FLEET_OPERATION_CREATE_CANCEL_MESSAGE");
        }

        data.setQuestionText(confirmationMessage);
        ConfirmationDlgUtil.showConfirmationDlg(data, "pageFlowScope.trainBean");

    }

    /**
   * The callback method of the train view based advanced confirmation dialog,
   * This method will be invoked when the user select either Yes or No from the dialog.
   * If the user selects "Yes", the returned map has the key "ACTION" with value "cancel";
   * otherwise the returned map is empty.
   * @param event : ActionEvent object for this event handler.
   * @param confirmData: This will have the confirmation dialog data.
   */
   public HashMap handleConfirmation(ActionEvent event, HashMap confirmData) {
        // Only the dialog's yes button, recognised by its component id, yields the cancel action;
        // any other button returns an empty map and the train stays open.
        HashMap action = new HashMap();
        if (event.getComponent().getId().equals("sdk_cnf_yes_id")) {
            action.put("ACTION","cancel");
        }
        return action;
    }

 public void processCancel(ActionEvent ae) {
    }


    public void setInputNameBox(RichInputText inputNameBox) {
        this.inputNameBox = inputNameBox;
    }

    public RichInputText getInputNameBox() {
        return inputNameBox;
    }


     /*
    This listener checks whether a fleet operation with the entered name already exists.

    */
    public void inputNameChangeListener(ValueChangeEvent vce) {
        // The name check runs only for a non-null value that differs from the previous one. A
        // taken name empties and repaints the input box and shows an error; a free name is copied
        // into the model only while the model has no name yet, so an existing model name is not
        // overwritten here.
        String oldName = (String) vce.getOldValue();
        String newName = (String) vce.getNewValue();
        if (newName != null && !newName.equals(oldName)) {
            boolean exists = getModelBean().isFleetOperationNameExist(newName);
            if (exists) {
                RichInputText nameBox = getInputNameBox();
                if (nameBox != null) {
                    nameBox.setValue(null);
                    AdfUtil.addPartialTarget(nameBox);
                }
                AdfUtil.showMessageDialog(AdfUtil.MESSAGE_TYPE.ERROR,CfwFleetopsUiUtil.getResourceString("FLEET_OPERATION_EXISTS_ERROR", newName),
                                        CfwFleetopsUiUtil.getResourceString("FLEET_OPERATION_EXISTS_ERROR", newName));
            } else {
                if (getModelBean().getName() == null || getModelBean().getName().isEmpty()) {
                    getModelBean().setName(newName);
                }
            }
        }


    }

    /**
     * An empty selection also clears the model's selected targets. The buttons are refreshed on
     * every selection change.
     */
    public void targetSelectionListener(SelectionEvent selectionEvent) {
        // A null event is ignored. The selected row objects replace the model's selection, which
        // the isCan getters read, and the buttons are repainted only when the table reports a row
        // key set.
        if (selectionEvent != null) {
            List<FleetOperationTarget> selectedOperationTargets =
                (List<FleetOperationTarget>) TableUtilBean.getSelectedRowData(selectionEvent);
            getModelBean().setSelectedTargets(selectedOperationTargets);
            RowKeySet selection = targetTable.getSelectedRowKeys();
            if (selection != null) {
                reloadTargetActions();
            }
        }

    }

    public void reloadTargetActions() {
        // Adds each target toolbar button and the table as partial targets so that their enabled
        // state, recomputed from the isCan getters, and the rows are redrawn in the same response.
        AdfUtil.addPartialTarget(addTargetButton);
        AdfUtil.addPartialTarget(removeTargetButton);
        AdfUtil.addPartialTarget(lockTargetButton);
        AdfUtil.addPartialTarget(unlockTargetButton);

        AdfUtil.addPartialTarget(targetTable);
    }

    public boolean isCanAddTarget() {
        return this.getModelBean().canAllowAddOperation();
    }

    public boolean isCanDeleteTarget() {
        // Delete is enabled whenever at least one target is selected; unlike lock, unlock and
        // customize, the model is not consulted.
        boolean canDelete = false;
        if (this.getModelBean().getSelectedTargets() == null || this.getModelBean().getSelectedTargets().isEmpty()) {
            return canDelete;
        } else {
           canDelete = true;
           return canDelete;
        }
    }

    public boolean isCanLockTarget() {
        // With no selection lock is disabled without asking the model; otherwise the model decides
        // for the whole selection using the "LOCK" code. Unlock and customize below follow the
        // same pattern with "UNLOCK" and "CUSTOM_PROP".
        boolean canLock = false;
        if (this.getModelBean().getSelectedTargets() == null || this.getModelBean().getSelectedTargets().isEmpty()) {
            return canLock;
        } else {
                 canLock =  getModelBean().canAllowTargetOperation(this.getModelBean().getSelectedTargets(),
                                                                              "LOCK");
           return canLock;
        }
    }

    public boolean isCanUnlockTarget() {
        boolean canUnlock = false;
        if (this.getModelBean().getSelectedTargets() == null || this.getModelBean().getSelectedTargets().isEmpty()) {
            return canUnlock;
        } else {
                 canUnlock =  getModelBean().canAllowTargetOperation(this.getModelBean().getSelectedTargets(),
                                                                              "UNLOCK");
           return canUnlock;
        }
    }

    public boolean isCanCustomizeTarget() {
        boolean canCustomize = false;
        if (this.getModelBean().getSelectedTargets() == null || this.getModelBean().getSelectedTargets().isEmpty()) {
            return canCustomize;
        } else {
                 canCustomize =  getModelBean().canAllowTargetOperation(this.getModelBean().getSelectedTargets(),
                                                                              "CUSTOM_PROP");
           return canCustomize;
        }
    }


    public void removeTarget(ActionEvent ae) {
        // A null event returns at once without repainting. After a successful delete both the
        // model's selection list and the table's row keys are cleared, so delete, lock and unlock
        // turn disabled; on SQLException or PAFException the selection is kept and the error is
        // shown and logged. The buttons and table are repainted in every non-null case.
        if (ae == null) {
            return;
        }
        try {
            getModelBean().deleteTarget(this.getModelBean().getSelectedTargets());
            this.getModelBean().getSelectedTargets().clear();
            targetTable.getSelectedRowKeys().clear();
        } catch (SQLException e) {
            AdfUtil.showMessageDialog(AdfUtil.MESSAGE_TYPE.ERROR,
                                      CfwFleetopsUiUtil.getResourceString("ERROR_FLEET_OPERATION_DELETE_TARGET_ERROR"),
                                      CfwFleetopsUiUtil.getResourceString("ERROR_FLEET_OPERATION_DELETE_TARGET_ERROR_MSG"),
                                      true);
            LOGGER.severe(CfwFleetopsUiUtil.getResourceString("ERROR_FLEET_OPERATION_DELETE_TARGET_ERROR_MSG"), e);
        } catch (PAFException e) {
            AdfUtil.showMessageDialog(AdfUtil.MESSAGE_TYPE.ERROR,
                                      CfwFleetopsUiUtil.getResourceString("ERROR_FLEET_OPERATION_DELETE_TARGET_ERROR"),
                                      CfwFleetopsUiUtil.getResourceString("ERROR_FLEET_OPERATION_DELETE_TARGET_ERROR_MSG"),
                                      true);
            LOGGER.severe(CfwFleetopsUiUtil.getResourceString("ERROR_FLEET_OPERATION_DELETE_TARGET_ERROR_MSG"), e);
        }
        reloadTargetActions();

    }

    public void lockTarget(ActionEvent ae) {
        // Same flow as removeTarget, applied through the model's lockTarget: the selection is
        // cleared only on success and the toolbar is always repainted.
        if (ae == null) {
            return;
        }
        try {
            getModelBean().lockTarget(this.getModelBean().getSelectedTargets());
            this.getModelBean().getSelectedTargets().clear();
            targetTable.getSelectedRowKeys().clear();
       } catch (SQLException e) {
            AdfUtil.showMessageDialog(AdfUtil.MESSAGE_TYPE.ERROR,
                                      CfwFleetopsUiUtil.getResourceString("ERROR_FLEET_OPERATION_LOCK_TARGET_ERROR"),
                                      CfwFleetopsUiUtil.getResourceString("ERROR_FLEET_OPERATION_LOCK_TARGET_ERROR_MSG"),
                                      true);
            LOGGER.severe(CfwFleetopsUiUtil.getResourceString("ERROR_FLEET_OPERATION_LOCK_TARGET_ERROR_MSG"), e);
        } catch (PAFException e) {
            AdfUtil.showMessageDialog(AdfUtil.MESSAGE_TYPE.ERROR,
                                      CfwFleetopsUiUtil.getResourceString("ERROR_FLEET_OPERATION_LOCK_TARGET_ERROR"),
                                      CfwFleetopsUiUtil.getResourceString("ERROR_FLEET_OPERATION_LOCK_TARGET_ERROR_MSG"),
                                      true);
            LOGGER.severe(CfwFleetopsUiUtil.getResourceString("ERROR_FLEET_OPERATION_LOCK_TARGET_ERROR_MSG"), e);
        }
        reloadTargetActions();
    }

    public void unlockTarget(ActionEvent ae) {
        // Same flow as removeTarget, applied through the model's unlockTarget.
        if (ae == null) {
            return;
        }
        try {
            getModelBean().unlockTarget(this.getModelBean().getSelectedTargets());
            this.getModelBean().getSelectedTargets().clear();
            targetTable.getSelectedRowKeys().clear();
       } catch (SQLException e) {
            AdfUtil.showMessageDialog(AdfUtil.MESSAGE_TYPE.ERROR,
                                      CfwFleetopsUiUtil.getResourceString("ERROR_FLEET_OPERATION_UNLOCK_TARGET_ERROR"),
                                      CfwFleetopsUiUtil.getResourceString("ERROR_FLEET_OPERATION_UNLOCK_TARGET_ERROR_MSG"),
                                      true);
            LOGGER.severe(CfwFleetopsUiUtil.getResourceString("ERROR_FLEET_OPERATION_UNLOCK_TARGET_ERROR_MSG"), e);
        } catch (PAFException e) {
            AdfUtil.showMessageDialog(AdfUtil.MESSAGE_TYPE.ERROR,
                                      CfwFleetopsUiUtil.getResourceString("ERROR_FLEET_OPERATION_UNLOCK_TARGET_ERROR"),
                                      CfwFleetopsUiUtil.getResourceString("ERROR_FLEET_OPERATION_UNLOCK_TARGET_ERROR_MSG"),
                                      true);
            LOGGER.severe(CfwFleetopsUiUtil.getResourceString("ERROR_FLEET_OPERATION_UNLOCK_TARGET_ERROR_MSG"), e);
        }
        reloadTargetActions();

    }

    // Opens the target selector restricted to the target types of the current operation
    public void launchTgtSelector(ActionEvent e) {
        // Target types come from the first operation type whose name matches the model's operation
        // type ignoring case; without a match the list stays empty.
        List<String> targetTypeList = new ArrayList<String>();

        for(String operation:operationTypeMap.keySet()) {
            if(operationTypeMap.get(operation).getOperationName().equalsIgnoreCase(this.getModelBean().getOperationType()) ) {
                   targetTypeList.addAll(operationTypeMap.get(operation).getTargetType());
                   break;
            }
        }
        TargetSelectorUIBean targetSelectorUIBean = new TargetSelectorUIBean();
        targetSelectorUIBean.setPageHeader(CfwFleetopsUiUtil.getResourceString("SERVICE_SELECT_HEADER"));

        TargetSelectorSearchBean targetSelectorSearchBean = new TargetSelectorSearchBean();

             // Specifies the level of target selector support required for the target selector.
             // 2: no table no search panel
             // 3: table without search panel
             // 4: table with advanced search panel (default value)
         targetSelectorUIBean.setSimpleSearchFilters(3);

         targetSelectorSearchBean.setTargetTypesToChooseFrom(targetTypeList);
         // The selector also fetches the "orcl_gtp_contact" property for each target, and the
         // model's target filter is added as a hidden filter that users cannot change.
         targetSelectorSearchBean.setPropertiesToFetch(new ArrayList<>(Arrays.asList("orcl_gtp_contact")));
         targetSelectorSearchBean.getHiddenFilters().add(getModelBean().getTargetFilter());

         List<AbstractTargetSelectorColumn> columns = new ArrayList();
         // The column list is declared raw, which is why each add goes through a cast to List; the
         // visible columns show target name, type, host and current status in that order.
         TargetSelectorColumn col = new TargetSelectorColumn(CfwFleetopsUiUtil.getResourceString("FLEET_OPERATION_SERVICE_NAME"), TargetSelectorUIBean.TABLE_COLUMN.TARGET_NAME);
         ((List) (columns)).add(col);
         col = new TargetSelectorColumn(CfwFleetopsUiUtil.getResourceString("FLEET_OPERATION_SERVICE_TYPE"), TargetSelectorUIBean.TABLE_COLUMN.TARGET_TYPE);
         ((List) (columns)).add(col);
         col = new TargetSelectorColumn(TargetSelectorUIBean.TABLE_COLUMN.HOST_NAME.getDisplayName(), TargetSelectorUIBean.TABLE_COLUMN.HOST_NAME);
         ((List) (columns)).add(col);
         col = new TargetSelectorColumn(TargetSelectorUIBean.TABLE_COLUMN.CURRENT_STATUS.getDisplayName(), TargetSelectorUIBean.TABLE_COLUMN.CURRENT_STATUS);
         ((List) (columns)).add(col);

         // A platform column bound to the "OS" property is added but hidden, so it is available to
         // the selector without being displayed.
         PropertyTargetSelectorColumn pcol = new PropertyTargetSelectorColumn("Platform", "OS");
         ((List) (columns)).add(pcol);
         pcol.setVisible(false);

         targetSelectorUIBean.setColumns(columns);

         targetSelectorUIBean.setSearchBean(targetSelectorSearchBean);

         // allow multiple selections
         targetSelectorUIBean.setSingleSelect(false);

         // Hands the configured bean to the selector framework; the user's choice comes back later
         // through returnFromTgtSel.
         TargetSelectorUtils.setTargetSelectorParameters(targetSelectorUIBean);

    }

    // process returned from target selection dialog
    public void returnFromTgtSel(ReturnEvent e) {
        // A cancelled selector returns no bean and the method exits without repainting. A
        // non-empty selection is added to the model; a SQLException is shown and logged, and in
        // every other case the target buttons and table are repainted.
        TargetSelectorUIBean bean = (TargetSelectorUIBean)e.getReturnValue();
        if (bean == null) {
            return;
        }
        List<TargetSelectorTarget> targets = bean.getSelectedTargets();
        if (targets != null) {
           if (!targets.isEmpty()) {
               try {
                    getModelBean().addTarget(targets);
               } catch (SQLException sqlException) {
                 AdfUtil.showMessageDialog(AdfUtil.MESSAGE_TYPE.ERROR,
                                      CfwFleetopsUiUtil.getResourceString("ERROR_FLEET_OPERATION_ADD_TARGET_ERROR"),
                                      CfwFleetopsUiUtil.getResourceString("ERROR_FLEET_OPERATION_ADD_TARGET_ERROR_MSG"),
                                      true);
                  LOGGER.severe(CfwFleetopsUiUtil.getResourceString("ERROR_FLEET_OPERATION_ADD_TARGET_ERROR_MSG"), sqlException);
               }
           }
        }
        reloadTargetActions();

    }

    public String getResourceString(String rbKey, Object... args) {
        // Looks the key up in the bundle chosen by setCustomResourceBundle. Without arguments the
        // raw text is returned, so MessageFormat quoting is not applied; with arguments, a pattern
        // "{0} of {1}" and arguments 3 and 5 give "3 of 5". A missing key makes getString throw
        // MissingResourceException.
        String base = rb.getString(rbKey);
        String msg = null;
        if (args == null || args.length == 0) {
            msg = base;
        } else {
            msg = MessageFormat.format(base, args);
        }
        return msg;
    }

 /**
  * The schedule time zone is taken from the date input's converter before the date is stored, so
  * the model keeps the zone in which the date was entered.
  */
 public void setStartDate(Date startDate) {
        setStartDateTimezone();
        getModelBean().setStartDate(startDate);
    }

    public void setStartDateTimezone() {
           // Reads the zone from the start date input's converter, so startDateComp must be bound.
           // A zone that TimeZoneUtil does not support is replaced: an ID containing "UTC" is
           // mapped to a supported region through NLSUtil, any other is converted and an info
           // message naming the original and replacement zones is attached to the start date
           // field.
           DateTimeConverter conv = (DateTimeConverter) startDateComp.getConverter();
           TimeZone tz = conv.getTimeZone();
           if ( !TimeZoneUtil.isTimeZoneSupported(tz)){
             if (tz.getID().contains("UTC")) {
                 tz = java.util.TimeZone.getTimeZone(NLSUtil.getSupportedTimeZoneRegion(tz.getID(), true));
             } else {
                 tz = TimeZoneUtil.convertToSupportedTZ(tz);
                String tzMsg = CfwFleetopsUiUtil.getResourceString("CFW_FLEET_OPERATION_TRAIN_CREATE_TITLE", new Object[] {conv.getTimeZone().getDisplayName(EMExecutionContext.getExecutionContext().getLocale()), tz.getDisplayName(EMExecutionContext.getExecutionContext().getLocale())});
                FacesMessage msg = new FacesMessage(FacesMessage.SEVERITY_INFO, CfwFleetopsUiUtil.getResourceString("CFW_FLEET_OPERATION_TRAIN_CREATE_TITLE"),tzMsg);
                FacesContext fc = FacesContext.getCurrentInstance();
                fc.addMessage(startDateComp.getClientId(fc), msg);
           }
       }

           // The chosen zone is stored on the model only when its ID is non-empty.
           if ((tz.getID() != null) && (tz.getID().length() > 0))
                 getModelBean().setScheduleTimeZone(new TimeZoneInfo(tz.getID()));

    }

    public Date getStartDate() {
    // The model's start date is passed with the schedule zone string and the JVM default zone ID
    // to NLSUtil.getConvertedTimestamp, and the converted value is what the date input shows.
    Date origDate = getModelBean().getStartDate();
         return NLSUtil.getConvertedTimestamp(origDate,getTimeZoneString(),TimeZone.getDefault().getID());
    }

    public String getTimeZoneString() {
        // The model's schedule zone region wins; without one the NLS default zone is normalized
        // through TimeZoneInfo, so both paths yield a region name.
        if (getModelBean().getScheduleTimeZone() != null) {
            return getModelBean().getScheduleTimeZone().getTimezoneRegion();
        }
        return getDefaultTimeZone();
    }

    private String getDefaultTimeZone() {
        String dtz = NLSUtil.getDefaultTimeZone();
        TimeZoneInfo defaultTZ = new TimeZoneInfo(dtz);
        return defaultTZ.getTimezoneRegion();
    }

   public TimeZone getTimeZone(){
      // TimeZone.getTimeZone returns GMT for an ID it does not recognize.
      return TimeZone.getTimeZone(getTimeZoneString());
   }

    /** get list of target properties
     * @param PopupFetchEvent pfe
     */
    public void custPropPopupFetchListener(PopupFetchEvent pfe) {

        // target properties displayed when customProps map is populated
       Map<String, String> customProps = getModelBean().getCustomProps();
       // clear out any pre-existing target properties
       targetProps.clear();
       // The rows are rebuilt from the model's custom properties on every popup fetch, so edits
       // not applied in an earlier opening are discarded.
       for (Map.Entry<String, String> property : customProps.entrySet()) {
          targetProps.add(new CfwFleetOperationsTargetProp(property.getKey(), property.getValue()));
       }

    }

    /** apply custom target properties
     * @param DialogEvent event
    */

    public void handleCustPropDialog(DialogEvent event) {
       // apply target properties only if user clicks ok
       if (event.getOutcome().equals(DialogEvent.Outcome.ok)) {
           // Rows with an empty name or value raise one error dialog each and are skipped, while
           // valid rows go into a map where a repeated name keeps the last row's value. A non-ok
           // outcome changes nothing.
           Map<String, String> customProps = new HashMap<String, String>();
          // update custom target properties for all selected targets
        if (!targetProps.isEmpty()) {
               for (CfwFleetOperationsTargetProp targetProp : targetProps) {
                 if (CfwFleetopsModelUtil.isEmpty(targetProp.getPropertyName()) ||
                     CfwFleetopsModelUtil.isEmpty(targetProp.getPropertyValue())) {

                     AdfUtil.showMessageDialog(AdfUtil.MESSAGE_TYPE.ERROR,
                                             CfwFleetopsUiUtil.getResourceString("ERROR_FLEET_OPERATION_CUSTOM_TARGET_INPUT_ERROR"),
                                             CfwFleetopsUiUtil.getResourceString("ERROR_FLEET_OPERATION_CUSTOM_TARGET_INPUT_ERROR_MSG"));
                 } else {

                     customProps.put(targetProp.getPropertyName(), targetProp.getPropertyValue());

                 }
              }

             // The model is updated for the selected targets only if at least one row was valid;
             // valid rows are still applied when other rows failed, after their error dialogs were
             // queued.
             if (!customProps.isEmpty()) {
                 try {
                     this.getModelBean().updateCustomTargetProperties(this.getModelBean().getSelectedTargets(),
                                                                      customProps);
                 } catch (SQLException e) {
                     AdfUtil.showMessageDialog(AdfUtil.MESSAGE_TYPE.ERROR,
                                               CfwFleetopsUiUtil.getResourceString("ERROR_FLEET_OPERATION_SET_CUSTOM_TARGET_ERROR"),
                                               CfwFleetopsUiUtil.getResourceString("ERROR_FLEET_OPERATION_SET_CUSTOM_TARGET_ERROR_MSG"),
                                               true);
                     LOGGER.severe(CfwFleetopsUiUtil.getResourceString("ERROR_FLEET_OPERATION_SET_CUSTOM_TARGET_ERROR_MSG"),
                                   e);
                 } catch (PAFException e) {
                     AdfUtil.showMessageDialog(AdfUtil.MESSAGE_TYPE.ERROR,
                                               CfwFleetopsUiUtil.getResourceString("ERROR_FLEET_OPERATION_SET_CUSTOM_TARGET_ERROR"),
                                               CfwFleetopsUiUtil.getResourceString("ERROR_FLEET_OPERATION_SET_CUSTOM_TARGET_ERROR_MSG"),
                                               true);
                     LOGGER.severe(CfwFleetopsUiUtil.getResourceString("ERROR_FLEET_OPERATION_SET_CUSTOM_TARGET_ERROR_MSG"),
                                   e);
                 }
             }
          }
       }
    }

    /**
     * Mirrors targetSelectionListener for the property table; an empty selection clears the
     * list.
     */
    public void targetPropSelectionListener(SelectionEvent selectionEvent) {
        // A null event is ignored; the selection list is replaced, and the property buttons and
        // table are repainted only when the table reports a row key set.
        if (selectionEvent != null) {
            List<CfwFleetOperationsTargetProp> selectedTargetProp =
                (List<CfwFleetOperationsTargetProp>) TableUtilBean.getSelectedRowData(selectionEvent);
            setSelectedTargetProps(selectedTargetProp);
            RowKeySet selection = targetPropTable.getSelectedRowKeys();
            if (selection != null) {
                reloadTargetPropActions();
            }
        }

    }

     public void reloadTargetPropActions() {
        // Repaints the add and remove property buttons and the property table so that
        // isCanDeleteTargetProp and new or removed rows show up.
        AdfUtil.addPartialTarget(addTargetPropButton);
        AdfUtil.addPartialTarget(removeTargetPropButton);
        AdfUtil.addPartialTarget(targetPropTable);
     }

    public boolean isCanDeleteTargetProp() {
        // Remove is enabled whenever at least one property row is selected.
        boolean canDelete = false;
        if (this.getSelectedTargetProps() == null || this.getSelectedTargetProps().isEmpty()) {
              return canDelete;
        } else {
            canDelete = true;
            return canDelete;
        }
    }

    public void addTargetProp(ActionEvent ae) {
        if (ae == null) {
            return;
        }
         // New rows start with the same placeholder text for name and value, which the user edits
         // in the table before confirming the popup.
         targetProps.add(new CfwFleetOperationsTargetProp("PropertyName", "PropertyName"));
         reloadTargetPropActions();

    }

    public void removeTargetProp(ActionEvent ae) {
        if (ae == null) {
            return;
        }
        // Drops the selected rows from the popup's list, then clears both the selection list and
        // the table's row keys so remove turns disabled; only the popup rows change until
        // handleCustPropDialog applies them.
        targetProps.removeAll(this.getSelectedTargetProps());
        this.getSelectedTargetProps().clear();
        targetPropTable.getSelectedRowKeys().clear();
         reloadTargetPropActions();

    }

    public boolean isCustomPropAction() {
        // True only when a handler exists, it returns a property source for the current operation
        // type, and that source is CUSTOM; isCustomPropRegionAction below applies the same test
        // for REGION.
        if(null != getModelBean().getFleetOpHandler()
            && null != getModelBean().getFleetOpHandler().getTargetPropertySource(this.getModelBean().getOperationType())
            && AbstractFleetopsHandler.TargetPropertySource.CUSTOM.compareTo(
                   getModelBean().getFleetOpHandler().getTargetPropertySource(this.getModelBean().getOperationType()).getTargetPropertySource()) == 0) {
                   return true;
        }

        return false;
    }

    public boolean isCustomPropRegionAction() {
        if(null != getModelBean().getFleetOpHandler()
            && null != getModelBean().getFleetOpHandler().getTargetPropertySource(this.getModelBean().getOperationType())
            && AbstractFleetopsHandler.TargetPropertySource.REGION.compareTo(
                 getModelBean().getFleetOpHandler().getTargetPropertySource(this.getModelBean().getOperationType()).getTargetPropertySource()) == 0) {
                  return true;
            }
        return false;
    }

     /** handle custom target properties in case of target properties source REGION
     * @param DialogEvent event
     */

     public void handleCustPropRegionDialog(DialogEvent event) {
         // apply target properties only if user clicks ok
         if (event.getOutcome().equals(DialogEvent.Outcome.ok)) {
               // On ok, customRegionProps is applied as it stands to the selected targets; unlike
               // handleCustPropDialog there is no per-entry emptiness check here, and SQLException
               // or PAFException failures are shown and logged.
               try {
                   this.getModelBean().updateCustomTargetProperties(this.getModelBean().getSelectedTargets(),
                                                                    customRegionProps);
               } catch (SQLException e) {
                   AdfUtil.showMessageDialog(AdfUtil.MESSAGE_TYPE.ERROR,
                                             CfwFleetopsUiUtil.getResourceString("ERROR_FLEET_OPERATION_SET_CUSTOM_TARGET_ERROR"),
                                             CfwFleetopsUiUtil.getResourceString("ERROR_FLEET_OPERATION_SET_CUSTOM_TARGET_ERROR_MSG"),
                                             true);
                   LOGGER.severe(CfwFleetopsUiUtil.getResourceString("ERROR_FLEET_OPERATION_SET_CUSTOM_TARGET_ERROR_MSG"),
                                 e);
               } catch (PAFException e) {
                   AdfUtil.showMessageDialog(AdfUtil.MESSAGE_TYPE.ERROR,
                                             CfwFleetopsUiUtil.getResourceString("ERROR_FLEET_OPERATION_SET_CUSTOM_TARGET_ERROR"),
                                             CfwFleetopsUiUtil.getResourceString("ERROR_FLEET_OPERATION_SET_CUSTOM_TARGET_ERROR_MSG"),
                                             true);
                   LOGGER.severe(CfwFleetopsUiUtil.getResourceString("ERROR_FLEET_OPERATION_SET_CUSTOM_TARGET_ERROR_MSG"),
                                 e);
               }
       }
    }

    /**
     * Binding accessors let the page inject the components; the handlers above read these fields
     * directly rather than going through the getters.
     */
    public void setTargetTable(RichTable targetTable) {
        this.targetTable = targetTable;
    }

    public RichTable getTargetTable() {
        return targetTable;
    }

    public void setAddTargetButton(RichCommandToolbarButton addTargetButton) {
        this.addTargetButton = addTargetButton;
    }

    public RichCommandToolbarButton getAddTargetButton() {
        return addTargetButton;
    }

    public void setRemoveTargetButton(RichCommandToolbarButton removeTargetButton) {
        this.removeTargetButton = removeTargetButton;
    }

    public RichCommandToolbarButton getRemoveTargetButton() {
        return removeTargetButton;
    }

    public void setLockTargetButton(RichCommandToolbarButton lockTargetButton) {
        this.lockTargetButton = lockTargetButton;
    }

    public RichCommandToolbarButton getLockTargetButton() {
        return lockTargetButton;
    }

    public void setUnlockTargetButton(RichCommandToolbarButton unlockTargetButton) {
        this.unlockTargetButton = unlockTargetButton;
    }

    public RichCommandToolbarButton getUnlockTargetButton() {
        return unlockTargetButton;
    }

    /**
     * A bundle set here lasts only until the next getProcessName call, which replaces it through
     * setCustomResourceBundle.
     */
    public void setRb(ResourceBundle rb) {
        this.rb = rb;
    }

    public ResourceBundle getRb() {
        return rb;
    }


    public void setStartDateComp(RichInputDate startDateComp) {
        this.startDateComp = startDateComp;
    }

    public RichInputDate getStartDateComp() {
        return startDateComp;
    }

    public void setEndDateComp(RichInputDate endDateComp) {
        this.endDateComp = endDateComp;
    }

    public RichInputDate getEndDateComp() {
        return endDateComp;
    }

    public void setCustPropButton(RichCommandToolbarButton custPropButton) {
        this.custPropButton = custPropButton;
    }

    public RichCommandToolbarButton getCustPropButton() {
        return custPropButton;
    }

    public void setCustomTargetPopupComp(RichPopup customTargetPopupComp) {
        this.customTargetPopupComp = customTargetPopupComp;
    }

    public RichPopup getCustomTargetPopupComp() {
        return customTargetPopupComp;
    }

    /**
     * Replacing the list also changes what handleCustPropDialog reads and what
     * custPropPopupFetchListener clears and refills.
     */
    public void setTargetProps(List<CfwFleetOperationsTargetProp> targetProps) {
        this.targetProps = targetProps;
    }

    public List<CfwFleetOperationsTargetProp> getTargetProps() {
        return targetProps;
    }

    public void setTargetPropTable(RichTable targetPropTable) {
        this.targetPropTable = targetPropTable;
    }

    public RichTable getTargetPropTable() {
        return targetPropTable;
    }

    public void setSelectedTargetProps(List<CfwFleetOperationsTargetProp> selectedTargetProps) {
        this.selectedTargetProps = selectedTargetProps;
    }

    public List<CfwFleetOperationsTargetProp> getSelectedTargetProps() {
        return selectedTargetProps;
    }

    public void setAddTargetPropButton(RichCommandToolbarButton addTargetPropButton) {
        this.addTargetPropButton = addTargetPropButton;
    }

    public RichCommandToolbarButton getAddTargetPropButton() {
        return addTargetPropButton;
    }

    public void setRemoveTargetPropButton(RichCommandToolbarButton removeTargetPropButton) {
        this.removeTargetPropButton = removeTargetPropButton;
    }

    public RichCommandToolbarButton getRemoveTargetPropButton() {
        return removeTargetPropButton;
    }

    /**
     * The map set here is what handleCustPropRegionDialog passes to the model for the selected
     * targets.
     */
    public void setCustomRegionProps(Map<String, String> customRegionProps) {
        this.customRegionProps = customRegionProps;
    }

    public Map<String, String> getCustomRegionProps() {
        return customRegionProps;
    }

    public void setCustomPropsRegion(RichRegion customPropsRegion) {
        this.customPropsRegion = customPropsRegion;
    }

    public RichRegion getCustomPropsRegion() {
        return customPropsRegion;
    }
}
