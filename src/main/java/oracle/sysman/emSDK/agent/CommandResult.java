package oracle.sysman.emSDK.agent;

/**
 * The result of a command run on a host.
 */
public interface CommandResult
{
}
