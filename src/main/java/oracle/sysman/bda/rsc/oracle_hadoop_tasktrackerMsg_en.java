/*
 * English bundle that adds no entries of its own, so every key resolves through the contents
 * inherited from oracle_hadoop_tasktrackerMsg.
 */
package oracle.sysman.bda.rsc;

public class oracle_hadoop_tasktrackerMsg_en extends oracle_hadoop_tasktrackerMsg {
}
