package oracle.sysman.emSDK.agent.client;

import java.util.HashMap;

/**
 * Environment variables handed to an operation on the agent, by name.
 */
public class TMEnvironment extends HashMap<String, String>
{
}
