package oracle.sysman.emdrep.jobs.procedure.impl.visitors;

import oracle.sysman.emdrep.jobs.framework.visitor.Visitor;
import oracle.sysman.emdrep.jobs.framework.visitor.VisitorContext;
import oracle.sysman.emdrep.jobs.procedure.impl.ProcedureImpl;
import oracle.sysman.emdrep.jobs.procedure.xml.JaxbConvertible;

/**
 * This class provides a visitor for determining properties in loaded objects.
 */
public class PostUnmarshalVisitor implements Visitor
{

  /** Procedure. */
  private ProcedureImpl m_proc;

  /**
   * Create a new <code>PostUnmarshalVisitor</code>.
   *
   * @param proc The procedure of these objects
   */
  public PostUnmarshalVisitor(ProcedureImpl proc)
  {
    m_proc = proc;
  }

  /**
   * Process an object.
   *
   * @param o The object to process.
   * @param context The <code>VisitorContext</code> to use.
   */
  public void visit(Object o, VisitorContext context)
  {
    // Objects that are not JaxbConvertible are ignored, so the visitor can walk mixed graphs.
    if (o instanceof JaxbConvertible)
    {
      ((JaxbConvertible)o).postUnmarshall(m_proc);
    }
  }
}
