/*
 * Adds no entries, so English lookups resolve to oracle_hadoop_journalnodeMsg's texts.
 */
package oracle.sysman.bda.rsc;

public class oracle_hadoop_journalnodeMsg_en extends oracle_hadoop_journalnodeMsg
{
}
