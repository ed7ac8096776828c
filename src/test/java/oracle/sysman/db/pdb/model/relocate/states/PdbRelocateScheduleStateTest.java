package oracle.sysman.db.pdb.model.relocate.states;

import static org.testng.Assert.assertEquals;
import static org.testng.Assert.assertSame;
import static org.testng.Assert.assertTrue;

import java.util.Locale;

import oracle.sysman.db.provcommon.model.provisioningflow.api.ProvisioningRuntimeBean;

import org.testng.annotations.Test;

public class PdbRelocateScheduleStateTest
{
  /**
   * Without an instance name in the flow the state names the procedure Relocate_PDB_TIME; saving
   * hands the name and the schedule to the flow; a name the flow has is kept.
   */
  @Test
  public void procedureNameIsDefaultedAndSaved() throws Exception
  {
    PdbRelocateScheduleState state = new PdbRelocateScheduleState("SCHEDULE_STATE", Locale.ENGLISH);
    ProvisioningRuntimeBean runtimeBean = new ProvisioningRuntimeBean(null);
    state.loadDataFromProcedure(runtimeBean);
    assertTrue(state.getDeplProcName().matches("Relocate_PDB_\\d{14}"), state.getDeplProcName());

    state.saveStateData(runtimeBean);
    assertEquals(runtimeBean.getProcedureInstanceName(), state.getDeplProcName());
    assertSame(runtimeBean.getCustomAttribute("PDB_RELOCATE_SCHEDULE"), state.getSchedule());

    runtimeBean.setProcedureInstanceName("relocate_sales");
    state.loadDataFromProcedure(runtimeBean);
    assertEquals(state.getDeplProcName(), "relocate_sales");
  }
}
