/*
 * Software component built with the fixed name "DataNode" and "oracle_hadoop_datanode".
 */
package oracle.sysman.bda.discovery.model.applicationModule;

public class BDADataNode extends BDASoftwareComponent {
  public BDADataNode() {
    super("DataNode", "oracle_hadoop_datanode");
  }
}
