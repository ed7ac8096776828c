/*
 * English bundle that declares nothing, so it returns exactly the contents inherited from
 * oracle_hadoop_solr_serverMsg.
 */
package oracle.sysman.bda.rsc;

public class oracle_hadoop_solr_serverMsg_en extends oracle_hadoop_solr_serverMsg {
}
