/*
 * English bundle that adds no entries, so every lookup uses the table of its superclass.
 */
package oracle.sysman.bda.rsc;

public class oracle_hadoop_historyserverMsg_en extends oracle_hadoop_historyserverMsg {
}
