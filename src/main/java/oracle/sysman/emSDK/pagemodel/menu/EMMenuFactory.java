package oracle.sysman.emSDK.pagemodel.menu;

import oracle.sysman.emSDK.pagemodel.EMContext;

/**
 * Interface for all classes which are to act as menu factories.
 * Implementations provide the getMenu method, such that the factory
 * can return an instance of {@link EMMenu} when requested.
 */
public interface EMMenuFactory {

  /**
   * Returns a {@link EMMenu} provided by this factory.  The menu desired
   * is typically determined by specific parameters within the
   * <code>EMContext</code> object.
   * @param context A EMContext object representing the application context.
   * @return EMMenu instance of the EM Menu desired.
   */
  public EMMenu getMenu(EMContext context);

}
