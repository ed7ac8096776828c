/*
 * Accessors for a reference element: its text value plus string name, referBy and type attributes.
 */
package oracle.sysman.swlib.generic.xml.schema;

public interface Reference {

  public void setValue(String value);

  public String getValue();

  public void setName(String value);

  public String getName();

  public void setReferBy(String value);

  public String getReferBy();

  public void setType(String value);

  public String getType();

}
