/*
 * Holds the lookup keys for the MAS group bundle as string constants, each equal to its own field
 * name, so callers name MasGroupMsgID fields instead of typing literals. The private constructor
 * leaves the class with no instances.
 */
package oracle.sysman.emas.rsc.group;

/**
 * MAS Group message ids.
 */
public final class MasGroupMsgID
{
    /**
     * Each field is a compile-time constant, so its string is copied into the classes that use it
     * at compile time. Changing a value means recompiling those classes and changing the matching
     * MasGroupMsg row to the same string.
     */
    public static final String MAS_GROUPS_HEADER = "MAS_GROUPS_HEADER";
    public static final String NO_GROUPS = "NO_GROUPS";
    public static final String MAS_GROUPS = "MAS_GROUPS";
    public static final String CREATE_MAS_GROUP = "CREATE_MAS_GROUP";
    public static final String TARGET_TYPE = "TARGET_TYPE";
    public static final String FAILED_GETTING_TARGETS = "FAILED_GETTING_TARGETS";
    public static final String MAS_GROUP_MEMBERS = "MAS_GROUP_MEMBERS";
    public static final String NO_MEMBERS_SELECTED = "NO_MEMBERS_SELECTED";
    public static final String ADD_MEMBERS = "ADD_MEMBERS";
    public static final String SELECT_TO_ADD = "SELECT_TO_ADD";
    public static final String REALLY_CHANGE_TYPE = "REALLY_CHANGE_TYPE";
    public static final String MEMBER_SEP = "MEMBER_SEP";
    public static final String MAS_GROUPS_INSTRUCTION_TEXT = "MAS_GROUPS_INSTRUCTION_TEXT";
    public static final String DELETE_TITLE = "DELETE_TITLE";
    public static final String DELETE_QUESTION = "DELETE_QUESTION";
    public static final String MAS_GROUP_CREATED = "MAS_GROUP_CREATED";
    /**
     * The order of these fields differs from the row order in MasGroupMsg, which does not matter
     * because lookup goes by key string, not position.
     */
    public static final String CHANGE_GROUP = "CHANGE_GROUP";
    public static final String GROUP_NOT_NEW = "GROUP_NOT_NEW";
    public static final String MISSING_NAME = "MISSING_NAME";

    // -- Private Constructors -----------------------------------------------

    private MasGroupMsgID()
    { }
}
