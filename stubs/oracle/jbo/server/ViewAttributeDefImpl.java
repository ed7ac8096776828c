/*
 * Stand-in for the business-components framework's oracle.jbo.server.ViewAttributeDefImpl, the
 * definition of a view object's attribute. Not served by any registry: the project's code reads it
 * through the members of oracle.jbo.AttributeDef, and sets the alias of its column; an attribute
 * has no precision, kind, UI hints or custom properties here.
 */
package oracle.jbo.server;

public abstract class ViewAttributeDefImpl extends AttributeDefImpl {
  private String _aliasName;

  /** The alias of the attribute's column in the query's select list. */
  public void setAliasName(String aliasName) {
    _aliasName = aliasName;
  }

  public String getAliasName() {
    return _aliasName;
  }

  public int getPrecision() {
    return 0;
  }

  public byte getAttributeKind() {
    return 0;
  }

  public oracle.jbo.AttributeHints getUIHelper() {
    return null;
  }

  public int getIndex() {
    return -1;
  }

  public Object getProperty(String name) {
    return null;
  }
}
