/*
 * Reads compliance violation, rule, standard and target data over JDBC and turns stored violation
 * text into localized messages. getViolDetails queries a violation's rule and context values, then
 * either substitutes the values straight into the message or hands them to getNonCompliantMessage.
 * That method resolves the text through getNlsParsedName and replace before MessageFormat fills
 * the placeholders. Methods taking a DBTransaction borrow its JDBC connection through an
 * unexecuted "commit" statement, while methods taking a Connection leave that connection open for
 * the caller. Depending on the method, SQL failures are wrapped as EMSystemException or
 * RuntimeException, or are logged and turned into a default answer.
 */
package oracle.sysman.core.gccompliance.utils;

import java.sql.CallableStatement;
import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.sql.Statement;
import java.sql.Types;
import java.text.MessageFormat;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.MissingResourceException;
import java.util.ResourceBundle;
import java.util.StringTokenizer;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import oracle.jbo.domain.Raw;
import oracle.jbo.server.ApplicationModuleImpl;
import oracle.jbo.server.DBTransaction;
import oracle.jdbc.OracleCallableStatement;
import oracle.jdbc.OraclePreparedStatement;
import oracle.jdbc.OracleResultSet;
import oracle.jdbc.OracleTypes;
import oracle.sql.RAW;
import oracle.sysman.core.gccompliance.model.util.ComplianceUtil;
import oracle.sysman.core.gccompliance.view.central.ViolDetailsBean;
import oracle.sysman.core.gccompliance.view.central.Violation;
import oracle.sysman.emSDK.app.exception.EMSystemException;
import oracle.sysman.emSDK.app.exception.LocalizedMessage;
import oracle.sysman.emSDK.app.exception.MessageType;
import oracle.sysman.emSDK.util.logging.Logger;
import oracle.sysman.util.jdbc.JDBCUtil;

import org.apache.myfaces.trinidad.context.RequestContext;

public class GCComplianceUtil
{
  private static final Logger s_log = Logger.getLogger(GCComplianceUtil.class);
  
  /**
   * PL/SQL blocks whose bind 1 is the integer function result and bind 2 the standard GUID, rule
   * GUID or facet id; hasViewPrivForAllAssocTargets reads a result of 1 as granted.
   */
  private static final String CHECK_VIEW_PRIV_FOR_ASSOC_TARGETS_GIVEN_CS =
  "BEGIN ? := EM_COMPLIANCE_STANDARD_OP.check_securityf_std(?); end;";
  private static final String CHECK_VIEW_PRIV_FOR_ASSOC_TARGETS_GIVEN_RULE =
  "BEGIN ? := EM_COMPLIANCE_RULE_OP.check_securityf_rule(?); end;";
  private static final String CHECK_VIEW_PRIV_FOR_ASSOC_TARGETS_GIVEN_FACET =
  "BEGIN ? := EM_COMPLIANCE_RULE_OP.check_securityf_facet(?); end;";
  /**
   * OP_SUP_VIOL serves both as the curViolTab value that turns on the audit lookup in
   * getViolDetails and as the OPERATION_NAME searched for in MGMT_AUDIT_LOGS.
   */
  public static final String OP_SUP_VIOL = "SUPPRESS_VIOLATION";
  public static final String OP_UNSUP_VIOL = "UNSUPPRESS_VIOLATION";
  public static final String OP_CLEAR_VIOL = "CLEAR_MANUAL_VIOLATION";
  public static final String OP_CLEAR_CCC_VIOL = "CLEAR_CCC_VIOLATION";
  public static final String PRIV_MAN_ANY_TC = 
    "MANAGE_ANY_TARGET_COMPLIANCE";
  public static final String PRIV_SEC_CLASS_TARGET = "TARGET";
  public static final String COMPOSITE_TARGET_TYPE = "composite";
  /**
   * Keyword names matched against em_cs_keyword by getStdKeyword, through isDbsatStd, isExachkStd
   * and isScapStd.
   */
  public static final String DBSAT_KEYWD = "DBSAT";
  public static final String AHF_KEYWD = "AHF";
  public static final String SCAP_KEYWD = "SCAP";

  /**
   * Utility method to retturn EMSystem Exception for SQLExceptions
   * @param se
   * @return
   */
  public static EMSystemException setSQLException(SQLException se)
  {
    // The exception is built and returned, not thrown, so callers must throw it themselves. The
    // concise text comes from the ERR_SQLERROR key, and the detail text from ERR_EXCEPTION filled
    // with the driver's message, both taken from the same message bundle. The SQLException stays
    // attached as the cause, and it is also logged at finest level.
    String errorCode, nlsFile;
    s_log.finest("SQLEXCEPTION",se);
    Object[] err = {se.getMessage()};
    errorCode = "ERR_SQLERROR";
    nlsFile = "oracle.sysman.core.gccompliance.view.CoreGccomplianceUiMsg";
    LocalizedMessage conciseMessage =
      new LocalizedMessage(nlsFile, errorCode);
    LocalizedMessage detailMessage =
      new LocalizedMessage(nlsFile, "ERR_EXCEPTION", err);
    return new EMSystemException(MessageType.ERROR, conciseMessage,
                                 detailMessage, se);
  }

  /**
   * Utility method to return EMSystem Exception for general
   * exceptions (Throwable).
   * @param e
   * @return
   */
  public static EMSystemException setSqlException(Throwable e)
  {
    // Same shape as setSQLException but with the ERR_UNKNOWNERROR concise key, so any Throwable
    // can be reported through the same EMSystemException path. The result is likewise returned for
    // the caller to throw.
    String errorCode, nlsFile;
    s_log.finest("EXCEPTION",e);
    Object[] err = {e.getMessage()};
    errorCode = "ERR_UNKNOWNERROR";
    nlsFile = "oracle.sysman.core.gccompliance.view.CoreGccomplianceUiMsg";
    LocalizedMessage conciseMessage =
      new LocalizedMessage(nlsFile, errorCode);
    LocalizedMessage detailMessage =
      new LocalizedMessage(nlsFile, "ERR_EXCEPTION", err);
    return new EMSystemException(MessageType.ERROR, conciseMessage,
                                 detailMessage, e);
  }

  /**
   * Utility method to build the violation message from the given message,
   * its NLS id and the context column values
   * @param message
   * @param message_nlsid
   * @param columnNlsValueMap
   * @param locale
   * @return
   */
  public static String getNonCompliantMessage( String message,
                                               String message_nlsid,
                                               Map<String, String> columnNlsValueMap,
                                               Locale locale )
  {
    ArrayList<Object> argsList = new ArrayList<Object>();

    // A null or empty stored message skips all placeholder work and returns the localized text for
    // DEFAULT_VIOLATION_OCCURRED, falling back to the English literal when the bundle lacks that
    // key.
    if (message == null || message.equals(""))
    {
      message = "Violation occurred.";
      message_nlsid = "DEFAULT_VIOLATION_OCCURRED";
      return getNlsParsedName( message_nlsid,
                                  message,locale);
    }
    // Splitting on percent signs isolates each placeholder name, so "Port %port% open on %host%"
    // gives the pieces "Port ", "port", " open on " and "host". Only pieces whose lowercase form
    // is a key in the map add an argument, so the arguments follow the order in which the
    // placeholders appear in the text.
    String[] strArr = message.split("%");

    for (String colStr : strArr)
    {
      String colValue = columnNlsValueMap.get(colStr.toLowerCase(locale));
      if( colValue != null )
        argsList.add(colValue);
    }
    argsList.trimToSize();
    
    Object[] args = argsList.toArray();
    // The NLS id is resolved first. When it has no bundle entry, the raw message is kept and
    // replace() rewrites each %name% token to {0}, {1} and so on in order of appearance, which
    // lines the placeholders up with the argument array built above.
    message = getNlsParsedName( message_nlsid,
                                message,locale);
    // Single quotes in the resolved text are doubled so MessageFormat keeps them as literal
    // apostrophes; braces still mark placeholders.
    return MessageFormat.format( message.replace("'", "''"), args );

  }

  /**
   * Utility method to get details of the violation from em_csr_current_violation
   * and em_csr_violation_context
   * @param trans
   * @param violGuid
   * @param locale
   * @param curViolTab
   * @return
   */
  public static ViolDetailsBean getViolDetails( DBTransaction trans,
                                                Raw violGuid,
                                                Locale locale,
                                                String curViolTab )
  {
    String message = "";
    String ruleGuid = null;
    String message_nlsid = null;

    String auditedBy = null;

    List<Violation> viols = new ArrayList<Violation>();
    // Looks up the rule behind the violation. When no row matches, ruleGuid stays null, the
    // context query and message formatting are skipped, and the bean carries an empty message and
    // no context values.
    String msgQuery =
      "select t1.rule_guid, t1.message, t1.message_nlsid "
      + "from em_rule t1, em_csr_current_violation t2 "
      + "where t1.rule_guid=t2.rule_guid" + " and t2.violation_guid=?";
    PreparedStatement stmt = 
      trans.createPreparedStatement(msgQuery, 1);
    ResultSet result = null;
    try
    {
      stmt.setString(1, violGuid.toString());
      result = stmt.executeQuery();

      if (result.next())
      {
        ruleGuid = result.getString(1);
        message = result.getString(2);
        message_nlsid = result.getString(3);
      }
    }
    catch (SQLException f)
    {
      // SQL failures in this query and the two below surface as unchecked RuntimeException, unlike
      // the EMSystemException used by several other methods here.
      throw new RuntimeException(f);
    }
    finally
    {
      JDBCUtil.close(stmt, result);
    }

    if (ruleGuid != null)
    {
      result = null;
      stmt = null;
      Map<String, String> columnNlsValueMap = new HashMap<String,String>();
      // Joins the rule's context column definitions with this violation's stored context values on
      // the internal column name, so only columns both defined for the rule and recorded for the
      // violation produce rows.
      msgQuery =
        "select t1.COLUMN_INAME, t1.COLUMN_DNAME_NLSID, t1."
        + "COLUMN_DNAME, t2.COLUMN_VALUE, t2.COLUMN_STR_VALUE"
        + " from (select COLUMN_INAME, COLUMN_DNAME_NLSID, COLUMN_DNAME"
        + " from em_rule_viol_ctxt_def where rule_guid = ?) t1," +
        " (select COLUMN_NAME, COLUMN_VALUE, COLUMN_STR_VALUE" +
        " from em_csr_violation_context where violation_guid = ?) t2" +
        " where t1.COLUMN_INAME = t2.COLUMN_NAME";
      stmt = trans.createPreparedStatement(msgQuery, 1);
      try
      {
        stmt.setString(1, ruleGuid);
        stmt.setString(2, violGuid.toString());
        result = stmt.executeQuery();

        while (result.next())
        {
          String column_iname = result.getString(1);
          String column_value = result.getString(4);
          String column_nlsid = result.getString(2);
          String column_dname = result.getString(3);
          String column_str_value = result.getString(5);
          // COLUMN_VALUE wins; COLUMN_STR_VALUE fills in only when COLUMN_VALUE is null.
          column_value =
              (column_value != null) ? column_value : column_str_value;

          // Without an NLS id the stored message is final text, so each %column% token is replaced
          // in place. With an NLS id the values go to the map for getNonCompliantMessage instead.
          // Map keys are lowercased with the same locale that getNonCompliantMessage uses for its
          // lookups, so key case stays consistent on both sides.
          if ( message_nlsid == null && message != null )
          {
            //replace the message here with the clob value
            String replaceString = "(?i)" + 
                                   Pattern.quote("%"+column_iname.trim()+"%");
            // Prefixing (?i) to Pattern.quote makes the token match case-insensitively as literal
            // text, so %HOST% and %host% both match a column named host. quoteReplacement keeps
            // any $ or backslash in the value from being read as a group reference.
            message = message.replaceAll(replaceString,
            Matcher.quoteReplacement(column_value));
          }
          else
          {
            //makes sense to put the context in the map only if 
            //not using the clob value
            columnNlsValueMap.put(column_iname.toLowerCase(locale), column_value);
          }
          
          // Each context row also becomes a Violation with a localized display name, whichever
          // message path was taken above.
          column_dname = 
                getNlsParsedName( column_nlsid,
                                      column_dname,
                                      locale );

          Violation viol =
            new Violation(column_nlsid, column_dname, column_value);
          viols.add(viol);
        }
      }
      catch (SQLException f)
      {
        throw new RuntimeException(f);
      }
      finally
      {
        JDBCUtil.close(stmt, result);
      }
      // Formatting runs when an NLS id exists, or when the message is null, in which case
      // getNonCompliantMessage returns the default violation text. A message without an NLS id
      // already had its tokens replaced inside the loop.
      if ( ( message_nlsid != null ) ||
           ( message_nlsid == null && message == null ) )
      {
        message =
            getNonCompliantMessage( message,message_nlsid, columnNlsValueMap,locale);
      }
    }
    
    // Suppressed by field:
    if ( (curViolTab != null) && (OP_SUP_VIOL.equals(curViolTab)) )
    {

      // The rows are ordered in a subquery before ROWNUM is applied, so the newest matching audit
      // row is returned.
      String query =
          "select INITIATOR_NAME from (select INITIATOR_NAME from MGMT_AUDIT_LOGS"
              + " where OPERATION_NAME=? and AUDIT_COLUMN_VALUE6=?"
              + " order by OPERATION_TIMESTAMP DESC) where ROWNUM = 1";

      // The audit lookup runs only for the suppressed-violation tab and matches the violation GUID
      // against AUDIT_COLUMN_VALUE6. auditedBy stays null for any other tab or when no audit row
      // exists.
      stmt = trans.createPreparedStatement(query, 1);
      try
      {
        stmt.setString(1, OP_SUP_VIOL);
        stmt.setString(2, violGuid.toString());
        
        result = stmt.executeQuery();

        if (result.next())
        {
          auditedBy = result.getString(1);
        }
      }
      catch (SQLException f)
      {
        throw new RuntimeException(f);
      }
      finally
      {
        JDBCUtil.close(stmt, result);
      }

    }
    // The violation GUID goes into the bean in the same string form used for the binds above.
    return new ViolDetailsBean(ruleGuid, violGuid.toString(), message, viols, auditedBy);

  }
  
  /**
   * Resolves a display string from the ComplianceProxyMsg bundle for the given locale, falling
   * back to the supplied text. For example, an id missing from the bundle with the fallback "Value
   * of %v%" logs a severe message and returns "Value of {0}" via replace(). Fallback text without
   * a percent sign, or a null fallback, is returned unchanged. Only getString is inside the try,
   * so a MissingResourceException from getBundle itself propagates to the caller.
   */
  public static String getNlsParsedName( String dnameNlsId, 
                                             String colDname,Locale locale )
  {
    String columnName = null;
    ResourceBundle complianceRscBundle =
        ResourceBundle.getBundle("oracle.sysman.core.gccompliance.rsc.ComplianceProxyMsg", locale);
    
    if (dnameNlsId != null)
    {
      try
      {
        columnName = complianceRscBundle.getString(dnameNlsId);
      }
      catch (MissingResourceException e)
      {
        s_log.severe("MissingResourceException for NLSID : "+dnameNlsId,new Object[]{});
      }

    }

    if( columnName != null )
    {
      return columnName;
    }
    else
    {
      if ((colDname != null) && (colDname.contains("%")))
      {
        return replace(colDname); 
      }
    }
    return colDname;
  }

   /**
   * utility method to check if a user has view privs on all associations of a CS/Rule
   * @param trans
   * @param guid
   * @param NodeType
   * @return
   */
  public static boolean hasViewPrivForAllAssocTargets( DBTransaction trans,
                                                       Raw guid,
                                                       int NodeType)
  {

    Connection conn = null;
    OracleCallableStatement stmt = null;
    OracleResultSet rs = null;
    PreparedStatement st = null;
    // A null GUID returns false without touching the database.
    boolean result = false;
    if(guid == null)
    {
        return result;
    }
    try
    {
      // The "commit" statement is prepared but never executed. It only exposes the transaction's
      // JDBC connection so an Oracle callable statement can be prepared on it, and it is closed in
      // the finally block.
      st = trans.createPreparedStatement("commit", 1);
      conn = st.getConnection();

      // 1: compliance standard, 3: rule
      if (NodeType == 1)
      {
        stmt =
            (OracleCallableStatement)conn.prepareCall(CHECK_VIEW_PRIV_FOR_ASSOC_TARGETS_GIVEN_CS);

      }
      else if (NodeType == 3)
      {
        stmt =
            (OracleCallableStatement)conn.prepareCall(CHECK_VIEW_PRIV_FOR_ASSOC_TARGETS_GIVEN_RULE);
      }
      // Bind order follows the PL/SQL block: index 1 is the function result and index 2 the GUID.
      stmt.registerOutParameter(1, Types.INTEGER);
      stmt.setObject(2, guid);

      stmt.execute();

      int retValue = stmt.getInt(1);

      // Only a return value of exactly 1 grants access; 0 or any other value leaves the result
      // false.
      if (retValue == 1)
      {
        result = true;
      }
    }
    catch (SQLException se)
    {
      throw ComplianceUtil.setSQLException(se);
    }
    finally
    {
      JDBCUtil.close(stmt, rs);
      JDBCUtil.close(st);
    }
    return result;
  }
  
  /**
   * utility method to check if a user has view privs on all associations of a facet
   * @param trans
   * @param facetId
   * @return
   */
  public static boolean hasViewPrivForAllAssocTargets( DBTransaction trans,
                                                       Integer facetId )
  {

    Connection conn = null;
    OracleCallableStatement stmt = null;
    OracleResultSet rs = null;
    PreparedStatement st = null;
    // Same flow as the GUID overload, but the facet id is bound as an Integer to
    // check_securityf_facet, and a null id returns false.
    boolean result = false;
    if(facetId == null)
    {
        return result;
    }
    try
    {
      st = trans.createPreparedStatement("commit", 1);
      conn = st.getConnection();
        stmt =
            (OracleCallableStatement)conn.prepareCall(CHECK_VIEW_PRIV_FOR_ASSOC_TARGETS_GIVEN_FACET);
      stmt.registerOutParameter(1, Types.INTEGER);
      stmt.setObject(2, facetId);

      stmt.execute();

      int retValue = stmt.getInt(1);

      if (retValue == 1)
      {
        result = true;
      }
    }
    catch (SQLException se)
    {
      throw ComplianceUtil.setSQLException(se);
    }
    finally
    {
      JDBCUtil.close(stmt, rs);
      JDBCUtil.close(st);
    }
    return result;
  }

  /**
   * Method to check if the given value is a valid URL.
   * @param url
   * @return boolean value
   */
  public static boolean isValidWebURL(String url){
    boolean result = false;

    if(url !=null && url.trim().length() > 0){
      if(url.toLowerCase(Locale.US).startsWith("www.") || 
         url.toLowerCase(Locale.US).startsWith("http://") ||
         url.toLowerCase(Locale.US).startsWith("https://")){
        result = true;
      }else{
        result =false;
      }
    }else{
      result = true;
    }
    return result;
  }

  /**
   * Pure string test with no database access: true only for the exact type names composite and
   * generic_system.
   */
  public static boolean isGroupOrGenericSystemTargetType(String targetType)
  {
    if(targetType == null)
    {
      return false;
    }
    if(!(TGT_COMP.equals(targetType)) && !(TGT_GEN_SYS.equals(targetType)))
    {
      return false;
    }
    return true;
  }
  
  /**
   * True when the type's me_class is SYSTEM or GROUP. A SQL error is thrown as EMSystemException.
   */
  public static boolean isSystemTargetType(String targetType, DBTransaction trans)
  {
    boolean result = false;
    OraclePreparedStatement stmt = null;
    OracleResultSet rs = null;
    int count = 0;
    PreparedStatement st = null;
    Connection conn = null;
    try
    {
      st = trans.createPreparedStatement("commit", 1);
      conn = st.getConnection();

      stmt = (OraclePreparedStatement) conn.prepareStatement(IS_SYSTEM_TAREGT);
      stmt.setString(1, targetType);

      rs = (OracleResultSet) stmt.executeQuery();
      // An unknown type gives a count of 0 and therefore false; one or more matching type rows
      // gives true.
      if (rs.next())
      {
        count = rs.getInt(1);
        if (count > 0)
        {
          result = true;
        }
      }
    }
    catch (SQLException e)
    {
      throw ComplianceUtil.setSQLException(e);
    }
    finally
    {
      JDBCUtil.close(rs);
      JDBCUtil.close(stmt);
      JDBCUtil.close(st);
    }
    return result;
  }
  
  /**
   * Returns the cmp_def_id mapped to the first rule found under the standard's root association
   * with object_type 1, or null when there is none. Because getLong reads SQL NULL as 0, a row
   * with a null id yields 0 rather than null. Any exception, SQLException included, is wrapped in
   * RuntimeException.
   */
  public static Long getCmpDefId(Raw csGuid, DBTransaction txn)
  {
    Long defId = null;
    OraclePreparedStatement stmt = null;
    OracleResultSet rs = null;
    PreparedStatement st = null;
    Connection conn = null;

    try
    {
      st = txn.createPreparedStatement("commit", 1);
      conn = st.getConnection();

      stmt = (OraclePreparedStatement) conn.prepareStatement(GET_CMP_DEF_ID);
      stmt.setString(1,csGuid.toString());
      rs = (OracleResultSet) stmt.executeQuery();
      if (rs.next())
      {
        defId = rs.getLong(1);
      }
    }
    catch (Exception e)
    {
      throw new RuntimeException(e);
    }
    finally
    {
      JDBCUtil.close(rs);
      JDBCUtil.close(stmt);
      JDBCUtil.close(st);
    }
    return defId;    
  }
  
  /**
   * Same pattern as getCmpDefId, keyed directly on rule_guid in em_cs_rule_cmp_def_map: the first
   * row's id, or null when there is no row.
   */
  public static Long getCmpDefIdForRule(Raw ruleGuid, DBTransaction txn)
  {
    Long defId = null;
    OraclePreparedStatement stmt = null;
    OracleResultSet rs = null;
    PreparedStatement st = null;
    Connection conn = null;

    try
    {
      st = txn.createPreparedStatement("commit", 1);
      conn = st.getConnection();

      stmt = (OraclePreparedStatement) conn.prepareStatement(GET_CMP_DEF_ID_FOR_RULE);
      stmt.setString(1,ruleGuid.toString());
      rs = (OracleResultSet) stmt.executeQuery();
      if (rs.next())
      {
        defId = rs.getLong(1);
      }
    }
    catch (Exception e)
    {
      throw new RuntimeException(e);
    }
    finally
    {
      JDBCUtil.close(rs);
      JDBCUtil.close(stmt);
      JDBCUtil.close(st);
    }
    return defId;    
  }
  
  
  /**
   * Looks up CMP_DEF_TARGET_ID for the standard and target pair. It returns null when no mapping
   * row exists and the first row's value when several do.
   */
  public static Long getCmpDefTargetId(Raw csGuid, Raw targetGuid, DBTransaction txn)
  {
    Long defId = null;
    OraclePreparedStatement stmt = null;
    OracleResultSet rs = null;
    PreparedStatement st = null;
    Connection conn = null;

    try
    {
      st = txn.createPreparedStatement("commit", 1);
      conn = st.getConnection();

      stmt = (OraclePreparedStatement) conn.prepareStatement(GET_CMP_DEF_TARGET_ID);
      stmt.setString(1,csGuid.toString());
      stmt.setString(2,targetGuid.toString());
      rs = (OracleResultSet) stmt.executeQuery();
      if (rs.next())
      {
        defId = rs.getLong(1);
      }
    }
    catch (Exception e)
    {
      throw new RuntimeException(e);
    }
    finally
    {
      JDBCUtil.close(rs);
      JDBCUtil.close(stmt);
      JDBCUtil.close(st);
    }
    return defId;    
  }
  
  /**
   * Returns the Compliance Standard Type for a CS
   * @param csGuid
   * @param txn
   * @return
   */
   
  public static int getCsType(Raw csGuid, DBTransaction txn)
  {
    // 0 is returned both when no standard row matches and when CS_TYPE is NULL, since getInt reads
    // NULL as 0.
    int csType = 0;
    String query = "select CS_TYPE from mgmt_cs_config_standard" 
                   + " where cs_guid=hextoraw(?) ";
    
    OraclePreparedStatement stmt = null;
    OracleResultSet rs = null;
    PreparedStatement st = null;
    Connection conn = null;
    
    try
    {
      st = txn.createPreparedStatement("commit", 1);
      conn = st.getConnection();
      stmt = (OraclePreparedStatement) conn.prepareStatement(query);
      stmt.setString(1, csGuid.toString());
      rs = (OracleResultSet) stmt.executeQuery();
      if(rs.next())
      {
        csType = rs.getInt(("CS_TYPE"));        
      }      
    }
    catch(SQLException e)
    {
      throw ComplianceUtil.setSQLException(e);
    }
    finally
    {
      oracle.sysman.emSDK.core.util.jdbc.JDBCUtil.close(rs);
      oracle.sysman.emSDK.core.util.jdbc.JDBCUtil.close(stmt);
      oracle.sysman.emSDK.core.util.jdbc.JDBCUtil.close(st);
    }
    
    return csType;
  }

  /**
   * Calls rule_exists_int with the rule GUID bound as RAW and reads the BIT result back as a
   * Boolean. The connection belongs to the caller and stays open; only the callable statement is
   * closed. Failures come out as EMSystemException from ComplianceUtil rather than as the declared
   * SQLException.
   */
  public static boolean complianceRuleExists(Connection conn, Raw ruleGuid) throws SQLException 
  {
    CallableStatement call = null;
    boolean ruleExists = false;
    
    try
    {
        call = conn.prepareCall(RULE_EXISTS_QUERY);
        call.registerOutParameter(1, Types.BIT);
        // rule guid
        call.setObject(2, ruleGuid, OracleTypes.RAW);
        call.executeUpdate();
        ruleExists = (Boolean)call.getObject(1);
    }
    catch (SQLException e)
    {
      throw ComplianceUtil.setSQLException(e);
    }
    finally
    {
      if(call != null)
      {
        JDBCUtil.close(call);
      }
    }
    
    return ruleExists;
  }

  
  /**
   * Asks MGMT_USER for the current EM user. Any SQLException is logged at finer level and leaves
   * the result as the empty string it started with.
   */
  public static String getCurrentUsername(DBTransaction dbtrans)
  {
    String username = "";
    String idSQL = "select MGMT_USER.get_current_em_user() from dual";
    Statement stmt = null;
    ResultSet rs = null;
    try
    {
      stmt = dbtrans.createStatement(-1);
      rs = stmt.executeQuery(idSQL);
      rs.next();
      username = rs.getString(1);
    }
    catch (SQLException ew)
    {
      if(s_log.isFinerEnabled())
        s_log.finer("unexpected error occurred in meth getCurrentUsername:",ew);
    }
    finally
    {
      JDBCUtil.close(stmt, rs);
    }
    return username;
  }
  
  public static boolean compareDefNameExists(DBTransaction dbtrans, String templateName)
  {
    PreparedStatement statement = null;
    boolean isPresent = false;
    ResultSet result = null;
    // The creator name comes from getCurrentUsername, which yields an empty string on failure.
    // That passes the null check below, so only a null template name or a null name returned by
    // the database short-circuits to false.
    String createdBy = getCurrentUsername(dbtrans);

    if (templateName == null || createdBy == null)
    {
      return false;
    }

    try
    {
      String str =
        "SELECT 1 " +
        "FROM   EM_ECM_CMP_DEF " +
        "WHERE  CMP_DEF_NAME = ? " + "AND    CREATED_BY = ?";

      statement = dbtrans.createPreparedStatement(str, -1);

      statement.setString(1, templateName);
      statement.setString(2, createdBy);
      result = statement.executeQuery();
      // Existence is decided by whether any row came back; the selected constant is never read.
      isPresent = result.next();
    }
    catch (SQLException e)
    {
      if(s_log.isFinerEnabled())
        s_log.finer("unexpected error occurred in meth compareDefNameExists:",e);
      throw ComplianceUtil.setSQLException(e);
    }
    finally
    {
      JDBCUtil.close(statement, result);
    }
    return isPresent;
  }
  
  /**
   * Resolves the rule GUID from the target type name and rule name, and treats a non-null RAW
   * result as "exists". A SQLException is swallowed and reported as false, so a database error
   * reads as an absent rule.
   */
  public static boolean ruleExists(DBTransaction dbtrans, String targetType, String ruleName)
  {
    OracleCallableStatement call = null;
    boolean isPresent = false;
    
    try
    {
      call = (OracleCallableStatement)dbtrans.createCallableStatement(CS_RULE_EXISTS_QUERY, 1);
      call.registerOutParameter(1, OracleTypes.RAW);
      //target type name
      call.setString(2, targetType);
      //rule name
      call.setString(3, ruleName);
      call.execute();
      RAW guid = (RAW)call.getRAW(1);
      isPresent = guid!=null;
    }
    catch (SQLException e)
    {
      isPresent = false;
    }
    finally
    {
      if(call != null)
      {
        JDBCUtil.close(call);
      }
    }
    return isPresent;
  }
  
  /**
   * Same call pattern as complianceRuleExists, against rule_refrenced_int. The BIT result is cast
   * to Boolean and the caller's connection is left open.
   */
  public static boolean complianceRuleReferenced(Connection conn, Raw ruleGuid) throws SQLException 
  {
    CallableStatement call = null;
    boolean ruleReferenced = false;
    
    try
    {
        call = conn.prepareCall(REFERENCED_QUERY);
        call.registerOutParameter(1, Types.BIT);
        // rule guid
        call.setObject(2, ruleGuid, OracleTypes.RAW);
        call.executeUpdate();
        ruleReferenced = (Boolean)call.getObject(1);
    }
    catch (SQLException e)
    {
      throw ComplianceUtil.setSQLException(e);
    }
    finally
    {
      if(call != null)
      {
        JDBCUtil.close(call);
      }
    }
    
    return ruleReferenced;
  }

  /**
   * Maps a draft rule GUID to its production rule through EM_PROD_DRAFT_RULE_MAP, then checks that
   * production rule with ruleAssociatedWithTarget. A draft without a mapping leaves the production
   * GUID null, which ruleAssociatedWithTarget answers with false without querying.
   */
  public static boolean productionRuleAssociatedWithTarget(Connection conn, Raw draftRuleGuid)
  {

    PreparedStatement st = null;
    OraclePreparedStatement stmt = null;
    OracleResultSet rs = null;

    int tgtCount = 0;
    boolean associated = false;
    Raw productionRuleGuid=null;

    try
    {
      stmt = (OraclePreparedStatement) conn.prepareStatement(QUERY_PROD_RULE);
      stmt.setObject(1, draftRuleGuid, OracleTypes.RAW);
      rs = (OracleResultSet) stmt.executeQuery();
      if (rs.next())
      {
        // The first mapped production GUID is rebuilt from its string column value as a jbo Raw.
        productionRuleGuid = new oracle.jbo.domain.Raw(rs.getString(1));
      }
      associated=ruleAssociatedWithTarget(conn, productionRuleGuid);
    }
    catch (SQLException e)
    {
    throw new RuntimeException(e);
    }
    finally
    {
      JDBCUtil.close(rs);
      JDBCUtil.close(stmt);
      JDBCUtil.close(st);
    }
    return associated;
  }

  /**
   * Method to check if the given rule is associated with any target.
   * @return boolean value
   */
  public static boolean ruleAssociatedWithTarget(Connection conn, Raw ruleGuid){
    PreparedStatement st = null;
    OraclePreparedStatement stmt = null;
    OracleResultSet rs = null;

    int tgtCount = 0;
    boolean associated = false;
    Raw curRuleGuid=null;

    if(ruleGuid != null){
      try
        {
        // The query returns at most one row, holding 1 because of rownum < 2. That row exists when
        // em_cs_tgt_assoc_txf_req has an entry for a root standard whose object_type 1 association
        // contains the rule, so tgtCount ends up 0 or 1.
        stmt = (OraclePreparedStatement)conn.prepareStatement(QUERY_CSR_TARGET_ASSOC);
        stmt.setObject(1, ruleGuid, OracleTypes.RAW);
        rs = (OracleResultSet)stmt.executeQuery();
        if(rs.next())
        {
          tgtCount = rs.getInt(1);
        }
        if(tgtCount > 0){
          associated = true;
        }else{
          associated = false;
        }
        }
        catch(SQLException e)
        {
        throw new RuntimeException(e);
      }
      finally
        {
        JDBCUtil.close(rs);
        JDBCUtil.close(stmt);
        JDBCUtil.close(st);
      }   
    }else{
      associated=false;
    }

    return associated;
  }
  
  /**
   * Same draft-to-production lookup as productionRuleAssociatedWithTarget, but returns the GUID
   * itself, or null when the draft has no mapping.
   */
  public static Raw getProductionRuleGuid(Connection conn, Raw ruleGuid)
  {
    PreparedStatement st = null;
    OraclePreparedStatement stmt = null;
    OracleResultSet rs = null;

    Raw curRuleGuid=null;

    try
    {
      stmt = (OraclePreparedStatement) conn.prepareStatement(QUERY_PROD_RULE);
      stmt.setObject(1, ruleGuid, OracleTypes.RAW);
      rs = (OracleResultSet) stmt.executeQuery();
      if (rs.next())
      {
        curRuleGuid = new oracle.jbo.domain.Raw(rs.getString(1));
      }
    }
    catch (SQLException e)
    {
    throw new RuntimeException(e);
    }
    finally
    {
      JDBCUtil.close(rs);
      JDBCUtil.close(stmt);
      JDBCUtil.close(st);
    }
    return curRuleGuid;
  }

    /**
     * Counts only SYSTEM-class types other than generic_system, so generic systems are handled by
     * the group branch of setPFSTargetFilter. SQL errors are thrown as EMSystemException.
     */
    public static boolean isStencilSystemTarget(String targetType, DBTransaction trans)
    {
        boolean result = false;
        OraclePreparedStatement stmt = null;
        OracleResultSet rs = null;
        int count = 0;
        PreparedStatement st = null;
        Connection conn = null;
        try
        {
            st = trans.createPreparedStatement("commit", 1);
            conn = st.getConnection();
            stmt = (OraclePreparedStatement)conn.prepareStatement(IS_STENCIL_SYSTEM_TARGET);
            stmt.setString(1, targetType);
            rs = (OracleResultSet)stmt.executeQuery();
            if(rs.next())
            {
                count = rs.getInt(1);
                if(count > 0)
                {
                    result = true;
                }
            }
        }
        catch(SQLException e)
        {
            throw ComplianceUtil.setSQLException(e);
        }
        finally
        {
            JDBCUtil.close(rs);
            JDBCUtil.close(stmt);
            JDBCUtil.close(st);
        }
        return result;
    }

  /**
   * Turns %name% tokens into MessageFormat placeholders numbered by position. Tokens are split on
   * spaces, apostrophes and the punctuation ,.!?[](){}: and a token counts only if it starts and
   * ends with a percent sign. For example, "Port %p% on %h%." becomes "Port {0} on {1}.". Each
   * replaceFirst rewrites the leftmost remaining occurrence, so a token repeated twice gets {0}
   * and then {1}.
   */
  public static String replace( String str )
  {
    String l_str =str;
    
    StringTokenizer st = new StringTokenizer( l_str, "',.!?[](){}: " );
    int i = 0;
    while( st.hasMoreElements() )
    {
      String t = (String) st.nextElement();
      if( t.startsWith("%") && t.endsWith("%") )
      {
        l_str = l_str.replaceFirst( t, "{"+i+"}");
        i++;
      }
    }
    return l_str;
  }
  
  /**
   * Resolves up to three target GUIDs and stores them in the page flow scope under
   * system_target_guid, group_target_guid and target_guid. It returns true when at least one
   * lookup found a GUID.
   */
  public static boolean setPFSTargetFilter(String targetName, 
                                           String targetType,
                                           String groupTargetName, 
                                           String groupTargetType, 
                                           String systemTargetName,
                                           String systemTargetType,
                                           ApplicationModuleImpl am)
  {
    boolean hasTarget = false;
    Map<String, Object> pageFlowScope = RequestContext.getCurrentInstance().getPageFlowScope();
    String targetGuid = "";
    String groupTargetGuid = "";
    String systemTargetGuid = "";
    // All three keys are reset to null first, so values left from an earlier call never carry into
    // this one.
    pageFlowScope.put("group_target_guid", null);
    pageFlowScope.put("target_guid", null);
    pageFlowScope.put("system_target_guid", null);
    
    // The system slot takes the explicit system target when its type is a stencil system type;
    // otherwise the main target fills it when its own type is one.
    if(systemTargetType != null && isStencilSystemTarget(systemTargetType, am.getDBTransaction()))
    {
      systemTargetGuid = getTargetGuid(systemTargetName, systemTargetType, am);
      if(systemTargetGuid != null)
      {
          hasTarget = true;
      }
      pageFlowScope.put("system_target_guid", systemTargetGuid);
    }
    else if(targetType != null && isStencilSystemTarget(targetType, am.getDBTransaction()))
    {
      systemTargetGuid = getTargetGuid(targetName, targetType, am);
      if(systemTargetGuid != null)
      {
          hasTarget = true;
      }
      pageFlowScope.put("system_target_guid", systemTargetGuid);
    }        
    
    // The group branch runs independently of the system branch and uses only the string test, so
    // composite and generic_system qualify without a database query.
    if(groupTargetType != null && isGroupOrGenericSystemTargetType(groupTargetType))
    {
      groupTargetGuid = getTargetGuid(groupTargetName, groupTargetType, am);
      if(groupTargetGuid != null)
      {
          hasTarget = true;
      }
      pageFlowScope.put("group_target_guid", groupTargetGuid);
    }
    
    // Because && binds tighter than ||, the branch runs whenever the system lookup returned null.
    // It also runs when no system GUID was set (still the initial empty string) and a target name
    // is given. A main target that already filled the system slot is therefore not stored again as
    // target_guid.
    if(systemTargetGuid == null || systemTargetGuid.isEmpty() && (targetName != null) && !targetName.equals(""))
    {
        targetGuid = getTargetGuid(targetName, targetType, am);
        if(targetGuid != null)
        {
            hasTarget = true;
        }
        pageFlowScope.put( "target_guid", targetGuid );
    }
    
    return hasTarget;            
  }
  
  /**
   * Looks up a GUID by exact name and type in mgmt_targets and returns the first match, or null
   * when no target matches. A SQLException from the query is wrapped in RuntimeException.
   */
  public static String getTargetGuid(String targetName, 
                                     String targetType,
                                     ApplicationModuleImpl am)
  {
    String targetQuery = "select target_guid from mgmt_targets where target_name = ? and target_type = ?";
    PreparedStatement stmt = am.getDBTransaction().createPreparedStatement(targetQuery,1);
    ResultSet result = null;
    String targetGuid = null;
    
    try
      {
      stmt.setString(1,targetName);
      stmt.setString(2,targetType);
      result = stmt.executeQuery();

        if (result.next())
        {
        targetGuid = result.getString(1);
        
      }
    }
    catch (SQLException f)
      {
          throw new RuntimeException(f);
    }
    finally
    {
          oracle.sysman.emSDK.core.util.jdbc.JDBCUtil.close(result);
          oracle.sysman.emSDK.core.util.jdbc.JDBCUtil.close(stmt);
    }
    return targetGuid;
    }
  
  /**
   * Returns true when the type has no row in mgmt_licensable_target_types and false when it has
   * one or more. A null connection or a logged SQLException leaves the count at 0, so both of
   * those cases also give true.
   */
  public static boolean isNonLicensedTgt(Connection conn, String targetType)
  {
    
    OraclePreparedStatement stmt = null;
    OracleResultSet rs = null;
    String query = null;
    int count=0;
    try
    {
      if(conn != null)
      {
        query = "SELECT count(*) FROM mgmt_licensable_target_types WHERE target_type = ?" ;
        stmt = (OraclePreparedStatement)conn.prepareStatement(query) ; 
        stmt.setString(1,targetType);
        rs = (OracleResultSet)stmt.executeQuery();
        if (rs.next())
        {
          count = rs.getInt(1);
        }
      }
    }
    catch (SQLException e)
    {
      s_log.severe("Exception while trying to check whether the target type is none licensed target: ",e);
    }
    finally
    {
          oracle.sysman.emSDK.core.util.jdbc.JDBCUtil.close(rs);
          oracle.sysman.emSDK.core.util.jdbc.JDBCUtil.close(stmt);
        }
        if(count > 0)
        {
      return false;
    }
    return true;            
        }
  
  /**
   * Counts em_cs_keyword rows that tie the keyword to the standard, binding the GUID as an Oracle
   * RAW, and returns true for a count above 0. A null connection or a logged SQLException leaves
   * the count at 0 and gives false.
   */
  public static boolean getStdKeyword(Connection conn, RAW csGuid, String keyword)
    {
    
    OraclePreparedStatement stmt = null;
    OracleResultSet rs = null;
        String query = null;
    int count=0;
    try
    {
      if(conn != null)
        {        
        query = "SELECT count(cs_guid) FROM em_cs_keyword WHERE keyword_name=? and cs_guid=?" ;
        stmt = (OraclePreparedStatement)conn.prepareStatement(query) ; 
        stmt.setString(1, keyword);
        stmt.setRAW(2, csGuid);
        rs = (OracleResultSet)stmt.executeQuery();
        if (rs.next())
        {
          count = rs.getInt(1);
        }
      }
    }
    catch (SQLException e)
    {
      s_log.severe("Exception while trying to check whether the CS is "+keyword+" or not: ",e);
    }
    finally
    {
          oracle.sysman.emSDK.core.util.jdbc.JDBCUtil.close(rs);
          oracle.sysman.emSDK.core.util.jdbc.JDBCUtil.close(stmt);
        }
    if(count > 0)
        {
      return true;
    }
    return false;            
        }


  /**
   * This and the next two methods only fix the keyword passed to getStdKeyword.
   */
  public static boolean isScapStd(Connection conn, RAW csGuid)
    {
    return getStdKeyword(conn, csGuid, SCAP_KEYWD);
    }
    
  public static boolean isDbsatStd(Connection conn, RAW csGuid)
  {
    return getStdKeyword(conn, csGuid, DBSAT_KEYWD);
  }
  
  public static boolean isExachkStd(Connection conn, RAW csGuid)
  {
    return getStdKeyword(conn, csGuid, AHF_KEYWD);
  }
  
  /**
   * Exact type names tested by isGroupOrGenericSystemTargetType.
   */
  public static final String TGT_COMP = "composite";
  public static final String TGT_GEN_SYS = "generic_system";
  
  /**
   * Counts the type only when its me_class is SYSTEM or GROUP; isSystemTargetType reads a positive
   * count as true.
   */
  private static final String IS_SYSTEM_TAREGT = "select count(*) from mgmt_target_types where target_type=? and me_class in ('SYSTEM', 'GROUP')";  
  /**
   * Joins the root standard's object_type 1 rule associations with the rule-to-cmp_def map.
   * hextoraw converts the bound hex string to RAW for the GUID comparison.
   */
  private static final String GET_CMP_DEF_ID = "select def.cmp_def_id from em_csr_target_assoc assoc, em_cs_rule_cmp_def_map def where assoc.root_cs_guid = hextoraw(?)"
                + " and assoc.object_type = 1 and assoc.rule_guid = def.rule_guid";
  private static final String GET_CMP_DEF_ID_FOR_RULE = "select cmp_def_id from em_cs_rule_cmp_def_map where rule_guid  = ?";  
  private static final String GET_CMP_DEF_TARGET_ID = "select CMP_DEF_TARGET_ID from em_cs_cmp_target_map where cs_guid = ? and target_guid = ?";
  /**
   * PL/SQL function calls whose result is bind 1; the remaining binds are the inputs set by
   * ruleExists, complianceRuleExists and complianceRuleReferenced.
   */
  private static final String CS_RULE_EXISTS_QUERY = new StringBuffer()  
     .append("BEGIN ? := EM_COMPLIANCE_RULE_OP.get_rule_guid(?, ?); END;")
     .toString();
  
  private static final String RULE_EXISTS_QUERY = new StringBuffer()  
     .append("BEGIN ? := EM_COMPLIANCE_RULE_OP.rule_exists_int(?); END;")
     .toString();
  
  private static final String REFERENCED_QUERY = new StringBuffer()  
     .append("BEGIN ? := EM_COMPLIANCE_RULE_OP.rule_refrenced_int(?); END;")
     .toString();
  
  private static String QUERY_CSR_TARGET_ASSOC = 
      new StringBuffer("select 1 from em_cs_tgt_assoc_txf_req  ")
          .append("  where root_cs_guid in  ")
          .append("  (select root_cs_guid from em_csr_target_assoc where object_type = 1 and rule_guid = ?) ")
          .append("      and rownum < 2 ")
          .toString();

  
  /**
   * Maps a draft rule GUID to its production rule GUID; shared by
   * productionRuleAssociatedWithTarget and getProductionRuleGuid.
   */
  private static String QUERY_PROD_RULE =
    "select PROD_RULE_GUID from EM_PROD_DRAFT_RULE_MAP where DRAFT_RULE_GUID = ?";
  
 
  
  public static final String MK_TARGET_PROP_FILTER_UPDATED = "TARGET_PROP_FILTER_UPDATED";
  private static final String IS_STENCIL_SYSTEM_TARGET = "select count(*) from mgmt_target_types where target_type=? and me_class = 'SYSTEM' and target_type != 'generic_system'";
  private static final String IS_GROUP_TARGET ="select count(*) from mgmt_target_types where target_type=? and me_class = 'GROUP'";
  
  public static final String FILTER_NO_LICENSED_TGT = " select target_guid from mgmt_targets t where t.target_type = ? ";
  /**
   * Selects targets of the given type that have a license row for at least one of the listed
   * packs, whereas FILTER_NO_LICENSED_TGT selects every target of the type.
   */
  public static final String FILTER_LICENSED_TGT = " select target_guid from mgmt_targets t " +
                                           " where t.target_type = ? " +
                                           "       and EXISTS (select 1 from mgmt_licensed_targets lt where t.target_guid = lt.target_guid and lt.pack_name in ('db_lifecycle_mgmt','mon_bi','wls_mgmt','mon_bpel','coherence_mgmt','nos_config', 'fa_mgmt' , 'identity_mgmt', 'ams_sbl', 'ams_psft') ) " ;
  
  /**
   * The bind is a LIKE pattern, so callers supply their own wildcards, such as a version prefix
   * followed by %. Only oracle_database targets whose DBVersion property matches are returned.
   */
  public static final String FILTER_TGT_VERSION = " select t.target_guid from mgmt$target t , mgmt$target_properties tp where t.target_name = tp.target_name and property_name ='DBVersion' "+ 
                                                  " and property_value LIKE ? and tp.target_type ='oracle_database'";
}
