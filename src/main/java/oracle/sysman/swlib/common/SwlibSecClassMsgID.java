/*
 * Holds string constants that serve as message IDs for the display names and descriptions of
 * security classes and permissions. Each constant's value is exactly its own name. The constants
 * come in pairs: a name key with a matching _DESC key holding the description ID.
 */
package oracle.sysman.swlib.common;

/**
 * Only static final String fields are declared, so the class keeps no state. Each value is a
 * compile-time constant, which the compiler copies into the code that uses it.
 */
public class SwlibSecClassMsgID
{
    //Message ID's for Security Class Names and Permission Names.

    public static final String SWLIB_ENT_MGMT_SEC_CLASS_DISP_NAME  = "SWLIB_ENT_MGMT_SEC_CLASS_DISP_NAME";

    public static final String SWLIB_ENT_MGMT_SEC_CLASS_DESC   = "SWLIB_ENT_MGMT_SEC_CLASS_DESC";

    public static final String SWLIB_ADMIN_SEC_CLASS_DISP_NAME = "SWLIB_ADMIN_SEC_CLASS_DISP_NAME";

    public static final String SWLIB_ADMIN_SEC_CLASS_DESC  = "SWLIB_ADMIN_SEC_CLASS_DESC";

    /**
     * From here each key is followed by the same name plus _DESC, which is the ID of its
     * description.
     */
    public static final String SWLIB_GRANT_ANY_ENTITY_PRIV = "SWLIB_GRANT_ANY_ENTITY_PRIV";

    public static final String SWLIB_GRANT_ANY_ENTITY_PRIV_DESC = "SWLIB_GRANT_ANY_ENTITY_PRIV_DESC";

    public static final String SWLIB_MANAGE_ENTITY = "SWLIB_MANAGE_ENTITY";

    public static final String SWLIB_MANAGE_ENTITY_DESC    = "SWLIB_MANAGE_ENTITY_DESC";

    public static final String SWLIB_VIEW_ENTITY   = "SWLIB_VIEW_ENTITY";

    public static final String SWLIB_VIEW_ENTITY_DESC  = "SWLIB_VIEW_ENTITY_DESC";
    
    public static final String SWLIB_EDIT_ENTITY   = "SWLIB_EDIT_ENTITY";

    public static final String SWLIB_EDIT_ENTITY_DESC  = "SWLIB_EDIT_ENTITY_DESC";

    public static final String SWLIB_CREATE_ANY_ENTITY = "SWLIB_CREATE_ANY_ENTITY";

    public static final String SWLIB_CREATE_ANY_ENTITY_DESC    = "SWLIB_CREATE_ANY_ENTITY_DESC";

    /**
     * The ANY_ENTITY keys are a separate set of IDs that parallels the per-entity VIEW, EDIT and
     * MANAGE keys above.
     */
    public static final String SWLIB_VIEW_ANY_ENTITY   = "SWLIB_VIEW_ANY_ENTITY";

    public static final String SWLIB_VIEW_ANY_ENTITY_DESC  = "SWLIB_VIEW_ANY_ENTITY_DESC";
    
    public static final String SWLIB_EDIT_ANY_ENTITY   = "SWLIB_EDIT_ANY_ENTITY";

    public static final String SWLIB_EDIT_ANY_ENTITY_DESC  = "SWLIB_EDIT_ANY_ENTITY_DESC";

    public static final String SWLIB_MANAGE_ANY_ENTITY = "SWLIB_MANAGE_ANY_ENTITY";

    public static final String SWLIB_MANAGE_ANY_ENTITY_DESC    = "SWLIB_MANAGE_ANY_ENTITY_DESC";

    public static final String SWLIB_IMPORT    = "SWLIB_IMPORT";

    public static final String SWLIB_IMPORT_DESC   = "SWLIB_IMPORT_DESC";

    public static final String SWLIB_EXPORT    = "SWLIB_EXPORT";

    public static final String SWLIB_EXPORT_DESC   = "SWLIB_EXPORT_DESC";

    public static final String SWLIB_STORAGE_ADMIN    = "SWLIB_STORAGE_ADMIN";

    public static final String SWLIB_STORAGE_ADMIN_DESC   = "SWLIB_STORAGE_ADMIN_DESC";

    /**
     * Like the security-class pairs at the top, these last two pairs name their display key with
     * _DISP_NAME.
     */
    public static final String VIEW_ANY_SWLIB_TEMPLATE_ENTITY_PRIV_DISP_NAME    = "VIEW_ANY_SWLIB_TEMPLATE_ENTITY_PRIV_DISP_NAME";

    public static final String VIEW_ANY_SWLIB_TEMPLATE_ENTITY_PRIV_DESC   = "VIEW_ANY_SWLIB_TEMPLATE_ENTITY_PRIV_DESC";

    public static final String VIEW_ANY_SWLIB_ASSEMBLY_ENTITY_PRIV_DISP_NAME    = "VIEW_ANY_SWLIB_ASSEMBLY_ENTITY_PRIV_DISP_NAME";

    public static final String VIEW_ANY_SWLIB_ASSEMBLY_ENTITY_PRIV_DESC   = "VIEW_ANY_SWLIB_ASSEMBLY_ENTITY_PRIV_DESC";

}
