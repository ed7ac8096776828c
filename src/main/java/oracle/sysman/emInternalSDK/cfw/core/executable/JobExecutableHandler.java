package oracle.sysman.emInternalSDK.cfw.core.executable;

import oracle.sysman.emSDK.job.model.Job;

/**
 * The framework's handler of a job executable, with the handling that ExecutableHandler gives
 * by default.
 */
public class JobExecutableHandler implements ExecutableHandler<Job>
{
  private final Executable m_executable;

  public JobExecutableHandler(Executable executable)
  {
    m_executable = executable;
  }

  public Executable getExecutable()
  {
    return m_executable;
  }
}
