package oracle.sysman.core.event.console.model.reevaluate;

import org.apache.myfaces.trinidad.model.BoundedRangeModel;

/**
 * This class is used as a model for the reevaluation tasks.
 * 
 * If the return value of getMaximum is -1, the progress bar is considered as
 * indeterminate, otherwise its used to show the progress status.
 * 
 * 
 */
public class ReevaluateProgressRangeModel extends BoundedRangeModel {

	@Override
	public long getMaximum() {
		// Returning -1 shows the progress bar as indeterminate.
		return -1;
	}

	@Override
	public long getValue() {
		return -1;
	}

}
