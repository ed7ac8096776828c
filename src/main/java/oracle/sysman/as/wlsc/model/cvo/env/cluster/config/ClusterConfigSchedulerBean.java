/*
 * Holds the job scheduler's data source name, the label/value choices it is picked from, and the
 * table name. Each is read and written through a plain getter/setter pair with no checks.
 */
package oracle.sysman.as.wlsc.model.cvo.env.cluster.config;

import java.util.ArrayList;

import oracle.sysman.as.wlsc.model.cvo.ConsoleValueObject;
import oracle.sysman.as.wlsc.model.utils.LabelValueBean;

public class ClusterConfigSchedulerBean extends ConsoleValueObject
{
  private String dataSourceNameForJobScheduler = null;
  /**
   * Starts as an empty list. The table name starts as "weblogic_timers", while the data source
   * name stays null until chosen. The getter hands back this same list instance.
   */
  private ArrayList<LabelValueBean> dataSourceChoices = new ArrayList<LabelValueBean>();
  private String jobSchedulerTableName = "weblogic_timers";

  public ArrayList<LabelValueBean> getDataSourceChoices()
  {
    return dataSourceChoices;
  }

  public void setDataSourceChoices(ArrayList<LabelValueBean> dataSourceChoices)
  {
    this.dataSourceChoices = dataSourceChoices;
  }

  public String getDataSourceNameForJobScheduler()
  {
    return dataSourceNameForJobScheduler;
  }

  public void setDataSourceNameForJobScheduler(
      String dataSourceNameForJobScheduler)
  {
    this.dataSourceNameForJobScheduler = dataSourceNameForJobScheduler;
  }

  public String getJobSchedulerTableName()
  {
    return jobSchedulerTableName;
  }

  public void setJobSchedulerTableName(String jobSchedulerTableName)
  {
    this.jobSchedulerTableName = jobSchedulerTableName;
  }
}
