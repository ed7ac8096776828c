/*
 * Serves English lookups with whatever oracle_hadoop_kms_serverMsg defines, adding no entries.
 */
package oracle.sysman.bda.rsc;

public class oracle_hadoop_kms_serverMsg_en extends oracle_hadoop_kms_serverMsg
{
    public oracle_hadoop_kms_serverMsg_en()
    {}
}
