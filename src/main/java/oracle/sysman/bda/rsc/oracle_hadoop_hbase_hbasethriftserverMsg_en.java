/*
 * Serves the base bundle's strings unchanged for English locales.
 */
package oracle.sysman.bda.rsc;

public class oracle_hadoop_hbase_hbasethriftserverMsg_en extends oracle_hadoop_hbase_hbasethriftserverMsg {
}
