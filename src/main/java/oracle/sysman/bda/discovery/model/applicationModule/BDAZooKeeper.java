/*
 * ZooKeeper service component listing its servers. Both add methods copy the service's cluster and
 * target name into the server.
 */
package oracle.sysman.bda.discovery.model.applicationModule;

import java.util.ArrayList;

public class BDAZooKeeper extends BDASoftwareComponent {

  private ArrayList<BDAZooKeeperServer> zooKeeperServers =
    new ArrayList<BDAZooKeeperServer>();

  /**
   * Returns the same field as the inherited getter.
   */
  public String getName() {
    return name;
  }

  public BDAZooKeeper(String name) {
    super(name, "oracle_hadoop_zookeeper");
  }

  public void addZooKeeperServer(BDAZooKeeperServer t) {
    t.setCmParentClusterName(getCmParentClusterName());
    t.setCmParentServiceName(getCmTargetName());

    zooKeeperServers.add(t);
  }

  /**
   * Builds a server for the host. If setHost throws IllegalStateException, the server is not added
   * to the list.
   */
  public void addZooKeeperServer(String host) {
    BDAZooKeeperServer t = new BDAZooKeeperServer();
    t.setCmParentClusterName(getCmParentClusterName());
    t.setCmParentServiceName(getCmTargetName());

    t.setHost(host);
    zooKeeperServers.add(t);
  }

  public ArrayList<BDAZooKeeperServer> getZooKeeperServers() {
    return zooKeeperServers;
  }

}
