package oracle.sysman.e2e.model.ad4j.dao;

import java.util.List;

/**
 * The operating system process ids that a JVM's thread samples came from, with a remark when
 * there was more than one.
 */
public class MonitoringOsPid {

	List<String> osPidList;
	String remarks;

	public MonitoringOsPid(List<String> osPidList, String remarks) {
		this.osPidList = osPidList;
		this.remarks = remarks;
	}

	public List<String> getOsPidList() {
		return osPidList;
	}

	public String getRemarks() {
		return remarks;
	}
}
