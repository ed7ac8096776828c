/*
 * Backs a page where the user adds, edits and deletes time subsets of a captured workload. Each
 * subset is bounded either by a pair of capture snapshots (time mode "0") or by calendar times
 * (time mode "1"). A popup fetch listener fills the pageModel form from the toolbar button that
 * was clicked and from the selected row. The dialog listener then validates that form and copies
 * it into the subset list held by trainBean. Validation queues faces messages, and each step
 * checks whether any message is queued before going on, while the selected row on trainBean
 * decides which list element edit, delete and the name check act on.
 */
package oracle.sysman.db.dbreplay.ui;

import java.sql.Timestamp;
import java.util.List;

import javax.faces.component.UIComponent;
import javax.faces.context.FacesContext;
import javax.faces.event.ValueChangeEvent;
import javax.faces.model.SelectItem;

import oracle.adf.view.rich.component.rich.data.RichTable;
import oracle.adf.view.rich.component.rich.input.RichInputText;
import oracle.adf.view.rich.component.rich.input.RichSelectOneChoice;
import oracle.adf.view.rich.component.rich.layout.RichPanelGroupLayout;
import oracle.adf.view.rich.component.rich.layout.RichToolbar;
import oracle.adf.view.rich.component.rich.nav.RichCommandToolbarButton;
import oracle.adf.view.rich.event.DialogEvent;
import oracle.adf.view.rich.event.PopupFetchEvent;
import oracle.sysman.db.dbreplay.ui.util.DbreplayUiUtil;
import oracle.sysman.db.dbreplay.ui.util.DbreplayValidator;
import oracle.sysman.db.dbreplay.ui.util.StepType;
import oracle.sysman.emSDK.view.util.AdfUtil;

import org.apache.myfaces.trinidad.event.SelectionEvent;
import org.apache.myfaces.trinidad.model.RowKeySet;

public class SubsetOverviewView
{
    /**
     * Form state for the add/edit dialog; processPopupButtonMode fills it and processSubsetDialog
     * reads it back.
     */
    private SubsetOverviewModel pageModel;
    /**
     * Shared wizard bean holding the subset list, the step type (ADD or EDIT) and the table
     * selection.
     */
    private SubsetTrainView trainBean;

    private RichPanelGroupLayout ashViewPanel;
    private RichToolbar subsetTableToolbar;
    /**
     * The add and edit buttons are bound so their client ids can be matched against the popup's
     * launch source.
     */
    private RichCommandToolbarButton subsetTableToolbarAddButton;
    private RichCommandToolbarButton subsetTableToolbarEditButton;
    private RichCommandToolbarButton subsetTableToolbarDeleteButton;
    private RichTable subsetTable;
    private RichPanelGroupLayout paramPanelGroupLayout;
    private RichPanelGroupLayout messageGroupLayout;
    private RichSelectOneChoice startTimeSelectOneChoice;
    private RichSelectOneChoice endTimeSelectOneChoice;
    private String m_overlappingMessage;

    /**
     * Header text comes from the resource key with the original workload name filled in.
     */
    public String getPageHeader()
    {
        return DbreplayUiUtil.getString("WKLD_HDR",
            trainBean.getSubsetProperties().getOrigWkldName());
    }

    /**
     * True when at least one capture snapshot exists; the add path needs two of them to preselect
     * both a start and an end.
     */
    public boolean isSnapshotInfoAvailable()
    {
        return trainBean.getSubsetProperties().getCaptureSnapshots().size() > 0;
    }

    public void processPopupButtonMode(PopupFetchEvent popupFetchEvent)
    {
        FacesContext context = FacesContext.getCurrentInstance();
        // Tells which toolbar button opened the popup; a source that matches neither add nor edit
        // only refreshes the table.
        String sourceClientId = popupFetchEvent.getLaunchSourceClientId();
        if (sourceClientId.equals(getSubsetTableToolbarEditButton().getClientId(context)))
        {
            // The step type set here decides later how the dialog saves and how the name check
            // excludes the edited row.
            trainBean.setStepType(StepType.EDIT);
            // The selected row indexes the subset list, so a row must be selected before the edit
            // popup opens.
            RowKeySet selRowKeySet = trainBean.getSubsetTableSelectedRowKeySet();
            int row = DbreplayUiUtil.getSelectedRow(selRowKeySet);
            DbreplaySubsetModel editedObj = trainBean.getSubsetProperties().
                    getWkldSubset().get(row);
            pageModel.setSubsetId(editedObj.getId());
            pageModel.setSubsetName(editedObj.getSubsetName());
            pageModel.setSubsetDesc(editedObj.getSubsetDesc());
            pageModel.setSubsetStartTime(editedObj.getSubsetStartTime());
            pageModel.setSubsetEndTime(editedObj.getSubsetEndTime());
            // A subset reopens in snapshot mode only when both AWR snapshot ids are present; with
            // one or none it opens in calendar mode.
            if (editedObj.getSubsetAwrSnapshotBeginId() != null &&
                editedObj.getSubsetAwrSnapshotEndId() != null)
            { //snapshot mode
                pageModel.setTimeMode("0");
                pageModel.setSubsetBeginSnapshot(editedObj.getSubsetAwrSnapshotBeginId());
                pageModel.setSubsetEndSnapshot(editedObj.getSubsetAwrSnapshotEndId());
                pageModel.setStartSnapshot(editedObj.getSubsetStartSnapshot());
                pageModel.setEndSnapshot(editedObj.getSubsetEndSnapshot());
            }
            else
            { //non snapshot mode
                 pageModel.setTimeMode("1");
            }
        }
        else if (sourceClientId.equals(getSubsetTableToolbarAddButton().getClientId(context)))
        {
            // Add starts from the whole original workload window, with the name cleared.
            trainBean.setStepType(StepType.ADD);
            pageModel.setSubsetName(null);
            pageModel.setSubsetStartTime(pageModel.getSubsetProperties().getOrigWkldStartTime());
            pageModel.setSubsetEndTime(pageModel.getSubsetProperties().getOrigWkldEndTime());
            // With two or more capture snapshots the first two entries become start and end, e.g.
            // snapshots [s1, s2, s3] open the form at s1..s2; the entry values are cast to String.
            if (isSnapshotInfoAvailable() &&
                trainBean.getSubsetProperties().getCaptureSnapshots().size() > 1)
            { //snapshot mode
                pageModel.processSnapshotStartTime((String)trainBean.getSubsetProperties().getCaptureSnapshots().get(0).
                        getValue());
                pageModel.processSnapshotEndTime((String)trainBean.getSubsetProperties().getCaptureSnapshots().get(1).
                        getValue());
                pageModel.setTimeMode("0");
            }
            else
            { //non snapshot mode
                 pageModel.setTimeMode("1");
            }
        }
        AdfUtil.addPartialTarget(getSubsetTable());
    }

    public void processSubsetDialog(DialogEvent dialogEvent)
    {
        DbreplaySubsetModel subsetModel = null;
        boolean pass = true;

        // Any outcome other than ok leaves the list untouched.
        if (DialogEvent.Outcome.ok.equals(dialogEvent.getOutcome()))
        {
            switch (trainBean.getStepType())
            {
                case ADD:
                    // ADD creates a new object, while EDIT reuses the existing list element, so
                    // the setters below change it in place.
                    subsetModel = new DbreplaySubsetModel();
                    subsetModel.setNewSubset(true);
                    break;
                case EDIT:
                    RowKeySet selRowKeySet = trainBean.getSubsetTableSelectedRowKeySet();
                    if (selRowKeySet.size() > 0)
                    {
                        int row = DbreplayUiUtil.getSelectedRow(selRowKeySet);
                        subsetModel = trainBean.getSubsetProperties().
                                getWkldSubset().get(row);
                    }
                    break;
            }
            // check if subset name is unique
            validateSubsetName(pageModel.getSubsetName());
            // Any queued faces message, not only one from the name check, stops the save here; the
            // same holds after the time check.
            if (FacesContext.getCurrentInstance().getMessages().hasNext())
                return;
            validateTimeInput(pageModel.getSubsetStartTime(), pageModel.getSubsetEndTime());
            if (FacesContext.getCurrentInstance().getMessages().hasNext())
                return;
            // In EDIT mode this writes straight into the list element, so it runs only after the
            // time check has passed.
            subsetModel.setSubsetName(pageModel.getSubsetName());
            subsetModel.setSubsetDesc(pageModel.getSubsetDesc());
            subsetModel.setSubsetStartTime(pageModel.getSubsetStartTime());
            subsetModel.setSubsetEndTime(pageModel.getSubsetEndTime());
            subsetModel.setSubsetStartTimeInSecs(pageModel.getSubsetStartTimeInSecs());
            subsetModel.setSubsetEndTimeInSecs(pageModel.getSubsetEndTimeInSecs());
            subsetModel.setSubsetAwrSnapshotBeginId(pageModel.getSubseBeginSnapshot());
            subsetModel.setSubsetAwrSnapshotEndId(pageModel.getSubsetEndSnapshot());
            subsetModel.setSubsetStartSnapshot(pageModel.getStartSnapshot());
            subsetModel.setSubsetEndSnapshot(pageModel.getEndSnapshot());

            // Runs after the copy, so in EDIT the list element already carries the new name, and
            // that is what lets the name test inside skip it; in ADD the new object is not yet in
            // the list. The result is only stored in pageModel's overlap flag.
            checkOverlapping(pageModel.getSubsetName(), pageModel.getSubsetStartTime(), 
                             pageModel.getSubsetEndTime());

            if(pass)
            {
                // ADD appends at the end; EDIT writes back to the same selected index.
                switch (trainBean.getStepType())
                {
                    case ADD:
                        trainBean.getSubsetProperties().getWkldSubset().add(subsetModel);
                        break;
                    case EDIT:
                        RowKeySet selRowKeySet = trainBean.getSubsetTableSelectedRowKeySet();
                        int row = DbreplayUiUtil.getSelectedRow(selRowKeySet);
                        trainBean.getSubsetProperties().getWkldSubset().set(row, subsetModel);
                        break;
                }

                // The message area, table and ASH panel are repainted only on this saving path.
                AdfUtil.addPartialTarget(getMessageGroupLayout());
                AdfUtil.addPartialTarget(getSubsetTable());
                AdfUtil.addPartialTarget(getAshViewPanel());
            }
        }
    }

    /**
     * Returns null to stay on the page when the list checks queued any message; otherwise the
     * wizard advances.
     */
    public String doNextButton()
    {
        validateInputs(trainBean);
        if (FacesContext.getCurrentInstance().getMessages().hasNext())
            return null;
        return trainBean.doNext();
    }

    /**
     * Title built from the add-subset key with the localized word for subset filled in.
     */
    public String getSubsetEnterTimeDialogTitle()
    {
        return DbreplayUiUtil.getString("ADD_SUBSET_TITLE",
                                        DbreplayUiUtil.getString("SUBSET"));
    }

    public void setTrainBean(SubsetTrainView trainBean)
    {
        this.trainBean = trainBean;
    }

    public SubsetTrainView getTrainBean()
    {
        return trainBean;
    }

    public void setPageModel(SubsetOverviewModel pageModel)
    {
        this.pageModel = pageModel;
    }

    public SubsetOverviewModel getPageModel()
    {
        return pageModel;
    }

    public void setSubsetTableToolbar(RichToolbar subsetTableToolbar)
    {
        this.subsetTableToolbar = subsetTableToolbar;
    }

    public RichToolbar getSubsetTableToolbar()
    {
        return subsetTableToolbar;
    }

    /**
     * Edit and delete stay disabled until a row is selected and the list is non-empty.
     */
    public boolean isTableToolbarButtonDisabled()
    {
        RowKeySet selRowKeySet = trainBean.getSubsetTableSelectedRowKeySet();
        return selRowKeySet.size() == 0 ||
               trainBean.getSubsetProperties().getWkldSubset().size() == 0;
    }

    public void processSelectTimeMode(ValueChangeEvent valueChangeEvent)
    {
        // Stores the raw new value; isSSTimeMode and isCalendarDateMode read it back.
        pageModel.setTimeMode(valueChangeEvent.getNewValue().toString());
    }

    public void processSelectParamMode(ValueChangeEvent valueChangeEvent)
    {
        // Choosing parameter mode "0" resets inclusiveness to the defaults: begin inclusive, end
        // exclusive.
        if ("0".equals(valueChangeEvent.getNewValue().toString()))
        {
            pageModel.getSubsetProperties().setSubsetBegInc(Boolean.TRUE.toString());
            pageModel.getSubsetProperties().setSubsetEndInc(Boolean.FALSE.toString());
        }
        AdfUtil.addPartialTarget(getParamPanelGroupLayout());
    }

    /**
     * True when the parameters differ from those defaults: mode "1", a begin bound that is not
     * inclusive, or an end bound that is inclusive. Boolean(String) reads "true" ignoring case and
     * treats anything else, null included, as false; e.g. mode "0", begin "true" and end "false"
     * give false.
     */
    public boolean isCustomParameter()
    {
        String paramMode = pageModel.getSubsetProperties().getSubsetParamMode();
        Boolean beginInc = new Boolean(pageModel.getSubsetProperties().getSubsetBegInc());
        Boolean endInc = new Boolean(pageModel.getSubsetProperties().getSubsetEndInc());
        return "1".equals(paramMode) ||
            !beginInc.booleanValue() ||
            endInc.booleanValue();
    }

    /**
     * JSF validator for the name field; it queues messages rather than returning a result.
     */
    public void validateNameInput(FacesContext facesContext, UIComponent component, Object value)
    {
        RichInputText nameComponent = (RichInputText)component;
        String name = (String) value;

        // Check basic validation
        DbreplayValidator.validateName(name, nameComponent,
                                       DbreplayUiUtil.getString("WKLD_NAME"));
        // Looks at every queued message in the context, so an earlier message from anywhere also
        // skips the uniqueness test.
        if (FacesContext.getCurrentInstance().getMessages().hasNext())
            return;

        // Check if name is unique
        if (name != null && !name.isEmpty())
            DbreplayValidator.validateWorkloadNameUniqueness(nameComponent,
                                                             pageModel.getSubsetId(),
                                                             name);
    }

    public void processDeleteSubsetDialog(DialogEvent dialogEvent)
    {
        // Only a yes outcome removes the selected subset and then clears the table selection state
        // on trainBean.
        if (DialogEvent.Outcome.yes.equals(dialogEvent.getOutcome()))
        {
            RowKeySet selRowKeySet = trainBean.getSubsetTableSelectedRowKeySet();
            int row = DbreplayUiUtil.getSelectedRow(selRowKeySet);
            trainBean.getSubsetProperties().getWkldSubset().remove(row);
            trainBean.clearTableSelectionStates();
        }

        // These repaints run for any outcome, including a refused delete.
        AdfUtil.addPartialTarget(getSubsetTable());
        AdfUtil.addPartialTarget(getAshViewPanel());
        AdfUtil.addPartialTarget(getMessageGroupLayout());

    }

    /**
     * A selection change only repaints the toolbar, so the disabled state of its buttons is
     * evaluated again.
     */
    public void processTableSelection(SelectionEvent selectionEvent)
    {
        AdfUtil.addPartialTarget(getSubsetTableToolbar());
    }

    public boolean isSSTimeMode()
    {
        // Mode "0" is snapshot mode and "1" is calendar mode; any other value makes both this and
        // isCalendarDateMode false.
        String selectTimeMode = pageModel.getTimeMode();
        return "0".equals(selectTimeMode);
    }

    public boolean isCalendarDateMode()
    {
        String selectTimeMode = pageModel.getTimeMode();
        return "1".equals(selectTimeMode);
    }

    public void setSubsetTable(RichTable subsetTable)
    {
        this.subsetTable = subsetTable;
    }

    public RichTable getSubsetTable()
    {
        return subsetTable;
    }

    public void setAshViewPanel(RichPanelGroupLayout ashViewPanel)
    {
        this.ashViewPanel = ashViewPanel;
    }

    public RichPanelGroupLayout getAshViewPanel()
    {
        return ashViewPanel;
    }

    public void setParamPanelGroupLayout(RichPanelGroupLayout paramPanelGroupLayout)
    {
        this.paramPanelGroupLayout = paramPanelGroupLayout;
    }

    public RichPanelGroupLayout getParamPanelGroupLayout()
    {
        return paramPanelGroupLayout;
    }

    public void setSubsetTableToolbarAddButton(RichCommandToolbarButton subsetTableToolbarAddButton)
    {
        this.subsetTableToolbarAddButton = subsetTableToolbarAddButton;
    }

    public RichCommandToolbarButton getSubsetTableToolbarAddButton()
    {
        return subsetTableToolbarAddButton;
    }

    public void setSubsetTableToolbarEditButton(RichCommandToolbarButton subsetTableToolbarEditButton)
    {
        this.subsetTableToolbarEditButton = subsetTableToolbarEditButton;
    }

    public RichCommandToolbarButton getSubsetTableToolbarEditButton()
    {
        return subsetTableToolbarEditButton;
    }

    public void setSubsetTableToolbarDeleteButton(RichCommandToolbarButton subsetTableToolbarDeleteButton)
    {
        this.subsetTableToolbarDeleteButton = subsetTableToolbarDeleteButton;
    }

    public RichCommandToolbarButton getSubsetTableToolbarDeleteButton()
    {
        return subsetTableToolbarDeleteButton;
    }

    public void setMessageGroupLayout(RichPanelGroupLayout messageGroupLayout)
    {
        this.messageGroupLayout = messageGroupLayout;
    }

    public RichPanelGroupLayout getMessageGroupLayout()
    {
        return messageGroupLayout;
    }

    public void setOverlappingMessage(String overlappingMessage)
    {
        m_overlappingMessage = overlappingMessage;
    }

    public String getOverlappingMessage()
    {
        return m_overlappingMessage;
    }

    // checking if the time of this subset overlap with any of the previous subsets
    private void checkOverlapping(String subsetName, Timestamp startTime, Timestamp endTime)
    {
        List<DbreplaySubsetModel> subsetList = trainBean.getSubsetProperties().getWkldSubset();
        pageModel.setSubsetOverlap(false);
        if (subsetList.size() > 0)
        {
            // The flag is reset before the scan, so it ends true if any one subset overlaps. With
            // an empty list it stays false.
            for(DbreplaySubsetModel subset: subsetList)
            {
                // Two ranges count as overlapping when the three tests below are not all true. For
                // example, new 09:00-10:00 against existing 10:00-11:00 passes all three, because
                // its end is not after the existing start and its start is not after it either, so
                // ranges that only touch do not overlap. New 10:00-11:00 against existing
                // 10:30-12:00 fails the first test, so the flag is set.
                if( // make sure the subset is not the one being edited when editing
                    (StepType.ADD.equals(trainBean.getStepType()) ||
                     !(subsetName.equals(subset.getSubsetName()))) &&
                    !((startTime.compareTo(subset.getSubsetStartTime()) >= 0 ||
                       endTime.compareTo(subset.getSubsetStartTime()) <= 0) && // subset2 start time not strictly within subset1 time range
                      (startTime.compareTo(subset.getSubsetStartTime()) <= 0 ||
                       startTime.compareTo(subset.getSubsetEndTime()) >= 0) && // subset1 start time not strictly within subset2 time range
                      (startTime.compareTo(subset.getSubsetEndTime()) >= 0 || 
                       endTime.compareTo(subset.getSubsetStartTime()) <= 0)) // subset1 starts after subset2 ends or ends before subset2 starts
                   )
                      pageModel.setSubsetOverlap(true);
            }
        }
    }

    // check if the start and end time ok
    private void validateTimeInput(Timestamp startTime, Timestamp endTime)
    {
        // Accepts only non-null times with start strictly before end, inside the original workload
        // window with its ends included. For a workload of 08:00-12:00, the range 08:00-12:00
        // passes, while 07:59-09:00 and 09:00-09:00 fail. The error is queued as a message, which
        // processSubsetDialog then detects.
        if (startTime == null ||
            endTime == null || 
            startTime.compareTo(endTime) >= 0 ||
            startTime.compareTo(trainBean.getSubsetProperties().getOrigWkldStartTime()) < 0 ||
            endTime.compareTo(trainBean.getSubsetProperties().getOrigWkldEndTime()) > 0)
        {
            DbreplayUiUtil.
                showComponentMessageDialogByKey(null, AdfUtil.MESSAGE_TYPE.ERROR,
                                                "INVALID_SUBSET_TIME",
                                                pageModel.getSubsetName());
        }
    }

    // check if subset name is unique within the current list of subsets
    private void validateSubsetName(String name)
    {
        List<DbreplaySubsetModel> subsetList = trainBean.getSubsetProperties().getWkldSubset();
        // Names must match exactly, case included; the first clash queues one message and stops
        // the scan.
        switch (trainBean.getStepType())
        {
            case ADD:
                if (subsetList.size() > 0)
                {
                    for(DbreplaySubsetModel subset: subsetList)
                    {
                        if (name.equals(subset.getSubsetName()))
                        {
                            DbreplayUiUtil.
                                showMessageDialogByKey(AdfUtil.MESSAGE_TYPE.ERROR,
                                                       "DUPLICATE_WORKLOAD_NAME",
                                                       name);
                            return;
                        }
                    }
                }
                break;
            case EDIT:
                // A single entry can only be the edited one, so the scan runs only with at least
                // two entries; the selected row index is excluded.
                if (subsetList.size() > 1)
                {
                    RowKeySet selRowKeySet = trainBean.getSubsetTableSelectedRowKeySet();
                    int row = DbreplayUiUtil.getSelectedRow(selRowKeySet);
                    for(int i = 0; i < subsetList.size(); i++)
                    {
                        if (i != row && name.equals(subsetList.get(i).getSubsetName()))
                        {
                            DbreplayUiUtil.
                                showMessageDialogByKey(AdfUtil.MESSAGE_TYPE.ERROR,
                                                       "DUPLICATE_WORKLOAD_NAME",
                                                       name);
                            return;
                        }
                    }
                }
                break;
        }
    }

    /**
     * Static so the list can be checked from outside this page. An empty list queues an error;
     * otherwise each stored name goes through the uniqueness check with its own id and no
     * component.
     */
    public static void validateInputs(SubsetTrainView trainBean)
    {
        List<DbreplaySubsetModel> subsetList = trainBean.getSubsetProperties().getWkldSubset();
        if (subsetList.size() == 0)
        {
            DbreplayUiUtil.
                showMessageDialogByKey(AdfUtil.MESSAGE_TYPE.ERROR,
                                       "SUBSET_ENTRY_MISSING");
        }
        else
        for(DbreplaySubsetModel subset: subsetList)
            DbreplayValidator.validateWorkloadNameUniqueness(null,
                                                             subset.getId(),
                                                             subset.getSubsetName());

    }

    public void setStartTimeSelectOneChoice(RichSelectOneChoice startTimeSelectOneChoice)
    {
        this.startTimeSelectOneChoice = startTimeSelectOneChoice;
    }

    public RichSelectOneChoice getStartTimeSelectOneChoice()
    {
        return startTimeSelectOneChoice;
    }

    public void setEndTimeSelectOneChoice(RichSelectOneChoice endTimeSelectOneChoice)
    {
        this.endTimeSelectOneChoice = endTimeSelectOneChoice;
    }

    public RichSelectOneChoice getEndTimeSelectOneChoice()
    {
        return endTimeSelectOneChoice;
    }

    public void startTimeValueChanged(ValueChangeEvent valueChangeEvent)
    {
        // The new choice is passed as a string to pageModel, which derives the snapshot start from
        // it; endTimeValueChanged does the same for the end.
        String sTime = valueChangeEvent.getNewValue().toString();
        pageModel.processSnapshotStartTime(sTime);
    }

    public void endTimeValueChanged(ValueChangeEvent valueChangeEvent)
    {
        String eTime = valueChangeEvent.getNewValue().toString();
        pageModel.processSnapshotEndTime(eTime);
    }
}
