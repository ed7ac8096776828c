/*
 * Holds the deployment procedure instance name and the job schedule for a PDB clone.
 * loadDataFromProcedure derives a default name from the clone category through PdbCloneUtil.
 * saveStateData pushes the name into the runtime bean and stores the schedule as a custom
 * attribute. The constructor creates a Schedule, so the saved schedule is non-null unless a caller
 * sets null.
 */
package oracle.sysman.db.pdb.model.datarefresh.clone.states;

import java.util.Locale;

import oracle.sysman.db.pdb.model.datarefresh.clone.util.PdbCloneUtil;
import oracle.sysman.db.provcommon.model.provisioningflow.api.ProvisioningRuntimeBean;
import oracle.sysman.db.provcommon.model.provisioningflow.api.ProvisioningState;
import oracle.sysman.db.provcommon.model.provisioningflow.api.ProvisioningValidator;
import oracle.sysman.db.provcommon.model.provisioningflow.exception.ProcedureVariableNotFoundException;
import oracle.sysman.emSDK.core.job.procedure.exception.LockedVariableException;
import oracle.sysman.emSDK.sch.Schedule;
import oracle.sysman.emSDK.util.logging.Logger;

public class PdbScheduleState extends ProvisioningState {

    private String m_deplProcName = null;
    private Schedule m_schedule = null;

    private static final Logger s_logger = Logger.getLogger(PdbScheduleState.class);

    public PdbScheduleState(String stateId, Locale locale) {
        super(stateId, locale);
        // The default Schedule lets callers edit the schedule before anything has been loaded.
        m_schedule = new Schedule();
    }

    @Override
    public ProvisioningValidator getValidator() {
        return null;
    }

    @Override
    public void saveStateData(ProvisioningRuntimeBean runtimeBean) throws LockedVariableException, ProcedureVariableNotFoundException {
        // Whatever name is current is used, whether it was generated during loading or replaced
        // through the setter.
        runtimeBean.setProcedureInstanceName(m_deplProcName);
        runtimeBean.addCustomAttribute("PDB_CLONE_SCHEDULE", m_schedule);
    }

    @Override
    public void loadData() {
    }

    @Override
    public void loadDataFromProcedure(ProvisioningRuntimeBean runtimeBean) {
        // The category is expected to be a String, because the cast throws ClassCastException for
        // any other type.
        String cloneCategory = (String) runtimeBean.getCustomAttribute("PDB_CLONE_CATEGORY");
        // The name is regenerated on every load, which overwrites any name set earlier through
        // setDeplProcName.
        m_deplProcName = PdbCloneUtil.generateDpName(cloneCategory);
    }

    /**
     * @param m_deplProcName
     *            the m_deplProcName to set
     */
    public void setDeplProcName(String m_deplProcName) {
        this.m_deplProcName = m_deplProcName;
    }

    /**
     * @return the m_deplProcName
     */
    public String getDeplProcName() {
        return m_deplProcName;
    }

    /**
     * @param m_schedule
     *            the m_schedule to set
     */
    public void setSchedule(Schedule m_schedule) {
        this.m_schedule = m_schedule;
    }

    /**
     * @return the m_schedule
     */
    public Schedule getSchedule() {
        return m_schedule;
    }
}
