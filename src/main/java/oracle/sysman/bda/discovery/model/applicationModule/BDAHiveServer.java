/*
 * Server component created with an empty name and a fixed target type.
 */
package oracle.sysman.bda.discovery.model.applicationModule;

public class BDAHiveServer extends BDASoftwareComponent {

	public BDAHiveServer() {
		super("", "oracle_hadoop_hive_server");
	}
	

}
