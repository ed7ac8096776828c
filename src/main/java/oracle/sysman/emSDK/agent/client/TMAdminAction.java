package oracle.sysman.emSDK.agent.client;

/**
 * An administrative action run on a target's metadata.
 */
public class TMAdminAction
{
}
