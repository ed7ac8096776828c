package oracle.sysman.e2e.model.ad4j.dao;

import java.util.Map;

/**
 * The average number of active threads of a JVM per thread state over the sampled instants of a
 * time range, with the total under JvmHealth's all active threads key.
 */
public class MonitoringActiveThreads {

	Map<String, Float> threadStateCountMap;

	public MonitoringActiveThreads() {
	}

	public MonitoringActiveThreads(Map<String, Float> threadStateCountMap) {
		this.threadStateCountMap = threadStateCountMap;
	}

	public Map<String, Float> getThreadStateCountMap() {
		return threadStateCountMap;
	}
}
