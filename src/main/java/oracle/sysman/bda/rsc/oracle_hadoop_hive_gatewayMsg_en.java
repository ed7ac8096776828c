package oracle.sysman.bda.rsc;

/**
 * With no contents of its own, an English lookup resolves every key from the parent class. English
 * therefore shows the base bundle's strings.
 */
public class oracle_hadoop_hive_gatewayMsg_en extends oracle_hadoop_hive_gatewayMsg
{
    // no implementation required
}
