/*
 * Failover controller software component with a fixed name and type oracle_hadoop_failoverctl.
 */
package oracle.sysman.bda.discovery.model.applicationModule;

public class BDAFailoverController extends BDASoftwareComponent {
public BDAFailoverController() {
    super("FailoverController", "oracle_hadoop_failoverctl");
  }
}
