/*
 * Stand-in for the business-components framework's oracle.jbo.server.ViewAttributeDefImpl, the
 * definition of a view object's attribute. Not served by any registry: the project's code reads it
 * through the members of oracle.jbo.AttributeDef, and sets the alias of its column, whether it is
 * part of the key and its custom properties (such as LABEL); an attribute has no precision, kind or
 * UI hints here.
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

  private final java.util.Map<String, String> _properties = new java.util.HashMap<String, String>();
  private boolean _primaryKey;

  public void setPrimaryKey(boolean primaryKey) {
    _primaryKey = primaryKey;
  }

  public boolean isPrimaryKey() {
    return _primaryKey;
  }

  public void setProperty(String name, String value) {
    _properties.put(name, value);
  }

  public Object getProperty(String name) {
    return _properties.get(name);
  }
}
