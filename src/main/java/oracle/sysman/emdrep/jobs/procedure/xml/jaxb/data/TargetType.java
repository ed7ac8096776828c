/*
 * Declares a map-like target entry with name and type attributes and a list of credentials.
 */
package oracle.sysman.emdrep.jobs.procedure.xml.jaxb.data;

public interface TargetType
  extends SimpleMapType
{
  public void setTargetName(String value);
  public String getTargetName();
  public void setTargetType(String value);
  public String getTargetType();
  public java.util.List getCredential();
}
