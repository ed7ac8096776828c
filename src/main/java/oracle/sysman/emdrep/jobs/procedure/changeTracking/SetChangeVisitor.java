/*
 * Visitor that marks each visited Changeable object as new when built with ChangeType.NEW. Other
 * objects, and every object visited under MODIFIED, are left unchanged.
 */
package oracle.sysman.emdrep.jobs.procedure.changeTracking;

import oracle.sysman.emdrep.jobs.framework.visitor.Visitor;
import oracle.sysman.emdrep.jobs.framework.visitor.VisitorContext;
import oracle.sysman.emdrep.jobs.procedure.impl.Changeable;

public class SetChangeVisitor implements Visitor 
{
  private ChangeType m_changeType;

  public enum ChangeType 
  {
    NEW, MODIFIED
  }

  public SetChangeVisitor( ChangeType changeType )
  {
    m_changeType = changeType;
  }

  @Override
  public void visit(Object o, VisitorContext ctx)
  {
    if (o instanceof Changeable)
    {
      if(m_changeType == ChangeType.NEW)
      {
        ((Changeable) o).setNew(true);
      }
    }
  }

}
