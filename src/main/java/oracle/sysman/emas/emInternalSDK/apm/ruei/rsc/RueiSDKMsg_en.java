/*
 * An empty English bundle that inherits every key and text from RueiSDKMsg.
 */
package oracle.sysman.emas.emInternalSDK.apm.ruei.rsc;

public class RueiSDKMsg_en extends RueiSDKMsg
{
}
