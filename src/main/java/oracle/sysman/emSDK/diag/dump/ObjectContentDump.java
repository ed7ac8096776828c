/*
 * Writes each object given to the constructor into a diagnostic dump as one line of its string
 * form, and names the dump, its description key and its message bundle.
 */
package oracle.sysman.emSDK.diag.dump;

import oracle.dfw.dump.DumpContext;
import oracle.dfw.dump.DumpResult;
import oracle.dfw.dump.DumpWriter;
import oracle.sysman.core.common.emdiag.dump.DumpMsg;

/**
 * Dumps the contents of objects that a caller hands in, each as its string form.
 */
public class ObjectContentDump extends EMDiagDump
{
  private final Object[] m_objects;

  public ObjectContentDump(Object... objects)
  {
    m_objects = objects;
  }

  public String getName()
  {
    return "ObjectContent";
  }

  public String getDumpDescriptionNlsId()
  {
    return "OBJECT_CONTENT_DUMP_DESC";
  }

  public String getResourceBundleName()
  {
    return DumpMsg.class.getName();
  }

  public DumpResult executeDump(DumpContext context)
  {
    DumpWriter dw = new DumpWriter(context);
    // A null array writes nothing but still returns a result.
    if (m_objects != null)
    {
      // Null elements print as "null".
      for (Object o : m_objects)
        dw.dumpln(String.valueOf(o));
    }
    return dw.getDumpResult();
  }
}
