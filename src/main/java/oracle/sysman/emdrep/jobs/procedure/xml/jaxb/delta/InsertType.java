/*
 * Extends the shared change fields with before and after string values for an insert change.
 */
package oracle.sysman.emdrep.jobs.procedure.xml.jaxb.delta;

public interface InsertType extends BaseChangeType
{
  public void setBefore(String value);

  public String getBefore();

  public void setAfter(String value);

  public String getAfter();
}
