package oracle.sysman.emSDK.swlib.component;

/**
 * Folder in the library tree; children may be categories or components.
 */
public interface ComponentCategory extends Describeable
{
  /**
   * Get a list of immediate children
   * @return array of Describeable objects, zero-length if no children
   */
  public Describeable[] getChildren() throws ComponentException;

  /**
   * Get a list of child categories that are directly under this category
   * (returns top level categories if this is the root)
   * @return array of ComponentCategory objects, zero-length if
   *         no child categories
   */
  public ComponentCategory[] getChildCategories() throws ComponentException;

  /**
   * Get a list of child components that are directly under this category
   * @return array of ComponentSummary objects, zero-length if no child components
   */
  public ComponentSummary[] getChildEntities() throws ComponentException;
  
  /**
   * Get a list of immediate children matching the search criteria
   * @return array of Describeable objects (ComponentSummary and ComponentCategory objects), zero-length if no child entities
   */
  public Describeable[] getChildren(ComponentSearchCriteria compSearchCrit) throws ComponentException; 

  public String getTenantId();
}
