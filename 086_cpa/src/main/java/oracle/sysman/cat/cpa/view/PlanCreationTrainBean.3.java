package oracle.sysman.cat.cpa.view;

import java.util.HashSet;
import java.util.Set;
import oracle.sysman.emSDK.view.train.AbstractTrainViewBean;
import oracle.sysman.emSDK.view.util.AdfUtil;

/**
 * Wizard state for plan creation: resource choices, consolidation limits and destination sizing,
 * with validation run per train step. Percentages and capacities are kept as strings as entered
 * and parsed only when checked or used.
 */
public class PlanCreationTrainBean extends AbstractTrainViewBean
{
	private String      m_consolidation_type;

	// resources to plan for
	private boolean     m_rsc_cpuSelected     = true;
	private boolean     m_rsc_memSelected     = true;
	private boolean     m_rsc_stgSelected;
	private boolean     m_rsc_diskCntSelected;
	private boolean     m_rsc_diskMbSelected;
	private boolean     m_rsc_netSelected;
	private String      m_cons_cpuPct         = "75";     // target consolidation of CPU%
	private String      m_cons_memPct         = "90";     // target consolidation of Memory%
	private String      m_cons_stgPct         = "95";     // target consolidation of Storage%
	private String      m_cons_diskMb;                    // target consolidation of Disk IO in MB/Second
	private String      m_cons_diskCnt;                   // target consolidation of Disk IO in Count/Second
	private String      m_cons_netMb;                     // target consolidation of Network IO in MB/Second

	private boolean     m_tgt_newServerSelected = true;
	private boolean     m_tgt_genericServerSelected = true;
	private boolean     m_tgt_useFewestSelected = true;
	private boolean     m_tgt_useMostSelected = false;
	private String      m_tgt_cpuSpec;
	private String      m_tgt_reserved_cpu = "0";       // default "0"
	private String      m_tgt_avail_cpu;
	private String      m_tgt_memGb;
	private String      m_tgt_reserved_memGB = "0";    // default "0"
	private String      m_tgt_avail_memGB;
	private String      m_tgt_stgGb;
	private String      m_tgt_diskMb;
	private String      m_tgt_diskCnt;
	private String      m_tgt_netMb;
	private String      m_tgt_maxCDBs;

	// default values for Generic plan target
	private String      m_gen_cpuSpec;
	private String      m_gen_reservedCpu = "0";       // default "0"
	private String      m_gen_memGb;
	private String      m_gen_reservedMemGb = "0";    // default "0"
	private String      m_gen_stgGb;
	private String      m_gen_diskMb;
	private String      m_gen_diskCnt;
	private String      m_gen_netMb;

	private oracle.jbo.domain.Number		m_storageDiskIopsPerUnit;
	private oracle.jbo.domain.Number		m_storageDiskIobwPerUnit;

    // Maximum target consolidation percentages for shared storage values:
	private oracle.jbo.domain.Number		m_storageSpaceMaxPct = new oracle.jbo.domain.Number(80);
    private oracle.jbo.domain.Number        m_storageIOPSMaxPct = new oracle.jbo.domain.Number(90);
    private oracle.jbo.domain.Number        m_storageIOBWMaxPct = new oracle.jbo.domain.Number(90);

	// Options for existing destination databases:
	private boolean     m_tgt_useFewestDbSelected = true;
	private boolean     m_tgt_useMostDbSelected = false;
	private boolean     m_tgt_useOnFewestDbSelected = true;
	private boolean     m_tgt_useOnMostDbSelected = false;

	// Existing destinations lacking usage data, and the resources that are missing
	private Set<String>	m_missingUsageDestinationServers = new HashSet<String>();
	private Set<String>	m_missingUsageDestinationDatabases = new HashSet<String>();
	private Set<String>	m_missingResources = new HashSet<String>();


	/**
	 * Existing and new server selection share one flag; setting either one sets the other to the
	 * opposite.
	 */
	public  boolean isExistingDbServerSelected(){
		return !isNewDbServerSelected();
	}

	public  void    setExistingDbServerSelected(boolean selected){
    	this.setNewDbServerSelected(!selected);
    }

	public boolean isUseMostSelected()
	{
		return m_tgt_useMostSelected;
	}

	public void setUseMostSelected(boolean selected)
	{
		m_tgt_useMostSelected = selected;
	}

	public  boolean isUseFewestSelected(){
		return m_tgt_useFewestSelected;
	}

	public  void    setUseFewestSelected(boolean selected){
		m_tgt_useFewestSelected = selected;
	}

	public  boolean isUseMostDbSelected(){
		return m_tgt_useMostDbSelected;
	}

	public  void    setUseMostDbSelected(boolean selected){
		m_tgt_useMostDbSelected = selected;
	}

	public  boolean isUseFewestDbSelected(){
		return m_tgt_useFewestDbSelected;
	}

	public  void    setUseFewestDbSelected(boolean selected){
		m_tgt_useFewestDbSelected = selected;
	}

	public  boolean isUseOnMostDbSelected(){
		return m_tgt_useOnMostDbSelected;
	}

	public  void    setUseOnMostDbSelected(boolean selected){
		m_tgt_useOnMostDbSelected = selected;
	}

	public  boolean isUseOnFewestDbSelected(){
		return m_tgt_useOnFewestDbSelected;
	}

	public  void    setUseOnFewestDbSelected(boolean selected){
		m_tgt_useOnFewestDbSelected = selected;
	}

    public String getTgtCpuSpec() {
        return m_tgt_cpuSpec;
    }

    public void setTgtCpuSpec( final String s) {
        m_tgt_cpuSpec = s;
    }


    public String getTgtMemGb() {
        return m_tgt_memGb;
    }

    public void setTgtMemGb(String s) {
        m_tgt_memGb = s;
    }

    // START reserved memory

    public void setTgtReservedMemGb(String s)
    {
        m_tgt_reserved_memGB = s;
    }

    public String getTgtReservedMemGb()
    {
        return m_tgt_reserved_memGB;
    }

 // END reserved memory


    public String getTgtStgGb() {
		// For OCI BM/VM databases the storage space per unit stands in for the target storage
		if (this.isOciDatabaseBmOrVm() && this.getStorageSpacePerUnit() != null) {
			return this.getStorageSpacePerUnit().stringValue();
		} else {
	        return m_tgt_stgGb;
		}
    }

    public void setTgtStgGb(String s) {
        m_tgt_stgGb = s;
    }


    public String getTgtDiskMb() {
        return m_tgt_diskMb;
    }

    public void setTgtDiskMb(String s) {
        m_tgt_diskMb = s;
    }

    public String getTgtDiskCnt() {
        return m_tgt_diskCnt;
    }

    public void setTgtDiskCnt(String s) {
        m_tgt_diskCnt = s;
    }

    public String getTgtNetMb() {
        return m_tgt_netMb;
    }

    public void setTgtNetMb(String s) {
        m_tgt_netMb = s;
    }

   public void setTgt_maxCDBs(String m_tgt_maxCDBs)
    {
        this.m_tgt_maxCDBs = m_tgt_maxCDBs;
    }

    public String getTgt_maxCDBs()
    {
        return m_tgt_maxCDBs;
    }

    /* GET/SET for Generic Plan Targets */
    public String getGenCpuSpec() {
        return m_gen_cpuSpec;
    }

    public void setGenCpuSpec( final String s) {
        // A null input is ignored, so the previous generic CPU spec is kept.
        if (s != null) {
            m_gen_cpuSpec = s;
        }
    }

    public String getGenMemGb() {
        return m_gen_memGb;
    }

    public void setGenMemGb(String s) {
        m_gen_memGb = s;
    }

    // START reserved memory

    public void setGenReservedMemGb(String s)
    {
        m_gen_reservedMemGb = s;
    }

    public String getGenReservedMemGb()
    {
        return m_gen_reservedMemGb;
    }

 // END reserved memory

    public String getGenStgGb() {
        return m_gen_stgGb;
    }

    public void setGenStgGb(String s) {
        m_gen_stgGb = s;
    }


    public String getGenDiskMb() {
        return m_gen_diskMb;
    }

    public void setGenDiskMb(String s) {
        m_gen_diskMb = s;
    }

    public String getGenDiskCnt() {
        return m_gen_diskCnt;
    }

    public void setGenDiskCnt(String s) {
        m_gen_diskCnt = s;
    }

    public String getGenNetMb() {
        return m_gen_netMb;
    }

    public void setGenNetMb(String s) {
        m_gen_netMb = s;
    }

    /**
     * Each target value is required only when a new server is chosen and its resource was selected
     * on the resources page.
     */
    public boolean isTgtCpuSpecRequired()
    {
    	return m_tgt_newServerSelected && m_rsc_cpuSelected;
    }

    public boolean isTgtMemGbRequired()
    {
    	return m_tgt_newServerSelected && m_rsc_memSelected;
    }

    public boolean isTgtStgGbRequired()
    {
    	return m_tgt_newServerSelected && m_rsc_stgSelected;
    }

    public boolean isTgtDiskMbRequired()
    {
    	return m_tgt_newServerSelected && m_rsc_diskMbSelected;
    }

    public boolean isTgtDiskCntRequired()
    {
    	return m_tgt_newServerSelected && m_rsc_diskCntSelected;
    }

    public boolean isTgtNetMbRequired()
    {
    	return m_tgt_newServerSelected && m_rsc_netSelected;
    }


	// Verify at least one resource has been selected on the resources planning page
	// (always passes for OCI ADBS when CPU or storage is not selected).
	private boolean requiredSelectionVerifiedAtResourceStep()
	{
		// For OCI ADBS this step passes whenever CPU or storage is left unselected, without
		// checking the other resources.
		if (this.isOciDatabaseADBS() && (!m_rsc_cpuSelected || !m_rsc_stgSelected)) {
			return true;
		}  else if (!(m_rsc_cpuSelected
		           || m_rsc_memSelected
		           || m_rsc_stgSelected
		           || m_rsc_diskCntSelected
		           || m_rsc_diskMbSelected
		           || m_rsc_netSelected)){
			AdfUtil.showMessageDialog(AdfUtil.MESSAGE_TYPE.ERROR,
					                  getMsg("NO_RESOURCE_TYPE_SELECTED"), null);
	        return false;
		}
		return true;
	}

	// Verify all targets fields are correctly filled for a new target without a chosen, existing
	// destination
	private boolean requiredInputVerifiedForNewServerAtTargetsPlanningStep()
	{
		boolean result = true;
		if (m_tgt_newServerSelected && m_tgt_genericServerSelected) {
			// Generic new-server sizing is checked only for resources that are selected; each
			// value must be non-empty and positive.
			if (isTgtCpuSpecRequired() && (m_gen_cpuSpec == null || m_gen_cpuSpec.isEmpty() || !isPositiveNumber(m_gen_cpuSpec))) {
				Object[]  replacement = {getMsg("CPU_SPEC_RATE")};
				AdfUtil.showMessageDialog(AdfUtil.MESSAGE_TYPE.ERROR,
						                  getFormattedMsg("INVALID_INPUT_VALUE", replacement), null);
				result = false;
			}
			// P2V plans also need a positive reserved CPU. This is its own if, so a CPU error and
			// one later error can both be shown; the remaining checks form a chain that reports at
			// most one.
			if (m_consolidation_type.equals("P2V") && isTgtCpuSpecRequired() && (m_gen_reservedCpu == null || m_gen_reservedCpu.isEmpty() || !isPositiveNumber(m_gen_reservedCpu))) {
				Object[]  replacement = {getMsg("RES_CPU_SPEC_RATE")};
				AdfUtil.showMessageDialog(AdfUtil.MESSAGE_TYPE.ERROR,
						                  getFormattedMsg("INVALID_INPUT_VALUE", replacement), null);
				result = false;
			} else if (isTgtMemGbRequired() && (m_gen_memGb == null || m_gen_memGb.isEmpty() || !isPositiveNumber(m_gen_memGb))) {
				Object[]  replacement = {getMsg("MEMORY_GB")};
				AdfUtil.showMessageDialog(AdfUtil.MESSAGE_TYPE.ERROR,
						                  getFormattedMsg("INVALID_INPUT_VALUE", replacement), null);
				result = false;
			} else if (m_consolidation_type.equals("P2V") && isTgtMemGbRequired() && (m_gen_reservedMemGb == null || m_gen_reservedMemGb.isEmpty() || !isPositiveNumber(m_gen_reservedMemGb))) {
				Object[]  replacement = {getMsg("RESERVED_GB")};
				AdfUtil.showMessageDialog(AdfUtil.MESSAGE_TYPE.ERROR,
						                  getFormattedMsg("INVALID_INPUT_VALUE", replacement), null);
				result = false;
			} else if (isTgtStgGbRequired() && (m_gen_stgGb == null || m_gen_stgGb.isEmpty() || !isPositiveNumber(m_gen_stgGb))) {
				Object[]  replacement = {getMsg("DISK_STORAGE_GB")};
				AdfUtil.showMessageDialog(AdfUtil.MESSAGE_TYPE.ERROR,
						                  getFormattedMsg("INVALID_INPUT_VALUE", replacement), null);
				result = false;
			} else if (isTgtDiskMbRequired() && (m_gen_diskMb == null || m_gen_diskMb.isEmpty() || !isPositiveNumber(m_gen_diskMb))) {
				Object[]  replacement = {getMsg("DISK_IO_MBSECOND")};
				AdfUtil.showMessageDialog(AdfUtil.MESSAGE_TYPE.ERROR,
						                  getFormattedMsg("INVALID_INPUT_VALUE", replacement), null);
				result = false;
			} else if (isTgtDiskCntRequired() && (m_gen_diskCnt == null || m_gen_diskCnt.isEmpty() || !isPositiveNumber(m_gen_diskCnt))) {
				Object[]  replacement = {getMsg("DISK_IO_COUNTSECOND")};
				AdfUtil.showMessageDialog(AdfUtil.MESSAGE_TYPE.ERROR,
						                  getFormattedMsg("INVALID_INPUT_VALUE", replacement), null);
				result = false;
			} else if (isTgtNetMbRequired() && (m_gen_netMb == null || m_gen_netMb.isEmpty() || !isPositiveNumber(m_gen_netMb))) {
				Object[]  replacement = {getMsg("NETWORK_IO_MBSECOND")};
				AdfUtil.showMessageDialog(AdfUtil.MESSAGE_TYPE.ERROR,
						                  getFormattedMsg("INVALID_INPUT_VALUE", replacement), null);
				result = false;
			}
			// Returning here keeps derived availability from being computed from invalid input.
			if (!result) {
				return result;
			}
			// The generic values are copied into the target fields only after every check above
			// passed, so a failed step leaves the earlier target values in place.
			m_tgt_cpuSpec     = m_gen_cpuSpec;
			m_tgt_reserved_cpu = m_gen_reservedCpu;
			m_tgt_memGb       = m_gen_memGb;
			m_tgt_reserved_memGB =m_gen_reservedMemGb;
			m_tgt_stgGb       = m_gen_stgGb;
			m_tgt_diskMb      = m_gen_diskMb;
			m_tgt_diskCnt     = m_gen_diskCnt;
			m_tgt_netMb       = m_gen_netMb;

			Double cpu = new Double(0);
			// Single & evaluates both sides, so a null spec is guarded only by this test and not
			// by short-circuiting.
			if (isTgtCpuSpecRequired()& m_tgt_cpuSpec != null)
			{
				// Usable CPU is (spec - reserved) scaled by the CPU limit, floored below. Example:
				// spec 100, reserved 20, limit "75" gives (100-20)*75/100 = 60.0. Values that do
				// not parse throw NumberFormatException here.
				cpu = (Double.valueOf(m_tgt_cpuSpec) - Double.valueOf(m_tgt_reserved_cpu))
					                                *  Double.valueOf(m_cons_cpuPct)
				                                    /  100;
			}
			// Floored even when CPU is not required, so the stored value is then "0.0"; the value
			// is kept in Double.toString form.
			cpu = Math.floor(cpu);
			m_tgt_avail_cpu   = cpu.toString();

			Double mem = new Double(0);
			if (isTgtMemGbRequired()& m_tgt_memGb != null)
			{
				// Usable memory is (memory - reserved) scaled by the memory limit. Example: 64 GB,
				// reserved 4, limit "90" gives (64-4)*90/100 = 54.0.
				mem = (Double.valueOf(m_tgt_memGb) - Double.valueOf(m_tgt_reserved_memGB))
					                                *  Double.valueOf(m_cons_memPct)
			                                       /  100;
			}

			mem = Math.floor(mem);
			m_tgt_avail_memGB = mem.toString();

		} else if (m_tgt_newServerSelected) {
			Double cpu = new Double(0);
			if (isTgtCpuSpecRequired()& m_tgt_cpuSpec != null)
			{
				// Without the generic target no reserved CPU is subtracted: spec 100 at "75" gives
				// 75.0.
				cpu = Double.valueOf(m_tgt_cpuSpec)
									* Double.valueOf(m_cons_cpuPct)
									/ 100;
			}
			cpu = Math.floor(cpu);
			m_tgt_avail_cpu   = cpu.toString();

			Double mem = new Double(0);
			if (isTgtMemGbRequired()& m_tgt_memGb != null)
			{
				// Memory here is scaled without a reserve: 64 GB at "90" gives 57.6, floored to
				// 57.0.
				mem = Double.valueOf(m_tgt_memGb)
									* Double.valueOf(m_cons_memPct)
									/ 100;
			}
			mem = Math.floor(mem);
			m_tgt_avail_memGB = mem.toString();
		}

		return result;
	}

	/**
	 * Verify the shared storage per-unit inputs when they are rendered.
	 */
	private boolean requiredInputVerifiedForStorageUnitCapacityAtTargetsPlanningStep()
	{
	    // All failing per-unit checks show a dialog, not just the first.
	    boolean result = true;

	    if (this.getSharedStorageInputsRendered()) {
            // Storage space per unit is always checked when the shared storage inputs are
            // rendered; IOPS and bandwidth per unit are checked only when those inputs are also
            // enabled. Values are compared as integers, so a fraction below 1 counts as not
            // positive.
            if (this.getStorageSpacePerUnit() == null || this.getStorageSpacePerUnit().intValue() <= 0) {
                Object[]  replacement = {getMsg("STORAGE_SPACE_PER_UNIT")};
                AdfUtil.showMessageDialog(AdfUtil.MESSAGE_TYPE.ERROR,
                                          getFormattedMsg("INVALID_INPUT_VALUE", replacement), null);
                result = false;
            }

            if (this.getSharedStorageInputsRendered() && this.getSharedStorageInputsEnabled() &&
                    (m_storageDiskIopsPerUnit == null || m_storageDiskIopsPerUnit.intValue() <= 0)) 
            {
                Object[]  replacement = {getMsg("IOPS_PER_UNIT")};
                AdfUtil.showMessageDialog(AdfUtil.MESSAGE_TYPE.ERROR,
                                          getFormattedMsg("INVALID_INPUT_VALUE", replacement), null);
                result = false;
            }

            if (this.getSharedStorageInputsRendered() && this.getSharedStorageInputsEnabled() &&
                    (m_storageDiskIobwPerUnit == null || m_storageDiskIobwPerUnit.intValue() <= 0)) 
            {
                Object[]  replacement = {getMsg("IOBW_PER_UNIT")};
                AdfUtil.showMessageDialog(AdfUtil.MESSAGE_TYPE.ERROR,
                                          getFormattedMsg("INVALID_INPUT_VALUE", replacement), null);
                result = false;
            }
     	}
		return result;
	}

	// Verify target consolidation percentage inputs are filled
	private boolean limitInputVerifiedAtTargetsPlanningStep()
	{
		// For each required resource, verify its consolidation limit:
		if (isTgtCpuSpecRequired() && (m_cons_cpuPct == null || m_cons_cpuPct.isEmpty() || !isPositiveNumber(m_cons_cpuPct))) {
			Object[]  replacement = {getMsg("CPU_")};
			AdfUtil.showMessageDialog(AdfUtil.MESSAGE_TYPE.ERROR,
					                  getFormattedMsg("INVALID_INPUT_VALUE", replacement), null);
			return false;
		} else if (isTgtMemGbRequired() && (m_cons_memPct == null || m_cons_memPct.isEmpty() || !isPositiveNumber(m_cons_memPct))) {
			Object[]  replacement = {getMsg("MEMORY_")};
			AdfUtil.showMessageDialog(AdfUtil.MESSAGE_TYPE.ERROR,
					                  getFormattedMsg("INVALID_INPUT_VALUE", replacement), null);
			return false;
		} else if (isTgtStgGbRequired() && (m_cons_stgPct == null || m_cons_stgPct.isEmpty() || !isPositiveNumber(m_cons_stgPct))) {
			Object[]  replacement = {getMsg("DISK_SPACE_")};
			AdfUtil.showMessageDialog(AdfUtil.MESSAGE_TYPE.ERROR,
					                  getFormattedMsg("INVALID_INPUT_VALUE", replacement), null);
			return false;
		} else if (isTgtDiskMbRequired() && (m_cons_diskMb == null || m_cons_diskMb.isEmpty() || !isPositiveNumber(m_cons_diskMb))) {
			Object[]  replacement = {getMsg("DISK_IO_MB_")};
			AdfUtil.showMessageDialog(AdfUtil.MESSAGE_TYPE.ERROR,
					                  getFormattedMsg("INVALID_INPUT_VALUE", replacement), null);
			return false;
		} else if (isTgtDiskCntRequired() && (m_cons_diskCnt == null || m_cons_diskCnt.isEmpty() || !isPositiveNumber(m_cons_diskCnt))) {
			Object[]  replacement = {getMsg("DISK_IO_COUNT_")};
			AdfUtil.showMessageDialog(AdfUtil.MESSAGE_TYPE.ERROR,
					                  getFormattedMsg("INVALID_INPUT_VALUE", replacement), null);
			return false;
		} else if (isTgtNetMbRequired() && (m_cons_netMb == null || m_cons_netMb.isEmpty() || !isPositiveNumber(m_cons_netMb))) {
			Object[]  replacement = {getMsg("NETWORK_IO_")};
			AdfUtil.showMessageDialog(AdfUtil.MESSAGE_TYPE.ERROR,
					                  getFormattedMsg("INVALID_INPUT_VALUE", replacement), null);
			return false;
		}
        // The storage maximum percentages apply only to database-to-container plans that are not
        // OCI ADBS; each must be set and above zero.
        if (isDatabaseToContainer() && !this.isOciDatabaseADBS() && (m_storageSpaceMaxPct == null || m_storageSpaceMaxPct.getValue() <= 0)) {
            Object[]  replacement = {getMsg("STORAGE_SPACE_PCT")};
            AdfUtil.showMessageDialog(AdfUtil.MESSAGE_TYPE.ERROR,
                                      getFormattedMsg("INVALID_INPUT_VALUE", replacement), null);
            return false;
       }
        if (isDatabaseToContainer() && !this.isOciDatabaseADBS() && ( m_storageIOPSMaxPct == null || m_storageIOPSMaxPct.getValue() <= 0)) {
            Object[]  replacement = {getMsg("IOPS_PCT")};
            AdfUtil.showMessageDialog(AdfUtil.MESSAGE_TYPE.ERROR,
                                      getFormattedMsg("INVALID_INPUT_VALUE", replacement), null);
            return false;
        }
        if (isDatabaseToContainer() && !this.isOciDatabaseADBS() && (m_storageIOBWMaxPct == null || m_storageIOBWMaxPct.getValue() <= 0)) {
            Object[]  replacement = {getMsg("IOBW_PCT")};
            AdfUtil.showMessageDialog(AdfUtil.MESSAGE_TYPE.ERROR,
                                      getFormattedMsg("INVALID_INPUT_VALUE", replacement), null);
            return false;
        }

		return true;
	}

	// Verify existing servers/databases have all necessary usage data to build the requested
	// target configuration. Only applicable for database-to-server/database-to-database plans
	// that use existing destinations:
	private boolean existingDestinationUsageVerifiedAtTargetsPlanningStep()
	{
		boolean result = true;

		// Server-based destinations:
		if (isDatabaseToServer() && isExistingServerSelected() &&
			!m_missingUsageDestinationServers.isEmpty()) {
			StringBuffer targetNames = null;
			StringBuffer missingResources = null;

			// Builds a comma-separated list of names; the set is known to be non-empty here, so
			// targetNames is never null when used below.
			for (String name : m_missingUsageDestinationServers) {
				if (targetNames == null) {
					targetNames = new StringBuffer();
				} else {
					targetNames.append(", ");
				}
				targetNames.append(name);
			}

			// Each missing resource key is resolved to its message text before being joined.
			for (String resource : m_missingResources) {
				if (missingResources == null) {
					missingResources = new StringBuffer();
				} else {
					missingResources.append(", ");
				}
				missingResources.append(getFormattedMsg(resource, null));
			}

			// Assemble instructional message
			Object[]  replacement = {targetNames.toString(), missingResources};

			// The plural message is chosen when more than one resource is missing.
			if (m_missingResources.size() > 1) {
				AdfUtil.showMessageDialog(AdfUtil.MESSAGE_TYPE.ERROR,
				                          getFormattedMsg("SERVERS_MISSING_USAGE_DATA_MUL", replacement), null);
			} else {
				AdfUtil.showMessageDialog(AdfUtil.MESSAGE_TYPE.ERROR,
				                          getFormattedMsg("SERVERS_MISSING_USAGE_DATA", replacement), null);
			}
			return false;
		// Database-based targets:
		} else if (isDatabaseToDatabase() && isExistingDbServerSelected() && !m_missingUsageDestinationDatabases.isEmpty()) {
			StringBuffer targetNames = null;
			StringBuffer missingResources = null;

			for (String name : m_missingUsageDestinationDatabases) {
				if (targetNames == null) {
					targetNames = new StringBuffer();
				} else {
					targetNames.append(", ");
				}
				targetNames.append(name);
			}

			for (String resource : m_missingResources) {
				if (missingResources == null) {
					missingResources = new StringBuffer();
				} else {
					missingResources.append(", ");
				}
				missingResources.append(getFormattedMsg(resource, null));
			}

			// Assemble instructional message
			Object[]  replacement = {targetNames.toString(), missingResources};

			if (m_missingResources.size() > 1) {
				AdfUtil.showMessageDialog(AdfUtil.MESSAGE_TYPE.ERROR,
				                          getFormattedMsg("DATABASES_MISSING_USAGE_DATA_MUL", replacement), null);
			} else {
				AdfUtil.showMessageDialog(AdfUtil.MESSAGE_TYPE.ERROR,
				                          getFormattedMsg("DATABASES_MISSING_USAGE_DATA", replacement), null);
			}
			return false;
		}
		return true;
	}

	// Include additional resource types without forcing
	private void includeAdditionalResourceTypes()
	{
		// Passes false, so additional resource types are included without being forced.
		includeAdditionalResourceTypes(false);
	}

}
