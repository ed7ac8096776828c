/*
 * Provides the English bundle by inheriting every entry of oracle_hadoop_sqoopMsg unchanged.
 */
package oracle.sysman.bda.rsc;

public class oracle_hadoop_sqoopMsg_en extends oracle_hadoop_sqoopMsg {}
