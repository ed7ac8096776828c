/*
 * Full view of one patch operation: the shared details from PatchOperationCommonDetails plus its
 * batches, its steps with their executions, and a map of Link values keyed by string. All three
 * collections are stored as passed and may be null.
 */
package oracle.sysman.core.mtmomspatcher.schema;

import java.util.List;
import java.util.Map;

import oracle.sysman.core.sec.cred.model.Link;

public class PatchOperation extends PatchOperationCommonDetails {

	public PatchOperation() {
	}

	private List<BatchMetadata> omsBatches;
	private List<StepMetadata> steps;
	private Map<String, Link> links;

	public void setOmsBatches(List<BatchMetadata> omsBatches) {
		this.omsBatches = omsBatches;
	}

	public List<BatchMetadata> getOmsBatches() {
		return omsBatches;
	}

	public void setSteps(List<StepMetadata> steps) {
		this.steps = steps;
	}

	public List<StepMetadata> getSteps() {
		return steps;
	}

	public void setLinks(Map<String, Link> links) {
		this.links = links;
	}

	public Map<String, Link> getLinks() {
		return links;
	}
}
