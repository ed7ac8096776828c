package oracle.sysman.core.jobs.uimodel.view;

import java.sql.ResultSet;

import oracle.jbo.server.ViewRowImpl;
import oracle.jbo.server.ViewRowSetImpl;
import oracle.sysman.core.jobs.uimodel.pageModel.activity.JobRunStatus;
import oracle.sysman.emSDK.core.adfext.bc.EMViewObjectImpl;
import oracle.sysman.emSDK.util.logging.Logger;

/**
 * View object behind the all-job-runs list. When no where clause has been set, it shows only the
 * latest started run of each job.
 */
public class AllJobRunsVOImpl extends EMViewObjectImpl
{
  private Logger s_logger = Logger.getLogger(AllJobRunsVOImpl.class);

  /**
   * This is the default constructor (do not remove).
   */
  public AllJobRunsVOImpl()
  {
  }

  protected void executeQueryForCollection(Object qc, Object[] params, int noUserParams)
  {
    super.executeQueryForCollection(qc, params, noUserParams);
  }

  protected boolean hasNextForCollection(Object qc)
  {
    boolean bRet = super.hasNextForCollection(qc);
    return bRet;
  }

  protected ViewRowImpl createRowFromResultSet(Object qc, ResultSet resultSet)
  {
    ViewRowImpl value = super.createRowFromResultSet(qc, resultSet);
    return value;
  }

  public long getQueryHitCount(ViewRowSetImpl viewRowSet)
  {
    long value = super.getQueryHitCount(viewRowSet);
    return value;
  }

  /**
   * Returns the bind variable value for jobName.
   * @return bind variable value for jobName
   */
  public String getjobName()
  {
    return (String) getNamedWhereClauseParam("jobName");
  }

  /**
   * Sets <code>value</code> for bind variable jobName.
   * @param value value to bind as jobName
   */
  public void setjobName(String value)
  {
    setNamedWhereClauseParam("jobName", value);
  }


  /**
   * This method is called right before the ViewRow Set is queried. When no where
   * clause has been set yet, a default where clause and its bind values are set.
   */
  public void prepareRowSetForQuery(ViewRowSetImpl vrs)
  {
    // This reads the where clause of the view object that owns the row set, so the default is
    // applied to the shared view object, not to this row set alone.
    AllJobRunsVOImpl vo = (AllJobRunsVOImpl) vrs.getViewObject();
    String whereClause = vo.getWhereClause();

    // The default is installed only once. A where clause set earlier by a caller, or by an earlier
    // call, is left untouched along with its bind values.
    if (whereClause == null)
    {
      // This keeps runs that started before now and within the last :startChoiceValue days, and of
      // those only the one whose start time is the latest for its job_id. Runs scheduled for the
      // future are excluded by the subquery as well.
      vo.setWhereClause(" start_time < mgmt_global.sysdate_utc " +
          "    AND start_time > mgmt_global.sysdate_utc - :startChoiceValue " +
          "    AND start_time = ( select max( r2.start_time) " +
          "                       from   EM_JOB$RUNS r2 " +
          "                       where  r2.job_id      = QRSLT.job_id " +
          "                       and    r2.start_time < mgmt_global.sysdate_utc )");

      // startChoiceValue must be defined before a value is set on it, because it does not exist in
      // the view definition. The default of 3 limits the list to runs started in the last three
      // days.
      vo.defineNamedWhereClauseParam("startChoiceValue", 1, new int[]
      { 0 });
      vo.setNamedWhereClauseParam("startChoiceValue", 3);
      // "%" is the wildcard value for jobName, and the status list covers every status bucket
      // code. Together these defaults filter out no job and no status.
      vo.setNamedWhereClauseParam("jobName", "%");
      vo.setNamedWhereClauseParam("status", JobRunStatus.getAllStatusBucketCodes());
    }

    if (s_logger.isFinestEnabled())
    {
      s_logger.finest("Query to be executed:" + getQuery());
    }
    // The where clause and bind values must be set before the superclass call, which is where they
    // are applied to the query.
    super.prepareRowSetForQuery(vrs);
  }
}
