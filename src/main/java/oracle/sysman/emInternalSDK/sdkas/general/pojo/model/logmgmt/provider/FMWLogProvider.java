package oracle.sysman.emInternalSDK.sdkas.general.pojo.model.logmgmt.provider;

import java.util.List;

import oracle.sysman.emSDK.logmgmt.LogProvider;
import oracle.sysman.emSDK.logmgmt.TargetInstance;
import oracle.sysman.emSDK.logmgmt.error.LogMgmtInvalidTargetError;

/**
 * A log provider that a middleware provider finder hands to the log viewer: besides the log
 * queries of its kind, it tells which of the targets given to it it can serve and why the others
 * can't be served.
 */
public abstract class FMWLogProvider extends LogProvider
{
  public abstract List<TargetInstance> getValidTargets();

  public abstract List<TargetInstance> getInvalidTargets();

  public abstract List<LogMgmtInvalidTargetError> getInvalidTargetErrors();
}
