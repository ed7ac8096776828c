/*
 * Gives English locale lookups a bundle that inherits every entry from oracle_hadoop_kerberosMsg.
 */
package oracle.sysman.bda.rsc;

public class oracle_hadoop_kerberosMsg_en extends oracle_hadoop_kerberosMsg {
}
