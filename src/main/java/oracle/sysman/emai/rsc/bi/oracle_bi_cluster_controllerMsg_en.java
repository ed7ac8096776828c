/*
 * Adds no entries of its own, so it serves every entry of oracle_bi_cluster_controllerMsg
 * unchanged.
 */
package oracle.sysman.emai.rsc.bi;

public class oracle_bi_cluster_controllerMsg_en extends oracle_bi_cluster_controllerMsg {
	public oracle_bi_cluster_controllerMsg_en() { };
}
