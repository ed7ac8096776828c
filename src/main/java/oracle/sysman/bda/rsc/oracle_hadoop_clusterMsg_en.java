/*
 * Declares no entries, so English lookups get whatever oracle_hadoop_clusterMsg provides.
 */
package oracle.sysman.bda.rsc;

public class oracle_hadoop_clusterMsg_en extends oracle_hadoop_clusterMsg {

}
