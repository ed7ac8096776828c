/*
 * Holds three strings naming a series by id and name and the server it lives on. Each value is set
 * and read through plain accessors with no checks, so unset fields are null.
 */
package oracle.sysman.db.restfulapi.goldimage.pojo.request.fppSeries;

/**
 * Request body naming the FPP series whose images are listed.
 */
public class FPPSeriesImagesInput
{
	/**
	 * Id and name are independent fields, and nothing here requires both or checks that they
	 * agree.
	 */
	private String seriesId;
	private String seriesName;
	private String serverName;

	public void setSeriesId(String seriesId)
	{
		this.seriesId = seriesId;
	}

	public String getSeriesId()
	{
		return seriesId;
	}

	public void setSeriesName(String seriesName)
	{
		this.seriesName = seriesName;
	}

	public String getSeriesName()
	{
		return seriesName;
	}

	public void setServerName(String serverName)
	{
		this.serverName = serverName;
	}

	public String getServerName()
	{
		return serverName;
	}
}
