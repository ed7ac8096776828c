/*
 * Declares a mapping with three string properties, ref, name and type, each set and read.
 */
package oracle.sysman.emdrep.jobs.procedure.xml.jaxb;

public interface MapType
{

  public void setRef (String value);

  public String getRef ();

  public void setName (String value);

  public String getName ();

  public void setType (String value);

  public String getType ();

}
