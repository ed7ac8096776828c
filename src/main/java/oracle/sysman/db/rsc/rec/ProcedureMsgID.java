package oracle.sysman.db.rsc.rec;

/**
 * Lookup keys of ProcedureMsg. The bundle writes its keys as literals, and no caller
 * names them through this interface.
 */
public interface ProcedureMsgID
{
}
