package oracle.sysman.core.gccompliance.model.library.applicationModule;
import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.SQLException;
import java.util.Map;

import oracle.jbo.Key;
import oracle.jbo.NameValuePairs;
import oracle.jbo.Row;
import oracle.jbo.RowSetIterator;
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
import oracle.sysman.emSDK.core.util.jdbc.JDBCUtil;
import oracle.sysman.emSDK.util.logging.Logger;

import org.apache.myfaces.trinidad.context.RequestContext;

public class ComplianceLibraryAMImpl extends EMApplicationModuleImpl implements ComplianceLibraryAM
{

  private final static Logger s_log = Logger.getLogger(ComplianceLibraryAMImpl.class);

  @Persistable
  private String              checkGuid;

  @Override
  public String initializeAgentWizard(String op, String createLikeName, Raw ruleGuid,
                                      Raw checkGuid, Raw originalRuleGuid, Raw originalCheckGuid)
  {
    PreparedStatement st = null;

    Connection conn = null;
    try
    {
      // Used only to get the transaction's JDBC connection; the statement is closed in finally and
      // never executed, and conn is not used afterwards.
      st = getDBTransaction().createPreparedStatement("commit", 1);
      conn = st.getConnection();
    }
    catch (SQLException sqlEx)
    {
      s_log.warning("SQL Exception ", sqlEx);
      // SQL failures are logged then rethrown as the module's wrapped exception type, so callers
      // see one exception kind.
      throw (ComplianceUtil.setSQLException(sqlEx));

    }
    finally
    {
      JDBCUtil.close(st);
    }

    // op must be non-null; an unknown op changes nothing and still returns the outcome.
    if (op.equals("CREATE"))
    {
      RuleLibraryVOImpl rule = this.getRuleLibraryVO1();
      Row row = rule.createRow();
      row.setAttribute("TargetType", "weblogic_domain");
      row.setAttribute("Severity", new oracle.jbo.domain.Number(18));
      row.setAttribute("LifecycleState", new oracle.jbo.domain.Number(1));
      row.setAttribute("RuleType", 2);
      rule.insertRow(row);
      RuleKeywordMapVOImpl ruleKeyVO = this.getRuleKeywordMap1();
      // A new rule has no keywords, so the keyword view is emptied without a query.
      ruleKeyVO.executeEmptyRowSet();

    }
    else if (op.equals("CREATELIKE") || op.equals("EDITPRODRULE"))
    {
      Object[] objrule = new Object[]
      { originalRuleGuid };
      Key ruleKey = null;
      try
      {
        ruleKey = new Key(objrule);
      }
      catch (Exception e)
      {
        s_log.warning("Exception ", e);
        throw (ComplianceUtil.setSystemException(e));
      }
      // findByPrimaryKey may return null for an unknown originalRuleGuid; the copy step receives
      // that value unchecked.
      EntityDefImpl ruleDef = RuleEOImpl.getDefinitionObject();
      RuleEOImpl ruleEO = (RuleEOImpl) ruleDef.findByPrimaryKey(getDBTransaction(), ruleKey);

      RuleLibraryVOImpl ruleVO = this.getRuleLibraryVO1();
      AttributeListImpl attrList = new AttributeListImpl();
      getTranslatedRuleCreateLikeAttributes(ruleEO, attrList, op);
      ruleGuid = getGuid();
      // Assigns the parameter only; the persisted field is not updated on this path.
      checkGuid = getGuid();
      attrList.setAttribute("RuleGuid", ruleGuid);
      attrList.setAttribute("CheckGuid", checkGuid);
      attrList.setAttribute("RuleDname", createLikeName);
      if (op.equals("EDITPRODRULE"))
      {
        // Casting milliseconds to int keeps only the low 32 bits and can be negative, so the
        // suffix is a uniquifier for the draft name, not a readable time.
        int draftIdx = (int) System.currentTimeMillis();
        String ruleIname= createLikeName + "_" + draftIdx;
        attrList.setAttribute("RuleIname",ruleIname);
      }
      else
        attrList.setAttribute("RuleIname",createLikeName);
      // Runs after the copied attributes so the new rule never inherits the source rule's
      // translation ids; its display text is its own.
      copyRuleNlsidValues(attrList);
      Row rowLike = ruleVO.createAndInitRow(attrList);
      // Reads the guid back from the created row so keyword rows link to the value the row
      // actually holds.
      ruleGuid = (Raw) rowLike.getAttribute("RuleGuid");
      ruleVO.insertRow(rowLike);
      RuleKeywordMapVOImpl ruleKeyVO = this.getRuleKeywordMap1();
      ruleKeyVO.executeQuery();
      // Same view object instance as ruleKeyVO; the loop inserts into the set it is iterating
      // over, filtered by the original rule guid.
      RuleKeywordMapVOImpl ruleKeyinsertVO = this.getRuleKeywordMap1();
      ruleKeyVO.setApplyViewCriteriaName("RuleKeywordMapVOGuidCriteria");
      ruleKeyVO.setruleGuid(originalRuleGuid);
      ruleKeyVO.executeQuery();
      // A named secondary iterator leaves the view's default iterator untouched while the source
      // rule's keywords are read.
      RowSetIterator rulekey = ruleKeyVO.createRowSetIterator("first");
 	  while (rulekey.hasNext())
      {
          RuleKeywordMapVORowImpl ruleKeyRow = (RuleKeywordMapVORowImpl) rulekey.next();
          NameValuePairs nvp = new NameValuePairs();
          nvp.setAttribute("RuleGuid",ruleGuid);
          nvp.setAttribute("KeywordName", ruleKeyRow.getKeywordName());
          Row newKey = ruleKeyinsertVO.createAndInitRow(nvp);
          ruleKeyinsertVO.insertRow(newKey);
      }
      rulekey.closeRowSetIterator();
	  // Clears the filter and requeries so the shared view is not left bound to the original rule.
	  ruleKeyVO.removeApplyViewCriteriaName("RuleKeywordMapVOGuidCriteria");
	  ruleKeyVO.executeQuery();
      // Rebinds the view to the new rule so the wizard shows only the copied keywords.
      ruleKeyinsertVO.setApplyViewCriteriaName("RuleKeywordMapVOGuidCriteria");
      ruleKeyinsertVO.setruleGuid(ruleGuid);
      ruleKeyinsertVO.executeQuery();
      
    }
    else if (op.equals("EDIT") || op.equals("EDITDRAFTRULE"))
    {
      RuleKeywordMapVOImpl ruleKeyVO = this.getRuleKeywordMap1();
      ruleKeyVO.setApplyViewCriteriaName("RuleKeywordMapVOGuidCriteria");
      ruleKeyVO.setruleGuid(ruleGuid);
      ruleKeyVO.executeQuery();

    }

    return "initializeAgentWizard";

  }

  @Override
  public String initializeAgentSideRuleWizard(String op, String createLikeName, Raw ruleGuid,
                                              Raw checkGuid, Raw originalRuleGuid, Raw originalCheckGuid)
  {

    if (op.equals("CREATE"))
    {
      ruleGuid = getGuid();
      // Agent-side rules use one value for both rule and check guid, so later steps can treat them
      // as interchangeable.
      checkGuid = ruleGuid;
      RuleLibraryVOImpl rule = this.getRuleLibraryVO1();
      Row row = rule.createRow();
      row.setAttribute("RuleType", 4);
      row.setAttribute("TargetType", "host");
      row.setAttribute("Severity", new oracle.jbo.domain.Number(18));
      row.setAttribute("LifecycleState", new oracle.jbo.domain.Number(1));
      row.setAttribute("RuleGuid", ruleGuid);
      row.setAttribute("CheckGuid", checkGuid);
      rule.insertRow(row);
      // The page flow scope carries guids and type into later wizard steps; originalRuleGuid
      // equals the new guid because nothing is copied.
      Map pfs = RequestContext.getCurrentInstance().getPageFlowScope();
      pfs.put("ruleType", 4);
      pfs.put("ruleGuid", ruleGuid);
      pfs.put("checkGuid", checkGuid);
      pfs.put("originalRuleGuid", ruleGuid);
      pfs.put("targetType", "host");
      RuleKeywordMapVOImpl ruleKeyVO = this.getRuleKeywordMap1();
      ruleKeyVO.executeEmptyRowSet();
      setRuleOperationType("CREATE");

    }
    else if (op.equals("CREATELIKE") || op.equals("EDITPRODRULE"))
    {
      Object[] objrule = new Object[]
      { originalRuleGuid };
      Key ruleKey = null;
      try
      {
        ruleKey = new Key(objrule);
      }
      catch (Exception e)
      {
        s_log.warning("Exception ", e);
        throw (ComplianceUtil.setSystemException(e));
      }
      EntityDefImpl ruleDef = RuleEOImpl.getDefinitionObject();
      RuleEOImpl ruleEO = (RuleEOImpl) ruleDef.findByPrimaryKey(getDBTransaction(), ruleKey);
      RuleLibraryVOImpl ruleVO = this.getRuleLibraryVO1();

      AttributeListImpl attrList = new AttributeListImpl();
      getTranslatedRuleCreateLikeAttributes(ruleEO, attrList, op);
      copyRuleNlsidValues(attrList);
      
      ruleGuid = getGuid();
      // The @Persistable field holds the string form so it survives passivation; the local Raw is
      // what goes on the row.
      this.checkGuid = ruleGuid.toString();
      attrList.setAttribute("RuleGuid", ruleGuid);
      attrList.setAttribute("CheckGuid", ruleGuid);
      attrList.setAttribute("RuleDname", createLikeName);
      if (op.equals("EDITPRODRULE"))
      {
        // Same truncated-millisecond suffix as the agent wizard, giving the production rule's
        // draft a distinct internal name.
        int draftIdx = (int) System.currentTimeMillis();
        String ruleIname= createLikeName + "_" + draftIdx;
        attrList.setAttribute("RuleIname",ruleIname);
      }
      else
        attrList.setAttribute("RuleIname",createLikeName);
      // Second call repeats the first; the nulls set before the guid and name changes are not
      // overwritten between them.
      copyRuleNlsidValues(attrList);
      Row rowLike = ruleVO.createAndInitRow(attrList);
      ruleGuid = (Raw) rowLike.getAttribute("RuleGuid");
      ruleVO.insertRow(rowLike);
      RuleKeywordMapVOImpl ruleKeyVO = this.getRuleKeywordMap1();
      ruleKeyVO.executeQuery();
      RuleKeywordMapVOImpl ruleKeyinsertVO = this.getRuleKeywordMap1();
      ruleKeyVO.setApplyViewCriteriaName("RuleKeywordMapVOGuidCriteria");
      ruleKeyVO.setruleGuid(originalRuleGuid);
      ruleKeyVO.executeQuery();
      RowSetIterator rulekey = ruleKeyVO.createRowSetIterator("first");
 	  while (rulekey.hasNext())
      {
      	  RuleKeywordMapVORowImpl ruleKeyRow = (RuleKeywordMapVORowImpl) rulekey.next();
          NameValuePairs nvp = new NameValuePairs();
          nvp.setAttribute("RuleGuid",ruleGuid);
          nvp.setAttribute("KeywordName", ruleKeyRow.getKeywordName());
          Row newKey = ruleKeyinsertVO.createAndInitRow(nvp);
          ruleKeyinsertVO.insertRow(newKey);
      }
      rulekey.closeRowSetIterator();
	  ruleKeyVO.removeApplyViewCriteriaName("RuleKeywordMapVOGuidCriteria");
	  ruleKeyVO.executeQuery();
      ruleKeyinsertVO.setApplyViewCriteriaName("RuleKeywordMapVOGuidCriteria");
      ruleKeyinsertVO.setruleGuid(ruleGuid);
      ruleKeyinsertVO.executeQuery();
      Map pfs = RequestContext.getCurrentInstance().getPageFlowScope();
      pfs.put("checkGuid", ruleGuid);
    }
    else if (op.equals("EDIT") || op.equals("EDITDRAFTRULE"))
    {
      // Expects a non-null checkGuid argument; unlike the create paths, the persisted field keeps
      // the caller's check guid rather than the rule guid.
      this.checkGuid = checkGuid.toString();
      Map pfs = RequestContext.getCurrentInstance().getPageFlowScope();
      // The page flow's checkGuid is set to the rule guid, not the checkGuid argument, matching
      // the other branches where both are equal.
      pfs.put("checkGuid", ruleGuid);
      RuleKeywordMapVOImpl ruleKeyVO = this.getRuleKeywordMap1();
      ruleKeyVO.setApplyViewCriteriaName("RuleKeywordMapVOGuidCriteria");
      ruleKeyVO.setruleGuid(ruleGuid);
      ruleKeyVO.executeQuery();
    }
    return "continue_step01";
  }
  /**
   * Clears every NLS id attribute so a copied rule starts with no translation references.
   */
  private void copyRuleNlsidValues(AttributeListImpl attr) 
    {
        attr.setAttribute("RuleDnameNlsid", null);
        attr.setAttribute("DescriptionNlsid", null);
        attr.setAttribute("RationaleNlsid", null);
        attr.setAttribute("FixtextNlsid", null);
        attr.setAttribute("WarningNlsid", null);
        attr.setAttribute("MessageNlsid", null);
        attr.setAttribute("ClearMessageNlsid", null);
    }
   
 
}
