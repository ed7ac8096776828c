/*
 * HBase region server component, with an empty name and type oracle_hadoop_hbase_regionserver.
 */
package oracle.sysman.bda.discovery.model.applicationModule;

public class BDAHBaseRegionServer extends BDASoftwareComponent {
  public BDAHBaseRegionServer() {
    super("", "oracle_hadoop_hbase_regionserver");
  }

}
