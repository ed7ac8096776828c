package oracle.sysman.core.common.events.diag.dump;

import java.util.ArrayList;
import java.util.List;

import oracle.dfw.dump.DumpContext;
import oracle.dfw.dump.DumpResult;
import oracle.dfw.dump.DumpWriter;
import oracle.sysman.core.common.events.diag.rsc.EventDiagMsg;
import oracle.sysman.emSDK.diag.dump.EMDiagDump;

/**
 * A dump of the event system, of its owner and name, that writes the objects added to it, each
 * under its label, in the order they were added.
 */
public class GenericObjectDump extends EMDiagDump
{
  private final String m_owner;
  private final String m_name;
  private final List<Object[]> m_objects = new ArrayList<Object[]>();

  public GenericObjectDump(String owner, String name)
  {
    m_owner = owner;
    m_name = name;
  }

  public void addObject(String label, Object obj)
  {
    m_objects.add(new Object[] { label, obj });
  }

  public String getOwner()
  {
    return m_owner;
  }

  public String getName()
  {
    return m_name;
  }

  public String getDumpDescriptionNlsId()
  {
    return "GENERIC_OBJECT_DUMP_DESC";
  }

  public String getResourceBundleName()
  {
    return EventDiagMsg.class.getName();
  }

  public DumpResult executeDump(DumpContext context)
  {
    DumpWriter dw = new DumpWriter(context);
    for (Object[] o : m_objects)
      dw.dumpln(o[0] + ": " + o[1]);
    return dw.getDumpResult();
  }
}
