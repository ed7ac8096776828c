package oracle.sysman.core.pbs.notification;

import java.sql.Connection;
import java.sql.SQLException;
import java.sql.Timestamp;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;

import javax.servlet.ServletContext;

import oracle.sql.ARRAY;
import oracle.sql.ArrayDescriptor;
import oracle.sql.RAW;
import oracle.sql.STRUCT;
import oracle.sql.StructDescriptor;
import oracle.sysman.core.common.events.Annotation;
import oracle.sysman.core.common.events.metadata.AnnotationType;
import oracle.sysman.core.common.events.metadata.EventMetadataManager;
import oracle.sysman.core.common.events.metadata.ResolutionState;
import oracle.sysman.core.common.events.metadata.SourceObjectType;
import oracle.sysman.core.common.events.model.CADetailsImpl;
import oracle.sysman.core.common.events.model.EventImpl;
import oracle.sysman.core.common.events.model.EventSourceImpl;
import oracle.sysman.core.common.events.model.IncidentImpl;
import oracle.sysman.core.common.events.model.ProblemImpl;
import oracle.sysman.core.common.events.model.TargetInfoImpl;
import oracle.sysman.core.common.events.model.UserDefTargetProp;
import oracle.sysman.core.common.events.model.util.EventUtility;
import oracle.sysman.core.pbs.util.ui.ConsoleURLUtil;
import oracle.sysman.emInternalSDK.core.common.events.AttributeValue;
import oracle.sysman.emInternalSDK.core.common.events.Category;
import oracle.sysman.emInternalSDK.core.common.events.EventContextValue;
import oracle.sysman.emInternalSDK.core.common.events.EventSource;
import oracle.sysman.emSDK.job.model.JobEngineConstants;
import oracle.sysman.emSDK.util.jdk.NLSUtilZDT;

/**
 *     This implementation of NotificationContent is used to generate inputs to PLSQL
 *     Reporting interface.
 *     This interface produces the database object in one of the following format:
 *     GC$NOTIF_EVENT_MSG/<DB_ARRAY_LIST>GC$NOTIF_UPDATE_STRING_ARRAY/
 *     GC$NOTIF_INCIDENT_MSG/<DB_ARRAY_LIST>GC$NOTIF_UPDATE_STRING_ARRAY/
 *     GC$NOTIF_PROBLEM_MSG/<DB_ARRAY_LIST>GC$NOTIF_UPDATE_STRING_ARRAY/
 *
 *     Where GC$NOTIF_UPDATE_STRING_ARRAY is an array list of updates to be included in the Message.
 *     All others are database objects.
 *
 *     It will also have the facility to pass in the list of updates to be included in the
 *     Message info. The maximum of 16 updates are supported.
 */
public class PLSQLContent extends NotificationContent {
    public static final String DB_TYPE_GC$NOTIF_ISSUE_SUMMARY = "GC$NOTIF_ISSUE_SUMMARY";
    public static final String DB_TYPE_GC$CATEGORY_STRING_ARRAY = "GC$CATEGORY_STRING_ARRAY";

    public static final String DB_TYPE_GC$NOTIF_EVENT_CONTEXT = "GC$NOTIF_EVENT_CONTEXT";
    public static final String DB_TYPE_GC$NOTIF_EVENT_CONTEXT_ARRAY = "GC$NOTIF_EVENT_CONTEXT_ARRAY";
    public static final String DB_TYPE_GC$NOTIF_UDTP_ARRAY = "GC$NOTIF_UDTP_ARRAY";

    public static final String DB_TYPE_GC$NOTIF_CORRECTIVE_ACTION_JOB = "GC$NOTIF_CORRECTIVE_ACTION_JOB";

    public static final String DB_TYPE_GC$NOTIF_EVENT_ATTR_ARRAY = "GC$NOTIF_EVENT_ATTR_ARRAY";
    public static final String DB_TYPE_GC$NOTIF_EVENT_ATTR = "GC$NOTIF_EVENT_ATTR";

    public static final String DB_TYPE_GC$NOTIF_TARGET = "GC$NOTIF_TARGET";
    public static final String DB_TYPE_GC$NOTIF_SOURCE = "GC$NOTIF_SOURCE";
    public static final String DB_TYPE_GC$NOTIF_SOURCE_INFO = "GC$NOTIF_SOURCE_INFO";
    public static final String DB_TYPE_GC$NOTIF_SOURCE_INFO_ARRAY = "GC$NOTIF_SOURCE_INFO_ARRAY";

    public static final String DB_TYPE_GC$NOTIF_ISSUE_ATTRS = "GC$NOTIF_ISSUE_ATTRS";

    public static final String DB_TYPE_GC$NOTIF_EVENT_PAYLOAD = "GC$NOTIF_EVENT_PAYLOAD";
    public static final String DB_TYPE_GC$NOTIF_INCIDENT_PAYLOAD = "GC$NOTIF_INCIDENT_PAYLOAD";
    public static final String DB_TYPE_GC$NOTIF_PROBLEM_PAYLOAD = "GC$NOTIF_PROBLEM_PAYLOAD";

    public static final String DB_TYPE_GC$NOTIF_MSG_INFO = "GC$NOTIF_MSG_INFO";
    public static final String DB_TYPE_GC$NOTIF_EVENT_MSG = "GC$NOTIF_EVENT_MSG";
    public static final String DB_TYPE_GC$NOTIF_INCIDENT_MSG = "GC$NOTIF_INCIDENT_MSG";
    public static final String DB_TYPE_GC$NOTIF_PROBLEM_MSG = "GC$NOTIF_PROBLEM_MSG";

    public static final String DB_TYPE_GC$NOTIF_UPDATE_STRING_ARRAY = "GC$NOTIF_UPDATE_STRING_ARRAY";
    private static final int MAX_CATEGORY_SIZE = 10;
    private static final int MAX_UPDATES_SIZE = 16;
    private static final int MAX_UDTP_SIZE = 20;
    private static final int MAX_SOURCES_SIZE = 200;
    private static final int MAX_EVENT_CONTEXT_SIZE = 200;
    private static final int MAX_EVENT_ATTRS_SIZE=35;
    private static final int MAX_RCA_DETAILS_SIZE=4000;
    
    private static final int MAX_ANNOTATION_SIZE=4000;
    
    /**
    * Creates the content for the given notification and adds the RCA attributes
    * of its event, if there is one.
    * @param	Notification to create content from;
    *           Connection to create structs and arrays with
    */
    public PLSQLContent(final Notification notif, final Connection conn, final ServletContext ctxt, final Locale locale) {
        super (notif, conn, ctxt, locale);
        // RCA attributes are added only for notifications that carry an event; incident and
        // problem notifications skip this step.
        final EventImpl event = m_notif.getEventInstance();
        if (event != null) {
            FormatUtil.addRcaAttributes(event, notif, this.getNotificationContentMap(), conn, ctxt, locale);
        }
    }

    /**
     *     This function returns the STRUCT GC$NOTIF_EVENT_MSG
     *     @Param: Connection is the database connection
     *     @Param: GCNotifMsgInfoObj is the GC$NOTIF_MSG_INFO object
     *     @Param: Event event.
     *     @Param: Incident to which this Event is associated with
     *     @Param: RCA detail string for this Notification (if present)
     *     @Param: Locale to compose the message in
     *     @Return STRUCT is SQL data representation of GCNotifEventMsg
     */
    public STRUCT getGCNotifEventMsgSTRUCT(final Connection conn, final Object GCNotifMsgInfoObj,
            final EventImpl event, final IncidentImpl incident,  final String rcaDetail, final Locale locale) throws SQLException {
        final Object[] objs = new Object[2];
        // The payload is built before the message info is paired with it; slot order must match
        // GC$NOTIF_EVENT_MSG.
        objs[0] = getGCNotifEventPayloadSTRUCT(conn, event, incident, rcaDetail, locale);
        objs[1] = GCNotifMsgInfoObj;
        return getDatabaseSTRUCT(conn, DB_TYPE_GC$NOTIF_EVENT_MSG, objs);
    }

    /**
     *     This function returns the STRUCT GC$NOTIF_INCIDENT_MSG
     *     @Param: Connection is the database connection
     *     @Param: GCNotifMsgInfoObj is the GC$NOTIF_MSG_INFO object
     *     @Param: Incident to which this Event is associated with
     *     @Param: Problem to which this Incident is associated with
     *     @Param: Locale to compose the message in
     *     @Return STRUCT is SQL data representation of GCNotifIncidentMsg
     */
    public STRUCT getGCNotifIncidentMsgSTRUCT(final Connection conn, final Object GCNotifMsgInfoObj,
            final IncidentImpl incident, final ProblemImpl problem, final Locale locale) throws SQLException {
        final Object[] objs = new Object[2];
        // A null incident yields a null payload, so the message struct is still built with an
        // empty first attribute.
        objs[0] = getGCNotifIncidentPayloadSTRUCT(conn, incident, problem, locale);
        objs[1] = GCNotifMsgInfoObj;
        return getDatabaseSTRUCT(conn, DB_TYPE_GC$NOTIF_INCIDENT_MSG, objs);
    }

    /**
     *     This function returns the STRUCT GC$NOTIF_PROBLEM_MSG
     *     @Param: Connection is the database connection
     *     @Param: GCNotifMsgInfoObj is the GC$NOTIF_MSG_INFO object
     *     @Param: Problem to which this Incident is associated with
     *     @Param: Locale to compose the message in
     *     @Return STRUCT is SQL data representation of GCNotifProblemMsg
     */
    public STRUCT getGCNotifProblemMsgSTRUCT(final Connection conn, final Object GCNotifMsgInfoObj,
            final ProblemImpl problem, final Locale locale) throws SQLException {
        final Object[] objs = new Object[2];
        // A null problem likewise leaves the payload attribute null.
        objs[0] = getGCNotifProblemPayloadSTRUCT(conn, problem, locale);
        objs[1] = GCNotifMsgInfoObj;
        return getDatabaseSTRUCT(conn, DB_TYPE_GC$NOTIF_PROBLEM_MSG, objs);
    }

    /**
     *     This function returns the DB Object STRUCT GC$NOTIF_MSG_INFO
     *     @Param: Connection is the database connection
     *     @Param: Locale to compose the message in
     *     @Param: Notification Type
     *     @Param: Notification type code
     *     @Param: Repeat Count
     *     @Param: Ruleset Name
     *     @Param: Rule Name
     *     @Param: Rule Owner
     *     @Param: Message
     *     @Param: Message URL
     *     *   @Param: Update(Annotation) updates (upto a maximum of 16 are passed on)
     *     *   @Param: delayDueToBlackout data -> This is denoting the blackout to which this event's
     *     *   notification is held in notification queue.
     *     @Return STRUCT is SQL data representation of GCNotifMsgInfo
     */
    public STRUCT getGCNotifMsgInfoSTRUCT(final Connection conn, final Locale locale,
            final String type, final int typeCode, final int repeatCount,
            final String rulesetName, final String ruleName, final String ruleOwner,
            final String message, final String messageUrl,
            List<? extends Annotation> updates, String delayDueToBlackout) throws SQLException {
        final Object[] objs = new Object[9];
        List<String> updateStringList = null;
        String userComment = null;
        // Each annotation becomes one update string, truncated to 4000 characters; comments are
        // also kept separately as the user comment.
        if (updates != null && updates.size() > 0) {
            updateStringList = new ArrayList<String>();
            for(Annotation annotation: updates) {
                String msg = null;
                if(annotation.getType().equals(AnnotationType.COMMENT)) {
                    // When several comment annotations are present, only the last one ends up in
                    // userComment, although every one is added to the update list.
                    userComment =  FormatUtil.getCommentsString(annotation, locale);
                    userComment = FormatUtil.truncatMessage(userComment, 4000);
                    msg = userComment;
                } else {
                    msg = FormatUtil.truncatMessage(annotation.getLocalizedMsg(locale), 4000);
                }
                updateStringList.add(msg);
            }
        }
        
        // The blackout delay text is appended after the annotations, so if the list already holds
        // MAX_UPDATES_SIZE (16) entries it is dropped by the cap in getDBArrayObject.
        if (delayDueToBlackout != null) {
            //If not already created above
            if (updateStringList == null){
                updateStringList = new ArrayList<String>(1);
            }
            updateStringList.add(delayDueToBlackout);
        }

        // Positions must follow the attribute order of GC$NOTIF_MSG_INFO; typeCode is accepted but
        // not placed in the struct.
        objs[0] = type;
        objs[1] = repeatCount;
        objs[2] = rulesetName;
        objs[3] = ruleName;
        objs[4] = ruleOwner;
        objs[5] = message;
        objs[6] = messageUrl;
        objs[7] = userComment;
        // With no updates and no blackout text this is null, giving a null collection rather than
        // an empty one.
        objs[8] = getDBArrayObject(conn, updateStringList, DB_TYPE_GC$NOTIF_UPDATE_STRING_ARRAY, MAX_UPDATES_SIZE);

        return getDatabaseSTRUCT(conn, DB_TYPE_GC$NOTIF_MSG_INFO, objs);
    }

    /**
    * @param	conn is the database connection
    * @param	event: Event instance for which Payloads are created
    * @param	incident: Incident Event belongs to
    * @param    RCA Details
    * @param	locale: The locale which will be used to compose the message in.
    * @return   GC$NOTIF_EVENT_PAYLOAD STRUCT for the Event
    *                @Param: Event ID
    *                @Param: Sequence ID
    *                @Param: Target Info
    *                @Param: Target Source Info
    *                @Param: Event Specific Attributes (used to be called Event Context Attributes)
    *                @Param: Corrective Action
    *                @Param: Event Class
    *                @Param: Event Name
    *                @Param: Event Message
    *                @Param: Event Reported Date
    *                @Param: Event Occurred Date
    *                @Param: Event Severity Label
    *                @Param: Event Severity Code
    *                @Param: Incident Summary
    *                @Param: Event Action Message
    *                @Param: RCA details for Event, truncated to 4000 characters
    *                @Param: Event Context. Name-Value pair of new context added to an event
    *                @Param: Event Categories(Localized)
    *                @Param: Event Categories(Internal)
    *                @Param: Duplicate Count. The duplicate count of this event.
    *                @Param: Occurrence Count. The occurrence count of this event.
    *                @Param: First Occurred Date. The first occurred date of this event.
    *                @Param: Last Occurred Date. The last occurred date of this event.
    *                @Param: RCA Status
    *                @Param: Reported State
    * @throws	SQLException on any error
    */
    private STRUCT getGCNotifEventPayloadSTRUCT(final Connection conn, final EventImpl event,
                final IncidentImpl incident, final String rcaDetail, final Locale locale) throws SQLException {
        // true is passed because an event has a single source, so its target always carries UDTPs
        // when any qualify.
        final STRUCT[] targetAndSourceInfo = getTargetAndSourceInfoSTRUCTs(conn, (EventSourceImpl)event.getSourceInfo(), true, locale);
        // Twenty-five slots, one per attribute of GC$NOTIF_EVENT_PAYLOAD in the order listed
        // above; unset slots go to the database as nulls.
        final Object[] objs = new Object[25];

        // The IDs are hex strings and are converted to raw bytes; a null ID leaves the slot null
        // instead of failing in the conversion.
        if (event.getEventID() != null) {
            objs[0] = RAW.hexString2Bytes(event.getEventID());
        }
        if (event.getSequenceID() != null) {
            objs[1] = RAW.hexString2Bytes(event.getSequenceID());
        }
        objs[2] = targetAndSourceInfo[0];
        objs[3] = targetAndSourceInfo[1];
        objs[4] = getGCNotifEventAttrARRAY(conn, event, locale);
        objs[5] = getGCNotifCorrectiveActionJobARRAY(conn, event, locale);
        objs[6] = event.getEventClass();
        objs[7] = event.getEventName();
        if (event.getMsg() != null) {
            objs[8] = event.getMsg().getLocalizedMessage(locale);
        }

        objs[9] = getDBTimestamp(event.getReportedDate());
        objs[10] = getDBTimestamp(event.getOccurredDate());
        if (event.getEventSeverity() != null) {
            objs[11] = event.getEventSeverity().getLocalizedLabel(locale);
            objs[12] = event.getEventSeverity().toString();
        }

        objs[13] = getNotifIncidentSummarySTRUCT(conn, incident, locale);
        if (event.getActionMsg() != null) {
            objs[14] = event.getActionMsg().getLocalizedMessage(locale);
        }
        // Limits RCA details to MAX_RCA_DETAILS_SIZE characters; a 5000-character detail keeps its
        // first 4000, while null passes through as null.
        if(rcaDetail != null && rcaDetail.length() > MAX_RCA_DETAILS_SIZE){
            objs[15] = rcaDetail.substring(0, MAX_RCA_DETAILS_SIZE);
        }else{
            objs[15] = rcaDetail;
        }
        objs[16] = getGCNotifContextARRAY(conn, event.getEventContextAttribs());
        objs[17] = getDBArrayObject(conn, getLocalizedCategoryStringList(event.getEventCategories(), locale), DB_TYPE_GC$CATEGORY_STRING_ARRAY, MAX_CATEGORY_SIZE);
        objs[18] = getDBArrayObject(conn, getInternalCategoryStringList(event.getEventCategories()), DB_TYPE_GC$CATEGORY_STRING_ARRAY, MAX_CATEGORY_SIZE);

        // Zero counts are left as database null rather than sent as 0.
        if(event.getTotalDuplicateCount() > 0)
            objs[19] = event.getTotalDuplicateCount();
        if(event.getOccurrenceCount() > 0)
            objs[20] = event.getOccurrenceCount();
        // The presence check uses the FirstEvt/LastEvt getters while the value comes from
        // getFirstOccurredDate and getLastOccurredDate.
        if(event.getFirstEvtOccurredDate() != null)
            objs[21] = getDBTimestamp(event.getFirstOccurredDate());
        if(event.getLastEvtOccurredDate() != null)
                objs[22] = getDBTimestamp(event.getLastOccurredDate());
            if(event.getRcaStatus(locale) != null)
                objs[23] = event.getRcaStatus(locale);

            if(event.getReportedState() != null)
                objs[24] = event.getReportedState();
        return getDatabaseSTRUCT(conn, DB_TYPE_GC$NOTIF_EVENT_PAYLOAD, objs);
    }

    /**
    * Returns the target and the source STRUCTs for an event source.
    *
    * @param	Connection
    * @param	EventSourceImpl
    * @param	boolean, if it is using single target (UDTPs are only sent then)
    * @param	Locale
    * @return	array of target STRUCT and source STRUCT (either can be null)
    * table_columns = [TARGET_GUID, TARGET_NAME, TARGET_OWNER,
                        TARGET_LIFECYCLE_STATUS, TARGET_VERSION, TARGET_TYPE, TARGET_TIMEZONE, TARGET_HOST,
                        TARGET_URL, UDTP]
    *      source_table_columns = [SOURCE_OBJECT_GUID, SOURCE_OBJECT_TYPE, SOURCE_OBJECT_NAME,
                            SOURCE_OBJECT_OWNER, SOURCE_OBJECT_SUB_TYPE, SOURCE_OBJECT_URL]

    * @throws	SQLException
    */
    private STRUCT[] getTargetAndSourceInfoSTRUCTs(final Connection conn, final EventSourceImpl evSrc, final boolean isSingleTarget, final Locale locale) throws SQLException {
        STRUCT targetObj = null;
        STRUCT sourceObj = null;

        if (evSrc != null) {
            final TargetInfoImpl tgt = (TargetInfoImpl)evSrc.getRelatedTargetInfo();
            // A source struct is built only when the source object is not itself a target; for a
            // target source the second element of the result stays null.
            if (SourceObjectType.TARGET.equals(evSrc.getSourceObjType()) == false) {
                final String pageType = evSrc.getPageType();
                String srcObjUrl = null;
                if (pageType != null) {
                    srcObjUrl = ConsoleURLUtil.getRedirectServletURL(pageType, evSrc.getURLParams());
                }
                final Object[] objs = new Object[6];

                if (evSrc.getObjID() != null)
                    objs[0] = RAW.hexString2Bytes(evSrc.getObjID());
                objs[1] = evSrc.getSourceObjTypeLabel(locale);
                objs[2] = evSrc.getObjName();
                objs[3] = evSrc.getObjOwner();
                objs[4] = evSrc.getSourceObjSubTypeLabel(conn, locale);
                objs[5] = srcObjUrl;
                sourceObj = getDatabaseSTRUCT(conn, DB_TYPE_GC$NOTIF_SOURCE, objs);
            }

            if (tgt != null) {
                Object udtpArrayObj = null;
                final List<UserDefTargetProp> props = tgt.getUDTProps();
                if (props != null) {
                    // Keyed by property name, so a repeated name keeps only its last value, label
                    // and NLS id.
                    final Map<String, ArrayList<String>> udtpMap = new HashMap<String, ArrayList<String>>();
                    for (UserDefTargetProp prop : props) {
                        // Exclude target LC and version from the list
                        if (prop.getPropName().equalsIgnoreCase("ORCL_GTP_LIFECYCLE_STATUS") == false &&
                                prop.getPropName().equalsIgnoreCase("ORCL_GTP_TARGET_VERSION") == false) {
                            final ArrayList<String> list = new ArrayList<String> (3);
                            // Concatenating with an empty string turns a null value, label or NLS
                            // id into the text "null" rather than a database null.
                            list.add (0, prop.getPropValue()+"");
                            list.add (1, prop.getPropLabel()+"");
                            list.add (2, prop.getPropNLSId()+"");
                            udtpMap.put(prop.getPropName(), list);
                        }
                    }
                    // If not a single target, we do not want to send udtp
                    // Also , if there is not valid udtp found, do not add it to
                    // the structure.
                    if (isSingleTarget && udtpMap.size() > 0) {
                        // Caps the UDTP array at MAX_UDTP_SIZE (20); for example, 25 qualifying
                        // properties give a 20 by 4 array.
                        final int size = udtpMap.size() <= MAX_UDTP_SIZE? udtpMap.size(): MAX_UDTP_SIZE;
                        // Create the array here
                        final Object[][] udtpPairs = new Object[size][4];
                        int idx = 0;
                        // HashMap iteration order is unspecified, so when more than MAX_UDTP_SIZE
                        // properties qualify, which ones are kept is not predictable; the break
                        // stops filling once the pre-sized array is full.
                        for (final String key : udtpMap.keySet()) {
                            udtpPairs[idx][0] = key;
                            udtpPairs[idx][1] = udtpMap.get(key).get(0);
                            udtpPairs[idx][2] = udtpMap.get(key).get(1);
                            udtpPairs[idx][3] = udtpMap.get(key).get(2);

                            idx ++;
                            if (idx == size) {
                                break;
                            }
                        }
                        udtpArrayObj = getDatabaseARRAY(conn, DB_TYPE_GC$NOTIF_UDTP_ARRAY, udtpPairs);

                    }

                }
                String targetUrl = null;
                if (tgt.getPageType() != null) {
                    targetUrl = ConsoleURLUtil.getRedirectServletURL(tgt.getPageType(), tgt.getURLParams());
                }

                final Object[] objs = new Object[10];
                if (tgt.getTargetGUID() != null)
                    objs[0] = RAW.hexString2Bytes(tgt.getTargetGUID());
                objs[1] = tgt.getTargetName();
                objs[2] = tgt.getTargetOwner();
                objs[3] = tgt.getLifecycleStatusLabel(conn, locale);
                objs[4] = tgt.getTargetVersion();
                objs[5] = tgt.getTargetTypeLabel(locale); 
                objs[6] = tgt.getTargetTZ();
                objs[7] = tgt.getTargetHost();
                objs[8] = targetUrl;
                objs[9] = udtpArrayObj;

                targetObj = getDatabaseSTRUCT(conn, DB_TYPE_GC$NOTIF_TARGET, objs); 
            }
        }

        // Element 0 is always the target struct and element 1 the source struct, and callers read
        // them by position; either may be null.
        return new  STRUCT[]{targetObj, sourceObj};
    }


    /**
    * Returns GC$NOTIF_EVENT_ATTR_ARRAY ARRAY for class specific attributes
    *
    * @param	Connection
    * @param    EventImpl
    * @param	Locale
    * @return	class specific attributes ARRAY
    *           attr_table_columns = [ATTR_NAME, ATTR_VALUE, LOCALIZED_ATTR_VALUE]
    * @throws	SQLException
    */
    private ARRAY getGCNotifEventAttrARRAY(final Connection conn, final EventImpl event, final Locale locale) throws SQLException {
        final Map<String, AttributeValue> eventAttrMap = event.getClassSpecificAttribs();
        // A null or empty attribute map yields null, not an empty array.
        if (eventAttrMap != null && eventAttrMap.size()>0) {
            final Map<String, String> notifNameMap = FormatUtil.getEventNotifAttrNameNLS(event.getEventClass(), locale);
            final List<STRUCT> attrs = new ArrayList<STRUCT>();
            Object[] attr = null;
            // Only attributes that have a notification display name for this event class are sent;
            // others are skipped entirely.
            for (final String attrName : eventAttrMap.keySet()) {
                if (!notifNameMap.containsKey(attrName)) {
                    continue;
                }
                attr = new Object[3];
                final AttributeValue attrValue = eventAttrMap.get(attrName);
                // Slot 1 holds the raw value as a string and slot 2 its localized form; a null
                // value leaves both slots null but the attribute name is still sent.
                switch (attrValue.getDataType()) {
                    case NUMBER:
                        if (attrValue.getNumericValue() != null) {
                            attr[1] = attrValue.getNumericValue().stringValue();
                            attr[2] = event.getLocalizedClassAttributeValue(locale, attrName);

                        }
                        break;
                    case STRING:
                        if (attrValue.getStringValue() != null) {
                            attr[1] = attrValue.getStringValue();
                            attr[2] = event.getLocalizedClassAttributeValue(locale, attrName);

                        }
                        break;
                    case DATE:
                        if (attrValue.getDateValue() != null) {
                        	// Dates are sent as a UTC string in slot 1 and, in slot 2, formatted
                        	// for the locale in the event's display time zone.
                        	attr[1] = EventUtility.getUtcStringFromJavaDate(attrValue.getDateValue());
                        	attr[2] = NLSUtilZDT.getFormattedDateWithTZ(locale, attrValue.getDateValue(), event.getDisplayTZ());
                        }
                        break;
                    case RAW:
                        if (attrValue.getRAWValue() != null) {
                            attr[1] = attrValue.getRAWValue().stringValue();
                            // Raw values have no localized form, so slot 2 is always null for
                            // them.
                            attr[2] = null;
                        }
                        break;
                    default:
                        s_log.warning("Value of AttrName=" + attrName + " is null");
                        break;
                }
                attr[0] = attrName;
                // Attributes beyond MAX_EVENT_ATTRS_SIZE (35) are skipped, but the loop keeps
                // running over the remaining names.
                if (attrs.size() < MAX_EVENT_ATTRS_SIZE) {
                    attrs.add(getDatabaseSTRUCT(conn, DB_TYPE_GC$NOTIF_EVENT_ATTR, attr));
                }
            }
            return getDatabaseARRAY(conn, DB_TYPE_GC$NOTIF_EVENT_ATTR_ARRAY, attrs.toArray());
        }
        return null;
    }

    /**
    * Returns STRUCT for corrective action job
    *
    * @param	Connection
    * @param    EventImpl
    * @param	Locale
    * @return	corrective action job STRUCT
    * @throws	SQLException
    *           caj_table_columns = [CA_JOB_ID, CA_JOB_NAME, CA_JOB_OWNER,
                    CA_JOB_TYPE, CA_STATUS, CA_STATUS_VALUE, CA_JOB_STEP_OUTPUT, CA_EXECUTION_ID, CA_STATE_CHANGE_ID, CA_OCCURRED_DATE]
    */
    private STRUCT getGCNotifCorrectiveActionJobARRAY(final Connection conn, final EventImpl event, final Locale locale) throws SQLException {
        // The corrective action struct is built only for notification type 15 and only when the
        // event has a CA job with details; otherwise null is returned.
        if (getNotificationType() == 15 &&
                    event.hasCAJob() && event.getCADetails() != null) {
            final Object[] objs = new Object[10];
            final CADetailsImpl caDetails = event.getCADetails();

            if (caDetails.getCAJobID() != null) {
                objs[0] = RAW.hexString2Bytes(caDetails.getCAJobID());
            }
            objs[1] = caDetails.getCAJobName();
            objs[2] = caDetails.getCAJobOwner();
            objs[3] = caDetails.getCAJobType();
            // The status goes in twice: slot 4 as the localized job status label, slot 5 as the
            // raw numeric code.
            final int caStatus = caDetails.getCAStatus();
            objs[4] = JobEngineConstants.getNLSStatus(locale, caStatus);
            objs[5] = caStatus;
            objs[6] = caDetails.getCAJobStepOutput();
            if (caDetails.getCAExecutionID() != null) {
                objs[7] = RAW.hexString2Bytes(caDetails.getCAExecutionID());
            }
            if (caDetails.getCAStateChangeID() != null) {
                objs[8] = RAW.hexString2Bytes(caDetails.getCAStateChangeID());
            }
            objs[9] = getDBTimestamp(caDetails.getCAOccurredDate());
            return getDatabaseSTRUCT(conn, DB_TYPE_GC$NOTIF_CORRECTIVE_ACTION_JOB, objs);
        }
        return null;
    }

    /**
    * Returns GC$NOTIF_EVENT_CONTEXT_ARRAY ARRAY for event context attributes
    *
    * @param	Connection
    * @param    Map
    * @return	event context attributes ARRAY
    * context_table_columns =  [CONTEXT_NAME, CONTEXT_TYPE, CONTEXT_VALUE_NUMBER, CONTEXT_VALUE_STRING]
    * @throws	SQLException
    */
    private ARRAY getGCNotifContextARRAY(final Connection conn, final Map<String, EventContextValue> contextMap) throws SQLException {
        if (contextMap != null && contextMap.size()>0) {
            final List<STRUCT> list = new ArrayList<STRUCT>();
            for (String contextName : contextMap.keySet()) {
                final Object[] objs = new Object[4];
                objs[0] = contextName;
                final EventContextValue ecv = contextMap.get(contextName);
                // CONTEXT_TYPE is 0 for numeric values, stored as a string in
                // CONTEXT_VALUE_NUMBER, and 1 for everything else, stored in CONTEXT_VALUE_STRING;
                // the unused value slot stays null.
                if (ecv.getType() == EventContextValue.ContextType.NUMERIC){
                    // numeric context type
                    objs[1] = 0;
                    if (ecv.getNumericValue() != null){
                        objs[2] = ecv.getNumericValue().stringValue();
                    }
                } else {
                    // string context type
                    objs[1] = 1;
                    objs[3] = ecv.getStringValue();
                }
                list.add(getDatabaseSTRUCT(conn, DB_TYPE_GC$NOTIF_EVENT_CONTEXT, objs));
                // Stops once MAX_EVENT_CONTEXT_SIZE (200) contexts are collected; which ones
                // survive depends on the map's iteration order.
                if (list.size() == MAX_EVENT_CONTEXT_SIZE) {
                    break;
                }
            }
            return getDatabaseARRAY(conn, DB_TYPE_GC$NOTIF_EVENT_CONTEXT_ARRAY, list.toArray());
        }
        return null;
    }


    /**
     * Returns database Array object from a list of string
     *
     * @param   Connection
     * @param   List<String> list of string objects
     * @param   String DB ARRAY Type
     * @param   int maximum number of entries taken from the list
     * @return  database array object
     * @throws SQLExecption
     */
    private ARRAY getDBArrayObject(final Connection conn, final List<String> strList, final String dbTypeName, final int maxArraySize) throws SQLException {
        // Null or empty lists give a null ARRAY; longer lists keep only their first maxArraySize
        // entries, for example the first 10 of 14 categories.
        if (strList != null && strList.size() > 0) {
            if (strList.size() > maxArraySize) {
                final List<String> limitedList = new ArrayList<String>(maxArraySize);
                for (int i = 0; i < maxArraySize; i ++) {
                    limitedList.add(strList.get(i));
                }
                return getDatabaseARRAY(conn, dbTypeName, limitedList.toArray());
            } else {
                return getDatabaseARRAY(conn, dbTypeName, strList.toArray());
            }
        }
        return null;
    }

    /**
     * Returns List of String from a list of category. These strings are localized string
     *
     * @param   List<Category> strList list of Category objects
     * @param   Locale
     * @return  List of string objects
     */
    private List<String> getLocalizedCategoryStringList(final List<Category> categories, final Locale locale) {
        // A null category list maps to null so that getDBArrayObject sends a null collection.
        if (categories == null)
            return null;
        final List<String> list = new ArrayList<String>(categories.size());
        for (Category category : categories) {
            list.add(category.getLocalizedLabel(locale));
        }
        return list;
    }

    /**
     * Returns List of String from a list of category. These strings are the internal names of the categories.
     *
     * @param   List<Category> strList list of Category objects
     * @return  List of string objects
     */
    private List<String> getInternalCategoryStringList(final List<Category> categories) {
        if (categories == null)
            return null;
        final List<String> list = new ArrayList<String>(categories.size());
        for (Category category : categories) {
            list.add(category.getInternalName());
        }
        return list;
    }

    /**
     * Returns database Object GC$NOTIF_ISSUE_SUMMARY
     *
     * @param   Connection
     * @param   Incident object to be used to create IssueSummary
     * @param   Locale
     * @return  database STRUCT object
     * @throws SQLExecption
    NL_SEV_LABEL: (NLS label of severity, this even can be null)
    EV_SEV: (The Severity of the event: can be NULL)
    NL_PRI_LABEL: (NLS labelof priority)
    PRI:  (The priority of the incident)
    LIFE_CYCLE: (English label of the resolution state)
    ESCALATION_LEVEL: (The escalation level of the incident)
    OWNER_NAME: (can be null)
    IS_ACK: (1 is it is acknowledged , 0 if not)
     */
    private STRUCT getNotifIncidentSummarySTRUCT(final Connection conn, final IncidentImpl incident, final Locale locale) throws SQLException {
        if (incident == null){
            return null;
        }
        // Nine slots, in the GC$NOTIF_ISSUE_SUMMARY attribute order listed above, led by the issue
        // number.
        final Object[] objs = new Object[9];
        objs[0] = incident.getIncidentNum();
        if (incident.getSeverityCode() != null) {
            objs[1] = incident.getSeverityCode().getLocalizedLabel(locale);
            objs[2] = incident.getSeverityCode();
        }
        if (incident.getPriorityCode() != null) {
            objs[3] = incident.getPriorityCode().getLocalizedLabel(locale);
            objs[4] = incident.getPriorityCode().name();
        }

        final EventMetadataManager metamgr = EventMetadataManager.getInstance();

        final String resState = incident.getResolutionState();
        String status = null;
        // The lifecycle label is always English regardless of the requested locale; if several
        // states share the value, the last match wins, and no match leaves it null.
        for(final ResolutionState rs: metamgr.getIncidentResolutionStates()) {
            if (rs.getValue().equals(resState)) {
                status = rs.getLabel(Locale.ENGLISH);
            }
        }
        objs[5] = status;
        objs[6] = incident.getEscalationLevel();
        objs[7] = incident.getOwner();
        // IS_ACK is encoded as 1 or 0 rather than a boolean.
        if (incident.isAck()){
            objs[8] = 1;
        } else {
            objs[8] = 0;
        }
        return getDatabaseSTRUCT(conn, DB_TYPE_GC$NOTIF_ISSUE_SUMMARY, objs);
    }

    /**
     * Returns database Object GC$NOTIF_ISSUE_ATTRS
     *
     * @param   Connection
     * @param   Incident object to be used to create the issue attributes
     * @param   Locale
     * @return  database STRUCT object
     * @throws SQLExecption
     * issue_table_columns = [ISSUE_NUMBER, SEVERITY, SEVERITY_CODE, PRIORITY, PRIORITY_CODE, LIFE_CYCLE,
                    ESCALATION_LEVEL, OWNER_NAME, IS_ACK,
                    CREATION_DATE, CLOSED_DATE, CATEGORY, CATEGORY_INTERNAL, SOURCE_INFO, G_VERSION, LAST_UPDATED_DATE]
     */
    private STRUCT getNotifIncidentIssueAttrsSTRUCT(final Connection conn, final IncidentImpl incident, final Locale locale) throws SQLException {
        if (incident == null){
            return null;
        }
        final Object[] objs = new Object[16];
        objs[0] = incident.getIncidentNum();
        if (incident.getSeverityCode() != null) {
            objs[1] = incident.getSeverityCode().getLocalizedLabel(locale);
            objs[2] = incident.getSeverityCode();
        }
        if (incident.getPriorityCode() != null) {
            objs[3] = incident.getPriorityCode().getLocalizedLabel(locale);
            objs[4] = incident.getPriorityCode().name();
        }

        final EventMetadataManager metamgr = EventMetadataManager.getInstance();

        final String resState = incident.getResolutionState();
        String status = null;
        for(final ResolutionState rs: metamgr.getIncidentResolutionStates()) {
            if (rs.getValue().equals(resState)) {
                status = rs.getLabel(Locale.ENGLISH);
            }
        }
        objs[5] = status;
        objs[6] = incident.getEscalationLevel();
        objs[7] = incident.getOwner();
        // When acknowledged, slot 14 (G_VERSION in the column list) receives the owner name;
        // otherwise it is null.
        if (incident.isAck()){
            objs[8] = 1;
            objs[14] = incident.getOwner();
        } else {
            objs[8] = 0;
            objs[14] = null;

        }
        objs[9] = getDBTimestamp(incident.getCreationDate());
        objs[10] = getDBTimestamp(incident.getClosedDate());
        objs[11] = getDBArrayObject(conn, getLocalizedCategoryStringList(incident.getCategoryList(), locale), DB_TYPE_GC$CATEGORY_STRING_ARRAY, MAX_CATEGORY_SIZE);
        objs[12] = getDBArrayObject(conn, getInternalCategoryStringList(incident.getCategoryList()), DB_TYPE_GC$CATEGORY_STRING_ARRAY, MAX_CATEGORY_SIZE);
        objs[13] = getGCEventSourceInfoARRAY(conn, incident.getSourceInfo(), locale);
        objs[15] = getDBTimestamp(incident.getLastUpdatedDate());
        return getDatabaseSTRUCT(conn, DB_TYPE_GC$NOTIF_ISSUE_ATTRS, objs);
    }



    /**
    * @param	conn is the database connection
    * @param	incident Incident for which Payloads are created
    * @param	problem: Problem Event belongs to
    * @param	locale: The locale which will be used to compose the message in.
    * @return   GC$NOTIF_INCIDENT_PAYLOAD STRUCT for the incident
    * @throws	SQLException on any error
     * incd_table_columns = [ISSUE, ASSOC_ACT_COUNT, TICKET_STATUS, TICKET_ID, TICKET_URL,
                PROBLEM, SR_NUMBER, BUG_NUMBER, PROBLEM_KEY, PROB_INC_ID, ECID, CUSTOM_TEXT, RCA_STATUS, RCA_DETAILS]
    */
    private STRUCT getGCNotifIncidentPayloadSTRUCT(final Connection conn, final IncidentImpl incident, final ProblemImpl problem, final Locale locale) throws SQLException {
        if (incident == null){
            return null;
        }
        final Object[] objs = new Object[14];
        // The issue attributes struct is nested as the first attribute of the incident payload.
        objs[0] = getNotifIncidentIssueAttrsSTRUCT(conn, incident, locale);
        objs[1] = incident.getAssocEntityTotCount();
        if (incident.getTicketInfo() != null) {
            objs[2] = incident.getTicketInfo().getTicketStatus();
            objs[3] = incident.getTicketInfo().getTicketID();
            objs[4] = incident.getTicketInfo().getTicketURL();
        }
        objs[5] = getNotifProblemSummarySTRUCT(conn, problem, locale);
        // The SR number is set only when the incident has an SR; the bug number slot is always
        // null here.
        if (incident.hasSR()){
            objs[6] = incident.getSrID();
            objs[7] = null;
        }
        objs[8] = incident.getProblemKey();
        objs[9] = incident.getADRIncidentID();
        objs[10] = incident.getECID();
        objs[11] = incident.getImpactDesc();
        if (incident.getRcaStatus(locale) != null){
            objs[12] = incident.getRcaStatus(locale);
        }
        if (incident.getRcaDetails(locale) != null){
            objs[13] = incident.getRcaDetails(locale);
        }

        return getDatabaseSTRUCT(conn, DB_TYPE_GC$NOTIF_INCIDENT_PAYLOAD, objs);
    }

    /**
     * Returns database Object GC$NOTIF_ISSUE_ATTRS
     *
     * @param   Connection
     * @param   Problem object to be used to create the issue attributes
     * @param   Locale
     * @return  database STRUCT object
     * @throws SQLExecption
     * issue_table_columns = [ISSUE_NUMBER, SEVERITY, SEVERITY_CODE, PRIORITY, PRIORITY_CODE, LIFE_CYCLE,
                    ESCALATION_LEVEL, OWNER_NAME, IS_ACK,
                    CREATION_DATE, CLOSED_DATE, CATEGORY, CATEGORY_INTERNAL, SOURCE_INFO, G_VERSION, LAST_UPDATED_DATE]
     */
    private STRUCT getNotifProblemIssueAttrsSTRUCT(final Connection conn, final ProblemImpl problem, final Locale locale) throws SQLException {
        if (problem == null){
            return null;
        }
        // Sixteen slots in the GC$NOTIF_ISSUE_ATTRS order; problems reuse the same database type
        // as incidents.
        final Object[] objs = new Object[16];
        objs[0] = problem.getProblemNum();
        if (problem.getSeverityCode() != null) {
            objs[1] = problem.getSeverityCode().getLocalizedLabel(locale);
            objs[2] = problem.getSeverityCode();
        }
        if (problem.getPriorityCode() != null) {
            objs[3] = problem.getPriorityCode().getLocalizedLabel(locale);
            objs[4] = problem.getPriorityCode().name();
        }

        final EventMetadataManager metamgr = EventMetadataManager.getInstance();

        final String resState = problem.getResolutionState();
        String status = null;
        int statusCode = 0;
        // Problems are mapped through the incident resolution states, using English labels as for
        // incidents.
        for(final ResolutionState rs: metamgr.getIncidentResolutionStates()) {
            if (rs.getValue().equals(resState)) {
                status = rs.getLabel(Locale.ENGLISH);
            }
        }
        objs[5] = status;
        objs[6] = problem.getEscalationLevel();
        objs[7] = problem.getOwner();
        if (problem.isAck()){
            objs[8] = 1;
            objs[14] = problem.getOwner();
        } else {
            objs[8] = 0;
            objs[14] = null;
        }
        objs[9] = getDBTimestamp(problem.getCreationDate());
        objs[10] = getDBTimestamp(problem.getClosedDate());
        objs[11] = getDBArrayObject(conn, getLocalizedCategoryStringList(problem.getCategoryList(), locale), DB_TYPE_GC$CATEGORY_STRING_ARRAY, MAX_CATEGORY_SIZE);
        objs[12] = getDBArrayObject(conn, getInternalCategoryStringList(problem.getCategoryList()), DB_TYPE_GC$CATEGORY_STRING_ARRAY, MAX_CATEGORY_SIZE);

        objs[13] = getGCEventSourceInfoARRAY(conn, problem.getSourceInfo(), locale);
        objs[15] = getDBTimestamp(problem.getLastUpdatedDate());
        return getDatabaseSTRUCT(conn, DB_TYPE_GC$NOTIF_ISSUE_ATTRS, objs);
    }

    /**
    * @param	conn is the database connection
    * @param	problem Problem for which Payloads are created
    * @param	locale: The locale which will be used to compose the message in.
    * @return   GC$NOTIF_PROBLEM_PAYLOAD STRUCT for the problem.
    * @throws	SQLException on any error
    *  prblm_table_columns = [ISSUE, PROBLEM_KEY, ASSOC_ACT_COUNT, SR_NUMBER, BUG_NUMBER, IBUG_NUMBER]
    */
    private STRUCT getGCNotifProblemPayloadSTRUCT(final Connection conn, final ProblemImpl problem, final Locale locale) throws SQLException {
        if (problem == null){
            return null;
        }
        final Object[] objs = new Object[6];
        objs[0] = getNotifProblemIssueAttrsSTRUCT(conn, problem, locale);
        objs[1] = problem.getProblemKey();
        objs[2] = problem.getAssocEntityTotCount();
        objs[3] = problem.getSrID();
        // BUG_NUMBER is always sent as null; the problem's bug ID goes into the last slot.
        objs[4] = null;
        objs[5] = problem.getBugID();
        return getDatabaseSTRUCT(conn, DB_TYPE_GC$NOTIF_PROBLEM_PAYLOAD, objs);
    }
    /**
     * Returns database Object GC$NOTIF_ISSUE_SUMMARY Object for problem
     *
     * @param   Connection
     * @param   Problem object to be used to create IssueSummary
     * @param   Locale
     * @return  database STRUCT object
     * @throws SQLExecption
     *NL_SEV_LABEL: (NLS Label of severity)
            EV_SEV: (Can  be NULL)
            NL_PRI_LABEL: (NLS Label of  priority)
            PRI: (Priority of the problem)
            LIFE_CYCLE: (LifeCycle Label ... not nls)
            ESCALATION_LEVEL: (Escalaion level)
            OWNER_NAME: (can be null)
            IS_ACK: (1 is it is acknowledges)
     */
    private STRUCT getNotifProblemSummarySTRUCT(final Connection conn, final ProblemImpl problem, final Locale locale) throws SQLException {
        if (problem == null){
            return null;
        }
        final Object[] objs = new Object[9];
        objs[0] = problem.getProblemNum();
        // severity is not passed for a problem
        objs[1] = null;
        objs[2] = null;
        if (problem.getPriorityCode() != null) {
            objs[3] = problem.getPriorityCode().getLocalizedLabel(locale);
            objs[4] = problem.getPriorityCode().name();
        }

        final EventMetadataManager metamgr = EventMetadataManager.getInstance();

        final String resState = problem.getResolutionState();
        String status = null;
        for(final ResolutionState rs: metamgr.getIncidentResolutionStates()) {
            if (rs.getValue().equals(resState)) {
                status = rs.getLabel(Locale.ENGLISH);
            }
        }
        objs[5] = status;
        objs[6] = problem.getEscalationLevel();
        objs[7] = problem.getOwner();
        if (problem.isAck()){
            objs[8] = 1;
        } else {
            objs[8] = 0;
        }
        return getDatabaseSTRUCT(conn, DB_TYPE_GC$NOTIF_ISSUE_SUMMARY, objs);
    }

    /**
     * Returns database ARRAY GC$NOTIF_SOURCE_INFO_ARRAY of GC$NOTIF_SOURCE_INFO objects
     *
     * @param   Connection
     * @param   List of all sources of incident
     * @return  database Array object
     * @throws SQLExecption
     * source_info_table_columns = [TARGET_INFO, SOURCE_INFO]
     *      target_info_type = [TARGET_GUID, TARGET_NAME, TARGET_OWNER, TARGET_LIFECYCLE_STATUS,
     *                                      TARGET_VERSION, TARGET_TYPE, TARGET_TIMEZONE, TARGET_HOST, TARGET_URL, UDTP]
    source_table_columns = [SOURCE_OBJECT_GUID, SOURCE_OBJECT_TYPE, SOURCE_OBJECT_NAME, SOURCE_OBJECT_OWNER, SOURCE_OBJECT_SUB_TYPE, SOURCE_OBJECT_URL]

     */
    private ARRAY getGCEventSourceInfoARRAY(final Connection conn, final List<EventSource> sourceInfoList, final Locale locale) throws SQLException {

        if (sourceInfoList != null && sourceInfoList.size() > 0) {
            // The array is sized to the whole source list, while the loop below stops filling it
            // after MAX_SOURCES_SIZE entries.
            final Object[] srcInfoArray = new Object[sourceInfoList.size()];
            // UDTPs are attached to a target only when the issue has exactly one source; with two
            // or more sources every target struct gets a null UDTP array.
            final boolean isSingleTarget = (sourceInfoList.size() == 1);
            for (int i = 0; i < sourceInfoList.size() && i < MAX_SOURCES_SIZE; i ++) {
                final EventSourceImpl srcInfo = (EventSourceImpl)sourceInfoList.get(i);
                final STRUCT[] targetAndSource = getTargetAndSourceInfoSTRUCTs(conn, srcInfo, isSingleTarget, locale);
                final Object[] objs = new Object[2];

                objs[0] = targetAndSource[0];
                objs[1] = targetAndSource[1];
                final STRUCT targetSourceObj = getDatabaseSTRUCT(conn, DB_TYPE_GC$NOTIF_SOURCE_INFO, objs);
                srcInfoArray[i] = targetSourceObj;
            }
            return getDatabaseARRAY(conn, DB_TYPE_GC$NOTIF_SOURCE_INFO_ARRAY, srcInfoArray);
        }
        return null;
    }

    /**
     * Returns database Struct object originating from the connection
     *
     * @param   Connection to create the object against
     * @param   String SQL type
     * @param   Object[] of entries for the object
     * @return  database STRUCT object
     * @throws SQLExecption
     */
    private STRUCT getDatabaseSTRUCT(final Connection conn, final String dbTypeName, final Object[] objs) throws SQLException {
        // A descriptor is looked up by type name on each call; the object array length and order
        // must match the database type's attributes or construction throws SQLException.
        return new STRUCT(StructDescriptor.createDescriptor(dbTypeName, conn), conn, objs);
    }

    /**
     * Returns database ARRAY object originating from the connection
     *
     * @param   Connection to create the object against
     * @param   String SQL Arrayt type
     * @param   Object[] of entries for the object
     * @return  database ARRAY object
     * @throws SQLExecption
     */
    private ARRAY getDatabaseARRAY(final Connection conn, final String dbArrayName, final Object[] objs) throws SQLException {
        // Same as for structs: the element objects must match the collection's element type.
        return new ARRAY(ArrayDescriptor.createDescriptor(dbArrayName, conn), conn, objs);
    }

    /**
    * Returns Timestamp that can be used in above database objects
    *
    * @param   Date
    * @return  Timestamp
    */
    private Timestamp getDBTimestamp(final Date date) {
        if (date == null) {
            return null;
        }
        // The date is first shifted to the repository's UTC form before becoming a Timestamp; null
        // in gives null out.
        return new Timestamp(EventUtility.getUtcDateForRepository(date).getTime());
    }

}
