/*
 * Component with the fixed name JobTracker and its own target type.
 */
package oracle.sysman.bda.discovery.model.applicationModule;

public class BDAJobTracker extends BDASoftwareComponent {

	public BDAJobTracker() {
		super("JobTracker", "oracle_hadoop_jobtracker");
	}
	

}
