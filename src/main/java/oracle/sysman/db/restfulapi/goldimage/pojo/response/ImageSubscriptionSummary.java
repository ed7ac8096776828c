package oracle.sysman.db.restfulapi.goldimage.pojo.response;

import com.fasterxml.jackson.annotation.JsonInclude;
import com.fasterxml.jackson.annotation.JsonInclude.Include;

/**
 * The outcome of subscribing one target to an image, or unsubscribing it: the target, the message
 * code with its text, and the HTTP status that stands for it.
 */
@JsonInclude(Include.NON_NULL)
public class ImageSubscriptionSummary
{
	private String targetId;
	private String targetName;
	private String targetType;
	private String code;
	private String message;
	private Integer httpStatusCode;

	public void setTargetId(String targetId)
	{
		this.targetId = targetId;
	}

	public String getTargetId()
	{
		return targetId;
	}

	public void setTargetName(String targetName)
	{
		this.targetName = targetName;
	}

	public String getTargetName()
	{
		return targetName;
	}

	public void setTargetType(String targetType)
	{
		this.targetType = targetType;
	}

	public String getTargetType()
	{
		return targetType;
	}

	public void setCode(String code)
	{
		this.code = code;
	}

	public String getCode()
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

	public void setHttpStatusCode(Integer httpStatusCode)
	{
		this.httpStatusCode = httpStatusCode;
	}

	public Integer getHttpStatusCode()
	{
		return httpStatusCode;
	}
}
