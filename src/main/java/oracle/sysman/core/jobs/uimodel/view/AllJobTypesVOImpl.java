/*
 * Sorts job types by JobTypeDisplayName ascending before every query executes.
 */
package oracle.sysman.core.jobs.uimodel.view;

import oracle.sysman.emSDK.core.adfext.bc.EMViewObjectImpl;

public class AllJobTypesVOImpl extends EMViewObjectImpl
{
  public void executeQuery()
  {
    setSortBy("JobTypeDisplayName ASC");
    super.executeQuery();
  }
}
