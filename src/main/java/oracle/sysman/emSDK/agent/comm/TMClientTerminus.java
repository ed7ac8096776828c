package oracle.sysman.emSDK.agent.comm;

/**
 * The client's end of its connection to an agent.
 */
public interface TMClientTerminus
{
}
