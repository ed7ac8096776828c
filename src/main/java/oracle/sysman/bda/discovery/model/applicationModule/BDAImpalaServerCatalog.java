/*
 * Catalog component created with an empty name and a fixed target type.
 */
package oracle.sysman.bda.discovery.model.applicationModule;

public class BDAImpalaServerCatalog extends BDASoftwareComponent {

	public BDAImpalaServerCatalog() {
		super("", "oracle_hadoop_impala_server_cat");
	}
	

}
