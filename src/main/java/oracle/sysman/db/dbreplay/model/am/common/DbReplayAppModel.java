/*
 * Declares the client interface of a database replay application module. Callers look up workload,
 * task, trial and replay-result rows by id, name, capture name or job id, create new workload and
 * task rows, and reset or filter the workload and trial view objects. Results come back as typed
 * view-object rows or lists of them.
 */
package oracle.sysman.db.dbreplay.model.am.common;

import java.sql.Timestamp;
import java.util.List;

import oracle.jbo.ApplicationModule;
import oracle.jbo.domain.Number;
import oracle.sysman.db.dbreplay.model.vo.common.DbReplayTaskVORow;
import oracle.sysman.db.dbreplay.model.vo.common.DbReplayTrialVORow;
import oracle.sysman.db.dbreplay.model.vo.common.DbReplayWorkloadForMonitoringVORow;
import oracle.sysman.db.dbreplay.model.vo.common.DbReplayWorkloadVORow;
import oracle.sysman.db.dbreplay.model.vo.common.ReplayResultVORow;

/**
 * The client interface of the database replay's application module
 * (oracle.sysman.db.dbreplay.model.am.DbReplayAppModelImpl).
 */
public interface DbReplayAppModel extends ApplicationModule
{
  public DbReplayWorkloadVORow findWorkloadByTargetCaptureNameAndStartTime(String captureName, Timestamp startTime);

  /**
   * Returns every matching workload as a list, while the deprecated
   * findWorkloadByTargetCaptureName takes the same arguments and returns a single row.
   */
  public List<DbReplayWorkloadVORow> findWorkloadsByTargetCaptureName(String captureName, Number taskId);

  public DbReplayWorkloadVORow findWorkloadById(Number id);

  public DbReplayTaskVORow findTaskByName(String name);

  public DbReplayTrialVORow findTrialById(Number id);

  @Deprecated
  public DbReplayWorkloadVORow findWorkloadByTargetCaptureName(String captureName, Number taskId);

  public DbReplayWorkloadVORow findWorkloadByName(String name);

  /**
   * Returns the monitoring row type rather than DbReplayWorkloadVORow, as does the list variant
   * findWorkloadByConCurrentCaptureName4MNT.
   */
  public DbReplayWorkloadForMonitoringVORow findWorkloadWithoutPermissionByName(String name);

  public List<DbReplayWorkloadVORow> findWorkloadByConCurrentCaptureName(String name);

  public List<DbReplayWorkloadForMonitoringVORow> findWorkloadByConCurrentCaptureName4MNT(String name);

  public List<DbReplayWorkloadVORow> findSubsetdWorkloadByJobId(String jobId);

  /**
   * Takes a Long capture id, unlike the id lookups here that take oracle.jbo.domain.Number.
   */
  public List<DbReplayWorkloadVORow> findSubsetByOriginalCaptureId(Long captureId);

  public DbReplayTaskVORow findTaskById(Number id);

  public DbReplayTrialVORow findTrialByNameAndTestId(Number testId, String trialName);

  /**
   * Takes the same parameter types, in the same order, as findTrialByNameAndTestId.
   */
  public DbReplayTrialVORow findTrialByName(Number testid, String name);

  public ReplayResultVORow findReplayResultByTrialId(Number id);

  public ReplayResultVORow findReplayResultByName(String name);

  public void resetTrialVO();

  public DbReplayWorkloadVORow createWorkload();

  public DbReplayTaskVORow createTask();

  public void applyCompletedWorkloadFilter();

  public void resetWorkloadVO();
}
