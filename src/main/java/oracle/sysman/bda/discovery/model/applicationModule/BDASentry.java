/*
 * Sentry service component that collects Sentry server children, stamping each one with this
 * service's cluster and target name as it is added.
 */
package oracle.sysman.bda.discovery.model.applicationModule;

import java.util.ArrayList;

public class BDASentry extends BDASoftwareComponent {

  private ArrayList<BDASentryServer> bdaSentryServers = new ArrayList<BDASentryServer>();

  public BDASentry(String name) {
    super(name, "oracle_hadoop_sentry");
  }

  /**
   * The values are copied when the child is added, so set the parent's cluster and target name
   * first.
   */
  public void addBdaSentryServers(BDASentryServer bdaSentryServer) {
    bdaSentryServer.setCmParentClusterName(getCmParentClusterName());
    bdaSentryServer.setCmParentServiceName(getCmTargetName());
    this.bdaSentryServers.add(bdaSentryServer);
  }

  public ArrayList<BDASentryServer> getBdaSentryServers() {
    return bdaSentryServers;
  }

}
