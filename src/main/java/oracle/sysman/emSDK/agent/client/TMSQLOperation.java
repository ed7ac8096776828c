package oracle.sysman.emSDK.agent.client;

/**
 * A SQL operation run by the agent against a database.
 */
public class TMSQLOperation implements TMOperation
{
}
