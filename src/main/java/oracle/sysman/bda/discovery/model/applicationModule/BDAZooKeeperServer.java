/*
 * ZooKeeper server component with the fixed name "ZooKeeper Server".
 */
package oracle.sysman.bda.discovery.model.applicationModule;

public class BDAZooKeeperServer extends BDASoftwareComponent  {

  public BDAZooKeeperServer() {
    super("ZooKeeper Server", "oracle_hadoop_zookeeper_server");
  }



}
