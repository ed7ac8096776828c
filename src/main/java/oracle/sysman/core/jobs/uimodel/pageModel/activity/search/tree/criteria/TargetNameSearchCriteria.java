/*
 * Sets the criteria type to target name and turns on the target join.
 */
package oracle.sysman.core.jobs.uimodel.pageModel.activity.search.tree.criteria;

public class TargetNameSearchCriteria extends SearchCriteria
{

  public TargetNameSearchCriteria()
  {
    super();
    m_nodeType = CriteriaType.TARGET_NAME;
    setUseTargetJoin(true);
  }
}
