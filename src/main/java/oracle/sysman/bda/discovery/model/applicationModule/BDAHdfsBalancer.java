/*
 * Balancer component with the fixed name HdfsBalancer and its own target type.
 */
package oracle.sysman.bda.discovery.model.applicationModule;

public class BDAHdfsBalancer extends BDASoftwareComponent {

	public BDAHdfsBalancer() {
		super("HdfsBalancer", "oracle_hadoop_hdfsbalancer");
	}

}
