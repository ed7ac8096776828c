package oracle.sysman.core.view.breadcrumb;

/**
 * Base of the console's breadcrumb beans: each subclass gives the parameters of the pages
 * that its breadcrumbs lead back to.
 */
public class EMMenuModel
{
  public EMMenuModel()
  {
  }
}
