/*
 * Contract for a named string parameter value with a boolean revision flag.
 */
package oracle.sysman.eml.swlib.xml.schema;

public interface Parameter
{
  void setValue(String value);

  String getValue();

  void setName(String name);

  String getName();

  void setRevision(boolean revision);

  boolean isRevision();
}
