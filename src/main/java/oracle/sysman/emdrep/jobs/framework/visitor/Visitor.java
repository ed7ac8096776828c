/*
 * Receives each visited object along with the shared traversal context.
 */
package oracle.sysman.emdrep.jobs.framework.visitor;

public interface Visitor
{
public void visit(Object o, VisitorContext context);
}
