/*
 * Collects the parameters of an Oracle home patch recommendation report. These are sort order,
 * paging through limit and page, the Oracle home target, platform, component type, release, patch
 * type, image id, image version id, an exclusion list and a CRS flag. Object fields stay null when
 * not set, and the class applies no defaults or checks.
 */
package oracle.sysman.db.restfulapi.goldimage.pojo.request.internal;

import java.util.List;

public class OracleHomePatchRecommendationReportDetails {
	private String sort;
	private Integer limit;
	private String page;
	private String oracleHomeTargetId;
	private String platformId;
	private String componentType;
	private String release;
	/**
	 * A primitive boolean, so an unset flag reads as false and never as null. A reader therefore
	 * cannot tell an omitted flag from an explicit false.
	 */
	private boolean isCRS;
	/**
	 * The setter stores the caller's list reference as is, so later changes to that list show
	 * through getExcludeList.
	 */
	private List<String> excludeList;
	private String patchType;
	private String imageId;
	private String imageVersionId;

	public void setImageId(String imageId) {
		this.imageId = imageId;
	}

	public String getImageId() {
		return imageId;
	}

	public void setImageVersionId(String imageVersionId) {
		this.imageVersionId = imageVersionId;
	}

	public String getImageVersionId() {
		return imageVersionId;
	}

	public void setSort(String sort) {
		this.sort = sort;
	}

	public String getSort() {
		return sort;
	}

	public void setLimit(Integer limit) {
		this.limit = limit;
	}

	public Integer getLimit() {
		return limit;
	}

	public void setPage(String page) {
		this.page = page;
	}

	public String getPage() {
		return page;
	}

	public void setOracleHomeTargetId(String oracleHomeTargetId) {
		this.oracleHomeTargetId = oracleHomeTargetId;
	}

	public String getOracleHomeTargetId() {
		return oracleHomeTargetId;
	}

	public void setPlatformId(String platformId) {
		this.platformId = platformId;
	}

	public String getPlatformId() {
		return platformId;
	}

	public void setComponentType(String componentType) {
		this.componentType = componentType;
	}

	public String getComponentType() {
		return componentType;
	}

	public void setRelease(String release) {
		this.release = release;
	}

	public String getRelease() {
		return release;
	}

	public void setExcludeList(List<String> excludeList) {
		this.excludeList = excludeList;
	}

	public List<String> getExcludeList() {
		return excludeList;
	}

	public void setIsCRS(boolean isCRS) {
		this.isCRS = isCRS;
	}

	public boolean getIsCRS() {
		return isCRS;
	}

	public void setPatchType(String patchType) {
		this.patchType = patchType;
	}

	public String getPatchType() {
		return this.patchType;
	}
}
