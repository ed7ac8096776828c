/*
 * English bundle of display names and descriptions for the Software Library security classes and
 * privileges, served through ListResourceBundle so that getString finds text by key. Privilege
 * entries use the privilege string itself as the name key, and that string plus _DESC as the
 * description key. For example, SWLIB_VIEW_ENTITY from SwlibPermission maps to View Software
 * Library Entity, and SWLIB_VIEW_ENTITY_DESC maps to its description.
 */
package oracle.sysman.swlib.common;

import java.util.ListResourceBundle;

public class SwlibSecClassMsg extends ListResourceBundle 
{

  /**
   * Security-class keys follow their own naming, such as SWLIB_ENT_MGMT_SEC_CLASS_DISP_NAME,
   * rather than the class names SWLIB_ENTITY_MGMT and SWLIB_ADMINISTRATION defined in
   * SwlibPermission. The template and assembly entries end in _PRIV_DISP_NAME and _PRIV_DESC. A
   * key missing here makes getString throw MissingResourceException.
   */
  private static final String[][] CONTENTS =
  {
/************ Display name & description for security classes **********/
    {"SWLIB_ENT_MGMT_SEC_CLASS_DISP_NAME", "Software Library Entity"},
    {"SWLIB_ENT_MGMT_SEC_CLASS_DESC", "Defines the access privileges required for managing the lifecycle of Software Library entities"},
    {"SWLIB_ADMIN_SEC_CLASS_DISP_NAME", "Software Library Administration"},
    {"SWLIB_ADMIN_SEC_CLASS_DESC", "Defines the access privileges required for the administration of Software Library"},
/************* End of display name & description for security classes ***********/
    
/************* Display name & description for privileges *********/    
    {"SWLIB_GRANT_ANY_ENTITY_PRIV","Grant Any Entity Privilege"},
    {"SWLIB_GRANT_ANY_ENTITY_PRIV_DESC","Ability to grant view, edit and delete privilege on any Software Library entity. This privilege is required if the user granting the privilege on an entity is not a super administrator or owner of the entity."},
    
//    Instance privileges - these are applied to an entity revision
    {"SWLIB_MANAGE_ENTITY", "Manage Software Library Entity"},
    {"SWLIB_MANAGE_ENTITY_DESC","Ability to view, edit and delete a Software Library entity"},
    {"SWLIB_VIEW_ENTITY", "View Software Library Entity"},
    {"SWLIB_VIEW_ENTITY_DESC","Ability to view a Software Library entity"},
    {"SWLIB_EDIT_ENTITY", "Edit Software Library Entity"},
    {"SWLIB_EDIT_ENTITY_DESC","Ability to edit a Software Library entity" },
    
//    Entity management privileges
    {"SWLIB_CREATE_ANY_ENTITY", "Create Any Software Library Entity"},
    {"SWLIB_CREATE_ANY_ENTITY_DESC", "Ability to create any Software Library entity"},
    {"SWLIB_VIEW_ANY_ENTITY", "View Any Software Library Entity"},
    {"SWLIB_VIEW_ANY_ENTITY_DESC", "Ability to view any Software Library entity"},
    {"SWLIB_EDIT_ANY_ENTITY", "Edit Any Software Library Entity"},
    {"SWLIB_EDIT_ANY_ENTITY_DESC", "Ability to edit any Software Library entity"},
    {"SWLIB_MANAGE_ANY_ENTITY", "Manage Any Software Library Entity"},
    {"SWLIB_MANAGE_ANY_ENTITY_DESC", "Ability to create, view, edit and delete any Software Library entity"},
    
//  Import and Export permissions
    {"SWLIB_IMPORT", "Import Any Software Library Entity"},
    {"SWLIB_IMPORT_DESC", "Ability to import any Software Library entity"},
    {"SWLIB_EXPORT", "Export Any Software Library Entity"},
    {"SWLIB_EXPORT_DESC", "Ability to export any Software Library entity"},
    
//    Storage Administration privilege
    {"SWLIB_STORAGE_ADMIN", "Software Library Storage Administration"},
    {"SWLIB_STORAGE_ADMIN_DESC", "Ability to manage upload and reference file storage locations, import and export entities, and purge deleted entities"},
    
//    Template and assembly view privileges
    {"VIEW_ANY_SWLIB_TEMPLATE_ENTITY_PRIV_DISP_NAME", "View any Template Entity"},
    {"VIEW_ANY_SWLIB_TEMPLATE_ENTITY_PRIV_DESC", "Ability to view any Template Entity"},
    {"VIEW_ANY_SWLIB_ASSEMBLY_ENTITY_PRIV_DISP_NAME", "View any Assembly Entity"},
    {"VIEW_ANY_SWLIB_ASSEMBLY_ENTITY_PRIV_DESC", "Ability to view any Assembly Entity"}
/************** End privilege display name & description ****************/
       
  };

  /**
   * Returns the shared array itself rather than a copy; ListResourceBundle builds its lookup table
   * from it the first time a key is requested.
   */
  @Override
  public Object[][] getContents()
  {
    return CONTENTS;
  }

}
