/*
 * Adds nothing, so English lookups get every key from oracle_hadoop_hive_serverMsg.
 */
package oracle.sysman.bda.rsc;

public class oracle_hadoop_hive_serverMsg_en extends oracle_hadoop_hive_serverMsg
{
}
