/*
 * Spark service component holding one master and a list of workers. Each child gets the service's
 * cluster and target name copied in when it is attached, so set those on the service first.
 */
package oracle.sysman.bda.discovery.model.applicationModule;

import java.util.ArrayList;

public class BDASpark extends BDASoftwareComponent {
  private BDASparkMaster bdaSparkMaster;
  private ArrayList<BDASparkWorker> bdaSparkWorkers = new ArrayList<BDASparkWorker>();

  public BDASpark(String name) {
    super(name, "oracle_hadoop_spark");
  }

  /**
   * Replaces any earlier master; the values copied in are the ones the service holds at this
   * moment.
   */
  public void setBdaSparkMaster(BDASparkMaster bdaSparkMaster) {
    bdaSparkMaster.setCmParentClusterName(getCmParentClusterName());
    bdaSparkMaster.setCmParentServiceName(getCmTargetName());
    this.bdaSparkMaster = bdaSparkMaster;
  }

  public BDASparkMaster getBdaSparkMaster() {
    return bdaSparkMaster;
  }

  /**
   * Duplicates are not checked, so adding the same worker twice lists it twice.
   */
  public void addBdaSparkWorker(BDASparkWorker bdaSparkWorker) {
    bdaSparkWorker.setCmParentClusterName(getCmParentClusterName());
    bdaSparkWorker.setCmParentServiceName(getCmTargetName());
    this.bdaSparkWorkers.add(bdaSparkWorker);
  }

  public ArrayList<BDASparkWorker> getBdaSparkWorkers() {
    return bdaSparkWorkers;
  }

}
