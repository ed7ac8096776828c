/*
 * Declares string getters and setters for a template item's name and isChargeable attributes.
 */
package oracle.sysman.cat.cba.mds.jaxb;

public interface TemplateItemType 
{

  public void setName(String value);

  public String getName();

  public void setIsChargeable(String value);

  public String getIsChargeable();

}
