/*
 * Decides whether the metric behind an alert event can be collected again on demand, and
 * separately hands an event to AlertReevaluator for re-evaluation. canReevalMetric calls
 * getOnDemandMetricDetails, which classifies the metric from the mgmt_metrics metadata, then reads
 * the current target and collection state through a stored procedure. For on-demand metrics it
 * also picks the agent that best implements the collection and checks that agent's blocked flag
 * and version. Every step writes string entries into one Hashtable, and canReevalMetric reads the
 * final verdict from it. All methods are static, and all database work runs on a Connection that
 * the caller supplies and keeps ownership of.
 */
package oracle.sysman.core.common.events.rulefwk.ruleengine;

import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.sql.Types;
import java.util.ArrayList;
import java.util.Enumeration;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Hashtable;
import java.util.List;
import java.util.Map;
import java.util.ResourceBundle;
import java.util.Set;

import oracle.jdbc.OracleCallableStatement;
import oracle.sysman.core.common.events.model.EventImpl;
import oracle.sysman.emInternalSDK.core.common.events.AttributeValue;
import oracle.sysman.emSDK.app.EMExecutionContext;
import oracle.sysman.emSDK.core.target.Capability;
import oracle.sysman.emSDK.core.target.EntityManager;
import oracle.sysman.emSDK.core.target.ManageableEntity;
import oracle.sysman.emSDK.emd.comm.EMDClient;
import oracle.sysman.emSDK.emd.comm.MetricGetException;
import oracle.sysman.emSDK.emd.comm.NoSuchMetricException;
import oracle.sysman.emSDK.emd.comm.NoSuchTargetException;
import oracle.sysman.emSDK.util.http.UserAgentUtil;
import oracle.sysman.emSDK.util.logging.Logger;
import oracle.sysman.emdrep.target.EntityUtil;
import oracle.sysman.eml.metrics.collection.MetricCollection;
import oracle.sysman.eml.metrics.target.TargetAgentInfo;
import oracle.sysman.eml.mntr.util.AlertReevaluator;
import oracle.sysman.util.jdbc.JDBCUtil;

/**
 * Static helpers only. Statements and result sets opened here are closed here, but the caller's
 * Connection is never closed.
 */
public class ReevaluateAlert
{
    /**
     * Shared by every method; the logDebug helpers write through it at warning level, not debug
     * level.
     */
    private static final Logger s_log                                                     = Logger.getLogger("core.common.events.rulefwk.ruleengine.ReevaluvateAlert");
    /**
     * Type codes returned by doesMetricMetadataSupportOnDemandCollection and stored as a decimal
     * string under the metricType key; canReevalMetric treats only ONDEMAND_METRIC and
     * REPOSITORY_METRIC as re-evaluable.
     */
    static public int           ONDEMAND_METRIC                                           = 1;
    static public int           REMOTE_METRIC                                             = 2;
    static public int           REPOSITORY_METRIC                                         = 3;
    static public int           LONG_RUNNING_METRIC                                       = 4;
    static public int           MULT_KEY_COL_METRIC                                       = 5;
    static public int           NOT_PULL_METRIC                                           = 6;
    static public int           NOT_UPLOADABLE_METRIC                                     = 7;
    static public int           NO_SUCH_TARGET_TYPE                                       = 8;
    static public int           OTHER_METRIC_NOT_SUPPORTED_FOR_ONDEMAND_COLLECTION        = 100;
    /**
     * CAN_SUPPORT_ONDEMAND_COLLECTION and CANT_COLLECT_REASON are keys in the details table; the
     * CANT_COLLECT_* strings that follow are the values stored under CANT_COLLECT_REASON.
     */
    static public String        CAN_SUPPORT_ONDEMAND_COLLECTION                           = "CAN_SUPPORT_ONDEMAND_COLLECTION";
    static public String        CANT_COLLECT_REASON                                       = "CANT_COLLECT_REASON";
    static public String        CANT_COLLECT_TARGET_STATUS                                = "CANT_COLLECT_TARGET_STATUS";
    static public String        CANT_COLLECT_COLLECTION_DISABLED                          = "CANT_COLLECT_COLLECTION_DISABLED";
    static public String        CANT_COLLECT_AGENT_BLOCKED                                = "CANT_COLLECT_AGENT_BLOCKED";
    static public String        CANT_COLLECT_UNSUPPORTED_METRIC_TYPE                      = "CANT_COLLECT_UNSUPPORTED_METRIC_TYPE";
    static public String        CANT_COLLECT_UNSUPPORTED_AGENT_VER                        = "CANT_COLLECT_UNSUPPORTED_AGENT_VER";
    /**
     * Compared against the chosen agent's version in doesAgentSupportOnDemandMetricCollection; an
     * agent below this version makes the metric ineligible for on-demand collection.
     */
    public static String        MIN_AGENT_VERSION                                         = "10.1.0.6";

    public static String        SYNC_UPLOAD_AGENT_VERSION                                 = "10.2.0.5.0";
    public static String      IGNORE_NUM_OCCUR_AGENT_VERSION                            = "10.2.0.5.0";
    
    /**
     * Any exception is logged as a warning and swallowed, so the caller gets no failure signal.
     * This includes a NullPointerException raised when metric_group, metric_column or coll_name is
     * missing from the class-specific attributes.
     */
    public static void reevaluateMetricOnCASuccessOrStop(EventImpl event,
                                                         Connection dbConnection,
                                                         String userName)
    {

        try
        {
            s_log.severe("entered reevaluvate metric",
                         new Object[0]);

            AlertReevaluator alertReeval = new AlertReevaluator();

            // The bundle handed to the reevaluator is resolved for the locale of the current
            // execution context.
            ResourceBundle rb = ResourceBundle.getBundle("oracle.sysman.resources.MntrResourceBundle",
                                                         EMExecutionContext.getExecutionContext().getLocale());

            Map<String, AttributeValue> attribs = event.getClassSpecificAttribs();

            alertReeval.setIsCAReval(true);

            // The alert is described by the event's sequence ID, its related target's name and
            // type, and three class-specific attributes, together with the user name and the
            // bundle; the literal 1 is passed through as given.
            alertReeval.setAlertProperties(event.getSequenceID(),
                                           event.getSourceInfo().getRelatedTargetInfo().getTargetName(),
                                           event.getSourceInfo().getRelatedTargetInfo().getTargetType(),
                                           attribs.get("metric_group").getStringValue(), attribs.get("metric_column").getStringValue(),
                                           attribs.get("coll_name").getStringValue(),
                                           1,
                                           userName, rb);
            // The caller's connection is attached as is, and nothing in this method closes it.
            alertReeval.setConnection(dbConnection);
            alertReeval.reevaluateAlert();
        }
        catch(Exception e)
        {
            s_log.warning("Error while reevaluating metric", e);
        }

    }

    /*checks for the metric whether it is re-evaluatable or not
     * return true if metric is re-evaluatable and false otherwise
     */

    public static boolean canReevalMetric(EventImpl detail,
                                          Connection conn)
    {

        Map<String, AttributeValue> metricAttrs = detail.getClassSpecificAttribs();

        // The result is true only if the event auto-closes, the details lookup succeeds,
        // metricType is ONDEMAND_METRIC or REPOSITORY_METRIC, and CAN_SUPPORT_ONDEMAND_COLLECTION
        // is "true". Every exception path leaves this initial false in place.
        boolean canReeval = false;
        String canReevalStr = "FALSE";
        String reevalDest = null;
        Hashtable onDemandDetails = new Hashtable();
        int collType = -1;

        // If the key_value attribute is absent, keyValue stays an empty string rather than null.
        Object oMetKeyVal = metricAttrs.get("key_value");
        String keyValue = "";
        if(oMetKeyVal != null)
        {
            AttributeValue attrKeyVal = (AttributeValue)oMetKeyVal;
            keyValue = attrKeyVal.getStringValue();

        }
        Map<String, AttributeValue> attribs = detail.getClassSpecificAttribs();

        String mTargetName = detail.getSourceInfo().getRelatedTargetInfo().getTargetName();
        String mTargetType = detail.getSourceInfo().getRelatedTargetInfo().getTargetType();
        // These three attributes are read before the try block. If one is missing, the
        // NullPointerException reaches the caller instead of being turned into false.
        String metric = attribs.get("metric_group").getStringValue();
        String metricColumn = attribs.get("metric_column").getStringValue();
        String metricCollectionName = attribs.get("coll_name").getStringValue();

        try
        {

            // May throw NoSuchMetricException, SQLException or MetricGetException; each is caught
            // below and leaves the result false.
            onDemandDetails = getOnDemandMetricDetails(conn, mTargetType, mTargetName, metric, metricCollectionName, metricColumn, keyValue);

            // Events that do not auto-close are never re-evaluated, whatever their metric
            // supports.
            if(detail.getAutoClose() == true)
            {

                if(onDemandDetails != null)
                {

                    // getValue returns "" when the key is missing, and "" never equals "true", so
                    // a missing verdict counts as no.
                    canReevalStr = getValue(CAN_SUPPORT_ONDEMAND_COLLECTION, onDemandDetails);
                    Object obj = onDemandDetails.get("metricType");

                    if(obj != null)
                    {
                        String strCollType = obj.toString();
                        // getOnDemandMetricDetails always stores metricType as the decimal string
                        // of an int, so this parse succeeds. For example, "3" becomes
                        // REPOSITORY_METRIC.
                        collType = Integer.parseInt(strCollType);
                    }

                }

                // Example: metricType "1" with a verdict of "true" gives true. Metric types such
                // as REMOTE_METRIC ("2") keep false here, and their verdict is "false" anyway.
                if(collType == ONDEMAND_METRIC || collType == REPOSITORY_METRIC)
                {
                    if("true".equals(canReevalStr))
                    {
                        canReeval = true;
                    }
                }

                // This second pass can only clear the result. A missing or "false" verdict forces
                // false, and a "true" verdict keeps whatever the type check decided.
                if(onDemandDetails != null)
                {
                    Object oCanSupp = onDemandDetails.get(CAN_SUPPORT_ONDEMAND_COLLECTION);
                    if(oCanSupp == null)
                    {
                        canReeval = false;
                    }
                    else
                    {
                        String valCan = oCanSupp.toString();
                        canReevalStr = valCan;

                        getValue(CANT_COLLECT_REASON, onDemandDetails);

                        if("false".equals(valCan))
                        {
                            canReeval = false;
                        }

                    }

                }
                else
                {
                    canReeval = true;
                }
            }
            else
            {
                canReeval = false;
            }

        }
        catch(NoSuchMetricException nsme)
        {
            // A metric absent from the metadata is logged and reported as not re-evaluable.
            s_log.severe("Cannot collect metric by default :  targetType, targetName, metric : " + mTargetType + ", " + mTargetName + ", " + metric,
                         new Object[0]);
        }
        catch(Exception sqle)
        {
            // Every other failure, including SQL errors, a missing best implementer and a number
            // parse error, is logged with its stack trace and reported as false.
            s_log.severe("Error getting on-demand details :  targetType = " + mTargetType + " targetName = " + mTargetName + " metric = " + metric + " : " +
                         sqle.getMessage(),
                         sqle);

        }

        return canReeval;
    }

    /**
     * Null-tolerant lookup. It returns "" for a null table or a missing key, and otherwise the
     * value's toString. Callers across this class treat "" as meaning absent, for example an agent
     * version that could not be fetched.
     */
    public static String getValue(String key,
                                  Hashtable ht)
    {
        String value = "";
        if(ht != null)
        {
            Object obj = ht.get(key);
            if(obj == null)
            {
                value = "";
            }
            else
            {
                value = obj.toString();
            }
        }
        return value;
    }

    /** Checks if a metric supports on-demand collection and collects the metric
     *  details which are required for on-demand metric collection.
     *
     * @param targetName
     *
     * @param targetType
     * @param metricName
     * @param collectionName (pass null if not known)
     * @return Hashtable: keys are ->
     *  <ul>
     *  <li> CAN_SUPPORT_ONDEMAND_COLLECTION  : val = true or false. true if
     *       on-demand collection is supported: val =  false if not.
     * <li> CANT_COLLECT_REASON : if CAN_SUPPORT_ONDEMAND_COLLECTION  =  FALSE, then this tells why, val in that case could be the following
     * <ul>
     *  <li>   NONE.
     * <li>      CANT_COLLECT_TARGET_STATUS
     * <li>      CANT_COLLECT_COLLECTION_DISABLED
     * <li>      CANT_COLLECT_AGENT_BLOCKED
     * <li>      CANT_COLLECT_UNSUPPORTED_METRIC_TYPE
     * <li>      CANT_COLLECT_UNSUPPORTED_AGENT_VER
     * </ul>
     * <li> emdClient: present only if the metric type is on-demand and the
     *          metric can be collected (client to use to connect to emd).
     * <li> metricType metric type
     * <li> collName collection name
     * </ul>
     *
     * @throws MetricGetException
     * @throws SQLException
     * @throws NoSuchMetricException thrown if metric not found in metric metadata.
     */

    public static Hashtable getOnDemandMetricDetails(Connection conn,
                                                     String targetType,
                                                     String targetName,
                                                     String metricName,
                                                     String collectionName) throws MetricGetException, SQLException,
                                                                                   NoSuchMetricException
    {
        // The table is filled step by step. Unless an exception escapes first, Step 3 always
        // writes metricType, CAN_SUPPORT_ONDEMAND_COLLECTION and CANT_COLLECT_REASON last.
        Hashtable details = new Hashtable();
        String canDoOnDemand = "false";
        // NONE survives only when on-demand collection turns out to be possible.
        String cannotCollectReason = "NONE";

        /*******************************************************
         * Step 0: Collect inputs
         */
        details.put("targetName",
                    targetName);
        details.put("targetType",
                    targetType);
        details.put("metricName",
                    metricName);
        // Hashtable rejects null values, so a null collection name is stored as an empty string
        // instead.
        if(collectionName == null)
        {
            details.put("collectionName_input",
                        "");
        }
        else
        {
            details.put("collectionName_input",
                        collectionName);
        }

        logDebug("inside getOnDemandMetricDetails, inputs = " + getAllValuesOfHashtable(details));

        /*******************************************************
         * Step 1: Collect metric metadata related details
         */
        // NoSuchMetricException is thrown if the metric metadata was not found;
        // otherwise a custom return code is given
        int metricType = doesMetricMetadataSupportOnDemandCollection(conn, targetType, targetName, metricName);

        // The metadata check either returns one of the type constants or throws
        // NoSuchMetricException, which leaves this method before any state is read.
        logDebug(targetName, targetType, metricName, "", "Got metric type = " + metricType);

        // isUDM never returns true, so the stored procedure always receives 0 for this flag.
        boolean isUDMbool = isUDM(metricName);
        int isUDM = isUDMbool ? 1 : 0;

        /**************************************************************
         * Step 2: Evaluate logic for various scenarios
         **************************************************************/
        if((metricType == REMOTE_METRIC || metricType == LONG_RUNNING_METRIC || metricType == NOT_PULL_METRIC || metricType == MULT_KEY_COL_METRIC ||
            metricType == NOT_UPLOADABLE_METRIC || metricType == OTHER_METRIC_NOT_SUPPORTED_FOR_ONDEMAND_COLLECTION))
        {
            // Every code other than ONDEMAND_METRIC and REPOSITORY_METRIC is caught by this
            // branch. The else branch therefore only ever handles those two types, and agents and
            // target state are never consulted here.
            canDoOnDemand = "false";
            cannotCollectReason = CANT_COLLECT_UNSUPPORTED_METRIC_TYPE;
            details.put(CAN_SUPPORT_ONDEMAND_COLLECTION,
                        canDoOnDemand);
            details.put(CANT_COLLECT_REASON,
                        cannotCollectReason);
        }
        else
        {
            String isAgentBlocked = "false";
            String isMetricCollectionEnabled = "false";
            String currTargetStatusStr = "0";

            // The empty table created here is replaced by the procedure-backed result. That result
            // always carries the three state keys plus collName.
            Hashtable currState = new Hashtable();
            currState = getCurrentStateAttributes(conn, targetType, targetName, metricName, collectionName, isUDM);

            isAgentBlocked = getValue("IS_AGENT_BLOCKED", currState);
            isMetricCollectionEnabled = getValue("IS_COLLECTION_ENABLED", currState);
            currTargetStatusStr = getValue("CURRENT_TARGET_STATUS", currState);

            details.put("IS_AGENT_BLOCKED",
                        isAgentBlocked);
            details.put("IS_COLLECTION_ENABLED",
                        isMetricCollectionEnabled);
            details.put("CURRENT_TARGET_STATUS",
                        currTargetStatusStr);

            // The collection name reported by the stored procedure is used, not the caller's
            // input. It is the value searched for among each agent's best-implemented collections.
            String collName = getValue("collName", currState);
            details.put("collName",
                        collName);


            // CURRENT_TARGET_STATUS is built from an int in getCurrentStateAttributes, so it is
            // always numeric and this parse does not fail.
            int currTargetStatus = Integer.parseInt(currTargetStatusStr);

            String agentVersion = "";

            if(metricType == ONDEMAND_METRIC)
            {
                // The Response metric is refused only when the status is 4. Any other metric is
                // refused when the status is 0, 2, 3, 4, 5 or 6. For example, status 1 allows a
                // non-Response metric, while status 3 refuses it with CANT_COLLECT_TARGET_STATUS.
                if(isAvailabilityMetric(metricName))
                {
                    if(currTargetStatus == 4)
                    {
                        canDoOnDemand = "false";
                        cannotCollectReason = CANT_COLLECT_TARGET_STATUS;
                    }
                    else
                    {
                        canDoOnDemand = "true";
                    }
                }
                else
                {
                    if(!(currTargetStatus == 0 || currTargetStatus == 2 || currTargetStatus == 3 || currTargetStatus == 4 || currTargetStatus == 5 ||
                         currTargetStatus == 6))
                    {
                        canDoOnDemand = "true";
                    }
                    else
                    {
                        canDoOnDemand = "false";
                        cannotCollectReason = CANT_COLLECT_TARGET_STATUS;
                    }
                }

                if(canDoOnDemand == "true")
                {
                    // find the agent that best implements the collection for the target
                    TargetAgentInfo targetAgentInfo = getTargetCollBestImplementerInfo(conn, targetName, targetType, collName);

                    // A null means no agent entry qualified, or the agent lookup failed. The
                    // MetricGetException leaves this method, and canReevalMetric then reports
                    // false.
                    if(targetAgentInfo == null)
                    {
                        isAgentBlocked = "true";
                        throw new MetricGetException(0, "No best implementer was found.");

                    }
                    else
                    {

                        // If the repository call fails, getAgentInfo returns an empty table. Both
                        // values then read as "": the agent is not treated as blocked, and the
                        // empty version fails the version check below.
                        Hashtable agentInfo = getAgentInfo(conn, targetAgentInfo.getEmdUrl());

                        isAgentBlocked = getValue("IS_AGENT_BLOCKED", agentInfo);
                        agentVersion = getValue("AGENT_VERSION", agentInfo);

                        details.put("IS_AGENT_BLOCKED",
                                    isAgentBlocked);
                        details.put("agentVersion",
                                    agentVersion);

                        if(isAgentBlocked == "true")
                        {
                            canDoOnDemand = "false";
                            cannotCollectReason = CANT_COLLECT_AGENT_BLOCKED;
                        }
                        else
                        {

                            // check for collection enabled from metric collection info
                            if(isMetricCollectionEnabled == "false")
                            {
                                // Collection enablement comes from the stored procedure's state
                                // and is checked only after the agent has passed the blocked
                                // check.
                                canDoOnDemand = "false";

                                cannotCollectReason = CANT_COLLECT_COLLECTION_DISABLED;
                            }
                            else
                            {

                                // Only on this fully successful path is a remote client created
                                // for the agent's URL and stored under emdClient, together with
                                // the component name and type of the chosen agent entry.
                                EMDClient emdClient = EMDClient.createRemoteEMDClient(targetAgentInfo.getEmdUrl());
                                details.put("emdClient",
                                            emdClient);
                                details.put("componentName",
                                            targetAgentInfo.getComponentName());
                                details.put("componentType",
                                            targetAgentInfo.getComponentType());

                                canDoOnDemand = "true";
                            }

                        }
                    }
                }

                // check whether the agent version supports on-demand collection
                boolean canAgentSupport = doesAgentSupportOnDemandMetricCollection(agentVersion);

                // This check runs for every ONDEMAND_METRIC, not only when an agent was found. If
                // no agent was looked up, agentVersion is still empty, canAgentSupport becomes
                // false, and the reason is overwritten below. Example: a non-Response metric with
                // status 3 ends with CANT_COLLECT_UNSUPPORTED_AGENT_VER rather than
                // CANT_COLLECT_TARGET_STATUS.
                if(agentVersion == null || agentVersion.trim().length() == 0)
                {
                    agentVersion = "";
                    canAgentSupport = false;
                }

                details.put("agentVersion",
                            agentVersion);
                // The boolean is autoboxed, because Hashtable stores only non-null objects.
                details.put("canAgentSupport",
                            canAgentSupport);

                logDebug("getOnDemandMetricDetails:agentVersion = " + agentVersion);

                if(!canAgentSupport)
                {
                    canDoOnDemand = "false";
                    cannotCollectReason = CANT_COLLECT_UNSUPPORTED_AGENT_VER;

                    logDebug(targetType, targetName, metricName, details, " Cannot support on-demand metric collection for agent version " + agentVersion);
                }

            }
            else if(metricType == REPOSITORY_METRIC)
            {
                //1.Check For targetStatus
                if(currTargetStatus == 5)
                {
                    // Repository metrics need no agent and get no version check. Only status 5 or
                    // a disabled collection refuses them, and status is tested first. Example:
                    // status 5 with collection disabled reports CANT_COLLECT_TARGET_STATUS.
                    canDoOnDemand = "false";
                    cannotCollectReason = CANT_COLLECT_TARGET_STATUS;
                }
                else if(isMetricCollectionEnabled == "false")
                {
                    canDoOnDemand = "false";
                    cannotCollectReason = CANT_COLLECT_COLLECTION_DISABLED;
                }
                else
                {
                    canDoOnDemand = "true";
                }

            }
        }

        /**************************************************************
         * Step 3: Final result
         **************************************************************/
        details.put("metricType",
                    "" + metricType);

        // These entries overwrite any earlier ones with the final verdict. metricType is stored as
        // a string so that canReevalMetric can parse it back into a code.
        details.put(CAN_SUPPORT_ONDEMAND_COLLECTION,
                    canDoOnDemand);
        details.put(CANT_COLLECT_REASON,
                    cannotCollectReason);

        logDebug(targetType, targetName, metricName, details, "Applied logic matrix");
        return details;


    }

    /* metricCol and keyValue are not used */

    public static Hashtable getOnDemandMetricDetails(Connection conn,
                                                     String targetType,
                                                     String targetName,
                                                     String metricName,
                                                     String collectionName,
                                                     String metricCol,
                                                     String keyValue) throws MetricGetException, SQLException, NoSuchMetricException
    {
        // Forwards to the five-argument overload and returns its table; the extra arguments play
        // no part in the result.
        Hashtable details = new Hashtable();
        details = getOnDemandMetricDetails(conn, targetType, targetName, metricName, collectionName);

        return details;
    }

    /**********************************************************
     *Checks for the metric metadata wrt on-demand collection.
     * This method looks at
     * <ul>
     *  <li>has_pull
     * <li>has_push
     * <li>is_repository
     * <li>and other conditions if applicable.
     * </ul>
     *
     * @param conn
     * @param targetType
     * @param targetName
     * @param metricName
     * @return
     * <ul><li>ONDEMAND_METRIC :  Yes can collect on-demand;
     * <li>REPOSITORY_METRIC : metric can be collected from repository.
     * <li>REMOTE_METRIC : remote metric collection not supported.
     * <li>LONG_RUNNING_METRIC : long running metric, not supported.
     * <li>NOT_PULL_METRIC : metric not pull and not repository metric. So not on demand.
     * <li>NOT_UPLOADABLE_METRIC : metric usage type is not zero.
     * <li>MULT_KEY_COL_METRIC : metric with keys in more than one metric column.
     * <li>OTHER_METRIC_NOT_SUPPORTED_FOR_ONDEMAND_COLLECTION : any other unsupported metric.
     * </ul>
     * @throws NoSuchMetricException thrown if metric not found in metric metadata.
     */

    private static int doesMetricMetadataSupportOnDemandCollection(Connection conn,
                                                                   String targetType,
                                                                   String targetName,
                                                                   String metricName) throws SQLException, NoSuchMetricException

    {

        PreparedStatement stmt = null;
        ResultSet result = null;
        int remote = 0;
        int is_long_running = 0;
        int has_pull = 0;
        int has_push = 0;
        int is_repos = 0;
        int usage_type = 0;
        int keysFromMultipleColumns = 0;
        int metricType = 0;

        // Logged at warning level through logDebug, so it appears wherever warnings are recorded.
        logDebug("inside doesMetricMetadataSupportOnDemandCollection," + "  targetType, targetName, metricName :" + targetType + "," + targetName + "," +
                 metricName);

        // Never taken, since isUDM always returns false; every metric goes on to the metadata
        // lookup.
        if(isUDM(metricName))
        {
            return ONDEMAND_METRIC;
        }

        // The Response metric of the oracle_emd target type is rejected before any query is run.
        if("oracle_emd".equals(targetType) && "Response".equals(metricName))
        {
            return OTHER_METRIC_NOT_SUPPORTED_FOR_ONDEMAND_COLLECTION;
        }

        // Joins the metric metadata to the named target's row by type and type_meta_ver. A metric
        // category property equal to a single space matches any target value, while any other
        // value must match exactly. Only the first returned row is used.
        String remoteQuery =
            "SELECT M.remote, M.is_long_running, M.has_pull,  M.has_push, M.is_repository, M.usage_type, M.keys_from_mult_colls, M.metric_type" +
            " FROM mgmt_metrics M, mgmt_targets T" + " WHERE M.metric_name=?" + " and M.target_type=? " + " AND T.target_name = ? " +
            " AND T.target_type = M.target_type " + " AND M.type_meta_ver = T.type_meta_ver " +
            " AND (M.category_prop_1 = T.category_prop_1 OR M.category_prop_1 = ' ')" +
            " AND (M.category_prop_2 = T.category_prop_2 OR M.category_prop_2 = ' ')" +
            " AND (M.category_prop_3 = T.category_prop_3 OR M.category_prop_3 = ' ')" +
            " AND (M.category_prop_4 = T.category_prop_4 OR M.category_prop_4 = ' ')" +
            " AND (M.category_prop_5 = T.category_prop_5 OR M.category_prop_5 = ' ')";
        try
        {
            stmt = conn.prepareStatement(remoteQuery);
            stmt.setString(1,
                           metricName);
            stmt.setString(2,
                           targetType);
            stmt.setString(3,
                           targetName);

            result = stmt.executeQuery();
            // No matching row means the metric has no metadata for this target. The finally block
            // closes the statement and the result set on this path as well.
            if(result.next())
            {
                remote = result.getInt(1);
                is_long_running = result.getInt(2);
                has_pull = result.getInt(3);
                has_push = result.getInt(4);
                is_repos = result.getInt(5);
                usage_type = result.getInt(6);
                keysFromMultipleColumns = result.getInt(7);
                metricType = result.getInt(8);
            }
            else
            {

                throw new NoSuchMetricException(metricName);

            }
        }
        catch(SQLException sqle)
        {
            logError(targetName, targetType, metricName, "", sqle, " Error Getting metric metadata");
            // After logging, the SQLException is rethrown unchanged, so getOnDemandMetricDetails
            // and then canReevalMetric handle it.
            throw sqle;

        }
        finally
        {
            JDBCUtil.close(stmt,
                           result);
        }

        // Only metric_type values 2 and 5 go on to the flag checks; every other value is reported
        // as unsupported.
        if(metricType != 2 && metricType != 5)
        {
            return OTHER_METRIC_NOT_SUPPORTED_FOR_ONDEMAND_COLLECTION;
        }

        //Now do the check here.

        if(usage_type != 0)
        {
            // The checks run in a fixed order and the first match wins: usage type, remote, long
            // running, repository, then push and pull. Example: usage_type 1 with remote 1 returns
            // NOT_UPLOADABLE_METRIC. is_repository 1 with has_push 1 and has_pull 0 returns
            // REPOSITORY_METRIC, not NOT_PULL_METRIC.
            return NOT_UPLOADABLE_METRIC;
        }

        if(remote == 1)
        {
            return REMOTE_METRIC;
        }

        if(is_long_running == 1)
        {
            return LONG_RUNNING_METRIC;
        }

        if(is_repos == 1)
        {
            return REPOSITORY_METRIC;
        }

        if(has_push == 1 && has_pull == 0)
        {
            return NOT_PULL_METRIC;
        }

        if(has_push == 1 && has_pull == 1)
        {
            // Once has_pull is 1, has_push no longer matters; both combinations classify the
            // metric as collectable on demand.
            return ONDEMAND_METRIC;
        }

        if(has_push == 0 && has_pull == 1)
        {
            return ONDEMAND_METRIC;
        }

        //else, if has_pull = 0 && push is 0 & is_repos = 0 ->
        if(has_pull == 0 && is_repos == 0)
        {
            // With neither pull nor repository collection, the metric cannot be fetched on
            // request.
            return NOT_PULL_METRIC;
        }



        if(keysFromMultipleColumns != 0)
        {

            if(isUDM(metricName))
            {
                return ONDEMAND_METRIC;
            }
            // Reached only after none of the earlier flag checks returned.
            return MULT_KEY_COL_METRIC;
        }

        return ONDEMAND_METRIC;

    }

    /**
     * Formats the table as consecutive [key=value] pairs, for example
     * [metricName=Load][targetType=host], in the table's own iteration order. The keys and values
     * come from two separate enumerations walked in step. The table must be non-null, and must not
     * be modified while it is formatted.
     */
    private static String getAllValuesOfHashtable(Hashtable ht)
    {
        StringBuffer sb = new StringBuffer();
        Enumeration elem = ht.elements();
        Enumeration keys = ht.keys();
        while(keys.hasMoreElements())
        {
            sb.append("[" + keys.nextElement() + "=");
            sb.append(elem.nextElement() + "]");
        }
        return sb.toString();
    }

    /**
     * Calls a repository procedure that reports target status, collection enablement and the
     * agent-blocked flag for one metric collection. It converts the results to the string form
     * used throughout the details table. Any SQLException is logged and rethrown.
     */
    private static Hashtable getCurrentStateAttributes(Connection conn,
                                                       String targetType,
                                                       String targetName,
                                                       String metricName,
                                                       String collectionName,
                                                       int isUDM) throws SQLException
    {
        OracleCallableStatement stmt = null;
        ResultSet result = null;
        Hashtable data = new Hashtable();

        String isAgentBlocked = "false";
        String isCollectionEnabled = "false";

        String currentTargetStatus = "0";


        String query =
            "BEGIN mgmt_severity_ui.get_curr_state_for_metric_coll (?,?,?,?,?,?,?,?); END;";

        try
        {
            stmt = (OracleCallableStatement)conn.prepareCall(query);

            stmt.clearParameters();
            stmt.setString(1,
                           targetName);
            stmt.setString(2,
                           targetType);
            stmt.setString(3,
                           metricName);
            stmt.setInt(4,
                        isUDM);
            stmt.registerOutParameter(5,
                                      Types.NUMERIC);
            stmt.registerOutParameter(6,
                                      Types.NUMERIC);
            stmt.registerOutParameter(7,
                                      Types.NUMERIC);
            stmt.registerOutParameter(8,
                                      Types.VARCHAR);
            // Parameter 8 is both input and output. The collection name passed in may be replaced
            // by the procedure's value, and that returned value becomes the collName entry.
            stmt.setString(8,
                           collectionName);
            stmt.execute();

            int intTgtStatus = stmt.getInt(5);
            int intCollEnabled = stmt.getInt(6);
            int intAgentBlocked = stmt.getInt(7);
            collectionName = stmt.getString(8);

            // Only 1 maps to "true"; 0 or any other number maps to "false".
            isCollectionEnabled = intCollEnabled == 1 ? "true" : "false";
            isAgentBlocked = intAgentBlocked == 1 ? "true" : "false";
            currentTargetStatus = intTgtStatus + "";
            logDebug(targetName, targetType, metricName, collectionName,
                     "Got current status for metric collection as :  " + "isCollectionEnabled = " + isCollectionEnabled + ", isAgentBlocked = " +
                     isAgentBlocked + ", currentTargetStatus = " + currentTargetStatus + ", isUDM = " + isUDM);

        }
        catch(java.sql.SQLException sqle)
        {
            logError(targetName, targetType, metricName, null, sqle, "Error getting current tgt , collection status for metric collection");

            // Rethrown after logging, so a failure here aborts getOnDemandMetricDetails.
            throw sqle;
        }
        finally
        {

            JDBCUtil.close(stmt,
                           result);
        }
        // All four keys are written only on success; a failure leaves the method before this
        // point.
        data.put("IS_AGENT_BLOCKED",
                 isAgentBlocked);
        data.put("IS_COLLECTION_ENABLED",
                 isCollectionEnabled);
        data.put("CURRENT_TARGET_STATUS",
                 currentTargetStatus);
        data.put("collName",
                 collectionName);

        return data;
    }

    /* true for the availability (Response) metric */
    private static boolean isAvailabilityMetric(String metricName)
    {

        // Exact, case-sensitive match on the name Response; any other spelling is treated as an
        // ordinary metric.
        boolean isAvail = false;
        if("Response".equals(metricName))
        {
            isAvail = true;
        }

        return isAvail;
    }

    /**
     *
     * @param conn
     * @param emdUrl
     * @return the agent version and whether the agent is blocked. Returns the
     * map filled so far for any error case.
     */
    private static Hashtable getAgentInfo(Connection conn,
                                          String emdUrl)
    {

        // Looks up the version and blocked flag of the agent at emdUrl. It fills AGENT_VERSION and
        // IS_AGENT_BLOCKED, and returns an empty table on SQL failure instead of throwing.
        Hashtable details = new Hashtable();

        String query =
            "BEGIN emd_mntr.get_agent_info( p_emd_url => ?,                                        " +
            "agent_version_out => ?,                                agent_blocked_out => ?); END;";
        OracleCallableStatement stmt = null;
        try
        {

            stmt = (OracleCallableStatement)conn.prepareCall(query);
            stmt.clearParameters();

            stmt.setString(1,
                           emdUrl);
            // The version comes back as text, and the blocked flag as a number that is "true" only
            // when it equals 1.
            stmt.registerOutParameter(2,
                                      Types.VARCHAR);
            stmt.registerOutParameter(3,
                                      Types.NUMERIC);
            stmt.execute();

            String agentVersion = stmt.getString(2);
            int intAgentBlocked = stmt.getInt(3);
            String isAgentBlocked = intAgentBlocked == 1 ? "true" : "false";

            details.put("IS_AGENT_BLOCKED",
                        isAgentBlocked);
            details.put("AGENT_VERSION",
                        agentVersion);
        }
        catch(SQLException sqle)
        {

            s_log.severe("Error fetching the agent blocked information for emd_url = " + emdUrl,
                         new Object[0]);
            // The failure is logged without the exception object. Callers see an empty table, so
            // their getValue lookups return "".
            return details;

        }

        finally
        {
            // The statement is closed on both the success path and the error path.
            JDBCUtil.close(stmt);
        }

        return details;

    }

    /* returns true when the minimum agent version to support is less than or equal to agentVersion
     * @param agentVersion
     * @return
     */
    public static boolean doesAgentSupportOnDemandMetricCollection(String agentVersion)
    {

        boolean canSupport = false;

        //MIN_AGENT_VERSION  = "10.1.0.6"
        int intSupport = UserAgentUtil.compareVersion(MIN_AGENT_VERSION, agentVersion);

        // A comparison result of zero or less means the minimum version does not exceed
        // agentVersion. For example, an agent at 10.2.0.5.0 passes against the minimum of
        // 10.1.0.6.
        canSupport = (intSupport <= 0) ? true : false;

        logDebug("got agentVersion = " + agentVersion + "canAgentSupportOnDemandMetricCollection = " + canSupport);
        return canSupport;

    }

    public static TargetAgentInfo getTargetCollBestImplementerInfo(Connection conn,
                                                                   String targetName,
                                                                   String targetType,
                                                                   String collName)
    {
        // Picks the first agent entry, in list order, that can serve collName. Standby agents are
        // excluded from the candidate list. Returns null when no entry qualifies or the lookup
        // fails.
        TargetAgentInfo targetAgentInfo = null;
        List<TargetAgentInfo> targetAgentsInfo = null;
        try
        {
            targetAgentsInfo = getTargetAgentsInfo(conn, targetName, targetType,
                                                   false);
        }
        catch(Exception ex)
        {
            // A failure leaves the list null, so the method returns null.
            s_log.warning("getTargetCollBestImplementerInfo: Unexpected exception",
                          ex);
        }

        if(targetAgentsInfo != null && targetAgentsInfo.size() > 0)
        {
            for(TargetAgentInfo tgtAgentInfo : targetAgentsInfo)
            {
                // An entry with no best-implemented set accepts any collection. Entries built for
                // monitoring mode 3 always receive a set, possibly empty, so for them only
                // membership of collName counts.
                if(tgtAgentInfo.getBestImplementedCollections() == null) //no best implemented collections known, use this one
                {
                    targetAgentInfo = tgtAgentInfo;
                    break;
                }
                else
                    if(tgtAgentInfo.getBestImplementedCollections().contains(collName)) //best implementer of the collection
                {
                    targetAgentInfo = tgtAgentInfo;
                    break;
                }
            }
        }
        return targetAgentInfo;
    }

    /** Get the agents info for the target.  **/
    public static List<TargetAgentInfo> getTargetAgentsInfo(Connection conn,
                                                            String targetName,
                                                            String targetType,
                                                            boolean includeStandbyAgents) throws NoSuchTargetException
    {

        // Returns the agents that monitor the target, with the primary agent first when there is
        // one. Every failure, including an unknown target, is logged and yields the list built so
        // far, so no exception reaches the caller.
        List<TargetAgentInfo> targetAgentsInfo = new ArrayList<TargetAgentInfo>();
        TargetAgentInfo targetAgentInfo = null;
        Set<String> disableCollections = null;
        Set<String> bestImplementedCollections = null;
        // Stays -1 when the target row carries no mode value.
        int monMode = -1;
        String emdUrl = null;
        String targetGuid = "";
        try
        {
            Map tgtProps = getTargetDetails(targetName, targetType, conn);
            // getTargetDetails returns an empty map when no row matches, so an unknown target
            // shows up here as a null target_guid.
            if(tgtProps.get("target_guid") == null)
            {
                // This exception is thrown inside the try block, so the catch below logs it and
                // the method returns the still-empty list.
                throw new NoSuchTargetException("No such target exists with target name:" + targetName + " target type:" + targetType);
            }
            targetGuid = (String)tgtProps.get("target_guid");
            if(tgtProps.get("emd_url") != null)
            {
                emdUrl = (String)tgtProps.get("emd_url");
            }
            if(tgtProps.get("mon_mode") != null)
            {
                monMode = (Integer)tgtProps.get("mon_mode");
            }

            // Outside mode 3, a target without an agent URL has no agent at all.
            if(monMode != 3 && emdUrl == null)
            {
                return targetAgentsInfo;
            }
            if(monMode != 3)
            {
                // Primary agent entry; the final argument is true only for this entry and false
                // for standby and component entries.
                targetAgentInfo = new TargetAgentInfo(targetName,
                                                      targetType,
                                                      targetGuid,
                                                      targetName,
                                                      targetType,
                                                      targetGuid,
                                                      emdUrl,
                                                      true);
                targetAgentsInfo.add(targetAgentInfo);
            }
            ManageableEntity targetEntity = new ManageableEntity(targetType,
                                                                 targetName);
            // Standby agents are added only when the caller asks for them and the mode is 1 or 2.
            if((monMode == 1 || monMode == 2) && includeStandbyAgents)
            {
                ArrayList standbyAgentsUrls = EntityManager.getStandbyAgents(conn,
                                                                             targetEntity);
                HashMap standbyAgents = MetricCollection.getAgentsDetails(conn,
                                                                          standbyAgentsUrls);
                List<String> standbyEmdList = null;
                if(standbyAgents != null && standbyAgents.size() > 0)
                {
                    for(Object props : standbyAgents.values())
                    {

                        HashMap propsMap = (HashMap)props;
                        targetAgentInfo = new TargetAgentInfo(targetName,
                                                              targetType,
                                                              targetGuid,
                                                              targetName,
                                                              targetType,
                                                              targetGuid,
                                                              (String)propsMap.get("emd_url"),
                                                              false);
                        targetAgentsInfo.add(targetAgentInfo);
                    }
                }
            }
            else if(monMode == 3)
            {
                // In mode 3 there is one entry per component in the capability map, each pointing
                // at that component's own agent rather than at the target's agent URL.
                Map<ManageableEntity, List<Capability>> capabilityMap = EntityUtil.getCapabilityMap(conn, targetEntity);
                for(ManageableEntity component : capabilityMap.keySet())
                {
                    disableCollections = new HashSet<String>();
                    bestImplementedCollections = new HashSet<String>();
                    //Iterate through capabilities
                    if((capabilityMap.get(component) != null) && (capabilityMap.get(component).size() > 0))
                    {
                        for(Capability cap : capabilityMap.get(component))
                        {
                            // Each capability goes into exactly one of the two sets, according to
                            // whether this component is its best implementor.
                            if(!cap.isBestImplementor())
                            {
                                disableCollections.add(cap.getName());
                            }
                            else
                            {
                                bestImplementedCollections.add(cap.getName());
                            }
                        }
                    }
                    targetAgentInfo = new TargetAgentInfo(targetName,
                                                          targetType,
                                                          targetGuid,
                                                          component.getName(),
                                                          component.getType(),
                                                          component.getEntityGuid(),
                                                          component.getAgent(),
                                                          false);
                    // The disabled set is attached only when it is non-empty. The best-implemented
                    // set is always attached, even empty, and an empty set matches no collection
                    // in getTargetCollBestImplementerInfo.
                    if(disableCollections.size() > 0)
                    {
                        targetAgentInfo.setDisableCollections(disableCollections);
                    }
                    targetAgentInfo.setBestImplementedCollections(bestImplementedCollections);
                    targetAgentsInfo.add(targetAgentInfo);
                }
            }
        }
        catch(Exception ex)
        {
            // Entries added before the failure stay in the returned list.
            s_log.warning("PropagateMetricsData:getTargetAgentsInfo Exception while retrieving all  agent list",
                          ex);
        }
        return targetAgentsInfo;
    }

    /**
    * This method will return target's basic information in a map.
    *
    * @param target Target name of the entity
    * @param type   Target type of the entity
    * @param conn   Repository connection object
    *
    * @return Map that will contain target's basic properties in it.
    *
    *
    * @throws SQLException If any exception occurs while executing query on repository.
    *
    */
    private static Map getTargetDetails(String target,
                                        String type,
                                        Connection conn) throws SQLException
    {

        PreparedStatement stmt = null;
        ResultSet result = null;
        Map tgtProps = new HashMap();

        String sqlQuery =
            "SELECT target_guid,\n" + "       emd_url,\n" + "       monitoring_mode\n" + "FROM   mgmt_targets\n" + "WHERE  target_name = ?\n" +
            "       AND target_type =? ";

        try
        {
            stmt = conn.prepareStatement(sqlQuery);
            stmt.setString(1,
                           target);
            stmt.setString(2,
                           type);
            result = stmt.executeQuery();
            // Only the first matching row is read. If no row matches, the returned map stays
            // empty.
            if(result.next())
            {
                tgtProps.put("target_guid",
                             result.getString(1));
                tgtProps.put("emd_url",
                             result.getString(2));
                // Stored as an autoboxed Integer, which is what the (Integer) cast in
                // getTargetAgentsInfo expects.
                tgtProps.put("mon_mode",
                             result.getInt(3));
            }
        }
        catch(SQLException e)
        {
            s_log.warning("SQL Exception while fetching target details",
                          e);
            // Rethrown after logging; getTargetAgentsInfo catches it.
            throw e;
        }
        finally
        {
            JDBCUtil.close(stmt,
                           result);
        }
        return tgtProps;
    }

    /**
     * Every logDebug variant ends here and writes at warning level.
     */
    private static void logDebug(String msg)
    {
        s_log.warning(msg,
                      new Object[0]);
    }

    /**
     * getAllValuesOfHashtable requires ht to be non-null; every current caller passes the details
     * table.
     */
    private static void logDebug(String targetType,
                                 String targetName,
                                 String metricName,
                                 Hashtable ht,
                                 String msg)
    {
        StringBuffer sb = getBasicMetricInfoForLog(targetType, targetName, metricName, "");
        sb.append(" Debug Message = " + msg);
        sb.append(" Values = " + getAllValuesOfHashtable(ht));
        logDebug(sb.toString());

    }


    private static void logDebug(String targetType,
                                 String targetName,
                                 String metricName,
                                 String collectionName,
                                 String msg)
    {
        StringBuffer sb = getBasicMetricInfoForLog(targetType, targetName, metricName, collectionName);
        sb.append(" Debug Message = " + msg);
        logDebug(sb.toString());
    }

    /**
     * Records only the exception's class and message, not its stack trace, at severe level.
     */
    private static void logError(String targetType,
                                 String targetName,
                                 String metricName,
                                 String collectionName,
                                 Exception ex,
                                 String msg)
    {
        StringBuffer sb = getBasicMetricInfoForLog(targetType, targetName, metricName, collectionName);
        sb.append(" Exception = " + ex.getClass());
        sb.append(" ,  " + ex.getMessage());
        sb.append(" , Message : " + msg);

        s_log.severe(sb.toString(),
                     new Object[0]);
    }

    private static void logError(String targetType,
                                 String targetName,
                                 String metricName,
                                 String collectionName,
                                 Exception ex)
    {
        StringBuffer sb = getBasicMetricInfoForLog(targetType, targetName, metricName, collectionName);
        sb.append(" Exception = " + ex.getClass());
        sb.append(" ,  " + ex.getMessage());

        s_log.severe(sb.toString(),
                     new Object[0]);
    }

    private static void logError(String targetType,
                                 String targetName,
                                 String metricName,
                                 String collectionName,
                                 String msg)
    {
        StringBuffer sb = getBasicMetricInfoForLog(targetType, targetName, metricName, collectionName);
        sb.append(" Message = " + msg);

        s_log.severe(sb.toString(),
                     new Object[0]);
    }

    // user-defined metrics are not detected; always false
    public static boolean isUDM(String metricName)
    {
        // As a result, the metadata shortcuts for user-defined metrics are never taken, and the
        // procedure's UDM flag is always 0.
        boolean isUserDef = false;
        return isUserDef;
    }

    private static StringBuffer getBasicMetricInfoForLog(String targetType,
                                                         String targetName,
                                                         String metricName,
                                                         String collectionName)
    {
        // Builds the common log prefix; a null argument appears as the text null through string
        // concatenation.
        StringBuffer sb = new StringBuffer();
        sb.append(" Metric collection info : ");
        sb.append(" targetType = " + targetType);
        sb.append(" targetName = " + targetName);
        sb.append(" metricName = " + metricName);
        sb.append(" collectionName = " + collectionName);
        return sb;
    }

}
