/*
 * Declares a target list with type and required attributes, a localized display name and
 * description, and lists of credentials, nested target lists and properties.
 */
package oracle.sysman.emdrep.jobs.procedure.xml.jaxb;

import java.util.List;

public interface TargetListType extends BaseType
{
  public void setType(String value);
  public String getType();
  public void setRequired(String value);
  public String getRequired();
  public void setDisplayName(NLSedElementType value);
  public NLSedElementType getDisplayName();
  public void setDescription(NLSedElementType value);
  public NLSedElementType getDescription();
  public List getCredential();
  public List getTargetList();
  public List getProperty();
}
