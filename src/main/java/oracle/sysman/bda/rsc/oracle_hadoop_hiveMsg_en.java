package oracle.sysman.bda.rsc;

/**
 * Adds no rows of its own, so every English lookup resolves through the inherited base bundle.
 */
public class oracle_hadoop_hiveMsg_en extends oracle_hadoop_hiveMsg
{
	// No translatable text in this class; everything comes from the base bundle.
}
