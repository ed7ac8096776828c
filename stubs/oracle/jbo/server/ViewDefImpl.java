/*
 * Stand-in for the business-components framework's oracle.jbo.server.ViewDefImpl, the definition
 * of a view object (its query and select clause), named by its document and package. Not served by
 * any registry: only the constructors and the members that this project's code calls; the fetch
 * size is the number of rows read from the database at a time.
 */
package oracle.jbo.server;

import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

public class ViewDefImpl implements oracle.jbo.StructureDef {
  private static final Map<String, ViewDefImpl> s_defs = new ConcurrentHashMap<String, ViewDefImpl>();

  private final int _defType;
  private final String _name;
  private final String _package;
  private short _fetchSize = 1;
  private final VariableManagerImpl _variables = new VariableManagerImpl(new java.util.HashMap<String, Object>());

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
    if (name != null)
      s_defs.put(pkg == null ? name : pkg + "." + name, this);
  }

  /** The definition of the full name, or null when none is made. */
  public static ViewDefImpl findDefObject(String fullName) {
    return s_defs.get(fullName);
  }

  /**
   * The number of attributes of the named view definition, which the rows of a definition that
   * extends it number theirs after. The definitions' documents are not read here: the count is that
   * of the attributes enum (AttributesEnum, its count() when it has one) of the definition's row
   * class, NAME + "RowImpl", as the generated rows list them; 0 when there is none.
   */
  public static int getMaxAttrConst(String viewDefName) {
    try {
      for (Class<?> c : Class.forName(viewDefName + "RowImpl").getDeclaredClasses()) {
        if (c.isEnum() && c.getSimpleName().equals("AttributesEnum")) {
          try {
            return (Integer)c.getMethod("count").invoke(null);
          } catch (NoSuchMethodException e) {
            return c.getEnumConstants().length;
          }
        }
      }
    } catch (ReflectiveOperationException e) {
      // no row class: no attributes
    }
    return 0;
  }

  /** The bind variables that the definition declares, by name. */
  public VariableManagerImpl ensureVariableManager() {
    return _variables;
  }

  public void setFetchSize(short fetchSize) {
    _fetchSize = fetchSize;
  }

  private String _query;
  private String _selectClause;

  public void setQuery(String query) {
    _query = query;
  }

  public void setSelectClause(String selectClause) {
    _selectClause = selectClause;
  }

  /** The definition's name. */
  public String getDefName() {
    return _name;
  }
}
