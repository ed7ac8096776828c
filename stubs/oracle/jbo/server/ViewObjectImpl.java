/*
 * Stand-in for the business-components framework's oracle.jbo.server.ViewObjectImpl, a view
 * object made from its definition. Not served by any registry: only the constructors that this
 * project's subclasses call.
 */
package oracle.jbo.server;

public class ViewObjectImpl {
  private final String _name;
  private final ViewDefImpl _def;

  public ViewObjectImpl() {
    this(null, null);
  }

  public ViewObjectImpl(String name, ViewDefImpl def) {
    _name = name;
    _def = def;
  }
}
