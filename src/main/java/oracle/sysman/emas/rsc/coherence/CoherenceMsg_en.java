package oracle.sysman.emas.rsc.coherence;

/**
 * English bundle. It adds no entries, so every "en" lookup resolves through the inherited base
 * contents.
 */
public class CoherenceMsg_en extends CoherenceMsg {

    // No extra code needed
}
