package oracle.sysman.db.dg.rsc;

/**
 * Message ids of the Data Guard bundle DGMsg, which implements this interface; its keys are the
 * string keys of DGMsg's rows, and no caller names an id through this interface.
 */
public interface DGMsgID
{
}
