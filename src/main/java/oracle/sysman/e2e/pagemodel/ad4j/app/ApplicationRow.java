/*
 * A row keyed by application name. Equality also checks thread state, group-by field and the
 * inherited times. Its diff row starts from a name-only copy that BaseRow fills with absolute
 * differences.
 */
package oracle.sysman.e2e.pagemodel.ad4j.app;

import oracle.sysman.e2e.pagemodel.ad4j.base.BaseRow;

public class ApplicationRow extends BaseRow{

	private String appName;
	
	private String threadState;
	
	private String groupByField;
	
	public BaseRow createDiffModelRow(BaseRow baselineRow)
	{
		ApplicationRow row= (ApplicationRow)createDeepCopy();
		updateDiffModelRow(this, baselineRow, row);
		return row;
	}
	
	public boolean equals(Object obj)
	{
		// The cast sits outside the try, so a non-ApplicationRow argument throws
		// ClassCastException. A null argument fails on field access inside the try and yields
		// false.
		ApplicationRow row= (ApplicationRow)obj;
		try
		{
			return  equal(appName, row.appName) &&
					equal(threadState, row.threadState) &&
					equal(groupByField, row.groupByField) &&
					super.equals(row);
		}
		catch (Exception e)
		{
			return false;
		}
	}

	@Override
	public String getKey() {
		return getAppName();
	}
	
	@Override
	public BaseRow createDeepCopy() {
		// Only the name is copied; jvmTime stays null and the other times stay 0.
		ApplicationRow copy = new ApplicationRow();
		copy.setAppName(this.getAppName());
		return copy;
	}

	public void setAppName(String appName) {
		this.appName = appName;
	}

	public String getAppName() {
		return appName;
	}

	public void setGroupByField(String groupByField) {
		this.groupByField = groupByField;
	}

	public String getGroupByField() {
		return groupByField;
	}

	public void setThreadState(String threadState) {
		this.threadState = threadState;
	}

	public String getThreadState() {
		return threadState;
	}
	
}
