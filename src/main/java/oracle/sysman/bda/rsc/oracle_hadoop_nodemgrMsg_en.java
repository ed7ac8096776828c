/*
 * Gives English lookups the base NodeManager table, inherited unchanged.
 */
package oracle.sysman.bda.rsc;

public class oracle_hadoop_nodemgrMsg_en extends oracle_hadoop_nodemgrMsg
{
}
