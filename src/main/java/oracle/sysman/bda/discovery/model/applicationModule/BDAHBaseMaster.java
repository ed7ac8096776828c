/*
 * HBase master component, created with an empty name and type oracle_hadoop_hbase_master.
 */
package oracle.sysman.bda.discovery.model.applicationModule;

public class BDAHBaseMaster extends BDASoftwareComponent {
  public BDAHBaseMaster() {
    super("", "oracle_hadoop_hbase_master");
  }
}
