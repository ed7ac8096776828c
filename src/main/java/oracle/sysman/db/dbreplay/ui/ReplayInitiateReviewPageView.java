/*
 * Supplies data to the replay review page. getWorkloadName reads the workloads from the train
 * bean's replay properties, so setTrainBean must be called before it.
 */
package oracle.sysman.db.dbreplay.ui;

import oracle.jbo.RowIterator;
import oracle.sysman.db.dbreplay.model.vo.common.DbReplayWorkloadVORow;

public class ReplayInitiateReviewPageView
{
  private ReplayInitiateTaskFlowBean trainBean;
  private ReplayInitiateReviewPageViewModel pageViewModel;

  public ReplayInitiateReviewPageView()
  {
    super();
  }

  /**
   * Gives the first workload's name even if several exist, and null when there are none.
   */
  public String getWorkloadName()
  {
    String wkldName = null;

    RowIterator wkldItr = trainBean.getReplayProperties().getWorkloads();

    if (wkldItr.hasNext())
    {
      DbReplayWorkloadVORow wkld = (DbReplayWorkloadVORow)wkldItr.next();
      wkldName = wkld.getName();
    }

    return wkldName;
  }

  public void setTrainBean(ReplayInitiateTaskFlowBean trainBean)
  {
    this.trainBean = trainBean;
  }

  public void setPageViewModel(ReplayInitiateReviewPageViewModel pageViewModel)
  {
    this.pageViewModel = pageViewModel;
  }
}
