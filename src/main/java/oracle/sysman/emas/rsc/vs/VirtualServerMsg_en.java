/*
 * Empty English-locale subclass; everything is inherited unchanged from VirtualServerMsg.
 */
package oracle.sysman.emas.rsc.vs;

public class VirtualServerMsg_en extends VirtualServerMsg
{

}
