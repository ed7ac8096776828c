/*
 * Builds the REST response that lists batch operations. The constructor takes service-action
 * detail records and the request's URI info. It sets a canonical link from the full request URI
 * and fixed name and type labels. It then converts each record into a BatchOperationEntity with a
 * count summary per status. The resulting list is stored in batchOperations, and its size becomes
 * totalResults. Through super(), the inherited base constructor registers the filter that hides
 * the paging fields.
 */
package oracle.sysman.cfw.cloudapi.pojo.batchop;

import com.fasterxml.jackson.annotation.JsonPropertyOrder;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import javax.ws.rs.core.UriInfo;
import javax.xml.bind.annotation.XmlRootElement;

import oracle.sysman.cfw.cloudapi.pojo.common.CfwRESTSummaryItem;
import oracle.sysman.cfw.cloudapi.pojo.common.CfwRESTfulBasicLink;
import oracle.sysman.cfw.cloudapi.pojo.common.CfwRESTfulResourceCollection;
import oracle.sysman.emInternalSDK.cfw.core.serviceinstance.serviceaction.CfwServiceActionDetails;

/*
 * Custom collection class
 */
@JsonPropertyOrder({"name", "type", "totalResults", "serviceInstanceSummary", "canonicalLink", "selfLink"})
@XmlRootElement(name = "batchOperationCollection")
public class BatchOperationCollection extends CfwRESTfulResourceCollection {

	// Holds the converted entries; it stays null when the object is built with the no-argument
	// constructor and never set.
	private List<BatchOperationEntity> batchOperations;

	// The no-argument form lets JAXB and Jackson create an empty instance; batchOperations stays
	// null.
	public BatchOperationCollection() {
		super();
	}

	public BatchOperationCollection(List<CfwServiceActionDetails> actionDetails, UriInfo uriInfo) {
		super();
		// get the current href of the page
		String href = uriInfo.getAbsolutePath().toASCIIString();

		CfwRESTfulBasicLink cLink = new CfwRESTfulBasicLink();
		// The canonical link uses the request URI, which keeps any query string, whereas the
		// absolute path read above does not.
		cLink.setHref(uriInfo.getRequestUri().toASCIIString());
		cLink.setRel("Canonical");

		setCanonicalLink(cLink);
		setName("Batch Operations Summary");
		setType("Batch Operation");
		// Must run before totalResults is set, because the count is read from the list this call
		// stores.
		populateItems(actionDetails, href);

		// For example, three action details give totalResults 3 and an empty input list gives 0; a
		// null actionDetails list makes the loop in populateItems throw NullPointerException.
		if (getBatchOperations() != null) {
			this.setTotalResults(getBatchOperations().size());
		}
	}

	public void setBatchOperations(List<BatchOperationEntity> batchOperations) {
		this.batchOperations = batchOperations;
	}

	public List<BatchOperationEntity> getBatchOperations() {
		return batchOperations;
	}

	// Maps each action detail to one entity in input order, copying the name, operation GUID,
	// start and end dates, the creator as owner and the action name as action type.
	private void populateItems(List<CfwServiceActionDetails> actionDetails, String href) {
		List<BatchOperationEntity> batchOps = new ArrayList<BatchOperationEntity>();
		if (batchOps != null) {
			for (CfwServiceActionDetails csad : actionDetails) {
				BatchOperationEntity batchOp = new BatchOperationEntity();
				batchOp.setExecutionName(csad.getName());
				batchOp.setBatchOpGuid(csad.getOpGuid());
				batchOp.setBeginDate(csad.getStartDate());
				batchOp.setEndDate(csad.getEndDate());
				batchOp.setOwner(csad.getCreatedBy());
				batchOp.setActionType(csad.getActionName());

				// create the status summary
				Map<String, Integer> statusMap = csad.getStatusMap();
				// Each status key becomes one summary item carrying its count, in the map's own
				// key order; for example, a map {A=4, B=1} yields two items. A null map gives an
				// empty list rather than null.
				List<CfwRESTSummaryItem> statusSummary = new ArrayList<CfwRESTSummaryItem>();
				if (statusMap != null) {
					for (String status : statusMap.keySet()) {
						CfwRESTSummaryItem item = new CfwRESTSummaryItem();
						item.setStatus(status);
						item.setCount(statusMap.get(status));
						statusSummary.add(item);
					}
				}
				batchOp.setStatusSummary(statusSummary);
				batchOps.add(batchOp);
			}
		}
		setBatchOperations(batchOps);
	}
}
