/*
 * Each check returns 0 on success or a fixed nonzero code: 1 for a bad name, 2 for a duplicate
 * name, 3 for an absent proxy, 8 for a bad host, 12 for a bad port, 16 for a bad protocol, 20 for
 * an unknown credential, and 33 or 37 for over-long patterns. The add and delete helpers stop at
 * the first nonzero code. Checks that need the repository delegate to Helper.
 */
package oracle.sysman.core.proxy;

import java.sql.Connection;
import java.sql.SQLException;

import oracle.sysman.emInternalSDK.core.proxy.AgentProxy;

public final class DataValidator
{
  private DataValidator() {}

  public static int isProxyNameValid(String proxyName)
  {
    // Null, empty, or longer than 256 characters fails. For example, 257 characters returns 1,
    // while exactly 256 passes.
    if (Helper.eitherNullOrEmpty(proxyName) || proxyName.length() > Constants.PROXY_NAME_MAX_LENGTH)
    {
      return 1;
    }
    return 0;
  }

  public static int isProxyNameUnique(Connection omsRepoConnection, String proxyName)
      throws SQLException
  {
    if (Helper.isProxyNameUnique(omsRepoConnection, proxyName))
    {
      return 0;
    }
    return 2;
  }

  public static int isProxyPresent(Connection omsRepoConnection, String proxyName)
      throws SQLException
  {
    if (!Helper.isProxyPresent(omsRepoConnection, proxyName))
    {
      return 3;
    }
    return 0;
  }

  public static int isProxyHostValid(String hostName)
  {
    if (Helper.eitherNullOrEmpty(hostName) || hostName.length() > Constants.PROXY_HOST_MAX_LENGTH)
    {
      return 8;
    }
    return 0;
  }

  public static int isPortValid(int port)
  {
    int minPortNumber = 1;
    int maxPortNumber = 65535;

    // Valid range is 1 to 65535. For example, 0 or 65536 returns 12.
    if (port < minPortNumber || port > maxPortNumber)
    {
      return 12;
    }
    return 0;
  }

  public static int isProxyProtocolValid(String protocol)
  {
    if (!AgentProxy.Protocol.isValid(protocol))
    {
      return 16;
    }
    return 0;
  }

  public static int isNamedCredentialValid(String name, String owner) throws ProxyException
  {
    // Leaving both name and owner empty means no credential and passes. If only one is given, the
    // Helper lookup still runs.
    if (Helper.eitherNullOrEmpty(name) && Helper.eitherNullOrEmpty(owner))
    {
      return 0;
    }
    if (!Helper.isNamedCredentialPresent(name, owner))
    {
      return 20;
    }
    return 0;
  }

  public static int isAgentPatternValid(String agentPatterns)
  {
    return isAgentPatternValid(agentPatterns, 33);
  }

  public static int isExcludedAgentPatternValid(String excludedAgentPattern)
  {
    return isAgentPatternValid(excludedAgentPattern, 37);
  }

  private static int isAgentPatternValid(String agentPattern, int errorCode)
  {
    // Null passes. The limit applies to the whole CSV string, not to each pattern.
    if (agentPattern != null && agentPattern.length() > Constants.AGENT_PATTERNS_MAX_LENGTH)
    {
      return errorCode;
    }
    return 0;
  }
}
