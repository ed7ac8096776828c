package oracle.sysman.emSDK.diag.dump;

import java.util.EnumSet;

import oracle.dfw.common.DiagnosticsCategory;
import oracle.dfw.dump.DumpContext;
import oracle.dfw.dump.DumpResult;
import oracle.dfw.dump.DumpWriter;
import oracle.sysman.core.common.emdiag.dump.DumpMsg;

/**
 * Dumps the content of the objects it is given, each by its string form.
 */
public class ObjectContentDump extends EMDiagDump
{
  private final Object[] m_objects;

  public ObjectContentDump(Object[] objects)
  {
    m_objects = objects;
  }

  public String getOwner()
  {
    return "emdiag";
  }

  public String getName()
  {
    return "ObjectContentDump";
  }

  public String getDumpDescriptionNlsId()
  {
    return "OBJECT_CONTENT_DUMP_DESC";
  }

  public String getResourceBundleName()
  {
    return DumpMsg.class.getName();
  }

  public EnumSet<DiagnosticsCategory> getDumpCategories()
  {
    return null;
  }

  public DumpResult executeDump(DumpContext context)
  {
    DumpWriter dw = new DumpWriter(context);
    if (m_objects != null)
    {
      for (Object o : m_objects)
        dw.dumpln(String.valueOf(o));
    }
    return dw.getDumpResult();
  }
}
