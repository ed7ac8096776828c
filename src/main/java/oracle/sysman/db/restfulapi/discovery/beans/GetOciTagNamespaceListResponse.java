/*
 * Carries the result of a tag-namespace list query: the namespaces found, the paging links, and
 * the region, agent host and realm the query ran against. The full constructor sets count from the
 * list's size, so the list must be non-null. setItems alone does not update count.
 */
package oracle.sysman.db.restfulapi.discovery.beans;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class GetOciTagNamespaceListResponse {

	private int count;
	/**
	 * links and items start empty rather than null, so a response built with the no-argument
	 * constructor still has a links map and an item list.
	 */
	private HashMap<String, Link> links = new HashMap<>();
	private List<OciTagNamespace> items = new ArrayList<>();
	private String ociRegionName;
	private String agentHostName;
	private String realmName;

	public GetOciTagNamespaceListResponse() {

	}

	public GetOciTagNamespaceListResponse(List<OciTagNamespace> tagNamespaceList, HashMap<String, Link> links, String ociRegionName, String agentHostName, String realmName) {

		setItems(tagNamespaceList);
		setLinks(links);
		setCount(tagNamespaceList.size());
		setOciRegionName(ociRegionName);
		setAgentHostName(agentHostName);
		setRealmName(realmName);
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

	public void setItems(List<OciTagNamespace> items) {
		this.items = items;
	}

	public List<OciTagNamespace> getItems() {
		return items;
	}

	public void setOciRegionName(String ociRegionName) {
		this.ociRegionName = ociRegionName;
	}

	public String getOciRegionName() {
		return ociRegionName;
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
}
