/*
 * Metastore component created with an empty name and a fixed target type.
 */
package oracle.sysman.bda.discovery.model.applicationModule;

public class BDAHiveMetastoreServer extends BDASoftwareComponent {

	public BDAHiveMetastoreServer() {
		super("", "oracle_hadoop_hive_metaserver");
	}
	

}
