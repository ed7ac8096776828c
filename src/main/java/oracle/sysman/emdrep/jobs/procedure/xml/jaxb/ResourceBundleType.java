package oracle.sysman.emdrep.jobs.procedure.xml.jaxb;

/**
 * The resource bundle of a procedure: its type attribute, and the bundle name as the text.
 */
public interface ResourceBundleType
{
  public void setType (String value);

  public String getType ();

  public void setValue (String value);

  public String getValue ();
}
