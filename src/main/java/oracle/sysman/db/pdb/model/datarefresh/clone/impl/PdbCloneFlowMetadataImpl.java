/*
 * Describes the PDB clone provisioning flow to the provisioning framework as the flow id
 * PDB_CLONE_FLOW_ID with five states. The constructor turns each row of a static table into a
 * DbProfileStateMetadata and appends it in table order, so getStateList reports the states in the
 * order the table declares them. Each row holds a state id followed by the fully qualified name of
 * its implementing class. Because those class names are plain strings, the compiler does not check
 * them against the actual state classes.
 */
package oracle.sysman.db.pdb.model.datarefresh.clone.impl;

import java.util.ArrayList;
import java.util.List;

import oracle.sysman.db.provcommon.model.provisioningflow.api.ProvisioningFlowMetadata;
import oracle.sysman.db.provcommon.model.provisioningflow.api.ProvisioningStateMetadata;

/**
 * Implementation of ProvisioningFlowMetadata to discover the states of the PDB clone provisioning flow.
 *
 */
public class PdbCloneFlowMetadataImpl implements ProvisioningFlowMetadata {
    /**
     * Column positions within each row of s_profileStates: the state id at 0 and the class name at
     * 1.
     */
    private static final int STATE_ID_INDEX = 0;
    private static final int CLASS_NAME_INDEX = 1;

    /**
     * List of states to refer
     */
    private List<ProvisioningStateMetadata> m_stateList = null;
    /**
     * The states of the flow: state id and implementing class name
     */
    private static final String[][] s_profileStates = {
            { "SOURCE_DESTINATION_STATE",
              "oracle.sysman.db.pdb.model.datarefresh.clone.states.PdbSrcDestState" },
            { "CONFIGURATION_STATE",
              "oracle.sysman.db.pdb.model.datarefresh.clone.states.PdbConfigState" },
            { "POST_PROCESSING_STATE",
              "oracle.sysman.db.pdb.model.datarefresh.clone.states.PdbPostProcessingState" },
            { "SCHEDULE_STATE",
              "oracle.sysman.db.pdb.model.datarefresh.clone.states.PdbScheduleState" },
            { "REVIEW_STATE",
              "oracle.sysman.db.pdb.model.datarefresh.clone.states.PdbReviewState" }
    };

    public PdbCloneFlowMetadataImpl() {
        buildStateObjects();
    }
    
    /**
     * Read in the flow state definitions and generate the state objects.
     */
    private void buildStateObjects() {
        DbProfileStateMetadata statemedata    = null;
        // A fresh list is built for each instance, and getStateList hands out this same list
        // object rather than a copy.
        m_stateList      = new ArrayList<ProvisioningStateMetadata>();

        /* process the state definitions */
        for (String[] statedet : s_profileStates) {
            statemedata = new DbProfileStateMetadata(statedet[STATE_ID_INDEX], statedet[CLASS_NAME_INDEX]); 
            m_stateList.add(statemedata);
        }
    }

    @Override
    public String getFlowId() {
        return "PDB_CLONE_FLOW_ID"; //$NON-NLS-1$
    }

    @Override
    public List<ProvisioningStateMetadata> getStateList() {
        return m_stateList;
    }

    /**
     * A non-static inner class, so each instance also keeps a reference to its enclosing flow
     * metadata. It only returns the state id and class name it was built with.
     */
    class DbProfileStateMetadata implements ProvisioningStateMetadata {
        private String m_stateId        = null;
        private String m_className      = null;

        public DbProfileStateMetadata(String stateId, String className) {
            m_stateId = stateId;
            m_className = className;
        }

        @Override
        public String getStateId() {
            return m_stateId;
        }

        @Override
        public String getClassName() {
            return m_className;
        }

        @Override
        public boolean skipStep() {
            // Every state of this flow reports false, so no state is skipped.
            return false;
        }
    }
}
