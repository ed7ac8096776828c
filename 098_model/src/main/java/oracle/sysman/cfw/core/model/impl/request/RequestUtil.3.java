package oracle.sysman.cfw.core.model.impl.request;

import java.nio.charset.StandardCharsets;
import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.Timestamp;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.GregorianCalendar;
import java.util.List;
import java.util.Locale;
import java.util.TimeZone;
import oracle.sysman.cfw.core.model.api.executable.ExecutableProcessor;
import oracle.sysman.cfw.core.model.impl.characteristic.CharacteristicUtil;
import oracle.sysman.cfw.core.model.impl.entity.CfwEntityInfoExt;
import oracle.sysman.emInternalSDK.cfw.core.CfwContext;
import oracle.sysman.emInternalSDK.cfw.core.characteristic.instance.Characteristic;
import oracle.sysman.emInternalSDK.cfw.core.common.Localizable;
import oracle.sysman.emInternalSDK.cfw.core.entity.CfwServiceInstance;
import oracle.sysman.emInternalSDK.cfw.core.executable.Executable;
import oracle.sysman.emInternalSDK.cfw.core.executable.ExecutableConfiguration;
import oracle.sysman.emInternalSDK.cfw.core.executable.ExecutableType;
import oracle.sysman.emInternalSDK.cfw.core.request.RequestAction;
import oracle.sysman.emInternalSDK.cfw.core.request.RequestActionSummary;
import oracle.sysman.emInternalSDK.cfw.core.request.RequestDetails;
import oracle.sysman.emInternalSDK.cfw.core.request.RequestException;
import oracle.sysman.emInternalSDK.cfw.core.request.RequestLifeTime;
import oracle.sysman.emInternalSDK.cfw.core.request.RequestManager;
import oracle.sysman.emInternalSDK.cfw.core.request.RequestStatus;
import oracle.sysman.emInternalSDK.cfw.core.request.RequestStepLog;
import oracle.sysman.emInternalSDK.cfw.core.request.RequestSummary;
import oracle.sysman.emInternalSDK.cfw.core.request.execution.RequestExecutionInfoCtx;
import oracle.sysman.emInternalSDK.cfw.core.servicetemplate.ServiceTemplate;
import oracle.sysman.emInternalSDK.cfw.core.servicetemplate.ServiceTemplateConfiguration;
import oracle.sysman.emSDK.app.EMExecutionContext;
import oracle.sysman.emSDK.core.util.jdbc.JDBCUtil;
import oracle.sysman.emSDK.sch.Schedule;
import oracle.sysman.emSDK.sec.authz.EMSecurityContext;
import oracle.sysman.emSDK.util.logging.Logger;
import oracle.sysman.sdkImpl.cfw.core.common.LocalizableImpl;
import oracle.sysman.sdkImpl.cfw.core.util.CfwRequestUtil;
import oracle.sysman.sdkImpl.cfw.core.util.CfwSavedExecData;

public class RequestUtil {
    private static Logger logger = Logger.getLogger(RequestUtil.class);

    public static boolean addRequestLog(int requestid, RequestExecutionInfoCtx execCtx, RequestStepLog logData)
            throws Exception {
        Connection conn = null;
        PreparedStatement idps = null;
        java.sql.ResultSet idrs = null;
        PreparedStatement ps = null;

        // The outer joins (+) return one row per action even when it has no log rows yet. The rows
        // are ordered by log id so the last row seen is the newest log.
        String idSql = "select ra.REQUEST_ACTION_ID, rl.step_id, rl.step_log, rl.step_name " +
                " from cfw_requests r, cfw_request_execution re,  cfw_request_action_data ra, cfw_request_action_log rl " +
                " where r.request_id = ? and r.request_id = re.request_id and r.request_id = ra.request_id and  r.service_action_id = ra.service_action_id" +
                " and re.request_exec_id = ra.request_exec_id and  ra.request_id = rl.request_id(+) and " +
                " ra.request_action_id = rl.request_action_id(+) order by rl.request_action_log_id";
        String insSql = "insert into CFW_REQUEST_ACTION_LOG(request_action_log_id, request_id, request_action_id, " +
                " step_id, step_name,  step_log) " +
                " values(CFW_REQ_ACTION_LOG_ID_SEQ.nextVal, ?,?,?,?, ?)";

        String updSql = "update  cfw_request_action_log set step_log = ? " +
                " where request_id = ? and request_action_id = ? and step_id=?";

        try {
            // With no execution context there is no step to log against, so nothing is written,
            // yet the method still returns true.
            if (execCtx != null) {
                conn = CfwContext.getContext().getConnection();

                idps = conn.prepareStatement(idSql);
                idps.setInt(1, requestid);

                idrs = idps.executeQuery();
                int reqActId = -1;

                String stepId = null;
                String stepName = null;
                String stepLog = null;
                boolean update = false;


                // Every row of the join carries the same action id, so reqActId ends up set to the
                // action of this request's execution. If no row comes back, it stays -1 and the
                // insert is written with that id.
                while (idrs.next()) {
                    reqActId = idrs.getInt("REQUEST_ACTION_ID");

                    // A null action id means the request has no action data row, and no log can be
                    // attached to it.
                    if (idrs.wasNull()) {
                        throw new RequestException("Error loading Request Action Data. RequestId: " + requestid);
                    }

                    stepId = idrs.getString("step_id");
                    stepName = idrs.getString("step_name");
                    stepLog = idrs.getString("step_log");

                    int newlogsize = 0;
                    if (logData != null && logData.getLog() != null) {
                        newlogsize = logData.getLog().length();
                    }

                    // A row whose step_id matches the current step switches the method to update
                    // mode. Its existing log is extended, and the loop moves on to the next row.
                    if (stepId != null && !stepId.isEmpty() && stepId.equals(execCtx.getStepId())) {
                        update = true;

                        int currsize = (stepLog != null) ? stepLog.length() : 0;

                        // Appends only while the existing text plus the new text stays under 3950
                        // characters (e.g. 3900 existing plus 60 new is 3960, so nothing is
                        // appended). This keeps the merged log within the column size; once the
                        // limit is reached, later lines for the step are dropped rather than
                        // truncated.
                        if (currsize + newlogsize < 3950)
                            stepLog += ("\n" + logData.getLogType().name() + ":" + logData.getLog());


                        continue;
                    }

                    // Rows for other steps, or the null step of the outer join when no log exists
                    // yet, replace stepLog with just the new entry. The text left by the last row
                    // becomes the value inserted for the step.
                    if (newlogsize < 3960)
                        stepLog = logData.getLogType().name() + ":" + logData.getLog();

                }

                int i = 1;

                // Inserts a new log row for the step only when no existing row for this step id
                // was found. Otherwise it rewrites that row's step_log in place.
                if (update == false) {
                    ps = conn.prepareStatement(insSql);
                    ps.setInt(i++, requestid);
                    ps.setInt(i++, reqActId);
                    ps.setString(i++, execCtx.getStepId());
                    ps.setString(i++, execCtx.getStepName());
                    ps.setString(i++, stepLog);
                } else {
                    i = 1;

                    ps = conn.prepareStatement(updSql);
                    ps.setString(i++, stepLog);
                    ps.setInt(i++, requestid);
                    ps.setInt(i++, reqActId);
                    ps.setString(i++, execCtx.getStepId());
                }

                ps.executeUpdate();
            }
        } finally {
            JDBCUtil.close(idps, idrs);
            JDBCUtil.close(ps);
        }
        return true;
    }


    /**
     * Returns null when the action has no executables. With a single executable that one is used;
     * with several, the match is chosen by the resource characteristics only, since the service
     * characteristics are not passed along.
     */
    public static Executable getExecutable(RequestAction action, List<Characteristic> svcCharacs, List<Characteristic> rscCharacs)
            throws Exception {
        Executable exec = null;

        if (action != null) {
            List<Executable> executables = action.getExecutables();

            if (executables == null || executables.isEmpty()) {
                //empty. No action on EXECUTABLE
            } else if (executables.size() == 1) {
                exec = executables.get(0);
            } else {
                exec = CharacteristicUtil.fetchMatchingExecutable(executables, null, rscCharacs);
            }
        }

        return exec;
    }

    public static String getRequestName(String requestName, long reqId) {
        String name = requestName + "#" + reqId;
        return name;
    }

    public static String trimRequestIdFromReqName(String requestName) {

        // Null, blank, or names without '#' are returned unchanged.
        if ((requestName == null) || (requestName.trim().isEmpty()) || (requestName.indexOf("#") == -1)) {
            return requestName;
        } else {
            // Cuts at the last '#', which matches the suffix added by getRequestName even when the
            // name itself contains '#'.
            return requestName.substring(0, requestName.lastIndexOf("#"));
        }

    }

    public static String getSubmissionName(String requestName, long reqId) {

        String libName = requestName + "_" + reqId;
        // The combined name is measured in UTF-8 bytes, not characters, so multi-byte names reach
        // the 64-byte limit sooner.
        if (libName.getBytes(StandardCharsets.UTF_8).length >= 64) {
            // trim the 'requestName' to reduce the libName length
            int reqlen = (reqId + "").length();
            // Leaves room for the id digits inside a 63-byte budget. For example, id 12345 has 5
            // digits, so the name is cut to 58. The trimmed form has no "_" separator, unlike the
            // short form.
            int requiredLen = 63 - reqlen;

            String myName = ExecutableProcessor.trimString(CfwContext.getContext().getConnection(), requestName, requiredLen);
            libName = myName + reqId;
        }
        return libName;
    }

    public static String getLibName(String requestName, long reqId) {
        // The "Lib_" prefix counts toward the same 64-byte limit, so long names are trimmed a
        // little more.
        return getSubmissionName("Lib_" + requestName, reqId);
    }


    /**
     * Returns {request id, generated REQUEST_GUID}. The id is taken from the sequence first so
     * that the stored name can carry it as "name#id".
     */
    public static String[] insertToRequest(RequestDetails reqDetails, RequestAction reqAction, Timestamp beginDate,
                                           TimeZone tz, int parentReqId, boolean viaRPE)
            throws Exception {

        String[] columnNames = {"REQUEST_GUID"};

        String idSql = "select CFW_REQUEST_ID_SEQ.nextval as request_id from dual";

        StringBuilder sql = new StringBuilder("insert into cfw_requests (REQUEST_NAME, ");

        sql.append(" REQUEST_ID, ");
        sql.append(" SERVICE_ACTION_ID, ");
        sql.append(" FAMILY_ID, SERVICE_TYPE_ID, DESCRIPTION, CREATED_BY, LAST_MODIFIED_BY, STATUS,");
        sql.append(" CREATED_DATE,");
        sql.append(" LAST_MODIFIED_DATE, BEGIN_DATE, TIMEZONE, PARENT_REQUEST_ID, ST_EXEC_REF_GUID, REF_TYPE, VIA_RPE) values(");


        sql.append("?,?,");//REQUEST_NAME, REQUEST_ID
        sql.append("?,"); // SERVICE_ACTION_ID
        sql.append("(select family_id from cfw_service_families where name = ?),"); // family name
        sql.append("(select service_type_id from cfw_service_types where name = ?),"); // service type


        sql.append("?,");//description

        sql.append("?,?,");// CREATED_BY, LAST_MODIFIED_BY
        sql.append("?,");// STATUS
        sql.append("mgmt_global.SYSDATE_UTC(),");// CREATED_DATE

        sql.append("mgmt_global.SYSDATE_UTC(),");// LAST_MODIFIED_DATE
        sql.append("?,?,"); //BEGIN_DATE,TIMEZONE
        sql.append("?,");//PARENT_REQUEST_ID
        sql.append("?,?,?)");// ST_EXEC_REF_GUID, REF_TYPE, VIA_RPE

        long reqId = -1;
        Connection conn = null;
        EMExecutionContext ctx = null;
        PreparedStatement idPs = null;
        ResultSet idRs = null;
        PreparedStatement ps = null;

        boolean immediate = true;

        TimeZone tzUtc = TimeZone.getTimeZone("UTC");

        String[] reqKeys = null;

        try {
            conn = CfwContext.getContext().getConnection();
            ctx = EMExecutionContext.getExecutionContext();

            idPs = conn.prepareStatement(idSql);

            idRs = idPs.executeQuery();

            // If the sequence returns no row, reqId stays -1 and the name becomes "name#-1".
            if (idRs != null) {
                while (idRs.next()) {
                    reqId = idRs.getLong("request_id");
                    if (idRs.wasNull()) {
                        throw new RequestException("Error loading the RequestId from DB Sequencer");
                    }
                }
            }

            String reqName = oracle.sysman.cfw.core.model.impl.request.RequestUtil.getRequestName(reqDetails.getName(), reqId);
            // The caller's RequestDetails is changed so that it holds the suffixed name.
            reqDetails.setName(reqName);

            String familyName = reqAction.getServiceFamily().getInternalName();

            String svcType = reqAction.getServiceType().getInternalName();

            String desc = reqDetails.getDescription();

            String user = ctx.getEMUser();

            String status = RequestStatus.SCHEDULING.name();

            String actionId = reqAction.getActionId();

            RequestManager.REQUEST_SERVICE_EXECUTABLE_TYPE type = null;

            String stExecRefGuid = null;

            ServiceTemplate template = reqDetails.getServiceTemplate();

            // Without a template, the request points to the executable of its configuration, and
            // REF_TYPE records which kind of guid ST_EXEC_REF_GUID holds.
            if (template == null) {
                ServiceTemplateConfiguration config = reqDetails.getServiceConfiguration();

                ExecutableConfiguration execDef = config.getDefinition();

                oracle.sysman.emInternalSDK.cfw.core.executable.Executable exec = execDef.getExecutable();

                stExecRefGuid = exec.getExecutableGuid();

                type = RequestManager.REQUEST_SERVICE_EXECUTABLE_TYPE.EXECUTABLE;
            } else {

                CfwEntityInfoExt cfwEntityInfo = (CfwEntityInfoExt) template.getSummary();

                stExecRefGuid = cfwEntityInfo.getGuid();

                type = RequestManager.REQUEST_SERVICE_EXECUTABLE_TYPE.SERVICE_TEMPLATE;
            }

            int i = 1;

            // return the generated REQUEST_GUID
            ps = conn.prepareStatement(sql.toString(), columnNames);

            ps.setString(i++, reqName);
            ps.setLong(i++, reqId);
            ps.setString(i++, actionId);
            ps.setString(i++, familyName);
            ps.setString(i++, svcType);
            ps.setString(i++, desc);
            ps.setString(i++, user);
            ps.setString(i++, user);
            ps.setString(i++, status);

            // The begin date is stored in UTC, while the caller's zone id is saved separately in
            // TIMEZONE. getChildRequests reads it back with a UTC calendar.
            java.util.Calendar cal = new GregorianCalendar(tzUtc, CfwContext.getContext().getLocale());

            ps.setTimestamp(i++, beginDate, cal);

            ps.setString(i++, tz.getID());

            // Ids of zero or less mean there is no parent, so the column is left null.
            if (parentReqId > 0) {
                ps.setInt(i++, parentReqId);
            } else {
                ps.setNull(i++, 0);
            }

            ps.setString(i++, stExecRefGuid);

            String typeNmaeSte = type.name();

            ps.setString(i++, typeNmaeSte);
            // viaRpe
            if (viaRPE) {
                ps.setInt(i++, 1);
            } else {
                ps.setInt(i++, 0);
            }
            ps.executeUpdate();

            // Exactly one row is inserted, so a single next() moves to its key.
            ResultSet tableKeys = ps.getGeneratedKeys();
            tableKeys.next();

            String requestGuid = tableKeys.getString(1);
            reqKeys = new String[2];
            reqKeys[0] = reqId + "";
            reqKeys[1] = requestGuid;


        } catch (Exception exp) {
            logger.severe("RequestUtil:Error inserting request data ", exp);
            throw exp;
        } finally {
            JDBCUtil.close(idPs, idRs);
            JDBCUtil.close(ps);
        }

        return reqKeys;
    }

    /**
     * Returns the new execution id. The library submission guid goes into SERVICE_CONFIG_REF, and
     * getRequestSvcConfigGuid reads it back from there.
     */
    public static int insertToRequestExecution(int reqId, CfwSavedExecData submitData, CfwSavedExecData libData,
                                               ServiceTemplateConfiguration reqConfig) throws Exception {

        String idSql = "select CFW_REQUEST_EXECUTION_ID_SEQ.nextval as exec_id from dual";

        String sql = "insert into cfw_request_execution (" +
                "REQUEST_ID," + //1
                "EXECUTABLE_GUID," + //2
                "EXECUTABLE_TYPE, " + //3
                "SERVICE_CONFIG_REF," + //4
                "REQUEST_EXEC_ID," + //5
                "SUBMISSION_GUID" + //6
                ")" +
                "  values(?,?,?, ?,?,?)";

        int reqExecId = -1;
        PreparedStatement ps = null;
        PreparedStatement idPs = null;
        ResultSet idRs = null;
        Connection conn = null;
        ExecutableConfiguration execConfig = null;

        try {
            conn = CfwContext.getContext().getConnection();

            idPs = conn.prepareStatement(idSql);

            idRs = idPs.executeQuery();

            while (idRs.next()) {
                reqExecId = idRs.getInt("exec_id");

                if (idRs.wasNull()) {
                    throw new RequestException("Error loading the DB sequencer for execution data");
                }
            }

            execConfig = reqConfig.getDefinition();

            oracle.sysman.emInternalSDK.cfw.core.executable.Executable exec = execConfig.getExecutable();

            String execGuid = exec.getExecutableGuid();
            String execType = exec.getExecutableType().getType();

            int i = 1;

            ps = conn.prepareStatement(sql);

            ps.setInt(i++, reqId);
            ps.setString(i++, execGuid);
            ps.setString(i++, execType);
            ps.setString(i++, libData.getSubmissionGuid());
            ps.setInt(i++, reqExecId);
            ps.setString(i++, submitData.getSubmissionGuid());

            ps.executeUpdate();
        } catch (Exception exp) {
            logger.severe("Error inserting data into cfw_request_execution:" + reqId, exp);
            throw exp;
        } finally {
            JDBCUtil.close(idPs, idRs);
            JDBCUtil.close(ps);
        }

        return reqExecId;
    }

    public static int insertRequestAction(int reqId, String reqName, int execId, RequestAction reqAction,
                                          ExecutableType type, Schedule jobSchedule)
            throws Exception {

        String idSql = "select CFW_REQUEST_ACTION_ID_SEQ.nextval as req_action_id from dual";

        String sql = "insert into cfw_request_action_data (" +
                "REQUEST_ID," + //1
                "REQUEST_EXEC_ID," + //2
                "REQUEST_ACTION_TYPE," + //3
                "EXECUTABLE_TYPE, " + //4
                "SERVICE_ACTION_ID," + //5
                "ACTION_NAME," +
                "EXECUTABLE_STATUS," + //7
                "SCHEDULED," + //8
                "TIMEZONE," +
                "REQUEST_ACTION_ID)" +
                "  values(?,?,?,?, ?,?,?,?,?,?)";

        int reqActionId = -1;

        Connection conn = null;
        PreparedStatement ps = null;
        PreparedStatement idPs = null;
        ResultSet idRs = null;

        try {
            conn = CfwContext.getContext().getConnection();

            idPs = conn.prepareStatement(idSql);

            idRs = idPs.executeQuery();

            while (idRs.next()) {
                reqActionId = idRs.getInt("req_action_id");

                if (idRs.wasNull()) {
                    throw new RequestException("Error processing RequestAction Data");
                }
            }

            int reqActionType = 0; //DEFAULT

            // Only the action named "DELETE" gets type 1; every other action keeps the default of
            // 0.
            if ("DELETE".equals(reqAction.getName())) {
                reqActionType = 1;
            }

            int i = 1;
            ps = conn.prepareStatement(sql);

            // Throws NumberFormatException if the action id is not numeric.
            int svcId = Integer.parseInt(reqAction.getActionId());

            Timestamp ts = jobSchedule.getStartTime();
            TimeZone tz = null;
            if (jobSchedule.getTimeZoneInfo() != null) {
                // A time zone that cannot be resolved is ignored, and the default zone of the JVM
                // is used in its place.
                try {
                    tz = jobSchedule.getTimeZoneInfo().getJavaTimeZone();
                } catch (Exception e) {
                    // do nothing and use the default timezone
                }
            }

            // With no start time, the action is stamped with the current time.
            if (ts == null) {
                ts = new Timestamp(java.util.Calendar.getInstance(Locale.getDefault()).getTimeInMillis());
            }

            if (tz == null) {
                tz = java.util.Calendar.getInstance(Locale.getDefault()).getTimeZone();
            }

            ps.setInt(i++, reqId);
            ps.setInt(i++, execId);
            ps.setInt(i++, reqActionType);
            ps.setString(i++, type.name());
            ps.setInt(i++, svcId);
            ps.setString(i++, reqName);
            ps.setString(i++, "Scheduled");

            // Unlike the request row, the scheduled time here is written in the job's own zone (or
            // the default zone), not in UTC.
            java.util.Calendar cal = new GregorianCalendar(tz, Locale.getDefault());
            ps.setTimestamp(i++, ts, cal);
            ps.setString(i++, tz.getID());
            ps.setInt(i++, reqActionId);

            ps.executeUpdate();
        } catch (Exception exp) {
            logger.severe("Error inserting dat inot cfw_request_action: " + reqId, exp);
            throw exp;
        } finally {
            JDBCUtil.close(idPs, idRs);
            JDBCUtil.close(ps);
        }


        return reqActionId;
    }

    public static String getRequestSvcConfigGuid(int requestId) throws Exception {
        String sql = "select SERVICE_CONFIG_REF from cfw_request_execution where request_id = ?";
        Connection conn = null;
        PreparedStatement ps = null;
        java.sql.ResultSet rs = null;

        String libGuid = null;

        try {
            conn = CfwContext.getContext().getConnection();
            ps = conn.prepareStatement(sql);
            ps.setInt(1, requestId);
            rs = ps.executeQuery();

            // If the request has several execution rows, the last one read wins. With no rows,
            // null is returned.
            while (rs.next()) {
                libGuid = rs.getString("SERVICE_CONFIG_REF");
            }
        } finally {
            JDBCUtil.close(ps, rs);
        }

        return libGuid;


    }


    public static int getParentRequestId(int reqId) throws Exception {

        String sql = "select parent_request_id from cfw_requests where request_id = ?";
        Connection conn = CfwContext.getContext().getConnection();

        // Outside a framework context, the connection comes from the EM security context instead.
        if (conn == null) {
            EMSecurityContext.getSecurityContext();
            conn = EMSecurityContext.getConnection();
        }

        PreparedStatement ps = null;
        ResultSet rs = null;
        try {
            ps = conn.prepareStatement(sql);

            ps.setInt(1, reqId);
            rs = ps.executeQuery();

            // Returns -1 both when the request is missing and when it has no parent.
            if (rs.next()) {
                int id = rs.getInt(1);
                if (rs.wasNull()) {
                    return -1;
                } else {
                    return id;
                }
            } else {
                return -1;
            }

        } finally {
            JDBCUtil.close(ps, rs);
        }

    }

    public static List<CfwServiceInstance> fetchSvcInstsFromDest(int reqId) throws Exception {
        Connection conn = CfwContext.getContext().getConnection();

        return CfwRequestUtil.fetchSvcInstsFromDest(conn, reqId);
    }

    public static List<RequestSummary> getChildRequests(int parentReqId) throws Exception {
        List<RequestSummary> reqs = null;
        Connection conn = null;
        PreparedStatement ps = null;
        java.sql.ResultSet rs = null;

        RequestSummary req = null;
        RequestActionSummary reqAct = null;
        RequestLifeTime reqLifeTime = null;

        String reqName = null;
        String reqDesc = null;
        String status = null;
        String owner = null;
        Timestamp ts = null;
        String tzId = null;
        TimeZone tz = null;

        int reqId = -1;
        int actionId = -1;
        String actionName = null;

        String svcName = null;
        int svcTypeId = -1;
        String famName = null;
        int famId = -1;

        Calendar cal = null;

        Localizable localFamily = null;
        Localizable localSvc = null;
        Localizable localAction = null;
        RequestStatus reqStatus = null;

        String requestGuid = null;

        // Selects only direct children of the parent. The list is empty, not null, when there are
        // none.
        String sql = "select r.request_name, r.request_id, r.description as req_desc, r.status, r.request_guid, " +
                "  r.begin_date, r.timezone," + " r.created_by, ra.action_id," +
                "ra.action_name, t.name as svc_name, t.service_type_id, " +
                " f.name as family_name, f.family_id" +
                "  from cfw_requests r, cfw_service_types t, cfw_service_families f, cfw_actions ra  " +
                " where r.parent_request_id = ? and   r.family_id = f.family_id " +
                " and r.service_action_id = ra.action_id and " +
                " r.service_type_id = t.service_type_id and r.family_id = t.family_id ";

        try {
            conn = CfwContext.getContext().getConnection();

            ps = conn.prepareStatement(sql);
            ps.setInt(1, parentReqId);

            rs = ps.executeQuery();
            reqs = new ArrayList<RequestSummary>();

            while (rs.next()) {
                reqId = rs.getInt("request_id");

                requestGuid = rs.getString("request_guid");

                reqName = rs.getString("request_name");
                reqDesc = rs.getString("req_desc");

                status = rs.getString("status");

                tzId = rs.getString("timezone");

                cal = new GregorianCalendar(TimeZone.getTimeZone("UTC"), java.util.Locale.getDefault());

                // tz stays null when TIMEZONE is null. It also keeps the previous row's zone from
                // earlier in the loop.
                if (tzId != null) {
                    tz = TimeZone.getTimeZone(tzId);
                }

                ts = rs.getTimestamp("begin_date", cal);

                owner = rs.getString("created_by");


                actionId = rs.getInt("action_id");
                actionName = rs.getString("action_name");

                svcName = rs.getString("svc_name");
                svcTypeId = rs.getInt("service_type_id");

                famName = rs.getString("family_name");
                famId = rs.getInt("family_id");

                // Fails with a NullPointerException if begin_date is null.
                reqLifeTime = new RequestLifeTimeImpl(new Date(ts.getTime()), tz);
                localSvc = LocalizableImpl.getLocalizable(svcName, null);
                localFamily = LocalizableImpl.getLocalizable(famName, null);
                localAction = LocalizableImpl.getLocalizable(actionName, null);

                reqAct = new RequestActionSummaryImpl(actionId, actionName, localAction, localFamily, localSvc, svcTypeId);

                // Throws if the stored status is not a RequestStatus name.
                reqStatus = RequestStatus.valueOf(status);

                req = new RequestSummaryImpl(reqId, reqName, reqDesc, owner, reqStatus, reqAct, reqLifeTime, null, requestGuid, null, null, null);

                reqs.add(req);

            }

        } finally {
            JDBCUtil.close(ps, rs);
        }
        return reqs;
    }


}
