/*
 * Implemented by objects that accept a visitor together with a traversal context.
 */
package oracle.sysman.emdrep.jobs.framework.visitor;

public interface Visitable
{
  public void accept(Visitor v, VisitorContext context);
}
