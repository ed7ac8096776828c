/*
 * Backing bean for a project plan's scheduling step. It holds the activation schedule (immediate,
 * or at a start date), the end-date choice (a fixed date, or an interval after activation) and the
 * task-assignment mode, and copies those choices onto the Project held by the page-flow-scope
 * train bean. State loads lazily and once through initDate, which the constructor and the end-date
 * and interval getters call. JSF value-change listeners update the fields and the Project, then
 * repaint components by id. Turning activation off can open a confirmation dialog, whose answer
 * comes back through handleConfirmation.
 */
package oracle.sysman.core.lm.ui.project;

import java.sql.Timestamp;
import java.text.DateFormat;
import java.text.MessageFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.List;

import javax.faces.event.ActionEvent;
import javax.faces.event.ValueChangeEvent;
import javax.faces.model.SelectItem;

import oracle.jbo.domain.Raw;
import oracle.sysman.core.lm.ui.util.UiUtil;
import oracle.sysman.emSDK.model.cnfdlg.ConfirmationData;
import oracle.sysman.emSDK.sch.Schedule;
import oracle.sysman.emSDK.sch.TimeZoneInfo;
import oracle.sysman.emSDK.util.jdk.NLSUtil;
import oracle.sysman.emSDK.util.logging.Logger;
import oracle.sysman.emSDK.view.cnfdlg.ConfirmationDlgListener;
import oracle.sysman.emSDK.view.cnfdlg.util.ConfirmationDlgUtil;
import oracle.sysman.emSDK.view.util.AdfUtil;
import oracle.sysman.eml.ecm.lm.project.ProjectCalcEndDateType;
import oracle.sysman.eml.ecm.lm.project.ProjectStatus;
import oracle.sysman.eml.ecm.lm.task.TaskAssignmentType;
import oracle.sysman.sdkImpl.core.lm.model.project.Project;
import oracle.sysman.sdkImpl.core.lm.model.util.SdkModelNLSUtil;
import oracle.sysman.sdkImpl.core.lm.model.util.SdkModelUtil;

/**
 * Implements ConfirmationDlgListener so that the dialog opened with S_BEAN as its listener bean
 * calls handleConfirmation on this instance.
 */
public class PlanScheduleBacking implements ConfirmationDlgListener
{

    /**
     * Frequency code 0 means immediate (setScheduleImmed) and 1 means at a start date
     * (setScheduleDate); doClearDates sets it to null.
     */
    private Schedule m_schedule = null;
    /**
     * boolImmed and boolStartDate are the two activation radio options; only the listeners and
     * getEditSchedule keep them opposite.
     */
    private boolean boolImmed = true;
    private boolean boolStartDate = false;

    /**
     * boolEndDate and boolDuration are always set together by their setters, one the negation of
     * the other.
     */
    private boolean boolEndDate = false;
    private boolean boolDuration = true;
    private Date m_startDate;
    private Date m_endDate;
    /**
     * Interval count for the end date; 0 marks fixed-date mode, and choosing duration mode resets
     * it to 1.
     */
    private Integer m_timeAfterAct = 1;
    /**
     * Unit id of a ProjectCalcEndDateType, converted to a char with SdkModelUtil.getCharFromString
     * before it is stored on the Project.
     */
    private String m_unitAfterAct = "W";
    /**
     * Set once initDate has run, so later calls to initDate return at once.
     */
    private boolean m_initialized = false;
    private String schedDefined;
    private boolean showSchedRegion = false;
    private boolean boolActivate = false;
    private boolean boolAutoOwner = true;
    private boolean boolTargetOwner = true;
    private boolean boolManual = false;
    /**
     * Holds "true" or "false" from the constructor; isHastp parses it.
     */
    private String hastp;
    private String taskOwner;
    private List<SelectItem> taskOwners;

    /**
     * EL path of this bean, used by getBean and passed to the confirmation dialog as its listener.
     */
    private static final String S_BEAN = "pageFlowScope.PlanScheduleBacking";
    
    private static final Logger s_log = Logger.getLogger(PlanScheduleBacking.class);


    /**
     * The owner list must be built before initDate, because initDate calls initAutoAssign, which
     * reads isHastp.
     */
    public PlanScheduleBacking(){
        super();
        boolean hastp = initTaskOwnerList();
        setHastp(Boolean.toString(hastp));
        initDate();
    }
    
    // Gets the reference to the Bean for use in the page
    public static PlanScheduleBacking getBean(){
        return (PlanScheduleBacking)AdfUtil.evaluateExpression("#{" + S_BEAN + "}", PlanScheduleBacking.class);
    }

    /**
     * Order matters: initSchedule runs first so that m_schedule is non-null before
     * getFrequencyCode is read. The activation checkbox and the schedule region are on only when
     * the project is pending activation, has targets and tasks, and its loaded schedule has
     * frequency 1. An existing activation job scheduled at a date therefore opens with the
     * checkbox on, while an immediate schedule opens with it off. initEndDate runs last, then the
     * guard is set.
     */
    public void initDate(){
        if(!m_initialized){
            initSchedule(false);
            initAutoAssign();
            ProjectStatus status = getTrainBean().getProjectStatus();
            boolean showAct = getTrainBean().isTargetsDef() && getTrainBean().isTasksDef();
            if(status != null && showAct && status == ProjectStatus.PENDING_ACTIVATION){
                if(m_schedule.getFrequencyCode() == 1){
                    setBoolActivate(true);
                    showSchedRegion = true;
                }
                else{
                    setBoolActivate(false);
                    showSchedRegion = false;
                }
            }
            else {
                setBoolActivate(false);
                showSchedRegion = false;
            }
            initEndDate();
            m_initialized = true;
        }
    }
    
    /**
     * Linear scan that returns the label of the first option whose value equals tpid, or null when
     * nothing matches; rebuilding a null list also resets the selected owner to TARGET_OWNER.
     */
    public String findTaskOwnerById(String tpid){
        String retval = null;
        if(taskOwners == null)
            initTaskOwnerList();
        for(int i = 0;i<taskOwners.size();i++){
            if(taskOwners.get(i).getValue().equals(tpid)){
                retval = taskOwners.get(i).getLabel();
                break;
            }
        }
        return retval;
    }
    
    /**
     * Resets the selection to TARGET_OWNER and returns true only when more than one option exists;
     * the constructor stores this result as hastp.
     */
    private boolean initTaskOwnerList(){
        taskOwners = UiUtil.initAssignByList();
        setTaskOwner("TARGET_OWNER");
        return taskOwners.size() > 1;
    }

    /**
     * Checks run in order and each shows an error dialog: a checked start date with no date, a
     * checked end date with no date, a zero duration, and no end date outside duration mode. All
     * of these return at the first failure. When an end date exists, both the past-start check and
     * the end-before-start check can fire, so two dialogs can appear before false is returned.
     */
    public boolean validateLaterDate(){
        Timestamp end = null;
        String errMsg;
        String errHdr;
        if(isBoolStartDate() && getStartDate() == null){
            errMsg = UiUtil.getRB().getString("MSG_STARTDATEMISSING");
            errHdr = UiUtil.getRB().getString("MSGHDR_DATEINVALID");
            AdfUtil.showMessageDialog(AdfUtil.MESSAGE_TYPE.ERROR, errHdr, errMsg, false);
            return false;
            
        }
        
        if(isBoolEndDate() && getEndDate() == null){
            errMsg = UiUtil.getRB().getString("MSG_ENDATEMISSING");            
            errHdr = UiUtil.getRB().getString("MSGHDR_DATEINVALID");
            AdfUtil.showMessageDialog(AdfUtil.MESSAGE_TYPE.ERROR, errHdr, errMsg, false);
            return false;
        }
        // An immediate schedule is rebuilt with initSchedule(true), which skips the activation-job
        // lookup, so an edit schedule is not reloaded here.
        if(m_schedule.getFrequencyCode() == 0){
            initSchedule(true);
        }
        boolean isValid = true;
        if(boolDuration){
            // getTimeAfterAct calls initDate first, and the Integer is unboxed into tval.
            int tval = getTimeAfterAct();
            if(tval == 0){
                errMsg = UiUtil.getRB().getString("MSG_DURATIONINVALID");
                errHdr = UiUtil.getRB().getString("MSGHDR_DATEINVALID");
                AdfUtil.showMessageDialog(AdfUtil.MESSAGE_TYPE.ERROR, errHdr, errMsg, false);
                return false;
            }
        }

        Date endDate = getEndDate();
        if(endDate == null && !boolDuration){
            errMsg = UiUtil.getRB().getString("MSG_ENDATEMISSING");
            errHdr = UiUtil.getRB().getString("MSGHDR_DATEINVALID");
            AdfUtil.showMessageDialog(AdfUtil.MESSAGE_TYPE.ERROR, errHdr, errMsg, false);
            return false;
        }
        if(endDate != null){
            end = new Timestamp(endDate.getTime());
            Timestamp initTime = null;
            // Midnight today in the client locale's calendar. A start earlier today passes: with
            // the time at 10:00, a start today at 08:00 is not before midnight, while a start
            // yesterday at 15:00 is.
            Calendar cal = Calendar.getInstance(AdfUtil.getClientLocale());
            cal.set(Calendar.HOUR_OF_DAY, 0);
            cal.set(Calendar.MINUTE, 0);
            cal.set(Calendar.SECOND, 0);
            cal.set(Calendar.MILLISECOND, 0);
            initTime = new Timestamp(cal.getTimeInMillis());
            if(m_schedule != null && m_schedule.getFrequencyCode() != 0){
                Timestamp start = m_schedule.getStartTime();
                if(m_schedule.getFrequencyCode() != 0 && m_schedule.getStartTime() != null && start.before(initTime)){
                    // CANNOT use a prior date error
                    errMsg = UiUtil.getRB().getString("MSG_LATERDATEINVALID");
                    errHdr = UiUtil.getRB().getString("MSGHDR_DATEINVALID");
                    AdfUtil.showMessageDialog(AdfUtil.MESSAGE_TYPE.ERROR, errHdr, errMsg, false);
                    isValid = false;
                }
                // Compares full timestamps, so an end on the same day but at an earlier time than
                // the start is rejected.
                if(start != null && end != null && end.before(start)){
                    // CANNOT use end prior to start dates
                    errMsg = UiUtil.getRB().getString("MSG_ENDDATEINVALID");
                    errHdr = UiUtil.getRB().getString("MSGHDR_DATEINVALID");
                    AdfUtil.showMessageDialog(AdfUtil.MESSAGE_TYPE.ERROR, errHdr, errMsg, false);
                    isValid = false;
                }
            }
        }
        return isValid;
    }

    /**
     * Formats as medium date and medium time in the client locale; returns an empty string for
     * null input, or when formatting throws, after logging a warning.
     */
    private String formatDate(Timestamp selTime ){
        String formatted_date = "";
        if(selTime != null){
            selTime.getTime();
            try{
                DateFormat formatter = DateFormat.getDateTimeInstance(DateFormat.MEDIUM, DateFormat.MEDIUM, NLSUtil.getClientLocale());
                formatted_date = formatter.format(selTime);
            }
            catch (Exception e){
                s_log.warning("Error attempting to format date: " + e, new Object[0]);
            }
        }
        return (formatted_date);
    }

    /**
     * setBoolDuration also flips boolEndDate and may reset the interval, so the end-date and
     * interval controls are repainted.
     */
    public void durationchange(ValueChangeEvent valueChangeEvent) {
        Boolean vce = (Boolean)valueChangeEvent.getNewValue();
        setBoolDuration(vce);
        refreshDatesOpts();
    }

    public void enddatechange(ValueChangeEvent valueChangeEvent) {
        Boolean vce = (Boolean)valueChangeEvent.getNewValue();
        setBoolEndDate(vce);
        refreshDatesOpts();
    }

    /**
     * Stores 23:59:59.000 of the picked day in the client locale as the Project end date, and
     * clears the interval and its type so that only one end mode is saved. A null pick writes
     * nothing, although the calendar is still computed from the current time.
     */
    public void edchange(ValueChangeEvent valueChangeEvent) {
        Calendar cal;
        Date ed = (Date)valueChangeEvent.getNewValue();
        Project project = getProject();
        cal = Calendar.getInstance(AdfUtil.getClientLocale());
        if(ed != null)
            cal.setTime(ed);
        cal.set(Calendar.HOUR_OF_DAY, 23);
        cal.set(Calendar.MINUTE, 59);
        cal.set(Calendar.SECOND, 59);
        cal.set(Calendar.MILLISECOND, 0);
        Date eod = new Date(cal.getTimeInMillis());
        if(project != null && ed != null){
            project.setScheduledEndDate(eod);
            project.setCalcEndDateInterval(null);
            project.setCalcEndDateType(null);
        }
    }

    /**
     * The new value arrives as the unit String and is passed to setIntervalDuration.
     */
    public void uachange(ValueChangeEvent valueChangeEvent) {
        String ta = (String)valueChangeEvent.getNewValue();
        setIntervalDuration(ta);
    }

    /**
     * The new value arrives as the Integer count and is unboxed into setIntervalEndDate.
     */
    public void tachange(ValueChangeEvent valueChangeEvent) {
        Integer ua = (Integer)valueChangeEvent.getNewValue();
        setIntervalEndDate(ua);
    }

    /**
     * Sets the Project's interval type from the unit string, supplies an interval of 1 if none is
     * stored yet, and clears the fixed end date; a null unit or a missing Project changes nothing.
     */
    private void setIntervalDuration(String ta){
        Project project = getProject();
        if(project != null && ta != null){
            project.setCalcEndDateType(ProjectCalcEndDateType.valueOfId(SdkModelUtil.getCharFromString(ta)));
            oracle.jbo.domain.Number currInt = project.getCalcEndDateInterval();
            if(currInt == null){
                oracle.jbo.domain.Number interval = new oracle.jbo.domain.Number(1);
                project.setCalcEndDateInterval(interval);
            }
            project.setScheduledEndDate(null);
        }
    }

    /**
     * Stores the count with the current m_unitAfterAct unit and clears the fixed end date, so
     * count 2 with unit "W" saves an interval of 2 of that type.
     */
    private void setIntervalEndDate(int end){
        Project project = getProject();
        if(project != null){
            oracle.jbo.domain.Number endInt = new oracle.jbo.domain.Number(end);
            project.setCalcEndDateInterval(endInt);
            project.setCalcEndDateType(ProjectCalcEndDateType.valueOfId(SdkModelUtil.getCharFromString(m_unitAfterAct)));
            project.setScheduledEndDate(null);
        }
    }

    private void refreshDatesOpts(){
        UiUtil.doRefresh("dtEnd");
        UiUtil.doRefresh("timeAfterAct");
        UiUtil.doRefresh("unitAfterAct");
    }

    /**
     * Returns the Project's activation job id cast to Raw, or null when no Project exists.
     */
    private Raw getJobId(){
        
        Raw jobId = null;
        Project project = getProject();
        if(project != null)
            jobId = (Raw)project.getActivationJobId();
        return jobId;
    }

    /**
     * Loads the schedule of the Project's activation job through the data control. Frequency 1
     * selects start-date mode and copies the start time into m_startDate; any other code selects
     * immediate. When nothing is found it returns null and leaves the flags untouched.
     */
    public Schedule getEditSchedule(){
        Schedule editSchedule;
        editSchedule = UiUtil.populateEditScheduleData(UiUtil.getSdkLmDataControl(),getJobId());
        if(editSchedule != null){
            if(editSchedule.getFrequencyCode() == 1){
                setBoolImmed(false);
                setBoolStartDate(true);
                setStartDate( new Date(editSchedule.getStartTime().getTime()));
            }
            else{
                setBoolImmed(true);
                setBoolStartDate(false);
            }
            refreshSchedule();
        }
        return editSchedule;
    }

    /**
     * Always starts from a new immediate schedule, so m_schedule is non-null afterwards; only when
     * initImmed is false and a job id exists is a found edit schedule loaded over it.
     */
    private void initSchedule(boolean initImmed){
        setScheduleImmed();
        if(getJobId() != null && !initImmed){
            Schedule editSchedule = getEditSchedule();
            if(editSchedule != null)
                m_schedule = editSchedule;
        }
    }

    /**
     * Precedence is a stored interval, then a fixed end date, then a default.
     * setBoolDuration(true) resets the count to 1 and clears m_endDate, so the interval case must
     * set the count after it. The default case writes 1 with the initial unit "W" to the Project.
     * In the interval case calcEndDateType is dereferenced, so it must be set whenever an interval
     * is stored.
     */
    private void initEndDate(){
        m_endDate = null;
        Date endDate = null;
        oracle.jbo.domain.Number calcEndDateInterval = null;
        ProjectCalcEndDateType calcEndDateType = null;
        Project project = getProject();
        if(project != null){
            endDate = project.getScheduledEndDate();
            calcEndDateInterval = project.getCalcEndDateInterval();
            calcEndDateType = project.getCalcEndDateType();
        }

        if(calcEndDateInterval != null){
            setBoolEndDate(false);
            setBoolDuration(true);
            setTimeAfterAct(calcEndDateInterval.intValue());
            setUnitAfterAct(String.valueOf(calcEndDateType.getId()));
        }
        else if(endDate != null){
            setEndDate(endDate);
            setBoolDuration(false);
            setBoolEndDate(true);
        }
        else{
            setBoolEndDate(false);
            setBoolDuration(true);
            setIntervalEndDate(m_timeAfterAct);
        }
    }

    /**
     * Checking shows the schedule region and loads a schedule if none exists. Unchecking while the
     * project is pending activation with a date schedule opens the deactivate confirmation, whose
     * answer reaches handleConfirmation.
     */
    public void changeCanActivate(ValueChangeEvent valueChangeEvent){
        Boolean vce = (Boolean)valueChangeEvent.getNewValue();
        setShowSchedRegion(vce.booleanValue());
        setBoolActivate(vce);
        if(isBoolActivate() && this.m_schedule == null){
            initSchedule(false);
            setBoolActivate(true);
            refreshSchedule();
        }
        else if(!isBoolActivate()){
            ProjectStatus status = getTrainBean().getProjectStatus();
            if(status != null && status == ProjectStatus.PENDING_ACTIVATION){
                if(m_schedule.getFrequencyCode() == 1){
                    ConfirmationData cdata = verifyOKDeactivate();
                    if(cdata != null)
                        ConfirmationDlgUtil.showConfirmationDlg(cdata, S_BEAN);
                }
            }
        }
    }

    /**
     * Repaints the activation radios, the start-date field and their layout by component id.
     */
    private void refreshSchedule(){
        UiUtil.doRefresh("pglr");
        UiUtil.doRefresh("sbim");
        UiUtil.doRefresh("sbst");
        UiUtil.doRefresh("dtStart");
    }
    /**
     * Repaints the end-date choices, the target choice and the interval input by component id.
     */
    private void refreshEndDate(){
        UiUtil.doRefresh("pgl11");
        UiUtil.doRefresh("sbr2");
        UiUtil.doRefresh("sbr1");
        UiUtil.doRefresh("targetchoice");
        UiUtil.doRefresh("dtEnd");
        UiUtil.doRefresh("ins1");
    }
     
    /**
     * Side effect: schedDefined gets the "not assigned" message when dates are incomplete and null
     * otherwise, for the page to show.
     */
    public boolean isSchedDef(){
        String td = null;
        boolean hasSched = isDatesDef();
        if(!hasSched)
            td = UiUtil.getRB().getString("SCHED_ASSIGNED_NO");
        setSchedDefined(td);       
        return hasSched;
    }
    
    /**
     * Builds a warning dialog from the CoreLmUi message bundle keys; the completeId names the
     * popup to close, and the user data tags this as the deactivate request.
     */
    public oracle.sysman.emSDK.model.cnfdlg.ConfirmationData verifyOKDeactivate(){

        ConfirmationData cdata;
        String confirmationTitleMessageKey = "WARNING";
        String confirmationOKKey = "CONTINUE_DEACTIVATE";
        String confirmationMessageKey = "CONFIRM_DEACTIVATE";
        cdata = new ConfirmationData(AdfUtil.MESSAGE_TYPE.WARNING, "oracle.sysman.core.lm.ui.CoreLmUiMsg", confirmationOKKey, confirmationMessageKey, NLSUtil.getClientLocale());
        cdata.setConfirmationDlgTitleKey(confirmationTitleMessageKey);
        cdata.setCompleteId("confirmPopup");
        String ud = "deactivateContinue";
        cdata.setUserData(ud);
        return cdata;
    }

    /**
     * The yes button id clears all dates; any other button restores activation and reloads the
     * schedule, including an existing job's schedule. Both paths repaint the start and end
     * sections.
     */
    public void handleConfirmation(ActionEvent event){
        if(event.getComponent().getId().equals("sdk_cnf_yes_id")){
            doClearDates();
        }
        else{
            setBoolActivate(true);
            showSchedRegion = true;
            initSchedule(false);
        }
        refreshSchedule();
        refreshEndDate();
    }

    /**
     * Fields are set directly and bypass the setters' coupling, leaving end-date mode with no date
     * and a zero count, so isDatesDef and isActDateDef become false. The Project itself is not
     * changed here.
     */
    private void doClearDates(){
        m_schedule = null;
        m_startDate = null;
        boolImmed = false;
        boolStartDate = true;
        m_endDate = null;
        m_timeAfterAct = 0;
        boolEndDate = true;
        boolDuration = false;
    }

    public Date getToday(){
        return SdkModelNLSUtil.getClientStartOfToday();
    }

    /**
     * Maps the UI choice onto the Project: manual gives NO_ASSIGNMENT, owner "TARGET_OWNER" gives
     * TARGET_OWNER, and any other non-null owner gives TARGET_PROPERTY with that property. The
     * property is cleared first so that it stays only in the property case. A null owner outside
     * manual mode leaves the type unchanged.
     */
    public void setAutoAssign(){
        Project project = getProject();
        String selto = getTaskOwner();
        if(project != null){
            project.setTaskAssignmentProperty(null);
            if(isBoolManual())
                project.setTaskAssignmentType(TaskAssignmentType.NO_ASSIGNMENT);
            else if(selto != null && !selto.equals("TARGET_OWNER")){
                project.setTaskAssignmentType(TaskAssignmentType.TARGET_PROPERTY);
                project.setTaskAssignmentProperty(selto);
            }
            else if(selto != null && selto.equals("TARGET_OWNER"))
                project.setTaskAssignmentType(TaskAssignmentType.TARGET_OWNER);
        }
    }

    /**
     * For edit and createlike, the flags are read from the Project's stored assignment; otherwise
     * the Project defaults to TARGET_OWNER. boolAutoOwner is chosen when the owner list has
     * several options, and boolTargetOwner when it has only one.
     */
    private void initAutoAssign(){
        Project project = getProject();
        String selaction = getTrainBean().getSelaction();
        if(project != null && (selaction.equals("edit") || selaction.equals("createlike"))){
            TaskAssignmentType tat = project.getTaskAssignmentType();
            String tap = project.getTaskAssignmentProperty();
            if(!isHastp() && TaskAssignmentType.TARGET_OWNER.equals(tat)){
                boolManual = false;
                boolAutoOwner = false;
                boolTargetOwner = true;
                setTaskOwner("TARGET_OWNER");
            }
            else if(isHastp() && TaskAssignmentType.TARGET_OWNER.equals(tat)){
                boolManual = false;
                boolAutoOwner = true;
                boolTargetOwner = false;
                setTaskOwner("TARGET_OWNER");
            }
            else if(TaskAssignmentType.TARGET_PROPERTY.equals(tat)){
                boolManual = false;
                boolAutoOwner = true;
                boolTargetOwner = false;
                setTaskOwner(tap);
            }
            else if(TaskAssignmentType.NO_ASSIGNMENT.equals(tat)){
                boolManual = true;
                boolAutoOwner = false;
                boolTargetOwner = false;
                setTaskOwner(null);
            }
        }
        else{
            setTaskOwner("TARGET_OWNER");
            if(project != null)
                project.setTaskAssignmentType(TaskAssignmentType.TARGET_OWNER);
            if(isHastp()){
                boolManual = false;
                boolAutoOwner = true;
                boolTargetOwner = false;
            }
            else{
                boolManual = false;
                boolAutoOwner = false;
                boolTargetOwner = true;
            }
        }
    }

    /**
     * Switching to immediate replaces m_schedule with a new immediate schedule; switching away
     * leaves it as it is until a start date is chosen.
     */
    public void immedchange(ValueChangeEvent valueChangeEvent) {
        Boolean vce = (Boolean)valueChangeEvent.getNewValue();
        setBoolImmed(vce);
        if(m_schedule == null)
            initDate();
        if(isBoolImmed())
            setScheduleImmed();
        UiUtil.doRefresh("dtStart");
    }

    /**
     * Choosing start-date mode defaults the start to the client's start of today and turns the
     * schedule into frequency 1.
     */
    public void startchange(ValueChangeEvent valueChangeEvent) {
        Boolean vce = (Boolean)valueChangeEvent.getNewValue();
        setBoolStartDate(vce);
        if(m_schedule == null)
            initDate();
        if(isBoolStartDate()){
            m_startDate = getToday();
            setScheduleDate(m_startDate);
        }
        UiUtil.doRefresh("dtStart");
    }

    /**
     * Creates an immediate schedule first if none exists, because setScheduleDate mutates
     * m_schedule; a null date is ignored.
     */
    public void sdchange(ValueChangeEvent valueChangeEvent) {
        if(m_schedule == null)
            setScheduleImmed();
        Date sd = (Date)valueChangeEvent.getNewValue();
        if(sd != null){
            setScheduleDate(sd);
        }
    }

    /**
     * Immediate schedule: frequency 0, no start date, no end date, in the default time zone.
     */
    private void setScheduleImmed(){
        this.m_schedule = new Schedule();
        this.m_schedule.setFrequencyCode(0);
        this.m_schedule.setStartDate(null);
        this.m_schedule.setHasNoEndDate(true); // enddate not specified
        this.m_schedule.setTimeZoneInfo(new TimeZoneInfo(NLSUtil.getDefaultTimeZone()));
    }

    /**
     * Mutates the existing schedule in place, so m_schedule must be non-null.
     */
    private void setScheduleDate(Date dt){
        this.m_schedule.setFrequencyCode(1);
        this.m_schedule.setStartDate(dt);
        this.m_schedule.setStartDateAvailable(true);
        this.m_schedule.setNow(false);
    }

    public void taskOwnerChange(ValueChangeEvent valueChangeEvent) {
        String selOwner = (String)valueChangeEvent.getNewValue();
        setTaskOwner(selOwner);
    
    }

    /**
     * Manual on turns both automatic flags off, and manual off turns both on; setBoolAutoOwner may
     * reset the owner to TARGET_OWNER when there is only one option.
     */
    public void assignmanualchange(ValueChangeEvent valueChangeEvent) {
        Boolean vce = (Boolean)valueChangeEvent.getNewValue();
        boolean mval = vce.booleanValue();
        setBoolManual(mval);
        setBoolAutoOwner(!mval);
        setBoolTargetOwner(!mval);
    }

    /**
     * Looks up the page-flow-scope trainBean through EL; the Project and project status come from
     * it.
     */
    private PlanTrainBean getTrainBean(){
        PlanTrainBean tb = (PlanTrainBean)AdfUtil.evaluateExpression("#{pageFlowScope.trainBean}",Object.class);
        return tb;
    }

    private Project getProject(){
          Project p = getTrainBean().getProject();
          return p;
    }

    /**
     * @param m_endDate The m_endDate to set.
     */
    public void setEndDate(Date m_endDate){
        this.m_endDate = m_endDate;
    }
    /** 
     * @return Returns the m_endDate.
     */
    public Date getEndDate(){
        // Reading triggers initDate, so the first page evaluation loads state from the Project.
        initDate();
        return m_endDate;
    }

    /**
     * @param m_timeAfterAct The m_timeAfterAct to set.
     */
    public void setTimeAfterAct(Integer m_timeAfterAct){
        this.m_timeAfterAct = m_timeAfterAct;
    }
    /**
     * @return Returns the m_timeAfterAct.
     */
    public Integer getTimeAfterAct(){
        initDate();
        return m_timeAfterAct;
    }

    /**
     * @param m_unitAfterAct The m_unitAfterAct to set.
     */
    public void setUnitAfterAct(String m_unitAfterAct){
        this.m_unitAfterAct = m_unitAfterAct;
    }
    /**
     * @return Returns the m_unitAfterAct.
     */
    public String getUnitAfterAct(){
        initDate();
        return m_unitAfterAct;
    }

    /**
     * @param schedule The m_schedule to set.
     */
    public void setSchedule(Schedule schedule){
        m_schedule = schedule;
    }
    /**
     * @return Returns the m_schedule.
     */
    public Schedule getSchedule(){
        return m_schedule;
    }

    /**
     * @param booldur The boolDuration to set.
     */
    public void setBoolDuration(boolean booldur){
        boolDuration = booldur;
        boolEndDate = !booldur;
        if(boolDuration){
            m_timeAfterAct = 1;
            setEndDate(null);
        }
    }
    /**
     * @return Returns the boolDuration.
     */
    public boolean isBoolDuration(){
        return boolDuration;
    }

    /**
     * @param boolend The boolEndDate to set.
     */
    public void setBoolEndDate(boolean boolend){
        // Entering end-date mode sets the count to 0, which isEndIntervalDef and isDatesDef read
        // as having no interval.
        boolDuration = !boolend;
        boolEndDate = boolend;
        if(boolEndDate)
            setTimeAfterAct(0);
    }
    /**
     * @return Returns the boolEndDate.
     */
    public boolean isBoolEndDate(){
        return boolEndDate;
    }
    
    /**
     * Fills the count into the bundle pattern through MessageFormat, so a pattern with {0} and a
     * count of 3 yields text containing 3.
     */
    public String getDayVal(){
        String msg = UiUtil.getRB().getString("NDAYS");
        String imsg = MessageFormat.format(msg, getTimeAfterAct());
        return imsg;
    }
    
    public String getMonthVal(){
        String msg = UiUtil.getRB().getString("NMONTHS");
        String imsg = MessageFormat.format(msg, getTimeAfterAct());
        return imsg;
    }
    
    public String getWeekVal(){
        String msg = UiUtil.getRB().getString("NWEEKS");
        String imsg = MessageFormat.format(msg, getTimeAfterAct());
        return imsg;
    }
    
    /**
     * Shows "not defined" unless a schedule exists and activation is on; frequency 0 shows
     * "immediately", and any other code shows the formatted start time.
     */
    public String getActivateDate(){
        String adate = UiUtil.getRB().getString("NOT_DEFINED");
        if(this.m_schedule != null && isBoolActivate()){
            Timestamp start = m_schedule.getStartTime();
            if(m_schedule.getFrequencyCode() != 0)
                adate = formatDate(start);
            else
                adate = UiUtil.getRB().getString("IMMEDIATELY");
        }
        return adate;
    }

    /**
     * Returns null when there is no Project or no scheduled end date.
     */
    public String getCompletionDate(){
        Project project = getProject();
        String displaydate = null;
        if(project != null){
            Date end = project.getScheduledEndDate();
            if(end != null){
                displaydate = SdkModelNLSUtil.getShortDisplayDate(end, true);
            }
        }
        return displaydate;
    }

    /**
     * && binds tighter than ||: the end counts as defined with an end date, or with a non-null
     * unit and a positive count, so "W" with 0 fails but "W" with 2 passes.
     */
    public boolean isDatesDef(){
        boolean hasSchedStart = getSchedule() != null;
        boolean hasSchedEnd = getEndDate() != null || getUnitAfterAct() != null && getTimeAfterAct() > 0;
        return hasSchedStart && hasSchedEnd;
    }
    public boolean isActDateDef(){
        boolean hasSchedStart = getSchedule() != null;
        return hasSchedStart;
    }

    public boolean isEndDateDef(){
        boolean hasSchedEnd = getEndDate() != null;
        return hasSchedEnd;
    }

    /**
     * True only in interval mode: no fixed end date, a unit, and a count above 0.
     */
    public boolean isEndIntervalDef(){
        boolean hasIntEnd = !isEndDateDef() && getUnitAfterAct() != null && getTimeAfterAct() > 0;
        return hasIntEnd;
    }

    /**
     * Returns the same message on every call.
     */
    public String getActChecked(){
        return UiUtil.getRB().getString("SET_ACTIVATE_NO");
    }

    public void setSchedDefined(String schedDefined){
        this.schedDefined = schedDefined;
    }
    public String getSchedDefined(){
        return schedDefined;
    }

    public void setShowSchedRegion(boolean showSchedRegion){
        this.showSchedRegion = showSchedRegion;
    }
    public boolean isShowSchedRegion(){
        return showSchedRegion;
    }
    
    public void setBoolActivate(boolean boolActivate){
        this.boolActivate = boolActivate;
    }
    public boolean isBoolActivate(){
        return boolActivate;
    }

    public void setBoolImmed(boolean boolImmed){
        this.boolImmed = boolImmed;
    }
    public boolean isBoolImmed(){
        return boolImmed;
    }

    public void setBoolStartDate(boolean boolStartDate){
        this.boolStartDate = boolStartDate;
    }
    public boolean isBoolStartDate(){
        return boolStartDate;
    }

    public void setStartDate(Date startDate){
        m_startDate = startDate;
    }
    public Date getStartDate(){
        return m_startDate;
    }
    
    /**
     * With a single owner option, enabling automatic assignment forces the owner back to
     * TARGET_OWNER.
     */
    public void setBoolAutoOwner(boolean boolAutoOwner){
        this.boolAutoOwner = boolAutoOwner;
        if(!isHastp() && boolAutoOwner)
            setTaskOwner("TARGET_OWNER");
    }
    public boolean isBoolAutoOwner(){
        return boolAutoOwner;
    }

    public void setBoolTargetOwner(boolean boolTargetOwner){
        this.boolTargetOwner = boolTargetOwner;
    }
    public boolean isBoolTargetOwner(){
        return boolTargetOwner;
    }

    public void setBoolManual(boolean boolManual){
        this.boolManual = boolManual;
    }
    public boolean isBoolManual(){
        return boolManual;
    }

    public void setHastp(String hastp){
        this.hastp = hastp;
    }
    public String getHastp(){
        return hastp;
    }

    /**
     * Boolean.parseBoolean gives true only for "true" in any case; null or any other text gives
     * false.
     */
    private boolean isHastp(){
        return Boolean.parseBoolean(getHastp());
    }

    public void setTaskOwner(String taskOwner){
        this.taskOwner = taskOwner;
    }
    public String getTaskOwner(){
        return taskOwner;
    }

    public void setTaskOwners(ArrayList<SelectItem> taskOwners){
        this.taskOwners = taskOwners;
    }
    public List<SelectItem> getTaskOwners(){
        return taskOwners;
    }
}
