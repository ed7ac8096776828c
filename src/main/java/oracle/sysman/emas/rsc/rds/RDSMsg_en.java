package oracle.sysman.emas.rsc.rds;

/**
 * Empty English bundle so the en locale resolves here and inherits every entry from RDSMsg.
 */
public class RDSMsg_en
extends RDSMsg
{
// same as RDSMsg
}
