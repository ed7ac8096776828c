package oracle.sysman.emInternalSDK.cfw.core.executable;

import oracle.sysman.emInternalSDK.cfw.core.request.executor.CfwConfigData;

/**
 * The framework's handler of a script executable, with the handling that ExecutableHandler gives
 * by default.
 */
public class CfwScriptExecutableHandler implements ExecutableHandler<CfwConfigData>
{
  private final Executable m_executable;

  public CfwScriptExecutableHandler(Executable executable)
  {
    m_executable = executable;
  }

  public Executable getExecutable()
  {
    return m_executable;
  }
}
