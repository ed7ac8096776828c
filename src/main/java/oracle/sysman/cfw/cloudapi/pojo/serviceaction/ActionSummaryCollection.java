package oracle.sysman.cfw.cloudapi.pojo.serviceaction;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import javax.ws.rs.core.UriInfo;
import javax.xml.bind.annotation.XmlRootElement;

import oracle.sysman.cfw.cloudapi.pojo.common.CfwRESTSummaryItem;
import oracle.sysman.cfw.cloudapi.pojo.common.CfwRESTfulBasicLink;
import oracle.sysman.cfw.cloudapi.pojo.common.CfwRESTfulResourceCollection;

@XmlRootElement(name = "actionEntityCollection")
public class ActionSummaryCollection extends CfwRESTfulResourceCollection {

	private static final String ACTOIN_COLLECTION_NAME = "Entity Actions";
	private static final String ACTION_COLLECTION_TYPE = "Entity Action";
	public static final String ACTION_COLLECTION_SUMMARY = "Action Summary";

	/**
	 * A default constructor implementation
	 */
	public ActionSummaryCollection() {

	}
	
	/**
	 * @param actionStatusSummary summary of actions collection
	 */
	public void setActionSummary(List<CfwRESTSummaryItem> actionStatusSummary) {
		this.actionSummary = actionStatusSummary;
	}

	/**
	 * @return summary of actions collection
	 */
	public List<CfwRESTSummaryItem> getActionSummary() {
		return this.actionSummary;
	}

	/**
	 * @param actionStatusSummary the summary of actions collection
	 * @param uriInfo the uri info that places its role in populating the given canonical resource
	 */
	public ActionSummaryCollection(Map<String, Integer> actionStatusSummary,
			UriInfo uriInfo) {

		// The absolute path has no query string; it goes to populateItems, while the canonical
		// link below uses the full request URI.
		String href = uriInfo.getAbsolutePath().toASCIIString();

		CfwRESTfulBasicLink cLink = new CfwRESTfulBasicLink();
		cLink.setHref(uriInfo.getRequestUri().toASCIIString());
		cLink.setRel("Canonical");
		this.setCanonicalLink(cLink);

		// Items are filled before the name and type are set; the two steps touch separate fields,
		// so their order does not matter.
		populateItems(actionStatusSummary, href);
		this.setName(ACTOIN_COLLECTION_NAME);
		this.setType(ACTION_COLLECTION_TYPE);
	}

	/**
	 * A private utility method to pick up the desired field items
	 * @param actionStatusSummary the summary of actions collection
	 * @param canonicalLink the absolute path of the request
	 */
	private void populateItems(Map<String, Integer> actionStatusSummary,
			                   String canonicalLink) {
		List<CfwRESTSummaryItem> items = new ArrayList<CfwRESTSummaryItem>();

		// With a null map, count, total results and the summary are all left untouched, so
		// getActionSummary may return null.
		if (actionStatusSummary != null) {
			this.setCount(actionStatusSummary.size());
			this.setTotalResults(actionStatusSummary.size());
			// Items come out in the map's own iteration order, so the JSON order follows whatever
			// Map type the caller passes in.
			for (String status : actionStatusSummary.keySet()) {
				// A status whose count is null is kept, with a null count on its item.
				Integer count = actionStatusSummary.get(status);
				CfwRESTSummaryItem item = new CfwRESTSummaryItem();
				item.setCount(count);
				item.setStatus(status);
				items.add(item);
			}
			//finally assign the value.
			this.actionSummary = items;
		}
	}
	
	/**
	 * summary of actions collection
	 */
	private List<CfwRESTSummaryItem> actionSummary; 
}
