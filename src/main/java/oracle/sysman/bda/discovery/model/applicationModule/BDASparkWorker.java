/*
 * Spark worker component; its name starts empty and is set later.
 */
package oracle.sysman.bda.discovery.model.applicationModule;

public class BDASparkWorker extends BDASoftwareComponent {

  public BDASparkWorker() {
    super("", "oracle_hadoop_spark_worker");
  }

}
