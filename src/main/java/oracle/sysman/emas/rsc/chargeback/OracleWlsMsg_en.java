/*
 * Subclass adding no rows; lookups through it return OracleWlsMsg's English text.
 */
package oracle.sysman.emas.rsc.chargeback;

public class OracleWlsMsg_en	extends OracleWlsMsg 
{

}
