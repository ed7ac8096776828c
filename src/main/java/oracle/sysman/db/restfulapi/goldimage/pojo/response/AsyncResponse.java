package oracle.sysman.db.restfulapi.goldimage.pojo.response;

import com.fasterxml.jackson.annotation.JsonInclude;
import com.fasterxml.jackson.annotation.JsonInclude.Include;

import java.util.Map;

/**
 * The answer to a request that submits a deployment procedure: a message and the link that tracks
 * the procedure's run.
 */
@JsonInclude(Include.NON_NULL)
public class AsyncResponse
{
	private String message;
	private Map<String, Link> links;

	public void setMessage(String message)
	{
		this.message = message;
	}

	public String getMessage()
	{
		return message;
	}

	public void setLinks(Map<String, Link> links)
	{
		this.links = links;
	}

	public Map<String, Link> getLinks()
	{
		return links;
	}
}
