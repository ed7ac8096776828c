/*
 * Builds an in-memory SubsetDefinition for one subset definition id by running repository queries
 * and copying each result row into the matching xmlhandler object. getXMLDataModel creates a fresh
 * definition and then fills it in a fixed order: header attributes, selected applications, subset
 * rules with their disabled edges, rule parameters, column rules and masking definitions. Every
 * populate method writes into the shared m_definition field, so each relies on that object already
 * existing. Query failures propagate as SQLException, except in the disabled-edge lookup, which
 * logs and carries on.
 */
package oracle.sysman.db.datasubsetdefs.applicationModule;

import java.math.BigInteger;
import java.sql.Connection;
import java.sql.SQLException;
import java.util.ArrayList;

import oracle.sysman.db.datasubsetdefs.execBundle.SubsetExecUtils;
import oracle.sysman.db.datasubsetdefs.importExport.xmlhandler.ColumnRule;
import oracle.sysman.db.datasubsetdefs.importExport.xmlhandler.ColumnRules;
import oracle.sysman.db.datasubsetdefs.importExport.xmlhandler.DisabledEdges;
import oracle.sysman.db.datasubsetdefs.importExport.xmlhandler.MaskingDefs;
import oracle.sysman.db.datasubsetdefs.importExport.xmlhandler.RuleParameter;
import oracle.sysman.db.datasubsetdefs.importExport.xmlhandler.RuleParameters;
import oracle.sysman.db.datasubsetdefs.importExport.xmlhandler.SelectedApps;
import oracle.sysman.db.datasubsetdefs.importExport.xmlhandler.SubsetDefinition;
import oracle.sysman.db.datasubsetdefs.importExport.xmlhandler.SubsetRule;
import oracle.sysman.db.datasubsetdefs.importExport.xmlhandler.SubsetRules;
import oracle.sysman.emSDK.util.logging.LoggerWrapper;

/**
 * This class exports the data model corresponding to a subset definition
 * The method getXMLDataModel will return a fully populated SubsetDefinition data model
 */
public class SubsetExportBean
{

  private final static LoggerWrapper logger = LoggerWrapper.getLogger(SubsetExportBean.class);
  /**
   * Shared target of all populate methods; it stays null until getXMLDataModel assigns it.
   */
  private SubsetDefinition m_definition = null;
  /**
   * Bound as the only parameter of every query in this class, so all exported pieces belong to
   * this one id.
   */
  private int              m_dsmId      = -1;

  public SubsetExportBean(int dsmid) {
    this.m_dsmId = dsmid;
  }

  public SubsetDefinition getXMLDataModel() throws SQLException {
    // A new object on each call, so repeated calls return separate models instead of appending to
    // an earlier one.
    this.m_definition = new SubsetDefinition();
    this.populateSubsetDefinitionAttributes();
    this.populateSelectedApplications();
    this.populateSubsetRules();
    this.populateRuleParameters();
    this.populateColumnRules();
    this.populateMaskingDefs();
    return m_definition;
  }

  public void populateSubsetDefinitionAttributes() throws SQLException {
    Object[] bindParams = new Object[1];
    bindParams[0] = this.m_dsmId;
    // The 9 matches the nine selected columns. The id must match a row that also joins to its ADM
    // and target, because only the first row is read.
    ArrayList dssubsetdef = SubsetModelUtil.executeQuery(SubsetModelUtil.getRepConnection(),
      "select dsm.name,adm.name,target.target_name,target.target_type , \n" + "dsm.user_comment,dsm.owner,dsm.pre_process_script,dsm.post_process_script , dsm.flags  \n" + "from db_ddrm_defs adm , db_dsm_defs dsm,gc$target target\n" + "where dsm.ddrm_id = adm.ddrm_id and dsm.src_tgt_guid = target.target_guid and dsm_id = ?",
      bindParams, 9);
    String[] subsetdef_attributes = (String[]) (dssubsetdef.get(0));
    m_definition.setNAME(subsetdef_attributes[0]);
    m_definition.setADMNAME(subsetdef_attributes[1]);
    m_definition.setTARGETNAME(subsetdef_attributes[2]);
    m_definition.setTARGETTYPE(subsetdef_attributes[3]);
    m_definition.setDESCRIPTION(subsetdef_attributes[4]);
    m_definition.setOWNER(subsetdef_attributes[5]);
    m_definition.setPREPROCESSSCRIPT(subsetdef_attributes[6]);
    m_definition.setPOSTPROCESSSCRIPT(subsetdef_attributes[7]);
    String sourceKey = null;
    // The flags column is parsed as an int before lookup, so a non-numeric value would throw
    // NumberFormatException.
    if (subsetdef_attributes[8] != null) {
      sourceKey = (String) SubsetModelUtil.getSourceKeyValue(Integer.parseInt(subsetdef_attributes[8]));
    }
    // Only source keys containing TEMPLATE are kept. A missing flags value or any other key is
    // exported as USER_DEFINED.
    if ((sourceKey != null) && sourceKey.contains("TEMPLATE")) {
      m_definition.setSOURCE(sourceKey);
    } else {
      m_definition.setSOURCE("USER_DEFINED");
    }
    // Records usage against the target name and type read above (columns 2 and 3).
    SubsetExecUtils.logSubsetFeatureUsage(SubsetModelUtil.getRepConnection(), subsetdef_attributes[2], subsetdef_attributes[3]);
  }

  public void populateSelectedApplications() throws SQLException {
    Object[] bindParams = new Object[1];
    bindParams[0] = this.m_dsmId;
    ArrayList selectedapps = SubsetModelUtil.executeQuery(SubsetModelUtil.getRepConnection(),
      "select appl_short_name from db_dsm_appls where dsm_id = ?", bindParams, 1);
    String[] app = null;
    SelectedApps ss = new SelectedApps();
    // One entry per row; with no rows an empty SelectedApps is still set.
    for (int i = 0; i < selectedapps.size(); i++) {
      app = (String[]) (selectedapps.get(i));
      ss.getSELECTEDAPP().add(app[0]);
    }
    m_definition.setSELECTEDAPPS(ss);
  }

  /**
   * Collects "parent|child" join-column keys for edges of one rule that are flagged disabled_exp =
   * 'Y', skipping edge_id -1. For example, a parent join column A with a child join column B
   * yields "A|B", and UNIQUE drops repeated pairs. This lookup is best effort: a missing
   * connection or an SQLException is only logged at debug level, and the rule is exported without
   * edges.
   */
  private void populateDisabledEdges(String ruleId, SubsetRule subsetRule) {
    Connection repoConn = SubsetModelUtil.getRepConnection();
    if (repoConn == null) {
      logger.debug("Failed to populate disabled edges during subset export due to lack of repository connection");
      return;
    }
    try {
      ArrayList<String[]> repoResults = SubsetModelUtil.executeQuery(repoConn,
        "SELECT UNIQUE pjoin_col || '|' || cjoin_col FROM sysman.db_dsg_processing_chain WHERE dsm_id = ? "
          + "AND rule_id = ? " + "    AND disabled_exp = 'Y' AND edge_id != -1", new Object[] {
          m_dsmId, ruleId
      }, 1);
      DisabledEdges disabledEdges = new DisabledEdges();
      for (String[] row : repoResults) {
        disabledEdges.getKEY().add(row[0]);
      }
      // Left unset when nothing matched, so the rule carries no DISABLEDEDGES element rather than
      // an empty one.
      if (!disabledEdges.getKEY().isEmpty()) {
        subsetRule.setDISABLEDEDGES(disabledEdges);
      }
    } catch (SQLException sqlException) {
      logger.debug(
        "SQLException occurred during subset export; while trying to process disabled edges", sqlException);
    }

  }

  public void populateSubsetRules() throws SQLException {
    Object[] bindParams = new Object[1];
    bindParams[0] = this.m_dsmId;
    ArrayList<String[]> subsetRules = SubsetModelUtil
      .executeQuery(
        SubsetModelUtil.getRepConnection(),
        "SELECT rule_type, rule_scope, appl_short_name, table_type, table_name, table_rule_type, row_percent, "
          + "clause, cl_row_percent, pclause, spclause, rule_id "
          + "FROM db_dsm_rules WHERE dsm_id = ?",
        bindParams, 12);
    String[] ss = null;
    SubsetRules sr = new SubsetRules();
    for (String[] rule : subsetRules) {
      SubsetRule subsetRule = new SubsetRule();
      // new BigInteger throws NumberFormatException on null or non-numeric text. The rule_type,
      // rule_scope, table_rule_type, row_percent and cl_row_percent columns must therefore hold
      // integers for the export to succeed.
      subsetRule.setRULETYPE(new BigInteger(rule[0]));
      subsetRule.setRULESCOPE(new BigInteger(rule[1]));
      subsetRule.setAPPSHORTNAME(rule[2]);
      subsetRule.setTABLETYPE(rule[3]);
      subsetRule.setTABLENAME(rule[4]);
      subsetRule.setTABLERULETYPE(new BigInteger(rule[5]));
      subsetRule.setROWPERCENT(new BigInteger(rule[6]));
      subsetRule.setCLAUSE(rule[7]);
      subsetRule.setCLROWPERCENT(new BigInteger(rule[8]));
      subsetRule.setPCLAUSE(rule[9]);
      subsetRule.setSPCLAUSE(rule[10]);
      // rule_id (the twelfth column) is not copied into the rule. It only keys the disabled-edge
      // lookup.
      populateDisabledEdges(rule[11], subsetRule);
      sr.getSUBSETRULE().add(subsetRule);
    }
    m_definition.setSUBSETRULES(sr);
  }

  public void populateRuleParameters() throws SQLException {
    Object[] bindParams = new Object[1];
    bindParams[0] = this.m_dsmId;
    ArrayList ruleParams = SubsetModelUtil.executeQuery(SubsetModelUtil.getRepConnection(),
      "select name,default_value,user_comments,lov_query from db_dsm_rule_params \n" + "where dsm_id = ?",
      bindParams, 4);
    String[] ss = null;
    RuleParameters rps = new RuleParameters();
    // Each row becomes one RuleParameter built from its name, default value and comments.
    for (int i = 0; i < ruleParams.size(); i++) {
      ss = (String[]) (ruleParams.get(i));
      RuleParameter rp = new RuleParameter();
      rp.setPARAMNAME(ss[0]);
      rp.setDEFAULTVALUE(ss[1]);
      rp.setCOMMENTS(ss[2]);
      rps.getRULEPARAMETER().add(rp);
    }
    m_definition.setRULEPARAMETERS(rps);
  }

  public void populateColumnRules() throws SQLException {
    Object[] bindParams = new Object[1];
    bindParams[0] = this.m_dsmId;
    ArrayList columnRules = SubsetModelUtil.executeQuery(SubsetModelUtil.getRepConnection(),
      "select appl_short_name,table_name,column_name,column_type,format_type,format_text from DB_DSM_COLUMN_RULES "
        + "where dsm_id = ?", bindParams, 6);
    String[] ss = null;
    ColumnRules crs = new ColumnRules();
    for (int i = 0; i < columnRules.size(); i++) {
      ss = (String[]) (columnRules.get(i));
      ColumnRule cr = new ColumnRule();
      // The application short name column is exported as the rule's schema.
      cr.setSCHEMA(ss[0]);
      cr.setTABLE(ss[1]);
      cr.setCOLUMN(ss[2]);
      cr.setCOLUMNTYPE(ss[3]);
      // format_type must be a non-null integer string, or the BigInteger conversion throws.
      cr.setFORMATTYPE(new BigInteger(ss[4]));
      cr.setFORMATTEXT(ss[5]);
      crs.getCOLUMNRULE().add(cr);
    }
    m_definition.setCOLUMNRULES(crs);
  }

  public void populateMaskingDefs() throws SQLException {
    Object[] bindParams = new Object[1];
    bindParams[0] = this.m_dsmId;
    ArrayList maskingdefs = SubsetModelUtil
      .executeQuery(
        SubsetModelUtil.getRepConnection(),
        "select ss_name from mgmt_dm_scopespecs dm,db_dsm_masking_defs dsm where dsm.dm_id = dm.ss_guid and dsm.dsm_id = ?",
        bindParams, 1);
    String[] dm = null;
    MaskingDefs ds = new MaskingDefs();
    for (int i = 0; i < maskingdefs.size(); i++) {
      dm = (String[]) (maskingdefs.get(i));
      // One name per linked masking definition; with no links an empty MaskingDefs is still set.
      ds.getMASKINGDEF().add(dm[0]);
    }
    m_definition.setMASKINGDEFS(ds);
  }

}
