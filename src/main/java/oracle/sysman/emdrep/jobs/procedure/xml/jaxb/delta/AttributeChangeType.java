/*
 * Declares string accessors for an attribute change's name, type and value, which
 * AttributeChangeTypeImpl stores as XML attributes.
 */
package oracle.sysman.emdrep.jobs.procedure.xml.jaxb.delta;

public interface AttributeChangeType
{
  public void setName(String value);

  public String getName();

  public void setType(String value);

  public String getType();

  public void setValue(String value);

  public String getValue();
}
