/*
 * Declares the root content: three string attributes, plus lists of insert and update changes
 * returned as raw List objects.
 */
package oracle.sysman.emdrep.jobs.procedure.xml.jaxb.delta;

import java.util.List;

public interface ProcedureChangesType
{
  public void setOobProcedureVersion(String value);

  public String getOobProcedureVersion();

  public void setProcedure(String value);

  public String getProcedure();

  public void setOobProcedureName(String value);

  public String getOobProcedureName();

  public List getInsert();

  public List getUpdate();
}
