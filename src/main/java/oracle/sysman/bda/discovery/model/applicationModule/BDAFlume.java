/*
 * Flume service component that collects its agents, stamping each one with this service's parent
 * cluster name and its own target name as the parent service.
 */
package oracle.sysman.bda.discovery.model.applicationModule;

import java.util.ArrayList;

public class BDAFlume extends BDASoftwareComponent {


	private ArrayList<BDAFlumeAgent> flumeAgents = new ArrayList<BDAFlumeAgent>();
	
	public BDAFlume(String name) {
	    super(name, "oracle_hadoop_flume");
	  }


	/**
	 * Parent names are copied when the agent is added, so set them on the service before adding
	 * agents.
	 */
	public void addFlumeAgents(BDAFlumeAgent flumeAgent) {
		flumeAgent.setCmParentClusterName(this.getCmParentClusterName());
		flumeAgent.setCmParentServiceName(this.getCmTargetName());
		this.flumeAgents.add(flumeAgent);
	}


	/**
	 * @return the flumeAgents
	 */
	public ArrayList<BDAFlumeAgent> getFlumeAgents() {
		return flumeAgents;
	}
	
}
