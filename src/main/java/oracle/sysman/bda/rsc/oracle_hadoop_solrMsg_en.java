/*
 * Serves English lookups by inheriting everything from oracle_hadoop_solrMsg unchanged.
 */
package oracle.sysman.bda.rsc;

public class oracle_hadoop_solrMsg_en extends oracle_hadoop_solrMsg {
	public oracle_hadoop_solrMsg_en() {
	}
}
