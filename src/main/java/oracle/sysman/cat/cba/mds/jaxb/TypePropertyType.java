/*
 * Declares string accessors for a type property's name, type and value attributes.
 */
package oracle.sysman.cat.cba.mds.jaxb;

public interface TypePropertyType 
{

  public void setName(String value);

  public String getName();

  public void setType(String value);

  public String getType();

  public void setValue(String value);

  public String getValue();

}
