package oracle.sysman.gcagent.discovery.util;

import java.util.Collections;

import oracle.sysman.emSDK.agent.client.TMUserDefinedOperation;
import oracle.sysman.emSDK.agent.jobs.InternalCommandType;

/**
 * The agent operation that returns the content of a discovery script's diagnostic log (the
 * agent's GET_FILE command on the file).
 */
public class FetchDiscoveryLogs extends TMUserDefinedOperation
{
  public FetchDiscoveryLogs(String fileName)
  {
    super(InternalCommandType.GET_FILE.name(), Collections.singletonList(fileName));
  }
}
