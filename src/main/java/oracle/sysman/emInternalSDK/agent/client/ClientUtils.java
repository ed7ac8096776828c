package oracle.sysman.emInternalSDK.agent.client;

import java.util.Arrays;
import java.util.Collections;
import java.util.List;
import java.util.Map;

import oracle.sysman.emSDK.agent.client.TMUserDefinedOperation;
import oracle.sysman.emSDK.agent.client.TMUserSqlOperation;

/**
 * Builds the operations that the server hands to an agent for a plug-in.
 */
public final class ClientUtils
{
  private ClientUtils()
  {
  }

  /**
   * @param args the command's arguments; null for none
   */
  public static TMUserDefinedOperation newUserDefinedOperation(String pluginId, String command, String[] args)
  {
    List<String> argList = args == null ? Collections.<String>emptyList() : Arrays.asList(args);
    TMUserDefinedOperation op = new TMUserDefinedOperation(command, argList);
    op.setPluginId(pluginId);
    return op;
  }

  /**
   * @param args the statement's bind values by name
   */
  public static TMUserSqlOperation newSqlOperation(String pluginId, String sql, Map<String, String> args)
  {
    return new TMUserSqlOperation(pluginId, sql, args);
  }
}
