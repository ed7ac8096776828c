/*
 * Works out, for a single database target or for each instance of a cluster database, where the
 * server_seps wallet and wallet_root should be and whether sqlnet.ora needs a new wallet location
 * or a wallet override update. compute() chooses the cluster or single-instance path. The
 * single-instance calculation gathers the Oracle home, host, name, OS type and version. It then
 * reads sqlnet.ora through NetConfigHandler and wallet_root from the database, and records its
 * decisions in fields that callers read through the getters. The cluster path runs that
 * calculation once per member and fails when two members disagree. compute() then checks directory
 * permissions per instance through RecUtils. Messages go to the log4j category plus either a
 * JobOutputWriter or an in-memory list.
 */
package oracle.sysman.emo.util.rec;

import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.text.MessageFormat;
import java.util.ArrayList;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.ResourceBundle;

import javax.servlet.ServletContext;

import oracle.sysman.db.rsc.rec.ProcedureMsg;
import oracle.sysman.db.util.rec.JobOutputWriter;
import oracle.sysman.emInternalSDK.db.ROOHConfig;
import oracle.sysman.emInternalSDK.db.conn.DBConnectionUtil;
import oracle.sysman.emSDK.core.job.procedure.exception.ProcedureException;
import oracle.sysman.emSDK.core.job.procedure.execution.ExecutionContext;
import oracle.sysman.emSDK.core.sec.credstore.EMCredentialReference;
import oracle.sysman.emSDK.core.util.jdbc.EMConnection;
import oracle.sysman.emSDK.core.util.jdbc.JDBCUtil;
import oracle.sysman.emSDK.util.jdk.LangUtil;
import oracle.sysman.emSDK.util.jdk.NLSUtil;
import oracle.sysman.emo.config.util.ConfigUtil;
import oracle.sysman.emo.util.DBVerify;
import oracle.sysman.emo.util.DBVerifyRemoteOp;
import oracle.sysman.emo.util.ha.net.NetConfigHandler;
import oracle.sysman.emo.util.rec.am.HaDBTargetItem;

import org.apache.log4j.Category;

/**
 * Every result is kept in instance fields that compute() mutates in place. On a cluster target,
 * RACComputation overwrites dbTargetName, dbTargetType, haDBTargetItem and every per-target result
 * for each member. After compute() these fields therefore describe the last member handled, not
 * the cluster.
 */
public class RASbtWalletManager {
    public static final String TCP_PROTOCOL = "TCP";
    public static final String TCPS_PROTOCOL = "TCPS";
    /**
     * Subdirectory under a wallet_root where the server_seps wallet is expected. SIComputation
     * builds such paths as root + slash() + "server_seps" and compares them with plain string
     * equality.
     */
    public static final String RA_SBT_WALLET_ROOT_DIR = "server_seps";
    /**
     * Subdirectory name that an encryption wallet location must end with (after slash()) before
     * its parent is accepted as a wallet_root.
     */
    public static final String TDE_ENCRYPT_WALLET_ROOT_DIR = "tde";
    private String dbTargetName;
    private String dbTargetType;
    private EMCredentialReference dbCredRef;
    private EMCredentialReference hostCredRef;
    private String specifiedCustomWalletLocation;
    /**
     * Set from the caller's choice. It cannot be true together with a custom location, because the
     * first constructor rejects that combination.
     */
    private boolean useRecommendedWalletLocationInput = false;
    /**
     * SIComputation may clear this request, either when the existing wallet_root is on ASM or
     * Exascale or when the version is below 19.17. On a cluster, a cleared flag stays cleared for
     * the later members.
     */
    private boolean updateWalletRootRequested = false;
    private boolean updateSqlnetRequested = false;
    /**
     * Compared against "TCPS" only. If either this or alternateRaProtocol is TCPS, SIComputation
     * requires an existing or planned sqlnet wallet location.
     */
    private String configurationProtocol = "TCP";
    private String alternateRaProtocol = "TCP";
    private Connection repConn;
    private ExecutionContext execCtx;
    private ServletContext servletCtx;
    /**
     * Supplied only through the servlet constructor. setExistingWalletRoot uses it when dbCredRef
     * is null.
     */
    private Connection targetConn = null;
    /**
     * Per-target results of SIComputation. RACComputation resets them to these starting values
     * before each member.
     */
    private String sqlnetFileLocation = "";
    private boolean isSqlnetExisting = false;
    private String existingSqlnetWalletLocation = "";
    private String existingWalletRoot = "";
    private boolean isExistingWalletRootAsmBased = false;
    private boolean isExistingWalletRootExascaleBased = false;
    private boolean isWalletOverrideUpdateRequired = false;
    private boolean isSqlnetWalletLocSameAsWalletRoot = false;
    private String newSqlnetWalletLoc = "";
    private String newWalletRoot = "";
    /**
     * True only when no wallet_root and no sqlnet wallet location exist but a cwallet.sso is found
     * at the default admin wallet path.
     */
    private boolean defaultLocationInPlay = false;
    private String ohome = "";
    private String obase = "";
    /**
     * Equals ohome unless the home is ROOH, in which case it holds the base home reported for it.
     * It is the parent of the dbs/zdlra fallback locations.
     */
    private String oraBaseHome = "";
    private String host = "";
    private String dbName = "";
    private String dbVersion = "";
    private boolean isUnix;
    private boolean isROOH = false;
    private boolean isDb23OrGreater = false;
    private boolean isDb1917OrGreater = false;
    private String sqlnetEncryptionWalletLocation = "";
    private boolean isWalletOverrideSetToTrue = false;
    private boolean isExistingSqlnetWalletLocSameAsWalletRoot = false;
    private boolean isCrsManaged = false;
    /**
     * Set once in the constructor and never recomputed. It lets CRS-managed targets use the
     * literal "$ORACLE_BASE/admin/$ORACLE_UNQNAME/wallet" form.
     */
    private boolean areOBaseAndUnqNameVarsSet = false;
    /**
     * Cleared by the servlet constructor so that RACComputation stops after computing the first
     * member.
     */
    private boolean multiNodeCalculation = true;
    private JobOutputWriter writer;
    private static final Category m_logger = Category.getInstance("em.util.rec");
    private ResourceBundle m_bundle = NLSUtil.getBundle(ProcedureMsg.class.getName(), null);
    private HaDBTargetItem haDBTargetItem;
    /**
     * Non-null only for the async constructor. While it is set, messages are appended here instead
     * of being sent to the JobOutputWriter.
     */
    private List<String> jobOutputs = null;
    /**
     * Each of these repository queries binds target name and then target type, and the reader uses
     * only the first row. walletRootSql is the exception: it has no binds and runs on the target
     * database connection.
     */
    private static String ohomeSql = "select property_value from mgmt$target_properties where target_name=? and target_type=? and property_name='OracleHome' ";
    private static String dbUnqNameSql = "select property_value from mgmt$target_properties where target_name=? and target_type=? and property_name='DBName' ";
    private static String walletRootSql = "select value from v$parameter where lower(name) = 'wallet_root' ";
    private static String dbVersionSql = "select property_value from mgmt$target_properties where target_name=? and target_type=? and property_name='DBVersion' ";
    private static String hostSql = "select host_name from mgmt_targets where target_name=? and target_type=?";

    public RASbtWalletManager(String dbTargetName, String dbTargetType, String specifiedCustomWalletLocation, EMCredentialReference dbCredRef, EMCredentialReference hostCredRef, boolean useRecommendedWalletLocationInput, boolean updateWalletRootRequested, boolean updateSqlnetRequested, boolean crsSetEnvVarsRequested, Map<String, String> crsPreDefinedDollarVariables, String configurationProtocol, String alternateRaProtocol, Connection repConn, ExecutionContext execCtx) throws ProcedureException {
        this.dbTargetName = dbTargetName;
        this.dbTargetType = dbTargetType;
        this.specifiedCustomWalletLocation = specifiedCustomWalletLocation;
        this.dbCredRef = dbCredRef;
        this.hostCredRef = hostCredRef;
        this.useRecommendedWalletLocationInput = useRecommendedWalletLocationInput;
        this.updateWalletRootRequested = updateWalletRootRequested;
        this.updateSqlnetRequested = updateSqlnetRequested;
        this.configurationProtocol = configurationProtocol;
        this.alternateRaProtocol = alternateRaProtocol;
        this.repConn = repConn;
        this.execCtx = execCtx;
        this.servletCtx = null;
        // Created before validation so that the constructor's own errors already go through the
        // job error log.
        this.writer = new JobOutputWriter(execCtx, repConn);
        // A custom location and the recommended location are mutually exclusive. Passing both
        // stops construction with an error.
        if (useRecommendedWalletLocationInput && !this.isEmpty(specifiedCustomWalletLocation)) {
            this.writeToErrLogAndThrowException("CUSTOM_AND_RECO_BOTH_SPECIFIED", null);
        }

        // A custom wallet location must be on a regular file system, not ASM (+) or Exascale (@)
        if (!this.isEmpty(specifiedCustomWalletLocation)
                && (specifiedCustomWalletLocation.charAt(0) == '+' || specifiedCustomWalletLocation.charAt(0) == '@')) {
            // This path calls the writer directly, so an error here is reported through the same
            // job log as the one above.
            this.writer.writeToErrLogAndThrowException("SPECIFIED_WALLET_LOC_NON_FS", null);
        }

        // && binds tighter than ||, so the flag is set either when the caller asks for it or when
        // the map holds both ORACLE_BASE and ORACLE_UNQNAME. The map is only read when
        // crsSetEnvVarsRequested is false, and in that case it must not be null.
        if (crsSetEnvVarsRequested || crsPreDefinedDollarVariables.containsKey("ORACLE_BASE") && crsPreDefinedDollarVariables.containsKey("ORACLE_UNQNAME")) {
            this.areOBaseAndUnqNameVarsSet = true;
        }

    }

    public RASbtWalletManager(HaDBTargetItem haDBTargetItem, Connection repConn, ExecutionContext execCtx, boolean isAsync) throws ProcedureException {
        // The item's string flags go through Boolean.parseBoolean, so null or anything other than
        // "true" (ignoring case) counts as false.
        this(haDBTargetItem.getTargetName(), haDBTargetItem.getTargetType(), haDBTargetItem.getWalletLocation(), haDBTargetItem.getDBCredRef(), haDBTargetItem.getHostCredRef(), Boolean.parseBoolean(haDBTargetItem.getUseRecommendedWalletLocation()), Boolean.parseBoolean(haDBTargetItem.getSetWalletRoot()), Boolean.parseBoolean(haDBTargetItem.getUpdateSQLNETOra()), Boolean.parseBoolean(haDBTargetItem.getForceCrsSetEnv()), haDBTargetItem.getCrsEnvVariables(), haDBTargetItem.getProtocol(), haDBTargetItem.getAlternateRAProtocol(), repConn, execCtx);
        this.haDBTargetItem = haDBTargetItem;
        // Seeding the version lets setDbVersion skip its repository query when the value already
        // looks like digits.digits.
        this.setDbVersion(haDBTargetItem.getDbVersion());
        if (isAsync) {
            // In async mode, output is buffered in this list for getJobOutputs instead of going to
            // the job log.
            this.jobOutputs = new ArrayList<>();
        }

    }

    /**
     * Used outside a job. There is no writer and no ExecutionContext, so errors become plain
     * ProcedureExceptions, messages go only to the logger, and getServletContext depends on
     * servletCtx being non-null. No custom or recommended location and no update requests are
     * possible here.
     */
    public RASbtWalletManager(String dbTargetName, String dbTargetType, Connection targetConn, EMCredentialReference dbCredRef, EMCredentialReference hostCredRef, Connection repConn, ServletContext servletCtx) {
        this.dbTargetName = dbTargetName;
        this.dbTargetType = dbTargetType;
        this.specifiedCustomWalletLocation = "";
        this.dbCredRef = dbCredRef;
        this.hostCredRef = hostCredRef;
        this.targetConn = targetConn;
        this.useRecommendedWalletLocationInput = false;
        this.updateWalletRootRequested = false;
        this.updateSqlnetRequested = false;
        this.configurationProtocol = "TCP";
        this.alternateRaProtocol = "TCP";
        this.repConn = repConn;
        this.execCtx = null;
        this.writer = null;
        this.servletCtx = servletCtx;
        this.multiNodeCalculation = false;
    }

    public void compute() throws SQLException, ProcedureException, Exception {
        // Kept before the computation because RACComputation replaces dbTargetName and
        // dbTargetType with member values. The permission check must be made against the cluster
        // or original target.
        String targetName = this.dbTargetName;
        String targetType = this.dbTargetType;
        if (this.dbTargetType.equalsIgnoreCase("rac_database")) {
            this.isCrsManaged = true;
            this.RACComputation();
        } else {
            this.isCrsManaged = false;
            this.SIComputation();
        }

        // The host is whatever the last computed member left in this.host. The credential
        // references come from the constructor.
        HaDBTargetItem targetItem = new HaDBTargetItem(targetName, targetType);
        targetItem.setDBCredRef(this.dbCredRef);
        targetItem.setHostCredRef(this.hostCredRef);
        targetItem.setHost(this.host);
        // Built with the slash() of the last computation. obase is filled only when SIComputation
        // reached the branch with no sqlnet wallet location; otherwise this path starts with an
        // empty prefix.
        String defaultWalletLoc = this.obase + this.slash() + "admin" + this.slash() + this.dbName + this.slash() + "wallet";
        // The index of each entry is the row of result[] it is checked against below. Entry 5 is
        // the concrete default wallet directory.
        String[] paths = new String[]{this.getSqlnetFileLocation(), this.getExistingSqlnetWalletLocation(), this.getNewSqlnetWalletLoc(), this.getExistingWalletRoot(), this.getNewWalletRoot(), defaultWalletLoc};
        Map<String, boolean[][]> map = RecUtils.dirsExistPermission(this.repConn, targetItem, paths);

        // Each instance gets a pair of flags per path. A path fails when it is non-empty, its
        // first flag is true and its second is false. The first failing path on the first failing
        // instance throws, so only one problem is reported per call.
        for (String inst : map.keySet()) {
            boolean[][] result = map.get(inst);
            if (!LangUtil.isEmpty(paths[0]) && result[0][0] && !result[0][1]) {
                throw new Exception(MessageFormat.format(this.m_bundle.getString("NO_PERM_TNS_ADMIN_LOC"), inst, "oracle_database", paths[0]));
            }

            if (!LangUtil.isEmpty(paths[1]) && result[1][0] && !result[1][1]) {
                throw new Exception(MessageFormat.format(this.m_bundle.getString("NO_PERM_SQLNET_WALLET_EXIST_LOC"), inst, "oracle_database", paths[1]));
            }

            if (!LangUtil.isEmpty(paths[2]) && result[2][0] && !result[2][1]) {
                throw new Exception(MessageFormat.format(this.m_bundle.getString("NO_PERM_SQLNET_WALLET_NEW_LOC"), inst, "oracle_database", paths[2]));
            }

            if (!LangUtil.isEmpty(paths[3]) && result[3][0] && !result[3][1]) {
                throw new Exception(MessageFormat.format(this.m_bundle.getString("NO_PERM_WALLET_ROOT_EXIST_LOC"), inst, "oracle_database", paths[3]));
            }

            if (!LangUtil.isEmpty(paths[4]) && result[4][0] && !result[4][1]) {
                throw new Exception(MessageFormat.format(this.m_bundle.getString("NO_PERM_WALLET_ROOT_NEW_LOC"), inst, "oracle_database", paths[4]));
            }

            // The default directory is only checked when no existing or new wallet_root and no
            // existing or new sqlnet wallet location is known, that is, when it is the only
            // location in play.
            if (LangUtil.isEmpty(this.getExistingWalletRoot()) && LangUtil.isEmpty(this.getNewWalletRoot()) && LangUtil.isEmpty(this.getExistingSqlnetWalletLocation()) && LangUtil.isEmpty(this.getNewSqlnetWalletLoc()) && !LangUtil.isEmpty(paths[5]) && result[5][0] && !result[5][1]) {
                throw new Exception(MessageFormat.format(this.m_bundle.getString("NO_PERM_DEFAULT_WALLET_LOC"), inst, "oracle_database", paths[5]));
            }
        }
    }

    /**
     * Computes each member with SIComputation and requires every member to agree with the one
     * before it. Members come from the item's instance list if one is present, or otherwise from
     * the repository membership table.
     */
    private void RACComputation() throws SQLException, ProcedureException, Exception {
        List<HaDBTargetItem> instHaDBTargetItems = null;
        this.writeDebugMsgToJobLog(this.m_bundle.getString("CLUSTER_PER_NODE_CALC_AND_VALIDATE"));
        ArrayList<String> memberNames = new ArrayList<>();
        if (this.haDBTargetItem != null) {
            instHaDBTargetItems = this.haDBTargetItem.getInstanceHaDBTargetItems();
        } else {
            String sql = "select MEMBER_TARGET_NAME from mgmt_target_memberships where composite_target_name=? and composite_target_type='rac_database' and MEMBER_TARGET_TYPE ='oracle_database' ";
            PreparedStatement stmt = null;
            ResultSet result = null;

            try {
                stmt = this.repConn.prepareStatement(sql);
                stmt.setString(1, this.dbTargetName);
                result = stmt.executeQuery();
                String memberName;
                // The first row is handled on its own so the heading is logged once before the
                // member names. Zero rows means no members, which is an error.
                if (result.next()) {
                    m_logger.warn("Following instance members of cluster database " + this.dbTargetName + " were found in EM repository.");
                    memberName = result.getString(1);
                    memberNames.add(memberName);
                    m_logger.warn(memberName);

                    while (result.next()) {
                        memberName = result.getString(1);
                        memberNames.add(memberName);
                        m_logger.warn(memberName);
                    }
                } else {
                    this.writeToErrLogAndThrowException("CLUSTER_NODE_NAME_FETCH_ERROR", null);
                }
            } finally {
                JDBCUtil.close(stmt, result);
            }
        }

        String racTargetName = this.dbTargetName;
        String sqlnetFileLocationForPrevMember = "";
        boolean isSqlnetExistingForPrevMember = false;
        String existingSqlnetWalletLocationForPrevMember = "";
        String existingWalletRootForPrevMember = "";
        boolean isWalletOverrideUpdateRequiredForPrevMember = false;
        boolean isSqlnetWalletLocSameAsWalletRootForPrevMember = false;
        String newSqlnetWalletLocForPrevMember = "";
        String newWalletRootForPrevMember = "";
        boolean defaultLocationInPlayForPrevMember = false;
        // Counts whichever source was used. With an empty instance list the loop does nothing.
        int numOfNodes = instHaDBTargetItems == null ? memberNames.size() : instHaDBTargetItems.size();

        for (int i = 0; i < numOfNodes; ++i) {
            // host is cleared so each member's host is looked up again. ohome, dbName and obase
            // are not cleared, so in the repository path later members reuse the values found for
            // the first member.
            this.host = "";
            this.dbTargetName = instHaDBTargetItems == null ? memberNames.get(i) : instHaDBTargetItems.get(i).getTargetName();
            this.writeDebugMsgToJobLog(MessageFormat.format(this.m_bundle.getString("CLUSTER_MEMBER_COMPUTE_START"), this.dbTargetName));
            // Member lookups such as setOhome and setHost query by this type. It has to be the
            // instance type, not rac_database.
            this.dbTargetType = "oracle_database";
            if (instHaDBTargetItems != null && instHaDBTargetItems.size() > i) {
                this.haDBTargetItem = instHaDBTargetItems.get(i);
            } else {
                this.haDBTargetItem = null;
            }

            // Resetting these values stops one member's results from leaking into the next
            // member's computation and into the comparison below.
            this.sqlnetFileLocation = "";
            this.isSqlnetExisting = false;
            this.existingSqlnetWalletLocation = "";
            this.existingWalletRoot = "";
            this.isWalletOverrideUpdateRequired = false;
            this.isSqlnetWalletLocSameAsWalletRoot = false;
            this.newSqlnetWalletLoc = "";
            this.newWalletRoot = "";
            this.defaultLocationInPlay = false;
            this.SIComputation();
            // In servlet mode (multiNodeCalculation false) only the first member is computed. Its
            // values become the result.
            if (!this.multiNodeCalculation) {
                return;
            }

            if (i != 0) {
                boolean misconfig = false;
                // Reference inequality is checked first as a cheap shortcut; equals decides the
                // comparison. The prev-member fields start as "" while SIComputation may set
                // existingSqlnetWalletLocation to null, so that comparison checks for null before
                // calling equals.
                if (sqlnetFileLocationForPrevMember != this.sqlnetFileLocation && !sqlnetFileLocationForPrevMember.equals(this.sqlnetFileLocation)) {
                    // Only the first difference found is logged, because of the else-if chain, and
                    // any difference ends in CLUSTER_MISCONFIG_ERROR. For example, if node 1 has
                    // wallet_root /u01/app/wr and node 2 has none, the wallet_root message is
                    // written and the error follows.
                    this.writeDebugMsgToJobLog(this.m_bundle.getString("CLUSTER_SQLNET_LOC_MISCONFIG"));
                    misconfig = true;
                } else if (isSqlnetExistingForPrevMember != this.isSqlnetExisting) {
                    this.writeDebugMsgToJobLog(this.m_bundle.getString("CLUSTER_SQLNET_EXIST_MISCONFIG"));
                    misconfig = true;
                } else if (existingSqlnetWalletLocationForPrevMember != this.existingSqlnetWalletLocation && (existingSqlnetWalletLocationForPrevMember == null || !existingSqlnetWalletLocationForPrevMember.equals(this.existingSqlnetWalletLocation))) {
                    this.writeDebugMsgToJobLog(this.m_bundle.getString("CLUSTER_SQLNET_WALLET_LOC_MISCONFIG"));
                    misconfig = true;
                } else if (existingWalletRootForPrevMember != this.existingWalletRoot && !existingWalletRootForPrevMember.equals(this.existingWalletRoot)) {
                    this.writeDebugMsgToJobLog(this.m_bundle.getString("CLUSTER_WALLET_ROOT_MISCONFIG"));
                    misconfig = true;
                } else if (isWalletOverrideUpdateRequiredForPrevMember != this.isWalletOverrideUpdateRequired) {
                    this.writeDebugMsgToJobLog(this.m_bundle.getString("CLUSTER_WALLET_ROOT_MISCONFIG"));
                    misconfig = true;
                }

                if (misconfig) {
                    this.writeToErrLogAndThrowException("CLUSTER_MISCONFIG_ERROR", null);
                }
            }

            // Each member is compared only with the one before it. Since equality carries along
            // the chain, passing every step means every member matches the first.
            sqlnetFileLocationForPrevMember = this.sqlnetFileLocation;
            isSqlnetExistingForPrevMember = this.isSqlnetExisting;
            existingSqlnetWalletLocationForPrevMember = this.existingSqlnetWalletLocation;
            existingWalletRootForPrevMember = this.existingWalletRoot;
            isWalletOverrideUpdateRequiredForPrevMember = this.isWalletOverrideUpdateRequired;
            isSqlnetWalletLocSameAsWalletRootForPrevMember = this.isSqlnetWalletLocSameAsWalletRoot;
            newSqlnetWalletLocForPrevMember = this.newSqlnetWalletLoc;
            newWalletRootForPrevMember = this.newWalletRoot;
            defaultLocationInPlayForPrevMember = this.defaultLocationInPlay;
        }

    }

    /**
     * Fills the per-target result fields for dbTargetName. The order matters: the target facts
     * come first, then sqlnet.ora, then wallet_root, and only then the decision tree for the
     * wallet_root and sqlnet wallet location, because later steps read fields set by earlier ones.
     */
    private void SIComputation() throws SQLException, ProcedureException, Exception {
        // Values cached on the item are used when present. Each empty one falls back to the
        // repository query of its setter.
        if (this.haDBTargetItem != null) {
            if (this.isEmpty(this.haDBTargetItem.getOracleHome())) {
                this.setOhome();
            } else {
                this.ohome = this.haDBTargetItem.getOracleHome();
            }

            if (this.isEmpty(this.haDBTargetItem.getHost())) {
                this.setHost();
            } else {
                this.host = this.haDBTargetItem.getHost();
            }

            if (this.isEmpty(this.haDBTargetItem.getDbName())) {
                this.setDbName();
            } else {
                this.dbName = this.haDBTargetItem.getDbName();
            }

            // In the item path the OS type must come from the item. There is no repository
            // fallback.
            if (LangUtil.isEmpty(this.haDBTargetItem.getOsPlatformValue())) {
                m_logger.error("RASbtWalletManager.SIComputation() haDBTargetItem.getOsPlatformValue() is found empty or null.");
                this.writer.writeToErrLogAndThrowException("Failed to detect database target's operating system type.");
            }

            // Any value other than WINDOWS (case-insensitive) is treated as Unix. slash() depends
            // on this, so it must be set before any path is built.
            this.isUnix = !this.haDBTargetItem.getOsPlatformValue().equalsIgnoreCase("WINDOWS");
            // Needs ohome and host to be set already, since it may pass both to the remote ROOH
            // check.
            this.setIsROOHAndOraBaseHome();
            // rac_database targets already arrive here with isCrsManaged true from compute(). Only
            // other targets ask whether CRS or HAS manages them.
            if (!this.isCrsManaged) {
                this.isCrsManaged = this.haDBTargetItem.isCRSEnv();
            }
        } else {
            // Only empty fields are looked up. In the cluster repository path this is why ohome
            // and dbName carry over between members.
            if (this.isEmpty(this.ohome)) {
                this.setOhome();
            }

            if (this.isEmpty(this.host)) {
                this.setHost();
            }

            if (this.isEmpty(this.dbName)) {
                this.setDbName();
            }

            this.isUnix = ConfigUtil.isTargetOSUnix(this.repConn, this.host, "host");
            this.setIsROOHAndOraBaseHome();
            if (!this.isCrsManaged) {
                this.isCrsManaged = RecUtils.isTargetHASManaged(this.repConn, this.dbTargetName, this.dbTargetType, this.hostCredRef, NLSUtil.getClientLocale(), DBVerifyRemoteOp.getOMSPerlPath(this.getServletContext(), null), this.ohome, this.dbName);
            }
        }

        // Values already saved on the item are pushed into the handler before reading, so that the
        // handler works from them.
        NetConfigHandler ncHandler = new NetConfigHandler(this.repConn, NLSUtil.getClientLocale(), this.dbTargetName, this.dbTargetType, this.hostCredRef, this.ohome, null);
        ncHandler.setHost(this.host);
        ncHandler.setDbUniqueName(this.dbName);
        if (this.haDBTargetItem != null) {
            if (!this.isEmpty(this.haDBTargetItem.getOracleBaseHome())) {
                ncHandler.setOraBaseHome(this.haDBTargetItem.getOracleBaseHome());
            }

            if (!this.isEmpty(this.haDBTargetItem.getIsROOH())) {
                this.isROOH = this.haDBTargetItem.getIsROOH().equalsIgnoreCase("Y");
            }

            if (this.haDBTargetItem.getTNSAdmin() != null) {
                ncHandler.setTNSAdmin(this.haDBTargetItem.getTNSAdmin());
            }

            if (this.haDBTargetItem.getNetworkPath() != null) {
                ncHandler.setNetworkPath(this.haDBTargetItem.getNetworkPath());
            }

            if (this.haDBTargetItem.getTmpSQLNetFilePath() != null) {
                ncHandler.setTmpSQLNetFilePath(this.haDBTargetItem.getTmpSQLNetFilePath());
            }

            ncHandler.setBackupSQLNETDone(this.haDBTargetItem.getBackupSQLNetDone());
            if (this.haDBTargetItem.getSQLNetExisting() != null) {
                ncHandler.setSQLNetExisting(this.haDBTargetItem.getSQLNetExisting());
            }
        }

        // Must run before the getters below, which report what this read found.
        ncHandler.readSqlNetFile(this.getServletContext());
        this.sqlnetFileLocation = ncHandler.getNetworkPath();
        this.writeDebugMsgToJobLog("TNS_ADMIN: " + this.sqlnetFileLocation);
        this.isSqlnetExisting = ncHandler.isSqlNetExisting();
        this.isWalletOverrideSetToTrue = ncHandler.getUseExistingWalletOverride();
        // Null when sqlnet.ora does not exist. isEmpty treats null and "" alike in the checks
        // below.
        this.existingSqlnetWalletLocation = this.isSqlnetExisting ? ncHandler.getWalletLocation() : null;
        this.setIsDb23OrGreater();
        // The encryption wallet location is looked up only for versions below 23.
        // setIsDb23OrGreater may query the repository for the version first.
        this.sqlnetEncryptionWalletLocation = this.isSqlnetExisting && !this.isDb23OrGreater ? ncHandler.getEncryptionWalletLocation(this.getServletContext()) : null;
        if (this.haDBTargetItem != null) {
            // The item's IsROOH flag wins over what the handler detected, and the result is
            // written back to the handler.
            this.isROOH = !this.isEmpty(this.haDBTargetItem.getIsROOH()) ? this.haDBTargetItem.getIsROOH().equalsIgnoreCase("Y") : ncHandler.isIsNetworkPathROOH();
            ncHandler.setIsNetworkPathROOH(this.isROOH);
        }

        if (this.isROOH && !this.isEmpty(this.existingSqlnetWalletLocation) && this.existingSqlnetWalletLocation.startsWith(this.ohome)) {
            this.writeWarningMsgToJobLog(MessageFormat.format(this.m_bundle.getString("SQLNET_WALLET_LOC_ROOH"), this.sqlnetFileLocation, this.existingSqlnetWalletLocation));
        }

        // An existing sqlnet wallet location on ASM (+) or Exascale (@) is a hard error, while an
        // existing non-file-system wallet_root below only produces warnings.
        if (!this.isEmpty(this.existingSqlnetWalletLocation) && (this.existingSqlnetWalletLocation.startsWith("+") || this.existingSqlnetWalletLocation.startsWith("@"))) {
            this.writeToErrLogAndThrowException("SQLNET_WALLET_LOC_EXIST_NON_FS", null);
        }

        // A wallet_root saved on the item is taken as is. setExistingWalletRoot queries the
        // database only when this is still empty.
        if (this.haDBTargetItem != null) {
            this.existingWalletRoot = this.haDBTargetItem.getWalletRoot();
        }

        this.setExistingWalletRoot();
        if (!this.isEmpty(this.existingWalletRoot)) {
            // Only the first character is inspected: '+' marks ASM and '@' marks Exascale. For
            // example, "+DATA/wallet" is treated as ASM.
            this.isExistingWalletRootAsmBased = this.existingWalletRoot.charAt(0) == '+';
            this.isExistingWalletRootExascaleBased = this.existingWalletRoot.charAt(0) == '@';
        }

        if (this.isExistingWalletRootAsmBased) {
            this.writeWarningMsgToJobLog(MessageFormat.format(this.m_bundle.getString("WALLET_ROOT_EXIST_ASM"), this.existingWalletRoot));
        }

        if (this.isExistingWalletRootExascaleBased) {
            this.writeWarningMsgToJobLog(MessageFormat.format(this.m_bundle.getString("WALLET_ROOT_EXIST_EXASCALE"), this.existingWalletRoot));
        }

        // A wallet_root already on ASM or Exascale is never replaced, so the request is dropped.
        if (this.updateWalletRootRequested && (this.isExistingWalletRootAsmBased || this.isExistingWalletRootExascaleBased)) {
            this.writeWarningMsgToJobLog(this.m_bundle.getString("WALLET_ROOT_EXIST_NON_FS_IGNORE_SPECIFIED"));
            this.updateWalletRootRequested = false;
        }

        boolean defaultWalletExists;
        // First case: a file-system wallet_root already exists. It takes priority over a custom or
        // recommended location, and only the sqlnet wallet location may still be planned.
        if (!this.isEmpty(this.existingWalletRoot) && !this.isExistingWalletRootAsmBased && !this.isExistingWalletRootExascaleBased) {
            this.writeDebugMsgToJobLog(MessageFormat.format(this.m_bundle.getString("WALLET_ROOT_EXIST"), this.existingWalletRoot, this.existingWalletRoot + this.slash() + "server_seps"));
            if (this.isROOH && this.existingWalletRoot.startsWith(this.ohome)) {
                this.writeWarningMsgToJobLog(this.m_bundle.getString("WALLET_ROOT_ROOH"));
            }

            if (this.useRecommendedWalletLocationInput || !this.isEmpty(this.specifiedCustomWalletLocation)) {
                this.writeWarningMsgToJobLog(this.m_bundle.getString("WALLET_ROOT_EXIST_IGNORE_SPECIFIED"));
            }

            if (!this.isEmpty(this.existingSqlnetWalletLocation)) {
                // This is a plain string match. Root /u01/wr with sqlnet wallet
                // /u01/wr/server_seps matches, but /u01/wr/server_seps/ with a trailing slash does
                // not.
                this.isExistingSqlnetWalletLocSameAsWalletRoot = this.existingSqlnetWalletLocation.equals(this.existingWalletRoot + this.slash() + "server_seps");
                if (!this.isExistingSqlnetWalletLocSameAsWalletRoot) {
                    if (this.updateSqlnetRequested) {
                        this.writeWarningMsgToJobLog(MessageFormat.format(this.m_bundle.getString("SQLNET_WALLET_LOC_EXIST_IGNORE_UPDATE"), this.sqlnetFileLocation, this.existingSqlnetWalletLocation));
                    }

                    this.writeDebugMsgToJobLog(MessageFormat.format(this.m_bundle.getString("WALLET_ROOT_EXIST_SQLNET_WALLET_STILL_UPDATE"), this.sqlnetFileLocation, this.existingSqlnetWalletLocation));
                }

                // An existing sqlnet wallet location is left alone, so no override update is
                // planned.
                this.isWalletOverrideUpdateRequired = false;
            } else if (this.updateSqlnetRequested) {
                // The override update is needed when sqlnet.ora is missing or its wallet override
                // is not already true. The new location is derived from the existing root, for
                // example /u01/wr gives /u01/wr/server_seps.
                this.isWalletOverrideUpdateRequired = !this.isSqlnetExisting || !this.isWalletOverrideSetToTrue;
                this.newSqlnetWalletLoc = this.existingWalletRoot + this.slash() + "server_seps";
                this.writeDebugMsgToJobLog(MessageFormat.format(this.m_bundle.getString("SQLNET_UPDATE"), this.sqlnetFileLocation, this.newSqlnetWalletLoc));
            }
        } else {
            if (!this.isExistingWalletRootAsmBased && !this.isExistingWalletRootExascaleBased) {
                this.writeDebugMsgToJobLog(this.m_bundle.getString("WALLET_ROOT_NOT_EXIST"));
            }

            if (!this.isEmpty(this.existingSqlnetWalletLocation)) {
                this.writeDebugMsgToJobLog(MessageFormat.format(this.m_bundle.getString("SQLNET_WALLET_LOC_EXIST"), this.existingSqlnetWalletLocation, this.sqlnetFileLocation));
                if (this.useRecommendedWalletLocationInput || !this.isEmpty(this.specifiedCustomWalletLocation)) {
                    this.writeWarningMsgToJobLog(this.m_bundle.getString("SQLNET_WALLET_LOC_EXIST_IGNORE_SPECIFIED"));
                }

                if (this.updateSqlnetRequested) {
                    this.writeWarningMsgToJobLog(MessageFormat.format(this.m_bundle.getString("SQLNET_WALLET_LOC_EXIST_IGNORE_UPDATE"), this.sqlnetFileLocation, this.existingSqlnetWalletLocation));
                }

                // Whenever sqlnet.ora already names a wallet, the override is required unless it
                // is already true.
                this.isWalletOverrideUpdateRequired = !this.isWalletOverrideSetToTrue;
                // A wallet_root is proposed only on 19.17 or later, and only when the sqlnet
                // wallet directory is named server_seps. For example, /u01/app/w/server_seps
                // suggests /u01/app/w. The suggestion is accepted when the encryption wallet is
                // null or is /u01/app/w/tde.
                if (this.updateWalletRootRequested) {
                    this.setIsDb1917OrGreater();
                    if (this.isDb1917OrGreater) {
                        // The parent directory is taken up to the last separator from slash(), so
                        // the location is expected to contain one.
                        String suggestedWalletRoot = this.existingSqlnetWalletLocation.substring(0, this.existingSqlnetWalletLocation.lastIndexOf(this.slash()));
                        if (this.existingSqlnetWalletLocation.equals(suggestedWalletRoot + this.slash() + "server_seps")) {
                            this.setIsDb23OrGreater();
                            this.sqlnetEncryptionWalletLocation = this.isSqlnetExisting && !this.isDb23OrGreater ? ncHandler.getEncryptionWalletLocation(this.getServletContext()) : null;
                            if (this.sqlnetEncryptionWalletLocation != null && !this.sqlnetEncryptionWalletLocation.equals(suggestedWalletRoot + this.slash() + "tde")) {
                                this.writeWarningMsgToJobLog(MessageFormat.format(this.m_bundle.getString("SQLNET_DIR_MISMATCH_IGNORE_WALLET_ROOT_UPDATE"), this.sqlnetFileLocation, this.existingSqlnetWalletLocation, this.sqlnetEncryptionWalletLocation));
                            } else {
                                this.newWalletRoot = suggestedWalletRoot;
                                this.writeDebugMsgToJobLog(MessageFormat.format(this.m_bundle.getString("WALLET_ROOT_SET"), this.newWalletRoot));
                            }
                        } else {
                            this.writeWarningMsgToJobLog(this.m_bundle.getString("SQLNET_WALLET_LOC_NOT_COMP_IGNORE_WALLET_ROOT_UPDATE"));
                        }
                    } else {
                        this.writeWarningMsgToJobLog(this.m_bundle.getString("DB_BELOW_19_IGNORE_WALLET_ROOT_UPDATE"));
                    }
                }
            } else {
                // Third case: no wallet_root and no sqlnet wallet location. The default admin
                // wallet, the version and the user's choices decide the plan.
                this.writeDebugMsgToJobLog(this.m_bundle.getString("SQLNET_NOT_EXIST"));
                // ORACLE_BASE is fetched remotely only now, since only this branch and compute()
                // need it.
                if (this.isEmpty(this.obase)) {
                    this.setObase();
                }

                // Left with unexpanded variables. It is used as a location only for CRS-managed
                // targets whose ORACLE_BASE and ORACLE_UNQNAME are set, and otherwise only in
                // messages.
                String defaultWalletLocString = "$ORACLE_BASE" + this.slash() + "admin" + this.slash() + "$ORACLE_UNQNAME" + this.slash() + "wallet";
                defaultWalletExists = false;
                if (this.haDBTargetItem != null) {
                    defaultWalletExists = this.haDBTargetItem.getDefaultLocExists();
                } else {
                    // A concrete path is used for the remote existence check, for example
                    // /u01/app/oracle/admin/db1/wallet/cwallet.sso.
                    String fileName = this.obase + this.slash() + "admin" + this.slash() + this.dbName + this.slash() + "wallet" + this.slash() + "cwallet.sso";
                    ArrayList params = DBVerify.fileExists(this.host, "host", this.hostCredRef, fileName, Locale.getDefault());
                    // The file counts as present only when the result list has more than three
                    // entries, entry 2 is empty and entry 3 is "OK". For example, [a,b,"","OK"]
                    // gives true, while [a,b,"x","OK"] or a three-entry list gives false.
                    if (params != null && (params.size() <= 3 || ((String) params.get(2)).length() == 0)) {
                        if (params.size() > 3 && ((String) params.get(3)).equals("OK")) {
                            defaultWalletExists = true;
                        }
                    } else {
                        defaultWalletExists = false;
                    }
                }

                // An existing default wallet wins over a custom or recommended location and over
                // any wallet_root update. sqlnet.ora is only pointed at it for CRS-managed targets
                // that have the env variables set.
                if (defaultWalletExists) {
                    this.writeDebugMsgToJobLog(MessageFormat.format(this.m_bundle.getString("DEFAULT_WALLET_EXIST"), defaultWalletLocString));
                    this.defaultLocationInPlay = true;
                    if (this.useRecommendedWalletLocationInput || !this.isEmpty(this.specifiedCustomWalletLocation)) {
                        this.writeWarningMsgToJobLog(this.m_bundle.getString("DEFAULT_WALLET_EXIST_IGNORE_SPECIFIED"));
                    }

                    if (this.updateWalletRootRequested) {
                        this.writeWarningMsgToJobLog(MessageFormat.format(this.m_bundle.getString("DEFAULT_WALLET_EXIST_IGNORE_WALLET_ROOT_UPDATE"), defaultWalletLocString));
                    }

                    if (this.updateSqlnetRequested) {
                        if (this.isCrsManaged) {
                            if (this.areOBaseAndUnqNameVarsSet) {
                                this.newSqlnetWalletLoc = defaultWalletLocString;
                                this.writeDebugMsgToJobLog(MessageFormat.format(this.m_bundle.getString("SQLNET_UPDATE"), this.sqlnetFileLocation, this.newSqlnetWalletLoc));
                            } else {
                                this.writeWarningMsgToJobLog(MessageFormat.format(this.m_bundle.getString("CRS_NOT_SET_DEFAULT_WALLET_EXIST_IGNORE_SQLNET_UPDATE"), defaultWalletLocString));
                            }
                        } else {
                            this.writeWarningMsgToJobLog(MessageFormat.format(this.m_bundle.getString("NON_CRS_DEFAULT_WALLET_EXIST_IGNORE_SQLNET_UPDATE"), defaultWalletLocString));
                        }
                    }
                } else {
                    this.setIsDb1917OrGreater();
                    // wallet_root cannot be used below 19.17, so the request is dropped here and
                    // the plain sqlnet path further down is taken.
                    if (!this.isDb1917OrGreater && this.updateWalletRootRequested) {
                        this.updateWalletRootRequested = false;
                        this.writeWarningMsgToJobLog(this.m_bundle.getString("DB_BELOW_19_IGNORE_WALLET_ROOT_UPDATE"));
                    }

                    if (this.updateWalletRootRequested) {
                        this.setIsDb23OrGreater();
                        this.sqlnetEncryptionWalletLocation = this.isSqlnetExisting && !this.isDb23OrGreater ? ncHandler.getEncryptionWalletLocation(this.getServletContext()) : null;
                        // An encryption wallet ending in tde fixes the wallet_root. For example,
                        // /u01/admin/db1/tde gives root /u01/admin/db1 and sqlnet wallet location
                        // /u01/admin/db1/server_seps, and any custom or recommended choice is
                        // ignored.
                        if (!this.isEmpty(this.sqlnetEncryptionWalletLocation)) {
                            if (this.sqlnetEncryptionWalletLocation.endsWith(this.slash() + "tde")) {
                                this.newWalletRoot = this.sqlnetEncryptionWalletLocation.substring(0, this.sqlnetEncryptionWalletLocation.lastIndexOf(this.slash()));
                                this.writeDebugMsgToJobLog(MessageFormat.format(this.m_bundle.getString("ENCRYPT_WALLET_LOC_WALLET_ROOT_UPDATE"), this.sqlnetFileLocation, this.sqlnetEncryptionWalletLocation, this.newWalletRoot, this.newWalletRoot + this.slash() + "server_seps"));
                                if (this.updateSqlnetRequested) {
                                    this.newSqlnetWalletLoc = this.newWalletRoot + this.slash() + "server_seps";
                                    this.writeDebugMsgToJobLog(MessageFormat.format(this.m_bundle.getString("SQLNET_UPDATE"), this.sqlnetFileLocation, this.newSqlnetWalletLoc));
                                }

                                if (this.useRecommendedWalletLocationInput || !this.isEmpty(this.specifiedCustomWalletLocation)) {
                                    this.writeWarningMsgToJobLog(this.m_bundle.getString("ENCRYPT_WALLET_LOC_IGNORE_SPECIFIED_WALLET_ROOT_UPDATE"));
                                }
                            } else if (this.updateSqlnetRequested) {
                                this.writeWarningMsgToJobLog(MessageFormat.format(this.m_bundle.getString("ENCRYPT_WALLET_LOC_IGNORE_WALLET_ROOT_UPDATE"), this.sqlnetFileLocation, this.sqlnetEncryptionWalletLocation));
                                if (this.useRecommendedWalletLocationInput) {
                                    if (this.isCrsManaged) {
                                        if (this.areOBaseAndUnqNameVarsSet) {
                                            this.newSqlnetWalletLoc = defaultWalletLocString;
                                            this.writeDebugMsgToJobLog(MessageFormat.format(this.m_bundle.getString("SQLNET_UPDATE"), this.sqlnetFileLocation, this.newSqlnetWalletLoc));
                                        } else {
                                            this.writeWarningMsgToJobLog(MessageFormat.format(this.m_bundle.getString("CRS_NOT_SET_DEFAULT_WALLET_EXIST_IGNORE_SQLNET_UPDATE"), defaultWalletLocString));
                                        }
                                    } else {
                                        this.writeWarningMsgToJobLog(MessageFormat.format(this.m_bundle.getString("NON_CRS_DEFAULT_WALLET_EXIST_IGNORE_SQLNET_UPDATE"), defaultWalletLocString));
                                    }
                                }

                                if (!this.isEmpty(this.specifiedCustomWalletLocation)) {
                                    if (this.isROOH && this.specifiedCustomWalletLocation.startsWith(this.ohome)) {
                                        this.writeWarningMsgToJobLog(this.m_bundle.getString("CUSTOM_LOC_ROOH"));
                                    }

                                    this.newSqlnetWalletLoc = this.specifiedCustomWalletLocation;
                                    this.writeDebugMsgToJobLog(MessageFormat.format(this.m_bundle.getString("SQLNET_UPDATE"), this.sqlnetFileLocation, this.newSqlnetWalletLoc));
                                } else if (this.isEmpty(this.newSqlnetWalletLoc)) {
                                    this.newSqlnetWalletLoc = this.oraBaseHome + this.slash() + "dbs" + this.slash() + "zdlra";
                                    this.writeDebugMsgToJobLog(MessageFormat.format(this.m_bundle.getString("SQLNET_UPDATE"), this.sqlnetFileLocation, this.newSqlnetWalletLoc));
                                }
                            } else {
                                // With no sqlnet update requested, nothing can be planned around
                                // an encryption wallet that is not under tde, so this is an error.
                                this.writeToErrLogAndThrowException("ENCRYPT_WALLET_LOC_IGNORE_WALLET_ROOT_UPDATE", new String[]{this.sqlnetFileLocation, this.sqlnetEncryptionWalletLocation});
                            }
                        } else if (this.useRecommendedWalletLocationInput) {
                            // For CRS-managed targets with the variables set, the root keeps the
                            // literal $ORACLE_BASE form. Otherwise it becomes a concrete path, for
                            // example /u01/app/oracle/admin/db1/wallet.
                            if (this.isCrsManaged && this.areOBaseAndUnqNameVarsSet) {
                                this.newWalletRoot = defaultWalletLocString;
                            } else {
                                this.newWalletRoot = this.obase + this.slash() + "admin" + this.slash() + this.dbName + this.slash() + "wallet";
                            }

                            this.writeDebugMsgToJobLog(MessageFormat.format(this.m_bundle.getString("WALLET_ROOT_SET"), this.newWalletRoot));
                            // In the recommended case, sqlnet.ora is only updated for CRS-managed
                            // targets with the variables set. Otherwise just wallet_root is
                            // planned and a warning is logged.
                            if (this.updateSqlnetRequested) {
                                if (this.isCrsManaged) {
                                    if (this.areOBaseAndUnqNameVarsSet) {
                                        this.newSqlnetWalletLoc = this.newWalletRoot + this.slash() + "server_seps";
                                        this.writeDebugMsgToJobLog(MessageFormat.format(this.m_bundle.getString("SQLNET_UPDATE"), this.sqlnetFileLocation, this.newSqlnetWalletLoc));
                                    } else {
                                        this.writeWarningMsgToJobLog(MessageFormat.format(this.m_bundle.getString("CRS_NOT_SET_DEFAULT_WALLET_EXIST_IGNORE_SQLNET_UPDATE"), defaultWalletLocString + this.slash() + "server_seps"));
                                    }
                                } else {
                                    this.writeWarningMsgToJobLog(MessageFormat.format(this.m_bundle.getString("NON_CRS_DEFAULT_WALLET_EXIST_IGNORE_SQLNET_UPDATE"), defaultWalletLocString + this.slash() + "server_seps"));
                                }
                            }
                        } else if (!this.isEmpty(this.specifiedCustomWalletLocation)) {
                            if (this.isROOH && this.specifiedCustomWalletLocation.startsWith(this.ohome)) {
                                this.writeWarningMsgToJobLog(this.m_bundle.getString("CUSTOM_LOC_ROOH"));
                            }

                            // A trailing server_seps is stripped so the root is its parent.
                            // /x/server_seps gives root /x, while /x is taken as the root itself;
                            // both yield sqlnet wallet location /x/server_seps.
                            if (this.specifiedCustomWalletLocation.endsWith(this.slash() + "server_seps")) {
                                this.newWalletRoot = this.specifiedCustomWalletLocation.substring(0, this.specifiedCustomWalletLocation.lastIndexOf(this.slash()));
                            } else {
                                this.newWalletRoot = this.specifiedCustomWalletLocation;
                            }

                            this.writeDebugMsgToJobLog(MessageFormat.format(this.m_bundle.getString("WALLET_ROOT_SET"), this.newWalletRoot));
                            if (this.updateSqlnetRequested) {
                                this.newSqlnetWalletLoc = this.newWalletRoot + this.slash() + "server_seps";
                                this.writeDebugMsgToJobLog(MessageFormat.format(this.m_bundle.getString("SQLNET_UPDATE"), this.sqlnetFileLocation, this.newSqlnetWalletLoc));
                            }
                        } else {
                            // Without any location input, the root defaults under the Oracle base
                            // home. For example, /u01/bh gives /u01/bh/dbs/zdlra.
                            this.newWalletRoot = this.oraBaseHome + this.slash() + "dbs" + this.slash() + "zdlra";
                            this.writeDebugMsgToJobLog(MessageFormat.format(this.m_bundle.getString("WALLET_ROOT_SET"), this.newWalletRoot));
                            if (this.updateSqlnetRequested) {
                                this.newSqlnetWalletLoc = this.newWalletRoot + this.slash() + "server_seps";
                                this.writeDebugMsgToJobLog(MessageFormat.format(this.m_bundle.getString("SQLNET_UPDATE"), this.sqlnetFileLocation, this.newSqlnetWalletLoc));
                            }
                        }
                    } else {
                        // No wallet_root will be set, so only the sqlnet wallet location is
                        // planned. A custom location is assigned last and so wins; a recommended
                        // location on a target that is not CRS-managed leaves the field empty, and
                        // the zdlra fallback then applies.
                        if (this.useRecommendedWalletLocationInput) {
                            if (this.isCrsManaged) {
                                if (this.areOBaseAndUnqNameVarsSet) {
                                    this.newSqlnetWalletLoc = defaultWalletLocString;
                                    this.writeDebugMsgToJobLog(MessageFormat.format(this.m_bundle.getString("SQLNET_UPDATE"), this.sqlnetFileLocation, this.newSqlnetWalletLoc));
                                } else {
                                    this.writeWarningMsgToJobLog(MessageFormat.format(this.m_bundle.getString("CRS_NOT_SET_DEFAULT_WALLET_EXIST_IGNORE_SQLNET_UPDATE"), defaultWalletLocString));
                                }
                            } else {
                                this.writeWarningMsgToJobLog(MessageFormat.format(this.m_bundle.getString("NON_CRS_DEFAULT_WALLET_EXIST_IGNORE_SQLNET_UPDATE"), defaultWalletLocString));
                            }
                        }

                        if (!this.isEmpty(this.specifiedCustomWalletLocation)) {
                            if (this.isROOH && this.specifiedCustomWalletLocation.startsWith(this.ohome)) {
                                this.writeWarningMsgToJobLog(this.m_bundle.getString("CUSTOM_LOC_ROOH"));
                            }

                            this.newSqlnetWalletLoc = this.specifiedCustomWalletLocation;
                            this.writeDebugMsgToJobLog(MessageFormat.format(this.m_bundle.getString("SQLNET_UPDATE"), this.sqlnetFileLocation, this.newSqlnetWalletLoc));
                        } else if (this.isEmpty(this.newSqlnetWalletLoc)) {
                            this.newSqlnetWalletLoc = this.oraBaseHome + this.slash() + "dbs" + this.slash() + "zdlra";
                            this.writeDebugMsgToJobLog(MessageFormat.format(this.m_bundle.getString("SQLNET_UPDATE"), this.sqlnetFileLocation, this.newSqlnetWalletLoc));
                        }
                    }
                }

                // Only reached when there was no sqlnet wallet location. An override update is
                // needed only if a new location was planned and the override is not already true.
                this.isWalletOverrideUpdateRequired = !this.isEmpty(this.newSqlnetWalletLoc) && !this.isWalletOverrideSetToTrue;
            }
        }

        // TCPS needs a wallet in sqlnet.ora. If none exists and none is planned, the computation
        // fails for either protocol setting.
        if (("TCPS".equals(this.configurationProtocol) || "TCPS".equals(this.alternateRaProtocol)) && this.isEmpty(this.existingSqlnetWalletLocation) && this.isEmpty(this.newSqlnetWalletLoc)) {
            this.writeToErrLogAndThrowException("TCPS_SQLNET_NOT_UPDATED_FAIL", null);
        }

        if (!this.isExistingWalletRootAsmBased && !this.isExistingWalletRootExascaleBased) {
            // True if any pairing of an existing or new sqlnet location with an existing or new
            // root/server_seps matches. For example, new root /u01/zd and new sqlnet
            // /u01/zd/server_seps give true.
            this.isSqlnetWalletLocSameAsWalletRoot = this.isExistingSqlnetWalletLocSameAsWalletRoot || !this.isEmpty(this.existingSqlnetWalletLocation) && this.existingSqlnetWalletLocation.equals(this.newWalletRoot + this.slash() + "server_seps") || !this.isEmpty(this.newSqlnetWalletLoc) && this.newSqlnetWalletLoc.equals(this.existingWalletRoot + this.slash() + "server_seps") || !this.isEmpty(this.newSqlnetWalletLoc) && this.newSqlnetWalletLoc.equals(this.newWalletRoot + this.slash() + "server_seps");
        } else {
            // A wallet_root on ASM or Exascale can never equal a file-system sqlnet location, so
            // the result is fixed at false.
            this.isSqlnetWalletLocSameAsWalletRoot = false;
        }

    }

    /**
     * Looks up the OracleHome target property in the repository for the current target name and
     * type. When there is no row, it raises ORACLE_HOME_INFO_MISS.
     */
    public void setOhome() throws SQLException, ProcedureException {
        PreparedStatement stmt = null;
        ResultSet result = null;

        try {
            stmt = this.repConn.prepareStatement(ohomeSql);
            stmt.setString(1, this.dbTargetName);
            stmt.setString(2, this.dbTargetType);
            result = stmt.executeQuery();
            if (result.next()) {
                this.setOhome(result.getString(1));
            } else {
                this.writeToErrLogAndThrowException("ORACLE_HOME_INFO_MISS", null);
            }
        } finally {
            JDBCUtil.close(stmt, result);
        }

    }

    public void setOhome(String ohome) {
        this.ohome = ohome;
        m_logger.debug("RASbtWalletManager: Oracle home: " + ohome);
    }

    public String getOhome() {
        return this.ohome;
    }

    /**
     * The servlet context passed to the servlet constructor is preferred. Otherwise the job's
     * context is used, so one of the two must be present.
     */
    public ServletContext getServletContext() {
        return this.servletCtx != null ? this.servletCtx : this.execCtx.getServletContext();
    }

    /**
     * Reads the host name from the repository targets table. When there is no row, it raises
     * HOST_NAME_INFO_MISS.
     */
    public void setHost() throws SQLException, ProcedureException {
        PreparedStatement stmt = null;
        ResultSet result = null;

        try {
            stmt = this.repConn.prepareStatement(hostSql);
            stmt.setString(1, this.dbTargetName);
            stmt.setString(2, this.dbTargetType);
            result = stmt.executeQuery();
            if (result.next()) {
                this.setHost(result.getString(1));
            } else {
                this.writeToErrLogAndThrowException("HOST_NAME_INFO_MISS", null);
            }
        } finally {
            JDBCUtil.close(stmt, result);
        }

    }

    public void setHost(String host) {
        this.host = host;
        m_logger.debug("RASbtWalletManager: Host: " + host);
    }

    public String getHost() {
        return this.host;
    }

    /**
     * Asks the host remotely through the OMS Perl path. host, hostCredRef and ohome must already
     * be set.
     */
    public void setObase() throws Exception {
        this.setObase(RecUtils.getOracleBase(this.repConn, this.host, this.hostCredRef, DBVerifyRemoteOp.getOMSPerlPath(this.getServletContext(), null), this.ohome));
    }

    public void setObase(String obase) {
        this.obase = obase;
        m_logger.debug("RASbtWalletManager: Oracle base: " + obase);
    }

    public String getObase() {
        return this.obase;
    }

    /**
     * Reads the DBName target property, which the setter logs as DB_UNIQUE_NAME. It is also used
     * to build the default wallet paths.
     */
    public void setDbName() throws SQLException, ProcedureException {
        PreparedStatement stmt = null;
        ResultSet result = null;

        try {
            stmt = this.repConn.prepareStatement(dbUnqNameSql);
            stmt.setString(1, this.dbTargetName);
            stmt.setString(2, this.dbTargetType);
            result = stmt.executeQuery();
            if (result.next()) {
                this.setDbName(result.getString(1));
            } else {
                this.writeToErrLogAndThrowException("DB_UNQ_INFO_MISS", null);
            }
        } finally {
            JDBCUtil.close(stmt, result);
        }

    }

    public void setDbName(String dbName) {
        this.dbName = dbName;
        m_logger.debug("RASbtWalletManager: DB_UNIQUE_NAME: " + dbName);
    }

    public String getDbName() {
        return this.dbName;
    }

    /**
     * Queries the database only when no wallet_root is known yet. Below 19.17 it returns early and
     * leaves the field empty, and SIComputation then treats the target as having no wallet_root.
     */
    public void setExistingWalletRoot() throws ProcedureException, SQLException {
        if (this.isEmpty(this.existingWalletRoot)) {
            this.setIsDb1917OrGreater();
            if (!this.isDb1917OrGreater) {
                this.writeDebugMsgToJobLog(this.m_bundle.getString("DB_BELOW_19_IGNORE_WALLET_ROOT_UPDATE"));
                return;
            }

            Connection dbConn = null;
            PreparedStatement pstmt = null;
            ResultSet rset = null;

            try {
                try {
                    // The stored credential is preferred over a supplied connection. A failed
                    // connect and having neither source both raise INIT_BKP_CONFIG_ERR_TGT_CONN.
                    if (this.dbCredRef != null) {
                        dbConn = DBConnectionUtil.getConnection(this.dbTargetName, this.dbTargetType, this.dbCredRef.getCredential(), this.repConn);
                    } else if (this.targetConn != null) {
                        dbConn = this.targetConn;
                    } else {
                        dbConn = null;
                    }
                } catch (Exception e) {
                    this.writeToErrLogAndThrowException("INIT_BKP_CONFIG_ERR_TGT_CONN", new String[]{this.dbTargetName, this.dbTargetType});
                }

                if (dbConn == null) {
                    this.writeToErrLogAndThrowException("INIT_BKP_CONFIG_ERR_TGT_CONN", new String[]{this.dbTargetName, this.dbTargetType});
                }

                pstmt = dbConn.prepareStatement(walletRootSql);
                rset = pstmt.executeQuery();
                // With no row the field stays empty. A row holding SQL NULL gives null, which
                // isEmpty also treats as no wallet_root.
                if (rset.next()) {
                    this.existingWalletRoot = rset.getString(1);
                }
            } finally {
                JDBCUtil.close(dbConn, pstmt, rset);
            }

        }
    }

    /**
     * Sets isROOH and oraBaseHome. It uses the item's cached values when the item carries an
     * Oracle base home, and otherwise runs a remote ROOH check for ohome on host.
     */
    public void setIsROOHAndOraBaseHome() throws ProcedureException {
        if (this.haDBTargetItem == null || this.isEmpty(this.haDBTargetItem.getOracleBaseHome())) {
            ROOHConfig roohConfig = null;
            if (this.haDBTargetItem != null) {
                this.haDBTargetItem.setOracleBaseHome(this.ohome);
            }

            // Starts from ohome, so a home that is not ROOH keeps ohome as its base home.
            this.oraBaseHome = this.ohome;

            try {
                roohConfig = ConfigUtil.getROOHConfig((EMConnection) this.repConn, this.host, this.hostCredRef, DBVerifyRemoteOp.getOMSPerlPath(this.getServletContext(), null), this.ohome);
            } catch (Exception e) {
                this.writeToErrLogAndThrowException("ROOH_CHECK_FAIL", null);
            }

            // A thrown exception and a null config are both reported as ROOH_CHECK_FAIL.
            if (roohConfig == null) {
                this.writeToErrLogAndThrowException("ROOH_CHECK_FAIL", null);
            }

            this.isROOH = roohConfig.isROOH();
            if (this.isROOH) {
                this.oraBaseHome = roohConfig.getOracleBaseHome();
            }
        } else {
            // The cached path needs getIsROOH to be non-null whenever the item has an Oracle base
            // home.
            this.isROOH = this.haDBTargetItem.getIsROOH().equalsIgnoreCase("Y");
            this.oraBaseHome = this.haDBTargetItem.getOracleBaseHome();
        }

    }

    /**
     * Also treats the literal text "null" in any case as empty. For example, "NULL" and "" both
     * give true.
     */
    public boolean isEmpty(String str) {
        return LangUtil.isEmpty(str) || "null".equalsIgnoreCase(str);
    }

    /**
     * Re-reads the version only when it is empty or does not match optional digits followed by a
     * dot. "19.17.0.0.0" is kept, while "" or "unknown" triggers the DBVersion query.
     */
    public void setDbVersion() throws SQLException, ProcedureException {
        if (this.isEmpty(this.dbVersion) || !this.dbVersion.matches("[0-9]*\\.[0-9]*.*")) {
            PreparedStatement stmt = null;
            ResultSet result = null;

            try {
                stmt = this.repConn.prepareStatement(dbVersionSql);
                stmt.setString(1, this.dbTargetName);
                stmt.setString(2, this.dbTargetType);
                result = stmt.executeQuery();
                if (result.next()) {
                    this.setDbVersion(result.getString(1));
                } else {
                    this.writeToErrLogAndThrowException("DB_VER_INFO_MISS", null);
                }
            } finally {
                JDBCUtil.close(stmt, result);
            }

        }
    }

    public void setDbVersion(String dbVersion) {
        this.dbVersion = dbVersion;
    }

    public String getDbVersion() {
        return this.dbVersion;
    }

    private void setIsDb23OrGreater() throws SQLException, ProcedureException {
        this.setDbVersion();
        // indexOf(46) finds the first '.', so "23.4.0.24.05" gives major version 23 and true.
        // setDbVersion runs first so that a version with a dot is normally available.
        int majorVersion = Integer.parseInt(this.dbVersion.substring(0, this.dbVersion.indexOf(46)));
        this.isDb23OrGreater = majorVersion >= 23;
    }

    /**
     * Major version 19 needs minor version 17 or higher, and any major version above 19 passes.
     * "19.17.0.0.0" gives minor 17 and true, "19.3.0.0.0" gives false, and "21.0" gives minor 0
     * but true through the major version.
     */
    private void setIsDb1917OrGreater() throws SQLException, ProcedureException {
        this.setDbVersion();
        int majorVersion = Integer.parseInt(this.dbVersion.substring(0, this.dbVersion.indexOf(46)));
        String nonMajorVersion = this.dbVersion.substring(this.dbVersion.indexOf(46) + 1);
        int minorVersion = 0;
        if (nonMajorVersion.matches("[0-9]*\\..*")) {
            minorVersion = Integer.parseInt(nonMajorVersion.substring(0, nonMajorVersion.indexOf(46)));
        } else {
            minorVersion = Integer.parseInt(nonMajorVersion);
        }

        this.isDb1917OrGreater = majorVersion == 19 ? minorVersion >= 17 : majorVersion > 19;
    }

    public boolean getIsDb1917OrGreater() {
        return this.isDb1917OrGreater;
    }

    public String getSqlnetEncryptionWalletLocation() {
        return this.sqlnetEncryptionWalletLocation;
    }

    public String getSqlnetFileLocation() {
        return this.sqlnetFileLocation;
    }

    public boolean isIsSqlnetExisting() {
        return this.isSqlnetExisting;
    }

    public String getExistingSqlnetWalletLocation() {
        return this.existingSqlnetWalletLocation;
    }

    public String getExistingWalletRoot() {
        return this.existingWalletRoot;
    }

    public boolean isExistingWalletRootAsmBased() {
        return this.isExistingWalletRootAsmBased;
    }

    public boolean isExistingWalletRootExascaleBased() {
        return this.isExistingWalletRootExascaleBased;
    }

    public boolean isIsExistingSqlnetWalletLocSameAsWalletRoot() {
        return this.isExistingSqlnetWalletLocSameAsWalletRoot;
    }

    public boolean isCrsManaged() {
        return this.isCrsManaged;
    }

    public boolean areOBaseAndUnqNameVarsSet() {
        return this.areOBaseAndUnqNameVarsSet;
    }

    /**
     * After compute() on a cluster, this and the getters below report the last member computed,
     * which the consistency check has matched against the others.
     */
    public boolean isIsWalletOverrideUpdateRequired() {
        return this.isWalletOverrideUpdateRequired;
    }

    public String getNewSqlnetWalletLoc() {
        return this.newSqlnetWalletLoc;
    }

    public String getNewWalletRoot() {
        return this.newWalletRoot;
    }

    public String getOraBaseHome() {
        return this.oraBaseHome;
    }

    public boolean isDefaultLocationInPlay() {
        return this.defaultLocationInPlay;
    }

    public boolean isIsSqlnetWalletLocSameAsWalletRoot() {
        return this.isSqlnetWalletLocSameAsWalletRoot;
    }

    public boolean isIsROOH() {
        return this.isROOH;
    }

    /**
     * Callers continue as if this never returns; for example, setIsROOHAndOraBaseHome goes on to
     * use roohConfig. Without a writer the bundle message is formatted with fillInValues, and null
     * becomes an empty array.
     */
    private void writeToErrLogAndThrowException(String exceptionMsgBundleKey, String[] fillInValues) throws ProcedureException {
        if (fillInValues == null) {
            fillInValues = new String[0];
        }

        if (this.writer != null) {
            this.writer.writeToErrLogAndThrowException(exceptionMsgBundleKey, fillInValues);
        } else {
            throw new ProcedureException(MessageFormat.format(this.m_bundle.getString(exceptionMsgBundleKey), fillInValues));
        }
    }

    /**
     * Always logs at debug level when enabled. In async mode the message goes to the list and the
     * writer is skipped.
     */
    private void writeDebugMsgToJobLog(String msg) {
        if (m_logger != null && m_logger.isDebugEnabled()) {
            m_logger.debug(msg);
        }

        if (this.writer != null && this.jobOutputs == null) {
            this.writer.writeDebugMsgToJobLog(msg);
        }

        if (this.jobOutputs != null) {
            this.jobOutputs.add(msg);
        }

    }

    /**
     * Warnings in the async list are formatted by RecUtils and padded with blank lines so they
     * stand out in the buffered output.
     */
    private void writeWarningMsgToJobLog(String msg) {
        if (m_logger != null && m_logger.isWarnEnabled()) {
            m_logger.warn(msg);
        }

        if (this.writer != null && this.jobOutputs == null) {
            this.writer.writeWarningMsgToJobLog(msg);
        }

        if (this.jobOutputs != null) {
            this.jobOutputs.add("\n" + RecUtils.formatMessageToWarningType(msg) + "\n");
        }

    }

    public boolean isIsUnix() {
        return this.isUnix;
    }

    /**
     * Depends on isUnix, which is set only during SIComputation. Until then it is false, so paths
     * would get a backslash.
     */
    public String slash() {
        return this.isUnix ? "/" : "\\";
    }

    /**
     * Null unless the async constructor was used with isAsync true.
     */
    public List<String> getJobOutputs() {
        return this.jobOutputs;
    }
}
