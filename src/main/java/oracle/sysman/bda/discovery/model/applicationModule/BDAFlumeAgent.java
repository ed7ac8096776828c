/*
 * Flume agent component, created with an empty name and type oracle_hadoop_flume_agent.
 */
package oracle.sysman.bda.discovery.model.applicationModule;

public class BDAFlumeAgent extends BDASoftwareComponent {
	public BDAFlumeAgent() {
	    super("", "oracle_hadoop_flume_agent");
	  }
	
}
