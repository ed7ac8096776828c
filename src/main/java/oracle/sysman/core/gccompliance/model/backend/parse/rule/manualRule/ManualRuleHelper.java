/*
 * Handles manual rules, for which no data is read or written. Export returns a check source whose
 * only content is a manual definition, and each import form merely checks that the parsed XML
 * carries one. None of the methods use the connection.
 */
package oracle.sysman.core.gccompliance.model.backend.parse.rule.manualRule;

import java.sql.Connection;
import java.sql.SQLException;

import oracle.sql.RAW;
import oracle.sysman.core.gccompliance.model.backend.parse.ErrorConstants;
import oracle.sysman.core.gccompliance.model.backend.parse.ParseException;
import oracle.sysman.core.gccompliance.model.backend.parse.rule.RuleHelper;
import oracle.sysman.emSDK.util.logging.Logger;
import oracle.sysman.gcagent.addon.gccompliance.jaxb.ComplianceStandard.CheckSourceT;
import oracle.sysman.gcagent.addon.gccompliance.jaxb.ComplianceStandard.RuleT;

/**
 * ManualRuleHelper is for import/export manual rule
 * 
 */
public class ManualRuleHelper implements RuleHelper
{
  private static Logger log = Logger.getLogger(ManualRuleHelper.class);

  @Override
  public CheckSourceT doExport(Connection conn, RAW checkGuid, boolean isSystem) throws SQLException, ParseException
  {
    // An empty string is still non-null, so a source exported here passes the null check made by
    // every import method.
    CheckSourceT checkSource = FACTORY.createCheckSourceT();
    if (log.isFineEnabled())
    {
      log.info("ManualRuleHelper.doExport(...), set ManualDefinition for Rule Guid", checkGuid);
    }
    checkSource.setManualDefinition("");
    return checkSource;
  }

  @Override
  public void doImport(Connection conn, RAW checkGuid, CheckSourceT xml, boolean isSystem) throws SQLException, ParseException
  {
    // Only presence is tested: a null manual definition is rejected with INVALID_RULE_TYPE, and
    // any non-null value is accepted without being stored.
    String manualDef = xml.getManualDefinition();
    if (manualDef == null)
    {
      throw new ParseException(ErrorConstants.INVALID_RULE_TYPE);
    }
  }
  
  @Override
  public void doImport(Connection conn, RAW checkGuid, CheckSourceT xml, boolean isSystem,
	      RuleT xmlR) throws SQLException, ParseException
  {
    String manualDef = xml.getManualDefinition();
    if (manualDef == null)
    {
      throw new ParseException(ErrorConstants.INVALID_RULE_TYPE);
    }	  
  }
  
  @Override
  public void doImportWithOverwrite(Connection conn, RAW checkGuid, CheckSourceT xml, boolean isSystem) throws SQLException, ParseException
  {
    // The overwrite forms apply the same check; since nothing is stored, there is nothing to
    // overwrite.
    String manualDef = xml.getManualDefinition();
    if (manualDef == null)
    {
      throw new ParseException(ErrorConstants.INVALID_RULE_TYPE);
    }
  }
  
  @Override
  public void doImportWithOverwrite(Connection conn, RAW checkGuid, CheckSourceT xml, boolean isSystem,
	      RuleT xmlR) throws SQLException, ParseException
  {
    // As in the other overloads, xmlR, conn, checkGuid and isSystem are ignored.
    String manualDef = xml.getManualDefinition();
    if (manualDef == null)
    {
      throw new ParseException(ErrorConstants.INVALID_RULE_TYPE);
    }	  
  }
}
