/*
 * Gathers the filters and paging values for an Oracle home target query: target type family,
 * version, platform id, server id, an exclusion list, and a limit and page pair. Values are stored
 * as given, with no defaults or checks.
 */
package oracle.sysman.db.restfulapi.goldimage.pojo.request.internal;

import java.util.List;

public class GetOracleHomeTargetDetails {
	private String targetTypeFamily;
	private String version;
	private String platformId;
	/**
	 * An Integer rather than an int, so an absent limit stays null instead of becoming zero. The
	 * page value, by contrast, is kept as a String.
	 */
	private Integer limit;
	private String page;
	private List<String> excludeList;
	private String serverId;

	public void setTargetTypeFamily(String targetTypeFamily) {
		this.targetTypeFamily = targetTypeFamily;
	}

	public String getTargetTypeFamily() {
		return targetTypeFamily;
	}

	public void setVersion(String version) {
		this.version = version;
	}

	public String getVersion() {
		return version;
	}

	public void setPlatformId(String platformId) {
		this.platformId = platformId;
	}

	public String getPlatformId() {
		return platformId;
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

	public void setExcludeList(List<String> excludeList) {
		this.excludeList = excludeList;
	}

	public List<String> getExcludeList() {
		return excludeList;
	}

	public void setServerId(String serverId) {
		this.serverId = serverId;
	}

	public String getServerId() {
		return serverId;
	}
}
