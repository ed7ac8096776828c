/*
 * Holds one distribution entry: a target type, release and platform with a count, plus an optional
 * subscription flag.
 */
package oracle.sysman.db.restfulapi.goldimage.pojo.response;

import com.fasterxml.jackson.annotation.JsonInclude;
import com.fasterxml.jackson.annotation.JsonInclude.Include;

/**
 * POJO class contains target distribution information
 *
**/ 

public class TargetsDistributionStatistics {
	
	private String targetType;
	/**
	 * Primitive int, so an unset count is written as 0.
	 */
	private int count;
	private String release;
	private String platform;
	/**
	 * NON_EMPTY drops this property at least when the Boolean is null.
	 */
	@JsonInclude(Include.NON_EMPTY)
	private Boolean isSubscribed;
	
	public void setTargetType(String targetType) {
		this.targetType = targetType;
	}


	public String getTargetType() {
		return targetType;
	}
	
	public void setCount(int count) {
		this.count = count;
	}

	public int getCount() {
		return count;
	}
	
	public void setRelease(String release) {
		this.release = release;
	}

	public String getRelease() {
		return release;
	}
	
	public void setPlatform(String platform) {
		this.platform = platform;
	}

	public String getPlatform() {
		return platform;
	}
	
	public void setIsSubscribed(Boolean isSubscribed) {
		this.isSubscribed = isSubscribed;
	}


	public Boolean getIsSubscribed() {
		return isSubscribed;
	}

}
