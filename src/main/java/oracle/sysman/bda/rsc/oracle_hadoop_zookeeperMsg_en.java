/*
 * English ZooKeeper bundle that adds no entries, so all lookups use the superclass's table.
 */
package oracle.sysman.bda.rsc;

public class oracle_hadoop_zookeeperMsg_en extends oracle_hadoop_zookeeperMsg
{
  public oracle_hadoop_zookeeperMsg_en()
  {
  }
}
