/*
 * Carries the filters for a host query: a platform id, a server id, a page String and an Integer
 * limit. Unset values stay null, and the Integer type lets an absent limit differ from zero.
 */
package oracle.sysman.db.restfulapi.goldimage.pojo.request.internal;

public class HostDetails {
	private String platformId;
	private String page;
	private Integer limit;
	private String serverId;

	public void setServerId(String serverId) {
		this.serverId = serverId;
	}

	public String getServerId() {
		return serverId;
	}

	public void setPlatformId(String platformId) {
		this.platformId = platformId;
	}

	public String getPlatformId() {
		return platformId;
	}

	public void setPage(String page) {
		this.page = page;
	}

	public String getPage() {
		return page;
	}

	public void setLimit(Integer limit) {
		this.limit = limit;
	}

	public Integer getLimit() {
		return limit;
	}
}
