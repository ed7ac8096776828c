/*
 * English locale variant that adds nothing to CoherenceMsg.
 */
package oracle.sysman.as.coherence.model.rsc;

public class CoherenceMsg_en extends CoherenceMsg 
{
}
