/*
 * Declares an empty subclass that inherits everything from WebCacheMsg and adds no members.
 */
package oracle.sysman.emai.rsc.webcache;

public class WebCacheMsg_en extends WebCacheMsg
{
}
