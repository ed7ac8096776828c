/*
 * Builds an incident file record by copying the incident id, full path, size and time from one ADR
 * result row.
 */
package oracle.sysman.emSDK.swb.drivers.core;

import oracle.sysman.emSDK.swb.BaseFile;
import oracle.sysman.emSDK.swb.DiagException;

/**
 * File related to an incident
 */
public class CoreFile extends BaseFile
{

	/**
	 * Sets no fields; being protected, only subclasses and same-package code can call it.
	 */
	protected CoreFile()
	{
	}

	public CoreFile(IADRResult adrRS) throws DiagException
	{
		// Reads columns 1, 3, 5 and 6 of the result's current row.
		this.setIncidentId(adrRS.getLong(1));
		this.setFullPath(adrRS.getString(3));
		this.setFileSize(adrRS.getLong(5));
		this.setTime(adrRS.getDate(6));
	}
}
