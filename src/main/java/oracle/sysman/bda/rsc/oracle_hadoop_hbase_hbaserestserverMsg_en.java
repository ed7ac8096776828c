/*
 * Serves English lookups by inheriting every string from the class it extends, adding none of its
 * own.
 */
package oracle.sysman.bda.rsc;

public class oracle_hadoop_hbase_hbaserestserverMsg_en
  extends oracle_hadoop_hbase_hbaserestserverMsg
{
}
