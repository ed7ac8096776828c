package oracle.sysman.assistants.common.dbutil.jdbc;

import oracle.sysman.assistants.rcu.util.RCUCheckpoint;

/**
 * A JDBC engine for a run that keeps a checkpoint; with the checkpoint of the run being resumed
 * it takes the connection settings that run used where none are given here.
 */
public class CheckpointJDBCEngine extends JDBCEngine
{
  private final RCUCheckpoint m_checkpoint;
  private final RCUCheckpoint m_resumeCheckpoint;

  public CheckpointJDBCEngine(String connectString, RCUCheckpoint checkpoint)
  {
    this(connectString, checkpoint, null);
  }

  public CheckpointJDBCEngine(String connectString, RCUCheckpoint checkpoint, RCUCheckpoint resumeCheckpoint)
  {
    super(connectString != null || resumeCheckpoint == null ? connectString : resumeCheckpoint.getDBConnectString());
    m_checkpoint = checkpoint;
    m_resumeCheckpoint = resumeCheckpoint;
  }

  public CheckpointJDBCEngine(String driver, String connectString, RCUCheckpoint checkpoint)
  {
    super(driver, connectString);
    m_checkpoint = checkpoint;
    m_resumeCheckpoint = null;
  }

  public RCUCheckpoint getCheckpoint()
  {
    return m_checkpoint;
  }

  public RCUCheckpoint getResumeCheckpoint()
  {
    return m_resumeCheckpoint;
  }
}
