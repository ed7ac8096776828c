/*
 * Carries the result of a region-subscriptions query: the subscribed regions, the paging links,
 * and the agent host, realm, home region and isStatic flag returned with them. The full
 * constructor derives count from the size of the region set at build time. setItems leaves count
 * unchanged, so a caller that replaces items must also set count.
 */
package oracle.sysman.db.restfulapi.discovery.beans;

import com.fasterxml.jackson.annotation.JsonProperty;

import java.util.HashMap;
import java.util.HashSet;

public class GetOciRegionSubscriptionsResponse {

	private int count;
	private HashMap<String, Link> links = new HashMap<>();
	private HashSet<OciRegion> items = new HashSet<>();
	private String agentHostName;
	private String realmName;
	/**
	 * Jackson would name a boolean isStatic() getter "static". The annotation on the field, setter
	 * and getter keeps the JSON name "isStatic" for both reading and writing.
	 */
	@JsonProperty("isStatic")
	private boolean isStatic;
	private String ociHomeRegionName;

	public GetOciRegionSubscriptionsResponse() {

	}

	/**
	 * regionList must be non-null, because its size is read to set count.
	 */
	public GetOciRegionSubscriptionsResponse(HashSet<OciRegion> regionList, HashMap<String, Link> links, String agentHostName, String realmName, boolean isStatic, String ociHomeRegionName) {
		setItems(regionList);
		setLinks(links);
		setCount(regionList.size());
		setAgentHostName(agentHostName);
		setRealmName(realmName);
		setIsStatic(isStatic);
		setOciHomeRegionName(ociHomeRegionName);
	}

	public void setCount(int count) {

		this.count = count;
	}

	public int getCount() {
		return count;
	}

	public void setLinks(HashMap<String, Link> links) {
		this.links = links;
	}

	public HashMap<String, Link> getLinks() {
		return links;
	}

	public void setAgentHostName(String agentHostName) {
		this.agentHostName = agentHostName;
	}

	public String getAgentHostName() {
		return agentHostName;
	}

	public void setRealmName(String realmName) {
		this.realmName = realmName;
	}

	public String getRealmName() {
		return realmName;
	}

	@JsonProperty("isStatic")
	public void setIsStatic(boolean isStatic) {
		this.isStatic = isStatic;
	}

	@JsonProperty("isStatic")
	public boolean isStatic() {
		return isStatic;
	}

	public void setItems(HashSet<OciRegion> items) {
		this.items = items;
	}

	public HashSet<OciRegion> getItems() {
		return items;
	}

	public void setOciHomeRegionName(String ociHomeRegionName) {
		this.ociHomeRegionName = ociHomeRegionName;
	}

	public String getOciHomeRegionName() {
		return ociHomeRegionName;
	}
}
