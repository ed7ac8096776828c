/*
 * English-locale bundle that serves every key inherited from WsmmtLogMsg unchanged.
 */
package oracle.sysman.emas.rsc.wsmmt;

public class WsmmtLogMsg_en extends WsmmtLogMsg
{
}
