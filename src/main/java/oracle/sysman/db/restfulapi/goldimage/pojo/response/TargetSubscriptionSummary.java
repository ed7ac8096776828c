/*
 * Holds one target-to-image subscription row for Jackson; every field is a String, so any one left
 * unset is omitted from the JSON rather than written as null.
 */
package oracle.sysman.db.restfulapi.goldimage.pojo.response;

import com.fasterxml.jackson.annotation.JsonInclude;
import com.fasterxml.jackson.annotation.JsonInclude.Include;

/**
 * One subscription of a target to an image: the target (and its parent), the image and when the
 * subscription was made.
 */
@JsonInclude(Include.NON_NULL)
public class TargetSubscriptionSummary
{
	private String targetId;
	/**
	 * When not set, no parentId key appears, so clients must treat it as optional.
	 */
	private String parentId;
	private String targetName;
	private String targetType;
	/**
	 * imageId and imageName have independent setters; nothing here keeps them naming the same
	 * image.
	 */
	private String imageId;
	private String imageName;
	/**
	 * Kept as text: the caller formats the time before setting it, and this class neither parses
	 * nor validates it.
	 */
	private String timeSubscribed;

	public void setTargetId(String targetId)
	{
		this.targetId = targetId;
	}

	public String getTargetId()
	{
		return targetId;
	}

	public void setParentId(String parentId)
	{
		this.parentId = parentId;
	}

	public String getParentId()
	{
		return parentId;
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

	public void setImageId(String imageId)
	{
		this.imageId = imageId;
	}

	public String getImageId()
	{
		return imageId;
	}

	public void setImageName(String imageName)
	{
		this.imageName = imageName;
	}

	public String getImageName()
	{
		return imageName;
	}

	public void setTimeSubscribed(String timeSubscribed)
	{
		this.timeSubscribed = timeSubscribed;
	}

	public String getTimeSubscribed()
	{
		return timeSubscribed;
	}
}
