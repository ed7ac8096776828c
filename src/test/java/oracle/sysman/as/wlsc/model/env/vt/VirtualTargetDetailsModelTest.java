package oracle.sysman.as.wlsc.model.env.vt;

import static org.testng.Assert.assertEquals;

import java.lang.management.ManagementFactory;

import javax.management.MBeanServer;
import javax.management.ObjectName;

import org.testng.annotations.Test;

public class VirtualTargetDetailsModelTest
{
  /** The page could not load its virtual target (no handle): saving the general tab reports an error. */
  @Test(expectedExceptions = IllegalStateException.class)
  public void savingAnUnloadedVirtualTargetFails() throws Exception
  {
    VirtualTargetDetailsModel model = new VirtualTargetDetailsModel();
    model.initializeData();
    model.setSelectedTab(VirtualTargetDetailsModel.GEN_TAB);

    model.update(null);
  }

  public interface VtRefMBean
  {
    String getNotes();

    void setNotes(String notes);

    ObjectName[] getTargets();
  }

  public static class VtRef implements VtRefMBean
  {
    String notes = "old";

    public String getNotes() { return notes; }

    public void setNotes(String notes) { this.notes = notes; }

    public ObjectName[] getTargets() { return null; }
  }

  /** The user edits the notes of an existing virtual target on the notes tab and saves: they reach the MBean. */
  @Test
  public void savingTheNotesTabWritesTheNotes() throws Exception
  {
    MBeanServer server = ManagementFactory.getPlatformMBeanServer();
    ObjectName vtName = new ObjectName("com.bea:Name=vt-notes1,Type=VirtualTarget");
    VtRef vt = new VtRef();
    server.registerMBean(vt, vtName);
    try
    {
      VirtualTargetDetailsModel model = new VirtualTargetDetailsModel();
      model.setEditMBeanConnection(server);
      model.setMasConn(server);
      model.setHandle(vtName.toString());
      model.initializeData();
      model.getVirtualTargetBean().setNotes("new");
      model.setSelectedTab(VirtualTargetDetailsModel.NOTES_TAB);

      model.update(null);

      assertEquals(vt.notes, "new");
    }
    finally
    {
      server.unregisterMBean(vtName);
    }
  }
}
