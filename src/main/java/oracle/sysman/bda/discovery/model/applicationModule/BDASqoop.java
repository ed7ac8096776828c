/*
 * Sqoop service component listing its agents, each stamped with the service's cluster and target
 * name when added.
 */
package oracle.sysman.bda.discovery.model.applicationModule;

import java.util.ArrayList;

public class BDASqoop extends BDASoftwareComponent {

  private ArrayList<BDASqoopAgent> sqoopAgents = new ArrayList<BDASqoopAgent>();

  public BDASqoop(String name) {
    super(name, "oracle_hadoop_sqoop");
  }

  /**
   * Duplicates are kept, and the values are copied at add time.
   */
  public void addSqoopAgents(BDASqoopAgent sqoopAgent) {
    sqoopAgent.setCmParentClusterName(getCmParentClusterName());
    sqoopAgent.setCmParentServiceName(getCmTargetName());
    this.sqoopAgents.add(sqoopAgent);
  }

  public ArrayList<BDASqoopAgent> getSqoopAgents() {
    return sqoopAgents;
  }

}
