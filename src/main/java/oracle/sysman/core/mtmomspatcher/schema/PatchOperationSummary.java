package oracle.sysman.core.mtmomspatcher.schema;

import java.util.Map;

import oracle.sysman.core.sec.cred.model.Link;

/**
 * A patch operation as the list of operations shows it: the common summary fields and its links.
 */
public class PatchOperationSummary extends PatchOperationCommonDetails {

	private Map<String, Link> links;

	public PatchOperationSummary() {
	}

	public void setLinks(Map<String, Link> links) {
		this.links = links;
	}

	public Map<String, Link> getLinks() {
		return links;
	}
}
