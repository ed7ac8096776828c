/*
 * Serves as the DB Replay application module, answering lookups for workloads, tasks, trials and
 * replay results from the view object and view link instances it exposes by name. Lookups use one
 * of three approaches. Some use findByKey with a two-part key. Some use getFilteredRows on a
 * single attribute. Others scan a whole view object with a secondary RowSetIterator and compare
 * each row in Java. All callers share the same view object instances, so a where clause, bind
 * value or filter left by one method (see resetTrialVO, resetWorkloadVO,
 * applyCompletedWorkloadFilter) affects what later lookups see. The capture-name lookup chains
 * through the monitoring view object, the permission view object and DbReplayWorkloadVO before it
 * returns rows.
 */
package oracle.sysman.db.dbreplay.model.am;

import java.sql.Timestamp;
import java.util.ArrayList;
import java.util.List;

import oracle.jbo.Key;
import oracle.jbo.Row;
import oracle.jbo.RowIterator;
import oracle.jbo.RowSetIterator;
import oracle.jbo.domain.Number;
import oracle.jbo.server.ApplicationModuleImpl;
import oracle.jbo.server.ViewLinkImpl;
import oracle.jbo.server.ViewObjectImpl;
import oracle.sysman.db.dbreplay.model.am.common.DbReplayAppModel;
import oracle.sysman.db.dbreplay.model.vo.DbReplayTaskVORowImpl;
import oracle.sysman.db.dbreplay.model.vo.DbReplayTrialVORowImpl;
import oracle.sysman.db.dbreplay.model.vo.DbReplayWorkloadForMonitoringVORowImpl;
import oracle.sysman.db.dbreplay.model.vo.DbReplayWorkloadVOImpl;
import oracle.sysman.db.dbreplay.model.vo.DbReplayWorkloadVORowImpl;
import oracle.sysman.db.dbreplay.model.vo.ReplayResultVORowImpl;
import oracle.sysman.db.dbreplay.model.vo.common.DbReplayTaskVORow;
import oracle.sysman.db.dbreplay.model.vo.common.DbReplayTrialVORow;
import oracle.sysman.db.dbreplay.model.vo.common.DbReplayWorkloadForMonitoringVORow;
import oracle.sysman.db.dbreplay.model.vo.common.DbReplayWorkloadVORow;
import oracle.sysman.db.dbreplay.model.vo.common.ReplayResultVORow;
import oracle.sysman.emSDK.core.adfext.bc.EMApplicationModuleImpl;
import oracle.sysman.emSDK.core.adfext.bc.EMViewObjectImpl;

/**
 * The implementation class for the DB Replay application module.
 *
 */
public class DbReplayAppModelImpl extends EMApplicationModuleImpl implements DbReplayAppModel
{

  /**
   * This is the default constructor (do not remove).
   */
  public DbReplayAppModelImpl()
  {
  }

  /* (non-Javadoc)
   * @see oracle.sysman.db.dbreplay.model.am.common.DbReplayAppModel#findWorkloadByName(java.lang.String)
   */
  @Override
  public DbReplayWorkloadVORow findWorkloadByName(String name)
  {
    // Looks a workload up by name through a two-part key made of the name and the fixed type
    // string DBReplayWorkload. findByKey is asked for at most one row, so the length check only
    // separates found from not found, and null is returned when nothing matches.
    DbReplayWorkloadVORowImpl workload = null;
    ViewObjectImpl vo = getDbReplayWorkloadVO();
    // Nulls the p_Id bind value and re-runs the query first, so the key lookup below is not bound
    // to an id that an earlier caller set on this shared view object.
    vo.setNamedWhereClauseParam("p_Id", null);
    vo.executeQuery();
    Key pk = new Key(new String[] {name, "DBReplayWorkload"});
    Row[] rows = vo.findByKey(pk, 1);
    if (rows.length == 1)
    {
      workload = (DbReplayWorkloadVORowImpl) rows[0];
    }

    return workload;
  }

  /* (non-Javadoc)
   * @see oracle.sysman.db.dbreplay.model.am.common.DbReplayAppModel#findWorkloadWithoutPermissionByName(java.lang.String)
   */
  @Override
  public DbReplayWorkloadForMonitoringVORow findWorkloadWithoutPermissionByName(String name)
  {
    // Uses the same two-part key as findWorkloadByName, but on the monitoring view object. Unlike
    // that method, it neither clears a bind parameter nor re-executes the query before the lookup.
    DbReplayWorkloadForMonitoringVORowImpl workload = null;
    ViewObjectImpl vo = getDbReplayWorkloadForMonitoringVO();
    Key pk = new Key(new String[] {name, "DBReplayWorkload"});
    Row[] rows = vo.findByKey(pk, 1);
    if (rows.length == 1)
    {
      workload = (DbReplayWorkloadForMonitoringVORowImpl) rows[0];
    }    
    
    return workload;
  }

  /* (non-Javadoc)
   * @see oracle.sysman.db.dbreplay.model.am.common.DbReplayAppModel#findWorkloadByConCurrentCaptureName(java.lang.String)
   */
  @Override
  public List<DbReplayWorkloadVORow> findWorkloadByConCurrentCaptureName(String name)
  {
    // Finds matching rows through the monitoring view object, then maps each one by Id to its row
    // in DbReplayWorkloadVO. An id that findWorkloadById cannot resolve to exactly one row is
    // dropped. For example, three monitoring matches where one id is missing from
    // DbReplayWorkloadVO give a list of two.
    List<DbReplayWorkloadForMonitoringVORow> tempList = findWorkloadByConCurrentCaptureName4MNT(name);
    List<DbReplayWorkloadVORow> wkldList = new ArrayList<DbReplayWorkloadVORow>();
        
    for (DbReplayWorkloadForMonitoringVORow row : tempList)
    {
      DbReplayWorkloadVORow workload = this.findWorkloadById(row.getId());
      if (workload != null)
      {
        wkldList.add(workload);
      }
    }
    
    return wkldList;
  }

  /* (non-Javadoc)
   * @see oracle.sysman.db.dbreplay.model.am.common.DbReplayAppModel#findWorkloadByConCurrentCaptureName4MNT(java.lang.String)
   */
  @Override
  public List<DbReplayWorkloadForMonitoringVORow> findWorkloadByConCurrentCaptureName4MNT(String name)
  {
    // Walks every row of the monitoring view object and keeps those whose concurrent capture name
    // equals name exactly. Rows with a null capture name never match, so a null argument returns
    // an empty list. As a side effect, each kept row has ViewWorkloadPermission set, so the rows
    // this returns are modified rows of the shared view object.
    List<DbReplayWorkloadForMonitoringVORow> wkldList = new ArrayList<DbReplayWorkloadForMonitoringVORow>();
    
    ViewObjectImpl vo = getDbReplayWorkloadForMonitoringVO();
    // A secondary iterator walks the rows without moving the view object's default current row.
    // The finally block closes it even when a cast or lookup throws.
    RowSetIterator iterator = vo.createRowSetIterator(null);

    try
    {
      // Rewinds to before the first row, so hasNext/next cover the whole row set from the start.
      iterator.reset();
      while (iterator.hasNext())
      {    
        DbReplayWorkloadForMonitoringVORow row = (DbReplayWorkloadForMonitoringVORow) iterator.next();
        String concurrentCapName = row.getConcurrentCaptureName();
        if ((concurrentCapName != null) && concurrentCapName.equals(name))
        {
          
          // A row counts as viewable only when its id is also present in
          // DbReplayWorkloadWithPermission. This is a full scan per matching row, so the total
          // cost grows with matches times permission rows.
          DbReplayWorkloadVORow workload = findWorkloadWithPermission(row.getId());
          // The attribute takes a string, so it is set to "true" when a permitted row exists and
          // "false" otherwise.
          row.setViewWorkloadPermission(workload==null? Boolean.FALSE.toString() : Boolean.TRUE.toString());
          wkldList.add(row);
        }
      }
    }
    finally
    {
      iterator.closeRowSetIterator();
    }    
    
    return wkldList;
  }
  
  /**
   * find the workload with the permission to view it by id.
   * @param id
   * @return
   */
  private DbReplayWorkloadVORow findWorkloadWithPermission(Number id)
  {
    // Scans DbReplayWorkloadWithPermission linearly and returns the first row whose Id equals id,
    // or null when none does. Number.equals compares values, so the id must be passed as the same
    // domain type.
    DbReplayWorkloadVORow workload = null;
    
    ViewObjectImpl vo = getDbReplayWorkloadWithPermission();
    RowSetIterator iterator = vo.createRowSetIterator(null);

    try
    {
      iterator.reset();
      while (iterator.hasNext())
      {
        DbReplayWorkloadVORow row = (DbReplayWorkloadVORow) iterator.next();
        if (row.getId().equals(id))
        {
          // Returning from inside the try still runs the finally block, so the iterator is closed
          // on the match path as well.
          return row;
        }
      }
    }
    finally
    {
      iterator.closeRowSetIterator();
    }  
    
    return workload;
  }

  
  /* (non-Javadoc)
   * @see oracle.sysman.db.dbreplay.model.am.common.DbReplayAppModel#findSubsetdWorkloadByJobId(java.lang.String)
   */
  @Override
  public List<DbReplayWorkloadVORow> findSubsetdWorkloadByJobId(String jobId)
  {
    // Collects every permitted workload whose capture job id equals jobId, in iteration order.
    // Rows with a null job id are skipped, and with no matches the result is an empty list, never
    // null.
    List<DbReplayWorkloadVORow> subsetWorkloads = new ArrayList<DbReplayWorkloadVORow>();
    ViewObjectImpl vo = getDbReplayWorkloadWithPermission();
    RowSetIterator iterator = vo.createRowSetIterator(null);

    try
    {
      iterator.reset();
      while (iterator.hasNext())
      {
        DbReplayWorkloadVORow row = (DbReplayWorkloadVORow) iterator.next();
        String captureJobId = row.getCaptureJobId();
        if ((captureJobId != null) && captureJobId.equals(jobId))
        {
          subsetWorkloads.add(row);
        }
      }
    }
    finally
    {
      iterator.closeRowSetIterator();
    }    
    
    return subsetWorkloads;
  }

  /* (non-Javadoc)
   * @see oracle.sysman.db.dbreplay.model.am.common.DbReplayAppModel#findSubsetByOriginalCaptureId(java.lang.Long)
   */
  @Override
  public List<DbReplayWorkloadVORow> findSubsetByOriginalCaptureId(Long captureId)
  {
    // Same scan as findSubsetdWorkloadByJobId, keyed on OriginalCaptureId. Long.equals compares by
    // value, and a null captureId matches no row, because null ids are skipped and a non-null Long
    // never equals null.
    List<DbReplayWorkloadVORow> subsetList = new ArrayList<DbReplayWorkloadVORow>();
    
    ViewObjectImpl vo = getDbReplayWorkloadWithPermission();
    RowSetIterator iterator = vo.createRowSetIterator(null);

    try
    {
      iterator.reset();
      while (iterator.hasNext())
      {
        DbReplayWorkloadVORow row = (DbReplayWorkloadVORow) iterator.next();
        Long origCaptureId = row.getOriginalCaptureId();
        if ((origCaptureId != null) && origCaptureId.equals(captureId))
        {
          subsetList.add(row);
        }
      }
    }
    finally
    {
      iterator.closeRowSetIterator();
    }    
    
    return subsetList;

  }
  
  
  /* (non-Javadoc)
   * @see oracle.sysman.db.dbreplay.model.am.common.DbReplayAppModel#findWorkloadByTargetCaptureNameAndStartTime(java.lang.String, java.sql.Timestamp)
   */
  @Override
  public DbReplayWorkloadVORow findWorkloadByTargetCaptureNameAndStartTime(String captureName, Timestamp startTime)
  {
    // Narrows DbReplayWorkloadVO to rows whose TargetCaptureName equals captureName, then returns
    // the first one whose capture start time equals startTime. Timestamp.equals also compares
    // nanoseconds, so times that differ only below the second do not match. Returns null when no
    // row qualifies.
    ViewObjectImpl vo = getDbReplayWorkloadVO();

    Row[] wkldRows = vo.getFilteredRows("TargetCaptureName", captureName);
    for (Row wkldRow : wkldRows)
    {
      DbReplayWorkloadVORowImpl wkld = (DbReplayWorkloadVORowImpl) wkldRow;
      if (wkld.getCaptureStartTime().equals(startTime))
      {
        return wkld;
      }
    }

    return null;
  }
  
  /* (non-Javadoc)
   * @see oracle.sysman.db.dbreplay.model.am.common.DbReplayAppModel#findWorkloadByTargetCaptureName(java.lang.String, oracle.jbo.domain.Number)
   */
  @Override
  @Deprecated
  public DbReplayWorkloadVORow findWorkloadByTargetCaptureName(String captureName, Number taskId)
  {
    // Precondition: taskId must resolve to exactly one task, because the result of findTaskById is
    // dereferenced directly. Only the workloads reached through the task's DbReplayWorkloads
    // accessor are searched, not the whole workload view object.
    DbReplayWorkloadVORow workload = null;
    DbReplayTaskVORow task = findTaskById(taskId);
    RowIterator taskWklds = task.getDbReplayWorkloads();
    while (taskWklds.hasNext())
    {
      workload = (DbReplayWorkloadVORow) taskWklds.next();
      String targetCaptureName = workload.getTargetCaptureName();
      if ((targetCaptureName != null) && targetCaptureName.equals(captureName))
      {
        return workload;
      }
    }
    // With no match this returns null. findWorkloadsByTargetCaptureName returns every match instead.
    return null;
  }
  
  /* (non-Javadoc)
   * @see oracle.sysman.db.dbreplay.model.am.common.DbReplayAppModel#findWorkloadsByTargetCaptureName(java.lang.String, oracle.jbo.domain.Number)
   */
  @Override
  public List<DbReplayWorkloadVORow> findWorkloadsByTargetCaptureName(String captureName, Number taskId)
  {
    // Same traversal as the deprecated single-result method, but it gathers every workload of the
    // task whose target capture name matches. With no match it returns an empty list. The same
    // single-task precondition applies.
    List<DbReplayWorkloadVORow> workloads = new ArrayList<DbReplayWorkloadVORow>();
    DbReplayWorkloadVORow workload = null;
    DbReplayTaskVORow task = findTaskById(taskId);
    RowIterator taskWklds = task.getDbReplayWorkloads();
    while (taskWklds.hasNext())
    {
      workload = (DbReplayWorkloadVORow) taskWklds.next();
      String targetCaptureName = workload.getTargetCaptureName();
      if ((targetCaptureName != null) && targetCaptureName.equals(captureName))
      {
        workloads.add(workload);
      }
    }
    return workloads;
  }

  /* (non-Javadoc)
   * @see oracle.sysman.db.dbreplay.model.am.common.DbReplayAppModel#findWorkloadById(oracle.jbo.domain.Number)
   */
  @Override
  public DbReplayWorkloadVORow findWorkloadById(Number id)
  {
    // Returns a row only when exactly one row has this Id. Zero matches and duplicate matches both
    // give null.
    DbReplayWorkloadVORowImpl workload = null;
    ViewObjectImpl vo = getDbReplayWorkloadVO();
    Row[] rows = vo.getFilteredRows("Id", id);
    if (rows.length == 1)
    {
      workload = (DbReplayWorkloadVORowImpl) rows[0];
    }
    return workload;
  }

  /* (non-Javadoc)
   * @see oracle.sysman.db.dbreplay.model.am.common.DbReplayAppModel#findTaskById(oracle.jbo.domain.Number)
   */
  @Override
  public DbReplayTaskVORow findTaskById(Number id)
  {
    // Same exactly-one rule as findWorkloadById, applied to DbReplayTaskVO.
    DbReplayTaskVORowImpl task = null;
    ViewObjectImpl vo = getDbReplayTaskVO();
    Row[] rows = vo.getFilteredRows("Id", id);
    if (rows.length == 1)
    {
      task = (DbReplayTaskVORowImpl) rows[0];
    }
    return task;
  }

  /* (non-Javadoc)
   * @see oracle.sysman.db.dbreplay.model.am.common.DbReplayAppModel#findTaskByName(java.lang.String)
   */
  @Override
  public DbReplayTaskVORow findTaskByName(String name)
  {
    DbReplayTaskVORowImpl task = null;
    ViewObjectImpl vo = getDbReplayTaskVO();
    // Tasks are keyed by name plus the type string DBReplayTest, where workloads use
    // DBReplayWorkload, so a task name never finds a workload row.
    Key pk = new Key(new String[] {name, "DBReplayTest"});
    Row[] rows = vo.findByKey(pk, 1);
    if (rows.length == 1)
    {
      task = (DbReplayTaskVORowImpl) rows[0];
    }
    return task;
  }

  /* (non-Javadoc)
   * @see oracle.sysman.db.dbreplay.model.am.common.DbReplayAppModel#findTrialByNameAndTestId(oracle.jbo.domain.Number, java.lang.String)
   */
  @Override
  public DbReplayTrialVORow findTrialByNameAndTestId(Number testId, String trialName)
  {
    // Walks only the trials reached through the task's DbReplayTrials accessor and returns the
    // first one whose name equals trialName, or null. A null trialName matches nothing, because
    // null names are skipped. testId must resolve to exactly one task.
    DbReplayTrialVORow trial = null;
    DbReplayTaskVORow task = findTaskById(testId);
    RowIterator iterator = task.getDbReplayTrials();
    while (iterator.hasNext())
    {
      trial = (DbReplayTrialVORow) iterator.next();
      String temp = trial.getName();
      if ((temp != null) && temp.equals(trialName))
      {
        return trial;
      }
    }
    
    return null;
  }

  /* (non-Javadoc)
   * @see oracle.sysman.db.dbreplay.model.am.common.DbReplayAppModel#findTrialByName(oracle.jbo.domain.Number, java.lang.String)
   */
  @Override
  public DbReplayTrialVORow findTrialByName(Number testid, String name)
  {
    DbReplayTrialVORowImpl trial = null;
    ViewObjectImpl vo = getDbReplayTrialVO();
    // The key mixes a String name and a Number test id, so it is built from an Object array rather
    // than a String array as in the other key lookups.
    Key pk = new Key(new Object[] {name, testid});
    Row[] rows = vo.findByKey(pk, 1);
    if (rows.length == 1)
    {
      trial = (DbReplayTrialVORowImpl) rows[0];
    }
    
    return trial;
  }

  /* (non-Javadoc)
   * @see oracle.sysman.db.dbreplay.model.am.common.DbReplayAppModel#findTrialById(oracle.jbo.domain.Number)
   */
  @Override
  public DbReplayTrialVORow findTrialById(Number id)
  {
    // Tries DbReplayTrialVO first and falls back to DbReplayTrialVOSA only when the first yields
    // no single match. For example, an id present once only in the SA view object returns that
    // row, and an id that appears twice in DbReplayTrialVO also falls through to the SA lookup.
    ViewObjectImpl vo = getDbReplayTrialVO();
    DbReplayTrialVORowImpl trial = findTrialById(vo, id);
    if (trial == null)
    {
      vo = getDbReplayTrialVOSA();
      trial = findTrialById(vo, id);
    }

    return trial;
  }

  /**
   * Help method for findTrialById
   * 
   * @param vo
   * @param id
   * @return
   */
  private DbReplayTrialVORowImpl findTrialById(ViewObjectImpl vo, Number id)
  {
    DbReplayTrialVORowImpl trial = null;
    // Returns a row only when exactly one row of the given view object has this Id; otherwise it
    // returns null.
    Row[] rows = vo.getFilteredRows("Id", id);
    if (rows.length == 1)
    {
      trial = (DbReplayTrialVORowImpl) rows[0];
    }
    return trial;
  }

  /* (non-Javadoc)
   * @see oracle.sysman.db.dbreplay.model.am.common.DbReplayAppModel#findReplayResultByTrialId(oracle.jbo.domain.Number)
   */
  @Override
  public ReplayResultVORow findReplayResultByTrialId(Number id)
  {
    ReplayResultVORowImpl result = null;    
    ViewObjectImpl vo = getReplayResultVO();
    // Each row whose EntityId equals id is assigned to result until one named replay_report_xml is
    // reached. If none has that name, the last examined row is returned, not null. For example,
    // rows [summary, replay_report_xml, other] give the second row, and rows [summary, other] give
    // the other row. Null is returned only when no row matches the id.
    Row[] rows = vo.getFilteredRows("EntityId", id);
    for( int i=0;i< rows.length;i++){
      result = (ReplayResultVORowImpl) rows[i];
      if( result.getDataName().equals("replay_report_xml"))
      break;
    }

    return result;

  }

  /* (non-Javadoc)
   * @see oracle.sysman.db.dbreplay.model.am.common.DbReplayAppModel#findReplayResultByName(java.lang.String)
   */
  @Override
  public ReplayResultVORow findReplayResultByName(String name)
  {   
    ReplayResultVORowImpl result = null;
    ViewObjectImpl vo = getReplayResultVO();
    // Keyed by name plus the fixed data name replay_report_xml, so only report rows of that data
    // name are found, at most one.
    Key key = new Key(new String[] {name, "replay_report_xml"});
    Row[] rows = vo.findByKey(key, 1);
    if (rows.length == 1)
    {
      result = (ReplayResultVORowImpl) rows[0];
    }

    return result;

  }



  /* (non-Javadoc)
   * @see oracle.sysman.db.dbreplay.model.am.common.DbReplayAppModel#resetTrialVO()
   */
  @Override
  public void resetTrialVO()
  {
    // Clears the where clause parameters and the where clause on both trial view objects, then
    // re-queries each. Both are reset together because findTrialById falls back from one to the
    // other, and a filter left on either could hide the trial it needs.
    ViewObjectImpl vo = getDbReplayTrialVO();
    ViewObjectImpl vosa = getDbReplayTrialVOSA();

    vo.setWhereClauseParams(null);
    vo.setWhereClause(null);
    vo.executeQuery();

    vosa.setWhereClauseParams(null);
    vosa.setWhereClause(null);
    vosa.executeQuery();
  }

  /**
   * @return this is the DbReplayTrialVOSA accessor
   */
  public EMViewObjectImpl getDbReplayTrialVOSA()
  {
    // Each view object accessor looks its instance up by name and casts it to the declared return
    // type. The cast throws ClassCastException if the configured instance is of another class.
    return (EMViewObjectImpl) findViewObject("DbReplayTrialVOSA");
  }

  /**
   * Accessor for TrialWorkloadsTasksViewLink ViewLink.
   * 
   * @return accessor for the TrialWorkloadsTasksViewLink ViewLink.
   */
  public ViewLinkImpl getTrialWorkloadsTasksViewLink()
  {
    // View link accessors follow the same pattern, looking the link up by name with findViewLink
    // and casting it to ViewLinkImpl.
    return (ViewLinkImpl) findViewLink("TrialWorkloadsTasksViewLink");
  }

  /**
   * Accessor for the TrialDbReplayWorkloadVO ViewObject.
   * 
   * @return accessor for the TrialDbReplayWorkloadVO ViewObject.
   */
  public EMViewObjectImpl getTrialDbReplayWorkloadVO()
  {
    return (EMViewObjectImpl) findViewObject("TrialDbReplayWorkloadVO");
  }

  /**
   * Accessor for TrialsToTaskViewLink ViewLink.
   * 
   * @return accessor for the TrialsToTaskViewLink ViewLink.
   */
  public ViewLinkImpl getTrialsToTaskViewLink()
  {
    return (ViewLinkImpl) findViewLink("TrialsToTaskViewLink");
  }

  /**
   * Accessor for the TrialDbReplayTaskVO ViewObject.
   * 
   * @return accessor for the TrialDbReplayTaskVO ViewObject.
   */
  public EMViewObjectImpl getTrialDbReplayTaskVO()
  {
    return (EMViewObjectImpl) findViewObject("TrialDbReplayTaskVO");
  }

  /**
   * @return this is the WorkloadTaskVO accessor
   */
  public ViewObjectImpl getWorkloadTaskVO()
  {
    return (ViewObjectImpl) findViewObject("WorkloadTaskVO");
  }

  /**
   * @return this is the DbReplayWorkloadVO accessor
   */
  public EMViewObjectImpl getDbReplayWorkloadVO()
  {
    return (EMViewObjectImpl) findViewObject("DbReplayWorkloadVO");
  }

  /**
   * @return this is the WorkloadsTasksViewLink accessor
   */
  public ViewLinkImpl getWorkloadsTasksViewLink()
  {
    return (ViewLinkImpl) findViewLink("WorkloadsTasksViewLink");
  }

  /**
   * @return this is the DbReplayTrialVO accessor
   */
  public EMViewObjectImpl getDbReplayTrialVO()
  {
    return (EMViewObjectImpl) findViewObject("DbReplayTrialVO");
  }

  /**
   * @return this is the DbReplayTaskVO accessor
   */
  public EMViewObjectImpl getDbReplayTaskVO()
  {
    return (EMViewObjectImpl) findViewObject("DbReplayTaskVO");
  }

  /**
   * @return this is the DbReplayWorkload accessor
   */
  public EMViewObjectImpl getDbReplayWorkload()
  {
    return (EMViewObjectImpl) findViewObject("DbReplayWorkload");
  }

  /**
   * @return this is the TaskToTrialViewLink accessor
   */
  public ViewLinkImpl getTaskToTrialViewLink()
  {
    return (ViewLinkImpl) findViewLink("TaskToTrialViewLink");
  }

  /**
   * @return this is the WorkloadTestMappingVO accessor
   */
  public EMViewObjectImpl getWorkloadTestMappingVO()
  {
    return (EMViewObjectImpl) findViewObject("WorkloadTestMappingVO");
  }

  /* (non-Javadoc)
   * @see oracle.sysman.db.dbreplay.model.am.common.DbReplayAppModel#createWorkload()
   */
  @Override
  public DbReplayWorkloadVORow createWorkload()
  {
    ViewObjectImpl vo = getDbReplayWorkloadVO();
    // Creates the row, then inserts it into the view object's row set, so it takes part in the
    // module's transaction. No commit is done here.
    DbReplayWorkloadVORow workload = (DbReplayWorkloadVORow) vo.createRow();
    vo.insertRow(workload);
    return workload;
  }

  /* (non-Javadoc)
   * @see oracle.sysman.db.dbreplay.model.am.common.DbReplayAppModel#createTask()
   */
  @Override
  public DbReplayTaskVORow createTask()
  {
    ViewObjectImpl vo = getDbReplayTaskVO();
    // Same create-then-insert step as createWorkload, applied to DbReplayTaskVO. The new task is
    // also left uncommitted.
    DbReplayTaskVORow task = (DbReplayTaskVORow) vo.createRow();
    vo.insertRow(task);
    return task;
  }

  /**
   * @return this is the TaskToWorkloadViewLink accessor
   */
  public ViewLinkImpl getTaskToWorkloadViewLink()
  {
    return (ViewLinkImpl) findViewLink("TaskToWorkloadViewLink");
  }
 
  /**
   * @return this is the DbReplayWorkloadForMonitoringVO accessor
   */
  public EMViewObjectImpl getDbReplayWorkloadForMonitoringVO()
  {
    return (EMViewObjectImpl) findViewObject("DbReplayWorkloadForMonitoringVO");
  }


  /**
   * @return this is the CaptureAshChartAggregateVO accessor
   */
  public EMViewObjectImpl getCaptureAshChartAggregateVO()
  {
    return (EMViewObjectImpl) findViewObject("CaptureAshChartAggregateVO");
  }


  /**
   * @return this is the CaptureAshChartVO accessor
   */
  public EMViewObjectImpl getCaptureAshChartVO()
  {
    return (EMViewObjectImpl) findViewObject("CaptureAshChartVO");
  }


  /**
   * @return this is the ReplayAshChartVO accessor
   */
  public EMViewObjectImpl getReplayAshChartVO()
  {
    return (EMViewObjectImpl) findViewObject("ReplayAshChartVO");
  }


  /**
   * @return this is the TrialToReplayAshChartViewLink accessor
   */
  public ViewLinkImpl getTrialToReplayAshChartViewLink()
  {
    return (ViewLinkImpl) findViewLink("TrialToReplayAshChartViewLink");
  }

  /**
   * @return this is the ReplayResultVO accessor
   */
  public EMViewObjectImpl getReplayResultVO()
  {
    return (EMViewObjectImpl) findViewObject("ReplayResultVO");
  }


  /**
   * @return this is the TrialResultViewLink accessor
   */
  public ViewLinkImpl getTrialResultViewLink()
  {
    return (ViewLinkImpl) findViewLink("TrialResultViewLink");
  }


  /**
   * @return this is the CaptureResultVO accessor
   */
  public EMViewObjectImpl getCaptureResultVO()
  {
    return (EMViewObjectImpl) findViewObject("CaptureResultVO");
  }


  /**
   * @return this is the WorkloadResultViewLink accessor
   */
  public ViewLinkImpl getWorkloadResultViewLink()
  {
    return (ViewLinkImpl) findViewLink("WorkloadResultViewLink");
  }


  /**
   * @return this is the TestConsoleApp accessor
   */
  public ApplicationModuleImpl getTestConsoleApp()
  {
    // Returns a nested application module found by instance name, rather than a view object or
    // view link.
    return (ApplicationModuleImpl) findApplicationModule("TestConsoleApp");
  }


  /**
   * Filters the shared workload view object on status 2, the value that
   * DbDbreplayModelMsgUtil.getStatusLabel maps to STATUS_COMPLETE. The cast requires the
   * DbReplayWorkloadVO instance to be a DbReplayWorkloadVOImpl.
   */
  @Override
  public void applyCompletedWorkloadFilter()
  {
    DbReplayWorkloadVOImpl vo = (DbReplayWorkloadVOImpl)getDbReplayWorkloadVO();
    vo.applyStatusFilter(new Number(2));
  }


  @Override
  public void resetWorkloadVO()
  {
    // Delegates the reset to the view object's own initWorkloadVO. Lookups on DbReplayWorkloadVO
    // in this module run against whatever state that method leaves.
    DbReplayWorkloadVOImpl vo = (DbReplayWorkloadVOImpl)getDbReplayWorkloadVO();
    vo.initWorkloadVO();
  }

  /**
   * @return this is the CaptureJobIssueVO accessor
   */
  public EMViewObjectImpl getCaptureJobIssueVO()
  {
    return (EMViewObjectImpl) findViewObject("CaptureJobIssueVO");
  }


  /**
   * @return this is the WorkloadToCaptureJobIssueViewLink accessor
   */
  public ViewLinkImpl getWorkloadToCaptureJobIssueViewLink()
  {
    return (ViewLinkImpl) findViewLink("WorkloadToCaptureJobIssueViewLink");
  }


  /**
   * @return this is the ReplayJobIssueVO accessor
   */
  public EMViewObjectImpl getReplayJobIssueVO()
  {
    return (EMViewObjectImpl) findViewObject("ReplayJobIssueVO");
  }


  /**
   * @return this is the TrialToReplayJobIssueViewLink accessor
   */
  public ViewLinkImpl getTrialToReplayJobIssueViewLink()
  {
    return (ViewLinkImpl) findViewLink("TrialToReplayJobIssueViewLink");
  }

 


  /**
   * @return this is the DbReplayWorkloadWithPermission accessor
   */
  public EMViewObjectImpl getDbReplayWorkloadWithPermission()
  {
    // This is the view object that the permission check and the subset scans iterate over.
    return (EMViewObjectImpl) findViewObject("DbReplayWorkloadWithPermission");
  }
  
  /**
   * @return this is the CaptureAshChartCapturedAggregateVO accessor
   */
  public EMViewObjectImpl getCaptureAshChartCapturedAggregateVO()
  {
    return (EMViewObjectImpl) findViewObject("CaptureAshChartCapturedAggregateVO");
  }


  /**
   * @return this is the CaptureAshChart accessor
   */
  public EMViewObjectImpl getCaptureAshChart()
  {
    // Exposes the CaptureAshChart instance, not CaptureAshChartVO, which is returned by a separate
    // accessor.
    return (EMViewObjectImpl) findViewObject("CaptureAshChart");
  }

  /**
   * @return this is the WorkloadToCaptureAshChartViewLink accessor
   */
  public ViewLinkImpl getWorkloadToCaptureAshChartViewLink()
  {
    // Returns the WorkloadToCaptureAshChartViewLink link through the same findViewLink lookup used
    // by the other view link accessors.
    return (ViewLinkImpl) findViewLink("WorkloadToCaptureAshChartViewLink");
  }

}
