/*
 * Stand-in for the web services manager's policy manager client,
 * oracle.wsm.policymanager.PolicyManagerFactory: makes the handles of the policy manager's
 * services, here (remote mode) of the policy manager that the settings (java.naming.provider.host
 * and port) name. The policy manager is a server of the domain that can't be had here: each call
 * refuses with a PolicyManagerException that names it. Written from the callers.
 */
package oracle.wsm.policymanager;

import java.util.Map;

import javax.security.auth.Subject;

public class PolicyManagerFactory
{
  public enum PM_MODE_ENUM { local, remote }

  public static IQueryService createQueryService(PM_MODE_ENUM mode, Map<String, String> config)
    throws PolicyManagerException
  {
    throw unreachable(config);
  }

  public static IQueryService createQueryService(PM_MODE_ENUM mode, Map<String, String> config, Subject subject)
    throws PolicyManagerException
  {
    throw unreachable(config);
  }

  public static IUpdateService createUpdateService(PM_MODE_ENUM mode, Map<String, String> config)
    throws PolicyManagerException
  {
    throw unreachable(config);
  }

  public static IUpdateService createUpdateService(PM_MODE_ENUM mode, Map<String, String> config, Subject subject)
    throws PolicyManagerException
  {
    throw unreachable(config);
  }

  public static IPolicyService createPolicyService(PM_MODE_ENUM mode, Map<String, String> config)
    throws PolicyManagerException
  {
    throw unreachable(config);
  }

  public static IPolicyService createPolicyService(PM_MODE_ENUM mode, Map<String, String> config, Subject subject)
    throws PolicyManagerException
  {
    throw unreachable(config);
  }

  private static PolicyManagerException unreachable(Map<String, String> config)
  {
    return new PolicyManagerException("The policy manager at " + config.get("java.naming.provider.host") + ":" +
                                      config.get("java.naming.provider.port") + " can't be reached");
  }
}
