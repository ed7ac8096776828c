package oracle.sysman.emSDK.agent.receivelet;

/**
 * A message of an event, formatted for a receivelet.
 */
public class MsgFormatter
{
}
