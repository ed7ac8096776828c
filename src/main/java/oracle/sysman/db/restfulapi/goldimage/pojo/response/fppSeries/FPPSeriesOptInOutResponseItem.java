/*
 * Holds one series' outcome for Jackson; null String fields are omitted, so an item may carry just
 * the code and message or the full series details.
 */
package oracle.sysman.db.restfulapi.goldimage.pojo.response.fppSeries;

import com.fasterxml.jackson.annotation.JsonInclude;
import com.fasterxml.jackson.annotation.JsonInclude.Include;

/**
 * The outcome of opting one series in or out: its code, message and the series.
 */
@JsonInclude(Include.NON_NULL)
public class FPPSeriesOptInOutResponseItem
{
	/**
	 * A primitive int, unlike the String fields: NON_NULL never drops it, so every item has a
	 * code, 0 when never set.
	 */
	private int code;
	private String message;
	private String seriesId;
	private String seriesName;
	private String serverName;
	/**
	 * Stored as text, as given; no version ordering is done here.
	 */
	private String currentVersion;

	public void setCode(int code)
	{
		this.code = code;
	}

	public int getCode()
	{
		return code;
	}

	public void setMessage(String message)
	{
		this.message = message;
	}

	public String getMessage()
	{
		return message;
	}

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

	public void setCurrentVersion(String currentVersion)
	{
		this.currentVersion = currentVersion;
	}

	public String getCurrentVersion()
	{
		return currentVersion;
	}
}
