package oracle.sysman.emInternalSDK.core.selfupdate.model;

/**
 * Name value pairs specified as part of catalog file modelled after AppConfigParams
 * and passed on to remote scripts for invocations during lifecycle phases.
 */
public interface EntityCustomParameter
{
  public String getName();
  public String getValue();
}
