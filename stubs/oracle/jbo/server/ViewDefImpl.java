/*
 * Stand-in for the business-components framework's oracle.jbo.server.ViewDefImpl, the definition
 * of a view object (its query and select clause), named by its document and package. Not served by
 * any registry: only the constructors and the members that this project's code calls; the fetch
 * size is the number of rows read from the database at a time.
 */
package oracle.jbo.server;

import java.util.Map;

import oracle.jbo.AttributeDef;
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

  private final java.util.List<ViewAttributeDefImpl> _attributes = new java.util.ArrayList<ViewAttributeDefImpl>();

  /** The query text set on the definition, or null. */
  public String getQuery() {
    return _query;
  }

  /** Whether the query is the whole statement; the text is always taken whole here. */
  public void setFullSql(boolean fullSql) {
  }

  /** The style of the query's bind variables (positional, named); the view reads both. */
  public void setBindingStyle(int bindingStyle) {
  }

  /**
   * Adds an attribute of the name that reads the query's column, its values of the type; it is
   * the next of the definition's attributes.
   */
  public AttributeDef addViewAttribute(final String name, final String columnName, final Class javaType) {
    final int index = _attributes.size();
    ViewAttributeDefImpl attribute = new ViewAttributeDefImpl() {
      public String getName() {
        return name;
      }

      public String getColumnName() {
        return columnName;
      }

      public Class getJavaType() {
        return javaType;
      }

      public int getIndex() {
        return index;
      }
    };
    _attributes.add(attribute);
    return attribute;
  }

  /** The definition's attributes, in the order they were added. */
  public AttributeDef[] getAttributeDefs() {
    return _attributes.toArray(new AttributeDef[_attributes.size()]);
  }

  /** Readies the definition for use; the attributes are given, so there is nothing to resolve. */
  public void resolveDefObject() {
  }

  /** Makes the definition found by its full name. */
  public void registerDefObject() {
    if (_name != null)
      s_defs.put(_package == null ? _name : _package + "." + _name, this);
  }

  /** The definition's full name: its package and name. */
  public String getFullName() {
    return (_package == null) ? _name : _package + "." + _name;
  }

  /** The definition's name. */
  public String getDefName() {
    return _name;
  }

  private Class _componentClass;

  /** The class of the view objects of this definition, made by createViewObjectForDef. */
  public void setComponentClass(Class componentClass) {
    _componentClass = componentClass;
  }

  Class getComponentClass() {
    return _componentClass;
  }

  /** The class of the rows of this definition; the rows here are those of the view object. */
  public void setRowClass(Class rowClass) {
  }

  /** Takes the definition off those found by their full name. */
  public void remove() {
    s_defs.remove(getFullName());
  }
}
