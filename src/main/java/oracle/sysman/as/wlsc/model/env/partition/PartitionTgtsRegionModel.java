/*
 * Table model for the virtual targets offered while a partition is created or edited. The target
 * list must be loaded by initVirtualTgts or supplied through the setter; until then
 * initializeTableData, getCollection and getTableInfo all return null, and afterwards they all
 * return that same list. Mode defaults to create, and in create mode editing is always enabled.
 */
package oracle.sysman.as.wlsc.model.env.partition;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import oracle.sysman.as.wlsc.model.BaseTableTxModelBean;
import oracle.sysman.as.wlsc.model.context.WLSModelContext;
import oracle.sysman.as.wlsc.model.cvo.ConsoleValueObject;
import oracle.sysman.as.wlsc.model.partition.PartitionUtils;
import oracle.sysman.as.wlsc.model.utils.ConsoleBeanComparator;
import oracle.sysman.emSDK.util.logging.Logger;

public class PartitionTgtsRegionModel extends BaseTableTxModelBean {
	private static final Logger LOG = Logger.getLogger(PartitionTgtsRegionModel.class, "oracle.sysman.as.wlsc.model.rsc.partition.partitionMsg");
	public static final String BEAN_NAME  = "pageFlowScope.oracle_sysman_as_wlsc_model_env_partition_PartitionTgtsRegionModel";

	/**
	 * Shared by every table accessor below, so changing it through the setter changes what the
	 * table shows.
	 */
	private ArrayList<ConsoleValueObject> m_availableVirtualTargets;
	
	public static final String MODE_CREATE = "create";
	public static final String MODE_EDIT   = "edit";
	private String m_mode = MODE_CREATE;

	public PartitionTgtsRegionModel() {
	}

	@Override
    public void initializeData() {
		super.initializeData();
	}

	@Override
	protected List<ConsoleValueObject> initializeTableData() throws Exception {
		return m_availableVirtualTargets;
	}
	
	/**
	 * Loads all available virtual targets, passing a null second argument, and sorts them in place
	 * by the "name" property before the table reads them.
	 */
	protected void initVirtualTgts() throws Exception {
		WLSModelContext modelContext = getWLSModelContext();
		m_availableVirtualTargets = PartitionUtils.getAvailableVirtualTargets(modelContext, null);
		Collections.sort(m_availableVirtualTargets, ConsoleBeanComparator.getInstance(1, "name"));
	}

	
	@Override
	public List<ConsoleValueObject> getCollection() throws Exception {
		
		return m_availableVirtualTargets;
	}
	public List<ConsoleValueObject> getTableInfo(){
		return m_availableVirtualTargets;
	}

    public void setAvailableVirtualTargets(
            ArrayList<ConsoleValueObject> availableVirtualTargets) {
        this.m_availableVirtualTargets = availableVirtualTargets;
    }

	public ArrayList<ConsoleValueObject> getAvailableVirtualTargets() {
		return m_availableVirtualTargets;
	}
	
	@Override
	public void setMode(String m_mode) {
        this.m_mode = m_mode;
    }

	@Override
    public String getMode() {
        return m_mode;
    }
	
	@Override
	public boolean isEditEnabled() {
	    // Create mode always allows editing; any other mode defers to the superclass rule.
	    if(MODE_CREATE.equals(m_mode)) return true;
	    
	    return super.isEditEnabled();
	}
}
