package oracle.sysman.db.discovery.ui.util.row;

import oracle.sysman.db.discovery.target.TargetEntityProperty;

/**
 * Row of a discovery properties table, for one target property.
 */
public class PropTableUIRow
{
  private TargetEntityProperty property = null;

  public PropTableUIRow(TargetEntityProperty property)
  {
    this.property = property;
  }

  public String getPropertyName()
  {
    return property.getPropertyName();
  }
}
