package oracle.sysman.e2e.model.ad4j.dao;

import java.util.Map;

/**
 * The average number of a JVM's active threads in each state over the sampled instants, and
 * their sum under "All Active Threads".
 */
public class MonitoringActiveThreads {

	Map<String, Float> threadStateCountMap;

	public MonitoringActiveThreads(Map<String, Float> threadStateCountMap) {
		this.threadStateCountMap = threadStateCountMap;
	}

	public Map<String, Float> getThreadStateCountMap() {
		return threadStateCountMap;
	}
}
