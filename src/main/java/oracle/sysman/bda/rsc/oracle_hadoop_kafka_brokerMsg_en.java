/*
 * Adds no entries, so English lookups return the superclass's pairs unchanged.
 */
package oracle.sysman.bda.rsc;

public class oracle_hadoop_kafka_brokerMsg_en extends oracle_hadoop_kafka_brokerMsg
{

}
