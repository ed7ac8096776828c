/*
 * Holds, for one plugin version during upgrade validation, the MRS XML file, its MRS id and
 * whether that file was found, all set in the constructor.
 */
package oracle.sysman.emSDK.core.extensibility.metadata;

import java.io.File;

public class UpgradeValidationInfo
{
	private File mrsXmlFilePath;
	private String mrsId;
	boolean isFileFound;

	public UpgradeValidationInfo(File mrsXmlFilePath, String mrsId, boolean isFileFound)
	{
		this.mrsXmlFilePath = mrsXmlFilePath;
		this.mrsId = mrsId;
		this.isFileFound = isFileFound;
	}

	public File getMRSXmlFilePath()
	{
		return this.mrsXmlFilePath;
	}

	public String getMrsId()
	{
		return mrsId;
	}

	public boolean isFileFound()
	{
		return this.isFileFound;
	}
}
