/*
 * Declares an empty subclass that inherits all of FMWProvMsg unchanged.
 */
package oracle.sysman.emas.rsc.fmwprov;

public class FMWProvMsg_en extends FMWProvMsg
{

}
