package oracle.sysman.core.gccompliance.model.library.applicationModule;

import oracle.jbo.Key;
import oracle.jbo.NameValuePairs;
import oracle.jbo.Row;
import oracle.jbo.RowSetIterator;
import oracle.jbo.domain.Number;
import oracle.jbo.domain.Raw;
import oracle.jbo.server.AttributeListImpl;
import oracle.jbo.server.EntityDefImpl;
import oracle.sysman.core.gccompliance.model.library.applicationModule.common.ComplianceLibraryAM;
import oracle.sysman.core.gccompliance.model.library.rule.entity.RuleEOImpl;
import oracle.sysman.core.gccompliance.model.library.rule.view.RuleKeywordMapVOImpl;
import oracle.sysman.core.gccompliance.model.library.rule.view.RuleKeywordMapVORowImpl;
import oracle.sysman.core.gccompliance.model.library.rule.view.RuleLibraryVOImpl;
import oracle.sysman.core.gccompliance.model.util.ComplianceUtil;
import oracle.sysman.core.gccompliance.model.util.Persistable;
import oracle.sysman.emSDK.core.adfext.bc.EMApplicationModuleImpl;
import oracle.sysman.emSDK.util.logging.Logger;

/**
 * Application module behind the compliance rule wizards. Each init method prepares the rule view
 * and the keyword view for one rule type, chosen by the op string.
 */
public class ComplianceLibraryAMImpl extends EMApplicationModuleImpl implements ComplianceLibraryAM {

  private static final Logger s_log = Logger.getLogger(ComplianceLibraryAMImpl.class);

  @Persistable
  private boolean isPatchRule = false;
  /**
   * Supported op values are CREATE, CREATELIKE, EDITPRODRULE, EDIT and EDITDRAFTRULE. Any other
   * value changes nothing and still returns the method name. A null op throws NullPointerException
   * at the first equals call. ruleGuid and checkGuid are reassigned only as locals, so the caller
   * never sees the new GUIDs.
   */
  @Override
  public String initializeManualRuleWizard(String op, String createLikeName,
                                           Raw ruleGuid, Raw checkGuid,
                                           Raw originalRuleGuid,
                                           Raw originalCheckGuid) {
    // New manual rule with default values: rule type 5, target type host, severity 18 and
    // lifecycle state 1.
    if (op.equals("CREATE")) {
      RuleLibraryVOImpl rule = this.getRuleLibraryVO1();
      Row row = rule.createRow();
      row.setAttribute("RuleType", 5);
      row.setAttribute("TargetType", "host");
      row.setAttribute("Severity", new Number(18));
      row.setAttribute("LifecycleState", new Number(1));
      rule.insertRow(row);
      //Start with an empty keyword row set
      RuleKeywordMapVOImpl ruleKeyVO = this.getRuleKeywordMap1();
      ruleKeyVO.executeEmptyRowSet();
      setRuleOperationType("CREATE");
  } else if (op.equals("CREATELIKE") || op.equals("EDITPRODRULE")) {
      // CREATELIKE and EDITPRODRULE copy an existing rule, found by originalRuleGuid, into a new
      // row with fresh rule and check GUIDs.
      Object[] objrule = new Object[] { originalRuleGuid };
      Key ruleKey = null;
      try {
          ruleKey = new Key(objrule);
      } catch (Exception e) {
          s_log.warning("Exception ", e);
          // A failure to build the key is logged and then rethrown as the exception returned by
          // ComplianceUtil.
          throw ComplianceUtil.setSystemException(e);
      }
      EntityDefImpl ruleDef = RuleEOImpl.getDefinitionObject();
      RuleEOImpl ruleEO = (RuleEOImpl)ruleDef.findByPrimaryKey(getDBTransaction(), ruleKey);
      RuleLibraryVOImpl ruleVO = this.getRuleLibraryVO1();
      AttributeListImpl attrList = new AttributeListImpl();
      // The attributes copied from the source rule go in first. Everything set on attrList below
      // overrides them.
      getTranslatedRuleCreateLikeAttributes(ruleEO, attrList, op);
      copyRuleNlsidValues(attrList);
      ruleGuid = getGuid();
      checkGuid = getGuid();
      attrList.setAttribute("RuleGuid", ruleGuid);
      attrList.setAttribute("CheckGuid", checkGuid);
      attrList.setAttribute("RuleDname", createLikeName);
      if (op.equals("EDITPRODRULE")) {
          // The cast keeps only the low 32 bits of the milliseconds, so the suffix can be negative
          // and values repeat over time. For example, a name of "R" can become "R_-1294967296".
          // This makes the internal name of the draft differ from its source while the display
          // name stays the same.
          int draftIdx = (int)System.currentTimeMillis();
          String ruleIname = createLikeName + "_" + draftIdx;
          attrList.setAttribute("RuleIname", ruleIname);
      } else {
          attrList.setAttribute("RuleIname", createLikeName);
      }
      Row rowLike = ruleVO.createAndInitRow(attrList);
      // The keyword copies use the GUID the created row actually holds, not the local value passed
      // in.
      ruleGuid = (Raw)rowLike.getAttribute("RuleGuid");
      ruleVO.insertRow(rowLike);
      //Get all the keywords 
      RuleKeywordMapVOImpl ruleKeyVO = this.getRuleKeywordMap1();
      ruleKeyVO.executeQuery();
      
      // This is the same view object instance as ruleKeyVO. Reads and inserts both go through one
      // view, which is why the criteria are swapped around the loop.
      RuleKeywordMapVOImpl ruleKeyinsertVO = this.getRuleKeywordMap1();
      // Restrict the keyword view to the source rule so the loop sees only its keywords.
      ruleKeyVO.setApplyViewCriteriaName("RuleKeywordMapVOGuidCriteria");
      ruleKeyVO.setruleGuid(originalRuleGuid);
      ruleKeyVO.executeQuery();
      // A separate iterator walks the source keywords, so inserting new rows through the view does
      // not move this iteration.
      RowSetIterator rulekey = ruleKeyVO.createRowSetIterator("first");
      RuleKeywordMapVORowImpl ruleKeyRow;
      NameValuePairs nvp;
      Row newKey;
      while (rulekey.hasNext()) {
          ruleKeyRow = (RuleKeywordMapVORowImpl)rulekey.next();
          nvp = new NameValuePairs();
          // Each copied keyword is linked to the new rule GUID. The keyword name stays unchanged.
          nvp.setAttribute("RuleGuid", ruleGuid);
          nvp.setAttribute("KeywordName", ruleKeyRow.getKeywordName());

          newKey = ruleKeyinsertVO.createAndInitRow(nvp);
          ruleKeyinsertVO.insertRow(newKey);
      }
      // Close the extra iterator so it does not stay registered on the view.
      rulekey.closeRowSetIterator();
      
      ruleKeyVO.removeApplyViewCriteriaName("RuleKeywordMapVOGuidCriteria");
      ruleKeyVO.executeQuery();
      
      // Leave the keyword view filtered to the new rule, so the wizard shows the copied keywords.
      ruleKeyinsertVO.setApplyViewCriteriaName("RuleKeywordMapVOGuidCriteria");
      ruleKeyinsertVO.setruleGuid(ruleGuid);
      ruleKeyinsertVO.executeQuery();
    } else if (op.equals("EDIT") || op.equals("EDITDRAFTRULE")) {
      RuleKeywordMapVOImpl ruleKeyVO = this.getRuleKeywordMap1();
      ruleKeyVO.setApplyViewCriteriaName("RuleKeywordMapVOGuidCriteria");
      ruleKeyVO.setruleGuid(ruleGuid);
      ruleKeyVO.executeQuery();
      
    }

    return "initializeManualRuleWizard";

  }

  /**
   * Same flow as initializeManualRuleWizard, but CREATE uses rule type 7.
   */
  @Override
  public String initializeConfigDriftRuleWizard(String op,
                                                String createLikeName,
                                                Raw ruleGuid, Raw checkGuid,
                                                Raw originalRuleGuid,
                                                Raw originalCheckGuid) {
    if (op.equals("CREATE")) {
      RuleLibraryVOImpl rule = this.getRuleLibraryVO1();
      Row row = rule.createRow();
      // Rule type 7 marks config drift rules created by this wizard.
      row.setAttribute("RuleType", 7);
      row.setAttribute("TargetType", "host");
      row.setAttribute("Severity", new Number(18));
      row.setAttribute("LifecycleState", new Number(1));
      rule.insertRow(row);
      //Start with an empty keyword row set
      RuleKeywordMapVOImpl ruleKeyVO = this.getRuleKeywordMap1();
      ruleKeyVO.executeEmptyRowSet();
      setRuleOperationType("CREATE");
    } else if (op.equals("CREATELIKE") || op.equals("EDITPRODRULE")) {
        Object[] objrule = new Object[] { originalRuleGuid };
        Key ruleKey = null;
        try {
            ruleKey = new Key(objrule);
        } catch (Exception e) {
            s_log.warning("Exception ", e);
            throw ComplianceUtil.setSystemException(e);
        }
        EntityDefImpl ruleDef = RuleEOImpl.getDefinitionObject();
        RuleEOImpl ruleEO = (RuleEOImpl)ruleDef.findByPrimaryKey(getDBTransaction(), ruleKey);
        RuleLibraryVOImpl ruleVO = this.getRuleLibraryVO1();
        AttributeListImpl attrList = new AttributeListImpl();
        getTranslatedRuleCreateLikeAttributes(ruleEO, attrList, op);
        copyRuleNlsidValues(attrList);
        ruleGuid = getGuid();
        checkGuid = getGuid();
        attrList.setAttribute("RuleGuid", ruleGuid);
        attrList.setAttribute("CheckGuid", checkGuid);
        attrList.setAttribute("RuleDname", createLikeName);
        if (op.equals("EDITPRODRULE")) {
            int draftIdx = (int)System.currentTimeMillis();
            String ruleIname = createLikeName + "_" + draftIdx;
            attrList.setAttribute("RuleIname", ruleIname);
        } else {
            attrList.setAttribute("RuleIname", createLikeName);
        }
        Row rowLike = ruleVO.createAndInitRow(attrList);
        ruleGuid = (Raw)rowLike.getAttribute("RuleGuid");
        ruleVO.insertRow(rowLike);
        //Get all the keywords 
        RuleKeywordMapVOImpl ruleKeyVO = this.getRuleKeywordMap1();
        ruleKeyVO.executeQuery();
        
        RuleKeywordMapVOImpl ruleKeyinsertVO = this.getRuleKeywordMap1();
        ruleKeyVO.setApplyViewCriteriaName("RuleKeywordMapVOGuidCriteria");
        ruleKeyVO.setruleGuid(originalRuleGuid);
        ruleKeyVO.executeQuery();
        RowSetIterator rulekey = ruleKeyVO.createRowSetIterator("first");
        RuleKeywordMapVORowImpl ruleKeyRow;
        NameValuePairs nvp;
        Row newKey;
        while (rulekey.hasNext()) {
            ruleKeyRow = (RuleKeywordMapVORowImpl)rulekey.next();
            nvp = new NameValuePairs();
            nvp.setAttribute("RuleGuid", ruleGuid);
            nvp.setAttribute("KeywordName", ruleKeyRow.getKeywordName());

            newKey = ruleKeyinsertVO.createAndInitRow(nvp);
            ruleKeyinsertVO.insertRow(newKey);
        }
        rulekey.closeRowSetIterator();
        
        ruleKeyVO.removeApplyViewCriteriaName("RuleKeywordMapVOGuidCriteria");
        ruleKeyVO.executeQuery();
        
        ruleKeyinsertVO.setApplyViewCriteriaName("RuleKeywordMapVOGuidCriteria");
        ruleKeyinsertVO.setruleGuid(ruleGuid);
        ruleKeyinsertVO.executeQuery();
    } else if (op.equals("EDIT") || op.equals("EDITDRAFTRULE")) {
      RuleKeywordMapVOImpl ruleKeyVO = this.getRuleKeywordMap1();
      ruleKeyVO.setApplyViewCriteriaName("RuleKeywordMapVOGuidCriteria");
      ruleKeyVO.setruleGuid(ruleGuid);
      ruleKeyVO.executeQuery();
    }

    return "initializeConfigDriftRuleWizard";

  }


  /**
   * Same flow as initializeManualRuleWizard, but CREATE uses rule type 8.
   */
  @Override
  public String initConfigConsistencyRuleWizard(String op, String createLikeName,
                                                Raw ruleGuid, Raw checkGuid,
                                                Raw originalRuleGuid,
                                                Raw originalCheckGuid) {
    if (op.equals("CREATE")) {
      RuleLibraryVOImpl rule = this.getRuleLibraryVO1();
      Row row = rule.createRow();
      // Rule type 8 marks config consistency rules created by this wizard.
      row.setAttribute("RuleType", 8);
      row.setAttribute("TargetType", "host");
      row.setAttribute("Severity", new Number(18));
      row.setAttribute("LifecycleState", new Number(1));
      rule.insertRow(row);
      //Start with an empty keyword row set
      RuleKeywordMapVOImpl ruleKeyVO = this.getRuleKeywordMap1();
      ruleKeyVO.executeEmptyRowSet();
      setRuleOperationType("CREATE");
    } else if (op.equals("CREATELIKE") || op.equals("EDITPRODRULE")) {
        Object[] objrule = new Object[] { originalRuleGuid };
        Key ruleKey = null;
        try {
            ruleKey = new Key(objrule);
        } catch (Exception e) {
            s_log.warning("Exception ", e);
            throw ComplianceUtil.setSystemException(e);
        }
        EntityDefImpl ruleDef = RuleEOImpl.getDefinitionObject();
        RuleEOImpl ruleEO = (RuleEOImpl)ruleDef.findByPrimaryKey(getDBTransaction(), ruleKey);
        RuleLibraryVOImpl ruleVO = this.getRuleLibraryVO1();
        AttributeListImpl attrList = new AttributeListImpl();
        getTranslatedRuleCreateLikeAttributes(ruleEO, attrList, op);
        copyRuleNlsidValues(attrList);
        ruleGuid = getGuid();
        checkGuid = getGuid();
        attrList.setAttribute("RuleGuid", ruleGuid);
        attrList.setAttribute("CheckGuid", checkGuid);
        attrList.setAttribute("RuleDname", createLikeName);
        if (op.equals("EDITPRODRULE")) {
            int draftIdx = (int)System.currentTimeMillis();
            String ruleIname = createLikeName + "_" + draftIdx;
            attrList.setAttribute("RuleIname", ruleIname);
        } else {
            attrList.setAttribute("RuleIname", createLikeName);
        }
        Row rowLike = ruleVO.createAndInitRow(attrList);
        ruleGuid = (Raw)rowLike.getAttribute("RuleGuid");
        ruleVO.insertRow(rowLike);
        //Get all the keywords 
        RuleKeywordMapVOImpl ruleKeyVO = this.getRuleKeywordMap1();
        ruleKeyVO.executeQuery();
        
        RuleKeywordMapVOImpl ruleKeyinsertVO = this.getRuleKeywordMap1();
        ruleKeyVO.setApplyViewCriteriaName("RuleKeywordMapVOGuidCriteria");
        ruleKeyVO.setruleGuid(originalRuleGuid);
        ruleKeyVO.executeQuery();
        RowSetIterator rulekey = ruleKeyVO.createRowSetIterator("first");
        RuleKeywordMapVORowImpl ruleKeyRow;
        NameValuePairs nvp;
        Row newKey;
        while (rulekey.hasNext()) {
            ruleKeyRow = (RuleKeywordMapVORowImpl)rulekey.next();
            nvp = new NameValuePairs();
            nvp.setAttribute("RuleGuid", ruleGuid);
            nvp.setAttribute("KeywordName", ruleKeyRow.getKeywordName());

            newKey = ruleKeyinsertVO.createAndInitRow(nvp);
            ruleKeyinsertVO.insertRow(newKey);
        }
        rulekey.closeRowSetIterator();
        
        ruleKeyVO.removeApplyViewCriteriaName("RuleKeywordMapVOGuidCriteria");
        ruleKeyVO.executeQuery();
        
        ruleKeyinsertVO.setApplyViewCriteriaName("RuleKeywordMapVOGuidCriteria");
        ruleKeyinsertVO.setruleGuid(ruleGuid);
        ruleKeyinsertVO.executeQuery();

    } else if (op.equals("EDIT") || op.equals("EDITDRAFTRULE")) {
      RuleKeywordMapVOImpl ruleKeyVO = this.getRuleKeywordMap1();
      ruleKeyVO.setApplyViewCriteriaName("RuleKeywordMapVOGuidCriteria");
      ruleKeyVO.setruleGuid(ruleGuid);
      ruleKeyVO.executeQuery();
    }

    return "initConfigConsistencyRuleWizard";

  }

  /**
   * Repository rule wizard, using rule type 1. It adds createLikeTarget and the isPatchRule
   * handling on top of the manual rule flow.
   */
  @Override
  public String initializeRepositoryWizard(String op, String createLikeName,
                                           String createLikeTarget,
                                           Raw ruleGuid, Raw checkGuid,
                                           Raw originalRuleGuid,
                                           Raw originalCheckGuid) {
    if (op.equals("CREATE")) {
      RuleLibraryVOImpl rule = this.getRuleLibraryVO1();
      Row row = rule.createRow();
      row.setAttribute("RuleType", 1);
      row.setAttribute("TargetType", "host");
      row.setAttribute("Severity", new Number(18));
      row.setAttribute("LifecycleState", new Number(1));
      // A patch rule is flagged and gets oracle_emd as its target type, which replaces the host
      // value set above.
      if(isPatchRule){
          row.setAttribute("IsPatchRule", new Number(1));
          row.setAttribute("TargetType", "oracle_emd");
      }
      rule.insertRow(row);
      //Start with an empty keyword row set
      RuleKeywordMapVOImpl ruleKeyVO = this.getRuleKeywordMap1();
      ruleKeyVO.executeEmptyRowSet();
      setRuleOperationType("CREATE");
  } else if (op.equals("CREATELIKE") || op.equals("EDITPRODRULE")) {
      Object[] objrule = new Object[] { originalRuleGuid };
      Key ruleKey = null;
      try {
          ruleKey = new Key(objrule);
      } catch (Exception e) {
          s_log.warning("Exception ", e);
          throw ComplianceUtil.setSystemException(e);
      }
      EntityDefImpl ruleDef = RuleEOImpl.getDefinitionObject();
      RuleEOImpl ruleEO = (RuleEOImpl)ruleDef.findByPrimaryKey(getDBTransaction(), ruleKey);
      RuleLibraryVOImpl ruleVO = this.getRuleLibraryVO1();
      AttributeListImpl attrList = new AttributeListImpl();
      getTranslatedRuleCreateLikeAttributes(ruleEO, attrList, op);
      copyRuleNlsidValues(attrList);
      ruleGuid = getGuid();
      checkGuid = getGuid();
      attrList.setAttribute("RuleGuid", ruleGuid);
      attrList.setAttribute("CheckGuid", checkGuid);
      attrList.setAttribute("RuleDname", createLikeName);
      if (op.equals("EDITPRODRULE")) {
          int draftIdx = (int)System.currentTimeMillis();
          String ruleIname = createLikeName + "_" + draftIdx;
          attrList.setAttribute("RuleIname", ruleIname);
      } else {
          // Only CREATELIKE takes its target type from createLikeTarget. EDITPRODRULE keeps the
          // target type copied from the source rule.
          attrList.setAttribute("RuleIname", createLikeName);
          attrList.setAttribute("TargetType", createLikeTarget);
      }
      // copyRuleNlsidValues runs a second time here, after the name and target values have been
      // set on attrList.
      copyRuleNlsidValues(attrList);
      Row rowLike = ruleVO.createAndInitRow(attrList);
      ruleGuid = (Raw)rowLike.getAttribute("RuleGuid");
      ruleVO.insertRow(rowLike);
      //Get all the keywords 
      RuleKeywordMapVOImpl ruleKeyVO = this.getRuleKeywordMap1();
      ruleKeyVO.executeQuery();
      
      RuleKeywordMapVOImpl ruleKeyinsertVO = this.getRuleKeywordMap1();
      ruleKeyVO.setApplyViewCriteriaName("RuleKeywordMapVOGuidCriteria");
      ruleKeyVO.setruleGuid(originalRuleGuid);
      ruleKeyVO.executeQuery();
      RowSetIterator rulekey = ruleKeyVO.createRowSetIterator("first");
      RuleKeywordMapVORowImpl ruleKeyRow;
      NameValuePairs nvp;
      Row newKey;
      while (rulekey.hasNext()) {
          ruleKeyRow = (RuleKeywordMapVORowImpl)rulekey.next();
          nvp = new NameValuePairs();
          nvp.setAttribute("RuleGuid", ruleGuid);
          nvp.setAttribute("KeywordName", ruleKeyRow.getKeywordName());

          newKey = ruleKeyinsertVO.createAndInitRow(nvp);
          ruleKeyinsertVO.insertRow(newKey);
      }
      rulekey.closeRowSetIterator();
      
      ruleKeyVO.removeApplyViewCriteriaName("RuleKeywordMapVOGuidCriteria");
      ruleKeyVO.executeQuery();
      
      ruleKeyinsertVO.setApplyViewCriteriaName("RuleKeywordMapVOGuidCriteria");
      ruleKeyinsertVO.setruleGuid(ruleGuid);
      ruleKeyinsertVO.executeQuery();
    } else if (op.equals("EDIT") || op.equals("EDITDRAFTRULE")) {
      RuleKeywordMapVOImpl ruleKeyVO = this.getRuleKeywordMap1();
      ruleKeyVO.setApplyViewCriteriaName("RuleKeywordMapVOGuidCriteria");
      ruleKeyVO.setruleGuid(ruleGuid);
      ruleKeyVO.executeQuery();
    }
    
    return "initializeRepositoryWizard";

  }
}
