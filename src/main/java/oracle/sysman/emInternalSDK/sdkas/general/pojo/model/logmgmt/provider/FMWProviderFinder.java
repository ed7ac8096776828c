package oracle.sysman.emInternalSDK.sdkas.general.pojo.model.logmgmt.provider;

import java.sql.Connection;

import java.util.List;

import oracle.sysman.emSDK.logmgmt.TargetInstance;
import oracle.sysman.emSDK.logmgmt.error.LogMgmtInvalidTargetError;

/**
 * Finds the log providers for the targets of the types that it is registered for in the
 * log viewer's provider list (FMWProviderIntg.xml). The viewer calls init with the targets of
 * those types, then collects the providers found, the targets that the finder leaves to the
 * finders after it (non-related), and the targets it could not serve, with their errors.
 */
public abstract class FMWProviderFinder
{
  public abstract void init(List<TargetInstance> targets, Connection conn);

  public abstract List<FMWLogProvider> getProviders();

  public abstract List<TargetInstance> getNonRelatedTargets();

  public abstract List<TargetInstance> getInvalidTargets();

  public abstract List<LogMgmtInvalidTargetError> getInvalidTargetErrors();
}
