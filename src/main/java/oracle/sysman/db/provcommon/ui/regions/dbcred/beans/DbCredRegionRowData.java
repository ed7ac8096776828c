package oracle.sysman.db.provcommon.ui.regions.dbcred.beans;

import oracle.sysman.db.provcommon.pojo.util.DbProvCommonUtil;

/**
 * This class represents the row level details that the data table
 * in Credential Region expects. It includes host details, credential
 * owner and credential name. 
 *
 */
public class DbCredRegionRowData 
{
	private String                  hostName           = null;
	private String                  targetName         = null;
	private String                  productName        = null;
	private String                  internalTargetName = null;
	private DbProvCommonCredData   credData           = null;
	
	public DbCredRegionRowData()
	{
	}	
	
	/////////////// Public Interface starts ///////////
	
	public void setHostName( String hostName )
	{
		this.hostName = hostName;
	}

	public String getHostName()
	{
		return hostName;
	}

	public void setTargetName( String targetName )
	{
		this.targetName = targetName;
	}

	public String getTargetName()
	{
		return targetName;
	}

	public void setProductName( String productName )
	{
		this.productName = productName;
	}

	public String getProductName()
	{
		return productName;
	}

	public void setCredData(DbProvCommonCredData credData)
	{
		this.credData = credData;
	}

	public DbProvCommonCredData getCredData()
	{
		return credData;
	}
	
	/**
	 * Optional; when not set, getInternalTargetName returns the display target name.
	 */
	public void setInternalTargetName(String internalTargetName)
		{
		this.internalTargetName = internalTargetName;
    }
	
	// return target name if internal target name is emtpy
	public String getInternalTargetName()
	{
		// Falls back to targetName when the internal name is null or empty, so preferred
		// credential lookup always has a name if targetName is set.
		return DbProvCommonUtil.isNullOrEmpty(internalTargetName)?targetName:internalTargetName;
	}
	
    /* ************************************************
     *                   Public Interface ends        */
}
