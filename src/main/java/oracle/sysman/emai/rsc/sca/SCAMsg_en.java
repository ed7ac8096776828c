/*
 * Empty English-locale subclass; lookups rely wholly on behavior inherited from SCAMsg.
 */
package oracle.sysman.emai.rsc.sca;

public class SCAMsg_en extends SCAMsg{

}
