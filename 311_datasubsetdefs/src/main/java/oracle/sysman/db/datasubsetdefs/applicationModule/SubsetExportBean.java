/*
 * Builds the export model for one subset definition by running one repository query per section,
 * keyed by the id given to the constructor, and copying each result row into the matching JAXB
 * object. getXMLDataModel creates a fresh SubsetDefinition and then fills it through the populate
 * methods. Each populate method sets one section on that shared field, so getXMLDataModel must
 * have run first. Query rows arrive as String arrays in select-column order, and numeric columns
 * are turned into BigInteger values. Reading the definition's own attributes also records a
 * feature-usage entry for its source target.
 */
package oracle.sysman.db.datasubsetdefs.applicationModule;

import java.math.BigInteger;
import java.sql.SQLException;
import java.util.ArrayList;

import oracle.sysman.db.datasubsetdefs.execBundle.SubsetExecUtils;
import oracle.sysman.db.datasubsetdefs.importExport.xmlhandler.ColumnRule;
import oracle.sysman.db.datasubsetdefs.importExport.xmlhandler.ColumnRules;
import oracle.sysman.db.datasubsetdefs.importExport.xmlhandler.MaskingDefs;
import oracle.sysman.db.datasubsetdefs.importExport.xmlhandler.RuleParameter;
import oracle.sysman.db.datasubsetdefs.importExport.xmlhandler.RuleParameters;
import oracle.sysman.db.datasubsetdefs.importExport.xmlhandler.SelectedApps;
import oracle.sysman.db.datasubsetdefs.importExport.xmlhandler.SubsetDefinition;
import oracle.sysman.db.datasubsetdefs.importExport.xmlhandler.SubsetRule;
import oracle.sysman.db.datasubsetdefs.importExport.xmlhandler.SubsetRules;

/**
 * This class generates an XML data model object which consists of a set of JAXB class objects
 * to marshall and unmarshall to XML data, populated from the repository for one subset definition.
 */
public class SubsetExportBean
{
  /**
   * Model being filled; it is replaced by a new instance on each getXMLDataModel call, so a model
   * returned earlier is not touched by the next call.
   */
  private SubsetDefinition m_definition = null;
  /**
   * Repository id of the subset definition; it is the only bind value of every query here.
   */
  private int m_dsmId = -1;

  public SubsetExportBean(int dsmId)
  {
    m_dsmId = dsmId;
  }

  public SubsetDefinition getXMLDataModel() throws SQLException
  {
    // Starting from an empty model keeps sections from a previous call out; each step below sets
    // one section and none reads another's output.
    m_definition = new SubsetDefinition();
    populateSubsetDefinitionAttributes();
    populateSelectedApplications();
    populateSubsetRules();
    populateRuleParameters();
    populateColumnRules();
    populateMaskingDefs();
    return m_definition;
  }

  public void populateSubsetDefinitionAttributes()
      throws SQLException
  {
    Object[] bindings = new Object[1];
    bindings[0] = m_dsmId;
    // Joins the definition to its application data model and its source target; the final 9 is the
    // number of selected columns.
    ArrayList rows = SubsetModelUtil.executeQuery(SubsetModelUtil.getRepConnection(),"select dsm.name,adm.name,target.target_name,target.target_type , \n"
    +"dsm.user_comment,dsm.owner,dsm.pre_process_script,dsm.post_process_script , dsm.flags  \n"
+"from db_ddrm_defs adm , db_dsm_defs dsm,gc$target target\n"+
    "where dsm.ddrm_id = adm.ddrm_id and dsm.src_tgt_guid = target.target_guid and dsm_id = ?",bindings,9);
    // Expects a row for the id; with an empty result, get(0) throws IndexOutOfBoundsException
    // before anything is set.
    String[] dsmRow = (String[])(rows.get(0));
    m_definition.setNAME(dsmRow[0]);
    m_definition.setADMNAME(dsmRow[1]);
    m_definition.setTARGETNAME(dsmRow[2]);
    m_definition.setTARGETTYPE(dsmRow[3]);
    m_definition.setDESCRIPTION(dsmRow[4]);
    m_definition.setOWNER(dsmRow[5]);
    m_definition.setPREPROCESSSCRIPT(dsmRow[6]);
    m_definition.setPOSTPROCESSSCRIPT(dsmRow[7]);
    // The flags column is turned into a source key, and only a key containing "TEMPLATE" is kept,
    // so a null flags value or any other key exports as USER_DEFINED.
    String sourceName = null;
    if(dsmRow[8]!=null)
        sourceName = (String) SubsetModelUtil.getSourceKeyValue(Integer.parseInt(dsmRow[8]));
    if(sourceName!=null && sourceName.contains("TEMPLATE"))
        m_definition.setSOURCE(sourceName);
    else
        m_definition.setSOURCE("USER_DEFINED");

    // Uses the target name and type from the same row; this runs after the attributes are set, so
    // a failure here throws after that section is already filled.
    SubsetExecUtils.logSubsetFeatureUsage(
                    SubsetModelUtil.getRepConnection(),
                    dsmRow[2], dsmRow[3]);//Feature usgae logging
  }

  public void populateSelectedApplications()
      throws SQLException
  {

        Object[] bindings = new Object[1];
    bindings[0] = m_dsmId;
    // One row per selected application; no rows still gives an empty SelectedApps, which is set on
    // the model.
    ArrayList rows = SubsetModelUtil.executeQuery(SubsetModelUtil.getRepConnection(),"select appl_short_name from db_dsm_appls where dsm_id = ?",bindings,1);
    String[] appRow = null;
    SelectedApps sa = new SelectedApps();
    for(int rowCount=0;rowCount<rows.size();rowCount++)
    {
        appRow = (String[])(rows.get(rowCount));
        sa.getSELECTEDAPP().add(appRow[0]);
    }

    m_definition.setSELECTEDAPPS(sa);
  }

  public void populateSubsetRules()
      throws SQLException
  {

        Object[] bindings = new Object[1];
    bindings[0] = m_dsmId;
    ArrayList rows = SubsetModelUtil.executeQuery(SubsetModelUtil.getRepConnection(),
        "select rule_type,rule_scope,appl_short_name,table_type,table_name, \n" +
        "table_rule_type,row_percent,clause,cl_row_percent,pclause,spclause from db_dsm_rules \n" +
        "where dsm_id = ?",bindings,11);

    String[] ruleRow = null;
    SubsetRules rules = new SubsetRules();
    for(int rowCount=0;rowCount<rows.size();rowCount++)
    {
        ruleRow = (String[])(rows.get(rowCount));
        SubsetRule rule = new SubsetRule();
        // rule_type, rule_scope, table_rule_type, row_percent and cl_row_percent must hold
        // whole-number strings; a null or decimal value makes the BigInteger constructor throw and
        // stops the whole export.
        rule.setRULETYPE(new BigInteger(ruleRow[0]));
        rule.setRULESCOPE(new BigInteger(ruleRow[1]));
        rule.setAPPSHORTNAME(ruleRow[2]);
        rule.setTABLETYPE(ruleRow[3]);
        rule.setTABLENAME(ruleRow[4]);
        rule.setTABLERULETYPE(new BigInteger(ruleRow[5]));
        rule.setROWPERCENT(new BigInteger(ruleRow[6]));
        rule.setCLAUSE(ruleRow[7]);
        rule.setCLROWPERCENT(new BigInteger(ruleRow[8]));
        rule.setPCLAUSE(ruleRow[9]);
        rule.setSPCLAUSE(ruleRow[10]);
        rules.getSUBSETRULE().add(rule);
    }

    m_definition.setSUBSETRULES(rules);
  }

  public void populateRuleParameters()
      throws SQLException
  {

        Object[] bindings = new Object[1];
    bindings[0] = m_dsmId;
    ArrayList rows = SubsetModelUtil.executeQuery(SubsetModelUtil.getRepConnection(),
              "select name,default_value,user_comments,lov_query from db_dsm_rule_params \n"+
         "where dsm_id = ?",bindings,4);

    String[] paramRow = null;
    RuleParameters params = new RuleParameters();
    // Parameters are added in the order the query returns them; the query has no ORDER BY, so that
    // order is not fixed.
    for(int rowCount=0;rowCount<rows.size();rowCount++)
    {
        paramRow = (String[])(rows.get(rowCount));
        RuleParameter param = new RuleParameter();
        param.setPARAMNAME(paramRow[0]);
        param.setDEFAULTVALUE(paramRow[1]);
        param.setCOMMENTS(paramRow[2]);
        params.getRULEPARAMETER().add(param);
    }

    m_definition.setRULEPARAMETERS(params);
  }

  public void populateColumnRules()
      throws SQLException
  {
        Object[] bindings = new Object[1];
    bindings[0] = m_dsmId;
      ArrayList rows = SubsetModelUtil.executeQuery(SubsetModelUtil.getRepConnection(),
        "select appl_short_name,table_name,column_name,column_type,format_type,format_text from DB_DSM_COLUMN_RULES " +
                             "where dsm_id = ?",bindings,6);

    String[] ruleRow = null;
    ColumnRules rules = new ColumnRules();
    for(int rowCount=0;rowCount<rows.size();rowCount++)
    {
        ruleRow = (String[])(rows.get(rowCount));
        ColumnRule rule = new ColumnRule();
        // The application short name column is stored as the rule's schema; format_type must be a
        // whole-number string for the BigInteger conversion below.
        rule.setSCHEMA(ruleRow[0]);
        rule.setTABLE(ruleRow[1]);
        rule.setCOLUMN(ruleRow[2]);
        rule.setCOLUMNTYPE(ruleRow[3]);
        rule.setFORMATTYPE(new BigInteger(ruleRow[4]));
        rule.setFORMATTEXT(ruleRow[5]);
        rules.getCOLUMNRULE().add(rule);
    }
    m_definition.setCOLUMNRULES(rules);
  }

  public void populateMaskingDefs()
      throws SQLException
  {

        Object[] bindings = new Object[1];
    bindings[0] = m_dsmId;
    // Joins through the scope-spec table so the export carries each masking definition's ss_name
    // rather than its guid: a row whose dm_id equals a scope spec's ss_guid yields that scope
    // spec's name.
    ArrayList rows = SubsetModelUtil.executeQuery(SubsetModelUtil.getRepConnection(),
                    "select ss_name from mgmt_dm_scopespecs dm,db_dsm_masking_defs dsm where dsm.dm_id = dm.ss_guid and dsm.dsm_id = ?",
                    bindings,1);
    String[] appRow = null;
    MaskingDefs def = new MaskingDefs();
    for(int rowCount=0;rowCount<rows.size();rowCount++)
    {
        appRow = (String[])(rows.get(rowCount));
        def.getMASKINGDEF().add(appRow[0]);
    }

    m_definition.setMASKINGDEFS(def);
  }

}
