package oracle.sysman.db.dbreplay.model.am.common;

import java.sql.Timestamp;
import java.util.List;

import oracle.jbo.ApplicationModule;
import oracle.jbo.domain.Number;
import oracle.sysman.db.dbreplay.model.vo.common.DbReplayTaskVORow;
import oracle.sysman.db.dbreplay.model.vo.common.DbReplayTrialVORow;
import oracle.sysman.db.dbreplay.model.vo.common.DbReplayWorkloadVORow;

/**
 * The client interface of the database replay's application module
 * (oracle.sysman.db.dbreplay.model.am.DbReplayAppModelImpl).
 */
public interface DbReplayAppModel extends ApplicationModule
{
  public DbReplayWorkloadVORow findWorkloadByTargetCaptureNameAndStartTime(String captureName, Timestamp startTime);

  public List<DbReplayWorkloadVORow> findWorkloadsByTargetCaptureName(String captureName, Number taskId);

  public DbReplayWorkloadVORow findWorkloadById(Number id);

  public DbReplayTaskVORow findTaskByName(String name);

  public DbReplayTrialVORow findTrialById(Number id);
}
