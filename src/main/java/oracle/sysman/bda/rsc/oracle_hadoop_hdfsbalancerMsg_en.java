/*
 * English bundle inheriting every entry from the base bundle unchanged.
 */
package oracle.sysman.bda.rsc;

public class oracle_hadoop_hdfsbalancerMsg_en  extends oracle_hadoop_hdfsbalancerMsg
{
}
