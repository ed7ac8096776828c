/*
 * Adds no entries, so English lookups receive every string its superclass defines.
 */
package oracle.sysman.bda.rsc;

public class oracle_hadoop_spark_masterMsg_en extends oracle_hadoop_spark_masterMsg {
}
