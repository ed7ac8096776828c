package oracle.sysman.db.pdb.model.relocate.impl;

import java.util.ArrayList;
import java.util.List;

import oracle.sysman.db.pdb.model.relocate.PdbRelocateConstants;
import oracle.sysman.db.provcommon.model.provisioningflow.api.ProvisioningFlowMetadata;
import oracle.sysman.db.provcommon.model.provisioningflow.api.ProvisioningStateMetadata;

/**
 * 
 * This class provides the implementation for PDB relocate metadata interface
 */
public class PdbRelocateFlowMetadataImpl implements ProvisioningFlowMetadata {
	
	/**
	 * Constants for flow state mapping
	 */
	private static final int STATE_ID_INDEX         = 0;
	/**
	 * Column positions within each row of the state table: the state id first, then the class
	 * name.
	 */
	private static final int CLASS_NAME_INDEX       = 1;
	
	/**
	 * List of all the states of the Flow 
	 */
	private  List<ProvisioningStateMetadata>    m_stateList                 = null;
	
	/**
	 * State Mapping for Relocate flow metadata
	 */
	private static final String[][] s_relocateStates =
		
		{
		                    
		//    ID                                                    Class

			{PdbRelocateConstants.SOURCE_DESTINATION_STATE ,         PdbRelocateConstants.SOURCE_DESTINATION_CLASS_NAME        },
			{PdbRelocateConstants.CONFIGURATION_STATE,               PdbRelocateConstants.CONFIGURATION_CLASS_NAME             },
			{PdbRelocateConstants.POST_PROCESSING_STATE,             PdbRelocateConstants.POST_PROCESSING_CLASS_NAME           },
			{PdbRelocateConstants.SCHEDULE_STATE,                    PdbRelocateConstants.SCHEDULE_CLASS_NAME                  },
			{PdbRelocateConstants.REVIEW_STATE,                      PdbRelocateConstants.REVIEW_CLASS_NAME                    }	   
		
		  
		};
	
	/**
	 * The state list is built once here, so getStateList returns the same list for the life of
	 * this object.
	 */
	public PdbRelocateFlowMetadataImpl() {
		
		//Build all the state objects
		buildStateObjects();
	}
	
	/**
	 * The order of rows in the state table becomes the order of states in the list, which is the
	 * step order the flow receives.
	 */
	private void buildStateObjects() {
		
		//Pdb Relocate state metadata object to hold state info
		PdbRelocateStateMetadata statemedata = null;
		
		m_stateList = new ArrayList<ProvisioningStateMetadata>();
		
		//For every entry in the State Array Build an State object with state id class name and add this to state list
		for (String[] statedet : s_relocateStates) {
			// Each row must have at least two entries, or the index lookup throws
			// ArrayIndexOutOfBoundsException.
			statemedata = new PdbRelocateStateMetadata(statedet[STATE_ID_INDEX], statedet[CLASS_NAME_INDEX]);
			m_stateList.add(statemedata);
		}
		
	}

	/**
	 * Returns the flowId for this relocate flow
	 */
	public String getFlowId() {
		return PdbRelocateConstants.PDB_RELOCATE_FLOW_ID;
	}

	/**
	 * Returns the List of states for this relocate flow
	 */
	public List<ProvisioningStateMetadata> getStateList() {
		// Returns the internal list itself, so a caller that changes it changes the states of this
		// flow.
		return m_stateList;
	}
	
	/**
	 * Inner class for Relocate state metadata
	 */
	class PdbRelocateStateMetadata implements ProvisioningStateMetadata {
		
        /**
         * Set only in the constructor and never changed afterwards.
         */
        private String m_stateId = null;
        
        private String m_className = null;
		
		/**
		 * Set the class name and State Id
		 * @param stateId
		 * @param className
		 */
		public PdbRelocateStateMetadata(String stateId, String className) {
			
			m_stateId = stateId;
			
			m_className = className;
		}

		/**
		 * Returns the state id
		 */
		public String getStateId() {
			
			return m_stateId;
		}

		/**
		 * Returns the class name
		 */
		public String getClassName() {
			
			return m_className;
		}

		/**
		 * Always return false, this state need not be skipped
		 */
		public boolean skipStep() {
			
			// No relocate state is ever skipped.
			return false;
		}
		
	}

}
