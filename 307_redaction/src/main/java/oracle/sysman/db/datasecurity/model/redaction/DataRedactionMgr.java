/*
 * Loads data-redaction information for a target database and its repository: redaction policies
 * and their masked columns from the target's redaction views, redaction formats and sensitive
 * types from the repository connection, and checks for privileges, Database Vault and container
 * databases. Every method is static and keeps no state between calls, and each query method opens
 * its own statements on the connection it receives and closes them in a finally block. A policy is
 * loaded by initializeDRPolicy, which confirms it with isValidPolicy, reads its expression and
 * then calls initializeDRPolicyColumnsList, which turns each column row into a masking model
 * through getMaskingModel. Column sensitive-type discovery calls GET_COL_DATA_SENSITIVE_TYPES in
 * the monitoring user's schema, which createDBProcedure creates and
 * grantExecuteOnGET_COL_DATA_SENSITIVE_TYPESProc makes callable; the existence and privilege
 * checks report whether those steps are present or possible.
 */
package oracle.sysman.db.datasecurity.model.redaction;

import java.sql.CallableStatement;
import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.sql.Statement;
import java.sql.Types;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.ResourceBundle;

import oracle.jdbc.OracleConnection;
import oracle.sysman.db.datasecurity.model.redaction.formats.bean.FormatDefinition;
import oracle.sysman.db.util.logging.Log4jLogger;
import oracle.sysman.emInternalSDK.db.TargetUtils;
import oracle.sysman.emSDK.core.util.jdbc.EMConnection;
import oracle.sysman.emSDK.core.util.jdbc.JDBCUtil;
import oracle.sysman.emSDK.sec.authz.EMSecurityContext;
import oracle.sysman.emSDK.util.check.CheckFailedException;
import oracle.sysman.emSDK.util.check.SQLCheckUtil;
import oracle.sysman.emSDK.util.jdk.NLSUtil;

/**
 * The DataRedaction manager class containing data redaction specific functionality
 * like retreiving list of policies, finding valid policies, reading policy columns etc..
 *
 */
public class DataRedactionMgr implements DRSqlList
{
    /**
     * Base name of the message bundle that getResourceBundle loads for the client locale;
     * getLocalizedString reads keys such as UNDEFINED from it.
     */
    public static final String DATA_SEC_RESOURCE_BUNDLE = "oracle.sysman.db.datasecurity.model.DbDatasecurityModelMsg";

    /**
     * Compared case-insensitively with the NAME column of dba_dv_status in isDVEnabled to pick the
     * configure row and the enable row.
     */
    private static String COL_NAME_DV_CONFIGURE_STATUS = "DV_CONFIGURE_STATUS";
    private static String COL_NAME_DV_ENABLE_STATUS = "DV_ENABLE_STATUS";

    private static final Log4jLogger s_log = Log4jLogger.getInstance(DataRedactionMgr.class);


    /**
     * gets the list of policies for a given search criteria
     * @param conn
     * @param policyListSrchCriteria
     * @return List<DRPolicyModel>
     * @throws Exception
     */
    public static List<DRPolicyModel> getDRPoliciesList(EMConnection conn, DRPolicyListSrchCriteria policyListSrchCriteria)
            throws Exception
    {
        // Starts empty and is returned even when no policy matches, so the result is never null.
        List<DRPolicyModel> policies = new ArrayList<DRPolicyModel>();
        PreparedStatement statement = null;
        ResultSet rs = null;
        try
        {
            // A null criteria object is replaced by a default one; each of its three getters must
            // return a non-null string because every value is lowercased below.
            if (policyListSrchCriteria == null) {
                policyListSrchCriteria = new DRPolicyListSrchCriteria();
            }
            // The default JVM locale is used to lowercase the inputs, and the query applies
            // lower() to the stored names, so matching ignores case on both sides.
            Locale locale = Locale.getDefault();
            // The (+) outer join keeps policies that have no redaction columns, so they still give
            // one row with a count of 0, and grouping gives one row per policy. The inputs go to
            // LIKE, so callers can pass % or _ wildcards. substr(enable,0,1) keeps only the first
            // character of the enable flag, because Oracle reads a start position of 0 as 1.
            statement = conn.prepareStatement(" select p.object_owner,p.object_name,p.policy_name,substr(p.enable,0,1), count(pc.column_name) from  redaction_policies p, redaction_columns pc  where p.object_owner=pc.object_owner(+)  and p.object_name=pc.object_name(+)  and lower(p.object_owner) like ? and lower(p.object_name) like ? and lower(p.policy_name) like ?  group by p.object_owner, p.object_name, p.policy_name, p.enable  order by p.object_owner");
            statement.setString(1, policyListSrchCriteria.getObjectSchema().toLowerCase(locale));
            statement.setString(2, policyListSrchCriteria.getObjectName().toLowerCase(locale));
            statement.setString(3, policyListSrchCriteria.getPolicyName().toLowerCase(locale));
            rs = statement.executeQuery();
            while(rs.next()) {
                DRPolicyModel policy = new DRPolicyModel();
                policy.setObjectSchema(rs.getString(1));
                policy.setObjectName(rs.getString(2));
                policy.setPolicyName(rs.getString(3));
                policy.setStatus(rs.getString(4));
                // The column count is read as a string; a policy with three redacted columns gives
                // "3".
                policy.setColumnsMasked(rs.getString(5));
                policies.add(policy);
            }
        }catch(Exception e){
            // The exception is logged at debug level and rethrown unchanged, so callers get the
            // JDBC failure itself.
            s_log.debug("Exception in getDRPoliciesList :" + e);
            throw e;
        }finally{
            // Runs on both success and failure, so the statement and result set never outlive the
            // call.
            JDBCUtil.close(statement, rs);
        }
        return policies;
    }

    /**
     * For a given DR policy, the method populates all the details of the policy, the existing columns information.
     * @param policy
     * @param conn
     * @return DRPolicyModel
     * @throws Exception
     */
    public static DRPolicyModel initializeDRPolicy(DRPolicyModel policy, EMConnection conn)
            throws Exception
    {
        PreparedStatement statement = null;
        ResultSet rs = null;
        try
        {
            // Each of the three checks below throws the same "Invalid Policy" exception: a null
            // policy, an empty or null owner, object or policy name, or no matching row in
            // redaction_policies.
            if (policy == null) {
                throw new Exception("Invalid Policy");
            }
            String sObjectSchema = policy.getObjectSchema();
            String sObjectName = policy.getObjectName();
            String sPolicyName = policy.getPolicyName();
            if (sObjectSchema == null || sObjectSchema.length() <= 0 ||
                sObjectName == null || sObjectName.length() <= 0 ||
                sPolicyName == null || sPolicyName.length() <= 0) {
                throw new Exception("Invalid Policy");
            }
            // isValidPolicy also returns false when its own query fails, so a database error here
            // shows up as "Invalid Policy", not as the SQL error.
            if (!isValidPolicy(conn, sObjectSchema, sObjectName, sPolicyName)) {
                throw new Exception("Invalid Policy");
            }
            Locale locale = Locale.getDefault();
            // Exact, case-insensitive match on all three key parts, unlike the LIKE search in
            // getDRPoliciesList.
            statement = conn.prepareStatement(" select p.object_owner, p.object_name,  p.policy_name, p.expression from  redaction_policies p  where lower(p.object_owner) = ?  and lower(p.object_name) = ?  and lower(p.policy_name) = ? ");
            statement.setString(1, sObjectSchema.toLowerCase(locale));
            statement.setString(2, sObjectName.toLowerCase(locale));
            statement.setString(3, sPolicyName.toLowerCase(locale));
            rs = statement.executeQuery();
            // If several rows match, the expression of the last row read is the one kept on the
            // policy.
            while(rs.next()) {
                rs.getString(1);
                rs.getString(2);
                rs.getString(3);
                String sPolicyExp_db = rs.getString(4);
                policy.setPolicyExpression(sPolicyExp_db);
            }
            // Loading the columns comes after the expression; it checks the policy again and fills
            // the same policy object, which is also returned.
            initializeDRPolicyColumnsList(conn, policy);
        }catch(Exception e){
            s_log.debug("Exception in getDRPolicy :" + e);
            throw e;
        }finally{
            JDBCUtil.close(statement, rs);
        }
        return policy;
    }

    /**
     * initializes policy's associated columns list
     * @param conn
     * @param policy
     * @throws Exception
     */
    public static void initializeDRPolicyColumnsList(EMConnection conn, DRPolicyModel policy)
            throws Exception
    {
        // Stays null unless at least one column row is read; with no rows, the policy's existing
        // column list is not replaced.
        DRPolicyColumnsListModel policyColsList = null;
        PreparedStatement statement = null;
        ResultSet rs = null;
        List<DRPolicyColumnModel> colsList = new ArrayList<DRPolicyColumnModel>();
        try
        {
            // A null owner, object or policy name makes isValidPolicy fail inside its own try
            // block and return false, so it surfaces here as "Invalid Policy".
            if (!isValidPolicy(conn, policy.getObjectSchema(), policy.getObjectName(), policy.getPolicyName())) {
                throw new Exception("Invalid Policy");
            }
            Locale locale = Locale.getDefault();
            // Joins redaction_columns to dba_tab_cols to get each column's data type. DECODE turns
            // the dictionary function names into the short codes FULL, REGEX, PARTIAL, RANDOM and
            // NONE that getMaskingModel expects, and passes any other value through unchanged.
            // DISTINCT drops duplicate rows, and the filter is by owner and object only.
            statement = conn.prepareStatement(" select distinct redCols.COLUMN_NAME, tabCols.DATA_TYPE,  DECODE(FUNCTION_TYPE,  'FULL REDACTION','FULL',  'REGEXP REDACTION','REGEX',  'PARTIAL REDACTION', 'PARTIAL',  'RANDOM REDACTION', 'RANDOM',  'NO REDACTION', 'NONE',  FUNCTION_TYPE), FUNCTION_PARAMETERS,  REGEXP_PATTERN,REGEXP_REPLACE_STRING,REGEXP_POSITION,REGEXP_OCCURRENCE, REGEXP_MATCH_PARAMETER  FROM REDACTION_COLUMNS redCols, dba_tab_cols tabCols  WHERE redCols.OBJECT_NAME  = tabCols.TABLE_NAME  AND redCols.OBJECT_OWNER  = tabCols.OWNER  AND redCols.COLUMN_NAME  = tabCols.COLUMN_NAME  AND LOWER(redCols.OBJECT_OWNER) = ?  AND LOWER(redCols.OBJECT_NAME) = ?  ORDER BY redCols.COLUMN_NAME");
            statement.setString(1, policy.getObjectSchema().toLowerCase(locale));
            statement.setString(2, policy.getObjectName().toLowerCase(locale));
            rs = statement.executeQuery();
            while(rs.next()) {
                String sColName = rs.getString(1);
                String sColDataType = rs.getString(2);
                String sFunctionType = rs.getString(3);
                String sFunctionParameters = null;
                Map<String, String> sFunctionParamsMap = null;
                // Only PARTIAL reads FUNCTION_PARAMETERS and only REGEX reads the five regexp
                // columns; the other types pass both as null, since their masking models take no
                // values.
                if (sFunctionType != null) {
                    if (sFunctionType.equalsIgnoreCase("PARTIAL")) {
                        sFunctionParameters = rs.getString(4);
                    } else if (sFunctionType.equalsIgnoreCase("REGEX")) {
                        sFunctionParamsMap = new HashMap<String, String>();
                        // getMaskingModel looks up each regex value by the model's attribute name,
                        // so these five keys are what link a row to the model's attributes; a key
                        // that differs from an attribute name leaves that attribute null.
                        sFunctionParamsMap.put("RegexPattern", rs.getString(5));
                        sFunctionParamsMap.put("RegexReplaceStr", rs.getString(6));
                        sFunctionParamsMap.put("RegexPosition", rs.getString(7));
                        sFunctionParamsMap.put("RegexOccurence", rs.getString(8));
                        sFunctionParamsMap.put("RegexMatchParams", rs.getString(9));
                    }
                }
                // The result is null when the function type is null or not one of the five short
                // codes, and the column model is built with that null.
                DRColumnMaskingModel colMaskingModel = getMaskingModel(sColDataType, sFunctionType, sFunctionParameters,
                    sFunctionParamsMap);
                DRPolicyColumnModel polColModel = new DRPolicyColumnModel(policy, sColName, sColDataType, sFunctionType,
                    colMaskingModel);
                // Marks the column as read from the database rather than newly added.
                polColModel.setState("EXISTING");
                colsList.add(polColModel);
            }
            // Closes the first query before the statement and result set variables are reused for
            // the per-column lookups; the finally block closes whatever they hold last.
            JDBCUtil.close(statement, rs);
            if (colsList != null && colsList.size() > 0) {
                // REDACTION_EXPRESSIONS is queried only when the connection reports version 12.2
                // or higher; on older versions the expression name is left unset.
                if (conn.isVersionEqualOrHigher("12.2")) {
                    for (int i = 0; i < colsList.size(); i++) {
                        DRPolicyColumnModel polColModel = colsList.get(i);
                        // Each column is looked up on its own, and a failure sets placeholder text
                        // on that column instead of stopping the load, so the other columns still
                        // get their names.
                        try {
                            // Compares the stored owner, object and column values exactly, with no
                            // lowercasing, unlike the queries above.
                            statement = conn.prepareStatement("SELECT POLICY_EXPRESSION_NAME FROM REDACTION_EXPRESSIONS WHERE OBJECT_OWNER = ? AND OBJECT_NAME = ? AND COLUMN_NAME = ?");
                            statement.setString(1, policy.getObjectSchema());
                            statement.setString(2, policy.getObjectName());
                            statement.setString(3, polColModel.getColName());
                            rs = statement.executeQuery();
                            // If more than one expression row matches, the name read last stays on
                            // the column.
                            while (rs.next()) {
                                String polExprName = rs.getString("POLICY_EXPRESSION_NAME");
                                polColModel.setColPolicyExpressionName(polExprName);
                            }
                        } catch (Exception e) {
                            polColModel.setColPolicyExpressionName("Failed to retrieve expression name");
                        } finally {
                            JDBCUtil.close(statement, rs);
                        }
                    }
                }
                // The wrapper is built only when at least one column exists, and it ties the
                // column list back to its policy.
                policyColsList = new DRPolicyColumnsListModel(policy, colsList);
                policy.setDRPolicyColumns(policyColsList);
            }
        }catch(Exception e){
            // The message is built only when debug logging is on, and the exception is rethrown
            // after logging.
            if (s_log.isDebugEnabled()) {
                s_log.debug("Exception in getDRPolicy :" + e);
            }
            throw e;
        }finally{
            JDBCUtil.close(statement, rs);
        }
    }

    /**
     * Maps a short function-type code, compared case-insensitively, to a masking model and fills
     * its attribute values. It returns null when sFunctionType is null or unknown, for example
     * "CUSTOM". FULL, NONE and RANDOM get default models; PARTIAL and REGEX copy values in only
     * when their counts fit the model.
     */
    public static DRColumnMaskingModel getMaskingModel(String sColDataType, String sFunctionType,
                                                       String sFunctionParameters, Map<String, String> sFunctionParamsMap) {
        DRColumnMaskingModel maskingModel = null;
        if (sFunctionType != null) {
            if (sFunctionType.equalsIgnoreCase("FULL")) {
                maskingModel = new DRFullColumnMaskingModel();
            } else if (sFunctionType.equalsIgnoreCase("NONE")) {
                maskingModel = new DRNoneColumnMaskingModel();
            } else if (sFunctionType.equalsIgnoreCase("RANDOM")) {
                maskingModel = new DRRandomColumnMaskingModel();
            } else if (sFunctionType.equalsIgnoreCase("PARTIAL")) {
                // A missing data type falls back to "VARCHAR" so the partial model can still be
                // built.
                if (sColDataType == null) {
                    sColDataType = "VARCHAR";
                }
                maskingModel = new DRPartialColumnMaskingModel(sColDataType);
                List<DRColumnMaskingModelAttribute> attributes = maskingModel.getAttributes();
                // The parameter string is split on commas and the values are assigned by position,
                // and only when the piece count equals the attribute count. For example "a,b,c"
                // fills a model with three attributes, while a model with four keeps its defaults.
                // Java's split drops trailing empty pieces, so "a,b," gives two pieces.
                if (sFunctionParameters != null && sFunctionParameters.length() > 0) {
                    String[] sFunctionParameterArray = sFunctionParameters.split(",");
                    if (attributes.size() == sFunctionParameterArray.length) {
                        for (int i = 0; i < attributes.size(); i++) {
                            maskingModel.setValue(attributes.get(i).getName(), sFunctionParameterArray[i]);
                        }
                    }
                }
            } else if (sFunctionType.equalsIgnoreCase("REGEX")) {
                maskingModel = new DRRegexpColumnMaskingModel();
                List<DRColumnMaskingModelAttribute> attributes = maskingModel.getAttributes();
                // The map built by initializeDRPolicyColumnsList always has five entries, so
                // values are copied only when the regex model also has five attributes; with a
                // null or empty map the model keeps its defaults.
                if (sFunctionParamsMap != null && sFunctionParamsMap.size() > 0 &&
                    attributes.size() == sFunctionParamsMap.size()) {
                    for (int i = 0; i < attributes.size(); i++) {
                        String attrName = attributes.get(i).getName();
                        maskingModel.setValue(attrName, sFunctionParamsMap.get(attrName));
                    }
                }
            }
        }
        return maskingModel;
    }

    /**
     * validates whether the given policy exists in db or not
     * @param conn
     * @param sObjectSchema
     * @param sObjectName
     * @param sPolicyName
     * @return boolean
     */
    public static boolean isValidPolicy(EMConnection conn, String sObjectSchema,
                                             String sObjectName, String sPolicyName) {
        // Any exception, including a NullPointerException from a null argument, is caught and
        // gives false, so false means either "no such policy" or "the check could not run".
        boolean bReturnValue = false;
        PreparedStatement statement = null;
        ResultSet rs = null;
        try
        {
            Locale locale = Locale.getDefault();
            // Counts the policies whose owner, object and name match exactly, ignoring case.
            statement = conn.prepareStatement(" select count(*) from  redaction_policies p  where lower(p.object_owner) = ?  and lower(p.object_name) = ?  and lower(p.policy_name) = ? ");
            statement.setString(1, sObjectSchema.toLowerCase(locale));
            statement.setString(2, sObjectName.toLowerCase(locale));
            statement.setString(3, sPolicyName.toLowerCase(locale));
            rs = statement.executeQuery();
            while(rs.next()) {
                int i = rs.getInt(1);
                // Any count above zero counts as found, so duplicate rows still return true.
                if (i > 0) {
                    bReturnValue = true;
                }
            }
        }catch(Exception e){
            if (s_log.isDebugEnabled()) {
                s_log.debug("Exception while finding valid policy is ", e);
            }
        }finally{
            JDBCUtil.close(statement, rs);
        }
        return bReturnValue;
    }

    /**
     * get the list of available columns based on object owner, name
     * @param conn
     * @param sObjectSchema
     * @param sObjectName
     * @return List<String>
     * @throws Exception
     */
    public static List<String> getAvailableColumns(EMConnection conn, String sObjectSchema, String sObjectName)
    throws  Exception
    {
      // Stays null when the table has no columns or does not exist, so callers get null rather
      // than an empty list.
      List<String> availCols = null;
      PreparedStatement statement = null;
      ResultSet rs = null;
      try
      {
          Locale locale = Locale.getDefault();
          // Reads the column names from dba_tab_columns, comparing owner and table name
          // case-insensitively, in column-name order.
          statement = conn.prepareStatement("select COLUMN_NAME FROM dba_tab_columns  where lower(owner)=? and lower(table_name)=?  order by COLUMN_NAME");
          statement.setString(1, sObjectSchema.toLowerCase(locale));
          statement.setString(2, sObjectName.toLowerCase(locale));
          rs = statement.executeQuery();
          while(rs.next()) {
              if (availCols == null) {
                  availCols = new ArrayList<String>();
              }
              availCols.add(rs.getString(1));
          }
      }catch(Exception e){
          if (s_log.isDebugEnabled()) {
              s_log.debug("Exception while getAvailableColumns is ", e);
          }
          // The exception is logged at debug level and rethrown, so callers see the failure rather
          // than a null list.
          throw e;
      }finally{
          JDBCUtil.close(statement, rs);
      }
      return availCols;
    }


    /**
     * Calls the GET_COL_DATA_SENSITIVE_TYPES procedure in the monitoring user's schema to find
     * which sensitive types a column's data matches, and returns their names. It never throws: on
     * any error the list comes back empty, and when the procedure returns null the list holds only
     * the localized UNDEFINED text.
     */
    public static List<String> getColumnSensitiveType(EMConnection conn, String schema, String table_name,String column_name,String targetName,String targetType)
    {
        CallableStatement cs = null;
        ResultSet rs = null;
        List<String> sensitiveTypes = new ArrayList<String>(5);
        String sensitiveTypesString;
        String monitoringUser = "";
        try{
            // The repository definitions, one "name=pattern" per line, are passed as the first
            // argument; the procedure splits them at newlines, then at '=', then at ';' for
            // several patterns.
            String sensitiveTypesDefn = getAllSensitiveTypeDefnSeparatedByDelimiter();
            monitoringUser = TargetUtils.getMonitoringUserName(targetName,targetType);
            // The procedure name is qualified with the uppercased monitoring user name, which is
            // written into the call text because a schema name cannot be a bind parameter.
            cs = conn.prepareCall("{call "+monitoringUser.toUpperCase()+".GET_COL_DATA_SENSITIVE_TYPES(?,?,?,?,?)}");
            cs.setString(1,sensitiveTypesDefn);
            // Each identifier goes through SimpleSQLName before it is bound; an exception from it
            // or from the call ends in the catch below and leaves the list empty.
            cs.setString(2,SQLCheckUtil.SimpleSQLName(schema));
            cs.setString(3,SQLCheckUtil.SimpleSQLName(table_name));
            cs.setString(4,SQLCheckUtil.SimpleSQLName(column_name));
            cs.registerOutParameter(5,Types.VARCHAR);
            cs.execute();
            sensitiveTypesString= cs.getString(5);
            if(sensitiveTypesString!=null)
            {
                // The output is a comma-separated list of matching type names; for example "A,B"
                // gives two entries.
                String[] sensitiveTypeArr = sensitiveTypesString.split(",");
                if(sensitiveTypeArr!=null)
                {
                    for (String type : sensitiveTypeArr) {
                        sensitiveTypes.add(type);
                    }
                }
            }
            else
            {
                // The procedure returns null when no type's patterns matched any row, which is
                // shown as a single UNDEFINED entry.
                sensitiveTypes.add(getLocalizedString("UNDEFINED"));
            }
        }catch(Exception e){
            if (s_log.isDebugEnabled()) {
                s_log.debug("Exception while getAvailableColumns is ", e);
            }
        }finally{
            JDBCUtil.close(cs, rs);
        }
        return sensitiveTypes;
    }
    /**
     * Returns information about all the sensitive types defined.
     */
    public static Map<Integer, String> getSensitiveTypesDefined() throws SQLException {
        // Maps TYPE_ID to NAME for every sensitive type in the repository; a SQLException is
        // logged and rethrown to the caller.
        Map<Integer, String> sensitiveTypeMap = new HashMap<Integer, String>();
        PreparedStatement pStatement = null;
        ResultSet rs = null;
        try {
            OracleConnection repConn = getRepositoryConnection();
            pStatement = repConn.prepareStatement("SELECT TYPE_ID,NAME FROM DB_DDRM_SENSITIVE_TYPES");
            rs = pStatement.executeQuery();
            while(rs.next()){
                sensitiveTypeMap.put(rs.getInt(1), rs.getString(2));
            }
        } catch (SQLException e) {
            s_log.error("Unable to get the repository connection ", e);
            throw(e);
        } finally {
            JDBCUtil.close(pStatement, rs);
        }
        return sensitiveTypeMap;
    }
    /**
     * Returns information about all the sensitive types defined along with the its data patterns
     * @return String List of sensitive types along with their data patterens, one "name=pattern" entry per line.
     */
    public static String getAllSensitiveTypeDefnSeparatedByDelimiter() {
        // Returned as an empty string when the repository query fails.
        String sensitiveTypesDefn="";
        Statement statement = null;
        ResultSet rs = null;
        try {
            OracleConnection repConn = getRepositoryConnection();
            StringBuilder sensitiveTypes = new StringBuilder();
            String colPatternSeparator = "\n";
            statement = repConn.createStatement();
            rs = statement.executeQuery("SELECT NAME,DATA_REGEX FROM DB_DDRM_SENSITIVE_TYPES");
            while(rs.next()){
                String name = rs.getString("NAME");
                // The type whose name equals the localized UNDEFINED text, ignoring case, is left
                // out, so that placeholder is never sent to the procedure as a pattern.
                if(getLocalizedString("UNDEFINED").equalsIgnoreCase(name)){
                    continue;
                }
                String colDataPattern= rs.getString("DATA_REGEX");
                // Types A with pattern x and B with pattern y give "A=x\nB=y\n". The trailing
                // newline adds no empty line, because the procedure's tokenizer adds a last token
                // only when characters remain after the final delimiter.
                sensitiveTypes.append(name+"="+colDataPattern);
                sensitiveTypes.append(colPatternSeparator);
            }
            sensitiveTypesDefn = sensitiveTypes.toString();
        } catch (SQLException e) {
            s_log.error("Unable to get the repository connection ", e);
        } finally {
            JDBCUtil.close(statement, rs);
        }
        return sensitiveTypesDefn;
    }
    /**
     * Returns the list of redaction templates available
     */
    public static Map<String, FormatDefinition> getRedactionFormatMap()
    {
        // Keyed by format name; if two rows share a name, the one read later replaces the earlier
        // entry.
        Map<String, FormatDefinition> drTemplates =  new HashMap<String, FormatDefinition>();
        Statement statement = null;
        PreparedStatement pStatement = null;        
        ResultSet rs = null;

        try {
            OracleConnection repConn = getRepositoryConnection();
            statement = repConn.createStatement();
            rs = statement.executeQuery("SELECT * FROM  SYSMAN.mgmt_dr_formats");
            while(rs.next()) {
                FormatDefinition template =  new FormatDefinition();
                template.setName(rs.getString("FORMAT_NAME"));
                template.setDescription(rs.getString("FORMAT_DESCRIPTION"));
                template.setSensitiveTypeId(rs.getInt("SENSITIVE_TYPE_ID"));
                template.setFunctionType(rs.getString("FUNCTION_TYPE"));
                // FUNCTION_TYPE is stored as a DBMS_REDACT.* name and is changed to the short code
                // that getMaskingModel uses. REGEX also reads the pattern, replacement, position
                // and occurrence, and PARTIAL reads its parameter string. Any other value, null
                // included, becomes NONE.
                if("DBMS_REDACT.REGEX".equalsIgnoreCase(template.getFunctionType())){
                    template.setFunctionType("REGEX");
                    template.setRegexPattern(rs.getString("REGEXP_PATTERN"));
                    template.setRegexReplaceStr(rs.getString("REGEXP_REPLACE_STRING"));
                    // getInt returns 0 for a SQL NULL, so an unset position or occurrence reads as
                    // 0.
                    template.setRegexPosition(rs.getInt("REGEXP_POSITION"));
                    template.setRegexOccurrence(rs.getInt("REGEXP_OCCURRENCE"));
                }else if("DBMS_REDACT.PARTIAL".equalsIgnoreCase(template.getFunctionType())){
                    template.setFunctionType("PARTIAL");
                    template.setFunctionParameters(rs.getString("FUNCTION_PARAMETERS"));
                }else if("DBMS_REDACT.FULL".equalsIgnoreCase(template.getFunctionType())){
                    template.setFunctionType("FULL");
                }else if("DBMS_REDACT.RANDOM".equalsIgnoreCase(template.getFunctionType())){
                    template.setFunctionType("RANDOM");
                }else {
                    template.setFunctionType("NONE");
                }
                // Only "Y", in any case, marks a format as system-defined; null or any other value
                // gives false.
                template.setSystemDefined("Y".equalsIgnoreCase(rs.getString("SYSTEM_DEFINED")));
                drTemplates.put(template.getName(), template);
            }
            // The first statement is closed before the second query, and both variables are
            // cleared so the finally block acts only on the second query's objects.
            JDBCUtil.close(statement, rs);
            statement = null;
            rs = null;

            // A second pass fills in sensitive type names by id; a format whose id has no matching
            // type gets a null sensitive type.
            Map<Integer, String> sensitiveTypeMap = new HashMap<Integer, String>();
            pStatement = repConn.prepareStatement("SELECT TYPE_ID,NAME FROM DB_DDRM_SENSITIVE_TYPES");
            rs = pStatement.executeQuery();
            while(rs.next()){
                sensitiveTypeMap.put(rs.getInt(1), rs.getString(2));
            }
            for(FormatDefinition temp:drTemplates.values()){
                temp.setSensitiveType(sensitiveTypeMap.get(temp.getSensitiveTypeId()));
            }

        } catch (SQLException e) {
              // On a SQLException the map is still returned, holding any formats read before the
              // failure, possibly without their sensitive type names.
              s_log.error("Unable to get the repository connection ", e);
        } finally {
            JDBCUtil.close(statement, rs);
            JDBCUtil.close(pStatement, rs);
        }
        return drTemplates;
    }    

    /**
     * Returns DRFormat associated with the FORMAT_NAME provided in the input.
     */
    public static FormatDefinition getDRFormat(FormatDefinition template){        
        // Fills the given template in place from the first row with its FORMAT_NAME, using the
        // same function-type mapping as getRedactionFormatMap. If no row matches, the template's
        // fields stay as they were.
        PreparedStatement pStatement = null;
        ResultSet rs = null;
        try {
            OracleConnection repConn = getRepositoryConnection();
            pStatement = repConn.prepareStatement("SELECT * FROM SYSMAN.mgmt_dr_formats WHERE FORMAT_NAME=? ");
            pStatement.setString(1, template.getName());
            rs = pStatement.executeQuery();
            if(rs.next()) {            
                template.setName(rs.getString("FORMAT_NAME"));
                template.setDescription(rs.getString("FORMAT_DESCRIPTION"));
                template.setSensitiveTypeId(rs.getInt("SENSITIVE_TYPE_ID"));
                template.setFunctionType(rs.getString("FUNCTION_TYPE"));
                if("DBMS_REDACT.REGEX".equalsIgnoreCase(template.getFunctionType())){
                    template.setFunctionType("REGEX");
                    template.setRegexPattern(rs.getString("REGEXP_PATTERN"));
                    template.setRegexReplaceStr(rs.getString("REGEXP_REPLACE_STRING"));
                    template.setRegexPosition(rs.getInt("REGEXP_POSITION"));
                    template.setRegexOccurrence(rs.getInt("REGEXP_OCCURRENCE"));
                }else if("DBMS_REDACT.PARTIAL".equalsIgnoreCase(template.getFunctionType())){
                    template.setFunctionType("PARTIAL");
                    template.setFunctionParameters(rs.getString("FUNCTION_PARAMETERS"));
                }else if("DBMS_REDACT.FULL".equalsIgnoreCase(template.getFunctionType())){
                    template.setFunctionType("FULL");
                }else if("DBMS_REDACT.RANDOM".equalsIgnoreCase(template.getFunctionType())){
                    template.setFunctionType("RANDOM");
                }else {
                    template.setFunctionType("NONE");
                }
                template.setSystemDefined("Y".equalsIgnoreCase(rs.getString("SYSTEM_DEFINED")));
            }
            JDBCUtil.close(pStatement, rs);
            pStatement = null;
            rs = null;
            // The sensitive type name is looked up even when no format row matched, using whatever
            // id the template already had.
            pStatement = repConn.prepareStatement("SELECT NAME FROM DB_DDRM_SENSITIVE_TYPES WHERE TYPE_ID =?");
            pStatement.setInt(1, template.getSensitiveTypeId());
            rs = pStatement.executeQuery();
            if(rs.next()) {
                template.setSensitiveType(rs.getString(1));
            }
        } catch (SQLException e) {
              // Errors are logged and the template is returned as it stands, possibly only partly
              // filled.
              s_log.error("Unable to get the repository connection ", e);
        } finally {
            JDBCUtil.close(pStatement, rs);
        }
        return template;
    }

    /**
     * Checks whether the GET_COL_DATA_SENSITIVE_TYPES PL/SQL procedure exists at targetDB or not
     */
    public static boolean isGetColDataSensitiveTypesProcExists(EMConnection conn,String targetName,String targetType){
        // True only when DBA_PROCEDURES lists a standalone procedure of that name owned by the
        // monitoring user; a SQLException gives false.
        PreparedStatement statement = null;
        ResultSet rs = null;
        boolean isProcExsists = false;
        String monitoringUser = "";
        try {
            monitoringUser = TargetUtils.getMonitoringUserName(targetName,targetType);
            statement = conn.prepareStatement("SELECT * FROM DBA_PROCEDURES WHERE ( OWNER   = ? AND OBJECT_TYPE = 'PROCEDURE' AND OBJECT_NAME = 'GET_COL_DATA_SENSITIVE_TYPES')");
            statement.setString(1,monitoringUser);
            rs = statement.executeQuery();
            if(rs.next()){
                isProcExsists  = true;
            }
        } catch (SQLException e) {
            s_log.error("Procedure GET_COL_DATA_SENSITIVE_TYPES does not exists under "+monitoringUser+" schema ", e);
            isProcExsists =false;
        } finally {
            JDBCUtil.close(statement, rs);
        }
        return isProcExsists;
    }
    /**
     * Checks whether logged in user has privilege to create procedure
     */
    public static boolean isUserPrivToCreateProcedure(EMConnection conn){
        // Reads session_privs, which lists the privileges in effect for the current session, so
        // privileges held through enabled roles count too; either of the two procedure privileges
        // is enough.
        Statement statement = null;
        ResultSet rs = null;
        boolean isUserPrivToCreateProc = false;
        try {
            statement = conn.createStatement();
            rs = statement.executeQuery("select count(*) as priv_check from session_privs where privilege IN ('CREATE ANY PROCEDURE','CREATE PROCEDURE')");
            if(rs.next()){
                int value = rs.getInt("priv_check");
                if(value>0){
                    isUserPrivToCreateProc  = true;
                }
            }
        } catch (SQLException e) {
        	 s_log.error("user does not have privilege to create any procedure  ", e);
             isUserPrivToCreateProc  = false;
        } finally {
            JDBCUtil.close(statement, rs);
        }
        return isUserPrivToCreateProc;
    }

    /**
     * Checks whether logged in user has privilege to execute procedure
     */
    public static boolean isUserPrivToExecuteProcedure(EMConnection conn,String targetName,String targetType){
        PreparedStatement statement = null;
        ResultSet rs = null;
        // Checks the broad system privilege first and looks for an object grant only when it is
        // missing.
        boolean isUserPrivToExecuteProc = false;
        String monitoringUser = "";
        try {
            monitoringUser = TargetUtils.getMonitoringUserName(targetName,targetType);
            statement = conn.prepareStatement("select count(*) as priv_check from session_privs where privilege IN ('EXECUTE ANY PROCEDURE')");
            rs = statement.executeQuery();
            if(rs.next()){
                int value = rs.getInt("priv_check");
                if(value>0){
                    isUserPrivToExecuteProc  = true;
                }
            }
            // The first query is closed before the statement variable is reused; the finally block
            // then closes only the second.
            JDBCUtil.close(statement,rs);
            if(!isUserPrivToExecuteProc){
                // Counts EXECUTE grants on the monitoring user's procedure made to the session
                // user, to PUBLIC or to any role enabled in the session.
                statement = conn.prepareStatement("SELECT count(*) as priv_check FROM DBA_TAB_PRIVS WHERE OWNER = ? AND TABLE_NAME LIKE 'GET_COL_DATA_SENSITIVE_TYPES' AND PRIVILEGE = 'EXECUTE' AND (GRANTEE = USER OR GRANTEE = 'PUBLIC' OR GRANTEE IN (SELECT ROLE FROM SESSION_ROLES))");
                statement.setString(1,monitoringUser);
                rs = statement.executeQuery();
                if(rs.next()){
                    int value = rs.getInt("priv_check");
                    if(value>0){
                        isUserPrivToExecuteProc  = true;
                    }
                }
            }
        }catch (SQLException e) {
                // Any SQLException in either query makes the result false.
                s_log.error("user does not have privilege to execute any procedure  or execute on "+monitoringUser+".GET_COL_DATA_SENSITIVE_TYPES ", e);
                isUserPrivToExecuteProc  =  false;
        } finally {
            JDBCUtil.close(statement, rs);
        }
        return isUserPrivToExecuteProc;
    }
    /**
     * Retrieves current_schema that is used during user session to create internal
     * objects.
     */
    private static String retrieveCurrentSchema(EMConnection connection) {
    	// Empty when the query fails or returns no row; the create and grant methods then skip
    	// switching back.
    	String currentSchema = "";
        PreparedStatement prepStatement = null;
        ResultSet resulset = null;
        try {
            prepStatement = connection.prepareStatement("SELECT sys_context('userenv', 'current_schema') AS RUNNING_SCHEMA FROM DUAL");
            resulset = prepStatement.executeQuery();
            // isBeforeFirst is true only when the result set has rows, so the column is read only
            // after a row is confirmed.
            if (resulset.isBeforeFirst() && resulset.next()) {
                currentSchema = resulset.getString("running_schema");
            }
        } catch (SQLException e) {
            s_log.error("Encoutered exception while trying to retrieve current_schema.", e);
        } finally {
            JDBCUtil.close(prepStatement, resulset);
        }
        return currentSchema;
    }

    /**
     * Helper method to switch current connection to another schema.
     */
    private static EMConnection switchToSchema(String schemaName, EMConnection connection)
        throws SQLException {
        // The same connection object is returned; the schema change lives in the session, so it
        // affects every later unqualified name on this connection until it is switched again.
        PreparedStatement prepStatement = null;
        EMConnection updatedConn = connection;
        try {
            // The schema name is written into the statement text because ALTER SESSION cannot take
            // a bind parameter.
            prepStatement = updatedConn.prepareStatement("ALTER SESSION SET CURRENT_SCHEMA = " + schemaName);
            prepStatement.execute();
        } catch (SQLException e) {
            s_log.error("Encoutered exception while switching to " + schemaName + " schema ", e);
            throw e;
        } finally {
            JDBCUtil.close(prepStatement);
        }
        return updatedConn;
    }

    /**
     * Creates GET_COL_DATA_SENSITIVE_TYPES Procedure in targetDB
     */
    public static boolean createDBProcedure(EMConnection conn,String targetName,String targetType)
        throws SQLException {
        Statement statement = null;
        ResultSet rs = null;
        boolean isProcCreatedSuccessfully = false;
        String monitoringUser = "";

        //used when the monitoring user differs from the connection's current schema
    	String presentSchema = "";
    	// True when the connection already runs in the monitoring user's schema; then no switch is
    	// made and none is undone.
    	boolean userOnSyncWithSchema = false;

        try {
            try {
                monitoringUser = TargetUtils.getMonitoringUserName(targetName,targetType);
                //create the procedure under the monitoring user's schema, then switch back to the current schema
            	presentSchema = retrieveCurrentSchema(conn);
            	userOnSyncWithSchema = monitoringUser.equalsIgnoreCase(presentSchema);
            	if (!userOnSyncWithSchema) {
            		// CREATE OR REPLACE with an unqualified name creates the object in the
            		// session's current schema, so the switch puts the procedure under the
            		// monitoring user.
            		conn = switchToSchema(monitoringUser, conn);
                }

                statement = conn.createStatement();
                // The procedure reads the "name=pattern;pattern" lines, where quoted text keeps
                // delimiters intact. For each type it counts up to five rows whose column matches
                // any pattern with regexp_like, ignoring case, or regexp_like_9i on version 9.2
                // and below. It returns the matching names joined by commas, or null when none
                // match. A type whose query raises an error is treated as not matching.
                statement.execute("CREATE OR REPLACE PROCEDURE GET_COL_DATA_SENSITIVE_TYPES(     sensitive_types IN VARCHAR2,     schema_name     IN VARCHAR2,     object_name     IN VARCHAR2 ,     col_name        IN VARCHAR2,     sensitive_type OUT VARCHAR2 ) AS BEGIN   DECLARE     dbver_92            CONSTANT VARCHAR2(10) := '09.2.0.0.0';     OTYPE_COLUMN        CONSTANT INTEGER      := 1;     TYPE_SENSITIVE_TYPE CONSTANT INTEGER      := 2;     l_sensitive_types   VARCHAR2(32767);   type tokens_t IS   TABLE OF VARCHAR2(32767); type sensitive_type_rt IS   record   (     name VARCHAR2(128),     patterns tokens_t ); type sensitive_types_t IS   TABLE OF sensitive_type_rt;   l_sens_types sensitive_types_t := sensitive_types_t();   l_lines tokens_t;   l_kv_pair tokens_t;   l_patterns tokens_t;   l_types VARCHAR2(128);   l_qry   VARCHAR2(32767); FUNCTION tokenize(     str   IN VARCHAR2,     delim IN VARCHAR2)   RETURN tokens_t IS   l_offset INTEGER := 1;   l_index  INTEGER := 1;   l_len    INTEGER;   l_ch     VARCHAR2(1);   l_val    VARCHAR2(4000);   l_dquote BOOLEAN;   l_tokens tokens_t := tokens_t(); BEGIN   l_len           := LENGTH(str);   WHILE (l_offset <= l_len)   LOOP     l_ch              := SUBSTR(str, l_offset, 1);     IF l_ch            = '\"' THEN       l_dquote        := TRUE;       l_offset        := l_offset + 1;       WHILE (l_offset <= l_len)       LOOP         l_ch   := SUBSTR(str, l_offset, 1);         IF l_ch = '\"' THEN           EXIT;         END IF;         l_offset := l_offset + 1;       END LOOP;     ELSE       IF l_ch  = delim THEN         l_val := SUBSTR(str, l_index, l_offset-l_index);         IF l_dquote THEN           l_val    := SUBSTR(l_val, 2, LENGTH(l_val)-2);           l_dquote := FALSE;         END IF;         l_tokens.extend();         l_tokens(l_tokens.last) := l_val;         l_index                 := l_offset + 1;       END IF;     END IF;     l_offset := l_offset + 1;   END LOOP;   IF l_index <= l_len THEN     l_val    := SUBSTR(str, l_index, l_offset-l_index);     l_tokens.extend();     l_tokens(l_tokens.last) := l_val;   END IF;   RETURN l_tokens; END tokenize; FUNCTION get_sensitive_types(     sens_types IN sensitive_types_t,     schema_in VARCHAR2,     object_in VARCHAR2,     column_in VARCHAR2 )   RETURN VARCHAR2 IS   l_types_found VARCHAR2(4000);   l_patterns tokens_t;   l_qry    VARCHAR2(4000);   l_column NUMBER;   l_found  BOOLEAN := TRUE;   l_dbver  VARCHAR2(10); BEGIN   SELECT lpad(version, 10, '0') INTO l_dbver FROM v$instance;   FOR i IN 1..sens_types.count   LOOP     l_found    := TRUE;     l_qry      := 'select count(' || column_in || ') from '||schema_in||'.'||object_in||' where (';     l_patterns := sens_types(i).patterns;     FOR j IN 1..l_patterns.count     LOOP       IF j     > 1 THEN         l_qry := l_qry || ' or ';       END IF;       IF l_dbver > dbver_92 THEN         l_qry   := l_qry || 'regexp_like(' || column_in || ', ''' || l_patterns(j) || ''', ''i'') ';       ELSE         l_qry := l_qry || 'regexp_like_9i(' || column_in || ', ''' || l_patterns(j) || ''', ''i'') ';       END IF;     END LOOP;     l_qry := l_qry || ')';     l_qry := l_qry || ' and rownum < 6';     BEGIN       EXECUTE immediate l_qry INTO l_column;       IF l_column = 0 THEN         l_found  := FALSE;       END IF;     EXCEPTION     WHEN OTHERS THEN       l_found := FALSE;     END;     IF l_found          = TRUE THEN       IF l_types_found IS NOT NULL THEN         l_types_found  := l_types_found ||','|| sens_types(i).name;       ELSE         l_types_found := sens_types(i).name;       END IF;     END IF;   END LOOP;   RETURN l_types_found; END get_sensitive_types; BEGIN   l_sensitive_types := trim(sensitive_types);   l_lines           := tokenize(l_sensitive_types, chr(10));   FOR i IN 1..l_lines.count   LOOP     l_kv_pair  := tokenize(l_lines(i), '=');     l_patterns := tokenize(l_kv_pair(2), ';');     l_sens_types.extend(1);     l_sens_types(l_sens_types.last).name     := l_kv_pair(1);     l_sens_types(l_sens_types.last).patterns := l_patterns;   END LOOP;   sensitive_type := get_sensitive_types(l_sens_types,schema_name,object_name,col_name); END; END;");
                
            } catch (SQLException e) {
                s_log.error("Encoutered exception while creating procedure GET_COL_DATA_SENSITIVE_TYPES Procedure under "+monitoringUser+" schema ", e);
                isProcCreatedSuccessfully =false;
                // The failure is logged and rethrown; the finally block still closes the statement
                // and restores the schema.
                throw e;
            }
            // Reached only when the CREATE statement ran without an exception.
            isProcCreatedSuccessfully =true;
        } finally {
            JDBCUtil.close(statement, rs);
            // The schema is switched back only if it was changed and the original name is known,
            // whether or not creation succeeded.
            if (!userOnSyncWithSchema && presentSchema.length() > 0) {
                conn = switchToSchema(presentSchema, conn);
            }
        }
        return isProcCreatedSuccessfully;
    }

    /**
     * Grants Execute Permission On GET_COL_DATA_SENSITIVE_TYPES Proc to logged in user
     */
    public static boolean grantExecuteOnGET_COL_DATA_SENSITIVE_TYPESProc(EMConnection conn, String username,String targetName,String targetType)
        throws SQLException, CheckFailedException {
        Statement statement = null;
        ResultSet rs = null;
        boolean isGrantSuccessful = false;
        String monitoringUser = "";

        //used when the monitoring user differs from the connection's current schema
    	String presentSchema = "";
    	// True when the connection already runs in the monitoring user's schema, so no schema
    	// switch is needed before the grant.
    	boolean userOnSyncWithSchema = false;

        try {
            try {
            	monitoringUser = TargetUtils.getMonitoringUserName(targetName,targetType);
            	//grant from the monitoring user's schema, then switch back to the current schema
            	presentSchema = retrieveCurrentSchema(conn);
            	userOnSyncWithSchema = monitoringUser.equalsIgnoreCase(presentSchema);
            	if (!userOnSyncWithSchema) {
            		// After the switch, the unqualified procedure name in the GRANT refers to the
            		// monitoring user's procedure.
            		conn = switchToSchema(monitoringUser, conn);
                }

                statement = conn.createStatement();
                // The grantee name is checked by SimpleSQLName before it is joined into the GRANT
                // text, since the grantee cannot be a bind parameter.
                String userName = SQLCheckUtil.SimpleSQLName(username);
                String sql = "grant execute on GET_COL_DATA_SENSITIVE_TYPES to " + userName;
                statement.execute(sql);
            } catch (SQLException e) {
                s_log.error("Encoutered exception while granting execuete on "+monitoringUser+".GET_COL_DATA_SENSITIVE_TYPES Procedure to logged in user: " + username, e);
                isGrantSuccessful=false;
                throw e;
            } catch (CheckFailedException e) {
                s_log.error("Encoutered SQL INJECTION exception while granting execuete on "+monitoringUser+".GET_COL_DATA_SENSITIVE_TYPES Procedure to logged in user: " + username, e);
                isGrantSuccessful= false;
                throw e;
            }
            // Reached only when the GRANT ran without an exception; both SQL and check failures
            // are rethrown after logging.
            isGrantSuccessful= true;
        } finally {
            JDBCUtil.close(statement, rs);
            // Restores the session's original schema whether or not the grant succeeded, as long
            // as a switch was made and the original name is known.
            if (!userOnSyncWithSchema && presentSchema.length() > 0) {
                conn = switchToSchema(presentSchema, conn);
            }
        }
        return isGrantSuccessful;
    }
    /**
     * Returns loggedInUserName
     */
    public static String getLoggedInUserName(EMConnection conn) {
        // A single space is returned when the user name cannot be read.
        String userName = " ";
        try {
            userName = conn.getUserName();
        } catch (SQLException e) {
            s_log.error("Error while getting logged in user.");
        }
        return userName;
    }

    /**
     * Returns the repository OracleConnection
     */
    public static OracleConnection getRepositoryConnection() {
        // Stays null when the security context cannot supply a connection, since every Throwable
        // is caught and logged.
        OracleConnection repConn =null;
        try {
            EMSecurityContext.getSecurityContext();
            repConn = (OracleConnection)EMSecurityContext.getConnection();
        } catch (Throwable  e) {
              s_log.error("Unable to get the repository connection ", e);
        }
        return repConn;
    }

    public static ResourceBundle getResourceBundle(){
    	// The bundle follows the client's locale, not the JVM default, so UNDEFINED and other
    	// messages match the user's language.
    	Locale locale = NLSUtil.getClientLocale();
    	ResourceBundle resourceBundle = ResourceBundle.getBundle(DATA_SEC_RESOURCE_BUNDLE, locale);
    	return resourceBundle;
    }

    public static String getLocalizedString(String key){
    	ResourceBundle rs = getResourceBundle();
    	if(rs!=null){
    		// ResourceBundle.getString throws MissingResourceException for a key that is not in
    		// the bundle.
    		return rs.getString(key);
    	}
    	return null;
    }

    /**
     * Returns true if Oracle Database Vault Option is enabled at targetDB
     */
    public static boolean isDVEnabled(EMConnection conn,boolean isDBVersion12102OrHigher){
        boolean isEnabled = false;
        boolean dvConfigureStatus=false;
        if(isDBVersion12102OrHigher){
        	Statement stmt = null;
        	ResultSet rs = null;

        	try {
        		stmt = conn.createStatement();
        		rs = stmt.executeQuery("SELECT NAME,STATUS FROM dba_dv_status");
        		while(rs.next()){
    				if(COL_NAME_DV_CONFIGURE_STATUS.equalsIgnoreCase(rs.getString("NAME"))){
    					// Any STATUS other than "false", null included, counts as true; a false
    					// configure status ends the scan at once.
    					dvConfigureStatus=!("false".equalsIgnoreCase(rs.getString("STATUS")));
    					if(!dvConfigureStatus){
    						break;
    					}
    				}

    				if(COL_NAME_DV_ENABLE_STATUS.equalsIgnoreCase(rs.getString("NAME"))){
    					isEnabled = !("false".equalsIgnoreCase(rs.getString("STATUS")));
    				}
        		}
        	}catch (SQLException e) {
        		s_log.error("Exception",e);
        		// A failed status query reports Database Vault as disabled.
        		isEnabled = false;
        	}finally{
        		JDBCUtil.close(stmt, rs);
        	}
        	s_log.debug("dv Configure Status for target >=12.1.0.2 version is: "+dvConfigureStatus);
        	s_log.debug("dv Enable Status for target >=12.1.0.2 version is: "+isEnabled);
        }else{
        	try{
        		int statusValue = -2;
        		if(isCDBEnabled(conn)){
        			// The container form restricts the v$option and cdb_users counts to the
        			// session's own container through sys_context CON_ID joined with v$services,
        			// so a pluggable database reports its own status.
        			statusValue = executeCountSQL(conn," with pdbview AS (SELECT DISTINCT con_id, pdb FROM v$services) SELECT CASE       WHEN ((select count(*) from v$option o, pdbview pdb where o.parameter='Oracle Database Vault'  and o.value ='TRUE' and o.con_id = pdb.con_id and o.con_id = sys_context('USERENV', 'CON_ID')) = 1) THEN                CASE                        WHEN ((select count(*) from cdb_users u,pdbview pdb where u.username='DVSYS'  and u.con_id = pdb.con_id and u.con_id = sys_context('USERENV', 'CON_ID') ) = 1) THEN 1                        ELSE 0                END         WHEN ((select count(*) from v$option o, pdbview pdb  where o.parameter='Oracle Database Vault'  and o.value ='TRUE' and o.con_id = pdb.con_id and o.con_id = sys_context('USERENV', 'CON_ID')) = 1) THEN -1     ELSE -2 END dv_status from dual");
        		}else{
        			// Gives 1 when the option is TRUE and a DVSYS user exists, 0 when the option
        			// is TRUE but DVSYS is missing, and -2 when the option is not TRUE; each count
        			// must equal exactly 1.
        			statusValue = executeCountSQL(conn,"SELECT CASE        WHEN ((select count(*) from v$option where parameter='Oracle Database Vault'  and value ='TRUE') = 1) THEN                CASE                        WHEN ((select count(*) from dba_users where username='DVSYS') = 1) THEN 1                        ELSE 0                END         WHEN ((select count(*) from v$option where parameter='Oracle Database Vault'  and value ='TRUE') = 1) THEN -1     ELSE -2 END dv_status from dual ");
        		}
        		s_log.debug("Status value of DV for target <=12.1 version is:"+statusValue);
        		// Only status 1 maps to enabled; every other value, including an unexpected one,
        		// maps to disabled.
        		switch(statusValue){
	        		case -2 : //Database Vault option is not enabled
	        			isEnabled = false;
	    				break;
	        		case -1 : //Database is on config list but not enabled
	        			isEnabled = false;
	        			break;
	        		case 0 : //DVSYS schema not discovered
	        			isEnabled = false;
	        			break;
	        		case 1 : //Enabled and DVSYS correctly discovered.
	        			isEnabled = true;
	        			break;
	        		default :
	        			isEnabled = false;
	        		 	break;
        		}
        	}catch (Exception e) {
            	s_log.error("Exception",e);
            	isEnabled = false;
        	}
        }
        return isEnabled;
    }

    private static boolean isCDBEnabled(
                                        EMConnection conn) throws SQLException
    {
        // Stays false for a null connection or a version below 12.0, where v$database is not
        // queried.
        boolean isCDBEnabled = false;
        PreparedStatement stmt = null;
        ResultSet result = null;
        String getCDBEnabled = "select CDB from v$database";
        try
        {
            if (conn != null && conn.isVersionEqualOrHigher("12.0"))
            {
                stmt = conn.prepareStatement(getCDBEnabled);
                result = stmt.executeQuery();
                if (result != null && result.next())
                {
                    // Only a CDB value of "YES", in any case, marks the database as a container
                    // database.
                    isCDBEnabled = result.getString(1).equalsIgnoreCase("YES");
                }
            }
        }
        finally
        {
            JDBCUtil.close(stmt, result);
        }
        return isCDBEnabled;
    }

    private static int executeCountSQL(Connection conn, String sql)
    		throws SQLException{
    	Statement stmt = null;
        ResultSet rs = null;
        // Starts at -2, the "not enabled" code in isDVEnabled, so a query that returns no row
        // reads as Database Vault not enabled.
        int output = -2;
        try
        {
            stmt = conn.createStatement();
            rs = stmt.executeQuery(sql);
            if (rs.next())
            {
            	// Only the first column of the first row is read; any further rows are ignored.
            	output = rs.getInt(1);
            }
        }catch(SQLException e){
        	// The SQLException is rethrown as is, after the finally block closes the statement and
        	// result set.
        	throw e;
        }
        finally
        {
            JDBCUtil.close(stmt, rs);
        }
        return output;
    }
}
