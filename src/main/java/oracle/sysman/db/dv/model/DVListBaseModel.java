package oracle.sysman.db.dv.model;

import java.util.List;

/**
 * Base of the list pages' models of the database vault's components (realms, command rules,
 * rules, rule sets, policies): the components that the user selected in the list, on which the
 * page's action (delete, edit, ...) works.
 */
public class DVListBaseModel extends DVBaseModel
{
  private List<DVBaseModel> selectedObjects;

  public void setSelectedObjects(List<DVBaseModel> selectedObjects)
  {
    this.selectedObjects = selectedObjects;
  }

  public List<DVBaseModel> getSelectedObjects()
  {
    return selectedObjects;
  }

  /**
   * The names of the selected components, comma-separated (comp1,comp2,comp3); empty when none
   * is selected.
   */
  public String getSelectedObjectsNames()
  {
    if (selectedObjects == null)
    {
      return "";
    }
    StringBuilder names = new StringBuilder();
    for (DVBaseModel component : selectedObjects)
    {
      if (names.length() > 0)
      {
        names.append(",");
      }
      names.append(component.getName());
    }
    return names.toString();
  }
}
