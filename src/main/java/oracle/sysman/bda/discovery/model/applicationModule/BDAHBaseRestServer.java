/*
 * HBase REST server component, with an empty name and type oracle_hadoop_hbase_hbaserestserver.
 */
package oracle.sysman.bda.discovery.model.applicationModule;

public class BDAHBaseRestServer extends BDASoftwareComponent {
  public BDAHBaseRestServer() {
    super("", "oracle_hadoop_hbase_hbaserestserver");
  }

}
