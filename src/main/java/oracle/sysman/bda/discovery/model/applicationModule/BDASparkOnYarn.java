/*
 * Spark-on-YARN component; the caller supplies its name.
 */
package oracle.sysman.bda.discovery.model.applicationModule;

public class BDASparkOnYarn extends BDASoftwareComponent {

  public BDASparkOnYarn (String name) {
    super(name, "oracle_hadoop_spark_on_yarn");
  }

}
