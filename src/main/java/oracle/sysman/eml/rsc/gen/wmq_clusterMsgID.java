/*
 * Holds one public constant whose string value is identical to its field name.
 */
package oracle.sysman.eml.rsc.gen;

public class wmq_clusterMsgID 
{
public static final String wmq_cluster_name = "wmq_cluster_name";
}
