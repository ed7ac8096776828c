/*
 * Fills a map supplied by the caller with 10g style notification tokens, keyed by names such as
 * TARGET_NAME or METRIC_VALUE, for OS command and SNMP notifications. Both public generate methods
 * skip a null map and otherwise hand the notification to one private routine. That routine reads
 * the event, its incident, its source target and its class-specific attributes in a fixed order
 * and puts one ContentItem per token. Later puts replace earlier ones under the same key, so this
 * order decides which value wins when blocks overlap, such as JOB_NAME set by both the corrective
 * action and job status blocks. Severity text comes from two helpers: one folds 12c severity codes
 * into four outcomes, the other maps numeric availability levels to resource bundle labels.
 */
package oracle.sysman.core.pbs.notification;

import java.util.Date;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.ResourceBundle;

import oracle.sysman.core.common.events.metadata.EventMetadataManager;
import oracle.sysman.core.common.events.model.CADetailsImpl;
import oracle.sysman.core.common.events.model.EventImpl;
import oracle.sysman.core.common.events.model.IncidentImpl;
import oracle.sysman.core.common.events.model.TargetInfoImpl;
import oracle.sysman.core.common.events.model.UserDefTargetProp;
import oracle.sysman.core.common.extensibility.util.RemoteResourceBundle;
import oracle.sysman.core.common.notification.ContentItem;
import oracle.sysman.core.common.notification.rsc.NotificationMsg;
import oracle.sysman.emInternalSDK.core.common.events.AttributeValue;
import oracle.sysman.emInternalSDK.core.common.events.EventContextValue;
import oracle.sysman.emInternalSDK.core.common.events.EventSource;
import oracle.sysman.emInternalSDK.core.common.events.Message;
import oracle.sysman.emInternalSDK.core.common.events.metadata.SeverityCode;
import oracle.sysman.emSDK.eml.SDKUIMsg;
import oracle.sysman.emSDK.job.model.JobEngineConstants;
import oracle.sysman.emSDK.util.jdk.NLSUtilZDT;
import oracle.sysman.emSDK.util.mtrx.TargetMetricUtil;

/**
 * This class provides methods to generate 10g style notification contents.
 * Some of the 10g specific tags like %TARGET_TYPE% etc are populated for
 * OS command and SNMP notifications from the event, its incident and its
 * class specific attributes.
 */

public class Event10gFormatHandler extends EventFormatHandler 
{
    // Resource bundle for the YES/NO acknowledgement labels
    private static final String NOTIF_RB = NotificationMsg.class.getName();
    
    /**
     * Name of the bundle that map10gViolationLevel loads for each locale to fetch its SEV_ and
     * AVAIL_ labels.
     */
    public static String rsName = SDKUIMsg.class.getName();

    /**
     * Generates the common 10g content items of a notification.
     *
     * @param contentMap
     *          HashMap of attributes
     */
    private static void generate10gCommonContents(oracle.sysman.core.common.notification.Notification notification,
        HashMap<String, ContentItem> contentMap, Locale locale) {
        // The event must be non-null, because it is dereferenced below without a check. A null
        // incident only selects the not-acknowledged branch.
        oracle.sysman.core.common.events.model.EventImpl event = notification.getEventInstance();
        IncidentImpl incident = notification.getIncident();

        /* Create various content items for the content map. */
        // RULE_NAME
        if (notification.getRuleSetName() != null)
            if (notification.getRuleSetName().trim().length() > 0)
                contentMap.put("RULE_NAME", new ContentItem("RULE_NAME", notification.getRuleSetName(), null));
        // Like RULE_NAME above, which is added only for a rule set name with non-blank text,
        // MESSAGE is added only when the event carries a message, and that message is localized to
        // the requested locale.
        Message msg = event.getMsg();
        if (msg != null)
            contentMap.put("MESSAGE", new ContentItem("MESSAGE", msg.getLocalizedMessage(locale), null));
        // Types 15 and 16 are reported as 1 in NOTIF_TYPE, so a 15 becomes "1". The corrective
        // action check further down still reads the raw type from the notification.
        int notifType = notification.getNotificationType();
        if (notifType == 15 || notifType == 16)
            notifType = 1;
        contentMap.put("NOTIF_TYPE", new ContentItem("NOTIF_TYPE", notifType + "", null));
        oracle.sysman.emInternalSDK.core.common.events.EventSource evSrc = event.getSourceInfo();
        TargetInfoImpl tgt = null;
        // Without a source or a related target, no target, host or user property tokens are added,
        // and tgt stays null for the corrective action block.
        if (evSrc != null) {
            // The related target is cast to TargetInfoImpl for its label, host and property
            // accessors; any other implementation would throw ClassCastException here.
            tgt = (TargetInfoImpl) evSrc.getRelatedTargetInfo();
            if (tgt != null) {
                contentMap.put("TARGET_TYPE", new ContentItem("TARGET_TYPE", tgt.getTargetTypeLabel(locale), null));
                contentMap.put("TARGET_NAME", new ContentItem("TARGET_NAME", tgt.getTargetName(), null));
                /* Job status notifications for device type 2 carry the related
                target as the single job target; otherwise the user defined
                target properties are added. */
                if (notification.getDeviceType() == 2
                        && event.getEventClass().equals("job_status_change")) {
                    // Device type 2 with a job_status_change event describes the single related
                    // target as target 1 of 1.
                    contentMap.put("TARGET_TYPE1", new ContentItem("TARGET_TYPE1", tgt.getTargetTypeLabel(locale),
                            null));
                    contentMap.put("TARGET_NAME1", new ContentItem("TARGET_NAME1", tgt.getTargetName(), null));
                    contentMap.put("NUM_TARGETS", new ContentItem("NUM_TARGETS", "1", null));
                } else {
                    // Otherwise each user defined property with a non-null value becomes a token
                    // keyed by its upper-cased name: property cost_center with value 42 gives
                    // COST_CENTER=42. A name that upper-cases to a key already set, such as
                    // TARGET_NAME, replaces that value.
                    List<UserDefTargetProp> props = tgt.getUDTProps();
                    if (props != null) {
                        StringBuffer attrValueBuf = new StringBuffer();
                        for (Iterator it = props.iterator(); it.hasNext();) {
                            UserDefTargetProp p = (UserDefTargetProp) it.next();
                            if (p.getPropValue() != null) {
                                contentMap.put(p.getPropName().toUpperCase(), new ContentItem(p.getPropName()
                                        .toUpperCase(), p.getPropValue(), null));
                            }
                        }

                    }
                }

                // Device type 3 receives the target host as HOST_NAME; every other device type
                // receives it as HOST.
                if (notification.getDeviceType() == 3)
                    contentMap.put("HOST_NAME", new ContentItem("HOST_NAME", tgt.getTargetHost(), null));
                else
                    contentMap.put("HOST", new ContentItem("HOST", tgt.getTargetHost(), null));
            }
        }
        // TIMESTAMP prefers the occurred date and falls back to the reported date; with neither,
        // the token is left out. The date is formatted for the locale in the event's display time
        // zone.
        Date occurredDate = event.getOccurredDate();
        if (occurredDate == null)
            occurredDate = event.getReportedDate();
        if (occurredDate != null)
            contentMap.put("TIMESTAMP", new ContentItem("TIMESTAMP", NLSUtilZDT.getFormattedDateWithTZ(locale,
                    occurredDate, event.getDisplayTZ())));
        // VIOLATION_CONTEXT is always put, and it is empty when there are no context attributes.
        StringBuffer evContextBuf = new StringBuffer();
        Map<String, EventContextValue> evContextMap = event.getEventContextAttribs();
        if (evContextMap != null) {
            // The keys are copied to an array so the index shows when the last entry is reached
            // and no separator is added after it. For contexts a=1 and b=x this yields "a=1, b=x".
            // A numeric entry with a null value adds nothing, but its separator still follows.
            Object[] keys = evContextMap.keySet().toArray();
            for (int i = 0; i < keys.length; i++) {
                String contextName = (String) keys[i];
                EventContextValue ecv = evContextMap.get(contextName);
                if (ecv.getType() == EventContextValue.ContextType.NUMERIC) {
                    if (ecv.getNumericValue() != null)
                        evContextBuf.append(contextName + "=" + ecv.getNumericValue().stringValue()); //non localized
                } else {
                    evContextBuf.append(contextName + "=" + ecv.getStringValue());
                }
                if (i != keys.length - 1)
                    evContextBuf.append(", ");
            }
        }
        contentMap.put("VIOLATION_CONTEXT", new ContentItem("VIOLATION_CONTEXT", evContextBuf.toString(), null));
        //check if incident is acknowledged
        if (incident != null && incident.isAck())
        {
            // An acknowledged incident gives the localized YES label, the incident owner as
            // ACKNOWLEDGED_BY, and details such as "YES (owner)".
            contentMap.put("ACKNOWLEDGED", new ContentItem("ACKNOWLEDGED", RemoteResourceBundle.getString(NOTIF_RB,
                    locale, "YES", "YES"), null));
            contentMap.put("ACKNOWLEDGED_BY",
                    new ContentItem("ACKNOWLEDGED_BY", incident.getOwner(), null));
            contentMap.put("ACKNOWLEDGED_DETAILS", new ContentItem("ACKNOWLEDGED_DETAILS", RemoteResourceBundle
                    .getString(NOTIF_RB, locale, "YES", "YES")
                    + " (" + incident.getOwner() + ")", null));
        } else {
            // In every other case, including when there is no incident, both ACKNOWLEDGED and
            // ACKNOWLEDGED_DETAILS carry the NO label and ACKNOWLEDGED_BY is not set.
            contentMap.put("ACKNOWLEDGED", new ContentItem("ACKNOWLEDGED", RemoteResourceBundle.getString(NOTIF_RB,
                    locale, "NO", "NO"), null));
            contentMap.put("ACKNOWLEDGED_DETAILS", new ContentItem("ACKNOWLEDGED_DETAILS", RemoteResourceBundle
                    .getString(NOTIF_RB, locale, "NO", "NO"), null));
        }
        /* Find out the following for notification type 15 with a corrective action job -
         * <UL>
         * <LI>JOB_STATUS
         * <LI>JOB_NAME
         * <LI>JOB_OWNER
         * <LI>JOB_TYPE
         * </UL>
         */
        if (notification.getNotificationType() == 15
                && event.hasCAJob()
                && event.getCADetails() != null) {
            // Each value is joined with an empty string, so a null name, owner or type becomes the
            // text "null" rather than a null item value.
            CADetailsImpl caDetails = event.getCADetails();
            String caStatusStr = JobEngineConstants.getNLSStatus(locale,
                    caDetails.getCAStatus());
            contentMap.put("JOB_STATUS", new ContentItem("JOB_STATUS", caStatusStr +"",null ));
            contentMap.put("JOB_NAME", new ContentItem("JOB_NAME", caDetails.getCAJobName() +"",null ));
            contentMap.put("JOB_OWNER", new ContentItem("JOB_OWNER", caDetails.getCAJobOwner() +"",null ));
            contentMap.put("JOB_TYPE", new ContentItem("JOB_TYPE", caDetails.getCAJobType() +"",null ));
            // Target 1 of 1 is set only when a related target was found earlier.
            if (tgt != null) {
                contentMap.put("TARGET_NAME1", new ContentItem("TARGET_NAME1", tgt.getTargetName(), null));
                contentMap.put("NUM_TARGETS", new ContentItem("NUM_TARGETS", "1", null));
            }
        }
        if (event.getEventClass().equals("metric_alert")) {
            // Metric alerts get SEVERITY from the 12c severity code, not from the numeric levels
            // used for availability events.
            String severity = convertTo10GSeverityForMetricAlert(event.getEventSeverity(), locale);
            contentMap.put("SEVERITY", new ContentItem("SEVERITY", severity +"",null ));
            EventMetadataManager mm = EventMetadataManager.getInstance();
            Map<String, AttributeValue> map = event.getClassSpecificAttribs();
            // The metric tokens are read only when the event has a class-specific attribute map.
            // Each lookup result is stored as returned, even when it is null.
            if (map != null) {
                String strVal = event.getLocalizedClassAttributeValue(locale, "metric_group");
                contentMap.put("METRIC_NAME", new ContentItem("METRIC_NAME", strVal, null));
                strVal = event.getLocalizedClassAttributeValue(locale, "metric_column");
                contentMap.put("METRIC", new ContentItem("METRIC", strVal, null));
                strVal = event.getLocalizedClassAttributeValue(locale, "value");
                contentMap.put("METRIC_VALUE", new ContentItem("METRIC_VALUE", strVal, null));
                strVal = event.getLocalizedClassAttributeValue(locale, "cycle_guid");
                contentMap.put("CYCLE_GUID", new ContentItem("CYCLE_GUID", strVal, null));
                strVal = event.getLocalizedClassAttributeValue(locale, "severity_guid");
                contentMap.put("VIOLATION_GUID", new ContentItem("VIOLATION_GUID", strVal, null));
                String numStr = event.getLocalizedClassAttributeValue(locale, "num_keys");
                Integer numKeys;
                // An absent or empty num_keys adds no key tokens. Exactly one key uses the
                // key_column_1 and key_value attributes directly; any other count, zero included,
                // goes through addEventKeyValue. A non-numeric num_keys throws
                // NumberFormatException.
                if (numStr != null && numStr.length() > 0) {
                    numKeys = new Integer(numStr);
                    if (numKeys.intValue() == 1) {
                        strVal = event.getLocalizedClassAttributeValue(locale, "key_column_1");
                        contentMap.put("KEY_VALUE_NAME", new ContentItem("KEY_VALUE_NAME",strVal,null ));
                        strVal = event.getLocalizedClassAttributeValue(locale, "key_value");
                        contentMap.put("KEY_VALUE", new ContentItem("KEY_VALUE", strVal, null));
                    } else {
                        addEventKeyValue(event, contentMap, locale, numKeys.intValue());
                    }
                }
            }
        }
        // Job status values from the event source replace any JOB_TYPE, JOB_NAME or JOB_OWNER
        // already put by the corrective action block, because these puts come later.
        if (event.getEventClass().equals("job_status_change")) {
            if (evSrc != null) {

                contentMap.put("JOB_TYPE",new ContentItem("JOB_TYPE", evSrc.getSourceObjSubType(),null));
                contentMap.put("JOB_ID",new ContentItem("JOB_ID",evSrc.getObjID(),null));
                contentMap.put("JOB_NAME", new ContentItem("JOB_NAME",evSrc.getObjName(),null));
                contentMap.put("JOB_OWNER", new ContentItem("JOB_OWNER",evSrc.getObjOwner(),null));
            }
            // Execution status, log and id are added even when there is no source, possibly with
            // null values.
            String strVal = event.getLocalizedClassAttributeValue(locale, "execution_status");
            contentMap.put("JOB_STATUS",new ContentItem("JOB_STATUS", strVal, null));
            strVal = event.getLocalizedClassAttributeValue(locale, "execution_log");
            contentMap.put("JOB_STEP_OUTPUT",new ContentItem("JOB_STEP_OUTPUT", strVal, null));
            strVal = event.getLocalizedClassAttributeValue(locale, "execution_id");
            contentMap.put("JOB_EXEC_ID",new ContentItem("JOB_EXEC_ID", strVal, null));
        }
        /*
         * Add extra tokens for target_availability events
         */
        if (event.getEventClass().equals("target_availability")) {
            // Availability events reuse the host response status metric label as METRIC; this
            // lookup takes no locale.
            String statusNls = TargetMetricUtil.getLocalizedLabel("host", "Status",
                    "host_response_status");
            contentMap.put("METRIC", new ContentItem("METRIC", statusNls, null));
            // A present avail_severity is parsed as an integer and mapped through
            // map10gViolationLevel, so "25" gives the SEV_CRITICAL label. A non-numeric value
            // throws NumberFormatException.
            String strVal = event.getLocalizedClassAttributeValue(locale, "avail_severity");
            if (strVal != null) {
                int violation_level = new Integer(strVal).intValue();
                String severity = map10gViolationLevel(violation_level, locale);
                contentMap.put("SEVERITY", new ContentItem("SEVERITY", severity, null));
            }
            strVal = event.getLocalizedClassAttributeValue(locale, "cycle_guid");
            contentMap.put("CYCLE_GUID", new ContentItem("CYCLE_GUID", strVal, null));
        }
    }

    /**
     * Generates the 10g content items for OS command notifications.
     * 
     * @param notification
     *          Notification object.
     * @param contentMap
     *          contentMap to which the attributes are written.
     * @param locale
     *          Locale.
     */
    public static void generate10gAlertOSCommandContents(oracle.sysman.core.common.notification.Notification notification,
            HashMap<String, ContentItem> contentMap, Locale locale) {

        // A null map returns at once, without reading the notification.
        if (contentMap == null)
            return;
        generate10gCommonContents(notification, contentMap, locale);
    }

    //for oscommand and snmp
    private static void addEventKeyValue(oracle.sysman.core.common.events.model.EventImpl event,
            HashMap<String, ContentItem> contentMap, Locale locale, int count) {
        // Joins count key columns with semicolons. For count 2 with key_column_1=A,
        // key_column_1_value=x, key_column_2=B and key_column_2_value=y, it yields KEY_VALUE_NAME
        // "A;B", KEY_VALUE "x;y" and KEY_COLUMNS_AND_VALUES "A=x;B=y". A count of zero puts all
        // three tokens as empty strings.
        StringBuffer compLabel = new StringBuffer();
        StringBuffer compValue = new StringBuffer();
        StringBuffer compLabelValue = new StringBuffer();
        String strVal = null;
        // Attribute suffixes come from this table of seven entries, so count must be at most 7 or
        // the lookup runs past its end.
        String[] numList = new String[] { "1", "2", "3", "4", "5", "6", "7" };
        for (int idx = 0; idx < count; idx++) {
            String num = numList[idx];
            // Separators are written before every entry but the first, even when that entry's
            // label or value is empty, so positions stay aligned across the three strings. A
            // missing second label with values x and y gives "A;" and "A=x;y".
            if (idx != 0)
            {
                compLabel.append(";");
                compValue.append(";");
                compLabelValue.append(";");
            }
            strVal = event.getLocalizedClassAttributeValue(locale, "key_column_" + num);
            if (strVal != null && strVal.length() != 0) {
                compLabel.append(strVal);
                compLabelValue.append(strVal + "=");
            }
            strVal = event.getLocalizedClassAttributeValue(locale, "key_column_" + num + "_value");
            if (strVal != null && strVal.length() != 0) {
                compValue.append(strVal);
                compLabelValue.append(strVal);
            }
        }
        contentMap.put("KEY_VALUE_NAME", new ContentItem("KEY_VALUE_NAME",compLabel.toString(),null ));
        contentMap.put("KEY_VALUE", new ContentItem("KEY_VALUE",compValue.toString(), null));
        contentMap.put("KEY_COLUMNS_AND_VALUES", new ContentItem("KEY_COLUMNS_AND_VALUES",
                compLabelValue.toString(), null));
    }
    
    /**
     * Generates the 10g content items for SNMP notifications.
     * 
     * @param notification
     *          Notification object.
     * @param contentMap
     *          contentMap to which the attributes are written.
     * @param locale
     *          Locale.
     */
    public static void generate10gSNMPAlertContents(oracle.sysman.core.common.notification.Notification notification,
            HashMap<String, ContentItem> contentMap, Locale locale) {
        // Takes the same path as the OS command variant, so both produce identical tokens for the
        // same input.
        if (contentMap == null)
            return;
        generate10gCommonContents(notification, contentMap, locale);
    }
    
    /**
     * Converts the em12c severity to 10g for metric alert events.
     *
     * @param severityCode
     *          A value from the Severity code enum in EM 12c
     * @return localized string
     */
    private static String convertTo10GSeverityForMetricAlert(SeverityCode severityCode, Locale locale)
    {
        // Fatal and critical both yield the critical label, so the 10g output does not tell them
        // apart. Any other code, or null, yields the literal English "Unknown", which is not
        // localized.
        String severityString;
        // map critical and fatal to critical
        if (SeverityCode.FATAL.equals(severityCode) || SeverityCode.CRITICAL.equals(severityCode)) {
            severityString = SeverityCode.CRITICAL.getLocalizedLabel(locale);
        }
        // map warning to warning
        else if (SeverityCode.WARNING.equals(severityCode)) {
            severityString = SeverityCode.WARNING.getLocalizedLabel(locale);
        }
        // map clear to clear
        else if (SeverityCode.CLEAR.equals(severityCode)) {
            severityString = SeverityCode.CLEAR.getLocalizedLabel(locale);
        }
        // any other severity is Unknown
        else {
            severityString = "Unknown";
        }
        return severityString;
    }

    // Maps a 10g violation level to its localized severity label
    public static String map10gViolationLevel(int violation_level, Locale locale) {
        // The bundle is loaded on every call. Levels not listed, such as 0, fall to the
        // AVAIL_UNKNOWN label, and a key missing from the bundle makes getString throw
        // MissingResourceException.
        ResourceBundle nrb = ResourceBundle.getBundle(rsName, locale);
        switch (violation_level) {
        case 15:
            return nrb.getString("SEV_CLEAR");
        case 18:
            return nrb.getString("SEV_INFORMATIONAL");
        case 20:
            return nrb.getString("SEV_WARNING");
        case 25:
            return nrb.getString("SEV_CRITICAL");
        case 115:
            return nrb.getString("SEV_UNREACHABLE_CLEAR");
        case 125:
            return nrb.getString("SEV_UNREACHABLE_START");
        case 215:
            return nrb.getString("SEV_BLACKOUT_END");
        case 225:
            return nrb.getString("SEV_BLACKOUT_START");
        case 315:
            return nrb.getString("SEV_METRIC_ERROR_CLEAR");
        case 325:
            return nrb.getString("SEV_METRIC_ERROR_START");
        case 615:
            return nrb.getString("SEV_HOST_UNRCH_CLEAR");
        case 625:
            return nrb.getString("SEV_HOST_UNRCH_START");
        default:
            return nrb.getString("AVAIL_UNKNOWN");
        }
    }
}
