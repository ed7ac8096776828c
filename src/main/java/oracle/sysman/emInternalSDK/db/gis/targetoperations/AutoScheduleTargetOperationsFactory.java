package oracle.sysman.emInternalSDK.db.gis.targetoperations;

import java.util.List;

import oracle.sysman.emSDK.util.logging.Logger;

/**
 * Lazily created singleton; the null check is not synchronized, so concurrent first calls can
 * create separate instances.
 */
public class AutoScheduleTargetOperationsFactory {
	
	private static AutoScheduleTargetOperationsFactory s_instance = null;
	private static final Logger s_log = Logger.getLogger(AutoScheduleTargetOperationsFactory.class);
	
    /**
	 * Return the static instance, if available. Otherwise, create a new
	 * instance and return.
	 * 
	 * @return The instance of this class.
	 */
	public static AutoScheduleTargetOperationsFactory instance() {
		if (s_instance == null) {
			s_instance = new AutoScheduleTargetOperationsFactory();
		} 		
		return s_instance;
	}
	
	
	/**
	 * Run each validator against the target operation nodes
	 * @param validatorList validators to run
	 * @param targetOprationNodes list the validators add their results to
	 */
	public void validateAutoSchedupeOperationTargetNodes(List<AbstractAutoScheduleTargetOperations> validatorList,List<TargetOperations> targetOprationNodes){
		
		// A null or empty validator list leaves targetOprationNodes untouched.
		if(validatorList==null || validatorList.isEmpty())
			return;
		for (AbstractAutoScheduleTargetOperations validator : validatorList) {			
				// Each validator appends its own result, so the list grows by one entry per
				// validator in list order.
				validator.validateAutoScheduleOperation(targetOprationNodes);
		}		
	    return;	  
	}

}
