/*
 * Describes one step of a patch operation: identity, names, description, component, sequence, the
 * batches it applies to and its executions. Batch numbers arrive as comma-separated text and are
 * stored as a list of integers, and the executions getter never returns null.
 */
package oracle.sysman.core.mtmomspatcher.schema;

import java.util.ArrayList;
import java.util.List;

public class StepMetadata {

	private String stepId;
	private String stepName;
	private String stepDisplayName;
	private String stepDescription;
	private String stepComponent;
	private Integer stepSequence;
	private List<Integer> stepForBatches;
	private List<StepExecution> stepExecutions;

	public StepMetadata() {
	}

	public void setStepId(String stepId) {
		this.stepId = stepId;
	}

	public String getStepId() {
		return stepId;
	}

	public void setStepName(String stepName) {
		this.stepName = stepName;
	}

	public String getStepName() {
		return stepName;
	}

	public void setStepDisplayName(String stepDisplayName) {
		this.stepDisplayName = stepDisplayName;
	}

	public String getStepDisplayName() {
		return stepDisplayName;
	}

	public void setStepDescription(String stepDescription) {
		this.stepDescription = stepDescription;
	}

	public String getStepDescription() {
		return stepDescription;
	}

	public void setStepComponent(String stepComponent) {
		this.stepComponent = stepComponent;
	}

	public String getStepComponent() {
		return stepComponent;
	}

	public void setStepSequence(Integer stepSequence) {
		this.stepSequence = stepSequence;
	}

	public Integer getStepSequence() {
		return stepSequence;
	}

	/**
	 * Takes text, not a list, so the setter and getter types differ; the value is parsed by
	 * getStepForBatchesList.
	 */
	public void setStepForBatches(String stepForBatches) {
		this.stepForBatches = getStepForBatchesList(stepForBatches);
	}

	public List<Integer> getStepForBatches() {
		return stepForBatches;
	}

	/**
	 * Splits on commas, trims each part and keeps the ones that parse as integers: 1, 2,x gives
	 * [1, 2], and empty parts as in 1,,2 are skipped. Null input or text with no numbers gives
	 * null rather than an empty list, so getStepForBatches may return null.
	 */
	private List<Integer> getStepForBatchesList(String stepForBatchesTxt) {
		List<Integer> listOfData = new ArrayList<>();
		if (stepForBatchesTxt != null) {
			String[] dataArr = stepForBatchesTxt.split(",");
			for (String data : dataArr) {
				data = data != null ? data.trim() : null;
				try {
					listOfData.add(Integer.parseInt(data));
				} catch (NumberFormatException e) {
					// skip entries that are not numbers
					continue;
				}
			}
		}
		return (listOfData.size() == 0) ? null : listOfData;
	}

	public void setStepExecutions(List<StepExecution> stepExecutions) {
		this.stepExecutions = stepExecutions;
	}

	public List<StepExecution> getStepExecutions() {
		// A null list is replaced by a new empty one and stored, so callers can add executions to
		// the result directly and later calls return that same list.
		stepExecutions = (stepExecutions == null) ? new ArrayList<>() : stepExecutions;
		return stepExecutions;
	}

	@Override
	public String toString() {
		return "StepMetadata=P{" + stepId + " ; " + stepName + " ; " + stepDisplayName + " ; " + stepDescription
				+ " ; " + stepComponent + " ; " + stepSequence + " ; " + stepForBatches + " ; C{" + stepExecutions
				+ "}C }P";
	}
}
