/*
 * Empty class with no fields or methods, holding no state.
 */
package oracle.sysman.db.listener.homepg;

public class ListenerHomePageModel
{
}
