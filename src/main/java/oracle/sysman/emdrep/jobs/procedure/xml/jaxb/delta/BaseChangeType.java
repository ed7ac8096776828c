/*
 * Declares the accessors that insert and update changes share: a path, an object type and a data
 * payload.
 */
package oracle.sysman.emdrep.jobs.procedure.xml.jaxb.delta;

public interface BaseChangeType
{
  public void setPath(String value);

  public String getPath();

  public void setObjectType(String value);

  public String getObjectType();

  public void setData(String value);

  public String getData();
}
