/*
 * Stand-in for the business-components framework's oracle.jbo.AttributeDef, an attribute's
 * definition. Not served by any registry: only the members that this project's code calls, written
 * from the callers.
 */
package oracle.jbo;

public interface AttributeDef {
  String getName();

  /** The column of the query that the attribute reads. */
  String getColumnName();

  int getPrecision();

  /** The kind of the attribute (persistent, calculated, transient, ...). */
  byte getAttributeKind();

  /** The attribute's UI hints (label, format, ...). */
  AttributeHints getUIHelper();
  /** The place of the attribute among those of its definition; -1 when it has none. */
  int getIndex();
  /** The custom property of the name that the definition gives the attribute, or null. */
  Object getProperty(String name);
}
