/*
 * Stand-in for the application-development framework's
 * oracle.adf.view.rich.component.rich.nav.RichBreadCrumbs, the bread crumbs of a page, on
 * Trinidad's navigation path component. Its renderer is not rebuilt. Not served by any
 * registry: the callers bind it and refresh it.
 */
package oracle.adf.view.rich.component.rich.nav;

import org.apache.myfaces.trinidad.component.UIXNavigationPath;

public class RichBreadCrumbs extends UIXNavigationPath {
}
