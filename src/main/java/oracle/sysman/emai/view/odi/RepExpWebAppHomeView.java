/*
 * Empty class with no state or behaviour of its own.
 */
package oracle.sysman.emai.view.odi;

public class RepExpWebAppHomeView
{
}
