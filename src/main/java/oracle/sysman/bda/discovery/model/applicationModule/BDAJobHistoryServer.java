/*
 * History server component created with an empty name and a fixed target type.
 */
package oracle.sysman.bda.discovery.model.applicationModule;

public class BDAJobHistoryServer extends BDASoftwareComponent {

	public BDAJobHistoryServer() {
		super("", "oracle_hadoop_historyserver");
	}
	

}
