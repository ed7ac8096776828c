package oracle.sysman.emo.gds.rsc;

/**
 * Lookup keys of GdsDPMsg. The bundle writes its keys as literals, and no caller
 * names them through this interface.
 */
public interface GdsDPMsgID
{
}
