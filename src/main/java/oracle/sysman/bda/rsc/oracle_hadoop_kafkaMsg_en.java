/*
 * Adds no entries, so English lookups use oracle_hadoop_kafkaMsg's texts.
 */
package oracle.sysman.bda.rsc;

public class oracle_hadoop_kafkaMsg_en extends oracle_hadoop_kafkaMsg {

}
