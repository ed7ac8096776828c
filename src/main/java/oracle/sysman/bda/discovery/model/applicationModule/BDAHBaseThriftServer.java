/*
 * Child component created with an empty name and a fixed target type.
 */
package oracle.sysman.bda.discovery.model.applicationModule;

public class BDAHBaseThriftServer extends BDASoftwareComponent {

	public BDAHBaseThriftServer() {
		super("", "oracle_hadoop_hbase_hbasethriftserver");
	}
	

}
