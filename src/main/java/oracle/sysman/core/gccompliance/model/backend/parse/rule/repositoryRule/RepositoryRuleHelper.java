/*
 * Moves a repository compliance check between the JAXB check-source model and the database. Export
 * reads the parameters, the policy test condition and the metric data for a check GUID into one
 * RepositoryCheckDefinitionT. The import paths write the policy first and then its parameters,
 * either inserting new rows or, in the overwrite variants, updating existing ones. The helper
 * keeps state: severity and rule GUID must be set through their setters before the imports that
 * read them. The rule GUID also keys the snapshot mappings that are added when a rule carries the
 * SCAP keyword.
 */
package oracle.sysman.core.gccompliance.model.backend.parse.rule.repositoryRule;

import java.sql.Connection;
import java.sql.SQLException;
import java.util.ArrayList;

import oracle.jdbc.OraclePreparedStatement;
import oracle.sql.RAW;
import oracle.sysman.core.gccompliance.model.backend.parse.ErrorConstants;
import oracle.sysman.core.gccompliance.model.backend.parse.ParseException;
import oracle.sysman.core.gccompliance.model.backend.parse.rule.RuleHelper;
import oracle.sysman.core.gccompliance.model.backend.parse.rule.Severity;
import oracle.sysman.emSDK.core.util.jdbc.JDBCUtil;
import oracle.sysman.emSDK.util.logging.Logger;
import oracle.sysman.gcagent.addon.gccompliance.jaxb.ComplianceStandard.CheckSourceT;
import oracle.sysman.gcagent.addon.gccompliance.jaxb.ComplianceStandard.KeywordDef;
import oracle.sysman.gcagent.addon.gccompliance.jaxb.ComplianceStandard.RepositoryCheckDefinitionT;
import oracle.sysman.gcagent.addon.gccompliance.jaxb.ComplianceStandard.RuleT;
import oracle.sysman.gcagent.addon.gccompliance.jaxb.ComplianceStandard.TestConditionT;

/**
 * Helper for model handling saving of a rule.
 */
public class RepositoryRuleHelper implements RuleHelper
{
  private static Logger log = Logger.getLogger(RepositoryRuleHelper.class);

  /**
   * Passed to the parameter select during export, and written with the parameters by the
   * four-argument import and overwrite; the variants that take a RuleT use the rule's own severity
   * instead.
   */
  private Severity severity;
  /**
   * Also bound as the first argument of the rule map insert; it stays null unless setRuleGuid was
   * called, and export does not use it.
   */
  private RAW      ruleGuid; //passed to ParametersDAO insert and update
  
  /**
   * PL/SQL call with three positional binds, filled by insertRuleMap in this order: rule GUID as
   * RAW, snapshot type, target type.
   */
  private static String INSERT_EM_CS_RULE_CCS_MAP =  "BEGIN EM_COMPLIANCE_RULE_OP.insert_scap_em_cs_rule_ccs_map(?, ?, ?); END;";

  public void setSeverity(Severity s)
  {
    this.severity = s;
  }

  /**
   * Export Repository CheckSource to XML
   * 
   * @param conn       Database connection
   * @param checkGuid  CheckSource GUID
   * @return CheckSource
   * @throws ParseException
   */
  @Override
  public CheckSourceT doExport(Connection conn, RAW checkGuid, boolean isSystem) throws ParseException
  {
    // Both objects are built up front, and the definition is attached to the check source only
    // after every load has succeeded.
    CheckSourceT checkSource = FACTORY.createCheckSourceT();
    RepositoryCheckDefinitionT rcd = FACTORY.createRepositoryCheckDefinitionT();

    try
    {
    	  ParametersDAO parametersDao = new ParametersDAO(conn);    	
	      // Parameters are read first because their defaults and list are handed to PolicyDAO
	      // before its select runs.
	      RepositoryCheckDefinitionT prcd = parametersDao.select(checkGuid, this.severity);
	      rcd.setParameterDefaultSettings(prcd.getParameterDefaultSettings());
	      rcd.setParameterList(prcd.getParameterList());
	      if (log.isFineEnabled())
	      {
	        log.info("RepositoryRuleHelper.doExport(...), Parameters Loaded for Rule Guid", new Object[]{checkGuid});
	      }
    	 // This is to export policy against the rule
	      PolicyDAO policyDao = new PolicyDAO(conn);
	      policyDao.setRuleParameterDefaultSettings(rcd.getParameterDefaultSettings());
	      policyDao.setRuleParameterList(rcd.getParameterList());
	      
	     
	      TestConditionT tc =  policyDao.select(checkGuid);
		  rcd.setTestCondition(tc);
    			  
	      if (log.isFineEnabled())
	      {
	        log.info("RepositoryRuleHelper.doExport(...), Policy Loaded for Rule Guid", new Object[]{checkGuid});
	      }
	      
	      	// System rules copy only the metric from the stored definition; user rules copy the
	      	// SQL source and the semicolon-joined key column list instead.
	      	if (isSystem)
	      	{
	      	  SystemRuleMetricsDAO metricsDao = new SystemRuleMetricsDAO(conn);
	      	  SystemRuleMetricsDAO.PK spk = SystemRuleMetricsDAO.createPrimaryKey(checkGuid);
	      	  // This select throws ParseException when no metric row or no column rows are found,
	      	  // so a returned srcd always carries a metric.
	      	  RepositoryCheckDefinitionT srcd = metricsDao.select(spk);
	      	  if (log.isFineEnabled())
	          {
	            log.info("Metric Name Check ="+srcd.getMetric().getMetricName(), new Object[0]);
	          }
	      	  rcd.setMetric(srcd.getMetric());
	      	  if (log.isFineEnabled())
	          {
	            log.info("RepositoryRuleHelper.doExport(...), Metrics Loaded for System Rule against checkGuid", new Object[]{checkGuid});
	          }
	      	}
	      	else
			{
	      		
				UserRuleMetricsDAO metricsDao = new UserRuleMetricsDAO(conn);
				UserRuleMetricsDAO.PK upk = UserRuleMetricsDAO.createPrimaryKey(checkGuid);
				String metricValue = null; 
				RepositoryCheckDefinitionT urcd = metricsDao.select(upk);
				rcd.setSqlSource(urcd.getSqlSource());
				rcd.setKeyColumnList(urcd.getKeyColumnList());
				if (log.isFineEnabled())
				{
					log.info("RepositoryRuleHelper.doExport(...), Metrics Loaded for rule against checkGuid",
							new Object[]{checkGuid});
				}
			}
    	

    }
	  catch (SQLException e)
	  {
	      // Only SQLException is wrapped into a select error here; a ParseException raised by the
	      // DAOs passes out unchanged.
	      log.severe("RepositoryRuleHelper.doExport(...), SQLException : error while exporting rule.", e);
	      throw new ParseException(ErrorConstants.SQLEXCEPTION_SELECT);
	  }

    checkSource.setRepositoryCheckDefinition(rcd);
    return checkSource;
  }

  /**
   * Import CheckSourceT to the Repository.
   * 
   * @param conn       Database connection
   * @param checkGuid  CheckSource GUID
   * @param xml        CheckSource XML
   * @throws ParseException
   * @throws SQLException
   */
  @Override
  public void doImport(Connection conn, RAW checkGuid, CheckSourceT xml, boolean isSystem) throws SQLException, ParseException
  {
    // Precondition: the check source holds a RepositoryCheckDefinitionT, otherwise the cast throws
    // ClassCastException.
    RepositoryCheckDefinitionT rcd = (RepositoryCheckDefinitionT)xml.getRepositoryCheckDefinition();

    PolicyDAO policyDao = new PolicyDAO(conn);
    // The policy is inserted without a RuleT, and the parameters are written under whatever
    // ruleGuid and severity were set earlier.
    policyDao.insert(checkGuid, rcd, null);

    ParametersDAO parametersDao = new ParametersDAO(conn);
    parametersDao.insert(checkGuid, this.ruleGuid, rcd, this.severity);
  }
  /**
   * Imports CheckSourceT together with the extended RuleT object to the Repository.
   * 
   * @param conn       Database connection
   * @param checkGuid  CheckSource GUID
   * @param xml        CheckSource XML
   * @throws ParseException
   * @throws SQLException
   */

@Override
public void doImport(Connection conn, RAW checkGuid, CheckSourceT xml, boolean isSystem, RuleT xmlR) throws SQLException, ParseException
	
{
    RepositoryCheckDefinitionT rcd = (RepositoryCheckDefinitionT)xml.getRepositoryCheckDefinition();
    PolicyDAO policyDao = new PolicyDAO(conn);
    policyDao.insert(checkGuid, rcd, xmlR);
   
    // Parameters are inserted only when the definition carries a parameter list, and their
    // severity comes from the RuleT rather than from the field.
    if(rcd.getParameterList()!=null)
    {
	    ParametersDAO parametersDao = new ParametersDAO(conn);
	    parametersDao.insert(checkGuid, this.ruleGuid, rcd, Severity.fromXmlValue(xmlR.getSeverity()));
    }
    // Collects the keyword values, skipping a missing keyword list and any null value.
    ArrayList<String> snapShotList = new ArrayList<String>();
    if(xmlR.getKeywordList() != null)
	{
	   for (KeywordDef keywordDef : xmlR.getKeywordList().getKeyword())
	    {
		  String keywordVal = keywordDef.getValue();
		  if(keywordVal != null){
			  snapShotList.add(keywordVal);
		  	}
	    }
	}
    // Mapping happens only if a keyword equals SCAP exactly; each other keyword then gets one map
    // row, duplicates once per occurrence, and any spelling of SCAP is itself skipped. Keywords
    // SCAP, CIS and scap give one row for CIS, while scap and CIS alone give none.
    if(snapShotList.contains("SCAP"))
    {
	    for(String snapShot : snapShotList)
	    {
	    	if(snapShot != null && !snapShot.equalsIgnoreCase("SCAP"))
	    	{
	    		// Each mapping runs as its own statement, so a failure stops the loop and leaves
	    		// doImport after the earlier rows have already been executed.
	    		insertRuleMap(conn,snapShot.toString(),xmlR.getTargetType());
	    	}

	    }
   }
 }

  @Override
  public void doImportWithOverwrite(Connection conn, RAW checkGuid, CheckSourceT xml, boolean isSystem) throws SQLException, ParseException
  {
    RepositoryCheckDefinitionT rcd = (RepositoryCheckDefinitionT)xml.getRepositoryCheckDefinition();

    PolicyDAO policyDao = new PolicyDAO(conn);
    // Mirrors doImport with updates instead of inserts: the policy first, then the parameters
    // under this.ruleGuid and this.severity.
    policyDao.update(checkGuid, rcd,null);

    ParametersDAO parametersDao = new ParametersDAO(conn);
    parametersDao.update(checkGuid, this.ruleGuid, rcd, this.severity);
  }

  @Override
  public void doImportWithOverwrite(Connection conn, RAW checkGuid, CheckSourceT xml, boolean isSystem, RuleT xmlR) throws SQLException, ParseException
  {
    RepositoryCheckDefinitionT rcd = (RepositoryCheckDefinitionT)xml.getRepositoryCheckDefinition();

    PolicyDAO policyDao = new PolicyDAO(conn);
    // Unlike the matching doImport, parameters are updated even when there is no parameter list,
    // and no keyword mappings are written; severity comes from the RuleT.
    policyDao.update(checkGuid, rcd, xmlR);
    if (log.isFineEnabled())
    {
      log.info("RepositoryRuleHelper.doImportWithOverwrite(...), Updated the Policy repository rule with ruleGuid,checkGuid",new Object[]{ruleGuid,checkGuid});
    }
    ParametersDAO parametersDao = new ParametersDAO(conn);
   
    parametersDao.update(checkGuid, this.ruleGuid, rcd, Severity.fromXmlValue(xmlR.getSeverity()));
    if (log.isFineEnabled())
    {
      log.info("RepositoryRuleHelper.doImportWithOverwrite(...), Updated the Parametsrs for repository rule with ruleGuid,checkGuid",new Object[]{ruleGuid,checkGuid});
    }
  }


  /**
   * Sets rule guid
   * 
   * @param ruleGuid  Input rule guid
   */
  public void setRuleGuid(RAW ruleGuid)
  {
    this.ruleGuid = ruleGuid;
  }

  /**
   * Maps this.ruleGuid to a snapshot type and target type. A SQL failure is logged and rethrown,
   * so the import fails instead of going on without the mapping.
   */
  public void insertRuleMap(Connection conn,String snapShotType,String targetType) throws SQLException
  {
	  log.info("RepositoryRuleHelper.insertRuleMap(...), Parameters Loaded for Rule Guid : " + this.ruleGuid + " snapShotType: " + snapShotType + " targetType: " + targetType, null);
	  OraclePreparedStatement stmt = null;
	  
	  try
	  {
	        stmt = (OraclePreparedStatement) conn.prepareStatement(INSERT_EM_CS_RULE_CCS_MAP);
	        stmt.setRAW(1,this.ruleGuid);
	        stmt.setString(2,snapShotType);
	        stmt.setString(3,targetType);
	        stmt.execute();

	  } 
	  catch (SQLException x) 
	  {
		  log.severe("RepositoryRuleHelper.insertRuleMap(): SQLException: " + x.getMessage(), new Object[0]);
		  throw x;
	  } 
	  finally 
	  {
		  // Closing in finally releases the statement whether execute succeeded or threw.
		  JDBCUtil.close(stmt);
	  }
  
  }
  
  
}
