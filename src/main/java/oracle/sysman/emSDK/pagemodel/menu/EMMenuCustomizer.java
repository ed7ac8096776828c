package oracle.sysman.emSDK.pagemodel.menu;

/**
 * This interface should be implemented by all classes which
 * need to customize any menus in the top-level menu bar.  Implementations
 * must provide a parameter-less constructor.
 *
 */
public interface EMMenuCustomizer {

  /**
   * This is a callback method called by a framework class when
   * it needs to customize a provided menu.
   * @param menu The menu that can be customized (by adding, removing, etc... menu items).
   */
  public void customizeMenu(EMMenu menu);

}
