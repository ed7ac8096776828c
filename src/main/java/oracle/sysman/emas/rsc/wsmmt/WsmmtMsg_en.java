/*
 * English-locale bundle that adds nothing and inherits all its entries from WsmmtMsg.
 */
package oracle.sysman.emas.rsc.wsmmt;

public class WsmmtMsg_en extends WsmmtMsg
{
}
