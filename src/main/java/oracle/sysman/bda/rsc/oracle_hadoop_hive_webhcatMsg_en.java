/*
 * Adds nothing, so the en locale sees exactly what oracle_hadoop_hive_webhcatMsg defines.
 */
package oracle.sysman.bda.rsc;

public class oracle_hadoop_hive_webhcatMsg_en extends oracle_hadoop_hive_webhcatMsg{

}
