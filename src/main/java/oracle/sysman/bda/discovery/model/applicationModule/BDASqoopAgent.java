/*
 * Sqoop agent component; its name starts empty and is set later.
 */
package oracle.sysman.bda.discovery.model.applicationModule;

public class BDASqoopAgent extends BDASoftwareComponent {

  public BDASqoopAgent() {
    super("", "oracle_hadoop_sqoop_agent");
  }

}
