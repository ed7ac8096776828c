package oracle.sysman.cat.cpa.view;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import javax.faces.component.UIViewRoot;
import javax.faces.context.FacesContext;
import javax.faces.event.ValueChangeEvent;
import oracle.adf.view.rich.component.rich.input.RichInputNumberSpinbox;
import oracle.adf.view.rich.component.rich.input.RichSelectOneChoice;
import oracle.adf.view.rich.component.rich.layout.RichPanelGroupLayout;
import oracle.jbo.Row;
import oracle.jbo.ViewObject;
import oracle.sysman.cat.cpa.model.applicationModule.PlanCreationAMImpl;
import oracle.sysman.cat.cpa.model.view.PlanVORowImpl;
import oracle.sysman.emSDK.core.adfext.bc.EMViewObjectImpl;
import oracle.sysman.emSDK.util.logging.Logger;
import oracle.sysman.emSDK.view.train.AbstractTrainViewBean;
import oracle.sysman.emSDK.view.util.AdfUtil;
import org.apache.myfaces.trinidad.context.RequestContext;

public class PlanCreationTrainBean extends AbstractTrainViewBean {
	private static Logger m_log = Logger.getLogger(PlanCreationTrainBean.class);

	private boolean m_first = true;
	
	private String m_consolidation_type;

	private String[] m_cons_propChoices;
	private String[] m_cons_configChoices;
	private String[] m_cons_exclusiveChoices;

	private boolean m_source_req_estimated = false;


	private boolean m_tgt_newServerSelected = true;
	private boolean m_tgt_genericServerSelected = true;
	private String m_tgt_avail_memGB;

	private String m_gen_cpuSpec;
	private String m_gen_memGb;
	private String m_gen_stgGb;
	private String m_gen_diskMb;
	private String m_gen_diskCnt;
	private String m_gen_netMb;
	
	private boolean m_exadata_selected = true;

	private ArrayList m_mapped_rows = new ArrayList();
	private List m_manualMappingList = new ArrayList();

	private HashMap m_maxSrcRscReq = new HashMap();
	private HashMap m_prevRscVal = new HashMap(); // to keep track of specified
												  // capacity

	/* Destination type BLOCK STARTS  */
	
	private RichSelectOneChoice m_destinationDbArchRichSelect;
	/**
	 * This is the default architecture until a selection replaces it.
	 */
	private String m_destinationDbArch = "containerdb";
	private RichSelectOneChoice m_destinationTypeForD2SRichSelect;
	private RichSelectOneChoice m_d2CServerTierRichSelect;
	private RichSelectOneChoice dbclusterTypeRichSelect; 
	private RichSelectOneChoice ociServiceTypeRichSelect;
	/**
	 * This is the default cluster type until Dbclusterselected replaces it.
	 */
	private String m_dbclusterTypeSelection = "rac";

	/**
	 * True when at least one of the three constraint choice arrays is non-null and non-empty.
	 */
	public boolean isConstraintSpecified() {

		// if any constraint choice is specified then return true
		if (!((m_cons_propChoices != null && m_cons_propChoices.length != 0)
				|| (m_cons_configChoices != null && m_cons_configChoices.length != 0) || (m_cons_exclusiveChoices != null && m_cons_exclusiveChoices.length != 0))) {
			return false;
		}
		return true;
	}

	private String getResourceMsg(oracle.jbo.domain.Number id) {
		String msg = "";

		// Several ids share a label; 8055 and 8101 both map to the CPU spec text. Any id not
		// listed yields the empty string.
		if (id.intValue() == 8055 || id.intValue() == 8101) {
			return getCpu_spec_text();
		} else if (id.intValue() == 8056 || id.intValue() == 8102) {
			return getMsg("MEMORY_GB");

		} else if (id.intValue() == 8004) {
         // For database-to-container plans, both storage ids use the storage-space label.
         if(isDatabaseToContainer()) {
             return getMsg("STORAGE_SPACE_GB");
         } else {
		    return getMsg("DISK_STORAGE_GB");
         }
		} else if (id.intValue() == 8259) {
			  if(isDatabaseToContainer()) {
			        return getMsg("STORAGE_SPACE_GB");
			      } else {
			       return getMsg("STORAGE_GB");
			      }
			} else if (id.intValue() == 8003) {
			return getMsg("DISK_IO_MBSECOND");
		} else if (id.intValue() == 8104) {
			return getMsg("DB_IO_MBSECOND");
		} else if (id.intValue() == 8002) {
			return getMsg("DISK_IO_COUNTSECOND");
		} else if (id.intValue() == 8105) {
			return getMsg("DB_IO_REQSECOND");
		} else if (id.intValue() == 8005) {
			return getMsg("NETWORK_IO_MBSECOND");
		} else if (id.intValue() == 8170) {
			return getMsg("DB_R_IOPS");
		} else if (id.intValue() == 8173) {
			return getMsg("DB_W_IOPS");
		} else if (id.intValue() == 8282) {
			return getMsg("LOGONS");
		} else if (id.intValue() == 8283) {
			return getMsg("TOTAL_SGA");
		} else if (id.intValue() == 8280) {
			return getMsg("SESSIONS");
		} else if (id.intValue() == 8281) {
			return getMsg("SGA_TARGET");
		}
		return msg;
	}

	public void setManualMappingList(List list) {
		m_manualMappingList = list;
	}

	public List getManualMappingList() {
		return m_manualMappingList;
	}

	public int getManualMappingListSize() {
		return m_manualMappingList.size();
	}

	/**
	 * Caches the largest per-resource requirement of the plan's sources, keyed by resource id.
	 * When the query returns no row the map is left as it was, so values from an earlier plan
	 * remain.
	 */
	private void setMaxSrcRscReq(ViewObject vo, oracle.jbo.domain.Number plan_id) {
		vo.setNamedWhereClauseParam("p_plan_id", plan_id);
		vo.executeQuery();

		Row row = vo.first();

		if (row != null) {
			// These six ids are the same keys that isWarningNeeded and the capacity check look up.
			m_maxSrcRscReq.put(new Integer(8055), row.getAttribute("MaxCpu"));
			m_maxSrcRscReq.put(new Integer(8056), row.getAttribute("MaxMem"));

			m_maxSrcRscReq.put(new Integer(8004), row.getAttribute("MaxDiskStorage"));
			m_maxSrcRscReq.put(new Integer(8003), row.getAttribute("MaxDiskIoMb"));
			m_maxSrcRscReq.put(new Integer(8002), row.getAttribute("MaxDiskIoCnt"));
			m_maxSrcRscReq.put(new Integer(8005), row.getAttribute("MaxNetworkIoMb"));
		}
	}

	/**
	 * Returns 0 for any id not loaded by setMaxSrcRscReq, including the 81xx and 82xx ids. A
	 * missing row therefore never warns on its own.
	 */
	private double getMaxSrcRscReq(int id) {
		Object obj = m_maxSrcRscReq.get(new Integer(id));
		if (obj == null) {
			return 0;
		}

		return ((oracle.jbo.domain.Number) obj).doubleValue();
	}

	private double getStringValue(String val, double defVal) {
		if (val == null) {
			return defVal;
		}
		// A non-numeric string throws NumberFormatException here; only null falls back to the
		// default.
		double dval = Double.valueOf(val).doubleValue();
		return dval;
	}

	private boolean isWarningNeeded(int rscId, String specifiedRsc, String specifiedRscLimit) {
		double prevRscReq = -1;
		double prevRsc = -1;
		double prevRscLimit = -1;
		// Each stored triple holds the requirement, the capacity and the limit, in that order, as
		// recorded when the last warning for this resource was shown.
		double[] vals = (double[]) m_prevRscVal.get(rscId);
		if (vals != null) {
			prevRscReq = vals[0];
			prevRsc = vals[1];
			prevRscLimit = vals[2];
		}
		double curRscReq = getMaxSrcRscReq(rscId);
		double curRsc = getStringValue(specifiedRsc, 0);
		double curRscLimit = getStringValue(specifiedRscLimit, 100);
		// do not show warning if same val provided before
		if (curRscReq == prevRscReq && curRsc == prevRsc && curRscLimit == prevRscLimit) {
			return false;
		}
		
		// Warns when the largest source requirement exceeds the usable share of the specified
		// capacity, curRsc * curRscLimit / 100. Example: spec 200 at limit 75 gives 150, so a
		// requirement of 160 warns and 140 does not. A null limit counts as 100 and a null
		// capacity as 0, so any positive requirement then warns.
		if (curRscReq > ((curRsc) * curRscLimit) / 100) {
			return true;
		}

		return false;
	}

	/**
	 * Checks each required capacity in a fixed order (CPU, memory, storage, disk I/O MB, disk I/O
	 * count, network I/O) and stops at the first one that warns, so at most one dialog appears per
	 * call. It returns true when nothing warns or when the new-server and generic-server flags are
	 * not both set.
	 */
	private boolean capacityInputVerifiedForNewServerAtTargetsPlanningStep() {
		// verify capacity input when consolidation on new server and generic
		// server is selected
		if (m_tgt_newServerSelected == true && m_tgt_genericServerSelected == true) {
			if (false == isTgtCpuSpecRequired()) {
			} else {
				if (isWarningNeeded(8055, m_gen_cpuSpec, getCpuPct())) {
					Object[] replacement = { getMsg("CPU_SPEC_RATE"), getMaxSrcRscReq(8055) };
					AdfUtil.showMessageDialog(AdfUtil.MESSAGE_TYPE.WARNING,
							getFormattedMsg("TARGET_CAPACITY_NOT_ENOUGH", replacement), null);

					double[] vals = new double[3];
					vals[0] = getMaxSrcRscReq(8055);
					vals[1] = getStringValue(m_gen_cpuSpec, 0);
					vals[2] = getStringValue(getCpuPct(), 100);
					// Records what was just warned about, so the same input does not warn again on
					// the next call.
					m_prevRscVal.put(8055, vals);
					return false;
				}
			}

			if (false == isTgtMemGbRequired()) {
			} else {
				if (isWarningNeeded(8056, m_gen_memGb, getMemPct())) {
					Object[] replacement = { getMsg("MEMORY_GB"), getMaxSrcRscReq(8056) };
					AdfUtil.showMessageDialog(AdfUtil.MESSAGE_TYPE.WARNING,
							getFormattedMsg("TARGET_CAPACITY_NOT_ENOUGH", replacement), null);

					double[] vals = new double[3];
					vals[0] = getMaxSrcRscReq(8056);
					vals[1] = getStringValue(m_gen_memGb, 0);
					vals[2] = getStringValue(getMemPct(), 100);
					m_prevRscVal.put(8056, vals);
					return false;
				}
			}

			if (false == isTgtStgGbRequired()) {
			} else {
				if (isWarningNeeded(8004, m_gen_stgGb, getStgPct())) {
					Object[] replacement = { getMsg("DISK_STORAGE_GB"), getMaxSrcRscReq(8004) };
					AdfUtil.showMessageDialog(AdfUtil.MESSAGE_TYPE.WARNING,
							getFormattedMsg("TARGET_CAPACITY_NOT_ENOUGH", replacement), null);

					double[] vals = new double[3];
					vals[0] = getMaxSrcRscReq(8004);
					vals[1] = getStringValue(m_gen_stgGb, 0);
					vals[2] = getStringValue(getStgPct(), 100);
					m_prevRscVal.put(8004, vals);
					return false;
				}
			}				if (false == isTgtDiskMbRequired()) {
				} else {
					if (isWarningNeeded(8003, m_gen_diskMb, getDiskMb())) {
						Object[] replacement = { getMsg("DISK_IO_MBSECOND"),
								getMaxSrcRscReq(8003) };
						AdfUtil.showMessageDialog(AdfUtil.MESSAGE_TYPE.WARNING,
								getFormattedMsg("TARGET_CAPACITY_NOT_ENOUGH", replacement), null);

						double[] vals = new double[3];
						vals[0] = getMaxSrcRscReq(8003);
						vals[1] = getStringValue(m_gen_diskMb, 0);
						// The limit argument here is getDiskMb() rather than a percentage getter,
						// but it is read and stored the same way as the other limits, defaulting
						// to 100.
						vals[2] = getStringValue(getDiskMb(), 100);
						m_prevRscVal.put(8003, vals);
						return false;
					}
				}

				if (false == isTgtDiskCntRequired()) {
				} else {
					if (isWarningNeeded(8002, m_gen_diskCnt, getDiskCnt())) {
						Object[] replacement = { getMsg("DISK_IO_COUNTSECOND"),
								getMaxSrcRscReq(8002) };
						AdfUtil.showMessageDialog(AdfUtil.MESSAGE_TYPE.WARNING,
								getFormattedMsg("TARGET_CAPACITY_NOT_ENOUGH", replacement), null);

						double[] vals = new double[3];
						vals[0] = getMaxSrcRscReq(8002);
						vals[1] = getStringValue(m_gen_diskCnt, 0);
						vals[2] = getStringValue(getDiskCnt(), 100);
						m_prevRscVal.put(8002, vals);
						return false;
					}
				}

				if (false == isTgtNetMbRequired()) {
				} else {
					if (isWarningNeeded(8005, m_gen_netMb, getNetMb())) {
						Object[] replacement = { getMsg("NETWORK_IO_MBSECOND"),
								getMaxSrcRscReq(8005) };
						AdfUtil.showMessageDialog(AdfUtil.MESSAGE_TYPE.WARNING,
								getFormattedMsg("TARGET_CAPACITY_NOT_ENOUGH", replacement), null);

						double[] vals = new double[3];
						vals[0] = getMaxSrcRscReq(8005);
						vals[1] = getStringValue(m_gen_netMb, 0);
						vals[2] = getStringValue(getNetMb(), 100);
						m_prevRscVal.put(8005, vals);
						return false;
					}
				}

		}

		return true;
	}

	/**
	 * Assigns every mapped source row to its named target server in the current plan.
	 * TargetServerName must be non-null on each row, since toString is called on it.
	 */
	private void populateTargetsAssignChildTable() {
		if (m_log.isFinerEnabled()) {
			m_log.entering(PlanCreationTrainBean.class.getName(), "populateTargetsAssignChildTable", new Object[] {});
		}
		PlanCreationAMImpl am = (PlanCreationAMImpl) getApplicationModule("PlanForTrainIterator");
		PlanVORowImpl vr = (PlanVORowImpl) getViewObjRowImpl("PlanForTrainIterator");
		EMViewObjectImpl vo = getViewObjImpl("TargetMappings2Iterator", "TargetMappings2");
		oracle.jbo.domain.Number p_id = vr.getPlanId();
		Row row = null;
		for (int i = 0; i < m_mapped_rows.size(); i++) {
			row = (Row) m_mapped_rows.get(i);
			Object srcGuid = row.getAttribute("CatTargetGuid");

			String targetServer = row.getAttribute("TargetServerName").toString();
			am.handleTargetAssignment(vo, p_id, srcGuid, isNewServerSelected(),
					1, 0, targetServer);
		}

		if (m_log.isFinerEnabled()) {
			m_log.exiting(PlanCreationTrainBean.class.getName(), "populateTargetsAssignChildTable");
		}

	}

	/**
	 * This and the following change listeners all mark the source requirements as needing
	 * re-estimation and reset m_first, so the next pass recomputes from the changed input.
	 */
	public void ApplicabeDatesChangeListener(ValueChangeEvent valueChangeEvent) {
		m_source_req_estimated = false;
        m_first = true;
	}

	public void AggMethodChangeListener(ValueChangeEvent valueChangeEvent) {
		m_source_req_estimated = false;
        m_first = true;
    }

	public void DataRangeStartChangeListener(ValueChangeEvent valueChangeEvent) {
		m_source_req_estimated = false;
        m_first = true;
    }
	
	public void DataRangeEndChangeListener(ValueChangeEvent valueChangeEvent) {
		m_source_req_estimated = false;
        m_first = true;
    }
	
	public void cpuChangeListener(ValueChangeEvent valueChangeEvent) {
		m_source_req_estimated = false;
        m_first = true;
    }
	
	public void memoryChangeListener(ValueChangeEvent valueChangeEvent) {
		m_source_req_estimated = false;
        m_first = true;
    }
	
	public void diskStorageChangeListener(ValueChangeEvent valueChangeEvent) {
		m_source_req_estimated = false;
        m_first = true;
    }
	
	public void dbIOCountChangeListener(ValueChangeEvent valueChangeEvent) {
		m_source_req_estimated = false;
        m_first = true;
    }

	public void networkIOChangeListener(ValueChangeEvent valueChangeEvent) {
	    m_source_req_estimated = false;
        m_first = true;
    }
	
	public String getConsolidation_type() {
		return m_consolidation_type;
	}

	public void setExadataSelected(boolean exadata_selected) {
		m_exadata_selected = exadata_selected;
	}

	public void setTgtAvailMemGB(String m_tgt_avail_memGB) {
		this.m_tgt_avail_memGB = m_tgt_avail_memGB;
	}

	public boolean isExadataSelected() {
		return m_exadata_selected;
	}

	public String getTgtAvailMemGB() {
		return m_tgt_avail_memGB;
	}

	/**
	 * Stores the chosen database architecture, or an empty string when nothing is selected, then
	 * re-renders the panel emT:pgl1.
	 */
	public void destTypeSelected(ValueChangeEvent valueChangeEvent) {
		FacesContext facesCtx = FacesContext.getCurrentInstance();
		UIViewRoot root = facesCtx.getViewRoot();
		RichPanelGroupLayout pgl1 = (RichPanelGroupLayout) root.findComponent("emT:pgl1");
		Object destinationDbArch = m_destinationDbArchRichSelect.getValue();
		if (destinationDbArch != null) {
			m_destinationDbArch = destinationDbArch.toString();
		} else {
			m_destinationDbArch = "";
		}
		
		RequestContext.getCurrentInstance().addPartialTarget(pgl1);
	}
    /**
     * The three server flags are set so that exactly one is true for the recognised values. Any
     * other value leaves them unchanged, but additional resource types are still included and a
     * panel is still refreshed.
     */
    public void destTypeSelectedForD2S(ValueChangeEvent valueChangeEvent) {
        Object value = m_destinationTypeForD2SRichSelect.getValue();
        if("o_server".equals(value)) {
            setOracleServerSelected(true);
            setGenericServerSelected(false);
            setOracleComputeCloudSelected(false);
        } 
        else if("g_server".equals(value)) {
            setOracleServerSelected(false);
            setGenericServerSelected(true);
            setOracleComputeCloudSelected(false);
        }
        else if("occ_server".equals(value)) {
            setOracleServerSelected(false);
            setGenericServerSelected(false);
            setOracleComputeCloudSelected(true);
        }
        includeAdditionalResourceTypes();
        // On the resources step the refresh goes to emT:pgl4; on other steps it goes to emT:pgl1.
        AdfUtil.addPartialTarget(isResourcesStep() ? "emT:pgl4" : "emT:pgl1");
    }

    /**
     * This handler behaves the same as destTypeSelectedForD2S but reads the server-tier choice.
     */
    public void serverTierSelectedForD2D(ValueChangeEvent valueChangeEvent) {
        Object value = m_d2CServerTierRichSelect.getValue();
        if("o_server".equals(value)) {
            setOracleServerSelected(true);
            setGenericServerSelected(false);
            setOracleComputeCloudSelected(false);
        } 
        else if("g_server".equals(value)) {
            setOracleServerSelected(false);
            setGenericServerSelected(true);
            setOracleComputeCloudSelected(false);
        }
        else if("occ_server".equals(value)) {
            setOracleServerSelected(false);
            setGenericServerSelected(false);
            setOracleComputeCloudSelected(true);
        }
        includeAdditionalResourceTypes();
        AdfUtil.addPartialTarget(isResourcesStep() ? "emT:pgl4" : "emT:pgl1");
    }

	public void setDestinationType(RichSelectOneChoice destinationType) {
		this.m_destinationDbArchRichSelect = destinationType;
	}

	public RichSelectOneChoice getDestinationType() {
		return m_destinationDbArchRichSelect;
	}

	public String getDestinationDbArch() {
		return m_destinationDbArch;
	}

	public void setDestinationDbArch(String value) {
		m_destinationDbArch = value;
	}

	public void setDestinationTypeForD2S(RichSelectOneChoice destinationType) {
		this.m_destinationTypeForD2SRichSelect = destinationType;
	}

	public RichSelectOneChoice getDestinationTypeForD2S() {
		return m_destinationTypeForD2SRichSelect;
	}

    public void setServerTier(RichSelectOneChoice st) {
        this.m_d2CServerTierRichSelect = st;
    }

    public RichSelectOneChoice getServerTier() {
        return m_d2CServerTierRichSelect;
    }

    /**
     * When more than one flag is set, the first match in this order wins. When no flag is set, the
     * result is null.
     */
    public String getD2CServerTierSelection() {
        String selection = null;
        if (isOracleServerSelected()) {
            selection = "o_server";
        } else if (isGenericServerSelected()) {
            selection = "g_server";
        } else if (isOracleComputeCloudSelected()) {
            selection = "occ_server";
        }

        return selection;
    }

	/**
	 * Only the Oracle and generic flags are switched here. "occ_server" and unknown values change
	 * nothing, and the compute-cloud flag is not cleared.
	 */
	public void setD2CServerTierSelection(String selection) {
		if ("o_server".equals(selection)) {
			setOracleServerSelected(true);
			setGenericServerSelected(false);
		}
		if ("g_server".equals(selection)) {
			setGenericServerSelected(true);
			setOracleServerSelected(false);
		}
	}
	/**
	 * Stores the cluster type from the choice, then re-renders the instance-number spinbox. The
	 * cast fails if the choice holds a value that is not a String.
	 */
	public void Dbclusterselected(ValueChangeEvent valueChangeEvent) { 
        FacesContext facesCtx = FacesContext.getCurrentInstance(); 
        UIViewRoot root = facesCtx.getViewRoot(); 
        RichInputNumberSpinbox in1 = (RichInputNumberSpinbox)root.findComponent("emT:instnum"); 
    	m_dbclusterTypeSelection = (String)dbclusterTypeRichSelect.getValue();
    	RequestContext.getCurrentInstance().addPartialTarget(in1); 
    } 
    public void setDbclusterType(RichSelectOneChoice dbclusterType) { 
        this.dbclusterTypeRichSelect = dbclusterType; 
    } 

    public RichSelectOneChoice getDbclusterType() { 
        return dbclusterTypeRichSelect; 
    } 
    // Methods to access OCI Service type
    public void setOciServiceType(RichSelectOneChoice ociServiceTypeRichSelect) { 
        this.ociServiceTypeRichSelect = ociServiceTypeRichSelect; 
    } 

    public RichSelectOneChoice getOciServiceType() { 
        return ociServiceTypeRichSelect; 
    }
    // Convert oracle service type boolean flags to Catania values
    public String getOciServiceTypeSelection() {
    
        String selection = null;
        if (isOciClassicSelected()) {
            selection = "OCI_CLASSIC";
        } else if (isOciComputeSelected()) {
            selection = "OCI_COMPUTE";
        } else if (isOciDatabaseBmSelected()) {
            selection = "DATABASE_BM";
        } else if (isOciDatabaseVmSelected()) {
            selection = "DATABASE_VM";
        } else if (isOciDatabaseExaccSelected()) {
            selection = "DATABASE_EXACC";
        } else if (isOciDatabaseExacsSelected()) {
            selection = "DATABASE_EXACS";
        } else if (isOciDatabaseADBSelected()) {
            selection = "DATABASE_ADB";
        } else if (isOciDatabaseADBSSelected()) {
            selection = "DATABASE_ADBS";
        }
        return selection;
    }
}
