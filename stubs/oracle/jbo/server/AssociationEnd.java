/*
 * Stand-in for the business-components framework's oracle.jbo.server.AssociationEnd, one end of
 * an association between entities: the attributes of its entity that the association joins on.
 * Not served by any registry: only the members that this project's code calls.
 */
package oracle.jbo.server;

public class AssociationEnd {
  private final AttributeDefImpl[] _attributes;

  public AssociationEnd(AttributeDefImpl[] attributes) {
    _attributes = (attributes == null) ? new AttributeDefImpl[0] : attributes.clone();
  }

  /** The attributes of this end's entity that the association joins on. */
  public AttributeDefImpl[] getAttributeDefImpls() {
    return _attributes.clone();
  }
}
