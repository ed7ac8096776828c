/*
 * WebHCat component created with an empty name and a fixed target type.
 */
package oracle.sysman.bda.discovery.model.applicationModule;

public class BDAHiveWebHCatServer extends BDASoftwareComponent {

	public BDAHiveWebHCatServer() {
		super("", "oracle_hadoop_hive_webhcat");
	}
	

}
