/*
 * Daemon component created with an empty name and a fixed target type.
 */
package oracle.sysman.bda.discovery.model.applicationModule;

public class BDAImpalaDemon extends BDASoftwareComponent {

	public BDAImpalaDemon() {
		super("", "oracle_hadoop_impala_demon");
	}
	

}
