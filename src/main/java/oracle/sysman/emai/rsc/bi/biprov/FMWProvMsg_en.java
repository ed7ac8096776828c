/*
 * Declares FMWProvMsg_en, a subclass with an empty body that adds nothing to FMWProvMsg.
 */
package oracle.sysman.emai.rsc.bi.biprov;

public class FMWProvMsg_en extends FMWProvMsg
{

}
