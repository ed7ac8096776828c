/*
 * Holds a list of usage records and serves it as a collection whose name and type are fixed
 * constants, leaving null properties out of the JSON output. The item setter keeps the inherited
 * result count in step with the list it builds.
 */
package oracle.sysman.cfw.cloudapi.pojo.usages;

import com.fasterxml.jackson.annotation.JsonPropertyOrder;
import com.fasterxml.jackson.databind.annotation.JsonSerialize;

import java.util.LinkedList;
import java.util.List;

import oracle.sysman.cfw.cloudapi.pojo.common.CfwRESTfulResourceCollection;
import oracle.sysman.emSDK.webservices.restful.svc.RESTfulBasicLink;

@JsonSerialize(include= JsonSerialize.Inclusion.NON_NULL)
@JsonPropertyOrder({ "name", "type","totalResults", "cfwItems", "canonicalLink", "selfLink" })
public class UsagesCollection extends CfwRESTfulResourceCollection{
	private static final String TYPE = "Usages Collection";
	private static final String NAME = "Usages";
	private List<Usage> cfwItems;
	private RESTfulBasicLink selfLink;

	// Copies the items into a new list, so adding to or removing from the caller's list later has
	// no effect here; a null argument leaves an empty list and does not change totalResults.
	public void setCfwItems(List<Usage> items) {
		cfwItems = new LinkedList<Usage>();
		if(items != null) {
			cfwItems.addAll(items);
			totalResults=cfwItems.size();
		}
	}
	
	public List<Usage> getCfwItems() {
		return cfwItems;
	}

	public String getName() {
		return NAME;
	}

	public String getType() {
		return TYPE;
	}
	
	public void setSelfLink(RESTfulBasicLink selfLink) {
		this.selfLink = selfLink;
	}

	public RESTfulBasicLink getSelfLink() {
		return selfLink;
	}

}
