package oracle.sysman.db.dg.rsc;

/**
 * The message ids of the single-instance to cluster database conversion's procedure (the keys of
 * its bundle, ConvertToClusterMsg, which implements this interface).
 */
public interface ConvertToClusterMsgID
{
}
