package oracle.sysman.eml.webapp.data;

/**
 * Interface for objects that are part of a generic service system ...
 */
public interface WebappComponent
{
  /**
   * Returns the name of the object ...
   */
  public String getName();
  
  /**
   * Returns the type of the object ...
   */
  public String getType();
}
