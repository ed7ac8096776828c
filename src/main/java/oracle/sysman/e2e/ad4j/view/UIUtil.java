/*
 * Exposes the utils-package UIUtil under this package without additions.
 */
package oracle.sysman.e2e.ad4j.view;

@Deprecated
public class UIUtil extends oracle.sysman.e2e.view.ad4j.utils.UIUtil{

}
