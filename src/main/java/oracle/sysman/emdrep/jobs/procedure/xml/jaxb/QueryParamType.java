package oracle.sysman.emdrep.jobs.procedure.xml.jaxb;

/**
 * A query parameter of a URL: its name attribute, and its value as the text.
 */
public interface QueryParamType
{
  public void setName (String value);

  public String getName ();

  public void setValue (String value);

  public String getValue ();
}
