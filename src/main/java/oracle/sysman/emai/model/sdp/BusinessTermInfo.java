/*
 * Mutable bean describing one business term: its name, description, resource bundle, chosen type
 * and the types offered for it.
 */
package oracle.sysman.emai.model.sdp;

public class BusinessTermInfo
{
  /**
   * Strings default to empty rather than null, so getters return non-null unless a caller sets
   * null.
   */
  private String termName = "";
  private String description = "";
  private String resourceBundle = "";
  private String type = "";
  /**
   * Defaults to three entries. The getter hands out this same array and the setter stores the
   * caller's array without copying, so edits on either side are shared.
   */
  private String[] availableTypes = {"String", "Date", "Number"};
  
  /**
   * Default constructor
   */
  public BusinessTermInfo()
  {
    
  }

  public void setTermName(String termName)
  {
    this.termName = termName;
  }
  
  public String getTermName()
  {
    return termName;
  }

  public void setDescription(String description)
  {
    this.description = description;
  }
  
  public String getDescription()
  {
    return description;
  }
  
  public void setResourceBundle(String resourceBundle)
  {
    this.resourceBundle = resourceBundle;
  }
  
  public String getResourceBundle()
  {
    return resourceBundle;
  }
  
  public void setType(String type)
  {
    this.type = type;
  }
  
  public String getType()
  {
    return type;
  }
  
  public void setAvailableTypes(String[] availableTypes)
  {
    this.availableTypes = availableTypes;
  }
  
  public String[] getAvailableTypes()
  {
    return availableTypes;
  }
  
}
