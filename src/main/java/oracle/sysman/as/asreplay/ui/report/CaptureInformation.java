/*
 * Loads one workload's capture summary from a ReportData once, in the constructor, and serves the
 * values through getters. prepareData reads the first row of the INFO view and then the first row
 * of the SYSTEM view. It derives an end time for the database, system and WLS clocks by adding the
 * same duration to each start. The getters only read these cached fields, except getStatus, which
 * turns the stored status number into a label.
 */
package oracle.sysman.as.asreplay.ui.report;

import oracle.sysman.as.asreplay.pojo.report.Data;
import oracle.sysman.as.asreplay.pojo.report.DataView;
import oracle.sysman.as.asreplay.pojo.report.ReportConst;
import oracle.sysman.as.asreplay.pojo.report.ReportData;
import oracle.sysman.as.asreplay.ui.util.AsAsreplayUiMsgUtil;

/**
 * Provides capture information data.
 */
public class CaptureInformation {
	private long wkldId;
	private ReportData resultData;
	private Object name=null;
	private Object status=null;
	private Object duration=null;
	private String dbName=null;
	private String dbType=null;
	private long startTimeDb=0;
	private long endTimeDb=0;
	private String systemName=null;
	private String systemType=null;
	private long startTimeSystem=0;
	private long endTimeSystem=0;
	private String wlsName=null;
	private String wlsType=null;
	private long startTimeWls=0;
	private long endTimeWls=0;

	/**
	 * All loading happens here, so resultData must already hold INFO and SYSTEM rows for wkldId.
	 * get(0) throws if either view has no rows.
	 */
	public CaptureInformation(long wkldId, ReportData resultData){
		this.wkldId = wkldId;
		this.resultData = resultData;
		prepareData();
	}

	private void prepareData(){
		// INFO is read first because the duration taken from it is needed below for all three end
		// times.
		Data data = resultData.search(wkldId, DataView.ViewName.INFO);
		Object[] dataRow = data.getDataRows().get(0);
		name = data.getData(dataRow, ReportConst.InfoViewColWorkloadName);
		status = data.getData(dataRow, ReportConst.InfoViewColStatus);
		duration = data.getData(dataRow, ReportConst.InfoViewColDuration);

		data = resultData.search(wkldId, DataView.ViewName.SYSTEM);
		dataRow = data.getDataRows().get(0);
		dbName = (String)data.getData(dataRow, ReportConst.SystemColDBName);
		dbType = (String)data.getData(dataRow, ReportConst.SystemColDBType);
		// The stored start is multiplied by 1000, the same factor applied to the duration, so
		// start and end share one unit. For example, a start of 1,700,000,000 becomes
		// 1,700,000,000,000, and a duration of 90 makes the end 1,700,000,090,000.
		startTimeDb = ((Long)data.getData(dataRow, ReportConst.SystemColStartTimeDBTZ)).longValue()*1000;
		// The 1000L literal promotes the product to long, so a large duration cannot overflow int
		// before it is added. The duration cell must be an Integer or the cast fails.
		endTimeDb = startTimeDb + ((Integer)duration).intValue()*1000L;
		systemName = (String)data.getData(dataRow, ReportConst.SystemColSystemName);
		systemType = (String)data.getData(dataRow, ReportConst.SystemColSystemType);
		// The system and WLS times follow the same pattern. The three windows all have the same
		// length and differ only in their start values.
		startTimeSystem = ((Long)data.getData(dataRow, ReportConst.SystemColStartTimeSystemTZ)).longValue()*1000;
		endTimeSystem = startTimeSystem + ((Integer)duration).intValue()*1000L;
		wlsName = (String)data.getData(dataRow, ReportConst.SystemColWLSName);
		wlsType = (String)data.getData(dataRow, ReportConst.SystemColWLSType);
		startTimeWls = ((Long)data.getData(dataRow, ReportConst.SystemColStartTimeWLSTZ)).longValue()*1000;
		endTimeWls = startTimeWls + ((Integer)duration).intValue()*1000L;
	}

	public Object getName(){
		return this.name;
	}

	public Object getStatus(){
		// The status cell must be an Integer. It is converted to a display label on every call
		// rather than cached.
		int status = ((Integer)this.status).intValue();
		return AsAsreplayUiMsgUtil.getTaskStatusLabel(status);
	}

	public Object getDuration(){
		return this.duration;
	}

	public String getDbName(){
		return this.dbName;
	}

	public String getDbType(){
		return this.dbType;
	}

	public long getStartTimeDb(){
		return this.startTimeDb;
	}

	/**
	 * Returns the decimal form of the already scaled value, such as "1700000000000".
	 */
	public String getStartTimeDbStr(){
		return Long.toString(this.startTimeDb);
	}

	public long getEndTimeDb(){
		return this.endTimeDb;
	}

	/**
	 * Like getStartTimeDbStr but for the end time, which already includes the duration.
	 */
	public String getEndTimeDb1Str(){
		return Long.toString(this.endTimeDb);
	}

	public String getSystemName(){
		return this.systemName;
	}

	public String getSystemType(){
		return this.systemType;
	}

	public long getStartTimeSystem(){
		return this.startTimeSystem;
	}

	public long getEndTimeSystem(){
		return this.endTimeSystem;
	}

	public String getWlsName(){
		return this.wlsName;
	}

	public String getWlsType(){
		return this.wlsType;
	}

	public long getStartTimeWls(){
		return this.startTimeWls;
	}

	public long getEndTimeWls(){
		return this.endTimeWls;
	}

}
