/*
 * Supplies the default English text for the MAS group screens as a ListResourceBundle. Each row of
 * the contents table pairs a key constant from MasGroupMsgID with its display string, and the
 * empty MasGroupMsg_en subclass inherits the same table for the English locale. ListResourceBundle
 * calls getContents on the first lookup and loads the rows into its key map. getString then
 * answers from that map, or throws MissingResourceException when neither this bundle nor a parent
 * has a row for the key.
 */
package oracle.sysman.emas.rsc.group;

import java.util.ListResourceBundle;

/**
 * MAS Group message resource bundle.
 */
public class MasGroupMsg extends ListResourceBundle
{
    /**
     * Return the contents of this resource.
     *
     * @return the contents of this resource
     */
    public Object[][] getContents()
    {
        // Hands back the shared static table itself, not a copy. Each of the nineteen keys
        // declared in MasGroupMsgID has exactly one row. MEMBER_SEP's text "{0}, {1}" holds two
        // positional placeholders; MessageFormat-style formatting with "a" and "b" yields "a, b".
        return contents;
    }

    // -- Data ---------------------------------------------------------------
    
    static final Object[][] contents = {
        {MasGroupMsgID.MAS_GROUPS_HEADER, "MAS Groups"},
        {MasGroupMsgID.NO_GROUPS, "No MAS Groups found"},
        {MasGroupMsgID.MAS_GROUPS, "MAS Groups"},
        {MasGroupMsgID.CREATE_MAS_GROUP, "Create MAS Group"},
        {MasGroupMsgID.TARGET_TYPE, "Target Type"},
        {MasGroupMsgID.FAILED_GETTING_TARGETS, "Couldn't find targets."},
        {MasGroupMsgID.MAS_GROUP_MEMBERS, "Members"},
        {MasGroupMsgID.NO_MEMBERS_SELECTED, "No MAS Group members chosen"},
        {MasGroupMsgID.ADD_MEMBERS, "Add MAS Group Members"},
        {MasGroupMsgID.SELECT_TO_ADD, "Select MAS Group members to add."},
        {MasGroupMsgID.REALLY_CHANGE_TYPE, "Are you sure you want to change the type?  This will remove all of the members that are currently listed."},
        {MasGroupMsgID.MEMBER_SEP, "{0}, {1}"},
        {MasGroupMsgID.MAS_GROUPS_INSTRUCTION_TEXT, "A MAS Group is a set of targets of the same type.  " +
                "You can use a MAS Group for monitoring and for routing configuration.  " +
                "You can edit a MAS group from the home page for that group."},
        {MasGroupMsgID.DELETE_TITLE, "Delete MAS Group"},
        {MasGroupMsgID.DELETE_QUESTION, "Really delete the selected MAS Groups?"},
        {MasGroupMsgID.MAS_GROUP_CREATED, "The MAS Group has been created."},
        {MasGroupMsgID.MISSING_NAME, "The MAS Group name is required."},
        {MasGroupMsgID.GROUP_NOT_NEW, "This MAS Group name already exists"},
        {MasGroupMsgID.CHANGE_GROUP, "Change MAS Group Type"},
    };
}
