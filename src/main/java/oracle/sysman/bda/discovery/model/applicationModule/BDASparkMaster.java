package oracle.sysman.bda.discovery.model.applicationModule;

/**
 * Spark master, created with an empty name.
 */
public class BDASparkMaster extends BDASoftwareComponent {

  public BDASparkMaster() {
    super("", "oracle_hadoop_spark_master");
  }

}
