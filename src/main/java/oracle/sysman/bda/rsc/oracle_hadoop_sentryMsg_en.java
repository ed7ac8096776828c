/*
 * Declares no members, so lookups use oracle_hadoop_sentryMsg's contents and getContents.
 */
package oracle.sysman.bda.rsc;

public class oracle_hadoop_sentryMsg_en extends oracle_hadoop_sentryMsg
{
}
