/*
 * Stand-in for the business-components framework's oracle.jbo.server.EntityDefImpl, the
 * definition of an entity, named by its document and package. Not served by any registry: only the
 * constructors that this project's subclasses call.
 */
package oracle.jbo.server;

public class EntityDefImpl {
  private final int _defType;
  private final String _name;
  private final String _package;

  public EntityDefImpl() {
    this(0, null, null);
  }

  public EntityDefImpl(String name) {
    this(0, name, null);
  }

  public EntityDefImpl(int defType, String name) {
    this(defType, name, null);
  }

  public EntityDefImpl(int defType, String name, String pkg) {
    _defType = defType;
    _name = name;
    _package = pkg;
  }
}
