/*
 * Server component created with an empty name and a fixed target type.
 */
package oracle.sysman.bda.discovery.model.applicationModule;

public class BDAKMSServer extends BDASoftwareComponent {

	public BDAKMSServer() {
		super("", "oracle_hadoop_kms_server");
	}
	
}
