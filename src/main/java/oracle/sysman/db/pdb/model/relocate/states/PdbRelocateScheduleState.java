/*
 * Names the procedure instance for a PDB relocation and carries its schedule.
 * loadDataFromProcedure takes the instance name already in the runtime bean or makes a default one
 * from "Relocate_PDB"; the page may change the name and schedule through the setters, and
 * saveStateData writes the name and the Schedule object under PDB_RELOCATE_SCHEDULE.
 */
package oracle.sysman.db.pdb.model.relocate.states;

import java.util.Locale;

import oracle.sysman.db.provcommon.model.provisioningflow.api.ProvisioningRuntimeBean;
import oracle.sysman.db.provcommon.model.provisioningflow.api.ProvisioningState;
import oracle.sysman.db.provcommon.model.provisioningflow.api.ProvisioningValidator;
import oracle.sysman.db.provcommon.model.provisioningflow.exception.ProcedureVariableNotFoundException;
import oracle.sysman.db.provcommon.pojo.util.DbProvCommonUtil;
import oracle.sysman.emSDK.core.job.procedure.exception.LockedVariableException;
import oracle.sysman.emSDK.sch.Schedule;
import oracle.sysman.emSDK.util.logging.Logger;

public class PdbRelocateScheduleState extends ProvisioningState
{

  private String m_deplProcName = null;

  private Schedule m_schedule = null;

  private static final Logger s_logger = Logger
      .getLogger(PdbRelocateScheduleState.class);

  public PdbRelocateScheduleState(String stateId, Locale locale)
  {
    super(stateId, locale);

    // Created here so that a save without page edits still has a Schedule to write, unless
    // setSchedule(null) was called.
    m_schedule = new Schedule();
  }

  @Override
  public void loadData()
  {

  }

  @Override
  public void saveStateData(ProvisioningRuntimeBean runtimeBean)
      throws LockedVariableException,
      ProcedureVariableNotFoundException
  {
    runtimeBean.setProcedureInstanceName(m_deplProcName);
    // Stored as an object attribute rather than a string variable.
    runtimeBean.addCustomAttribute("PDB_RELOCATE_SCHEDULE", m_schedule);
  }

  @Override
  public void loadDataFromProcedure(ProvisioningRuntimeBean runtimeBean)
  {
    m_deplProcName = runtimeBean.getProcedureInstanceName();
    
    // A null or empty name is replaced by the generated default, so a name chosen earlier survives
    // a reload.
    if (DbProvCommonUtil.isNullOrEmpty(m_deplProcName))
    {
      m_deplProcName = DbProvCommonUtil.getDefaultInstanceNameWithSeconds("Relocate_PDB");
    }
  }

  @Override
  public ProvisioningValidator getValidator()
  {
    // No validator; this step's values are not checked here.
    return null;
  }

  /**
   * @param m_deplProcName the m_deplProcName to set
   */
  public void setDeplProcName(String m_deplProcName)
  {
    this.m_deplProcName = m_deplProcName;
  }

  /**
   * @param m_schedule the m_schedule to set
   */
  public void setSchedule(Schedule m_schedule)
  {
    this.m_schedule = m_schedule;
  }

  /**
   * @return the m_deplProcName
   */
  public String getDeplProcName()
  {
    return m_deplProcName;
  }

  /**
   * @return the m_schedule
   */
  public Schedule getSchedule()
  {
    return m_schedule;
  }
}
