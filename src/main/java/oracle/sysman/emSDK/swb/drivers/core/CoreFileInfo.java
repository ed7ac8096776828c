package oracle.sysman.emSDK.swb.drivers.core;

import java.util.Date;

import oracle.sysman.emSDK.swb.BaseFileInfo;

/**
 * Size and time of a file in the ADR
 */
public class CoreFileInfo extends BaseFileInfo
{

	public CoreFileInfo(long size, Date time)
	{
		// Holds only the size and time read from getFileInfo; no other file details.
		super(size, time);
	}
}
