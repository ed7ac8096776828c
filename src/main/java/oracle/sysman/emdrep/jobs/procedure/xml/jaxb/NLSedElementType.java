/*
 * Declares text content with an nlsid, each readable and settable.
 */
package oracle.sysman.emdrep.jobs.procedure.xml.jaxb;

public interface NLSedElementType
{

  public void setValue (String value);

  public String getValue ();

  public void setNlsid (String value);

  public String getNlsid ();

}
