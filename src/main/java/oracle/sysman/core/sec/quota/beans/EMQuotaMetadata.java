/*
 * Holds the quota metadata as five separate lists of components, entities, units, unit groups and
 * key columns, with no link kept between them.
 */
package oracle.sysman.core.sec.quota.beans;

import java.util.ArrayList;
import java.util.List;

/**
 * This class holds the quota metadata: components, entities, units, unit groups and key columns
 */
public class EMQuotaMetadata
{
  /**
   * Each list starts empty, so every getter returns a non-null list until a setter is given null.
   */
  private List<EMQuotaComponent> components = new ArrayList<>();
  private List<EMQuotaEntity> entities = new ArrayList<>();
  private List<EMQuotaUnit> units = new ArrayList<>();
  private List<EMQuotaUnitGroup> unitGroups = new ArrayList<>();
  private List<EMQuotaKeyColumn> keyColumns = new ArrayList<>();

  /**
   * Setters store the caller's list itself, so later changes to that list show through the
   * getters.
   */
  public void setComponents(List<EMQuotaComponent> components)
  {
    this.components = components;
  }

  public List<EMQuotaComponent> getComponents()
  {
    return components;
  }

  public void setEntities(List<EMQuotaEntity> entities)
  {
    this.entities = entities;
  }

  public List<EMQuotaEntity> getEntities()
  {
    return entities;
  }

  public void setUnits(List<EMQuotaUnit> units)
  {
    this.units = units;
  }

  public List<EMQuotaUnit> getUnits()
  {
    return units;
  }

  public void setUnitGroups(List<EMQuotaUnitGroup> unitGroups)
  {
    this.unitGroups = unitGroups;
  }

  public List<EMQuotaUnitGroup> getUnitGroups()
  {
    return unitGroups;
  }

  public void setKeyColumns(List<EMQuotaKeyColumn> keyColumns)
  {
    this.keyColumns = keyColumns;
  }

  public List<EMQuotaKeyColumn> getKeyColumns()
  {
    return keyColumns;
  }
}
