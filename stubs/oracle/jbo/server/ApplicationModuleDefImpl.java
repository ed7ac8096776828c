/*
 * Stand-in for the business-components framework's oracle.jbo.server.ApplicationModuleDefImpl, the
 * definition of an application module, read from its XML document. Not served by any registry: only
 * the constructors that this project's subclasses call; the definition keeps its document's name
 * and kind.
 */
package oracle.jbo.server;

public class ApplicationModuleDefImpl {
  private final int _defType;
  private final String _fullName;

  public ApplicationModuleDefImpl() {
    this(0, null);
  }

  public ApplicationModuleDefImpl(String fullName) {
    this(0, fullName);
  }

  public ApplicationModuleDefImpl(int defType, String fullName) {
    _defType = defType;
    _fullName = fullName;
  }
}
