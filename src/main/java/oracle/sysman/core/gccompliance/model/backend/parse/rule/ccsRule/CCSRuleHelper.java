/*
 * Imports and exports the link between a compliance rule and a CCS snapshot type, target type and
 * alias, stored in EM_CS_RULE_CCS_MAP. The plain imports read those three values from the agent
 * check definition of the parsed XML and insert one row. The overwrite imports hand the same
 * values to a PL/SQL procedure instead. Export reads the rows for a check GUID, adds a CCSInfo for
 * each to the set given at construction, and returns a check source whose agent check definition
 * is filled through CCSRuleDAO.
 */
package oracle.sysman.core.gccompliance.model.backend.parse.rule.ccsRule;

import java.sql.Connection;
import java.sql.SQLException;
import java.util.Set;

import oracle.jdbc.OraclePreparedStatement;
import oracle.jdbc.OracleResultSet;
import oracle.sql.RAW;
import oracle.sysman.core.gccompliance.model.backend.parse.ErrorConstants;
import oracle.sysman.core.gccompliance.model.backend.parse.ParseException;
import oracle.sysman.core.gccompliance.model.backend.parse.rule.CCSInfo;
import oracle.sysman.core.gccompliance.model.backend.parse.rule.RuleHelper;
import oracle.sysman.emSDK.core.util.jdbc.JDBCUtil;
import oracle.sysman.emSDK.util.logging.Logger;
import oracle.sysman.gcagent.addon.gccompliance.jaxb.ComplianceStandard.AgentCheckDefinitionT;
import oracle.sysman.gcagent.addon.gccompliance.jaxb.ComplianceStandard.CheckSourceT;
import oracle.sysman.gcagent.addon.gccompliance.jaxb.ComplianceStandard.RuleT;

/**
 * This class is helper for Import/Export of CCS rules
 * 
 */
public class CCSRuleHelper implements RuleHelper
{
  /**
   * An anonymous PL/SQL block with named placeholders, which is why the import methods bind with
   * setXxxAtName rather than by position.
   */
  private static String  INSERT_EM_CS_RULE_CCS_MAP = "BEGIN INSERT INTO EM_CS_RULE_CCS_MAP (RULE_GUID, "
      + "SNAPSHOT_TYPE, ALIAS, TARGET_TYPE) VALUES (:RULE_GUID, :SNAPSHOT_TYPE, :ALIAS, :TARGET_TYPE); END;";

  private static Logger  log                       = Logger.getLogger(CCSRuleHelper.class);
  /**
   * Set only by the constructors. The RuleT-taking doImport and both doImportWithOverwrite methods
   * key on it instead of their checkGuid argument, so those need a constructor that supplies it.
   */
  RAW                    ruleGuid;
  /**
   * Filled by doExport with one CCSInfo per mapping row; only the two-argument constructor sets
   * it.
   */
  Set<CCSInfo>           ccsInfoSet;

  public CCSRuleHelper()
  {

  }

  public CCSRuleHelper(RAW ruleGuid)
  {
    this();
    this.ruleGuid = ruleGuid;
  }
  
  public CCSRuleHelper(RAW ruleGuid, Set<CCSInfo> ccsInfoSet)
  {
	this(ruleGuid);
	this.ccsInfoSet = ccsInfoSet;
  }
  
  static String CHECK_RULE = "select count(*) from em_rule where rule_guid = ? ";
  static String CHECK_CCS = "select count(*) from em_cs_rule_ccs_map where snapshot_type = ? and target_type = ? ";
  /**
   * Runs CHECK_RULE with the stored rule GUID, then CHECK_CCS with the given snapshot and target
   * type. Each statement is closed before the next one, and any failure is logged rather than
   * propagated.
   */
  private void checkForData(Connection conn,  String snapshotType, String targetType)
  {
	  log.severe("entering checkForData: " + snapshotType + " " + targetType);
	  OraclePreparedStatement stmt = null;
	  OracleResultSet rs = null;
	  try
	  {
		  stmt = (OraclePreparedStatement) conn.prepareStatement(CHECK_RULE);
		  stmt.setRAW(1, ruleGuid);
	      rs = (OracleResultSet) stmt.executeQuery(); 
	  }
	  catch(Exception x)
	  {  
		  log.severe("checkForData Exception: " + x.getMessage());
	  }
	  finally
	  {
		  JDBCUtil.close(rs);
		  JDBCUtil.close(stmt);		  
	  }
	  
	  try
	  {
		  stmt = (OraclePreparedStatement) conn.prepareStatement(CHECK_CCS);
		  stmt.setString(1, snapshotType);
		  stmt.setString(2, targetType);
	      rs = (OracleResultSet) stmt.executeQuery(); 
	  }
	  catch(Exception x)
	  {  
		  log.severe("checkForData Exception: " + x.getMessage());
		  return;
	  }
	  finally
	  {
		  JDBCUtil.close(rs);
		  JDBCUtil.close(stmt);		  
	  }
  }
  
  @Override
  public void doImport(Connection conn, RAW checkGuid, CheckSourceT xml, boolean isSystem,
	      RuleT xmlR) throws ParseException
  {
    // If the XML carries no agent check definition, these reads throw before any statement is
    // prepared.
    AgentCheckDefinitionT acd = xml.getAgentCheckDefinition();
    String alias = acd.getAlias();
    String snapshotType = acd.getSnapshotType();
    String targetType = acd.getTargetType();
    OraclePreparedStatement stmt = null;
    try
    {     
        stmt = (OraclePreparedStatement) conn.prepareStatement(INSERT_EM_CS_RULE_CCS_MAP);
        // The stored ruleGuid, not the checkGuid argument, becomes the row's rule key.
        stmt.setRAWAtName("RULE_GUID", ruleGuid);
        stmt.setStringAtName("SNAPSHOT_TYPE", snapshotType);
        stmt.setStringAtName("ALIAS", alias);
        stmt.setStringAtName("TARGET_TYPE", targetType);
        stmt.execute();
    }
    catch (SQLException x)
    {
      // A failed insert is only logged. The method returns normally, so the caller sees no
      // exception.
      log.severe("CCSRuleHelper: SQLException: " + x.getMessage());     
    }
	finally
	{
	  JDBCUtil.close(stmt);
	}
  }
  
  @Override
  public void doImport(Connection conn, RAW checkGuid, CheckSourceT xml, boolean isSystem) throws SQLException, ParseException
  {
    OraclePreparedStatement stmt = null;
    try
    {
      // Same insert as the RuleT overload, but keyed on the checkGuid argument and run with
      // executeUpdate. A SQLException is again logged and not rethrown.
      AgentCheckDefinitionT acd = xml.getAgentCheckDefinition();
      String snapshotType = acd.getSnapshotType();
      String targetType = acd.getTargetType();
      String version = acd.getVersion();
      stmt = (OraclePreparedStatement)conn.prepareStatement(INSERT_EM_CS_RULE_CCS_MAP);
      stmt.setRAWAtName("RULE_GUID", checkGuid);
      stmt.setStringAtName("SNAPSHOT_TYPE", snapshotType);
      stmt.setStringAtName("TARGET_TYPE", targetType);
      // ALIAS is bound by name to the insert text's :ALIAS placeholder.
      stmt.setStringAtName("ALIAS", acd.getAlias());
      stmt.executeUpdate();
    }
    catch(SQLException x)
    {
      log.severe("SQLException: " + x.getMessage());
    }
    finally
    {
      JDBCUtil.close(stmt);
    }

  }

  @Override
  public CheckSourceT doExport(Connection conn, RAW checkGuid, boolean isSystem) throws SQLException, ParseException
  {
    // The returned source always carries an agent check definition, even when no mapping row
    // exists for checkGuid.
    CheckSourceT checkSource = FACTORY.createCheckSourceT();
    AgentCheckDefinitionT agentCheck = FACTORY.createAgentCheckDefinitionT();
    checkSource.setAgentCheckDefinition(agentCheck);

    OraclePreparedStatement stmt = null;
    OracleResultSet rs = null;

    try
    {
      // Each matching row adds one CCSInfo to ccsInfoSet, so that set must have been supplied
      // through the two-argument constructor whenever rows exist; with no rows the set is left as
      // it was.
      stmt = (OraclePreparedStatement) conn.prepareCall("SELECT * FROM EM_CS_RULE_CCS_MAP where rule_guid = ?");
      stmt.setRAW(1, checkGuid);
      rs = (OracleResultSet) stmt.executeQuery();

      while (rs.next())
      {
        CCSInfo ccsInfo = new CCSInfo();

        // Looks up the fields by checkGuid first; the three read from this row are then
        // applied just below, so they keep this row's values.
        new CCSRuleDAO(conn).set(ccsInfo, checkGuid).set(agentCheck);

        ccsInfo.setAlias(rs.getString("ALIAS"));
        ccsInfo.setSnapshotType(rs.getString("SNAPSHOT_TYPE"));
        ccsInfo.setTargetType(rs.getString("TARGET_TYPE"));
        ccsInfoSet.add(ccsInfo);
      }
    }
    catch (Exception e)
    {
      // Any exception, SQLException included, is logged and rethrown unchanged; the finally block
      // still closes the result set and statement.
      log.severe("SQL Exception in CSSRuleHelper while exporting CCS", e);
      throw e;
    }
    finally
    {
      JDBCUtil.close(rs);
      JDBCUtil.close(stmt);
    }

    return checkSource;
  }
  
  @Override
  public void doImportWithOverwrite(Connection conn, RAW checkGuid, CheckSourceT xml, boolean isSystem) 
		  throws SQLException, ParseException 
  {
      // These reads sit outside the try, so a missing agent check definition escapes as a runtime
      // exception rather than as the ParseException below.
      AgentCheckDefinitionT acd = xml.getAgentCheckDefinition();
      String alias = acd.getAlias();
      String snapshotType = acd.getSnapshotType();
      String targetType = acd.getTargetType();
	  OraclePreparedStatement stmt = null;
	  try
	  {	
		  // Positional binds in the order the procedure takes them: rule GUID (the stored field),
		  // alias, snapshot type, target type.
		  stmt = (OraclePreparedStatement) conn.prepareStatement("BEGIN EM_COMPLIANCE_AGENT_RULE_UTIL.update_rule_alias_import(?, ?, ?, ?); END;");
		  stmt.setRAW(1, ruleGuid);
		  stmt.setString(2, alias);
		  stmt.setString(3, snapshotType);
		  stmt.setString(4, targetType);
		  stmt.execute();  	    	
  	  }
      catch (Exception x)
      {
      	log.severe("CCSRuleHelper: doImportWithOverwrite - SQLException: " + x.getMessage());	
        // Any failure while preparing or running the call becomes ParseException
        // CS_CCS_UPDATE_FAILED, and the original message survives only in the log.
        throw new ParseException(ErrorConstants.CS_CCS_UPDATE_FAILED);
      }
	  finally
	  {
		JDBCUtil.close(stmt);		  
	  }		
  }
  
  @Override
  public void doImportWithOverwrite(Connection conn, RAW checkGuid, CheckSourceT xml, boolean isSystem,
	      RuleT xmlR) throws SQLException, ParseException 
  {
      // Behaves exactly like the four-argument overload; xmlR, checkGuid and isSystem play no
      // part.
      AgentCheckDefinitionT acd = xml.getAgentCheckDefinition();
      String alias = acd.getAlias();
      String snapshotType = acd.getSnapshotType();
      String targetType = acd.getTargetType();
	  OraclePreparedStatement stmt = null;
	  try
	  {	
		  stmt = (OraclePreparedStatement) conn.prepareStatement("BEGIN EM_COMPLIANCE_AGENT_RULE_UTIL.update_rule_alias_import(?, ?, ?, ?); END;");
		  stmt.setRAW(1, ruleGuid);
		  stmt.setString(2, alias);
		  stmt.setString(3, snapshotType);
		  stmt.setString(4, targetType);
		  stmt.execute(); 
	  }
      catch (Exception x)
      {
      	log.severe("CCSRuleHelper: doImportWithOverwrite - SQLException: " + x.getMessage());	
        throw new ParseException(ErrorConstants.CS_CCS_UPDATE_FAILED);
      }
	  finally
	  {
		JDBCUtil.close(stmt);		  
	  }		
  }
}
