/*
 * Declares a step's condition, pinned, purpose and enabled string values, its displayName and
 * description as NLSedElementType values, and a getter for the customAttribute list, which has no
 * setter.
 */
package oracle.sysman.emdrep.jobs.procedure.xml.jaxb;

import java.util.List;

public interface AbstractStepType extends BaseType
{
  public void setCondition(String value);

  public String getCondition();

  public void setPinned(String value);

  public String getPinned();

  public void setPurpose(String value);

  public String getPurpose();

  public void setEnabled(String value);

  public String getEnabled();

  public void setDisplayName(NLSedElementType value);

  public NLSedElementType getDisplayName();

  public void setDescription(NLSedElementType value);

  public NLSedElementType getDescription();

  public List getCustomAttribute();
}
