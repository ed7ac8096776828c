/*
 * Builds an activity log entry from one ADR result row by copying eight columns by position into
 * the inherited setters; the no-argument constructor sets none of them.
 */
package oracle.sysman.emSDK.swb.drivers.core;

import oracle.sysman.emSDK.swb.BaseActivityLogEntry;
import oracle.sysman.emSDK.swb.DiagException;

public class CoreActivityLogEntry extends BaseActivityLogEntry
{
	public CoreActivityLogEntry(CoreDriver coreDriver, IADRResult result) throws DiagException
	{
		// Indexes 1 to 8 must match the column order of the result row, and the coreDriver
		// argument is not read here.
		setActivityId(result.getLong(1));
		setType(result.getInt(2));
		setParentType(result.getInt(3));
		setParentId(result.getLong(4));
		setDetail(result.getString(5));
		setUserName(result.getString(6));
		setJobId(result.getString(7));
		setTime(result.getDate(8));
	}

	protected CoreActivityLogEntry()
	{
		super();
	}
}
