/*
 * Adds nothing, so English-locale lookups return whatever oracle_hadoop_kerberos_kdcMsg defines.
 */
package oracle.sysman.bda.rsc;

public class oracle_hadoop_kerberos_kdcMsg_en extends oracle_hadoop_kerberos_kdcMsg
{
}
