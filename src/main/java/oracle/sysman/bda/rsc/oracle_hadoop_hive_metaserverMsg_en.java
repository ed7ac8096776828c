/*
 * Makes the English metaserver bundle resolve every key through its parent class.
 */
package oracle.sysman.bda.rsc;

public class oracle_hadoop_hive_metaserverMsg_en extends oracle_hadoop_hive_metaserverMsg {

}
