package oracle.sysman.db.rsc;

/**
 * Lookup keys of oracle_kv_clusterMsg. The bundle writes its keys as literals, and no caller
 * names them through this interface.
 */
public interface oracle_kv_clusterMsgID
{
}
