/*
 * Loads one monitoring event into a backing object for the event detail view and turns it into
 * display strings, flags and links that the page reads through getters. The updateModel overloads
 * are the entry point: they accept a sequence id, an instance id with its reported time, or a
 * severity id that a stored procedure resolves to an instance, and each path ends in the private
 * updateModel. That method calls init, checks privileges, formats dates, reads source and target
 * data, applies console customizations and finally calls prepareDataForEdit, and most other
 * getters dereference the event it loads. Action methods such as createIncident, assocToInc,
 * addComment and clearEvent send the cached sequence id and last-updated date to the event update
 * manager. Charts, related targets, reevaluation link parameters and metric windows are built
 * lazily on first read and are reset when the shared time selector reports a new range.
 */
package oracle.sysman.core.event.console.model;

import com.sun.jersey.core.util.MultivaluedMapImpl;

import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.sql.Timestamp;
import java.sql.Types;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Collections;
import java.util.Date;
import java.util.Enumeration;
import java.util.HashMap;
import java.util.Hashtable;
import java.util.Iterator;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.TimeZone;
import java.util.concurrent.TimeUnit;

import javax.faces.context.FacesContext;
import javax.servlet.ServletContext;
import javax.servlet.http.HttpServletRequest;
import javax.ws.rs.core.MultivaluedMap;

import oracle.adf.model.binding.DCDataControl;
import oracle.jbo.ApplicationModule;
import oracle.jbo.JboException;
import oracle.jbo.Row;
import oracle.jbo.VariableValueManager;
import oracle.jbo.server.ViewObjectImpl;
import oracle.jdbc.OracleCallableStatement;
import oracle.sql.ARRAY;
import oracle.sql.Datum;
import oracle.sql.RAW;
import oracle.sql.STRUCT;
import oracle.sysman.core.app.runbooks.RunbookSessionCollection;
import oracle.sysman.core.common.events.Annotation;
import oracle.sysman.core.common.events.custmzn.Region;
import oracle.sysman.core.common.events.metadata.PriorityCode;
import oracle.sysman.core.common.events.model.EventImpl;
import oracle.sysman.core.common.events.model.EventPermission;
import oracle.sysman.core.common.events.model.IncidentImpl;
import oracle.sysman.core.common.events.model.IssuePermission;
import oracle.sysman.core.event.common.uimodel.util.MetadataUtil;
import oracle.sysman.core.event.console.UIUtils;
import oracle.sysman.core.event.console.custmzn.CustomEntry;
import oracle.sysman.core.event.console.custmzn.CustomGuidedResolutionImpl;
import oracle.sysman.core.event.console.custmzn.CustomizationManager;
import oracle.sysman.core.event.console.custmzn.Section;
import oracle.sysman.core.event.console.uimodel.am.IncMgrAMImpl;
import oracle.sysman.core.event.console.view.ConsoleUtil;
import oracle.sysman.core.event.rules.ui.view.util.RulesUtil;
import oracle.sysman.core.event.rules.uimodel.rulesfwk.RulesModelUtil;
import oracle.sysman.core.events.EventAccessManager;
import oracle.sysman.core.events.EventManagerException;
import oracle.sysman.core.events.EventUpdateManager;
import oracle.sysman.core.events.IssueIdInstance;
import oracle.sysman.emInternalSDK.core.common.events.AttributeValue;
import oracle.sysman.emInternalSDK.core.common.events.EventSource;
import oracle.sysman.emInternalSDK.core.common.events.ReadOnlyEvent;
import oracle.sysman.emInternalSDK.core.common.events.TargetInfo;
import oracle.sysman.emInternalSDK.core.common.events.custmzn.URLLink;
import oracle.sysman.emInternalSDK.core.event.model.console.custmzn.DefaultLabel;
import oracle.sysman.emInternalSDK.core.event.model.console.custmzn.EventLink;
import oracle.sysman.emInternalSDK.core.event.model.console.custmzn.Label;
import oracle.sysman.emInternalSDK.core.event.model.console.custmzn.NameValueDisplay;
import oracle.sysman.emInternalSDK.core.job.ui.JobUtil;
import oracle.sysman.emSDK.app.EMExecutionContext;
import oracle.sysman.emSDK.app.exception.EMSystemException;
import oracle.sysman.emSDK.app.exception.LocalizedMessage;
import oracle.sysman.emSDK.app.exception.MessageType;
import oracle.sysman.emSDK.emd.comm.NoSuchMetricException;
import oracle.sysman.emSDK.intg.IntegrationManager;
import oracle.sysman.emSDK.intg.URLGenerator;
import oracle.sysman.emSDK.job.model.CAData;
import oracle.sysman.emSDK.model.corrChart.StateAttributes;
import oracle.sysman.emSDK.model.corrChart.StateChange;
import oracle.sysman.emSDK.model.timeRange.TargetTimeRangeModel;
import oracle.sysman.emSDK.model.timeRange.TimeRangeEvent;
import oracle.sysman.emSDK.model.timeRange.TimeRangeListener;
import oracle.sysman.emSDK.model.timeRange.TimeRangeModel;
import oracle.sysman.emSDK.model.timeSelector.TimeSelectorModel;
import oracle.sysman.emSDK.sec.authz.EMSecurityContext;
import oracle.sysman.emSDK.util.jdk.NLSUtil;
import oracle.sysman.emSDK.util.logging.Logger;
import oracle.sysman.emSDK.util.tgt.TargetUtil;
import oracle.sysman.emSDK.view.util.AdfUtil;
import oracle.sysman.eml.metrics.collection.MetricCollection;
import oracle.sysman.util.jdbc.JDBCUtil;

import weblogic.jdbc.wrapper.Array;

/**
 * Fields used here but not declared in this class, such as mMessage, mTargetType,
 * mLastUpdatedDate, mUserComment, mDisplayTZ and updMgr, are inherited from IssueDetail or its
 * ancestors. As a TimeRangeListener the instance is registered with the time selector's view range
 * by checkAndSetTimePeriod, and timeRangeChanged then pushes new ranges into the charts that have
 * already been built.
 */
public class EventDetail extends IssueDetail implements TimeRangeListener  {
    /**
     * Value the constructor gives all five region task flow fields, mRegionTF1 to mRegionTF5.
     */
    static String DEFAULT_REGION_TF = "";
    static String ALERT_SEVERITY_ID = "SEV"; // ID is severity id and not an event  instance id or event squnce id
    static String EVENT_SEQUENCE_ID = "SEQ"; // ID is an event seq id and not an event instance id
    static String EVENT_INSTANCE_ID = "EVT"; // ID is an event instance id
    /**
     * Keys of the map built by getEventIdAndRptDate; the severity branch of the eight-argument
     * updateModel reads both back and loads nothing unless both are present.
     */
    static String EVENT_ID = "EVENT_ID";
    static String EVENT_DATE = "EVENT_DATE";
    /**
     * Sequence id of the loaded event, the key passed to every update manager call, privilege
     * check and related-events query. It starts empty, is replaced by updateModel, and becomes
     * null when the repository has no event for it.
     */
    private String mEventSequenceID;

    // Model Fields
    private EventImpl detail;


    // UI fields requiring construction
    private List<CustomEntry> mMatchedList;


    // UI fields with UI friendly getter methods
    private List<NameValueDisplay> nvDisplayList;

    /**
     * Returns the name/value rows that the customization manager produced for the loaded event;
     * the constructor starts it as an empty list so the page can render before any load.
     */
    public List<NameValueDisplay> getEventConsoleDetailDisplay() {
        return nvDisplayList;
    }

    /**
     * Null until updateModel reaches the customization step; the link and section getters below
     * check for that.
     */
    public CustomGuidedResolutionImpl getGuidedRsln() {
        return mGuidedRsln;
    }

    /**
     * Returns the inherited region map, which the constructor leaves null.
     */
    @Override
    public HashMap getRegionMap() {
        return mRegionMap;
    }

    /**
     * Only stores the id; nothing is reloaded until an updateModel call.
     */
    public void setEventSequenceID(String mEventSequenceID) {
        this.mEventSequenceID = mEventSequenceID;
    }

    /**
     * Before a guided resolution is loaded a fresh empty list comes back, so isDiagnosable is
     * false. Afterwards the guided resolution's own list is returned, the same list that
     * addDiagLinksForTargetBasedEvents appends the topology and configuration history links to.
     */
    public List<EventLink> getDiagLinks() {
        if (mGuidedRsln == null) {
            return new ArrayList<EventLink>();
        }
        return mGuidedRsln.getAddedDiagLinks();
    }

    /**
     * True once at least one diagnostic link exists, including the links added for target
     * availability events.
     */
    public boolean isDiagnosable() {
        return getDiagLinks().size() > 0;
    }

    /**
     * Same null handling as getDiagLinks, but for the action links of the guided resolution.
     */
    public List<EventLink> getActionLinks() {
        if (mGuidedRsln == null) {
            return new ArrayList<EventLink>();
        }
        return mGuidedRsln.getAddedActions();
    }

    /**
     * True when the guided resolution supplies at least one action link.
     */
    public boolean isRepairable() {
        return getActionLinks().size() > 0;
    }
    private CustomGuidedResolutionImpl mGuidedRsln;

    /**
     * Empty list before a guided resolution exists, otherwise its sections.
     */
    public List<Section> getGuidedRslnSections() {
        if (mGuidedRsln == null) {
            return new ArrayList<Section>();
        }
        return mGuidedRsln.getSections();
    }

    /**
     * Visible only for an open event with a loaded guided resolution, and then when either the
     * customization is visible for this event and adds links or sections, or a corrective action
     * library job matches the event class and target type. For example, an open event with no
     * custom links still shows the panel when calculateCaAvailable found a job.
     */
    public boolean isGuidedRslnVisible() {
        if (isInOpenState() &&
                mGuidedRsln!= null &&
                (
                    (mGuidedRsln.isVisible(detail) && isGuidedRslnCustomized()) ||
                    isCaAvailable()
                )
            ) {
            return true;
        }
        return false;
    }
    /**
     * Customization manager obtained in the constructor; updateModel asks it for matched entries,
     * detail rows, the guided resolution and the regions.
     */
    private CustomizationManager mCustMgr;

    public String getEventClass() {
        return mEventClass;
    }

    /**
     * True when the guided resolution adds any diagnostic link, action link or section; all three
     * lists empty, or no guided resolution, give false.
     */
    public boolean isGuidedRslnCustomized() {
        if (mGuidedRsln == null) {
            return false;
        }
        if (mGuidedRsln.getAddedDiagLinks().size() <= 0 &&
                mGuidedRsln.getAddedActions().size() <= 0 &&
                mGuidedRsln.getSections().size() <= 0) {
            return false;
        }
        return true;
    }
    /**
     * Copy of the event's open flag made by checkOpenState; false when no event is loaded.
     */
    private boolean mInOpenState;
    private String mSeverityLabel;
    /**
     * True when the event source has a related target; set in updateModel together with the target
     * name, type and label.
     */
    private boolean mHasTarget;

    @Override
    public String getTargetName() {
        return mTargetName;
    }
    /**
     * Incident the event is associated with, plus its number as text; getCanUserCreateIncident and
     * getCanUserAssociateWithAnIncident read the id from the event itself instead.
     */
    private String mIncidentId;
    private String mIncidentNum;
    /**
     * Incident number typed by the user in the associate dialog, its summary, and the error text
     * and flag that prepareDataForAssocToInc records when the lookup fails.
     */
    private String mIncidentIdToAssociateID;
    private String mIncidentIdToAssociateSummary;
    private String mIncidentIdToAssociateInstruction;
    private boolean mIncidentIdToAssociateHasError;
    /**
     * Create-incident dialog values kept as strings; createIncident parses escalation and priority
     * and puts only the non-null values into the attribute map.
     */
    private String mIncidentCreatedSummary;
    private String mIncidentCreatedEscLevel;
    private String mIncidentCreatedPriority;
    private String mIncidentCreatedAssignedTo;
    /**
     * Instance id when the event was opened by instance; updateModel compares it with the event's
     * current instance id to flag an older instance.
     */
    private String mEventInstanceId;
    private boolean mShowGeneralTab;
    /**
     * Written by setLastAction and echoed to the debug log; no branch reads it.
     */
    private String mLastAction;
    /**
     * Whether the loaded event reports a corrective action job, copied from the event near the end
     * of updateModel.
     */
    private boolean mHasCAJob;
    private Logger mLogger = Logger.getLogger(EventDetail.class.getName());

    // UI Getters

    public boolean isInOpenState() {
        return mInOpenState;
    }

    public boolean isCAJobAvailable() {
        return mHasCAJob;
    }

    public void setCAJobAvailable(boolean mHasCAJob) {
        this.mHasCAJob = mHasCAJob;
    }

    /**
     * Returns null before any event is loaded.
     */
    public ReadOnlyEvent getReadOnlyEvent() {
        return (ReadOnlyEvent) detail;
    }

    @Override
    public String getMessage() {
        return mMessage;
    }

    /**
     * Keeps mInOpenState in step with the loaded event; updateModel calls it just before the
     * inherited setOpen.
     */
    private void checkOpenState() {
        if (detail == null) {
            mInOpenState = false;
            return;
        }
        mInOpenState = detail.getOpen();
    }

    /**
     * Logs at severe level with a fixed prefix; the throwable may be null, as when the repository
     * returns no event.
     */
    private void logErr(String msg, Throwable th) {
        mLogger.severe("INCIDENT CONSOLE ERROR: " + msg, th);
    }
    /**
     * Recommendation text and its display flag, both taken from the guided resolution's
     * recommendation label in updateModel; the flag is true only when the label has a localized
     * display string.
     */
    private String mRecoText;
    private boolean mShowReco;

    public String getRecoText() {
        return mRecoText;
    }

    public boolean isShowReco() {
        return mShowReco;
    }

    /**
     * Labels and source attributes copied from the loaded event in updateModel and exposed through
     * plain getters.
     */
    private String mEventName;
    private String mEventClass;
    private String mEventCategory;
    private String mEventSourceName;
    private String mEventSourceType;
    private String mEventSourceTypeLabel;
    private String mEventSourceSubType;
    private String mEventSourceOwner;
    public EventImpl getDetail() {
        return detail;
    }

    public List<CustomEntry> getMatchedList() {
        return mMatchedList;
    }

    public Logger getLogger() {
        return mLogger;
    }

    public CustomizationManager getCustMgr() {
        return mCustMgr;
    }

    @Override
    public String getSeverityLabel() {
        return mSeverityLabel;
    }

    public boolean isHasTarget() {
        return mHasTarget;
    }

    public String getEventCategory() {
        return mEventCategory;
    }

    public String getEventSourceName() {
        return mEventSourceName;
    }

    public String getEventSourceType() {
        return mEventSourceType;
    }

    public String getEventSourceSubType() {
        return mEventSourceSubType;
    }

    public String getEventSourceTypeLabel() {
        return mEventSourceTypeLabel;
    }

    public String getEventSourceOwner() {
        return mEventSourceOwner;
    }

    public String getIncidentId() {
        return mIncidentId;
    }

    public String getEventName() {
        return mEventName;
    }

    /**
     * Clears the event through the update manager using the sequence id, the last-updated date
     * cached when the event was loaded, and the comment the user typed.
     */
    public void clearEvent() throws EventManagerException {
        updMgr.clearStatelessEvent(mEventSequenceID, mLastUpdatedDate, mUserComment);
    }

    /**
     * Sends the event's open state as 1 or 0 together with its closed date; getDetail is
     * dereferenced, so an event must be loaded first.
     */
    @Override
    public void addComment(String comment) throws EventManagerException {
        updMgr.addEventComment(mEventSequenceID,
                getDetail().getOpen() ? 1 : 0,
                getDetail().getClosedDate(),
                comment);
    }

    /**
     * Same call as addComment but with the comment held in the inherited mUserComment field.
     */
    @Override
    public void addUserComment() throws EventManagerException {
         updMgr.addEventComment(mEventSequenceID,
                getDetail().getOpen() ? 1 : 0,
                getDetail().getClosedDate(),
                mUserComment);
    }

    /**
     * getEventID reads the loaded event, so this also needs updateModel to have succeeded.
     */
    public void addManualCAAnnotation(String caName) throws EventManagerException {
        updMgr.addManualCAAnnotation(getEventID(), mEventSequenceID, caName);
    }

    /**
     * Puts only the dialog values that are set into the attribute map: OWNER as given, ESCALATION
     * as an Integer and PRIORITY mapped through PriorityCode. For example, escalation "1" and
     * priority "2" give ESCALATION 1 and the priority code for 2, while a non-numeric string
     * throws NumberFormatException before the update manager is called. Because the escalation and
     * priority getters replace null with "0", both are normally present once the dialog has read
     * them.
     */
    public void createIncident() throws EventManagerException {
        HashMap attribsMap = new HashMap();
        if (mIncidentCreatedAssignedTo != null) {
            attribsMap.put("OWNER", (String) mIncidentCreatedAssignedTo);
        }
        if (mIncidentCreatedEscLevel != null) {
            attribsMap.put("ESCALATION",
                    new Integer(mIncidentCreatedEscLevel));
        }
        if (mIncidentCreatedPriority != null) {
            attribsMap.put("PRIORITY", PriorityCode.getPriorityCode(Integer.parseInt(mIncidentCreatedPriority)));
        }

        updMgr.createIncidentFromEvent(mEventSequenceID, mLastUpdatedDate, attribsMap, mUserComment);
    }

    /**
     * Associates the event with the incident whose number the user entered, after checking in
     * order that the number parses, the incident can be fetched, it is open, it is not ADR aware
     * and the user holds MANAGE_INCIDENT on it. Each failed check throws an EventManagerException
     * with its own message key and the incident number as parameter.
     */
    public void assocToIncident() throws EventManagerException {
        String[] nlsParams = {mIncidentIdToAssociateID};
        long longIncId = 0;
        IncidentImpl incImpl;
        boolean hasAssocIncPrivilege = false;
        try {
            // Integer.parseInt rejects both non-digits and numbers beyond int range, so "12a" and
            // "9999999999" both end as INVALID_INCIDENT_ID.
            longIncId = Integer.parseInt(mIncidentIdToAssociateID);
        } catch (NumberFormatException nfe) {
            throw new EventManagerException("Invalid incident id",
                                            "oracle.sysman.core.event.ui.CoreEventUiMsg",
                                            "INVALID_INCIDENT_ID",
                                            null, // default msg does not have nls params
                                             nfe);
        }
        EventAccessManager accessMgr;
        try {
            // Any lookup failure is reported with the not-open message key, whatever the
            // underlying cause.
            accessMgr = EventAccessManager.getInstance();
            incImpl = accessMgr.getIncidentDetailsByIncNumber(longIncId);

        } catch (EventManagerException emex) {
            // Wrap the exception
            throw new EventManagerException("You can associate an event only to an open incident",
                    "oracle.sysman.core.event.ui.CoreEventUiMsg",
                    "ERR_ASSOC_INCIDENT_NOT_OPEN",
                    nlsParams,
                    null);

        }

        // A null incident skips the grouping check and reaches the generic error below.
        if(incImpl != null && incImpl.getGroupingID() != null && !incImpl.getGroupingID().trim().isEmpty() 
            && mIncidentIdToAssociateSummary != null && !mIncidentIdToAssociateSummary.trim().isEmpty()) {
            // Records that the target incident belongs to a group, but only when the dialog also
            // holds a summary; the flag is set before the open, ADR and privilege checks below and
            // stays set if one of them throws.
            assocToGroupedIncident = true;
        }
        // A null or closed incident falls to the generic error in the else branch.
        if (incImpl != null && incImpl.isOpen()) {
            // Incidents marked ADR aware refuse manual event membership, so they are rejected
            // before the privilege check.
            if(incImpl.isADRAware()){
                String defMsg= "Events cannot be manually added or removed from diagnostic incidents, such as Incident "+ mIncidentIdToAssociateID +". You may try adding this event to a different incident.";
                throw new EventManagerException(defMsg,
                                                "oracle.sysman.core.event.ui.CoreEventUiMsg",
                                                "ERR_ASSOC_INCIDENT_ADR",
                                                nlsParams,
                                                null);
            }
            /* Check the privilege on the incident */
            IssuePermission perm = new IssuePermission(incImpl.getIncidentID(), "MANAGE_INCIDENT");
            // Permission is checked against the incident's id, not the number typed by the user.
            hasAssocIncPrivilege = EMSecurityContext.getSecurityContext().getEMAuthzService().checkEMPermission(perm);
            if (hasAssocIncPrivilege) {
                Date incLastUpdated = incImpl.getLastUpdatedDate();
                // The association target carries the incident id and the incident's last-updated
                // date as just read.
                IssueIdInstance assocIncId = new IssueIdInstance(incImpl.getIncidentID(), 1,
                        incLastUpdated);
                // The association goes through the console application module rather than the
                // update manager, passing the event's cached last-updated date and the dialog
                // summary.
                IncMgrAMImpl am= (IncMgrAMImpl)ConsoleUtil.getConsoleAM();
                am.associateEventToIncident(mEventSequenceID, mLastUpdatedDate, assocIncId, mIncidentIdToAssociateSummary);
            } else {
                throw new EventManagerException("You do not have sufficient privileges to associate this event to incident " + mIncidentIdToAssociateID + ". Contact your system admisitrator for details.",
                        "oracle.sysman.core.event.ui.CoreEventUiMsg",
                        "ERR_ASSOC_INCIDENT_INADEQUATE_PRIV",
                        nlsParams,
                        null);
            }
        } else {
            // Create a default exception and throw it
            throw new EventManagerException("There was an error associating the event to incident" + mIncidentIdToAssociateID + ". Contact your system administrator for details.",
                    "oracle.sysman.core.event.ui.CoreEventUiMsg",
                    "ERR_ASSOC_INCIDENT_GENERIC",
                    nlsParams,
                    null);
        }
    }
    private String mReportedDate;

    /**
     * Sets empty collections and default values only; no event is loaded until an updateModel
     * overload runs.
     */
    public EventDetail() {
        updMgr = EventUpdateManager.getInstance();
        mEventSequenceID = "";
        mEventInstanceId = "";
        detail = null;
        mCustMgr = CustomizationManager.getInstance();
        mMatchedList = new ArrayList<CustomEntry>();
        nvDisplayList = new ArrayList<NameValueDisplay>();
        mGuidedRsln = null;
        mRegionMap = null;
        mRegionTF1 = DEFAULT_REGION_TF;
        mRegionTF2 = DEFAULT_REGION_TF;
        mRegionTF3 = DEFAULT_REGION_TF;
        mRegionTF4 = DEFAULT_REGION_TF;
        mRegionTF5 = DEFAULT_REGION_TF;
        mViewableResStates = new ArrayList<>();
        mAllPriorities = new ArrayList<>();
        mAllEscLevels = new ArrayList<>();

    }

    /**
     * Loads an event either as a sequence or as one instance at a reported time, depending on
     * mIdType, and first drops any cached reevaluation link so getCanReeval recomputes it for the
     * new event. A null or empty id changes nothing else.
     */
    public void updateModel(String evtId,
                            String rptDateStr) {
                      
        reevalLinkInitialized = false;
        reevalLinkParams = null;
        canReeval = false;
                      
        if (evtId != null && !evtId.isEmpty()) {
            logDebug("mLastAction = " + mLastAction);
            // mIdType starts at 0, which is not ID_TYPE_SEQUENCE, so until an eight-argument call
            // sets it, ids are treated as instance ids.
            if (mIdType == ID_TYPE_SEQUENCE) {
                updateModel(evtId);
            } else {
                // The reported time must be epoch milliseconds as text, for example "86400000";
                // null or non-numeric text throws NumberFormatException.
                long rptDate = (long) new Long(rptDateStr);
                Date reportedDate = new Date(rptDate);

                mEventInstanceId = evtId;
                EventAccessManager evtAccMgr = EventAccessManager.getInstance();
                try {
                    // On success the sequence id is taken from the fetched instance and the
                    // private updateModel runs with populateDetail false, so the page shows this
                    // instance rather than the latest one of the sequence. A null result loads
                    // nothing further.
                    detail = evtAccMgr.getEventByInstanceId(mEventInstanceId, reportedDate);
                    if (detail != null) {
                        mEventSequenceID = detail.getSequenceID();
                        updateModel(mEventSequenceID, false);
                    }
                } catch (EventManagerException evtAccMgrException) {
                    logErr("Cannot get event details for event seq id " + mEventSequenceID, evtAccMgrException);
                }
            }

        }

    }

    /**
     * Chooses how issueId is read from the idType code. Null, empty or EVT: an instance id when
     * reportedDate is given, otherwise a sequence id. SEQ: a sequence id, with the reevaluation
     * cache reset here because the one-argument updateModel does not reset it. SEV: a severity id
     * that getEventIdAndRptDate resolves to an instance id and reported time. Any other code loads
     * nothing.
     */
    public void updateModel(String issueId, String reportedDate, String targetName, String targetType, String metric, 
                            String metricColumn, String keyValue, String idType) {
        if (idType == null || idType.isEmpty() || idType.equals(EVENT_INSTANCE_ID)) {
            if (reportedDate == null || reportedDate.isEmpty()) {
                mIdType = ID_TYPE_SEQUENCE;
            } else {
                mIdType = ID_TYPE_INSTANCE;
            }
            updateModel(issueId, reportedDate);
        } else {
            if (idType.equals(EVENT_SEQUENCE_ID)) {
                reevalLinkInitialized = false;
                reevalLinkParams = null;
                canReeval = false;
                updateModel(issueId);
                // Set after loading, so the call above does not depend on it; later two-argument
                // calls then treat ids as sequence ids.
                mIdType = ID_TYPE_SEQUENCE;
            } else {
                if (idType.equals(ALERT_SEVERITY_ID)) {
                    // Here the issueId passed is the severity id and we need to get the event instance
                    // id and reportted date.
                    mIdType = ID_TYPE_SEVERITY;
                    // With mIdType set to ID_TYPE_SEVERITY, the two-argument call below takes its
                    // instance branch, since only ID_TYPE_SEQUENCE selects the sequence path.
                    HashMap<String, String> evtDet = 
                        getEventIdAndRptDate(issueId, targetName, targetType, metric, metricColumn, keyValue);
                    String evtId = null;
                    String evtDt = null;
                    if (evtDet != null) {
                        evtId = evtDet.get(EVENT_ID);
                        evtDt = evtDet.get(EVENT_DATE);
                    }
                    // Nothing is loaded when the procedure found no event, so the previous state
                    // stays.
                    if ((evtId != null) && (evtDt != null)) {
                        // The resolved instance id replaces issueID in pageFlowScope before the
                        // event is loaded.
                        Map pageScopeMap = (Map) AdfUtil.resolveVariable("pageFlowScope");
                        pageScopeMap.put("issueID", evtId);
                        updateModel(evtId, evtDt);
                    }
                }
            }
        }
    }

    /**
     * Runs mgmt_severity_ui.get_event_details with the severity id converted by HEXTORAW and five
     * target and metric values, reading an event id and a timestamp from the two out parameters. A
     * map is returned only when both come back non-null, with the timestamp stored as epoch
     * milliseconds text so it can be passed straight to the two-argument updateModel. Any failure
     * is rethrown as an EMSystemException with SYSTEM_ERR_MSG.
     */
    private HashMap<String, String> getEventIdAndRptDate(String severityId, String targetName, String targetType, 
                                                         String metricName, String metricColumn, String keyValue) {
        HashMap<String, String> evtDet = null;
        Connection conn = null;
        OracleCallableStatement stmt = null;

        try {
            conn = EMExecutionContext.getExecutionContext().getConnection();
            String query = 
                "begin mgmt_severity_ui.get_event_details(HEXTORAW(?),?,?,?,?,?,?,?); end;";
            stmt = (OracleCallableStatement) conn.prepareCall(query);
            stmt.clearParameters();
            // The literal NO_VALUE stands for no severity id and is sent as SQL null.
            stmt.setString(1, severityId.equals("NO_VALUE")? null : severityId);
            stmt.setString(2, targetName);
            stmt.setString(3, targetType);
            stmt.setString(4, metricName);
            stmt.setString(5, metricColumn);
            stmt.setString(6, keyValue);

            stmt.registerOutParameter(7, Types.VARCHAR);
            stmt.registerOutParameter(8, Types.TIMESTAMP);

            stmt.execute();
            String evtId = stmt.getString(7);
            Timestamp evtDate = stmt.getTimestamp(8);
            if (evtId != null && evtDate != null) {
                evtDet = new HashMap<String, String>();
                evtDet.put(EVENT_ID, evtId);
                evtDet.put(EVENT_DATE, "" + evtDate.getTime());
            }
        } catch (Exception e) {
            throw new EMSystemException(MessageType.ERROR,
                                        new LocalizedMessage("oracle.sysman.core.event.ui.CoreEventUiMsg",
                                                             "SYSTEM_ERR_MSG"), null, e);

        } finally {
            JDBCUtil.close(stmt);
        }
        return evtDet;
    }

    /**
     * Counts target type rows whose me_class is SERVICE; only a count of exactly 1 yields true, so
     * an unknown type gives false. Query errors become an EMSystemException.
     */
    private boolean isServiceTarget(String targetType) {
        int ret = 0;
        Connection conn = null;
        PreparedStatement stmt = null;
        ResultSet rs = null;

        try {
            // Get db connecion
            conn = EMExecutionContext.getExecutionContext().getConnection();
            String query = 
                "select count(target_type) as is_service " + " from mgmt_target_types " + "where target_type = ? " +
                "  and me_class = 'SERVICE'";

            stmt = conn.prepareStatement(query);
            stmt.setString(1, targetType);
            rs = stmt.executeQuery();
            if (rs.next()) {
                ret = rs.getInt(rs.findColumn("is_service"));
            }
        } catch (Exception e) {
            // Wrap exception
            throw new EMSystemException(MessageType.ERROR,
                                        new LocalizedMessage("oracle.sysman.core.event.ui.CoreEventUiMsg",
                                                             "SYSTEM_ERR_MSG"), null, e);
        } finally {
            JDBCUtil.close(rs);
            JDBCUtil.close(stmt);
        }
        if (ret == 1) {
            return true;
        }
        return false;
    }

    /**
     * Fetches the latest event of the sequence; reevaluation state is not reset here.
     */
    public void updateModel(String evtSeqId) {
        updateModel(evtSeqId, true);
    }
    
    /**
     * Rebuilds the display fields for one sequence. init runs first, then the sequence id is
     * stored because the privilege checks read it; a null id returns right after init. When
     * populateDetail is false the event the caller already placed in detail is used instead of the
     * latest one. A repository error leaves mMessage null, which skips prepareDataForEdit at the
     * end.
     */
    private void updateModel(String evtSeqId, boolean populateDetail) {

        // Initialize everything
        init();

        mEventSequenceID = evtSeqId;

        EventAccessManager evtAccMgr = EventAccessManager.getInstance();

        if (mEventSequenceID == null) {
            return;
        }
        
        
        Connection conn = null;

        // The connection taken here is later handed to the source subtype label lookup; failure to
        // get one becomes an EMSystemException with CONNECTION_ERR.
        try {
            conn = EMExecutionContext.getExecutionContext().getConnection();
        } catch (SQLException sqlException) {
            throw new EMSystemException(MessageType.ERROR,
                                        new LocalizedMessage("oracle.sysman.core.event.ui.CoreEventUiMsg",
                                                             "CONNECTION_ERR"), null, sqlException);
        }

        try {
            mShowGeneralTab = true;
            if (populateDetail) {
                detail = evtAccMgr.getLatestEventForSequence(mEventSequenceID, 0, null);
            }
            // No event for the id: the failure is logged and the sequence id set to null, so later
            // privilege checks and update calls see no event.
            if (detail == null) {
                logErr("Repository returns no event details for event seq id " + mEventSequenceID, null);
                mEventSequenceID = null;
            } else {
                if(detail.getCurrentEventID() == null){
                    // A null current event id marks an event that has not been processed
                    mProcessedEvent = false;
                }else{
                    mProcessedEvent = true;
                }
                // All labels and dates below are localized for the client locale.
                Locale locale = NLSUtil.getClientLocale();

                // Both checks read mEventSequenceID, which is why it was assigned before the event
                // was fetched.
                computeHasViewPrivilege();
                computeHasManagePrivilege();

                checkOpenState();
                setOpen(detail.getOpen());
                mMessage = detail.getMsg().getLocalizedMessage(locale);
                mSeverityLabel = detail.getSeverityCode().getLocalizedLabel(locale);
                mEventClass = MetadataUtil.getEventClassLabel(detail.getEventClass());
                mEventCategory = MetadataUtil.getLabelForCategories(detail.getEventCategories());
                
                // The display time zone is stored before the dates are formatted and before
                // setLastComment, which passes it to MetadataUtil.
                this.mDisplayTZ = detail.getDisplayTZ();
                Date createDate = detail.getEventCreationDate();
                Date reportedDate = detail.getReportedDate();
                
               
                
                // Viewing an instance other than the current one of the sequence
                if (mEventInstanceId != null && !mEventInstanceId.isEmpty() &&
                    !mEventInstanceId.equals(detail.getCurrentEventID())) {
                    mOlderEventInstance = true;
                }

                // Creation, reported and sequence start dates are kept as formatted strings; the
                // raw dates remain available from the event.
                mCreatedOn = getFormattedDate(createDate, locale);
                mReportedDate = getFormattedDate(reportedDate, locale);
                mSeqStartDateFormatted = getFormattedDate(detail.getSeqCreationDate(), locale);

                // Flags a gap of more than five minutes either way between creation and reported
                // times.
                computeCreationTimeFarFromReportedTime(createDate, reportedDate);
                // Stores the creation time as epoch milliseconds text; addReevalLink later sends
                // this value as reportedDateInLong.
                setReportedDateInLong("" + createDate.getTime());
                mLastUpdatedOn = getFormattedDate(detail.getLastUpdatedDate(), locale);
                mIncidentId = detail.getIncidentID();
                mIncidentNum = "" + detail.getIncidentNum();
                mEventName = detail.getEventName();
                this.mLastUpdatedDate = detail.getLastUpdatedDate();
                setClearSpecifiedDate(detail.getClosedDate());
                setClosedDate(detail.getClosedDate());
                // Occurrence dates are formatted only for repeated events; with a count of 1 the
                // two fields are not touched.
                mEventTotalOccurrenceCount = detail.getTotalDuplicateCount();
                if (mEventTotalOccurrenceCount > 1) {
                    mEventFirstEvtOccurredDate = getFormattedDate(detail.getFirstEvtOccurredDate(), locale);
                    mEventLastEvtOccurredDate = getFormattedDate(detail.getLastEvtOccurredDate(), locale);
                }
                
                mRcaImpactsPending = false;
                mRcaCausesPending = false;
                // Pending root cause analysis: a next analysis time still in the future yields a
                // message with the minutes left, one for impacts and one for causes.
                Date rcaCADate = detail.getNextCausalAnalysisDate();
                Date rcaSADate = detail.getNextSymptomAnalysisDate();
                if (rcaCADate != null || rcaSADate != null) {
                    // Date values are instants, so the UTC calendar only supplies the current
                    // time; the comparison does not depend on the zone.
                    Calendar cal = 
                        Calendar.getInstance(TimeZone.getTimeZone("UTC"), NLSUtil.getClientLocale());
                    Date currDate = cal.getTime();

                    if (rcaCADate != null && rcaCADate.after(currDate)) {
                        // The remaining time is rounded up to whole minutes, e.g. 90 s gives 1 min
                        // + 1 = "2". A remainder of 1 s or more adds a minute, so exactly 120 s
                        // shows 2.
                        long delta = rcaCADate.getTime() - currDate.getTime();
                        long mins = TimeUnit.MILLISECONDS.toMinutes(delta);
                        long secs = TimeUnit.MILLISECONDS.toSeconds(delta) % 60;
                        String pendingTime = Long.toString(mins + (secs > 0 ? 1 : 0));
                        mRcaImpactsPending = true;
                        mRcaImpactsPendingMessage =
                                RulesUtil.getLocalizedMsg("RCA_IMPACTS_PENDING_MSG", new String[] { pendingTime });

                    }

                    // Same rounding as above, for the causes side.
                    if (rcaSADate != null && rcaSADate.after(currDate)) {
                        long delta = rcaSADate.getTime() - currDate.getTime();
                        long mins = TimeUnit.MILLISECONDS.toMinutes(delta);
                        long secs = TimeUnit.MILLISECONDS.toSeconds(delta) % 60;
                        String pendingTime = Long.toString(mins + (secs > 0 ? 1 : 0));
                        String rcaMsgNlsid = null;

                        Integer rcaStateSymptom = detail.getIntSymptom();
                        // A symptom flag of exactly 0 picks the no-longer-symptom wording; null or
                        // any other value picks the general pending message.
                        if (rcaStateSymptom != null && rcaStateSymptom.equals(0)) {
                            rcaMsgNlsid = "RCA_CAUSES_NO_LONGER_SYMPTOM_PENDING_MSG";
                        } else {
                            rcaMsgNlsid = "RCA_CAUSES_PENDING_MSG";
                        }

                        mRcaCausesPending = true;
                        mRcaCausesPendingMessage = RulesUtil.getLocalizedMsg(rcaMsgNlsid, new String[] { pendingTime });
                    }


                }
                
                // Last comments
                setLastComment(locale);
                // With a related target the target fields are filled, all associated entities may
                // be viewed and isServiceTarget runs one query. Without a target the target fields
                // are cleared but target info stays displayed. With no source at all both the
                // source and the target sections are hidden.
                EventSource src = detail.getSourceInfo();
                if (src != null) {
                    TargetInfo tgt = src.getRelatedTargetInfo();
                    if (tgt != null) {
                        mHasTarget = true;
                        mTargetName = tgt.getTargetName();
                        mTargetType = tgt.getTargetType();
                        mTargetTypeLabel = tgt.getTargetTypeLabel(locale);
                        // Undefer the target info
                        setDisplayTargetInfo(true);
                        setCanViewAllAssocEntities(true);
                        mServiceTarget = isServiceTarget(mTargetType);
                    } else {
                        mHasTarget = false;
                        mTargetName = null;
                        mTargetType = null;
                        mTargetTypeLabel = null;
                        setDisplayTargetInfo(true);
                        setCanViewAllAssocEntities(false);
                    }
                    mEventSourceName = src.getObjName();
                    mEventSourceOwner = src.getObjOwner();
                    mEventSourceSubType = src.getSourceObjSubTypeLabel(conn, locale);
                    mEventSourceType = src.getSourceObjType();
                    mEventSourceTypeLabel = src.getSourceObjTypeLabel(locale);
                    // For a source whose type is TARGET only the separate source section is
                    // hidden; target display stays on.
                    if ("TARGET".equals(mEventSourceType)) {
                        setDisplaySource(false);
                    }
                } else {
                    setDisplaySource(false);
                    setDisplayTargetInfo(false);
                }
                // Remove any data from the last view
                setDisplayMultipleSourceInfo(false);
                setDisplayMultipleTargetInfo(false);

                // Get the list of matched customization entries
                mMatchedList = mCustMgr.getMatchedCustomEntries(detail);

                // Get details about the console
                nvDisplayList = mCustMgr.getDetails(mMatchedList, detail);

                // Now, get the actual guided resolution
                mGuidedRsln = mCustMgr.getGuidedRsln(mMatchedList, detail);
                // getGuidedRsln must return an object here, as its search pattern and
                // recommendation are read without a null check.
                setActualSearchPhrase (mGuidedRsln.getSearchPattern());
                // Must run after the target fields are set, because the help id is built from
                // mTargetType and the reevaluation metric choice depends on it.
                addHelpID();
                // Runs after mGuidedRsln is assigned because it appends to that object's
                // diagnostic link list.
                addDiagLinksForTargetBasedEvents();
                // Getting the list of regions

                List<Region> displayedRegions =
                    mCustMgr.getRegions(mMatchedList, detail);
                // Set the regions
                setRegions(displayedRegions);
                // The recommendation is evaluated against the loaded event; a missing label or one
                // with no localized text hides the recommendation.
                Label recoLabel = mGuidedRsln.getRecommendation(detail);
                if (recoLabel != null && recoLabel.getLocalizedDisplay() != null) {
                    mRecoText = recoLabel.getLocalizedDisplay();
                    mShowReco = true;
                } else {
                    mRecoText = null;
                    mShowReco = false;

                }
                
                // Copies the event's CA job flag, then queries whether the corrective action
                // library has a job for this event class and target type.
                mHasCAJob= detail.hasCAJob();
                calculateCaAvailable();
           }
        } catch (EventManagerException evtAccMgrException) {
            // Clearing the message makes the final check skip prepareDataForEdit for an event that
            // failed to load.
            mMessage = null;

            logErr("Cannot get event details for event seq id " + mEventSequenceID, evtAccMgrException);

        }

        // prepareDataForEdit runs only after a load that set a message.
        if (mMessage != null) {
            prepareDataForEdit();
        }

    }

    public String getEventSequenceID() {
        return mEventSequenceID;
    }

    @Override
    public String getLastComment() {
        return mLastComment;
    }

    /**
     * Maps the severity code's internal value to an image through MetadataUtil; requires a loaded
     * event.
     */
    @Override
    public String getSeverityImage() {
        int intSev = detail.getSeverityCode().getInternalValue();
        return MetadataUtil.getSeverityImage(intSev);
    }

    /**
     * Builds the last comment from the latest annotation: none, or one without a localized
     * message, gives null; otherwise MetadataUtil combines text, author, date, locale and the
     * display time zone set earlier in updateModel.
     */
    private void setLastComment(Locale locale) {
        String comment = null;
        Annotation annot = detail.getLatestAnnotation();
        if (annot == null) {
            mLastComment = null;
            return;
        }
        String localizedMsg = annot.getLocalizedMsg(locale);
        if (localizedMsg == null || localizedMsg.length() == 0) {
            mLastComment = null;
            return;
        }
        String commenter = annot.getAnnotatedBy();
        Date annotDate = annot.getAnnotationDate();
        comment = MetadataUtil.getLastComment(localizedMsg, commenter, annotDate, locale, mDisplayTZ);
        mLastComment = comment;
    }

    /**
     * Both flags read false when no event is loaded.
     */
    public boolean isSymptom() {
        return detail != null ? detail.getSymptom() : false;
    }

    public boolean isRootCause() {
        return detail != null ? detail.getRootCause() : false;
    }
    
    /**
     * Pending flags and localized messages for root cause analysis, set by updateModel from the
     * event's next analysis dates.
     */
    private boolean mRcaImpactsPending;
    public boolean isRcaImpactsPending() {
        return mRcaImpactsPending;
    }
    
    private String mRcaImpactsPendingMessage;
    public String getRcaImpactsPendingMessage() {
        return mRcaImpactsPendingMessage;
    }
    
    private boolean mRcaCausesPending;
    public boolean isRcaCausesPending() {
        return mRcaCausesPending;
    }
    
    private String mRcaCausesPendingMessage;
    public String getRcaCausesPendingMessage() {
        return mRcaCausesPendingMessage;
    }
    
    /**
     * Result of isServiceTarget for the related target; updateModel sets it only when the event
     * has a target.
     */
    private boolean mServiceTarget;
    public boolean isServiceTarget() {
        return mServiceTarget;
    }
    
    /**
     * Open, not ADR aware and not yet associated with an incident; an empty incident id counts as
     * not associated.
     */
    public boolean getCanUserCreateIncident() {
        if (detail == null || !detail.getOpen() || detail.getADRAware()) {
            return false;
        }
        String assocInc = detail.getIncidentID();
        // Only allow to create incident if the event is not associated to an incident
        return (assocInc == null || assocInc.isEmpty());
    }

    /**
     * Tooltips are checked in order, so a missing manage privilege wins over the blackout message;
     * getTargetInBlackout queries the repository on each call.
     */
    public String getCreateIncidentTooltip() {
        if (!getHasManageEventPriv()) {
            return RulesUtil.getLocalizedMsg("NO_MANAGE_PRIV");
        }
        if (getTargetInBlackout()) {
            return RulesUtil.getLocalizedMsg("CREATE_INC_BLACKOUT_TIP");
        }
        return RulesUtil.getLocalizedMsg("CREATE_INC_WITH_ELLIPSIS");
    }

    /**
     * Same rule as getCanUserCreateIncident.
     */
    public boolean getCanUserAssociateWithAnIncident() {
       if (detail == null || !detail.getOpen() || detail.getADRAware()) {
        return false;
       }
        String assocInc = detail.getIncidentID();
        // Only allow to assocaite if the event is not associated to an incident
        return (assocInc == null || assocInc.isEmpty());
    }

    /**
     * Same order as the create tooltip, with the associate message keys.
     */
    public String getAssociateWithAnIncidentTooltip() {
        if (!getHasManageEventPriv()) {
            return RulesUtil.getLocalizedMsg("NO_MANAGE_PRIV");
        }
        if (getTargetInBlackout()) {
            return RulesUtil.getLocalizedMsg("ASSOC_TO_INC_BLACKOUT_TIP");
        }
        return RulesUtil.getLocalizedMsg("ASSOC_TO_INC_WITH_ELLIPSIS");
    }

    public void setIncidentIdToAssociate(String mIncidentIdToAssociate) {
        this.mIncidentIdToAssociateID = mIncidentIdToAssociate;
    }

    public String getIncidentIdToAssociate() {
        return mIncidentIdToAssociateID;
    }

    public void setIncidentCreatedSummary(String mIncidentCreatedSummary) {
        this.mIncidentCreatedSummary = mIncidentCreatedSummary;
    }

    /**
     * A null or empty summary is replaced by the event message and kept, so the dialog starts with
     * the message as its text.
     */
    public String getIncidentCreatedSummary() {
        if (mIncidentCreatedSummary == null || mIncidentCreatedSummary.isEmpty()) {
            mIncidentCreatedSummary = getMessage();
        }
        return mIncidentCreatedSummary;
    }

    public void setIncidentCreatedEscLevel(String mIncidentCreatedEscLevel) {
        this.mIncidentCreatedEscLevel = mIncidentCreatedEscLevel;
    }

    /**
     * Null is replaced by "0" and stored, which createIncident then parses as escalation 0.
     */
    public String getIncidentCreatedEscLevel() {
        if (mIncidentCreatedEscLevel == null) {
            mIncidentCreatedEscLevel = "0";
        }
        return mIncidentCreatedEscLevel;
    }

    public void setIncidentCreatedPriority(String mIncidentCreatedPriority) {
        this.mIncidentCreatedPriority = mIncidentCreatedPriority;
    }

    /**
     * Same default as the escalation level, here fed to the priority code lookup.
     */
    public String getIncidentCreatedPriority() {
        if (mIncidentCreatedPriority == null) {
            mIncidentCreatedPriority = "0";
        }
        return mIncidentCreatedPriority;
    }

    public void setIncidentCreatedAssignedTo(String mIncidentCreatedAssignedTo) {
        this.mIncidentCreatedAssignedTo = mIncidentCreatedAssignedTo;
    }

    public String getIncidentCreatedAssignedTo() {
        return mIncidentCreatedAssignedTo;
    }
    /**
     * Cached reevaluation state: reevalLinkInitialized tells the two reevaluation getters whether
     * addReevalLink has already run, and the two-argument updateModel and the SEQ branch of the
     * eight-argument one clear all three values.
     */
    private HashMap<String, String> reevalLinkParams;
    private boolean canReeval= false;
    private boolean legacyReeval = false;
    private boolean reevalLinkInitialized= false;


    /**
     * Only to be used for edit
     */
    @Override
    public void prepareDataForEdit() {
        super.prepareDataForEdit();
    }

    /**
     * Fetches the incident the user typed in order to fill the dialog summary; nothing happens
     * when no number has been entered. An unknown or ADR aware incident throws
     * EventManagerException, and a non-numeric number rethrows NumberFormatException.
     */
    public void prepareDataForAssocToInc() throws EventManagerException, NumberFormatException {
        if (mIncidentIdToAssociateID == null) {
            // Nothing to do
            return;
        }
        try {
            long longIncId = Integer.parseInt(mIncidentIdToAssociateID);

            IncidentImpl assocInc =
                EventAccessManager.getInstance().getIncidentDetailsByIncNumber(longIncId);

            if (assocInc == null) {
                throw new EventManagerException("There was an error associating the event to incident" + mIncidentIdToAssociateID + ". Contact your system administrator for details.",
                        "oracle.sysman.core.event.ui.CoreEventUiMsg",
                        "ERR_ASSOC_INCIDENT_GENERIC",
                        new String[]{mIncidentIdToAssociateID},
                        null);
            }

            if(assocInc.isADRAware()){
                String defMsg = "Events cannot be manually added or removed from diagnostic incidents, such as Incident " + mIncidentIdToAssociateID +". You may try adding this event to a different incident.";
                throw new EventManagerException(defMsg,
                                                "oracle.sysman.core.event.ui.CoreEventUiMsg",
                                                "ERR_ASSOC_INCIDENT_ADR",
                                                new String[]{mIncidentIdToAssociateID},
                                                null);
            }

            // This summary later also decides, in assocToInc, whether the target counts as a
            // grouped incident.
            mIncidentIdToAssociateSummary = assocInc.getSummaryInfo().getMessage();
            mIncidentIdToAssociateHasError = false;

        } catch (EventManagerException eme) {
            // On failure the error flag and instruction text are set for the dialog before the
            // exception is rethrown, so the calling command still fails.
            mLogger.severe("Error associating event to incident " + mIncidentIdToAssociateID, eme);
            mIncidentIdToAssociateHasError = true;
            mIncidentIdToAssociateInstruction = eme.getLocalizedMessage();
            // Rethrow to let go of the command
            throw eme;
        } catch (NumberFormatException nfe) {
            mLogger.severe("Unexpected number format while retrieving details for" +
                           "incident " + mIncidentIdToAssociateID, nfe);
            mIncidentIdToAssociateHasError = true;
            // Parse failures get fixed English text rather than a localized message.
            mIncidentIdToAssociateInstruction = "Invalid incident ID";
            throw nfe;
        }
    }

    public String getIncidentIdToAssociateSummary() {
        if (mIncidentIdToAssociateSummary == null) {
            // Need to get the summary

        }
        return mIncidentIdToAssociateSummary;
    }

    public String getIncidentIdToAssociateMsg() {
        return mIncidentIdToAssociateInstruction;
    }

    public boolean isIncidentIdToAssociateHasError() {
        return mIncidentIdToAssociateHasError;
    }

    public void setIncidentIdToAssociateSummary(String mIncidentIdToAssociateSummary) {
        this.mIncidentIdToAssociateSummary = mIncidentIdToAssociateSummary;
    }

    public String getIncidentNum() {
        return mIncidentNum;
    }
    
    /**
     * True only when a source exists and names a related target; false when no event is loaded.
     */
    public boolean isTargetBasedEvent() {
        boolean isTgtBased = false;
        if (detail != null && detail.getSourceInfo() != null) {
            EventSource src = detail.getSourceInfo();
            TargetInfo tgt = src.getRelatedTargetInfo();
            if (tgt == null) {
                isTgtBased = false;
            } else {
                isTgtBased = true;
            }
        } else {
            isTgtBased = false;
        }
        return isTgtBased;
    }
    
    private ArrayList<Object[]> m_formattedChartData;
    private List<StateChange> m_stateChanges;
    private List<StateChange> m_availStateChanges;
    private StateAttributes m_stateAttrs;
    private StateAttributes m_availStateAttrs;
    /**
     * Lazily built by getRelatedCharts, together with the related targets and the configuration
     * change dates; null until then.
     */
    private List<EventChart> mRelatedCharts;
    private List<RelatedTarget> mRelatedTargets;
    private String mConfigChangesStartDate;
    private String mConfigChangesEndDate;
    /**
     * Chart for this event, built by getEvChart.
     */
    private EventChart mEvChart;
    private static String[] StateColorChipFileNames = new String[7];
    /**
     * Set by checkAndSetTimePeriod when the selector range differs from the one the charts were
     * built for, and cleared once the matching chart data has been reset.
     */
    private boolean mFetchRelatedCharts;
    private boolean mFetchSourceChart;
    /**
     * Window shared by both chart kinds and by getViewConfigParams.
     */
    private Date mStartDate;
    private Date mEndDate;
        // mHelpID is used in the customizations to get hold of the proper syntax link from the help file
    private String mHelpID;
    // set for metric alerts that are neither ADR aware nor metric extensions
    private boolean mShowHelpID;

    /**
     * Events supply no resolution state label, so this override returns null.
     */
    @Override
    public String getResolutionStateLocalizedLabel() {
        return null;
    }

    public String getHelpID() {
        return mHelpID;
    }

    public boolean isShowHelpID() {
        return mShowHelpID;
    }

    /**
     * Only metric_alert events get a help id, of the form type_metricgroup_column in lower case,
     * and only when the event is not ADR aware and not a metric extension. For example type host,
     * group Load and column cpuUtil give host_load_cpuutil. The same attributes, plus coll_name,
     * record the metric that addReevalLink later checks; non-host target availability events use
     * the Response metric instead.
     */
    private void addHelpID() {
        String evtClass = detail.getEventClass();
        mHelpID = null;
        mShowHelpID = false;
        if (evtClass == null) {
            return;
        }
        if (evtClass.equals("metric_alert")) {
            String metric = null;
            String metricColumn = null;
            Map<String, AttributeValue> metricAttrs = (Map<String, AttributeValue>) detail.getClassSpecificAttribs();
            if (metricAttrs != null) {
                Object oMetName = metricAttrs.get("metric_group");
                Object oMetCol = metricAttrs.get("metric_column");
                Object oMetExtn = metricAttrs.get("is_metric_extension");
                Object oCollName = metricAttrs.get("coll_name");
                boolean isExtn = false;
                try{
                    if( oMetExtn != null ){
                        AttributeValue attrMetExtn = (AttributeValue) oMetExtn;
                        // The extension flag is 1 for an extension; a SQLException is logged and
                        // the event is treated as not an extension.
                        isExtn = attrMetExtn.getNumericValue().intValue() == 1;
                    }
                } catch(SQLException sqlex){
                    mLogger.warning("Error retrieving metric alert " + " attributes during customization for help link", sqlex);
                }
                if (oMetName != null) {
                    AttributeValue attrMetName = (AttributeValue) oMetName;
                    metric = attrMetName.getStringValue();
                    if (oMetCol != null) {
                        AttributeValue attrMetCol = (AttributeValue) oMetCol;
                        metricColumn = attrMetCol.getStringValue();
                        if( !detail.getADRAware() && !isExtn ){
                            mHelpID = mTargetType + "_" + metric + "_" + metricColumn;
                            mHelpID = mHelpID.toLowerCase(Locale.US);
                            mShowHelpID = true;
                        } else {
                            mHelpID = null;
                            mShowHelpID = false;
                        }
                        // Without coll_name no reevaluation metric is recorded here.
                        if( oCollName != null ){
                            AttributeValue attrCollName = (AttributeValue) oCollName;
                            String collName = attrCollName.getStringValue();
                            setReevalLinkData(metric, metricColumn, collName);
                        }
                    }
                }
            }
        } else {
                // Target availability events of non-host targets reevaluate the Response metric
                if( !"host".equalsIgnoreCase(mTargetType) && "target_availability".equalsIgnoreCase(evtClass) ){
                    setReevalLinkData("Response", "Status", "Response");
                }
                
        } 
    }

    /**
     * For events with a related target, builds links for topology, configuration history and
     * target configuration; only topology and configuration history are appended, and only for
     * non-ADR target availability events. The history window runs from seven days before the
     * reported date up to the reported date, both formatted for the URL.
     */
    private void addDiagLinksForTargetBasedEvents() {
        if (!isTargetBasedEvent()) {
            return;
        }
        TargetInfo tgt = detail.getSourceInfo().getRelatedTargetInfo();
        String rb = "oracle.sysman.core.event.ui.CoreEventUiMsg";

        //Topology
        Label lblTopo= new DefaultLabel("View topology", "VIEW_TOPOLOGY", rb);
        String pageType = "sdk-core-ecm-topo-topology";
        HashMap<String, String> params= new HashMap<String, String>();
        params.put("target", tgt.getTargetName());
        params.put("type", tgt.getTargetType());
        params.put("graphName", "_uses");
        URLLink linkTopo= new URLLink(pageType, params);
        EventLink linkTopology = new EventLink(lblTopo, linkTopo, "_diagLinkTgtBasedTopology");

        // Configuration History
        Label lblConfigHist= new DefaultLabel("View recent configuration history", "VIEW_RECENT_CONFIG_CHG", rb);
        String pageTypeConfigHist = "sdk-core-ecm-history-configHistory";
        Date creationDate = detail.getReportedDate();
        String endDate= getFormattedDateForConfigHistory(creationDate);
        Calendar cal= Calendar.getInstance(NLSUtil.getClientLocale());
        cal.setTime(creationDate);
        // Seven days back in the client locale's calendar.
        cal.add(Calendar.DAY_OF_MONTH, -7);
        String startDate= getFormattedDateForConfigHistory(cal.getTime());
        HashMap<String, String> paramsConfigHist= new HashMap<String, String>();
        paramsConfigHist.put("target", tgt.getTargetName());
        paramsConfigHist.put("type", tgt.getTargetType());
        paramsConfigHist.put("dateBefore", endDate);
        paramsConfigHist.put("dateAfter", startDate);
        URLLink urlLinkConfigHist= new URLLink(pageTypeConfigHist, paramsConfigHist);
        EventLink linkConfigHist = new EventLink(lblConfigHist, urlLinkConfigHist, "_diagLinkTgtBasedConfigHist"); 

        // tgt Config
        Label lblTgtConfig= new DefaultLabel("View target configuration", "VIEW_TARGET_CONFIG", rb);
        String pageTypeTgtConfig = "sdk-core-ecm-browser-instancebrowser";
        HashMap<String, String> paramsTgtConfig= new HashMap<String, String>();
        paramsTgtConfig.put("target", tgt.getTargetName());
        paramsTgtConfig.put("type", tgt.getTargetType());
        URLLink urlLinkTgtConfig= new URLLink(pageTypeTgtConfig, paramsTgtConfig);
        EventLink linkTgtConfig= new EventLink(lblTgtConfig, urlLinkTgtConfig, "_diagLinkTgtConfig");
        // Topology and configuration history links are added only for non-ADR target availability events
        if(!detail.getADRAware() && isTargetAvailability()) {
            mGuidedRsln.getAddedDiagLinks().add(linkTopology);
            mGuidedRsln.getAddedDiagLinks().add(linkConfigHist);
        }
    }
    
     /**
      * Uses the chart window from checkAndSetTimePeriod, so the dates match what the charts show;
      * mStartDate and mEndDate are null before a chart has been built.
      */
     public HashMap getViewConfigParams(){
                // Configuration History
        HashMap<String, String> paramsConfigHist= new HashMap<String, String>();
        paramsConfigHist.put("target", getTargetName());
        paramsConfigHist.put("type", getTargetType());
        paramsConfigHist.put("dateBefore", getFormattedDateForConfigHistory(mEndDate));
        paramsConfigHist.put("dateAfter", getFormattedDateForConfigHistory(mStartDate));
        return paramsConfigHist;   
     }
     
     /**
      * Formats with a fixed day-month-year pattern that uses dashes in both the date and the time
      * part.
      */
     private String getFormattedDateForConfigHistory(Date date) {
        // We need to follow the url format option of US locale
        return ConsoleUtil.formatDate("dd-MM-yyyy HH-mm-ss", date);
    }
    /**
     * Occurrence summary from updateModel; the two dates are filled only when the total count is
     * above one.
     */
    private String mEventFirstEvtOccurredDate;
    private String mEventLastEvtOccurredDate;
    private int mEventTotalOccurrenceCount;

    public String getFirstEvtOccurredDate() {
        return mEventFirstEvtOccurredDate;
    }

    public String getLastEvtOccurredDate() {
        return mEventLastEvtOccurredDate;
    }

    public int getTotalOccurrenceCount() {
        return mEventTotalOccurrenceCount;
    }

    /**
     * Grants view when the user holds MANAGE_EVENT on the sequence; without a sequence id it logs
     * and denies.
     */
    @Override
    protected void computeHasViewPrivilege() {
        if (mEventSequenceID == null) {
            mLogger.severe("This should never happen. Privilege check always happens in context of an event.", new Object[]{});
            mHasViewPrivilege = false;
        } else {
            EventPermission perm = new EventPermission(mEventSequenceID, "MANAGE_EVENT");
            mHasViewPrivilege = EMSecurityContext.getSecurityContext().getEMAuthzService().checkEMPermission(perm);
        }

    }

    /**
     * Same permission check, stored as the manage privilege that the tooltips and addReevalLink
     * read.
     */
    @Override
    protected void computeHasManagePrivilege() {
        if (mEventSequenceID == null) {
            mLogger.severe("This should never happen. Privilege check always happens in contect of an event.", new Object[]{});
            mHasManagePrivilege = false;
        } else {
            EventPermission perm = new EventPermission(mEventSequenceID, "MANAGE_EVENT");
            mHasManagePrivilege = EMSecurityContext.getSecurityContext().getEMAuthzService().checkEMPermission(perm);
        }

    }

    public boolean getHasManageEventPriv() {
        return mHasManagePrivilege;
    }

    public boolean getHasViewEventPriv() {
        return mHasViewPrivilege;
    }

    public String getEventInstanceId() {
        return mEventInstanceId;
    }

    /**
     * Requires a loaded event.
     */
    public String getEventID() {
        return detail.getEventID();
    }

    /**
     * Caches the runbook sessions after the first fetch that returns something; while the feature
     * is disabled, or while fetches return null, each call checks again. The REST query filters by
     * the events context and this event's id.
     */
    @Override
    public RunbookSessionCollection getRunbookSessionCollection() {
        if( null != runbookSessionCollection ) return runbookSessionCollection; 
        if( mRunbookFeatureEnabled ) {
            MultivaluedMap<String, String> queryParams = new MultivaluedMapImpl();
            queryParams.add("contextType", "events");
            queryParams.add("contextId", this.getEventID());
            runbookSessionCollection = rbkRestClient.getRunbookSessions(queryParams);
        }
        return runbookSessionCollection;
    }

    /**
     * Returns "" when the table is null or lacks the key, otherwise the value's toString.
     */
    private String getValue(String key, Hashtable ht) {
        String value = "";
        if (ht != null) {
            Object obj = ht.get(key);
            if (obj == null) {
                value = "";
            } else {
                value = obj.toString();
            }
        }
        return value;

    }

    /**
     * Formats every entry as [key=value], walking the keys and values enumerations side by side.
     */
    private String getAllValuesOfHashtable(Hashtable ht) {
        StringBuffer sb = new StringBuffer();
        Enumeration elem = ht.elements();
        Enumeration keys = ht.keys();
        while (keys.hasMoreElements()) {
            sb.append("[" + keys.nextElement() + "=");
            sb.append(elem.nextElement() + "]");
        }
        return sb.toString();
    }
    /**
     * Metric, column and collection name recorded by addHelpID and passed to addReevalLink on the
     * first read of the reevaluation getters.
     */
    private String mReevalLinkMetric="";
    private String mReevalLinkMetricCollum="";
    private String mReevalLinkCollName="";
    
    private void setReevalLinkData(String metric, String metricColumn, String collName) {
        mReevalLinkMetric = metric; 
        mReevalLinkMetricCollum = metricColumn; 
        mReevalLinkCollName = collName;    
    }
    
    /**
     * Builds the URL parameters for reevaluating the metric behind the event and decides
     * canReeval. It returns early, without marking the link initialized, when the target name or
     * type is empty, so each getter call tries again. Only auto-closing events get parameters; for
     * others the parameters are null and canReeval false. Failed metric lookups are logged, and
     * past the target check the result is limited by the manage privilege.
     */
    private void addReevalLink(String metric, String metricColumn, String metricCollectionName){

        if (RulesUtil.isEmpty(mTargetName) || RulesUtil.isEmpty(mTargetType)) {
            return;
        }
        reevalLinkParams= new HashMap<String,String>();
    
        Map<String, AttributeValue> metricAttrs = (Map<String, AttributeValue>)detail.getClassSpecificAttribs();    
        Object oMetKeyVal = metricAttrs.get("key_value");
        String keyValue = "";
        if(oMetKeyVal != null){
            AttributeValue attrKeyVal = (AttributeValue) oMetKeyVal;
            keyValue = attrKeyVal.getStringValue();
        }
        
        String canReevalStr = "FALSE";
        String reevalDest = null;
        Hashtable onDemandDetails = new Hashtable();
        int collType = -1;
              
              logDebug("before getOnDemandMetricDetails");
              Connection conn = null; 
              try {
                  
                  conn = EMExecutionContext.getExecutionContext().getConnection();    
                  
                  // On-demand details come from the metric collection layer for this exact target,
                  // metric, column and key value.
                  onDemandDetails = MetricCollection.getOnDemandMetricDetails(conn, mTargetType, mTargetName, metric, 
                                                                          null, metricColumn,      keyValue);
                   String numOccFromRepos = "0";
                  
                  // Auto-closing events only; all others take the else branch below.
                  if(detail.getAutoClose()) {
                   if (onDemandDetails != null){
                        canReevalStr = getValue(MetricCollection.CAN_SUPPORT_ONDEMAND_COLLECTION, onDemandDetails);
                                        
                        // Occurrence count from the metric thresholds view object, passed on as
                        // numOccurences.
                        numOccFromRepos =  getMetricNumOfOccurrence(mTargetName,mTargetType,metric,metricColumn, keyValue) + ""; 
                            // metricType is parsed as an int collection type; text that is not a
                            // number throws and ends in the generic catch below.
                            Object obj = onDemandDetails.get("metricType");
                        if (obj != null){
                            String strCollType = obj.toString();
                            collType = Integer.parseInt(strCollType);
                        }
                    } //      end if onDemandDetails != null  
                              
                 //build url parameter          
                    reevalLinkParams.put("pageType", "byDay");
                    // Parameters identify the metric and the event, plus reportedDateInLong as
                    // stored by updateModel.
                    reevalLinkParams.put("target", mTargetName);
                    reevalLinkParams.put("type", mTargetType);
                    reevalLinkParams.put("metric", metric);
                    reevalLinkParams.put("metricColumn", metricColumn);
                    reevalLinkParams.put("keyValue", keyValue);
                    reevalLinkParams.put("agentType", "unknown");
                    reevalLinkParams.put("numOccurences", numOccFromRepos);
                    reevalLinkParams.put("collName", metricCollectionName);
                    reevalLinkParams.put("eventSeqId", detail.getSequenceID());
                    reevalLinkParams.put("eventInstanceId", detail.getEventID());
                    reevalLinkParams.put("selectedIssueID", detail.getSequenceID());
                    reevalLinkParams.put("selectedIssueType", "EVENT");
                    reevalLinkParams.put("issueID", detail.getEventID());
                    reevalLinkParams.put("issueType", "EVENT");
                    reevalLinkParams.put("reportedDateInLong", getReportedDateInLong());

                    reevalLinkParams.put("pageType", "byDay");
                    reevalLinkParams.put("target", mTargetName);
                    reevalLinkParams.put("type", mTargetType);
                    reevalLinkParams.put("metric", metric);
                    reevalLinkParams.put("metricColumn", metricColumn);
                    reevalLinkParams.put("keyValue", keyValue);
                    reevalLinkParams.put("agentType", "unknown");
                    reevalLinkParams.put("numOccurences", numOccFromRepos);
                    reevalLinkParams.put("collName", metricCollectionName);
                    reevalLinkParams.put("eventSeqId", detail.getSequenceID());
                    reevalLinkParams.put("eventInstanceId", detail.getEventID());
                    reevalLinkParams.put("selectedIssueID", detail.getSequenceID());
                    reevalLinkParams.put("selectedIssueType", "EVENT");
                    reevalLinkParams.put("issueID", detail.getEventID());
                    reevalLinkParams.put("issueType", "EVENT");
                    reevalLinkParams.put("reportedDateInLong", getReportedDateInLong());
                    // Parameters of the return page: the event instance id and the same
                    // reportedDateInLong.
                    HashMap incProp = new HashMap();
                    incProp.put("issueID", detail.getEventID());
                    incProp.put("reportedDateInLong", getReportedDateInLong());
                    
                     // Needs an active JSF request, since the return URL is generated against the
                     // current servlet request and context.
                     HttpServletRequest servletRequest = (HttpServletRequest)
                              FacesContext.getCurrentInstance().getExternalContext().getRequest();
                    ServletContext servletContext = servletRequest.getSession().getServletContext();
                    IntegrationManager im =
                        IntegrationManager.getInstance(servletContext);
                    URLGenerator urlGen =
                        im.getPageURLGenerator("sdk-core-event-console-detailEventInstance");
                   
                    // returnUrl points back to the detail page of this event instance.
                    reevalLinkParams.put("returnUrl", urlGen.getURL(servletContext,servletRequest,incProp));
                    
                    reevalDest = UIUtils.getReevalURL(reevalLinkParams);
                    // Any destination other than the reevalAlert page is the legacy page
                    if( reevalDest != null && ! reevalDest.startsWith("/em/console/monitoring/reevalAlert") ){
                        setLegacyReeval(true);
                    } else {
                        setLegacyReeval(false);
                    }
                    String lvid = AdfUtil.getLogicalViewId(); 
                    logDebug("logical = "+AdfUtil.getLogicalViewId());
                    logDebug("global = "+AdfUtil.getGlobalViewURL(lvid));
                    
                    // Starting rule: only on-demand or repository metrics whose support flag is
                    // exactly "true" can be reevaluated.
                    if( (collType == MetricCollection.ONDEMAND_METRIC || 
                         collType == MetricCollection.REPOSITORY_METRIC) 
                        && "true".equals(canReevalStr) ){
                        canReeval = true;    
                    }
 
                        // When a destination URL exists, a missing support flag or "false"
                        // overrides the rule above; when none exists canReeval is set to true
                        // regardless. For example, an on-demand metric with flag "true" and a
                        // destination stays true, while the same metric with flag "false" becomes
                        // false.
                        if(reevalDest != null ) {
                        Object oCanSupp = onDemandDetails.get(MetricCollection.CAN_SUPPORT_ONDEMAND_COLLECTION);
                        if (oCanSupp == null){
                            canReeval = false; 
                        } else {
                            String valCan = oCanSupp.toString();
                            canReevalStr = valCan;
                            String reasonStr = getValue(MetricCollection.CANT_COLLECT_REASON,onDemandDetails); 
                            if ("false".equals(valCan)){
                                canReeval = false;
                            }   
                        }
                        }  else {
                            canReeval= true;
                        }
                        logDebug("canReevalStr = " + canReevalStr + "reevaluate URL = " + reevalDest);  
                  } else {
                      reevalLinkParams= null;
                      canReeval= false;
                  }
              } 
              catch (NoSuchMetricException nsme) {
                  logDebug("Cannot collect metric by default :  targetType, targetName, metric : " 
                                  + mTargetType + ", " + mTargetName + ", " + metric);
              }
              catch (Exception sqle) {
                  logErr("Error getting on-demand details : " + " targetType = " + mTargetType + 
                                            " targetName = " + mTargetName + 
                                            " metric = " + metric + " : " + 
                                            sqle.getMessage(), sqle);
              } finally {
                  JDBCUtil.close(conn); 
              }
            
        // Whatever the branches decided, a user without the manage privilege cannot reevaluate.
        canReeval = canReeval && getHasManageEventPriv();
        
        // Marks the cache filled, so later getter calls return the stored values until updateModel
        // clears them.
        reevalLinkInitialized= true;
    } // end method
    
    
    /**
     * Events whose class-specific attributes have no metric_group never reevaluate; otherwise the
     * link is computed once and cached.
     */
    public boolean getCanReeval(){
        if (getMetricName() == null || getMetricName().isEmpty())
            return false;
        if(!reevalLinkInitialized){
            addReevalLink(mReevalLinkMetric, mReevalLinkMetricCollum,  mReevalLinkCollName);
        }
        return canReeval;
    }
    
    /**
     * Unlike getCanReeval, this does not check for a metric before computing the link; the result
     * is null for events that do not auto-close.
     */
    public HashMap<String,String> getReevalParams(){
        if(!reevalLinkInitialized){
            addReevalLink(mReevalLinkMetric, mReevalLinkMetricCollum,  mReevalLinkCollName);
        }
        return reevalLinkParams;
    }
    
 

    private boolean mOlderEventInstance = false;
    /**
     * Debug output at the finest level with a fixed prefix.
     */
    private void logDebug(String msg) {
        mLogger.finest("EVENT DETAIL: " + msg);
    }

    public void setLastAction(String val) {
        logDebug("setting mLastAction = " + val);
        mLastAction = val;
    }
    private boolean isCreationTimeFarFromReportedTime = false;

    /**
     * Within five minutes either way, inclusive, counts as near. For example a creation time
     * 300000 ms after the reported time is near, while 300001 ms is far.
     */
    private void computeCreationTimeFarFromReportedTime(Date createDate, Date reportedDate) {
        long createTS = createDate.getTime();
        long reportTS = reportedDate.getTime();
        long acceptableDiff = 5 * 60 * 1000; // 5 mins
        if ((createTS - reportTS) <= acceptableDiff && (reportTS - createTS) <= acceptableDiff) {
            isCreationTimeFarFromReportedTime = false;
        } else {
            isCreationTimeFarFromReportedTime = true;
        }
    }

    public boolean isIsCreationTimeFarFromReportedTime() {
        return isCreationTimeFarFromReportedTime;
    }

    /**
     * Builds the event's own chart once, choosing the data provider by event class: availability,
     * metric alert with group and column, or signature based. A metric alert with no class
     * attributes leaves the chart null, so the next call tries again. Later calls only reload data
     * when checkAndSetTimePeriod has found a new time range.
     */
    public EventChart getEvChart() {
        if (detail == null) {
            return null;
        }

        if (mEvChart == null) {
            checkAndSetTimePeriod();
            if (detail.getEventClass().equals("target_availability")) {
                mEvChart = 
                        new EventChart(getTargetName(), getTargetType(), "target_availability", mStartDate, 
                                       mEndDate, getEventSequenceID(), null);
            } 
            else if (detail.getEventClass().equals("metric_alert")) {
                Map<String, AttributeValue> attribs = (Map<String, AttributeValue>) detail.getClassSpecificAttribs();
                if(attribs != null && attribs.size() > 0 ){
                    AttributeValue metricName =  attribs.get("metric_group");
                    AttributeValue metricCol =  attribs.get("metric_column");
                    AttributeValue keyVal =  attribs.get("key_value");
                    String metricNameStringVal = null;
                    String metricColStringVal = null;
                    String keyValStringVal  = null;
                    
                    if(metricName != null){
                        metricNameStringVal = metricName.getStringValue();    
                    }
                    if(metricCol != null){
                        metricColStringVal = metricCol.getStringValue();    
                    }
                    if(keyVal != null){
                        keyValStringVal = keyVal.getStringValue();    
                    }
                    
                    // The metric constructor needs the group attribute and the column text;
                    // otherwise the signature-based constructor is used.
                    if( metricName != null && metricColStringVal != null ){
                        mEvChart =
                                new EventChart(getTargetName(), getTargetType(), metricNameStringVal, metricColStringVal, 
                                               keyValStringVal, detail.getSignatureID(), 
                                               "metric_alert", mStartDate, mEndDate, 
                                               getEventSequenceID(), null);
                    }
                    else {
                        // Event attribute values are not available, 
                        // so invoke the data provider which does not have the extra attributes
                        mEvChart =
                                new EventChart(getTargetName(), getTargetType(), detail.getSignatureID(), 
                                               detail.getEventClass(), mStartDate, mEndDate, getEventSequenceID(), 
                                               null);
                    }
                }
                
              
            } 
            else {
                mEvChart = 
                        new EventChart(getTargetName(), getTargetType(), detail.getSignatureID(), detail.getEventClass(), 
                                       mStartDate, mEndDate, getEventSequenceID(), null);
            }
            mFetchSourceChart = false;
            
        } else if (mFetchSourceChart) {
            resetEventChart(mEvChart, mStartDate, mEndDate);
            mFetchSourceChart = false;
        }
        return mEvChart;
    }

    /**
     * Loads related events, related targets and a configuration history window in one procedure
     * call on first read. Each related chart gets the current mEvChart as last argument, which is
     * null if getEvChart has not run yet. The list is assigned before the query, so after a
     * failure, wrapped in JboException, later calls return the partial list without querying
     * again. Later calls only reset chart data when the time range has changed.
     */
    public List<EventChart> getRelatedCharts() {
        if (detail == null) {
            return null;
        }

        if (mRelatedCharts == null) {
            checkAndSetTimePeriod();
            mRelatedCharts = new ArrayList<EventChart>();

            OracleCallableStatement st = null;
            ResultSet rs = null;
            Connection conn = null;

            try {
                conn = EMExecutionContext.getExecutionContext().getConnection();
                st = 
                        (OracleCallableStatement)conn.prepareCall(GET_RELATED_EVENTS_QUERY);
                // set the input param
                st.setRAW(1, new RAW(mEventSequenceID));
                // register the out parameter as an array type
                // and associate with user defined array descriptor for PLSQL object type
                st.registerOutParameter(2, java.sql.Types.ARRAY, EM_REL_EVENT_DET_ARRAY);
                // Out parameters 2 to 7 each need the SQL type name of their collection type.
                st.registerOutParameter(3, java.sql.Types.ARRAY, MGMT_TARGET_GUID_ARRAY);
                st.registerOutParameter(4, java.sql.Types.ARRAY, MGMT_MEDIUM_STRING_ARRAY);
                st.registerOutParameter(5, java.sql.Types.ARRAY, MGMT_MEDIUM_STRING_ARRAY);
                st.registerOutParameter(6, java.sql.Types.ARRAY, MGMT_INTEGER_ARRAY);
                st.registerOutParameter(7, java.sql.Types.ARRAY, MGMT_ASSOC_INST_RET_LIST);

                // execute the stored procedure call
                rs = st.executeQuery();

                // retrieve the array value output and loop through it
                Object[] summaryRows = 
                    getArray(st.getObject(2));
                // Each row is a struct read by position: member 0 is the sequence id, 4 the class,
                // 5 and 6 target name and type, 8 the signature id, and 10 to 12 metric group,
                // column and key value.
                if (summaryRows != null) {
                    for (int i = 0; i < summaryRows.length; i++) {
                        Datum[] members = 
                            ((STRUCT)summaryRows[i]).getOracleAttributes();
                        String eventClass = null;
                        if (members[4] != null) {
                            eventClass = members[4].stringValue();
                        }
                        String targetName = null;
                        String targetType = null;
                        targetName = members[5].stringValue();
                        targetType = members[6].stringValue();
                        String evtSeqId = 
                            members[0].stringValue();
                        if (eventClass.equals("target_availability")) {
                            mRelatedCharts.add(new EventChart(targetName, targetType, eventClass, mStartDate, 
                                                              mEndDate, evtSeqId, mEvChart));
                        } 
                        else if (eventClass.equals("metric_alert")) {
                            // Metric alert rows without a metric group are skipped, as are rows of
                            // other classes without a signature id.
                            if (members[10] != null) {
                                String signatureId = members[8].stringValue();
                                String metricName = members[10].stringValue();
                                String metricCol =
                                    members[11].stringValue();
                                String keyValue = 
                                    members[12].stringValue();
                                mRelatedCharts.add(new EventChart(targetName, targetType, metricName, metricCol, keyValue, 
                                                                  signatureId, eventClass, mStartDate, mEndDate, 
                                                                  evtSeqId, mEvChart));
                            }
                        } else {
                            String signatureId = null;
                            if (members[8] != null) {
                                signatureId = 
                                        members[8].stringValue();
                                mRelatedCharts.add(new EventChart(targetName, targetType, signatureId, eventClass, 
                                                                  mStartDate, mEndDate, evtSeqId, mEvChart));
                            }
                        }
                    }
                }
                
                // related targets
                createRelatedTargets(getArray(st.getObject(4)), getArray(st.getObject(5)), getArray(st.getObject(6)));
                
                // config changes history link
                Date endDate = getDetail().getSeqCreationDate();
                // Configuration changes window: one day before the sequence creation date up to
                // that date.
                Calendar cal= Calendar.getInstance(NLSUtil.getClientLocale());
                cal.setTime(endDate);
                cal.add(Calendar.DATE, -1);
                mConfigChangesStartDate = getFormattedDateForConfigHistory(cal.getTime());  // -1 day
                mConfigChangesEndDate = getFormattedDateForConfigHistory(endDate);
            } catch (Exception e) {
                // Wrap for bubbling up
                throw new JboException(e);
            } finally {
                JDBCUtil.close(rs);
                JDBCUtil.close(st);
            }
            mFetchRelatedCharts = false;

        } else if (mFetchRelatedCharts) {
            resetRelatedCharts(mStartDate, mEndDate);
            mFetchRelatedCharts = false;
        }
        return mRelatedCharts;
    }

    /**
     * Zero until getRelatedCharts has built the list.
     */
    public int getRelatedChartSize() {
        return mRelatedCharts == null ? 0 : mRelatedCharts.size();
    }

    public List<RelatedTarget> getRelatedTargets() {
        return mRelatedTargets;
    }

    public String getConfigChangesStartDate() {
        return mConfigChangesStartDate;
    }

    public String getConfigChangesEndDate() {
        return mConfigChangesEndDate;
    }

    /**
     * Read from the class-specific attributes; the map must exist, and a missing metric_group
     * gives null.
     */
    public String getMetricName() {
        Map<String, AttributeValue> attribs = (Map<String, AttributeValue>) detail.getClassSpecificAttribs();
        AttributeValue metricName = attribs.get("metric_group");
        return metricName != null ? metricName.getStringValue() : null;
    }

    public String getMetricColumn() {
        Map<String, AttributeValue> attribs = (Map<String, AttributeValue>) detail.getClassSpecificAttribs();
        AttributeValue metricCol = attribs.get("metric_column");      
        return metricCol != null ? metricCol.getStringValue() : null;
    }

    /**
     * Requires a key_value attribute on the loaded event.
     */
    public String  getMetricKeyValue() {
        Map<String, AttributeValue> attribs = (Map<String, AttributeValue>) detail.getClassSpecificAttribs();
        return attribs.get("key_value").getStringValue();
    }

    /**
     * Fewer than two keys returns key_value alone, or null when it has no string value; otherwise
     * returns key_column_1_value up to key_column_N_value. For example num_keys 3 reads three
     * attributes in that order. A SQLException on num_keys is logged and treated as zero keys.
     */
    public String[] getMetricKeys() {
        Map<String, AttributeValue> attribs = (Map<String, AttributeValue>) detail.getClassSpecificAttribs();
        int numKeys = 0;
        try {
            numKeys = attribs.get("num_keys").getNumericValue().intValue();
        } catch (SQLException e) {
            mLogger.severe("Unable to convert 'num_keys' attribute to int: evtId={0}",
                           detail.getEventID(), e);
        }
        if (numKeys < 2) {
            String keyValue = attribs.get("key_value").getStringValue();
            return keyValue != null ? new String[] { keyValue } : null;
        }
        String[] array = new String[numKeys];
        for (int i = 0; i < numKeys; i++) {
           String attrName = "key_column_" + (i + 1) + "_value";
           array[i] = attribs.get(attrName).getStringValue();
        }
        return array;
    }

    /**
     * Both bounds are computed together on first read.
     */
    public Date getRelatedMetricsStartDate() {
        if (mRelatedMetricsStartDate == null) {
            initRelatedMetricsDates();
        }
        return mRelatedMetricsStartDate;
    }

    public Date getRelatedMetricsEndDate() {
        if (mRelatedMetricsEndDate == null) {
            initRelatedMetricsDates();
        }
        return mRelatedMetricsEndDate;
    }

    /**
     * Applies a new selector range to the charts that already exist.
     */
    public void timeRangeChanged(TimeRangeEvent event) {

        if (mEvChart != null) {
            resetEventChart(mEvChart, event.getStart(), event.getEnd());
        }
        if (mRelatedCharts != null) {
            resetRelatedCharts(event.getStart(), event.getEnd());
        }
    }

    /**
     * Prepares the shared time selector and the chart window. While either chart is missing, the
     * window is reset to 30 minutes either side of the reported time, for example 09:45 to 10:45
     * for an event reported at 10:15, and the view range is set to it. Once both exist, a
     * differing selector range is copied and both fetch flags are set so the getters reset chart
     * data. The listener is added only when neither chart exists yet.
     */
    private void checkAndSetTimePeriod() {
        TimeSelectorModel timeSelectorModel = 
            TimeSelectorModel.getInstance();
        timeSelectorModel.setTimeZone(getDisplayTZ());
        timeSelectorModel.setPersistInSession(false);
        timeSelectorModel.setStayCurrent(false);
        if ((getTargetName() != null) && (!getTargetName().isEmpty())) {
            // The target's own time range model is added under myTimeRange when a target name is
            // known.
            timeSelectorModel.getTotalTimeRange().putTimeRange("myTimeRange",  new TargetTimeRangeModel(getTargetName(), getTargetType()));
        }
        TimeSelectorModel.ViewTimeRangeModel viewTimeRange = timeSelectorModel.getViewTimeRange();
        Calendar creationCalendar = Calendar.getInstance(NLSUtil.getClientLocale());
        
        if (mEvChart != null && mRelatedCharts != null) {
            Date currStartDate = ((TimeRangeModel) viewTimeRange).getStart();
            Date currEndDate = ((TimeRangeModel) viewTimeRange).getEnd();
            if (!mStartDate.equals(currStartDate) ||
                !mEndDate.equals(currEndDate)) {
                mStartDate = currStartDate;
                mEndDate = currEndDate;
                mFetchSourceChart = true;
                mFetchRelatedCharts = true;
            } 
        } else {
            Date creationDate = this.detail.getReportedDate();
            creationCalendar.setTime(creationDate);
                 
            creationCalendar.add(Calendar.MINUTE, -30);
            Date  calcStartDate = new Date(creationCalendar.getTimeInMillis());

            creationCalendar.add(Calendar.MINUTE, 60);
            Date calcEndDate = new Date(creationCalendar.getTimeInMillis());

            ((TimeRangeModel) viewTimeRange).setRange(calcStartDate, calcEndDate);

            mStartDate = calcStartDate;
            mEndDate = calcEndDate;

             
                 
            timeSelectorModel.setAutoUpdate(false);
            timeSelectorModel.setExpanded(false);
            if (mEvChart == null && mRelatedCharts == null) {
                ((TimeRangeModel) viewTimeRange).addTimeRangeListener(this);
            }
        }
    }

    public void setOlderEventInstance(boolean mOlderEventInstance) {
        this.mOlderEventInstance = mOlderEventInstance;
    }

    public boolean isOlderEventInstance() {
        return mOlderEventInstance;
    }

    /**
     * Codes stored in mIdType by the eight-argument updateModel; the field's default 0 matches
     * none of them.
     */
    private final int ID_TYPE_INSTANCE = 1;
    private final int ID_TYPE_SEQUENCE = 2;
    private final int ID_TYPE_SEVERITY = 3;
    private int mIdType;

    /**
     * Looks up the metric's threshold settings through the MetricSettingsAM data control and
     * returns the occurrence count as text. Without the data control it returns "0"; with no
     * matching row, or no non-null count, it returns an empty string. When several rows match, the
     * last non-null count read wins.
     */
    private String getMetricNumOfOccurrence( String tgtName, String tgtType, String mtrName, String mtrColName, String keyValue  ){
        //readonly AM
        String metricAMName = "MetricSettingsAM";
        String metricAMEL = "#{data." + metricAMName + ".dataProvider}";
        String metricSettingsDataControlName = "MetricSettingsAMDataControl";
        DCDataControl dc = UIUtils.getDataControl(metricSettingsDataControlName);
        if(dc == null) {
            mLogger.severe("Error: not able to return DCDataControl, returning default 0.");
            return "0";
        }
        if( dc == null ) return "0";
        ApplicationModule  metricAM = dc.getApplicationModule();
        String numOcc = "";
        ViewObjectImpl metricSettingsVO = (ViewObjectImpl)metricAM.findViewObject("TargetMetricThresholds1");
        // Bind variables select one target, metric, column and key value before the query runs.
        VariableValueManager params = metricSettingsVO.ensureVariableManager();
        params.setVariableValue("TARGET_NAME", tgtName);
        params.setVariableValue("TARGET_TYPE", tgtType);
        params.setVariableValue("METRIC_NAME", mtrName);
        params.setVariableValue("METRIC_COLUMN_NAME", mtrColName);
        params.setVariableValue("KEY_VALUE", keyValue);
    
        metricSettingsVO.executeQuery();
        boolean foundSettings = false;
        metricSettingsVO.reset();
        while (metricSettingsVO.hasNext() ) {
            Row settings = metricSettingsVO.next();
            Object nOccur   = settings.getAttribute("NUM_OCCURANCES");
            if (nOccur != null) {
                oracle.jbo.domain.Number num = (oracle.jbo.domain.Number)nOccur;
                numOcc = num.intValue() +"";
            }
        }
    return numOcc;
    }
    
    private String mSeqStartDateFormatted;
    public String getSeqStartDateFormatted() {
        return mSeqStartDateFormatted;
    }
    
   private String mSelectedCAExecutionID = null;
   
   public void setSelectedCAExecutionID(String mSelectedCAExecutionID) {
       this.mSelectedCAExecutionID = mSelectedCAExecutionID;
   }

   public String getSelectedCAExecutionID() {
       return mSelectedCAExecutionID;
   }
   
   
   /**
    * True only for a root-cause event whose related target type passes
    * TargetUtil.isSourceForCompositeContains; all other events give false.
    */
   public boolean isClusterTargetForCause() {
      if (isRootCause()) {
        EventSource src = getDetail().getSourceInfo();
        if (src != null) {
          TargetInfo tgt = src.getRelatedTargetInfo();
          return (tgt != null && TargetUtil.isSourceForCompositeContains(tgt.getTargetType()));
        } 
      }
    return false;
  }
    
    // All related targets
   private void createRelatedTargets(Object[] names, Object[] types, Object[] configCounts) {
        // The three arrays are parallel by index and come from the related-events procedure; if
        // any is null the previous list is kept. A count that is not a Number becomes -1.
        if (names != null && types != null && configCounts != null) {
            mRelatedTargets = new ArrayList<RelatedTarget>(names.length);
            for (int i = 0; i < names.length; i++) {
                String name = (String)names[i];
                String type = (String)types[i];
                int configCount = (configCounts[i] instanceof Number) ? 
                                                           ((Number)configCounts[i]).intValue() : -1;
                mRelatedTargets.add(new RelatedTarget(name, type, configCount));
            }
        }
   }
   
   /**
    * Unwraps the WebLogic JDBC wrapper to the driver's ARRAY before reading elements; a null
    * object gives null.
    */
   private Object[] getArray(Object object) throws SQLException, ClassNotFoundException {
        if (object instanceof Array) {
            Array weblogicArray = (Array)object;
            object = weblogicArray.unwrap(Class.forName("oracle.sql.ARRAY"));
        }
        ARRAY array = (ARRAY)object;
        return (array != null) ? (Object[])array.getArray() : null;
    }
   /**
    * Positional parameters in order: the sequence id in, then six collection out parameters
    * matching the registrations in getRelatedCharts.
    */
   private final String GET_RELATED_EVENTS_QUERY = 
    "BEGIN em_events_ui.get_rel_events_by_tgts ( "
        + "             p_event_seq_id => ?, "
        + "             p_related_events => ?, "
        + "             p_related_targets => ?, "
        + "             p_related_targets_names => ?, "
        + "             p_related_targets_types => ?, "
        + "             p_related_targets_cfg_counts => ?, "
        + "             p_assoc_inst => ?); END;";

    /**
     * SQL collection type names used to register those out parameters.
     */
    private final String EM_REL_EVENT_DET_ARRAY = "EM_REL_EVENT_DET_ARRAY";
    private final String MGMT_ASSOC_INST_RET_LIST = "MGMT_ASSOC_INST_RET_LIST";
    private final String MGMT_TARGET_GUID_ARRAY = "MGMT_TARGET_GUID_ARRAY";
    private final String MGMT_MEDIUM_STRING_ARRAY = "MGMT_MEDIUM_STRING_ARRAY";
    private final String MGMT_INTEGER_ARRAY = "MGMT_INTEGER_ARRAY";

   /**
    * Moves a chart to a new window and drops its loaded data.
    */
   private void resetEventChart(EventChart chart, Date start, Date end) {
       chart.setStartDate(start);
       chart.setEndDate(end);
       chart.resetData();
   }

   /**
    * Requires mRelatedCharts to be built already.
    */
   private void resetRelatedCharts(Date start,
                                   Date end) {
       Iterator<EventChart> iter = mRelatedCharts.iterator();
       while (iter.hasNext()) {
           EventChart chart = iter.next();
           resetEventChart(chart, start, end);
       }
   }

   private Date mRelatedMetricsStartDate;
   private Date mRelatedMetricsEndDate;

   private void initRelatedMetricsDates() {
       Locale locale = EMExecutionContext.getExecutionContext().getLocale();
       Calendar calendar = Calendar.getInstance(locale);
       calendar.setTime(detail.getReportedDate());
       calendar.add(Calendar.HOUR_OF_DAY, -12); // 12 hours before
       mRelatedMetricsStartDate = calendar.getTime();
       calendar.add(Calendar.HOUR_OF_DAY, 24); // 12 hours after
       mRelatedMetricsEndDate = calendar.getTime();
   }
   
    /**
     * Set by addReevalLink when the reevaluation destination is not the reevalAlert page.
     */
    public void setLegacyReeval(boolean legacyReeval) {
        this.legacyReeval = legacyReeval;
    }

    public boolean isLegacyReeval() {
        return legacyReeval;
    }
        
    /**
     * Shown when the target is in blackout now or the event's blackout code is above 0.
     */
    public boolean isSummaryRendered() {
        return (getTargetInBlackout() || getDetail().getCreatedDuringBlackout() > 0);
    }

    /**
     * Joins up to two phrases with ", ". Code 1 adds the created-during-blackout text and code 2
     * the exempt text, and a current target blackout adds its own phrase. For example code 1 with
     * the target in blackout gives both phrases separated by a comma.
     */
    public String getSummary() {
        StringBuilder summary = new StringBuilder();
        if (getDetail().getCreatedDuringBlackout() == 1) {
            appendComma(summary).append(RulesUtil.getLocalizedMsg("CREATED_DURING_BLACKOUT_SUMMARY"));
        } else if(getDetail().getCreatedDuringBlackout() == 2) {
            appendComma(summary).append(RulesUtil.getLocalizedMsg("EXEMPT_FROM_BLACKOUT_SUMMARY"));
        }
        if (getTargetInBlackout()) {
            appendComma(summary).append(RulesUtil.getLocalizedMsg("TARGET_BLACKOUT_SUMMARY"));
        }
        return summary.toString();
    }
    
    /**
     * Set by assocToInc for grouped incidents and read by the page after association.
     */
    private boolean assocToGroupedIncident = false;
    
    public boolean isAssocToGroupedIncident() {
      return assocToGroupedIncident;
    }
    
    /**
     * Corrective action suggested to the user, kept by id and by name for the page.
     */
    private String mSuggestedCAID;
    public void setSuggestedCAID(String mSuggestedCAID) {
        this.mSuggestedCAID = mSuggestedCAID;
    }

    public String getSuggestedCAID() {
        return mSuggestedCAID;
    }
    
    private String mSuggestedCAName;

    public void setSuggestedCAName(String mSuggestedCAName) {
        this.mSuggestedCAName = mSuggestedCAName;
    }
    
    public String getSuggestedCAName() {
        return mSuggestedCAName;
    }
    
    /**
     * The class is compared exactly with target_availability; false before load.
     */
    public boolean isTargetAvailability() {
        if (detail != null) {
             return detail.getEventClass().equals("target_availability");
        }
        return false;
    }

    
    /**
     * Set by calculateCaAvailable during updateModel and read by isGuidedRslnVisible.
     */
    private boolean mCAAvailable;
    /**
     * False when the loaded event has no current event id, true otherwise.
     */
    private boolean mProcessedEvent;
    
    
    /**
     * Asks JobUtil whether a corrective action library job exists for the event class and target
     * type. The finally clears the flag, so a failed lookup, which throws, leaves it false; on
     * success any count above 0 means available.
     */
    private void calculateCaAvailable() {
        Connection conn = null;
        int ca_exists = 0;
        try {
            conn = EMExecutionContext.getExecutionContext().getConnection();
            ca_exists = JobUtil.doesCALibJobExist(conn, detail.getEventClass(), getTargetType());
        } catch (SQLException e) {
            throw new EMSystemException(MessageType.ERROR,
                                        new LocalizedMessage("oracle.sysman.core.event.ui.CoreEventUiMsg",
                                                             "SYSTEM_ERR_MSG"), null, e);
        } finally {
            mCAAvailable = false;
        }

        mCAAvailable = ca_exists > 0;
    }
        
    public boolean isCaAvailable() {
        return mCAAvailable;
    }
    
    /**
     * Checks the blackout state with a fresh repository query on each call; SQL errors become
     * EMSystemException.
     */
    public boolean getTargetInBlackout() {
        try {
            return detail.isTargetInBlackout(EMExecutionContext.getExecutionContext().getConnection(), 5000);
        } catch (SQLException e) {
            throw new EMSystemException(MessageType.ERROR,
                                        new LocalizedMessage("oracle.sysman.core.event.ui.CoreEventUiMsg",
                                                             "SYSTEM_ERR_MSG"), null, e);

        }
    }
    
    /**
     * Adds the separator only when text is already present.
     */
    private StringBuilder appendComma(StringBuilder str) {
        return str.length() > 0 ? str.append(", ")
                                : str;
    }
                            
    /**
     * Recommended corrective action and its attribute rows for the page; the rows stay null until
     * populateCAAttributesTable runs.
     */
    private CAData recommendedCAInfo = null;
    private List<NameValuePair> caAttributesTable = null; 
    
    /**
     * Looks the action up by id through RulesModelUtil, replacing any earlier value.
     */
    public void setRecommendedCAInfoId(String id) {
       recommendedCAInfo = RulesModelUtil.getCAFromTable(id);  //get CA info from id
    }
    
    public void setRecommendedCAInfo(CAData caData) {
        recommendedCAInfo = caData;
     }
     
    public CAData getRecommendedCAInfo() {
        return recommendedCAInfo;
    }
    
    /**
     * Only the first event class is shown; an empty string when there is none.
     */
    public String getRecommendedCAEvtType() {
        String evtType="";
        if (recommendedCAInfo != null) {
            String[] classes = recommendedCAInfo.getEventClasses();
            if (classes != null && classes.length > 0) {
                evtType = MetadataUtil.getEventClassLabel(classes[0]); // only the first event class is displayed
            }
        }
        return evtType;
    }
    
    /* Executes the given call with the event as first parameter and returns
       the name/value pairs of the array returned in the second, output parameter.
    */
    public HashMap<String, String> getAttrListFromSQL(String sqlCall) {
        // The event goes in as a PL/SQL object in parameter 1 and the pairs come back in parameter
        // 2. Null elements are skipped, a null value is kept as null, and a repeated key keeps the
        // last value. Failures become EMSystemException.
        HashMap<String,String> caAttributes = new HashMap<String,String>();
        Connection conn = null;
        OracleCallableStatement stmt = null;
        try {
            conn = EMExecutionContext.getExecutionContext().getConnection();
            stmt =(OracleCallableStatement)conn.prepareCall(sqlCall);
            STRUCT evt = detail.toPLSQLObject(conn);
            stmt.setSTRUCT(1, evt);
            stmt.registerOutParameter(2, java.sql.Types.ARRAY, GC_EVENT_PAIR_ARRAY_DESC);
            
            //execute the stored procedure call
            stmt.execute();
            ARRAY attribsArr = stmt.getARRAY(2);
            Object[] o = null;
            String value = null;
            Datum d[] = null;
            if (attribsArr != null) {
                o = (Object[])attribsArr.getArray();                
                String key = null;
                for (int i=0; i < o.length; i++) { 
                   if (o[i] != null) {
                       value = null;
                       d = ((STRUCT)o[i]).getOracleAttributes();
                       key = d[0].stringValue();
                       if(d[1] != null) {
                           value = d[1].stringValue() ;
                       }
                   caAttributes.put(key, value );
                   }
                }
            }
        } catch (Exception e) {
            // Wrap exception
             throw new EMSystemException(MessageType.ERROR, 
                                         new LocalizedMessage("oracle.sysman.core.event.ui.CoreEventUiMsg", 
                                                              "SYSTEM_ERR_MSG"), null, e);
        }finally {
            JDBCUtil.close(stmt);
        }
        return caAttributes;
    }
        
    public List<NameValuePair> getCaAttributesTable() {
        return caAttributesTable;
    }
    
    /**
     * Runs the attribute query on each call and sorts the rows by NameValuePair's natural order.
     */
    public void populateCAAttributesTable() {
        caAttributesTable = new ArrayList<NameValuePair>(); 
        HashMap<String, String> attrs = getCAAttributes();
        String name = null;
        for (Iterator it= attrs.keySet().iterator(); it.hasNext();) {
            name = (String) it.next();
            caAttributesTable.add(new NameValuePair(name, (String)attrs.get(name)));
        }
        Collections.sort(caAttributesTable);
    }

    /**
     * Calls get_ca_attribute_values through getAttrListFromSQL; the map made first is replaced by
     * the query result.
     */
    public HashMap<String,String> getCAAttributes() {
        HashMap<String,String> caAttributes = new HashMap<String,String>();
        String query = "BEGIN EM_EVENT_MANAGER.get_ca_attribute_values(p_event_obj => ?," +
                       "p_attribute_values => ?); END;";
        caAttributes = getAttrListFromSQL(query);
        return caAttributes;
    }
    
    /**
     * SQL type name of the pair array registered as the output of getAttrListFromSQL.
     */
    private static final String GC_EVENT_PAIR_ARRAY_DESC	= "GC_EVENT_PAIR_ARRAY";

    public boolean isProcessedEvent() {
        return mProcessedEvent;
    }

}
