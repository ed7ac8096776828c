/*
 * Component with the fixed name SecNameNode and the secondary-namenode target type.
 */
package oracle.sysman.bda.discovery.model.applicationModule;

public class BDASecNameNode extends BDASoftwareComponent {

  public BDASecNameNode() {
    super("SecNameNode", "oracle_hadoop_sec_namenode");
  }

}
