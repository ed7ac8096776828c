/*
 * Adds no entries, so English lookups use the table inherited from SSLLogMsg.
 */
package oracle.sysman.emas.rsc.sslconfig;

public class SSLLogMsg_en extends SSLLogMsg
{
}
