package oracle.sysman.emdrep.jobs.procedure.xml.jaxb;

/**
 * Adds one localized text element to the common step fields.
 */
public interface ManualStepType extends AbstractStepType
{

  public void setText (NLSedElementType value);

  // The text element; a getText () would clash with the parser node's own text.
  public NLSedElementType getTextElement ();

}
