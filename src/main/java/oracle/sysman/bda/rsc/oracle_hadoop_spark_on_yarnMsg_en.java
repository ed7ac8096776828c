/*
 * Registers an en locale bundle that keeps its superclass's entries unchanged.
 */
package oracle.sysman.bda.rsc;

public class oracle_hadoop_spark_on_yarnMsg_en extends oracle_hadoop_spark_on_yarnMsg {}
