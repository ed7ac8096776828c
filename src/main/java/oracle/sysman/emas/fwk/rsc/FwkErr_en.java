/*
 * English error bundle adding nothing, so lookups use FwkErr's empty table.
 */
package oracle.sysman.emas.fwk.rsc;

public class FwkErr_en extends FwkErr
{
}
