/*
 * Declares a phase group as a base step with a group type, its display name and description as
 * strings, plus a group declarations element and a phase step element.
 */
package oracle.sysman.emdrep.jobs.procedure.xml.jaxb;

public interface PhaseGroupType extends BaseStepType
{

  public void setGroupType (String value);

  public String getGroupType ();

  public void setGroupTypeDisplayName (String value);

  public String getGroupTypeDisplayName ();

  public void setGroupTypeDescription (String value);

  public String getGroupTypeDescription ();

  public void setDeclarations (GroupDeclarationsType value);

  public GroupDeclarationsType getDeclarations ();

  public void setSteps (PhaseStepType value);

  public PhaseStepType getSteps ();

}
