/*
 * English-locale bundle that inherits everything from WebCacheMsg, declaring nothing itself.
 */
package oracle.sysman.emas.rsc.webcache;

public class WebCacheMsg_en extends WebCacheMsg
{
}
