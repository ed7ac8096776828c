/*
 * Makes the English bundle behave exactly as oracle_hadoop_hueMsg, since it adds nothing of its
 * own.
 */
package oracle.sysman.bda.rsc;

public class oracle_hadoop_hueMsg_en extends oracle_hadoop_hueMsg {}
