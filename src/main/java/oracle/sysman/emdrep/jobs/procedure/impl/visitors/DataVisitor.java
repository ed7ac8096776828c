package oracle.sysman.emdrep.jobs.procedure.impl.visitors;

import oracle.sysman.emdrep.jobs.framework.visitor.Visitor;
import oracle.sysman.emdrep.jobs.framework.visitor.VisitorContext;
import oracle.sysman.emdrep.jobs.procedure.impl.configuration.BaseDataImpl;

/**
 * Applies the exec-data and read-only flags from the options array to every visited BaseDataImpl.
 * A null entry leaves that flag unchanged.
 */
public class DataVisitor implements Visitor
{
  private Object[] m_options;
  private enum Options
  {
    EXECDATA(0),
    READONLY(1);

    private int m_index;

    private Options(int index)
    {
      m_index = index;
    }

    public int getValue()
    {
      return m_index;
    }
  }

  /**
   * The only constructor for this class
   * @param options should contain:
   * <UL>
   *  <LI>index 0: execData flag (may be null; the default)
   *  <LI>index 1: readOnly (may be null; the default)
   * </UL>
   */
  public DataVisitor(Object[] options)
  {
    m_options = options;
  }

  public void visit(Object o, VisitorContext ctx)
  {
    BaseDataImpl data = (BaseDataImpl) o;

    // The array must have at least two entries, or this throws ArrayIndexOutOfBoundsException.
    // Non-null entries must be Boolean.
    Object execData = m_options[Options.EXECDATA.getValue()];
    if (execData != null)
    {
      data.setExecDataChild((Boolean) execData);

    }

    Object readOnly = m_options[Options.READONLY.getValue()];
    if (readOnly != null)
    {
      data.setReadOnly((Boolean) readOnly);
    }
  }
}
