/*
 * Gateway component created with an empty name and a fixed target type.
 */
package oracle.sysman.bda.discovery.model.applicationModule;

public class BDAHiveGateway extends BDASoftwareComponent {

	public BDAHiveGateway() {
		super("", "oracle_hadoop_hive_gateway");
	}
	

}
