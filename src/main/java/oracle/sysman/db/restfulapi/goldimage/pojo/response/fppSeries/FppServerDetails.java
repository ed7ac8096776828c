/*
 * Holds the id, name and host of a server for Jackson; each setter stores its String as given, and
 * any left null is left out of the JSON.
 */
package oracle.sysman.db.restfulapi.goldimage.pojo.response.fppSeries;

import com.fasterxml.jackson.annotation.JsonInclude;
import com.fasterxml.jackson.annotation.JsonInclude.Include;

/**
 * The FPP server that holds a series: its target id, name and host.
 */
@JsonInclude(Include.NON_NULL)
public class FppServerDetails
{
	private String id;
	private String name;
	private String hostName;

	public void setId(String id)
	{
		this.id = id;
	}

	public String getId()
	{
		return id;
	}

	public void setName(String name)
	{
		this.name = name;
	}

	public String getName()
	{
		return name;
	}

	public void setHostName(String hostName)
	{
		this.hostName = hostName;
	}

	public String getHostName()
	{
		return hostName;
	}
}
