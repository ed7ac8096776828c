package oracle.sysman.emSDK.swlib.component;

import java.util.List;

/*
 * Name validation helpers for components; an instance is obtained
 * through ComponentUtilFactory.
 */

public interface ComponentUtil
{
  /**
   * Tells whether a string qualifies as a component name.
   *
   * @param name name
   */
  public boolean isValidName(String name);

  /**
   * Tells whether a string qualifies as an entity name (such as name property of a component).
   *
   * @param name name
   */
  public boolean isValidEntityName(String name);

  /**
   * Tells whether a string qualifies as a directory name.
   *
   * @param name name
   */
  public boolean isValidDirectoryName(String name);

  /**
   * Tells whether a string qualifies as a reference name.
   *
   * @param name name
   */
  public boolean isValidReferenceName(String name);
  
  /**
   * Compares the component with the given state and lists the reference names that changed and are
   * not valid; the raw List carries no element type.
   */
  public List getInvalidChangedRefNames(Component comp, ComponentState state) throws ComponentException;
}
