/*
 * Extends the shared change fields with a display name, a description and a list of attribute
 * changes for an update.
 */
package oracle.sysman.emdrep.jobs.procedure.xml.jaxb.delta;

import java.util.List;

public interface UpdateType extends BaseChangeType
{
  public void setDisplayName(String value);

  public String getDisplayName();

  public void setDescription(String value);

  public String getDescription();

  public List getAttribute();
}
