/*
 * Loads compliance violation reports, given as XML in a CLOB, a string or an already parsed
 * ViolationInfoT, into the database through PL/SQL calls and SQL statements on one shared
 * connection. loadViolationInfo unmarshals the report, force-clears stored violations up front for
 * a full load, and then hands each violation list to loadViolationList. That method builds a
 * RuleDescriptor, creates the Oracle type descriptors kept in fields, reads the stored violation
 * count, adjusts it and computes a score. It then either logs the rule's evaluation errors and
 * resets its score, or stores the new violations with that score. The descriptor fields are set
 * only in loadViolationList, so clearViolations and updateViolations depend on it having run
 * first; the update call text is fixed by the constructor flag.
 */
package oracle.sysman.core.gccompliance.model.backend.eval;

import java.io.InputStream;
import java.io.PrintWriter;
import java.io.StringWriter;
import java.sql.Connection;
import java.sql.Date;
import java.sql.SQLException;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

import javax.xml.bind.JAXBException;

import oracle.jdbc.OracleCallableStatement;
import oracle.jdbc.OraclePreparedStatement;
import oracle.jdbc.OracleResultSet;
import oracle.sql.ARRAY;
import oracle.sql.ArrayDescriptor;
import oracle.sql.CLOB;
import oracle.sql.RAW;
import oracle.sql.STRUCT;
import oracle.sql.StructDescriptor;
import oracle.sysman.core.gccompliance.model.backend.parse.MarshallingUtil;
import oracle.sysman.emSDK.core.util.jdbc.JDBCUtil;
import oracle.sysman.emSDK.util.logging.Logger;
import oracle.sysman.gcagent.addon.gccompliance.jaxb.ComplianceStandard.NumberOrString;
import oracle.sysman.gcagent.addon.gccompliance.jaxb.ComplianceStandard.ViolationColInfoT;
import oracle.sysman.gcagent.addon.gccompliance.jaxb.ComplianceStandard.ViolationErrorT;
import oracle.sysman.gcagent.addon.gccompliance.jaxb.ComplianceStandard.ViolationInfoT;
import oracle.sysman.gcagent.addon.gccompliance.jaxb.ComplianceStandard.ViolationListT;
import oracle.sysman.gcagent.addon.gccompliance.jaxb.ComplianceStandard.ViolationT;

/**
 * This object is designed to wrap the interaction related to violation reporting.
 *
 */
public class AgentSideViolationLoader {
    /**
     * Shared by every instance; used for the entering and exiting traces and for the severe
     * messages written before an SQLException is rethrown.
     */
    private static Logger logger =
            Logger.getLogger(AgentSideViolationLoader.class);

    /**
     * Package of the JAXB ViolationInfoT class, passed to MUTIL.unmarshall by every unmarshalling
     * path in this class.
     */
    private static final String PNAME =
            ViolationInfoT.class.getPackage().getName();

    // array of violation objects
    private static final String D_VIOL_ARR = "GC$CSR_VIOL_ARR";

    // violation object
    private static final String D_VIOL = "GC$CSR_VIOL";

    // array of violation column-value name-value pairs
    private static final String D_VIOL_NV_ARR =
            "GC$CSR_VIOL_NAME_VALUE_ARR";

    // violation column name-value pair
    private static final String D_VIOL_NV = "GC$CSR_VIOL_NAME_VALUE";

    /**
     * Equals true, the constructor's loadingOneRule value that selects the single-rule update call
     * text.
     */
    @SuppressWarnings("WeakerAccess")
    public static final boolean LOADING_ONE_RULE = true;

    /**
     * Kept after construction so that updateViolations binds p_total_count only when the full-load
     * query text, which contains that placeholder, is in use.
     */
    private boolean loadingOneRuleFlag = false;
    /**
     * Full-load call text: p_set_total and p_gen_events are literal true here, and :p_total_count
     * is a bind that updateViolations fills. The two-argument constructor replaces this text when
     * loading one rule.
     */
    private String updateViolationsQuery =
            " BEGIN " +
                    "em_compliance_evaluation.update_violations (" +
                    "    p_root_cs_guid     => :p_root_cs_guid,              " +
                    "p_rqs_guid         => :p_rqs_guid,                  " +
                    "p_rule_guid        => :p_rule_guid,                 " +
                    "p_root_target_guid => :p_root_target_guid,          " +
                    "p_target_guid      => :p_target_guid,               " +
                    "p_edit_seq         => :p_edit_seq,                  " +
                    "p_viol_arr         => :p_viol_arr,                  " +
                    "p_csr_score        => :p_csr_score ,                " +
                    "p_total_count      => :p_total_count,               " +
                    "p_set_total        => true,                         " +
                    "p_gen_events       => true " +
                    ") ; " +
                    "END;" +
                    "    ";

    /**
     * One static unmarshaller shared by all instances and threads; every getCSTargetInfo and
     * loadViolationInfo entry point parses through it.
     */
    private static MarshallingUtil MUTIL =
            new MarshallingUtil();

    /**
     * Every statement, ARRAY and STRUCT is built on this connection. No method here commits, rolls
     * back or closes it, so transaction control stays with the caller.
     */
    private Connection conn;

    /**
     * Captured once at construction, so every error row this instance logs gets the same
     * p_error_date, however long the loader is kept.
     */
    private Date date =
            new Date(Calendar.getInstance().getTimeInMillis());

    /**
     * Turns the adjusted violation count and the rule into the compliance score passed to the
     * PL/SQL calls.
     */
    private ScoreHelper scoreHelper = new ScoreHelper();

    /**
     * These four descriptors are null until loadViolationList runs and are re-created for every
     * list; clearViolations and updateViolations read them to build the violation arrays.
     */
    private ArrayDescriptor dViolArr;
    private StructDescriptor dViol;
    private ArrayDescriptor dViolNVArr;
    private StructDescriptor dViolNV;

    /**
     * Full-load loader: uses the default call text, which sets the total count and generates
     * events.
     */
    @SuppressWarnings("WeakerAccess")
    public AgentSideViolationLoader(Connection conn) {
        this(conn, false);
    }

    /**
     * Stores the connection and, for a single-rule load, swaps the update call text before any
     * load can use it.
     */
    @SuppressWarnings("WeakerAccess")
    public AgentSideViolationLoader(Connection conn,
            boolean loadingOneRule) {
        super();
        this.conn = conn;

        loadingOneRuleFlag = loadingOneRule;

        // The replacement text has neither p_total_count nor p_set_total, which is why
        // updateViolations checks loadingOneRuleFlag before binding p_total_count.
        if (loadingOneRule) {
            // a single rule load neither sets the total count nor generates events
            updateViolationsQuery =
                    " BEGIN " +
                            "em_compliance_evaluation.update_violations (" +
                            "    p_root_cs_guid     => :p_root_cs_guid,              " +
                            "p_rqs_guid         => :p_rqs_guid,                  " +
                            "p_rule_guid        => :p_rule_guid,                 " +
                            "p_root_target_guid => :p_root_target_guid,          " +
                            "p_target_guid      => :p_target_guid,               " +
                            "p_edit_seq         => :p_edit_seq,                  " +
                            "p_viol_arr         => :p_viol_arr,                  " +
                            "p_csr_score        => :p_csr_score,                 " +
                            "p_gen_events       => false " +
                            ") ; " +
                            "END;" +
                            "      ";
        }

        logger.exiting(getClass().getName(), "AgentSideViolationLoader");
    }

    /**
     * Parses only and writes nothing: reads the CLOB as an ASCII stream, unmarshals it and returns
     * the targets named by its violation lists.
     */
    public List<CSTargetInfo> getCSTargetInfo(oracle.sql.CLOB clob)
            throws SQLException, JAXBException {
        InputStream stream = clob.getAsciiStream();
        ViolationInfoT vinfo =
                (ViolationInfoT) MUTIL.unmarshall(PNAME, stream);

        return getCSTargetInfo(vinfo);
    }

    /**
     * Same as the CLOB variant, but unmarshals from an XML string.
     */
    public List<CSTargetInfo> getCSTargetInfo(String xml)
            throws SQLException, JAXBException {
        ViolationInfoT vinfo =
                (ViolationInfoT) MUTIL.unmarshall(PNAME, xml);
        return getCSTargetInfo(vinfo);
    }

    /**
     * Produces one CSTargetInfo for each violation list, in list order, passing the root CS, rqs,
     * node, root target and target guids; duplicates are kept. Unlike loadViolationInfo it has no
     * null checks, so vinfo and its violation list must be non-null.
     */
    public List<CSTargetInfo> getCSTargetInfo(ViolationInfoT vinfo)
            throws SQLException, JAXBException {
        List<CSTargetInfo> result = new ArrayList<CSTargetInfo>();
        List<ViolationListT> list = vinfo.getViolationList();
        for (ViolationListT vl : list) {
            result.add(new CSTargetInfo(vl.getRootCSGuid(), vl.getRqsGuid(),
                    vl.getNodeGuid(), vl.getRootTargetGuid(),
                    vl.getTargetGuid()));
        }
        return result;
    }

    /*
     * reads the xml in the passed in clob and loads the data from that xml
     */
    public void loadViolationInfo(oracle.sql.CLOB clob)
            throws SQLException, JAXBException {
        // clob.stringValue() reads the whole CLOB into a string for the trace argument before the
        // stream below is opened.
        logger.entering(getClass().getName(),
                "loadViolationInfo(CLOB)",
                new Object[] { clob.stringValue() });
        InputStream stream = clob.getAsciiStream();
        ViolationInfoT vinfo =
                (ViolationInfoT) MUTIL.unmarshall(PNAME, stream);

        // All real work happens in the ViolationInfoT overload; this method only parses and
        // traces.
        loadViolationInfo(vinfo);

        logger.exiting(getClass().getName(),
                "loadViolationInfo(CLOB)");
    }

    /*
     * loads the data of the parsed violation info
     * - if the evaluation of a rule had errors, the errors are logged and the score is cleared
     * - else, the violations and the score are updated
     */
    public void loadViolationInfo(ViolationInfoT vinfo)
            throws SQLException, JAXBException {
        logger.entering(getClass().getName(),
                "loadViolationInfo(ViolationInfoT)",
                new Object[] { vinfo });
        // A null report only logs a warning; nothing is cleared or written, and no exception is
        // raised.
        if (vinfo != null) {
            // if the incremental flag is on, do not clear the previous data
            if (vinfo.getViolationList() != null) {
                // parseBoolean is true only for "true", in any letter case; null or any other text
                // counts as a full load, e.g. "yes" clears stored violations first.
                boolean incremental =
                        Boolean.parseBoolean(vinfo.getIncremental());
                // On a full load every distinct guid combination in the report is cleared before
                // any list is loaded, so a later list cannot wipe violations an earlier list just
                // stored.
                if (!incremental) {
                    clearViolationList(vinfo);
                }
                // Each list is loaded independently with the same incremental flag; an
                // SQLException from one list stops the lists after it.
                for (ViolationListT vlist : vinfo.getViolationList()) {
                    loadViolationList(vlist, incremental);
                }
            } else {
                // A report without a violation list is only logged at info level and changes
                // nothing.
                logger.info("violation list is null", new Object[] { });
            }
        } else {
            logger.warning("violation info is null", new Object[] { });
        }

        logger.exiting(getClass().getName(),
                "loadViolationInfo(ViolationInfoT)");
    }

    /*
     * For each violation list in this VIOLATION INFO message,
     * invoke the SQL which delete existing violations
     */
    private void clearViolationList(ViolationInfoT vinfo)
            throws SQLException {
        // Holds the composite guid strings already cleared during this call.
        Set<String> guidSet = new HashSet<String>();
        for (ViolationListT vlist : vinfo.getViolationList()) {
            // A descriptor is built here only for its guids; loadViolationList builds its own for
            // the same list again.
            RuleDescriptor ruleDescriptor =
                    new RuleDescriptor(conn, vlist);
            // store a composite of root CS/rqs/target guids to process each one once
            String guids = ruleDescriptor.rootCSGuid.stringValue() +
                    ruleDescriptor.rqsGuid.stringValue() +
                    ruleDescriptor.rootTargetGuid.stringValue() +
                    ruleDescriptor.targetGuid.stringValue();
            // Set.add returns false for a duplicate, so each root CS, rqs and target combination
            // is cleared once, whether one list or many in the message name it.
            if (guidSet.add(guids)) {
                // forceClearViolations logs and swallows its own SQLException, so a failed clear
                // does not stop the other combinations or the load that follows.
                forceClearViolations(ruleDescriptor);
            }
        }
    }

    /*
     * handle the processing for one violation list
     */
    private void loadViolationList(ViolationListT vlist,
            boolean incremental)
            throws SQLException {
        logger.entering(getClass().getName(),
                "loadViolationList(ViolationListT)",
                new Object[] { vlist, incremental });
        /*
         * Picking data from VIOLATION ELEMENT
         */
        List<ViolationT> violations = vlist.getViolation();
        // A non-empty error list decides below that the list's violations are not stored.
        List<ViolationErrorT> errors = vlist.getViolationError();

        // Supplies the guids, edit sequence, node type and total count bound by every call made
        // for this list.
        RuleDescriptor ruleDescriptor =
                new RuleDescriptor(conn, vlist);

        // Looks up the named collection and object types on the connection; clearViolations and
        // updateViolations, called below, build their arrays from these fields.
        dViolArr =
                ArrayDescriptor.createDescriptor(D_VIOL_ARR, conn);
        dViol = StructDescriptor.createDescriptor(D_VIOL, conn);
        dViolNVArr =
                ArrayDescriptor.createDescriptor(D_VIOL_NV_ARR,
                        conn);
        dViolNV =
                StructDescriptor.createDescriptor(D_VIOL_NV, conn);

        // The stored count is read before this list changes anything, so the adjustment below is
        // relative to the database state.
        int vcount = getViolationCount(ruleDescriptor);
        logger.info("loadViolationList(ViolationListT) vcount",
                new Object[] { vcount });
        int adjustedScore;
        // Each entry whose isNew is "true" adds one and every other entry, including a null isNew,
        // subtracts one: 5 stored, two new and one not new gives 5 + 2 - 1 = 6.
        for (ViolationT v : violations) {
            // adjust the stored count: new violations add one, cleared ones remove one
            if (Boolean.parseBoolean(v.getIsNew())) {
                ++vcount;
            } else {
                --vcount;
            }
        }

        // Computed before the error check, so an incremental clear uses this score even when the
        // list carries errors.
        adjustedScore =
                scoreHelper.complianceScore(vcount, ruleDescriptor);
        logger.info("loadViolationList(ViolationListT) adjustedScore=" +
                adjustedScore, new Object[] { });
        // In incremental mode stored violations for the non-new entries are removed first; this
        // also runs when the list has errors.
        if (incremental) {
            clearViolations(violations, adjustedScore,
                    ruleDescriptor);
        }

        // if the evaluation had exceptions
        if (errors.size() > 0) {
            // Even one error means the list's new violations are not stored: the errors are logged
            // and the score row is reset instead of calling updateViolations.
            logger.info("loadViolationList(ViolationListT) has " +
                    errors.size() + " errors", new Object[] { });
            logEvaluationErrors(errors, ruleDescriptor);
            // Runs after the errors are logged; an SQLException from either stops this list and
            // propagates.
            clearScore(ruleDescriptor);
        } else {
            // store violations and store score into database
            updateViolations(violations, adjustedScore,
                    ruleDescriptor);
        }

        logger.exiting(getClass().getName(),
                "loadViolationList(ViolationListT)");
    }

    /*
     * Call the SQL PROCEDURE which delete the violations
     */
    private void clearViolations(List<ViolationT> vlist, int score,
            RuleDescriptor ruleDescriptor)
            throws SQLException {
        // Traces only the list size, not the list itself.
        logger.entering(getClass().getName(),
                "clearViolations(List<ViolationT>",
                new Object[] { vlist.size(), score,
                        ruleDescriptor.stringValue() });
        OracleCallableStatement stmt = null;
        try {
            // Named binds, so the order of the set calls below does not matter, but every
            // placeholder in the text must be bound.
            stmt =
                    (OracleCallableStatement) conn.prepareCall(
                            " BEGIN " +
                                    "em_compliance_evaluation.clear_violations (" +
                                    "    p_root_cs_guid     => :p_root_cs_guid,             " +
                                    "p_rqs_guid         => :p_rqs_guid,                 " +
                                    "p_rule_guid        => :p_rule_guid,                " +
                                    "p_root_target_guid => :p_root_target_guid,         " +
                                    "p_target_guid      => :p_target_guid,              " +
                                    "p_edit_seq         => :p_edit_seq,                 " +
                                    "p_viol_arr         => :p_viol_arr,                 " +
                                    "p_csr_score        => :p_csr_score " +
                                    ") ; " +
                                    "END;" +
                                    "     ");

            stmt.setRAWAtName("p_root_cs_guid",
                    ruleDescriptor.rootCSGuid);
            stmt.setRAWAtName("p_rqs_guid", ruleDescriptor.rqsGuid);
            stmt.setRAWAtName("p_rule_guid", ruleDescriptor.ruleGuid);
            stmt.setRAWAtName("p_root_target_guid",
                    ruleDescriptor.rootTargetGuid);
            stmt.setRAWAtName("p_target_guid",
                    ruleDescriptor.targetGuid);
            stmt.setIntAtName("p_edit_seq",
                    ruleDescriptor.editSeqNum);
            // The adjusted score from loadViolationList is stored together with the removal.
            stmt.setIntAtName("p_csr_score", score);

            // Collects one violation STRUCT per non-new entry; this list becomes p_viol_arr.
            List<STRUCT> violArrList = new ArrayList<STRUCT>();
            List<STRUCT> violNameValueArrList =
                    new ArrayList<STRUCT>();

            STRUCT viol = null;
            STRUCT violName = null;
            ARRAY violNameValueArr;
            ARRAY violArr;

            // variables reused during iteration
            String name = null;
            String value = null;
            Object[] nameValue;
            NumberOrString type = null;
            Object[] violValues;

            // Only entries whose isNew is not "true" are sent for removal, exactly the ones
            // updateViolations skips.
            for (ViolationT v : vlist) {
                if (!Boolean.parseBoolean(v.getIsNew())) {
                    // A fresh pair list for each violation, so one violation's columns never leak
                    // into the next.
                    violNameValueArrList =
                            new ArrayList<STRUCT>();
                    List<ViolationColInfoT> cols =
                            v.getViolationColInfo();

                    // Each column becomes a two-attribute STRUCT of name then value; STRUCT
                    // attributes are positional, so this order must match the database type. Only
                    // name and value are sent.
                    for (ViolationColInfoT c : cols) {
                        name = c.getViolationColName();
                        value = c.getViolationColValue();
                        nameValue = new Object[] {
                                name,
                                value
                        };
                        type = c.getViolationColType();
                        violName =
                                new STRUCT(dViolNV, conn, nameValue);
                        violNameValueArrList.add(violName);
                    }
                    violNameValueArr =
                            new ARRAY(dViolNVArr, conn,
                                    violNameValueArrList.toArray());
                    // The violation STRUCT carries the target guid and its pair array, in that
                    // positional order.
                    violValues =
                            new Object[] {
                                    ruleDescriptor.targetGuid,
                                    violNameValueArr
                            };
                    viol = new STRUCT(dViol, conn, violValues);
                    violArrList.add(viol);
                }
            }
            // With no non-new entries an empty array is still bound and the procedure still runs
            // with the score.
            violArr = new ARRAY(dViolArr, conn,
                    violArrList.toArray());
            stmt.setARRAYAtName("p_viol_arr", violArr);

            stmt.execute();
        } catch (SQLException e) {
            throw e;
        } finally {
            // The statement is released on success and on failure.
            JDBCUtil.close(stmt);
        }
        logger.exiting(getClass().getName(),
                "clearViolations(List<ViolationT>");
    }

    /*
     * For each violation in violation List
     * call the SQL Procedure to update violation and store score into DB
     */
    private void updateViolations(List<ViolationT> vlist, int score,
            RuleDescriptor ruleDescriptor)
            throws SQLException {
        // Unlike clearViolations, traces the whole list and descriptor rather than sizes.
        logger.entering(getClass().getName(),
                "updateViolations(List<ViolationT>",
                new Object[] { vlist, score, ruleDescriptor });
        OracleCallableStatement stmt = null;
        // Holds the call text and bound values only for the severe log written if the call fails.
        StringBuffer sb = new StringBuffer();
        try {
            // Call text chosen by the constructor: full load or single rule.
            stmt =
                    (OracleCallableStatement) conn.prepareCall(updateViolationsQuery);

            stmt.setRAWAtName("p_root_cs_guid",
                    ruleDescriptor.rootCSGuid);
            stmt.setRAWAtName("p_rqs_guid", ruleDescriptor.rqsGuid);
            stmt.setRAWAtName("p_rule_guid", ruleDescriptor.ruleGuid);
            stmt.setRAWAtName("p_root_target_guid",
                    ruleDescriptor.rootTargetGuid);
            stmt.setRAWAtName("p_target_guid",
                    ruleDescriptor.targetGuid);
            stmt.setIntAtName("p_edit_seq",
                    ruleDescriptor.editSeqNum);
            stmt.setIntAtName("p_csr_score", score);
            // The single-rule text has no :p_total_count placeholder, so the value is bound only
            // for a full load.
            if (!this.loadingOneRuleFlag) {
                stmt.setIntAtName("p_total_count",
                        ruleDescriptor.totalCount);
            }

            // Built before the arrays, so a failure while building them is still logged with these
            // values; the total count appears in it even when it is not bound.
            sb.append("query: " + updateViolationsQuery +
                    "\n p_root_cs_guid (" +
                    ruleDescriptor.rootCSGuid +
                    ") p_rqs_guid (" + ruleDescriptor.rqsGuid +
                    ") p_rule_guid (" +
                    ruleDescriptor.ruleGuid +
                    ") p_root_target_guid (" +
                    ruleDescriptor.rootTargetGuid +
                    ") p_target_guid (" +
                    ruleDescriptor.targetGuid + ") " +
                    "p_edit_seq   (" + ruleDescriptor.editSeqNum +
                    ") p_csr_score (" + score + ") p_total_count (" +
                    ruleDescriptor.totalCount + ")");

            List<STRUCT> violArrList = new ArrayList<STRUCT>();
            List<STRUCT> violNameValueArrList = null;

            STRUCT viol = null;
            STRUCT violName = null;
            ARRAY violNameValueArr;
            ARRAY violArr;

            // variables that will be reused during iteration
            String name = null;
            String value = null;
            Object[] nameValue;
            Object[] violValues;

            // iterate
            for (ViolationT v : vlist) {
                // only process new violations
                if (Boolean.parseBoolean(v.getIsNew())) {
                    // Only new entries are stored: e.g. of three entries with isNew "true",
                    // "false" and null, just the first is sent.
                    violNameValueArrList =
                            new ArrayList<STRUCT>();
                    List<ViolationColInfoT> cols =
                            v.getViolationColInfo();
                    // Name then value, matching the positional attributes of the name-value type,
                    // as in clearViolations.
                    for (ViolationColInfoT c : cols) {
                        name = c.getViolationColName();
                        value = c.getViolationColValue();
                        nameValue = new Object[] {
                                name,
                                value
                        };
                        violName =
                                new STRUCT(dViolNV, conn, nameValue);
                        violNameValueArrList.add(violName);
                    }
                    violNameValueArr =
                            new ARRAY(dViolNVArr, conn,
                                    violNameValueArrList.toArray());
                    violValues =
                            new Object[] {
                                    ruleDescriptor.targetGuid,
                                    violNameValueArr
                            };
                    viol = new STRUCT(dViol, conn, violValues);
                    violArrList.add(viol);
                }
            }
            // With no new entries an empty array is still bound, so the call still stores the
            // score and, on a full load, the total count.
            violArr = new ARRAY(dViolArr, conn,
                    violArrList.toArray());
            stmt.setARRAYAtName("p_viol_arr", violArr);
            stmt.execute();
        } catch (SQLException e) {
            // Logs the call text with its bound values, the statement and the exception, then
            // rethrows so the caller sees the failure.
            logger.severe("ABC 2.0 " + sb.toString(),
                    new Object[] { });
            logger.severe("ABC 2.0.1 " + String.valueOf(stmt),
                    new Object[] { });
            logger.severe("ABC 2. updateViolations(List<ViolationT>",
                    e);
            throw e;
        } finally {
            JDBCUtil.close(stmt);
        }
        logger.exiting(getClass().getName(),
                "updateViolations(List<ViolationT>");
    }

    /**
     * Logs the evaluation errors of a rule into the database
     * @param elist list of evaluation errors
     * @param ruleDescriptor rule the errors belong to
     * @throws SQLException
     */
    private void logEvaluationErrors(
            List<ViolationErrorT> elist,
            RuleDescriptor ruleDescriptor)
            throws SQLException {
        // For each error, deletes the node's stored error rows (on the first error only) and then
        // calls log_evaluation_error with that error's type, message id and parameters.
        logger.entering(getClass().getName(),
                "logEvaluationErrors(List<ViolationErrorT>)",
                new Object[] { elist, ruleDescriptor });
        OracleCallableStatement stmt = null;
        List<String> plist = null;
        // Each error prepares and binds both statements; only the first error runs the delete.
        for (ViolationErrorT ve : elist) {
            try {
                // first, remove any existing error rows for this node
                stmt =
                        (OracleCallableStatement) conn.prepareCall(" DELETE FROM em_cs_eval_error                      " +
                                "where root_cs_guid = :p_root_cs_guid and          " +
                                "rqs_guid = :p_rqs_guid and                        " +
                                "root_target_guid = :p_root_target_guid and        " +
                                "target_guid = :p_target_guid and                  " +
                                "node_guid = :p_node_guid" +
                                "                         ");
                stmt.setRAWAtName("p_root_cs_guid",
                        ruleDescriptor.rootCSGuid);
                stmt.setRAWAtName("p_rqs_guid", ruleDescriptor.rqsGuid);
                stmt.setRAWAtName("p_root_target_guid",
                        ruleDescriptor.rootTargetGuid);
                stmt.setRAWAtName("p_target_guid",
                        ruleDescriptor.targetGuid);
                stmt.setRAWAtName("p_node_guid",
                        ruleDescriptor.nodeGuid);
                // Identity comparison with the first list element: with three errors the delete
                // runs once and log_evaluation_error three times, so rows for later errors of this
                // list are not removed. The delete is keyed by node guid, not rule guid.
                if (ve == elist.get(0)) {
                    stmt.execute();
                }
                // Closed here because stmt is reassigned below; the finally block only sees the
                // second statement.
                stmt.close();

                stmt =
                        (OracleCallableStatement) conn.prepareCall(
                                " BEGIN " +
                                        "em_compliance_evaluation.log_evaluation_error (" +
                                        "    p_root_cs_guid     => :p_root_cs_guid,                 " +
                                        "p_rqs_guid         => :p_rqs_guid,                     " +
                                        "p_node_guid        => :p_node_guid,                    " +
                                        "p_root_target_guid => :p_root_target_guid,             " +
                                        "p_target_guid      => :p_target_guid,                  " +
                                        "p_node_type        => :p_node_type,                    " +
                                        "p_error_type       => :p_error_type,                   " +
                                        "p_error_date       => :p_error_date,                   " +
                                        "p_err_msg_nlsid    => :p_err_msg_nlsid,                " +
                                        "p_err_param        => :p_err_param " +
                                        ") ; " +
                                        "END;" +
                                        "         ");

                stmt.setRAWAtName("p_root_cs_guid",
                        ruleDescriptor.rootCSGuid);
                stmt.setRAWAtName("p_rqs_guid", ruleDescriptor.rqsGuid);
                stmt.setRAWAtName("p_node_guid",
                        ruleDescriptor.nodeGuid);
                stmt.setRAWAtName("p_root_target_guid",
                        ruleDescriptor.rootTargetGuid);
                stmt.setRAWAtName("p_target_guid",
                        ruleDescriptor.targetGuid);
                // Node type as an integer taken from the descriptor, with the same guids as the
                // delete.
                stmt.setIntAtName("p_node_type",
                        ruleDescriptor.nodeTypeAsInt);
                stmt.setIntAtName("p_error_type",
                        ve.getErrorType().intValue());
                // The error date is the instance's construction time, not the time of this call.
                stmt.setDateAtName("p_error_date", date);
                stmt.setStringAtName("p_err_msg_nlsid",
                        ve.getErrorNLSId());
                // Without a parameter list an empty list is sent, giving an empty p_err_param
                // array.
                plist = new ArrayList<String>();
                if (ve.getErrorParameterList() != null) {
                    plist =
                            ve.getErrorParameterList().getErrorParameter();
                }
                // error parameters are stored as short strings, so cut them down to 64 chars
                for (int i = 0; i < plist.size(); i++) {
                    // A 70-character parameter is cut to its first 64 characters; shorter ones are
                    // unchanged.
                    if (plist.get(i).length() > 64) {
                        plist.set(i, plist.get(i)
                                .substring(0, 64));
                    }
                }
                // The descriptor is looked up again for every error.
                ArrayDescriptor adesc =
                        ArrayDescriptor.createDescriptor("MGMT_SHORT_STRING_ARRAY",
                                conn);
                ARRAY params = new ARRAY(adesc, conn,
                        plist.toArray());
                stmt.setARRAYAtName("p_err_param", params);
                stmt.execute();
            } catch (SQLException e) {
                throw e;
            } finally {
                JDBCUtil.close(stmt);
            }
        }
        logger.exiting(getClass().getName(),
                "logEvaluationErrors(List<ViolationError>)");
    }

    /**
     * Counts the current violations of a rule in the database
     * @param ruleDescriptor rule whose violations are counted
     * @return the number of violations
     * @throws SQLException
     */
    private int getViolationCount(RuleDescriptor ruleDescriptor)
            throws SQLException {
        logger.entering(getClass().getName(),
                "getViolationCount(RuleDescriptor)",
                new Object[] {});
        int result = 0;
        OracleCallableStatement stmt = null;
        OracleResultSet rs = null;
        try {
            // Counts current violations joined to their context rows for the rule's five guids;
            // the guid columns are unqualified and resolve within the joined tables.
            stmt =
                    (OracleCallableStatement) conn.prepareCall("SELECT count(*)                                             " +
                            "FROM em_csr_violation_context c, em_csr_current_violation v " +
                            "WHERE c.violation_guid = v.violation_guid                   " +
                            "AND root_cs_guid = :p_root_cs_guid                          " +
                            "AND rqs_guid = :p_rqs_guid                                  " +
                            "AND rule_guid = :p_rule_guid                                " +
                            "AND root_target_guid = :p_root_target_guid                  " +
                            "AND target_guid = :p_target_guid" +
                            " ");
            stmt.setRAWAtName("p_root_cs_guid",
                    ruleDescriptor.rootCSGuid);
            stmt.setRAWAtName("p_rqs_guid", ruleDescriptor.rqsGuid);
            stmt.setRAWAtName("p_rule_guid", ruleDescriptor.ruleGuid);
            stmt.setRAWAtName("p_root_target_guid",
                    ruleDescriptor.rootTargetGuid);
            stmt.setRAWAtName("p_target_guid",
                    ruleDescriptor.targetGuid);
            // COUNT(*) always returns exactly one row, so next() is not checked; no matching rows
            // gives 0.
            rs = (OracleResultSet) stmt.executeQuery();
            rs.next();
            result = rs.getInt(1);
        } catch (SQLException e) {
            throw e;
        } finally {
            // Releases both the statement and the result set, also on failure.
            JDBCUtil.close(stmt, rs);
        }
        logger.exiting(getClass().getName(),
                "getViolationCount(RuleDescriptor) with " + result);
        return result;
    }

    /**
     * Public entry point not used by the load path; runs em_compliance_eval.rollup_cs for one root
     * compliance standard and target with a null affected node list.
     */
    @SuppressWarnings("WeakerAccess")
    public void rollupScore(oracle.sql.RAW rootCSGuid,
            oracle.sql.RAW targetGuid)
            throws SQLException {
        logger.entering(getClass().getName(), "rollupScore(RAW,RAW)",
                new Object[] { rootCSGuid, targetGuid });
        OraclePreparedStatement stmt = null;
        try {
            // Prepared as a statement, not a call, but still bound by name like the calls above.
            stmt =
                    (OraclePreparedStatement) conn.prepareStatement(
                            " BEGIN " +
                                    "em_compliance_eval.rollup_cs (" +
                                    "      p_root_cs_guid => :p_root_cs_guid,      " +
                                    "p_target_guid  => :p_target_guid,       " +
                                    "P_AFFECTED_NODE_LIST => null " +
                                    ") ; " +
                                    "END;" +
                                    "                        ");
            stmt.setRAWAtName("p_root_cs_guid", rootCSGuid);
            stmt.setRAWAtName("p_target_guid", targetGuid);

            stmt.execute();
        } catch (SQLException e) {
            throw e;
        } finally {
            JDBCUtil.close(stmt);
        }

        logger.exiting(getClass().getName(),
                "rollupScore(RAW,RAW)");
    }

    /**
     * Static and independent of any loader instance: binds a RAW built from targetGuid, the
     * literal "default" and loadId positionally, then runs add_guardian_collection on the given
     * connection.
     */
    public static void addGuardianCollection(Connection conn,
            String targetGuid,
            String loadId) {
        OracleCallableStatement call = null;
        try {
            String sql =
                    "BEGIN EM_COMPLIANCE_LOADER.add_guardian_collection(?, ?, ?); END;";
            call = (OracleCallableStatement) conn.prepareCall(sql);
            call.setRAW(1, new oracle.sql.RAW(targetGuid));
            call.setString(2, "default");
            call.setString(3, loadId);
            call.execute();
        } catch (SQLException sqle) {
            // On failure the stack trace is logged and the exception is not rethrown, so the
            // caller cannot tell that the call failed.
            StringWriter stack = new StringWriter(1000);
            sqle.printStackTrace(new PrintWriter(stack));
            logger.severe(stack.toString(), sqle);
        } finally {
            JDBCUtil.close(call);
        }
    }

    /**
     * Replaces the rule's score row: deletes any existing row for the five guids, then inserts one
     * with status 0, total_violations 0, compliance_score 0, is_score_valid 1 and the database UTC
     * time.
     */
    private void clearScore(RuleDescriptor rule) throws SQLException {
        OracleCallableStatement stmtDelete = null;
        OracleCallableStatement stmtInsert = null;
        try {
            stmtDelete =
                    (OracleCallableStatement) conn.prepareCall(" DELETE                                            " +
                            "FROM em_csr_score                                 " +
                            "WHERE root_cs_guid = :p_root_cs_guid              " +
                            "AND rqs_guid = :p_rqs_guid                        " +
                            "AND rule_guid = :p_rule_guid                      " +
                            "AND root_target_guid = :p_root_target_guid        " +
                            "AND target_guid = :p_target_guid" +
                            "               ");

            stmtDelete.setRAWAtName("p_root_cs_guid",
                    rule.rootCSGuid);
            stmtDelete.setRAWAtName("p_rqs_guid", rule.rqsGuid);
            stmtDelete.setRAWAtName("p_rule_guid", rule.ruleGuid);
            stmtDelete.setRAWAtName("p_root_target_guid",
                    rule.rootTargetGuid);
            stmtDelete.setRAWAtName("p_target_guid",
                    rule.targetGuid);
            // Deleting first means the insert below leaves one fresh row, whether or not a row
            // existed before.
            stmtDelete.executeUpdate();

            // insert a zero score row for the rule
            stmtInsert =
                    (OracleCallableStatement) conn.prepareCall(" INSERT INTO em_csr_score                          " +
                            "(root_cs_guid, rqs_guid, rule_guid,               " +
                            "root_target_guid, target_guid, status,            " +
                            "total_violations, last_evaluation_date,           " +
                            "compliance_score, is_score_valid)                 " +

                            "VALUES                                            " +

                            "(:p_root_cs_guid, :p_rqs_guid, :p_rule_guid,      " +
                            ":p_root_target_guid, :p_target_guid, 0,           " +
                            "0, mgmt_global.sysdate_utc(),                     " +
                            "0, 1)" +

                            "                                            ");

            stmtInsert.setRAWAtName("p_root_cs_guid",
                    rule.rootCSGuid);
            stmtInsert.setRAWAtName("p_rqs_guid", rule.rqsGuid);
            stmtInsert.setRAWAtName("p_rule_guid", rule.ruleGuid);
            stmtInsert.setRAWAtName("p_root_target_guid",
                    rule.rootTargetGuid);
            stmtInsert.setRAWAtName("p_target_guid",
                    rule.targetGuid);
            stmtInsert.executeUpdate();
        } catch (SQLException e) {
            // Logged and rethrown, which stops loading of the current list.
            logger.severe("exception in load violation list", e);
            throw e;
        } finally {
            // Both statements are released on success and on failure.
            JDBCUtil.close(stmtDelete);
            JDBCUtil.close(stmtInsert);
        }
    }

    /**
     * Runs force_clear_violations with only the root CS, rqs, root target and target guids; no
     * rule guid, edit sequence or violation array is bound.
     */
    private void forceClearViolations(RuleDescriptor rule) {
        logger.entering(getClass().getName(),
                "forceClearViolations(RuleDescriptor)",
                new Object[] { rule });
        OracleCallableStatement stmt = null;
        try {
            stmt =
                    (OracleCallableStatement) conn.prepareCall(
                            " BEGIN " +
                                    "em_compliance_evaluation.force_clear_violations (" +
                                    "    p_root_cs_guid     => :p_root_cs_guid,    " +
                                    "p_rqs_guid         => :p_rqs_guid,        " +
                                    "p_root_target_guid => :p_root_target_guid,    " +
                                    "p_target_guid      => :p_target_guid " +
                                    ") ; " +
                                    "END;" +
                                    " ");
            stmt.setRAWAtName("p_root_cs_guid",
                    rule.rootCSGuid);
            stmt.setRAWAtName("p_rqs_guid", rule.rqsGuid);
            stmt.setRAWAtName("p_root_target_guid",
                    rule.rootTargetGuid);
            stmt.setRAWAtName("p_target_guid", rule.targetGuid);

            stmt.execute();
        } catch (SQLException e) {
            // Logged as a warning and swallowed, so clearViolationList continues with the next
            // combination and loading goes on.
            logger.warning(e.getMessage(), e);
        } finally {
            JDBCUtil.close(stmt);
        }

        logger.exiting(getClass().getName(),
                "forceClearViolations(RuleDescriptor)");
    }
}
