/*
 * Declares nothing, so the en locale resolves entirely to what oracle_hadoop_hdfsMsg provides.
 */
package oracle.sysman.bda.rsc;

public class oracle_hadoop_hdfsMsg_en extends oracle_hadoop_hdfsMsg
{
}
