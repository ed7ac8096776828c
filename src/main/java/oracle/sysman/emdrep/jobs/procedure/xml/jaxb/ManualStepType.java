package oracle.sysman.emdrep.jobs.procedure.xml.jaxb;

/**
 * Adds one localized text element to the common step fields.
 */
public interface ManualStepType extends AbstractStepType
{

  public void setText (NLSedElementType value);

  public NLSedElementType getText ();

}
