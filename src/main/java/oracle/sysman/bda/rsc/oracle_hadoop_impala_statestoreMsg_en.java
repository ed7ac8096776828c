/*
 * Empty English-locale bundle; every lookup uses inherited oracle_hadoop_impala_statestoreMsg
 * behaviour.
 */
package oracle.sysman.bda.rsc;

public class oracle_hadoop_impala_statestoreMsg_en extends oracle_hadoop_impala_statestoreMsg{

}
