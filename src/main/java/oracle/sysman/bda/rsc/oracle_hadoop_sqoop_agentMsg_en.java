/*
 * Serves the en locale by inheriting all entries of oracle_hadoop_sqoop_agentMsg unchanged.
 */
package oracle.sysman.bda.rsc;

public class oracle_hadoop_sqoop_agentMsg_en extends oracle_hadoop_sqoop_agentMsg
{
}
