package oracle.sysman.db.restfulapi.goldimage.pojo.request;

/**
 * Request body for changing the status of an image version.
 */
public class VersionUpdateInput
{
	private String status;

	public void setStatus(String status)
	{
		this.status = status;
	}

	public String getStatus()
	{
		return status;
	}
}
