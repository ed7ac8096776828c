/*
 * Stand-in for the business-components framework's oracle.jbo.server.AssociationDefImpl, the
 * definition of an association between entities, as an entity's definition holds it: the index of
 * its accessor attribute on the entity, and its end on the entity's side and the other end. Not
 * served by any registry: only the members that this project's code calls.
 */
package oracle.jbo.server;

public class AssociationDefImpl {
  private final int _index;
  private final AssociationEnd _end;
  private final AssociationEnd _otherEnd;

  public AssociationDefImpl(int index, AssociationEnd end, AssociationEnd otherEnd) {
    _index = index;
    _end = end;
    _otherEnd = otherEnd;
  }

  /** The index of the association's accessor attribute on the entity. */
  public int getIndex() {
    return _index;
  }

  /** The end on the entity's side. */
  public AssociationEnd getAssociationEnd() {
    return _end;
  }

  /** The end on the other entity's side. */
  public AssociationEnd getOtherAssociationEnd() {
    return _otherEnd;
  }
}
