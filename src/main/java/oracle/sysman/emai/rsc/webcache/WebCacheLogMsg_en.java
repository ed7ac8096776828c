/*
 * Declares an empty subclass that inherits everything from WebCacheLogMsg and adds no members.
 */
package oracle.sysman.emai.rsc.webcache;

public class WebCacheLogMsg_en extends WebCacheLogMsg
{
}
