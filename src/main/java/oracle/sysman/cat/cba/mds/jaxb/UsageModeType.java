/*
 * Declares paired string getters and setters for a usage mode's attributes, from displayLabel to
 * isChargeable, plus the AllowedParent children as a List.
 */
package oracle.sysman.cat.cba.mds.jaxb;

import java.util.List;

public interface UsageModeType 
{

  public void setDisplayLabel(String value);

  public String getDisplayLabel();

  public void setDescriptionNlsId(String value);

  public String getDescriptionNlsId();

  public void setIsNavigational(String value);

  public String getIsNavigational();

  public void setDefaultChargeTemplate(String value);

  public String getDefaultChargeTemplate();

  public void setLabelNlsId(String value);

  public String getLabelNlsId();

  public void setName(String value);

  public String getName();

  public void setDescription(String value);

  public String getDescription();

  public void setType(String value);

  public String getType();

  public void setIsChargeable(String value);

  public String getIsChargeable();

  /**
   * Allowed parents have only a getter returning a List and no setter, unlike every attribute
   * above.
   */
  public List getAllowedParent();

}
