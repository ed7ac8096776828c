package oracle.sysman.emInternalSDK.cfw.core.executable;

import oracle.sysman.emSDK.core.job.procedure.configuration.ProcedureConfiguration;

/**
 * The framework's handler of a deployment procedure executable, with the handling that ExecutableHandler gives
 * by default.
 */
public class DPExecutableHandler implements ExecutableHandler<ProcedureConfiguration>
{
  private final Executable m_executable;

  public DPExecutableHandler(Executable executable)
  {
    m_executable = executable;
  }

  public Executable getExecutable()
  {
    return m_executable;
  }
}
