/*
 * Backing bean that loads the parameter list of a repository rule while the page is being built.
 * The constructor picks the rule row first from an inter-page parameter "standardRuleGuid", by
 * querying the rule library view with a GUID view criteria, and falls back to the current row of
 * the RuleLibraryVO1 iterator. Only rules whose type is 1, or whose type is null, get their
 * parameter list from populateDynamicRepositoryRuleParams; every other type keeps the empty list.
 * The table component binding is only stored and returned.
 */
package oracle.sysman.core.gccompliance.view.library.rule.repositoryRule;

import java.sql.SQLException;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import oracle.adf.model.BindingContext;
import oracle.adf.model.binding.DCBindingContainer;
import oracle.adf.model.binding.DCDataControl;
import oracle.adf.model.binding.DCIteratorBinding;
import oracle.adf.view.rich.component.rich.data.RichTable;
import oracle.jbo.ApplicationModule;
import oracle.jbo.NameClashException;
import oracle.jbo.RowSetIterator;
import oracle.jbo.domain.Raw;
import oracle.sysman.core.gccompliance.model.library.applicationModule.ComplianceLibraryAMImpl;
import oracle.sysman.core.gccompliance.model.library.rule.repositoryRule.entity.RepositoryRuleParameterPOJO;
import oracle.sysman.core.gccompliance.model.library.rule.view.RuleLibraryVOImpl;
import oracle.sysman.core.gccompliance.model.library.rule.view.RuleLibraryVORowImpl;
import oracle.sysman.emSDK.pagemodel.InterPageMessageBean;

public class RepositoryRuleParametersBean
{
  private Raw ruleGuid = null;
  /**
   * Defaults to 1 so that a row with no rule type is treated as type 1.
   */
  private int ruleType = 1;
  /**
   * Holds the rule row chosen by the constructor; it stays null only if neither the query nor the
   * iterator yields a row.
   */
  RuleLibraryVORowImpl rlrow = null;
  private List<RepositoryRuleParameterPOJO> paramTableList = new ArrayList<RepositoryRuleParameterPOJO>();
  private oracle.jbo.domain.Raw zeroGuid = null;
  private RichTable paramPOJOTable;

  public static final String DATA_CONTROLLER = "ComplianceLibraryAMDataControl";

   /**
   * Get the Data Control
   */
  public ComplianceLibraryAMImpl getDataControl()
  {
    BindingContext bc = BindingContext.getCurrent();
    DCBindingContainer dcbc = (DCBindingContainer) bc.getCurrentBindingsEntry();
    DCDataControl dc = dcbc.findDataControl(DATA_CONTROLLER);
    ApplicationModule am = dc.getApplicationModule();
    return (ComplianceLibraryAMImpl) am;
  }

  public RepositoryRuleParametersBean()
  {
    ComplianceLibraryAMImpl am = getDataControl();
    InterPageMessageBean ipmBean = InterPageMessageBean.getCurrentInstance();
    Map params = ipmBean.getParams();

    oracle.jbo.domain.Raw standardRuleGuid= null;
    if(params != null){
      standardRuleGuid = (oracle.jbo.domain.Raw)params.get("standardRuleGuid");
    }

    if(standardRuleGuid != null) {
      // Clears the previous rows, applies the GUID criteria with standardRuleGuid as its bind
      // value, and re-executes so that only that rule comes back.
      RuleLibraryVOImpl ruleLib = getDataControl().getRuleLibraryVO1();
      ruleLib.closeRowSetIterator();
      ruleLib.executeEmptyRowSet();
      ruleLib.setApplyViewCriteriaName("RuleLibraryVOCriteriaGuid");
      ruleLib.setruleGuid(standardRuleGuid);
      ruleLib.executeQuery();

      RowSetIterator ruleRowIterator = null;
      // The named iterator may still exist from an earlier construction of this bean; on a name
      // clash the row set is closed and the iterator is created again.
      try
      {
        ruleRowIterator = ruleLib.createRowSetIterator("first1");
      }
      catch (NameClashException nce)
      {
        ruleLib.closeRowSet();
        ruleRowIterator = ruleLib.createRowSetIterator("first1");
      }

      // Keeps the last row returned; with no matching rows rlrow stays null and the iterator
      // fallback below is used.
      while (ruleRowIterator.hasNext())
      {
        rlrow = (RuleLibraryVORowImpl) ruleRowIterator.next();
      }

    }
    if(rlrow == null){
      BindingContext bctx = BindingContext.getCurrent();
      DCBindingContainer bindings= (DCBindingContainer)bctx.getCurrentBindingsEntry();
      DCIteratorBinding dcIter = bindings.findIteratorBinding("RuleLibraryVO1Iterator");
      rlrow = (RuleLibraryVORowImpl)dcIter.getCurrentRow();

    }
    if(rlrow != null){
        if(rlrow.getRuleType() != null){
          ruleType = rlrow.getRuleType().intValue();
        }
        else{
          ruleType = 1;
        }
      ruleGuid = rlrow.getRuleGuid();
      // If building the Raw throws SQLException, zeroGuid stays null and null is passed for both
      // trailing arguments.
      try
      {
        zeroGuid = new oracle.jbo.domain.Raw("00000000000000000000000000000000");
      }
      catch (SQLException e)
      {
      
      }
      // Only type 1 loads parameters; for example, type 2 leaves paramTableList as the empty list
      // it was given at construction.
      if(ruleType == 1){
        paramTableList = am.populateDynamicRepositoryRuleParams(rlrow.getCheckGuid(), ruleGuid, zeroGuid, zeroGuid);
      }
    }
  }
  
  public void setParamTableList(List<RepositoryRuleParameterPOJO> paramTableList)
  {
    this.paramTableList = paramTableList;
  }

  public List<RepositoryRuleParameterPOJO> getParamTableList()
  {
    return paramTableList;
  }


  public void setParamPOJOTable(RichTable paramPOJOTable)
  {
    this.paramPOJOTable = paramPOJOTable;
  }

  public RichTable getParamPOJOTable()
  {
    return paramPOJOTable;
  }
}
