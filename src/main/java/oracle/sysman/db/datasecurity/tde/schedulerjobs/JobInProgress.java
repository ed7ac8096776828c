package oracle.sysman.db.datasecurity.tde.schedulerjobs;

import java.util.ArrayList;
import java.util.List;

import oracle.sysman.db.datasecurity.tde.tablespace.DatafileInfo;

/**
 * Class JobInProgress used to show the detailed status of the tablespace at respective target datafiles levels
 */
public class JobInProgress {

	private String                 tsName;
	/**
	 * Holds the running sum of per-file percentages while rows are read, and the average only
	 * after JobManager divides by the file count.
	 */
	private int             	   totalPercentageComplete;
	/**
	 * Starts as an empty list so callers can add to it without a null check; setDatafiles replaces
	 * the reference.
	 */
	private List<DatafileInfo>     datafiles =  new ArrayList<DatafileInfo>();
	
	public JobInProgress() {
		
	}

	/**
	 * @param tsName the tsName to set
	 */
	public void setTsName(String tsName) {
		this.tsName = tsName;
	}

	/**
	 * @return the tsName
	 */
	public String getTsName() {
		return tsName;
	}

	/**
	 * @param totalPercentageComplete the totalPercentageComplete to set
	 */
	public void setTotalPercentageComplete(int totalPercentageComplete) {
		this.totalPercentageComplete = totalPercentageComplete;
	}

	/**
	 * @return the totalPercentageComplete
	 */
	public int getTotalPercentageComplete() {
		return totalPercentageComplete;
	}

	/**
	 * @param datafiles the datafiles to set
	 */
	public void setDatafiles(List<DatafileInfo> datafiles) {
		this.datafiles = datafiles;
	}

	/**
	 * @return the datafiles
	 */
	public List<DatafileInfo> getDatafiles() {
		return datafiles;
	}
}
