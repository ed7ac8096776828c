package oracle.sysman.db.pdb.model.relocate;

/**
 * This class is used as a constant repository for PDB Relocate flow
 */
public class PdbRelocateConstants {
	
	
	/**
	 * Private so the class is never instantiated; it only holds static constants.
	 */
	private PdbRelocateConstants() {
	}
	
	
	/**
	 * Flow Id for PDB Relocate flow
	 */
	public static final String PDB_RELOCATE_FLOW_ID                     = "PDB_RELOCATE_FLOW_ID";
	
	/**
	 * State Ids for various states in PDB Relocate workflow
	 */
	
	public static final String SOURCE_DESTINATION_STATE         = "SOURCE_DESTINATION_STATE";
	/**
	 * Each state id is paired with its class name in the state table of
	 * PdbRelocateFlowMetadataImpl, so a new state needs an entry there as well.
	 */
	public static final String CONFIGURATION_STATE              = "CONFIGURATION_STATE";
	public static final String POST_PROCESSING_STATE            = "POST_PROCESSING_STATE";
	public static final String SCHEDULE_STATE                   = "SCHEDULE_STATE";
	public static final String REVIEW_STATE                     = "REVIEW_STATE";
	
	/**
	 * Class names for various states in PDB Relocate Flow
	 */
	public static final String SOURCE_DESTINATION_CLASS_NAME             = "oracle.sysman.db.pdb.model.relocate.states.PdbRelocateSrcDestState";
	/**
	 * Fully qualified names held as strings, so a renamed or moved state class is not caught at
	 * compile time and only fails when the flow resolves the name.
	 */
	public static final String CONFIGURATION_CLASS_NAME                  = "oracle.sysman.db.pdb.model.relocate.states.PdbRelocateConfigState";
	public static final String POST_PROCESSING_CLASS_NAME                = "oracle.sysman.db.pdb.model.relocate.states.PdbRelocatePostProcessState";
	public static final String SCHEDULE_CLASS_NAME                       = "oracle.sysman.db.pdb.model.relocate.states.PdbRelocateScheduleState";
	public static final String REVIEW_CLASS_NAME                         = "oracle.sysman.db.pdb.model.relocate.states.PdbRelocateReviewState";
	
	/**
	 * Resource bundle names for PDB Relocate flow
	 */
	public static final String PDB_RELOCATE_UI_RB                       = "oracle.sysman.db.pdb.ui.relocate.PdbRelocateUiMsg";
	
	/**
	 * Constants for session properties
	 */
	public static final String REF_TARGET_INSTANCE              = "REF_TARGET_INSTANCE";
	/**
	 * Keys for session properties; a value stored under one of these keys is read back only
	 * through the same key, so changing the string breaks the lookup.
	 */
	public static final String PDB_RELOCATE_SCHEDULE            = "PDB_RELOCATE_SCHEDULE";
	public static final String SRC_PDB_TARGET_BEAN              = "SRC_PDB_TARGET_BEAN";
	public static final String DEST_CDB_TARGET_BEAN             = "DEST_CDB_TARGET_BEAN";
	public static final String CUSTOM_PRE_SCRIPT_NAME           = "CUSTOM_PRE_SCRIPT_NAME";
	public static final String CUSTOM_POST_SCRIPT_NAME          = "CUSTOM_POST_SCRIPT_NAME";
	public static final String POST_SQL_SCRIPT_NAME             = "POST_SQL_SCRIPT_NAME";
	
	/**
	 * Constants for input properties
	 */
	public static final String INTERVIEW_CONTEXT                = "INTERVIEW_CONTEXT";
	/**
	 * Keys for input properties passed into the flow, matched by exact string like the session
	 * keys.
	 */
	public static final String REF_TARGET_STATE                 = "REF_TARGET_STATE";
	
	/**
	 * Constants for Storage USAGE unlimited and limited
	 */
	public static final String PDB_STORAGE_UNLIMITED = "UNLIMITED";
	/**
	 * Storage usage choices for the pluggable database; any comparison against them is by exact
	 * text, so "UNLIMITED" and "unlimited" are different values.
	 */
	public static final String PDB_STORAGE_LIMITED = "LIMITED";
	
	/**
	 * Display text kept as a plain literal rather than taken from a resource bundle, so it is not
	 * localised.
	 */
	public static final String PREF_CRED_DISPLAY_STR      = "Preferred Credentials";
	
}
