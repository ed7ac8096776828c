/*
 * Adds no entries, so every string for this locale comes from the superclass.
 */
package oracle.sysman.bda.rsc;

public class oracle_hadoop_solrServerMsg_en extends oracle_hadoop_solrServerMsg{

}
