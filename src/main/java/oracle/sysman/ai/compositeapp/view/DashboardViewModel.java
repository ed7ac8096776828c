/*
 * Declares an empty view-package class with no fields or methods.
 */
package oracle.sysman.ai.compositeapp.view;

public class DashboardViewModel  {

}
