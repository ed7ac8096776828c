/*
 * Stand-in for the business-components framework's oracle.jbo.server.ViewDefImpl, the definition
 * of a view object (its query), named by its document and package. Not served by any registry: only
 * the constructors and the members that this project's subclasses call; the fetch size is the
 * number of rows read from the database at a time.
 */
package oracle.jbo.server;

public class ViewDefImpl {
  private final int _defType;
  private final String _name;
  private final String _package;
  private short _fetchSize = 1;

  public ViewDefImpl() {
    this(0, null, null);
  }

  public ViewDefImpl(String name) {
    this(0, name, null);
  }

  public ViewDefImpl(int defType, String name) {
    this(defType, name, null);
  }

  public ViewDefImpl(int defType, String name, String pkg) {
    _defType = defType;
    _name = name;
    _package = pkg;
  }

  public void setFetchSize(short fetchSize) {
    _fetchSize = fetchSize;
  }
}
