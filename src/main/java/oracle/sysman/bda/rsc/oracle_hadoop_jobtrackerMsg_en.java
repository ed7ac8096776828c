/*
 * English lookups use the base bundle's entries, as this subclass adds none.
 */
package oracle.sysman.bda.rsc;

public class oracle_hadoop_jobtrackerMsg_en extends oracle.sysman.bda.rsc.oracle_hadoop_jobtrackerMsg
{
}
