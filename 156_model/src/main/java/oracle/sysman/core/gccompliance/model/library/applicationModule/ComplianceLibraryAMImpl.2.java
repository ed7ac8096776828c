package oracle.sysman.core.gccompliance.model.library.applicationModule;

import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.SQLException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.MissingResourceException;
import java.util.ResourceBundle;
import oracle.jbo.Row;
import oracle.jbo.RowSetIterator;
import oracle.jbo.domain.Number;
import oracle.jbo.domain.Raw;
import oracle.sysman.core.gccompliance.model.backend.api.rule.cccRule.CCCRuleOp;
import oracle.sysman.core.gccompliance.model.backend.audit.CCCAuditManager;
import oracle.sysman.core.gccompliance.model.library.applicationModule.common.ComplianceLibraryAM;
import oracle.sysman.core.gccompliance.model.library.rule.CCCRule.view.CCCRuleVOImpl;
import oracle.sysman.core.gccompliance.model.library.rule.CCCRule.view.RuleFacetVOImpl;
import oracle.sysman.core.gccompliance.model.library.rule.CCCRule.view.RuleFacetsSelectedVOImpl;
import oracle.sysman.core.gccompliance.model.library.rule.CCCRule.view.RuleFiltersSelectedVOImpl;
import oracle.sysman.core.gccompliance.model.library.rule.view.RuleLibraryVOImpl;
import oracle.sysman.core.gccompliance.model.util.ComplianceUtil;
import oracle.sysman.emSDK.core.adfext.bc.EMApplicationModuleImpl;
import oracle.sysman.emSDK.core.util.jdbc.JDBCUtil;
import oracle.sysman.emSDK.util.logging.Logger;

public class ComplianceLibraryAMImpl extends EMApplicationModuleImpl
                                     implements ComplianceLibraryAM
{
  private static final Logger s_log = Logger
      .getLogger(ComplianceLibraryAMImpl.class);

  /**
   * Takes the Keyword String And Get the value
   * from ResourceBundle
   */
  private String getKeywordNlsValueFromProxy(String keywordName, String keywordNlsid)
  {
    ResourceBundle complianceRscBundle = ResourceBundle.getBundle(
            "oracle.sysman.core.gccompliance.rsc.ComplianceProxyKeywordMsg", getSession().getLocale());
    String nlsValue = null;
    //Look up only a non-null NLSID; a missing key is logged.
    if(keywordNlsid!=null){
      try {
        nlsValue = complianceRscBundle.getString(keywordNlsid);
      }
      catch (MissingResourceException e) {
        s_log.severe("MissingResourceException for NLSID : "+keywordNlsid+" Value: "+keywordName, new Object[] {});
      }
    }
    // Falls back to the given name when the NLSID is null or the key is missing from the bundle.
    if(nlsValue!=null)
    return nlsValue;

    //Else return passed name
    return keywordName;
  }

	@Override
	public String initCCCRuleCreateLike(String op, String createLikeName,
			Raw ruleGuid, Raw checkGuid, Raw originalRuleGuid,
			Raw originalCheckGuid) {
		//Create Like Scenario
		if(op.equals("CREATELIKE") || op.equals("EDITPRODRULE")){
			RuleLibraryVOImpl ruleVO = getRuleLibraryVO1();
			Row currRow = ruleVO.getCurrentRow();
			currRow.setAttribute("RuleDname", createLikeName);
			//this is a user created rule
			currRow.setAttribute("IsSystem", new Number(0));
			//Initialize the NLSID Column to null
			currRow.setAttribute("RuleDnameNlsid", null);
			currRow.setAttribute("DescriptionNlsid", null);
			currRow.setAttribute("RationaleNlsid", null);
			currRow.setAttribute("FixtextNlsid", null);
			currRow.setAttribute("WarningNlsid", null);
			currRow.setAttribute("MessageNlsid", null);
			currRow.setAttribute("ClearMessageNlsid", null);
			if(op.equals("EDITPRODRULE"))
				currRow.setAttribute("LifecycleState", new Number(2));//Production
			
		}
		return "initCCCRuleCreateLike";
	}

  public void resetCCCRuleCreateLike(List _propertyNames, Map _propertyValues)
  {
    RuleLibraryVOImpl ruleVO = getRuleLibraryVO1();
    PreparedStatement st = null;
    Connection conn = null;
    Raw rguid = null;

    try
    {
      // The "commit" statement is only used to reach the transaction's JDBC connection. It is
      // closed in the finally block.
      st = getDBTransaction().createPreparedStatement("commit", 1);
      conn = st.getConnection();
      
      
      rguid = handleCreateRule (conn, ruleVO, _propertyNames, _propertyValues);
      Raw emRuleGuid = CCCRuleOp.getEMRuleGuid(conn, rguid);
      
	   setRuleGuid(emRuleGuid.stringValue());
	   
	   
	   // Rule creation and the EM rule GUID lookup are committed together, so a failure in either
	   // leaves nothing committed from this method.
	   conn.commit();
    }
    catch (SQLException sq)
    {
      s_log.warning("SQL Exception ", sq);
    // The failure audit runs only if handleCreateRule returned a GUID. A failure inside
    // handleCreateRule leaves rguid null and nothing is audited.
    try {
      if(ruleVO != null && rguid != null){
    	 Raw emRuleGuid = CCCRuleOp.getEMRuleGuid(conn, rguid);
        Row rRow = ruleVO.getCurrentRow();
        CCCRuleVOImpl cccRuleVO = getCCCRuleVO1();
        Row cccrRow = cccRuleVO.getCurrentRow();
        String ruleDname = (String)rRow.getAttribute("RuleDname");
        String description = (String)rRow.getAttribute("Description");
        String lifecycleUI = (String)rRow.getAttribute("LifeCyleStateUI");
        String severityUI = (String)rRow.getAttribute("SeverityUI");
        String keywords = null;
        String targetTypeDname = (String)cccrRow.getAttribute("TypeDisplayName");
        String targetProp = null;
        String entityTypeDname = (String)cccrRow.getAttribute("EtypeDname");
        // These three Number attributes are dereferenced without a null check, so a null
        // observation-group value throws here instead of being audited.
        String obsGrpMaxObs = ((oracle.jbo.domain.Number)cccrRow.getAttribute("RuleObsgroupMaxObs")).stringValue();
        String obsGrpMaxAge = ((oracle.jbo.domain.Number)cccrRow.getAttribute("RuleObsgroupMaxAge")).stringValue();
        String obsGrpTimeout = ((oracle.jbo.domain.Number)cccrRow.getAttribute("RuleObsgroupIdleTimeout")).stringValue();
        

        CCCAuditManager auditManger = CCCAuditManager.getInstance();

        // Records a failed "create_ccc_rule" audit entry carrying the SQL error text. Keywords and
        // target property are always passed as null on this path.
        auditManger.auditCCCRule(conn, "create_ccc_rule",
        		emRuleGuid != null? emRuleGuid.stringValue() : null,
        		ruleDname, lifecycleUI, severityUI,
            targetTypeDname, targetProp, entityTypeDname,
            description, keywords,
            obsGrpMaxObs, obsGrpMaxAge, obsGrpTimeout,
            null, false, sq.getMessage());
      }
    }
    catch (SQLException se) {
      s_log.warning("SQL Exception ", se);
      // An SQL error while auditing is rethrown as a system exception. The original error that
      // triggered the audit is only logged.
      throw ComplianceUtil.setSystemException(se);
    }
    }
    finally
    {
      oracle.sysman.util.jdbc.JDBCUtil.close(st);
      // Runs on success and on failure, so the pending audit list is cleared for every create
      // attempt.
      clearCCCAuditList();
    }
  }

  public void updateSelectedFacetsCounts(boolean iscreate){
    RuleFacetsSelectedVOImpl ruleFacetsVO = this.getRuleFacetsSelectedVO1();

    Map<Number, ArrayList<Integer>> sfMap = getSelectedFacetsMap(iscreate);


    ruleFacetsVO.saveSelectedFacetsMap(sfMap);
  }

  /**
   * Maps each selected facet id to its [pattern count, rules-using count] from RuleFacet1.
   * Matching is a nested scan, so it costs selected rows times all facets.
   */
  public Map<Number, ArrayList<Integer>> getSelectedFacetsMap(boolean iscreate) {

    RuleFacetsSelectedVOImpl ruleFacetsVO = this.getRuleFacetsSelectedVO1();
    RuleFacetVOImpl allfacetsVO = getRuleFacet1();
    // The query is re-run so the counts reflect the current database state before they are matched
    // against the selected facets.
    allfacetsVO.executeQuery();

    Map<Number, ArrayList<Integer>> selFacetsMap = new HashMap<Number, ArrayList<Integer>>();

    RowSetIterator rfacetRI = ruleFacetsVO.createRowSetIterator(null);

    if(rfacetRI!=null){
      while(rfacetRI.hasNext()){
        Row rfacet = rfacetRI.next();
        Number rulefFacetId = (Number)rfacet.getAttribute("RulefFacetId");

        // Each list holds exactly two entries: index 0 is the pattern count and index 1 is the
        // rules-using count.
        ArrayList<Integer> counts = new ArrayList<Integer>(2);

        RowSetIterator allfacetRI = allfacetsVO.createRowSetIterator(null);
        if(allfacetRI!=null){
          while(allfacetRI.hasNext()){
            Row addfacet = allfacetRI.next();
            Number fid = (Number)addfacet.getAttribute("FacetId");

            if(rulefFacetId.equals(fid)){
              Integer pattcount = (Integer)addfacet.getAttribute("PatternsCount");

              Integer rucount = (Integer)addfacet.getAttribute("RulesUsingCount");

              counts.add(pattcount != null ? pattcount : new Integer(0));
              int addrule = 0;
              // On create, the new rule counts as one more user of the facet. For example,
              // RulesUsingCount 3 becomes 4, and a null count becomes 1.
              if(iscreate){
                addrule = 1;
              }
              counts.add((rucount != null ? rucount + addrule : new Integer(addrule)));

              // Only facets found in RuleFacet1 get an entry. A selected facet id with no match is
              // left out of the map.
              selFacetsMap.put(rulefFacetId, counts);

              break;
            }
          }
        }
        // This iterator is closed for every selected row, so a null iterator here would fail even
        // though the loop above checks for null.
        allfacetRI.closeRowSetIterator();
      }
    }
    rfacetRI.closeRowSetIterator();

    return selFacetsMap;
  }

  public void updateSelectedFiltersCount(){
    RuleFiltersSelectedVOImpl ruleFiltersVO = this.getRuleFiltersSelectedVO1();

    Map<Number, Integer> sfMap = getSelectedFiltersMap();


    ruleFiltersVO.saveSelectedFiltersMap(sfMap);
  }

  /**
   * Maps each selected filter's facet id to its pattern count from RuleFacet1, with a missing
   * count taken as 0. Unmatched ids are left out.
   */
  public Map<Number, Integer> getSelectedFiltersMap() {

    RuleFiltersSelectedVOImpl ruleFiltersVO = this.getRuleFiltersSelectedVO1();
    RuleFacetVOImpl allfacetsVO = getRuleFacet1();
    allfacetsVO.executeQuery();

    Map<Number, Integer> selFiltersMap = new HashMap<Number, Integer>();

    RowSetIterator rfilterRI = ruleFiltersVO.createRowSetIterator(null);

    if(rfilterRI!=null){
      while(rfilterRI.hasNext()){
        Row rfilter = rfilterRI.next();
        Number rulefFacetId = (Number)rfilter.getAttribute("RulefFacetId");

        RowSetIterator addfilterRI = allfacetsVO.createRowSetIterator(null);
        if(addfilterRI!=null){
          while(addfilterRI.hasNext()){
            Row addfilter = addfilterRI.next();
            Number fid = (Number)addfilter.getAttribute("FacetId");

            if(rulefFacetId.equals(fid)){
              Integer pattcount = (Integer)addfilter.getAttribute("PatternsCount");

              pattcount = pattcount != null ? pattcount : new Integer(0);

              selFiltersMap.put(rulefFacetId, pattcount);

              break;
            }
          }
        }
        addfilterRI.closeRowSetIterator();
      }
    }
    rfilterRI.closeRowSetIterator();

    return selFiltersMap;
  }
}
