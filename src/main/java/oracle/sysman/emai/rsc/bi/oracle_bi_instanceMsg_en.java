/*
 * Adds no entries of its own, so it serves every entry of oracle_bi_instanceMsg unchanged.
 */
package oracle.sysman.emai.rsc.bi;

public class oracle_bi_instanceMsg_en extends oracle_bi_instanceMsg {
	public oracle_bi_instanceMsg_en() { };
}
