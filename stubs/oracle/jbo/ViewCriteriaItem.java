/*
 * Stand-in for the business-components framework's oracle.jbo.ViewCriteriaItem, one condition of
 * a view criteria: a column, an operator and a value. Not served by any registry: only the members
 * that this project's code calls, written from the callers. Its UI hints would come from the
 * definition of its attribute, which is not modelled here: it has none, and what derives from them
 * takes the framework's defaults (its column name for a label, no format, a plain text field).
 */
package oracle.jbo;

public class ViewCriteriaItem implements AttributeHints {
  private final String _columnNameForQuery;
  private String _operator;
  private Object _value;
  /** The values of a list operator (IN), by index. */
  private final java.util.List<Object> _values = new java.util.ArrayList<Object>();

  public ViewCriteriaItem(String columnNameForQuery, String operator, Object value) {
    _columnNameForQuery = columnNameForQuery;
    _operator = operator;
    _value = value;
  }

  public String getColumnNameForQuery() {
    return _columnNameForQuery;
  }

  public String getOperator() {
    return _operator;
  }

  public Object getValue() {
    return _value;
  }

  public void setOperator(String operator) {
    _operator = operator;
  }

  /** Sets the value at the index of the item's values (an IN list); index 0 is its value. */
  public void setValue(int index, Object value) {
    while (_values.size() <= index)
      _values.add(null);
    _values.set(index, value);
    if (index == 0)
      _value = value;
  }

  /** The item's values: those set by index, else its one value. */
  public java.util.List<Object> getValues() {
    return _values.isEmpty() ? java.util.Collections.singletonList(_value) : _values;
  }

  /** The definition of the item's attribute, named by its column; its hints are the item's. */
  public AttributeDef getAttributeDef() {
    return new AttributeDef() {
      public String getName() {
        return _columnNameForQuery;
      }

      public String getColumnName() {
        return _columnNameForQuery;
      }

      public int getPrecision() {
        return 0;
      }

      public byte getAttributeKind() {
        return 0;
      }

      public AttributeHints getUIHelper() {
        return ViewCriteriaItem.this;
      }

      public int getIndex() {
        return -1;
      }

      public Object getProperty(String name) {
        return null;
      }
    };
  }

  /** The UI hint of the name: none, as the item has no attribute definition. */
  public String getHint(LocaleContext locale, String hintName) {
    return null;
  }

  public String getHintValue(LocaleContext locale, String hintName) {
    return getHint(locale, hintName);
  }

  public String getLabel(LocaleContext locale) {
    String label = getHint(locale, "LABEL");
    return (label == null) ? _columnNameForQuery : label;
  }

  public String getLabelPlural(LocaleContext locale) {
    String label = getHint(locale, "LABEL_PLURAL");
    return (label == null) ? getLabel(locale) : label;
  }

  public String getTooltip(LocaleContext locale) {
    return getHint(locale, "TOOLTIP");
  }

  public String getFormat(LocaleContext locale) {
    return getHint(locale, "FMT_FORMAT");
  }

  public String getFormatterClassName(LocaleContext locale) {
    return getHint(locale, "FMT_FORMATTER");
  }

  /** The formatter that the hints name, or null. */
  public oracle.jbo.format.Formatter getFormatter(LocaleContext locale) {
    String className = getFormatterClassName(locale);
    if (className == null)
      return null;
    try {
      return (oracle.jbo.format.Formatter)Class.forName(className).getDeclaredConstructor().newInstance();
    } catch (ReflectiveOperationException e) {
      throw new JboException(e);
    }
  }

  public boolean hasFormatInformation(LocaleContext locale) {
    return getFormat(locale) != null || getFormatterClassName(locale) != null;
  }

  /** The item's value as text. */
  public String getFormattedAttribute(AttributeList attributes, LocaleContext locale) {
    return (_value == null) ? null : _value.toString();
  }

  /** The value of the text: the text itself, as the item has no formatter. */
  public Object parseFormattedAttribute(String text, LocaleContext locale) {
    return text;
  }

  public String getDisplayHint(LocaleContext locale) {
    String hint = getHint(locale, "DISPLAYHINT");
    return (hint == null) ? "Display" : hint;
  }

  public int getControlType(LocaleContext locale) {
    return intHint(locale, "CONTROLTYPE", 0);
  }

  public int getDisplayWidth(LocaleContext locale) {
    return intHint(locale, "DISPLAYWIDTH", 0);
  }

  public int getDisplayHeight(LocaleContext locale) {
    return intHint(locale, "DISPLAYHEIGHT", 0);
  }

  public double getFieldOrder(LocaleContext locale) {
    String hint = getHint(locale, "FIELDORDER");
    return (hint == null) ? 0.0 : Double.parseDouble(hint);
  }

  public String getCategory(LocaleContext locale) {
    return getHint(locale, "CATEGORY");
  }

  public boolean displayInShortForm(LocaleContext locale) {
    return "true".equalsIgnoreCase(getHint(locale, "DISPLAYINSHORTFORM"));
  }

  public boolean isAutoSubmit(LocaleContext locale) {
    return "true".equalsIgnoreCase(getHint(locale, "AUTOSUBMIT"));
  }

  /** The operators offered for the item, pairs of name and label: none beyond its own. */
  public String[][] getCompOpers(LocaleContext locale) {
    return new String[][] { { _operator, _operator } };
  }

  /** The name of the resource of the name in the locale, as NAME_LOCALE. */
  public String getLocaleName(LocaleContext locale, String name) {
    return (locale == null || locale.getLocale() == null) ? name : name + "_" + locale.getLocale();
  }

  /** The list of values of the item: none. */
  public String getLOVName() {
    return null;
  }

  public String getPayloadHint(LocaleContext locale) {
    return getHint(locale, "PAYLOAD");
  }

  public String getDefinitionState(LocaleContext locale) {
    return getHint(locale, "DEFINITIONSTATE");
  }

  private int intHint(LocaleContext locale, String name, int defaultValue) {
    String hint = getHint(locale, name);
    return (hint == null) ? defaultValue : Integer.parseInt(hint);
  }
}
