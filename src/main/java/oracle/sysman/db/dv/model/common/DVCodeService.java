/*
 * Reads Database Vault code lookup rows for one code group, optionally narrowed to a single code,
 * into DVCodeModel lists. The SQL is assembled from the constant fragments: the base select, a
 * WHERE with the code-group bind, and an optional code condition spliced in before ORDER BY; the
 * binds are set by position in that same order. A user with the policy-owner role but without the
 * security-analyst role gets a fixed two-row realm-option list for any group. Errors are logged
 * and rethrown.
 */
package oracle.sysman.db.dv.model.common;

import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.util.ArrayList;
import java.util.List;

import oracle.sysman.util.logging.log4j.Log4jLogger;
import oracle.sysman.emSDK.core.util.jdbc.EMConnection;
import oracle.sysman.emSDK.core.util.jdbc.JDBCUtil;
import oracle.sysman.emo.adm.security.dv.util.DVRolesCheckUtil;

public class DVCodeService
{

   private static final Log4jLogger s_log = Log4jLogger.getInstance(DVCodeService.class);
   
   /**
    * constant to hold sql to get code list
    */
   public static final String CODE_LIST_SQL = "SELECT ID#,CODE_GROUP,CODE,VALUE,LANGUAGE,DESCRIPTION,VERSION,"
         + "CREATED_BY,CREATE_DATE,UPDATED_BY,UPDATE_DATE FROM DVSYS.DV$CODE ";
   
   /**
    * Returns the REALM_OPTION rows with codes '0' (Participant) and '1' (Owner); it selects
    * exactly the columns the row loop reads and takes no bind values.
    */
   public static final String CODE_LIST_DV_POLICY_OWNER = " SELECT 0 ID#," + "\'REALM_OPTION\' CODE_GROUP, \'0\' CODE, \'Participant\' VALUE,\' \' DESCRIPTION FROM DUAL  "
         + "UNION  SELECT 0 ID#," + "\'REALM_OPTION\' CODE_GROUP, \'1\' CODE, \'Owner\' VALUE,\' \' DESCRIPTION FROM DUAL ";


   public static final String WHERE_CLAUSE = "WHERE";
   public static final String AND_OPERATOR = " AND ";
   /**
    * Because ORDER BY sits inside this fragment, an extra condition has to be inserted before it
    * rather than appended.
    */
   public static final String CODE_GROUP_CLAUSE = " code_group = ? ORDER BY code";
   public static final String CODE_CLAUSE = " code = ?";
   public static final String CODE_GROUP_AUDIT_EVENTS = "AUDIT_EVENTS";
   public static final String CODE_GROUP_BOOLEAN = "BOOLEAN";
   public static final String CODE_GROUP_DB_OBJECT_TYPE = "DB_OBJECT_TYPE";
   /**
    * Holds the same group name as CODE_GROUP_SQL_CMDS, so both constants select the same rows.
    */
   public static final String CODE_GROUP_DDL_CMDS = "SQL_CMDS";
   public static final String CODE_GROUP_FACTOR_AUDIT = "FACTOR_AUDIT";
   public static final String CODE_GROUP_FACTOR_EVAL = "FACTOR_EVALUATE";
   public static final String CODE_GROUP_FACTOR_FAIL = "FACTOR_FAIL";
   public static final String CODE_GROUP_FACTOR_IDENTIFY = "FACTOR_IDENTIFY";
   public static final String CODE_GROUP_FACTOR_LABEL = "FACTOR_LABEL";
   public static final String CODE_GROUP_LABEL_ALG = "LABEL_ALG";
   public static final String CODE_GROUP_MESSAGES = "DV_MESSAGES";
   public static final String CODE_GROUP_OPERATORS = "OPERATORS";
   public static final String CODE_GROUP_REALM_AUDIT = "REALM_AUDIT";
   public static final String CODE_GROUP_REALM_OPTION = "REALM_OPTION";
   public static final String CODE_GROUP_RULESET_AUDIT = "RULESET_AUDIT";
   public static final String CODE_GROUP_RULESET_EVAL = "RULESET_EVALUATE";
   public static final String CODE_GROUP_RULESET_EVENT = "RULESET_EVENT";
   public static final String CODE_GROUP_RULESET_FAIL = "RULESET_FAIL";
   public static final String CODE_GROUP_SQL_CMDS = "SQL_CMDS";
   


   /**
    * This method is used for getting the DVCode objects of a code group.
    * @throws Exception 
    */
   public static List<DVCodeModel> getCodeList(EMConnection conn, String codeGroupClauseValue) throws Exception
   {
      // A null code adds no code condition, so every code in the group is returned.
      return getCodeList(conn, codeGroupClauseValue, null);
   }

   /**
    * This method builds the where clause based on whether the values for code_group and code
    * are being passed in as parameters or not
    * @throws Exception
    */
   public static List<DVCodeModel> getCodeList(EMConnection conn, String codeGroupClauseValue, String codeClauseValue) throws Exception
   {
      // Rejected before any SQL runs; this guarantees that the code-group condition is always
      // added below.
      if (codeGroupClauseValue == null || codeGroupClauseValue.length() == 0)  throw new Exception("Value for codeGroupClauseValue cannot be null or empty string") ;
      
      List<DVCodeModel> codeList = new ArrayList<DVCodeModel>();
      boolean isDVPolicyOwner = false;
      
      // The "%" wildcard entry goes first and is kept in both query branches, so it always heads
      // the list.
      if (CODE_GROUP_DB_OBJECT_TYPE.equals(codeGroupClauseValue))
         codeList.add(0, new DVCodeModel("%", "%"));
      
      PreparedStatement pStatement = null;
      ResultSet rs = null;
      StringBuilder sqlToUse = new StringBuilder(CODE_LIST_SQL);
      int noOfParamsToSet = 0;
      if (codeGroupClauseValue!=null && codeGroupClauseValue.length()>0)
      {
         sqlToUse = sqlToUse.append(WHERE_CLAUSE).append(CODE_GROUP_CLAUSE);
         noOfParamsToSet++;
      }
      
      // Example: group "BOOLEAN" with code "Y" gives "... WHERE code_group = ? AND  code = ? ORDER
      // BY code", with bind 1 = BOOLEAN and bind 2 = Y.
      if (codeClauseValue!=null && codeClauseValue.length()>0)
      {
         // the code condition belongs in the where clause, before the ORDER BY
         sqlToUse = sqlToUse.insert(sqlToUse.indexOf(" ORDER BY"), AND_OPERATOR + CODE_CLAUSE);
         noOfParamsToSet++; 
      }
      
      try
      {
         // a DV_POLICY_OWNER without DV_SECANALYST gets the fixed realm option list
         if (DVRolesCheckUtil.hasDVPolicyOwner(conn) && !DVRolesCheckUtil.hasDVSecAnalyst(conn))
         {
            // The fixed query has no placeholders, so no values are bound in this branch.
            pStatement = conn.prepareStatement(CODE_LIST_DV_POLICY_OWNER);
         }
         else
         {
            pStatement = conn.prepareStatement(sqlToUse.toString());
            // Bind positions follow the order in which the conditions were added: the group first,
            // then the code.
            if (noOfParamsToSet>=1) pStatement.setString(1,codeGroupClauseValue);
            if (noOfParamsToSet==2) pStatement.setString(2,codeClauseValue);
         }
         
         rs = pStatement.executeQuery();
         s_log.debug("getting data for codeGroup " + codeGroupClauseValue);
         while (rs.next())
         {
            DVCodeModel code = new DVCodeModel();
            code.setId(rs.getLong("ID#"));
            code.setCodeGroup(rs.getString("CODE_GROUP"));
            code.setCode(rs.getString("CODE"));
            code.setValue(rs.getString("VALUE"));
            code.setDescription(rs.getString("DESCRIPTION"));
            s_log.debug("Adding DVCodeModel object with value" + code.getValue());
            codeList.add(code);
         }
      }
      catch (Exception e)
      {
         // Logged and then rethrown unchanged; the finally block still closes the statement and
         // result set.
         s_log.error(e);
         throw e;
      }
      finally
      {
         JDBCUtil.close(pStatement, rs);
      }
      // Contains any "%" entry first, followed by the rows in query order.
      return codeList;
   }

}
