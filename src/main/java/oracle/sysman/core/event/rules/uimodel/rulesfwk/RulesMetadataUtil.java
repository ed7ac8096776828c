/*
 * Builds, once at class load, a static registry describing the system attributes that rule
 * criteria can test: their operators, whether they pick from a list of values, whether several
 * values may be picked, and the values themselves. The static block fills three shared maps, name
 * to metadata, name to id and id to name, from which the lookup methods read. Per-rule-type and
 * per-usage name arrays let callers turn a rule type and usage into an ordered list of attribute
 * ids. The value-list builders gather choices from event metadata, localized messages, target
 * types read over a database connection, and a runbook REST endpoint. A helper reports whether an
 * HTTP response carries a 200 or 201 status.
 */
package oracle.sysman.core.event.rules.uimodel.rulesfwk;

import java.net.HttpURLConnection;
import java.sql.Connection;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;

import javax.ws.rs.client.WebTarget;
import javax.ws.rs.core.Response;

import oracle.sysman.core.common.events.metadata.EventCategory;
import oracle.sysman.core.common.events.metadata.EventMetadataManager;
import oracle.sysman.core.common.events.metadata.Priority;
import oracle.sysman.core.common.events.metadata.PriorityCode;
import oracle.sysman.core.common.events.metadata.ResolutionState;
import oracle.sysman.core.metrics.ui.runbooks.RestClientHelper;
import oracle.sysman.core.event.common.uimodel.util.MetadataUtil;
import oracle.sysman.emInternalSDK.core.common.events.metadata.Operator;
import oracle.sysman.emInternalSDK.core.common.events.metadata.SeverityCode;
import oracle.sysman.emSDK.app.EMExecutionContext;
import oracle.sysman.emSDK.util.logging.Logger;
import oracle.sysman.emSDK.util.mtrx.TargetMetricUtil;
import oracle.sysman.emSDK.util.tgt.TargetUtil;

import org.codehaus.jettison.json.JSONArray;
import org.codehaus.jettison.json.JSONException;
import org.codehaus.jettison.json.JSONObject;

public class RulesMetadataUtil
{
    /**
     * Shared logger, used for failed target-type fetches (severe) and failed runbook JSON parsing
     * (fine).
     */
    private final static Logger     s_log         = Logger
                                                          .getLogger(RulesMetadataUtil.class.getName());

    /**
     * Attribute name to its criterion metadata, filled by the static block; it is initialized at
     * its declaration, above the static block, so it already exists when the block runs.
     */
    private static Map<String, CriterionMetadata> metadataMap   = new HashMap<String, CriterionMetadata>();
    /**
     * Attribute name to system attribute id, created and filled in the static block; getAllAttrIds
     * reads it to turn name arrays into ids.
     */
    private static Map<String, Long>       nameIdMap;
    /**
     * Reverse of nameIdMap, id to attribute name; getCriteriaForId goes through it to reach
     * metadataMap. If two names got the same id, the later put in the static block wins.
     */
    private static Map<Long, String>        idNameMap;

    /**
     * Attribute names, or the special key sys_acknowledge_EVENT, mapped to message ids for labels
     * that differ from the default.
     */
    private static final Map<String, String> SPECIAL_ATTR_LABEL;

    /**
     * Event-rule attributes for the select usage; getAllAttrIds returns their ids in this order.
     */
    private static final String[]    EVENT_ATTR_SELECT   = { "sys_severity",
            "sys_category", "sys_target_type", "sys_incident_id",
            "sys_event_name", "sys_acknowledge", "sys_rca_result",
            "sys_target_lifecycle_status", "sys_total_occurrence_count","sys_is_adr_aware"};

    /**
     * Event-rule attributes for the condition usage.
     */
    private static final String[]    EVENT_ATTR_COND     = { "sys_severity",
            "sys_category", "sys_target_type",  "sys_target_lifecycle_status",
            "sys_acknowledge", "sys_incident_id" };

    /**
     * Event-rule attributes for the duration usage; only severity.
     */
    private static final String[]    EVENT_ATTR_DUR      = { "sys_severity" };

    /**
     * Incident-rule attributes for the select usage.
     */
    private static final String[]    INCIDENT_ATTR_SELECT = {
            "sys_creation_rule_guid", "sys_category", "sys_target_type",
            "sys_target_lifecycle_status", "sys_severity", "sys_acknowledge",
            "sys_owner", "sys_priority", "sys_resolution_state",
            "sys_escalation_level", "sys_ticket_id", "sys_sr_id","sys_is_adr_aware" };

    /**
     * Incident-rule attributes for the condition usage.
     */
    private static final String[]    INCIDENT_ATTR_COND  = { "sys_category",
            "sys_target_type", "sys_target_lifecycle_status", "sys_severity",
            "sys_acknowledge", "sys_owner", "sys_priority",
            "sys_resolution_state", "sys_escalation_level", "sys_ticket_id",
            "sys_sr_id","sys_is_adr_aware","sys_open_status"};

    /**
     * Incident-rule attributes for the duration usage; getAllAttrIds(2, "DUR") returns these seven
     * ids.
     */
    private static final String[] INCIDENT_ATTR_DUR = { "sys_severity",
            "sys_acknowledge", "sys_owner", "sys_priority",
            "sys_resolution_state", "sys_escalation_level","sys_open_status"  };

    /**
     * Problem-rule attributes for the select usage.
     */
    private static final String[]    PROBLEM_ATTR_SELECT = {
            "sys_problem_key", "sys_category", "sys_target_type",
            "sys_target_lifecycle_status", "sys_acknowledge", "sys_owner",
            "sys_priority", "sys_resolution_state", "sys_escalation_level",
            "sys_assoc_entity_count", "sys_sr_id", "sys_bug_id" };

    /**
     * Problem-rule attributes for the condition usage.
     */
    private static final String[]    PROBLEM_ATTR_COND   = { "sys_category",
            "sys_target_type", "sys_target_lifecycle_status", "sys_acknowledge",
            "sys_owner", "sys_priority", "sys_resolution_state",
            "sys_escalation_level", "sys_assoc_entity_count", "sys_sr_id",
            "sys_bug_id" };

    /**
     * Problem-rule attributes for the duration usage.
     */
    private static final String[]    PROBLEM_ATTR_DUR    = { "sys_acknowledge",
            "sys_owner", "sys_priority", "sys_resolution_state",
            "sys_escalation_level" };

    /**
     * Keys follow the pattern TYPE_ATTR_USAGE so getAllAttrIds can build the key from a rule type
     * and usage string. It is declared above the static block, so it is already initialized when
     * the block puts into it.
     */
    static final HashMap<String, String[]>     ALL_ATTRIBS         = new HashMap<String, String[]>();

    /**
     * Runs once when the class loads. The value lists stored here are built at that moment, so
     * their labels use the locale of the execution context active at load time, and the
     * target-type list needs a database connection then.
     */
    static
    {
        ALL_ATTRIBS.put("EVENT_ATTR_SELECT", EVENT_ATTR_SELECT);
        ALL_ATTRIBS.put("EVENT_ATTR_COND", EVENT_ATTR_COND);
        ALL_ATTRIBS.put("EVENT_ATTR_DUR", EVENT_ATTR_DUR);
        ALL_ATTRIBS.put("INCIDENT_ATTR_SELECT", INCIDENT_ATTR_SELECT);
        ALL_ATTRIBS.put("INCIDENT_ATTR_COND", INCIDENT_ATTR_COND);
        ALL_ATTRIBS.put("INCIDENT_ATTR_DUR", INCIDENT_ATTR_DUR);

        ALL_ATTRIBS.put("PROBLEM_ATTR_SELECT", PROBLEM_ATTR_SELECT);
        ALL_ATTRIBS.put("PROBLEM_ATTR_COND", PROBLEM_ATTR_COND);
        ALL_ATTRIBS.put("PROBLEM_ATTR_DUR", PROBLEM_ATTR_DUR);

        // Both id maps must exist before the first put below.
        nameIdMap = new HashMap<String, Long>();
        idNameMap = new HashMap<Long, String>();

        // Built in a local map and then assigned, so SPECIAL_ATTR_LABEL holds its finished
        // contents before any lookup.
        Map<String, String> sLabels = new HashMap<String, String>();
        sLabels.put("sys_has_root_cause", "ROOT_CAUSE_ANALYSIS_RESULT");
        sLabels.put("sys_ticket_id","ASSOCIATED_WITH_TICKET");
        sLabels.put("sys_sr_id","ASSOCIATED_WITH_SR");
        sLabels.put("sys_bug_id","ASSOCIATED_WITH_BUG");
        sLabels.put("sys_incident_id","ASSOCIATED_WITH_INCIDENT");
        // Read only by getSpecialNLSID(name, ruleType) when the rule type is 1 and the name is
        // sys_acknowledge.
        sLabels.put("sys_acknowledge_EVENT","ACKNOWLEDGE_EVENT");
        sLabels.put("sys_target_lifecycle_status", "TGT_LIFECYCLE_STATUS");

        SPECIAL_ATTR_LABEL = sLabels;

        // Operator lists used below; the same list instance is passed to the setOperators call of
        // several attributes, for example inOpList serves open status, creation rule, target type,
        // severity, lifecycle status and priority.
        List<Operator> inOpList = new ArrayList<Operator>();
        inOpList.add(Operator.IN);
        List<Operator> likeOpList = new ArrayList<Operator>();
        likeOpList.add(Operator.LIKE);
        List<Operator> equalOpList = new ArrayList<Operator>();
        equalOpList.add(Operator.EQUAL);
        List<Operator> INNOTINList = new ArrayList<Operator>();
        INNOTINList.add(Operator.IN);
        INNOTINList.add(Operator.NOT_IN);
        List<Operator> EUQALNOTEQUALLIST = new ArrayList<Operator>();
        EUQALNOTEQUALLIST.add(Operator.EQUAL);
        EUQALNOTEQUALLIST.add(Operator.NOT_EQUAL);
        List<Operator> EUQALLIKELIST = new ArrayList<Operator>();
        EUQALLIKELIST.add(Operator.EQUAL);
        EUQALLIKELIST.add(Operator.LIKE);
        List<Operator> INLIKELIST = new ArrayList<Operator>();
        INLIKELIST.add(Operator.IN);
        INLIKELIST.add(Operator.LIKE);
        List<Operator> GEList = new ArrayList<Operator>();
        GEList.add(Operator.GREATER_THAN_EQUAL);
        List<Operator> CROSSLIST = new ArrayList<Operator>();
        CROSSLIST.add(Operator.CROSSES);

        List<Operator> EUQALNOTEQLIKE = new ArrayList<Operator>();

        EUQALNOTEQLIKE.add(Operator.EQUAL);
        EUQALNOTEQLIKE.add(Operator.NOT_EQUAL);

        EUQALNOTEQLIKE.add(Operator.LIKE);

        List<Operator> EQNEQLIKEMTC = new ArrayList<Operator>();
        EQNEQLIKEMTC.add(Operator.EQUAL);
        EQNEQLIKEMTC.add(Operator.NOT_EQUAL);
        EQNEQLIKEMTC.add(Operator.LIKE);
        EQNEQLIKEMTC.add(Operator.MATCHES);
        EQNEQLIKEMTC.add(Operator.NOT_MATCHES);

        // Open status: IN against an open or closed list, with one choice only.
        String name = "sys_open_status";
        CriterionMetadata newData;
        long id;

         newData = new CriterionMetadata(name);
         id = MetadataUtil.getSystemAttributeId(name);
        newData.setId(id);
        nameIdMap.put(name, id);
        idNameMap.put(id, name);
        newData.setOperators(inOpList);
        newData.setValues(getOpenStatusList());
        newData.setIsLOV(true);
        newData.setIsMultiSelect(false);
        metadataMap.put(newData.getName(), newData);


        // Creation rule: IN with multi-select list of values, but no values are set here, and
        // getValuesForAttrName has no branch for it either, so it returns an empty list for this
        // name.
        name = "sys_creation_rule_guid";

        newData = new CriterionMetadata(name);
        id = MetadataUtil.getSystemAttributeId(name);
        newData.setId(id);
        nameIdMap.put(name, id);
        idNameMap.put(id, name);
        newData.setOperators(inOpList);
        newData.setIsLOV(true);
        newData.setIsMultiSelect(true);
        metadataMap.put(newData.getName(), newData);

        // Problem key: free text matched with LIKE.
        name = "sys_problem_key";

        newData = new CriterionMetadata(name);
        id = MetadataUtil.getSystemAttributeId(name);
        newData.setId(id);
        nameIdMap.put(name, id);
        idNameMap.put(id, name);
        newData.setOperators(likeOpList);
        newData.setIsLOV(false);
        metadataMap.put(newData.getName(), newData);

        // Associated entity count: free value compared with greater-than-or-equal.
        name = "sys_assoc_entity_count";
        newData = new CriterionMetadata(name);
        id = MetadataUtil.getSystemAttributeId(name);
        newData.setId(id);
        nameIdMap.put(name, id);
        idNameMap.put(id, name);
        newData.setOperators(GEList);
        newData.setIsLOV(false);
        metadataMap.put(newData.getName(), newData);

        // SR, bug and incident association each use EQUAL against the yes/no list, whose values
        // are "1" and "0".
        name = "sys_sr_id";
        newData = new CriterionMetadata(name);
        id = MetadataUtil.getSystemAttributeId(name);
        newData.setId(id);
        nameIdMap.put(name, id);
        idNameMap.put(id, name);
        newData.setOperators(equalOpList);
        newData.setIsLOV(true);
        newData.setValues(getYesNoList());
        metadataMap.put(newData.getName(), newData);

        name = "sys_bug_id";
        newData = new CriterionMetadata(name);
        id = MetadataUtil.getSystemAttributeId(name);
        newData.setId(id);
        nameIdMap.put(name, id);
        idNameMap.put(id, name);
        newData.setOperators(equalOpList);
        newData.setIsLOV(true);
        newData.setValues(getYesNoList());
        metadataMap.put(newData.getName(), newData);

        name = "sys_incident_id";
        newData = new CriterionMetadata(name);
        id = MetadataUtil.getSystemAttributeId(name);
        newData.setId(id);
        nameIdMap.put(name, id);
        idNameMap.put(id, name);
        newData.setOperators(equalOpList);
        newData.setIsLOV(true);
        newData.setValues(getYesNoList());
        metadataMap.put(newData.getName(), newData);

        // Event name: free text with equal, not equal, like, matches and not matches.
        name = "sys_event_name";
        newData = new CriterionMetadata(name);
        id = MetadataUtil.getSystemAttributeId(name);
        newData.setId(id);
        nameIdMap.put(name, id);
        idNameMap.put(id, name);
        newData.setOperators(EQNEQLIKEMTC);
        newData.setIsLOV(false);
        metadataMap.put(newData.getName(), newData);

        // Category allows IN and NOT IN against the sorted category list.
        name = "sys_category";
        newData = new CriterionMetadata(name);
        id = MetadataUtil.getSystemAttributeId(name);
        newData.setId(id);
        nameIdMap.put(name, id);
        idNameMap.put(id, name);
        newData.setOperators(INNOTINList);
        newData.setValues(getCategoryList());
        newData.setIsLOV(true);
        newData.setIsMultiSelect(true);
        metadataMap.put(newData.getName(), newData);

        // getAllTgtTypes opens a connection here; if fetching fails it logs and returns an empty
        // list, so this attribute then has no values.
        name = "sys_target_type";
        newData = new CriterionMetadata(name);
        id = MetadataUtil.getSystemAttributeId(name);
        newData.setId(id);
        nameIdMap.put(name, id);
        idNameMap.put(id, name);
        newData.setOperators(inOpList);

        newData.setValues(getAllTgtTypes());
        newData.setIsLOV(true);
        newData.setIsMultiSelect(true);
        metadataMap.put(newData.getName(), newData);

        // Severity values keep the order given by MetadataUtil.getSeverities, since
        // getSeverityList does not sort.
        name = "sys_severity";

        newData = new CriterionMetadata(name);
        id = MetadataUtil.getSystemAttributeId(name);
        newData.setId(id);
        nameIdMap.put(name, id);
        idNameMap.put(id, name);
        newData.setOperators(inOpList);
        newData.setValues(getSeverityList());
        newData.setIsLOV(true);
        newData.setIsMultiSelect(true);
        metadataMap.put(newData.getName(), newData);

        name = "sys_acknowledge";

        newData = new CriterionMetadata(name);
        id = MetadataUtil.getSystemAttributeId(name);
        newData.setId(id);
        nameIdMap.put(name, id);
        idNameMap.put(id, name);
        newData.setOperators(equalOpList);
        newData.setValues(getYesNoList());
        newData.setIsLOV(true);
        metadataMap.put(newData.getName(), newData);


        // Lifecycle status choices are copied from MetadataUtil.getTargetLifeCycleStatusList.
        name = "sys_target_lifecycle_status";

        newData = new CriterionMetadata(name);
        id = MetadataUtil.getSystemAttributeId(name);
        newData.setId(id);
        nameIdMap.put(name, id);
        idNameMap.put(id, name);
        newData.setOperators(inOpList);
        newData.setIsLOV(true);
        newData.setValues(getLifeCycleStatuslist());
        newData.setIsMultiSelect(true);
        metadataMap.put(newData.getName(), newData);

        // Owner: IN or LIKE on a multi-select list, with no values set here.
        name = "sys_owner";

        newData = new CriterionMetadata(name);
        id = MetadataUtil.getSystemAttributeId(name);
        nameIdMap.put(name, id);
        idNameMap.put(id, name);
        newData.setOperators(INLIKELIST);
        newData.setIsLOV(true);
        newData.setIsMultiSelect(true);
        metadataMap.put(newData.getName(), newData);



        name = "sys_priority";

        newData = new CriterionMetadata(name);
        id = MetadataUtil.getSystemAttributeId(name);
        newData.setId(id);
        nameIdMap.put(name, id);
        idNameMap.put(id, name);
        newData.setOperators(inOpList);
        newData.setValues(getPriorityList());
        newData.setIsLOV(true);
        newData.setIsMultiSelect(true);
        metadataMap.put(newData.getName(), newData);

        // Resolution state allows IN and NOT IN against the incident resolution states.
        name = "sys_resolution_state";

        newData = new CriterionMetadata(name);
        id = MetadataUtil.getSystemAttributeId(name);
        newData.setId(id);
        nameIdMap.put(name, id);
        idNameMap.put(id, name);
        newData.setOperators(INNOTINList);
        newData.setValues(getIncResolutionStateList());
        newData.setIsLOV(true);
        newData.setIsMultiSelect(true);
        metadataMap.put(newData.getName(), newData);

        // Escalation level: IN or NOT IN over the six levels 0 to 5.
        name = "sys_escalation_level";
        newData = new CriterionMetadata(name);
        id = MetadataUtil.getSystemAttributeId(name);
        nameIdMap.put(name, id);
        idNameMap.put(id, name);
        newData.setOperators(INNOTINList);
        newData.setValues(getEscalationLevels());
        newData.setIsLOV(true);
        newData.setIsMultiSelect(true);
        metadataMap.put(newData.getName(), newData);

        name = "sys_ticket_id";

        newData = new CriterionMetadata(name);
        id = MetadataUtil.getSystemAttributeId(name);
        newData.setId(id);
        nameIdMap.put(name, id);
        idNameMap.put(id, name);
        newData.setOperators(equalOpList);
        newData.setValues(getYesNoList());
        newData.setIsLOV(true);
        metadataMap.put(newData.getName(), newData);

        // Last comment: free text with EQUAL or NOT_EQUAL; it appears in none of the attribute
        // arrays, so it is reachable only by name or id lookup.
        name = "sys_last_comment";

        newData = new CriterionMetadata(name);
        id = MetadataUtil.getSystemAttributeId(name);
        newData.setId(id);
        nameIdMap.put(name, id);
        idNameMap.put(id, name);
        newData.setOperators(EUQALNOTEQUALLIST);
        newData.setIsLOV(false);
        newData.setIsMultiSelect(false);
        metadataMap.put(newData.getName(), newData);

        name = "sys_is_adr_aware";

        newData = new CriterionMetadata(name);
        id = MetadataUtil.getSystemAttributeId(name);
        newData.setId(id);
        nameIdMap.put(name, id);
        idNameMap.put(id, name);
        newData.setOperators(equalOpList);
        
        List<ComparableChoiceItem> lovList = getYesNoList();

        newData.setValues(lovList);
        
        newData.setIsLOV(true);

        metadataMap.put(newData.getName(), newData);



        // Root-cause and symptom attributes use EQUAL or NOT_EQUAL against
        // getRootCauseAnalysisList, whose two values are the attribute names sys_has_root_cause
        // and sys_has_symptom.
        name = "sys_has_root_cause";


        newData = new CriterionMetadata(name);
        id = MetadataUtil.getSystemAttributeId(name);
        newData.setId(id);
        nameIdMap.put(name, id);
        idNameMap.put(id, name);
        newData.setOperators(EUQALNOTEQUALLIST);


        lovList = getRootCauseAnalysisList();

        newData.setValues(lovList);

        newData.setIsLOV(true);

        metadataMap.put(newData.getName(), newData);

        name="sys_has_symptom";


        newData = new CriterionMetadata(name);
        id = MetadataUtil.getSystemAttributeId(name);
        newData.setId(id);
        nameIdMap.put(name, id);
        idNameMap.put(id, name);
        newData.setOperators(EUQALNOTEQUALLIST);


        lovList = getRootCauseAnalysisList();

        newData.setValues(lovList);

        newData.setIsLOV(true);

        metadataMap.put(newData.getName(), newData);



        // RCA result has null operators and values, so callers reading them get null rather than
        // an empty list.
        name="sys_rca_result";


        newData = new CriterionMetadata(name);
        id = MetadataUtil.getSystemAttributeId(name);
        newData.setId(id);
        nameIdMap.put(name, id);
        idNameMap.put(id, name);
        newData.setOperators(null);
        newData.setValues(null);
        newData.setIsLOV(false);
        newData.setIsMultiSelect(true);

        metadataMap.put(newData.getName(), newData);




        // The processing status, new-event, and CA status entries below reuse the root-cause list
        // as their values; CA status alone allows IN and NOT IN with multi-select.
        name="sys_processing_status";
        newData = new CriterionMetadata(name);
        id = MetadataUtil.getSystemAttributeId(name);
        newData.setId(id);
        nameIdMap.put(name, id);
        idNameMap.put(id, name);
        newData.setOperators(EUQALNOTEQUALLIST);
        newData.setValues(getRootCauseAnalysisList());
        newData.setIsLOV(true);

        metadataMap.put(newData.getName(), newData);


        name="sys_new_event_associated";
        newData = new CriterionMetadata(name);
        id = MetadataUtil.getSystemAttributeId(name);
        newData.setId(id);
        nameIdMap.put(name, id);
        idNameMap.put(id, name);
        newData.setOperators(EUQALNOTEQUALLIST);
        newData.setValues(getRootCauseAnalysisList());
        newData.setIsLOV(true);

        metadataMap.put(newData.getName(), newData);


        name="sys_ca_status";
        newData = new CriterionMetadata(name);
        id = MetadataUtil.getSystemAttributeId(name);
        newData.setId(id);
        nameIdMap.put(name, id);
        idNameMap.put(id, name);
        newData.setOperators(INNOTINList);
        newData.setValues(getRootCauseAnalysisList());
        newData.setIsLOV(true);
        newData.setIsMultiSelect(true);
        metadataMap.put(newData.getName(), newData);




        // Total occurrence count: free numeric value tested with the CROSSES operator only.
        name="sys_total_occurrence_count";

        newData = new CriterionMetadata(name);
        id = MetadataUtil.getSystemAttributeId(name);
        newData.setId(id);
        nameIdMap.put(name, id);
        idNameMap.put(id, name);
        newData.setOperators(CROSSLIST);
        newData.setIsLOV(false);
        metadataMap.put(newData.getName(), newData);



    }

    /**
     * This method returns all target types. For each type it also returns the
     * localized label.
     */
    public static List<ComparableChoiceItem> getAllTgtTypes()
    {

    	// Delegates with withAvailOnly false, so all target types are returned.
    	return getAllTgtTypes(false);

    }

    /**
     * Pairs each target type with its localized label and returns them sorted. withAvailOnly true
     * asks TargetUtil for types with availability states; false asks for all types. Any exception
     * is logged and whatever was collected before it, possibly nothing, is still sorted and
     * returned.
     */
    public static List<ComparableChoiceItem> getAllTgtTypes(boolean withAvailOnly)
    {
        List internalTypeList = new ArrayList();

        Connection conn = null;
        List<ComparableChoiceItem> cpList = new ArrayList<ComparableChoiceItem>();

        String tgtType = null;
        String label = null;
        try
        {
            conn = RulesModelUtil.getConn();
            internalTypeList = withAvailOnly ? TargetUtil.getTargetTypesWithAvailabitilyStates(conn) :
            	TargetUtil.getTargetTypes(true, conn);
            for (int i = 0; i < internalTypeList.size(); i++)
            {
                // The list is raw, so each entry is cast to String; a non-String entry throws, and
                // the catch below ends the loop.
                tgtType = (String) internalTypeList.get(i);
                label = TargetMetricUtil.getLocalizedTargetTypeLabel(tgtType);
                ComparableChoiceItem item = new ComparableChoiceItem(tgtType,
                        label);
                cpList.add(item);
            }
        } catch (Exception se)
        {
            s_log.severe("Error occurred when fetching target types ", se);
        }

        // Sorting happens outside the try, so a partial list after a failure is still ordered.
        Collections.sort(cpList);

        return cpList;
    }

    /**
     * Single choice with value "No" and an empty label.
     */
    static List<ComparableChoiceItem> getAssocWithIncList()
    {
        List<ComparableChoiceItem> list = new ArrayList<ComparableChoiceItem>();

        ComparableChoiceItem si = new ComparableChoiceItem("No","");
        list.add(si);

        return list;
    }

    /**
     * Values are the severity internal values turned into strings by concatenation; labels use the
     * current context locale. Order is kept as given.
     */
    public static List<ComparableChoiceItem> getSeverityList()
    {
        List<SeverityCode> sevs = MetadataUtil.getSeverities();
        List<ComparableChoiceItem> list = new ArrayList<ComparableChoiceItem>();
        EMExecutionContext context = EMExecutionContext.getExecutionContext();
        Locale loc = context.getLocale();
        for (SeverityCode sev : sevs)
        {
            ComparableChoiceItem si = new ComparableChoiceItem(""
                    + sev.getInternalValue(), sev.getLocalizedLabel(loc));
            list.add(si);
        }

        return list;
    }

    /**
     * Categories as internal name and localized label, sorted before return.
     */
    static List<ComparableChoiceItem> getCategoryList()
    {
        List<EventCategory> cats = EventMetadataManager.getInstance()
                .getCategories();
        List<ComparableChoiceItem> catList = new ArrayList<ComparableChoiceItem>();
        EMExecutionContext context = EMExecutionContext.getExecutionContext();
        Locale loc = context.getLocale();
        for (EventCategory cat : cats)
        {
            ComparableChoiceItem si = new ComparableChoiceItem(""
                    + cat.getInternalName(), cat.getLocalizedLabel(loc));
            catList.add(si);
        }

        Collections.sort(catList);

        return catList;
    }

    /**
     * Value "1" is labelled YES and "0" NO, from the model message bundle; used by every yes/no
     * attribute.
     */
    private static List<ComparableChoiceItem> getYesNoList()
    {
        List<ComparableChoiceItem> list = new ArrayList<ComparableChoiceItem>();
        list.add(new ComparableChoiceItem("1", RulesModelUtil.getModelMsg("YES")));
        list.add(new ComparableChoiceItem("0", RulesModelUtil.getModelMsg("NO")));
        return list;
    }

    /**
     * Each priority value is a string that must parse as an int so PriorityCode can supply the
     * localized label; a non-numeric value throws NumberFormatException out of this method.
     */
    public static List<ComparableChoiceItem> getPriorityList()
    {
        List<Priority> pris = EventMetadataManager.getInstance().getPriorities();
        List<ComparableChoiceItem> list = new ArrayList<ComparableChoiceItem>();
        EMExecutionContext context = EMExecutionContext.getExecutionContext();
        Locale loc = context.getLocale();
        for (Priority pri : pris)
        {
            PriorityCode code = PriorityCode.getPriorityCode(Integer.parseInt(pri.getValue()));
            ComparableChoiceItem si = new ComparableChoiceItem(""
                   + pri.getValue(), code.getLocalizedLabel(loc));
             list.add(si);
        }

        return list;
    }

    /**
     * Incident resolution states as value and locale label, in the order the metadata manager
     * returns them.
     */
    public static List<ComparableChoiceItem> getIncResolutionStateList()
    {
        List<ResolutionState> states = EventMetadataManager.getInstance()
                .getIncidentResolutionStates();
        List<ComparableChoiceItem> list = new ArrayList<ComparableChoiceItem>();
        EMExecutionContext context = EMExecutionContext.getExecutionContext();
        Locale loc = context.getLocale();
        for (ResolutionState rs : states)
        {
            ComparableChoiceItem si = new ComparableChoiceItem(
                    "" + rs.getValue(), rs.getLabel(loc));
            list.add(si);
        }
        return list;
    }

    /**
     * Six fixed levels, values "0" through "5", each with its LEVEL_n message as label.
     */
    public static List<ComparableChoiceItem> getEscalationLevels()
    {
        List<ComparableChoiceItem> list = new ArrayList<ComparableChoiceItem>();

        list.add(new ComparableChoiceItem("0", RulesModelUtil.getModelMsg("LEVEL_0")));
        list.add(new ComparableChoiceItem("1", RulesModelUtil.getModelMsg("LEVEL_1")));
        list.add(new ComparableChoiceItem("2", RulesModelUtil.getModelMsg("LEVEL_2")));
        list.add(new ComparableChoiceItem("3", RulesModelUtil.getModelMsg("LEVEL_3")));
        list.add(new ComparableChoiceItem("4", RulesModelUtil.getModelMsg("LEVEL_4")));
        list.add(new ComparableChoiceItem("5", RulesModelUtil.getModelMsg("LEVEL_5")));

        return list;
    }
    
    
    /**
     * Two choices whose values are attribute names: has root cause and has symptom. Several
     * attributes in the static block and in getValuesForAttrName share this list.
     */
    private static List<ComparableChoiceItem> getRootCauseAnalysisList()
    {
       
        List<ComparableChoiceItem> list = new ArrayList<ComparableChoiceItem>();

        list.add(new ComparableChoiceItem("sys_has_root_cause", RulesModelUtil.getModelMsg("AT_LEAST_ONE_ROOT_CAUSE")));
        list.add(new ComparableChoiceItem("sys_has_symptom", RulesModelUtil.getModelMsg("AT_LEAST_ONE_SYMPTON")));
        
    

        return list;
    }

    /**
     * Plain lookup in metadataMap; returns null for a name the static block did not register.
     */
    public static CriterionMetadata getMedadata(String attrName)
    {
        CriterionMetadata cr = metadataMap.get(attrName);
        return cr;
    }

    /**
     * Returns null for names without a special label.
     */
    public static String getSpecialNLSID(String name)
    {

        return SPECIAL_ATTR_LABEL.get(name);
    }
    
    /**
     * Rule type 1 is the event type, as in getAllAttrIds. For example, "sys_acknowledge" with rule
     * type 1 looks up sys_acknowledge_EVENT and yields ACKNOWLEDGE_EVENT; with rule type 2 it
     * looks up sys_acknowledge, which has no entry, and yields null.
     */
    public static String getSpecialNLSID(String name, int ruleType)
    {
        if(ruleType == 1 && name.equalsIgnoreCase("sys_acknowledge"))
            return SPECIAL_ATTR_LABEL.get(name+"_EVENT");
        return SPECIAL_ATTR_LABEL.get(name);

    }

    /**
     * Resolves the id to a name through MetadataUtil, not idNameMap, then returns the stored
     * values of that attribute. An unregistered name yields an immutable empty list; a registered
     * attribute whose values were never set, or set to null, yields whatever getValues returns.
     */
    public static List getValuesList(long id)
    {
        String name = MetadataUtil.getAttributeById(id, null).getName();
        CriterionMetadata cm = metadataMap.get(name);
        if (cm != null)
        {
            List vals = cm.getValues();
            return vals;
        }

        return Collections.emptyList();
    }

    /**
     * ruleType must be 1, 2 or 3 (event, incident, problem), otherwise the array index throws.
     * usageType must be exactly SELECT, COND or DUR; any other string makes the map lookup return
     * null and attrs.length throws NullPointerException.
     */
    public static List<Long> getAllAttrIds(int ruleType, String usageType)
    {
        final String[] types =
        { "EVENT", "INCIDENT", "PROBLEM" };
        final String[] usageTypes =
        { "SELECT", "COND", "DUR" };
        // For example ruleType 3 with "COND" builds PROBLEM_ATTR_COND, giving eleven ids in array
        // order.
        String arrayName = types[ruleType - 1] + "_ATTR_"
                + usageType;
        String[] attrs = ALL_ATTRIBS.get(arrayName);
        List<Long> newList = new ArrayList<Long>();
        for (int i = 0; i < attrs.length; i++)
        {
            // A name missing from nameIdMap would add null to the result rather than being
            // skipped.
            Long id = nameIdMap.get(attrs[i]);
            newList.add(id);
        }

        return newList;
    }

    /**
     * Maps the id to a name and the name to metadata; an unknown id gives a null name, and HashMap
     * returns null for that key, so the result is null.
     */
    public static CriterionMetadata getCriteriaForId(long id)
    {
        return metadataMap.get(idNameMap.get(new Long(id)));
    }

    /**
     * Value "1" is OPEN and "0" CLOSED.
     */
    public static List<ComparableChoiceItem> getOpenStatusList()
    {
        List<ComparableChoiceItem> list = new ArrayList<ComparableChoiceItem>();
        list.add(new ComparableChoiceItem("1", RulesModelUtil.getModelMsg("OPEN")));
        list.add(new ComparableChoiceItem("0", RulesModelUtil.getModelMsg("CLOSED")));
        return list;
    }
    
    /**
     * Converts the common framework choice items into this package's ComparableChoiceItem, keeping
     * value, label and order.
     */
    public static List<ComparableChoiceItem> getLifeCycleStatuslist()
    {
      List<oracle.sysman.core.event.common.uimodel.fwk.ComparableChoiceItem> allLC = MetadataUtil.getTargetLifeCycleStatusList();
      List<ComparableChoiceItem> allRulesLC = new ArrayList<ComparableChoiceItem>();
      for(oracle.sysman.core.event.common.uimodel.fwk.ComparableChoiceItem tgtLC:allLC){
        allRulesLC.add(new ComparableChoiceItem(tgtLC.getValue(),tgtLC.getLabel()));
      }
      return allRulesLC;
    }

    /**
     * Gives the right set of values for a given attribute
     */
    public static List<ComparableChoiceItem> getValuesForAttrName(String name)
    {
        // first derive whether this is static attribute; if not then return
        // empty entry

        List<ComparableChoiceItem> list = new ArrayList<ComparableChoiceItem>();

        // Builds a fresh list on every call, so labels follow the current context locale, unlike
        // the lists stored at class load. sys_suppressed gets yes/no here although the static
        // block registers no metadata for it. A null name throws NullPointerException.
        if (name.equals("sys_sr_id") || name.equals("sys_bug_id")
                || name.equals("sys_incident_id") || name.equals("sys_acknowledge")
                || name.equals("sys_suppressed")||name.equals("sys_ticket_id") || name.equals("sys_is_adr_aware"))
        {
            return getYesNoList();
        }
        
        if(name.equals("sys_open_status")){
            return getOpenStatusList();
        }

        if (name.equals("sys_category"))
        {
            return getCategoryList();
        }

        if (name.equals("sys_target_type"))
        {
            return getAllTgtTypes();
        }

        if (name.equals("sys_severity"))
        {
            return getSeverityList();
        }

        if (name.equals("sys_priority"))
        {
            return getPriorityList();
        }

        if (name.equals("sys_resolution_state"))
        {
            return getIncResolutionStateList();
        }

        if (name.equals("sys_escalation_level"))
        {
            return getEscalationLevels();
        }

        if (name.equals("sys_has_root_cause"))
        {
            return getRootCauseAnalysisList();
        }
        if(name.equals("sys_has_symptom")){
            return getRootCauseAnalysisList();
        }
        
        
        if (name.equals("sys_processing_status"))
        {
            return getRootCauseAnalysisList();
        }
        
        
        if (name.equals("sys_target_lifecycle_status"))
        {
            return getLifeCycleStatuslist();
        }
          

        // Names with no branch above, such as sys_owner, sys_ca_status or
        // sys_new_event_associated, get this empty mutable list.
        return list;
    }
    
    /**
     * Fetches up to 200 runbooks sorted by display name ascending and returns them as internal
     * name and display name choices; the parameter is not read.
     */
    public static List<ComparableChoiceItem> getRunbooks(String internalName){
      List<ComparableChoiceItem> runbooksItems = new ArrayList<ComparableChoiceItem>();
		try {
			String endpoint = "/em/api/runbooks";
			WebTarget target = RestClientHelper.getRestResource(endpoint);

			// Sends a GET and reads the body as a string; exceptions from the request itself are
			// not caught here and propagate to the caller.
			String jsonOP = target.queryParam("limit", "200").queryParam("sort", "displayName:ASC").request().get(String.class);
			JSONObject r = new JSONObject(jsonOP);
			
			JSONArray items = r.getJSONArray("items");
			for (int i = 0; i < items.length(); i++) {
				JSONObject item = items.getJSONObject(i);
				// A missing internalName or displayName throws JSONException, which ends the loop
				// but keeps the runbooks already added.
				runbooksItems.add(new ComparableChoiceItem(item.getString("internalName"), item.getString("displayName")));
			}
		} catch (JSONException e)  {
			// Logged only at fine level, and the possibly empty or partial list is still returned.
			s_log.fine("JSONException occurred during runbook rest call", e);
		}
    	return runbooksItems;
    }
    
    /**
     * True only for HTTP 201 or 200; null, 204 or any other status gives false.
     */
    public static boolean isSuccess(Response responseObj){
	    	boolean success = false;
			
	    	if(responseObj!=null){
				int status = responseObj.getStatus();

				if(status == HttpURLConnection.HTTP_CREATED ||  status == HttpURLConnection.HTTP_OK){
					  success = true;
					} 
			}
	   	   return success;
    }

}
