package oracle.sysman.db.restfulapi.goldimage.pojo.response;

import com.fasterxml.jackson.annotation.JsonInclude;
import com.fasterxml.jackson.annotation.JsonInclude.Include;

/**
 * Whether an image version may be deleted, as a message.
 */
@JsonInclude(Include.NON_NULL)
public class DeleteGoldImageVersionReport
{
	private String message;

	public void setMessage(String message)
	{
		this.message = message;
	}

	public String getMessage()
	{
		return message;
	}
}
