/*
 * Builds a hidden, system-owned compliance rule and a standard that references it from a patching
 * plan's rule info, imports both into the repository, and returns their GUIDs. The public entry
 * looks up the plan deployer and its rule info, then draws one GUID that names the content and
 * suffixes the rule, metric and standard names. It builds a JAXB ComplianceContentT holding one
 * rule and one standard, marshals it to XML in memory and feeds those bytes to the import.
 * Afterwards it looks up the stored rule by target type and name and the standard by name, author
 * and version, filling a two-slot RAW array whose slots stay null where a step yields nothing.
 */
package oracle.sysman.core.patch.compliance;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.math.BigInteger;
import java.sql.Connection;
import java.util.List;

import oracle.sql.RAW;
import oracle.sysman.core.gccompliance.model.backend.parse.CSRUtil;
import oracle.sysman.core.gccompliance.model.backend.parse.MarshallingUtil;
import oracle.sysman.core.gccompliance.model.backend.parse.rule.Lifecycle;
import oracle.sysman.core.gccompliance.model.backend.parse.rule.MetricSourceType;
import oracle.sysman.core.gccompliance.model.backend.parse.rule.NumberOrStringType;
import oracle.sysman.core.gccompliance.model.backend.parse.rule.RuleDAO;
import oracle.sysman.core.gccompliance.model.backend.parse.rule.Severity;
import oracle.sysman.core.gccompliance.model.backend.parse.standard.ComplianceStandardDAO;
import oracle.sysman.core.gccompliance.model.backend.parse.standardGroup.CsgImport;
import oracle.sysman.emInternalSDK.core.patch.compliance.PatchComplianceRuleInfo;
import oracle.sysman.emInternalSDK.core.patch.deploy.PlanDeployer;
import oracle.sysman.emInternalSDK.core.patch.deploy.PlanDeployerManager;
import oracle.sysman.emInternalSDK.core.provbmp.common.util.GUIDUtil;
import oracle.sysman.emSDK.util.logging.Logger;
import oracle.sysman.gcagent.addon.gccompliance.jaxb.ComplianceStandard.BodyT;
import oracle.sysman.gcagent.addon.gccompliance.jaxb.ComplianceStandard.CheckSourceT;
import oracle.sysman.gcagent.addon.gccompliance.jaxb.ComplianceStandard.ColumnT;
import oracle.sysman.gcagent.addon.gccompliance.jaxb.ComplianceStandard.ComplianceContentT;
import oracle.sysman.gcagent.addon.gccompliance.jaxb.ComplianceStandard.DisplayString128Def;
import oracle.sysman.gcagent.addon.gccompliance.jaxb.ComplianceStandard.DisplayString256Def;
import oracle.sysman.gcagent.addon.gccompliance.jaxb.ComplianceStandard.DisplayString4000Def;
import oracle.sysman.gcagent.addon.gccompliance.jaxb.ComplianceStandard.DisplayString64Def;
import oracle.sysman.gcagent.addon.gccompliance.jaxb.ComplianceStandard.ImportanceEnumDef;
import oracle.sysman.gcagent.addon.gccompliance.jaxb.ComplianceStandard.MetricColumnInfoT;
import oracle.sysman.gcagent.addon.gccompliance.jaxb.ComplianceStandard.MetricColumnListT;
import oracle.sysman.gcagent.addon.gccompliance.jaxb.ComplianceStandard.MetricT;
import oracle.sysman.gcagent.addon.gccompliance.jaxb.ComplianceStandard.ObjectFactory;
import oracle.sysman.gcagent.addon.gccompliance.jaxb.ComplianceStandard.RepositoryCheckDefinitionT;
import oracle.sysman.gcagent.addon.gccompliance.jaxb.ComplianceStandard.RuleReferenceT;
import oracle.sysman.gcagent.addon.gccompliance.jaxb.ComplianceStandard.RuleSqlWhereClauseCriteriaT;
import oracle.sysman.gcagent.addon.gccompliance.jaxb.ComplianceStandard.RuleT;
import oracle.sysman.gcagent.addon.gccompliance.jaxb.ComplianceStandard.StandardT;
import oracle.sysman.gcagent.addon.gccompliance.jaxb.ComplianceStandard.TestConditionT;
import oracle.sysman.gcagent.addon.gccompliance.jaxb.ComplianceStandard.ViolationContextListT;

public class ComplianceStandardBuilder
{ 
  // Logger
  private static final Logger LOGGER = Logger.getLogger(ComplianceStandardBuilder.class);
  
  // Instantiate the factory to create all elements of the XML schema
  private static final ObjectFactory FACTORY = new ObjectFactory();

  /**
   * Returns an array of two RAWs: the rule GUID at index 0 and the standard GUID at index 1. If
   * the plan has no deployer or no rule info, both slots come back null and nothing is imported.
   * The standard GUID is only looked up once a rule GUID was found, so index 1 can be set only
   * when index 0 is. Exceptions from marshalling, the import or the DAO lookups propagate to the
   * caller.
   */
  public static RAW[] buildComplianceContentForPatchingTemplate(Connection conn, 
                                                                String planGuid) 
    throws Exception
  {
    // Return values. First element is RAW value representing the rule GUID. 
    // The second element is the raw value of the standard GUID.
    RAW ruleAndStandardGuids[] = new RAW[2];
 
    PlanDeployer planDeployer      = PlanDeployerManager.getPlanDeployer(  conn, planGuid);
    if( null != planDeployer) 
    {
      PatchComplianceRuleInfo patchComplianceRuleInfo = planDeployer.getPatchComplianceRuleInfo();
      if( null != patchComplianceRuleInfo)
      {
        // A single GUID per call makes every generated name unique, and the later lookups by name
        // rely on it to find exactly the content imported here.
        String GUID = GUIDUtil.getGUID(conn); 
      
        // Create the compliance standard JAXB object
        ComplianceContentT complianceContent = createComplianceContentForPatchingTemplate( patchComplianceRuleInfo, 
                                                                                           GUID);
     
        if (null != complianceContent)
        {
          // Marshall the JAXB object into XML
          ByteArrayOutputStream out = new ByteArrayOutputStream(4000);
          MarshallingUtil mu = new MarshallingUtil();
          // The root element is written as "ComplianceContent", and the XML stays in memory rather
          // than going to a file.
          mu.marshal(complianceContent, "ComplianceContent", out);

          // Now import the XML
          ByteArrayInputStream in = new ByteArrayInputStream(out.toByteArray());
          CsgImport csg = new CsgImport();
          csg.doImport(conn, false, in, true, null);
          
          // Verify the status of the returned info object to ensure the creation was successful
          List<RuleT> rules = complianceContent.getRule();
          // Only the first rule and first standard are checked, which matches the one of each that
          // createComplianceContentForPatchingTemplate adds.
          if( null != rules && !rules.isEmpty())
          {
            RuleT rule = rules.get(0);
            if( null != rule )
            {
              RuleDAO ruleDAO = new  RuleDAO(conn);
              // The rule is looked up by the same target type and generated name it was imported
              // with, which confirms the import stored it.
              RAW ruleGuid = ruleDAO.getRuleGuid( rule.getTargetType(), 
                                                  rule.getName());
              if( null != ruleGuid )
              {
                // Return the rule guid for the successful rule created.
                ruleAndStandardGuids[0] = ruleGuid;
                
                List<StandardT> standards = complianceContent.getStandard();
                if( null != standards && !standards.isEmpty())
                {
                  StandardT standard = standards.get(0);
                  if( null != standard )
                  {
                    ComplianceStandardDAO csDAO = new ComplianceStandardDAO(conn);
                    // The standard builder set the version to 1, so intValue() yields 1 here and
                    // the key of name, author and version matches what was imported.
                    RAW csGuid = csDAO.getCsGuid( standard.getName(), 
                                                  standard.getAuthor(),
                                                  standard.getVersion().intValue());
                    if( null != csGuid)
                    {
                      ruleAndStandardGuids[1] = csGuid;
                    }
                  }      
                }
              }
            }
          }                                     
        }                                                     
      }
    }
    
    return ruleAndStandardGuids;
  }
  
  /**
   * Names the rule "Apply_PA_Tmpl_Rule_" plus the GUID and uses that same text as its display
   * name; for GUID ABC the name is Apply_PA_Tmpl_Rule_ABC. It copies target type and
   * recommendation from the rule info, marks the rule system-owned, hidden, production and warning
   * severity, and backs it with a repository check that runs the rule info's SQL as a metric.
   */
  private static RuleT createRuleForPatchingTemplate(PatchComplianceRuleInfo patchComplianceRuleInfo,
                                                     String GUID)
  {
    RuleT rule = FACTORY.createRuleT();
   
    String ruleName = "Apply_PA_Tmpl_Rule_" + GUID;
    rule.setOmsVersion(CSRUtil.getOmsVersion());
    rule.setName(ruleName);
    
    // Set the display name 
    DisplayString256Def dname = FACTORY.createDisplayString256Def();
    dname.setValue(ruleName);
    dname.setNlsid(""); 
    rule.setDisplayName(dname);
    
    // Set the rule target type.
    rule.setTargetType(patchComplianceRuleInfo.getTargetType());

    // Set the recommendation
    DisplayString4000Def recommendation = FACTORY.createDisplayString4000Def();
    recommendation.setValue(patchComplianceRuleInfo.getRecommendation());
    recommendation.setNlsid(""); 
    rule.setRecommendation(recommendation);
    
    // Set the rule author
    rule.setAuthor("ORACLE");
    rule.setIsSystem("true");
    rule.setIsHidden("true");
    rule.setLifeCycleStatus(Lifecycle.Production.name());
    rule.setSeverity(Severity.Warning.getXmlConstantValue());
    
    // Now set the violation context list objects
    List<PatchComplianceRuleInfo.ColumnInfo> columnInfos = patchComplianceRuleInfo.getColumnInfos();
    ViolationContextListT violationContextList = FACTORY.createViolationContextListT();
    List<ColumnT> violationContextColumns = violationContextList.getColumn();
    // Each column info becomes a string-typed violation context column whose name, label and NLS
    // id all equal the column name. Its hidden and key flags are stored as the strings "true" or
    // "false".
    for( PatchComplianceRuleInfo.ColumnInfo columnInfo : columnInfos )
    { 
      ColumnT column = FACTORY.createColumnT();
      column.setName(columnInfo.getColumnName());
      column.setType(NumberOrStringType.String.getXmlValue());
      DisplayString128Def collbl = FACTORY.createDisplayString128Def();
      collbl.setValue(columnInfo.getColumnName());
      collbl.setNlsid(columnInfo.getColumnName());
      column.setDisplayLabel(collbl);
      column.setIsHidden(Boolean.valueOf(columnInfo.isHidden()).toString());
      column.setIsKey(Boolean.valueOf(columnInfo.isKey()).toString());
      violationContextColumns.add(column);  
    }
    rule.setViolationContextList(violationContextList);
    
    // Now set the check source object on the rule
    CheckSourceT checkSource = FACTORY.createCheckSourceT();
    RepositoryCheckDefinitionT rcd = FACTORY.createRepositoryCheckDefinitionT();
    MetricT metric = FACTORY.createMetricT();
    // The metric name uses a lowercase prefix with the same GUID as the rule, so a rule and its
    // metric share one suffix.
    String metricName = "apply_pa_tmpl_m_" + GUID;
    metric.setMetricName(metricName);
    String ruleSQL = patchComplianceRuleInfo.getSqlSource();
    // The check means the message string is only concatenated when fine logging is on.
    if( LOGGER.isFineEnabled())
      LOGGER.fine("The SQL query used in the rule \"" + ruleName + "\" is : " + ruleSQL);
    metric.setSource( ruleSQL);
    metric.setSourceType( MetricSourceType.SQL.name());
    metric.setTargetType(patchComplianceRuleInfo.getTargetType());
    MetricColumnListT metColumnList = FACTORY.createMetricColumnListT();
    List<MetricColumnInfoT> metCloumnInfoList = metColumnList.getMetricColumnInfo();
    // The same column list is walked a second time, so metric columns line up one-to-one by name
    // with the violation context columns. Metric columns carry the key flag but no hidden flag.
    for( PatchComplianceRuleInfo.ColumnInfo columnInfo : columnInfos )
    {
      MetricColumnInfoT metcol = FACTORY.createMetricColumnInfoT();
      metcol.setColumnName( columnInfo.getColumnName());
      DisplayString64Def collbl = FACTORY.createDisplayString64Def();
      collbl.setValue(columnInfo.getColumnName());
      collbl.setNlsid(columnInfo.getColumnName());
      metcol.setColumnLabel(collbl);
      metcol.setColumnType(NumberOrStringType.String.getXmlValue());
      metcol.setIsKey(Boolean.valueOf(columnInfo.isKey()).toString());
      metCloumnInfoList.add(metcol);
    }
    metric.setMetricColumnList(metColumnList);
    rcd.setMetric(metric);
    TestConditionT testCondition = FACTORY.createTestConditionT();
    RuleSqlWhereClauseCriteriaT sec = FACTORY.createRuleSqlWhereClauseCriteriaT();
    // rownum > 0 is true for every row the metric SQL returns, so the test condition passes all of
    // those rows through.
    sec.setWhereClause("rownum > 0");
    testCondition.setSqlWhereClauseCriteria(sec);
    rcd.setTestCondition(testCondition);
    checkSource.setRepositoryCheckDefinition(rcd);
    rule.setCheckSource(checkSource);
    
    return rule;
  }
  
  /**
   * Names the standard "Apply_PA_Tmpl_STD_" plus the GUID and gives it the rule info's target
   * type. It sets author ORACLE, system, hidden, production status and version 1. With a non-null
   * rule, the body holds a single reference to that rule by name and target type at NORMAL
   * importance; with a null rule, no body is set.
   */
  private static StandardT createComplianceStandardForPatchingTemplate( PatchComplianceRuleInfo patchComplianceRuleInfo,
                                                                        String GUID,
                                                                        RuleT rule)
  {
    StandardT standard = FACTORY.createStandardT();
    standard.setOmsVersion(CSRUtil.getOmsVersion());
    String standardName = "Apply_PA_Tmpl_STD_" + GUID;
    standard.setName(standardName);
    
    // Set the display name 
    DisplayString128Def dname = FACTORY.createDisplayString128Def();
    dname.setValue(standardName);
    dname.setNlsid("");
    standard.setDisplayName(dname);
    
    // Set the target type for the standard 
    standard.setTargetType(patchComplianceRuleInfo.getTargetType());
    
    // Set the compliance standard author
    standard.setAuthor("ORACLE");
    
    // Set whether or not the standard is a system standard
    standard.setIsSystem("true");
    standard.setIsHidden("true");
    
    // Set the life cycle status of the standard
    standard.setLifeCycleStatus(Lifecycle.Production.name());
     
    // Set the compliance profile version to be 1.- initial version.
    standard.setVersion(BigInteger.valueOf(1));
    
    if(null != rule)
    {
      // Now set the references to the rule.
      BodyT csBody = FACTORY.createBodyT();
      List csBodyElements = csBody.getBodyElement();
      RuleReferenceT ruleRef = FACTORY.createRuleReferenceT();
      ruleRef.setName(rule.getName());
      ruleRef.setTargetType(rule.getTargetType());
      ImportanceEnumDef importance = ImportanceEnumDef.NORMAL;
      ruleRef.setImportance(importance);
      csBodyElements.add(ruleRef);
      standard.setBody(csBody);
    }
    
    return standard;
  }

 
  /**
   * Wraps one rule and one standard in a content object named by the GUID. The rule is built first
   * because the standard's body refers to it by its name and target type.
   */
  private static ComplianceContentT createComplianceContentForPatchingTemplate( PatchComplianceRuleInfo patchComplianceRuleInfo, 
                                                                                String GUID)
  {
    ComplianceContentT ct = FACTORY.createComplianceContentT();
    
    // Set the name of the compliance content tag.
    ct.setName(GUID);
    
    // Set the OMS version.
    ct.setOmsVersion(CSRUtil.getOmsVersion());

    // Get a reference to the list so that we can add to it.
    List<RuleT> rules = ct.getRule();
    
    // Populate the list with rules objects - only 1 rule in our case.
    RuleT rule = createRuleForPatchingTemplate( patchComplianceRuleInfo, GUID);
    rules.add(rule);
   
    // Get the standard list.
    List<StandardT> standards = ct.getStandard();
    
    // Now create the compliance standard object and add it to the list.
    StandardT standard = createComplianceStandardForPatchingTemplate( patchComplianceRuleInfo,
                                                                      GUID,
                                                                      rule);
    standards.add(standard);
   
    return ct;
  }
  
}
