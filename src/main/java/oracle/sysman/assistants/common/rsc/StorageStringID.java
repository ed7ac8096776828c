/*
 * Defines the String keys under which StorageString stores its texts, one public constant per
 * entry, each holding its own name as its value. StorageString builds every table row from these
 * constants, so a row is found by the constant's value, not by the field name.
 */
package oracle.sysman.assistants.common.rsc;

/**
 * Every value must stay unique among the constants. Two constants with the same string would give
 * two StorageString rows one key, and the later row's text would be returned for both.
 */
public class StorageStringID
{
  /**
   * These keys cover the tablespace list screen: its title, Add and Remove buttons, removal
   * warning, column headers and the Temporary and Permanent type texts.
   */
  public static final String MANAGE_TABLESPACE = "MANAGE_TABLESPACE";
  public static final String MANAGE_TABLESPACE_TITLE = "MANAGE_TABLESPACE_TITLE";
  public static final String ADD_TABLESPACE_BUTTON = "ADD_TABLESPACE_BUTTON";
  public static final String REMOVE_TABLESPACE_BUTTON = "REMOVE_TABLESPACE_BUTTON";
  public static final String TABLESPACES = "TABLESPACES";
  public static final String REMOVE_TABLESPACE_WARNING = "REMOVE_TABLESPACE_WARNING";
  public static final String NAME_HEADER = "NAME_HEADER";
  public static final String TYPE_HEADER = "TYPE_HEADER";
  public static final String SIZEMB_HEADER = "SIZEMB_HEADER";
  public static final String FREEMB_HEADER = "FREEMB_HEADER";
  public static final String TEMPORARY = "TEMPORARY";
  public static final String PERMANENT = "PERMANENT";
  public static final String NAME_LABEL = "NAME_LABEL";
  public static final String TYPE_LABEL = "TYPE_LABEL";
  /**
   * Field and value share the spelling TABLESAPCE, and StorageString names the field with that
   * spelling, so renaming the field needs the same edit there.
   */
  public static final String TABLESAPCE_NAME_HELP = "TABLESAPCE_NAME_HELP";
  public static final String TABLESPACE_TYPE_TEMP = "TABLESPACE_TYPE_TEMP";
  public static final String TABLESPACE_TYPE_PERM = "TABLESPACE_TYPE_PERM";
  public static final String TABLESPACE_BIGFILE_LABEL = "TABLESPACE_BIGFILE_LABEL";
  public static final String TABLESPACE_SEGMENTSPACE_LABEL = "TABLESPACE_SEGMENTSPACE_LABEL";
  public static final String TABLESPACE_BLOCK_SIZE = "TABLESPACE_BLOCK_SIZE";
  /**
   * DB2_TABLESPACE_PAGE_SIZE maps to "Page &Size (KB): " and DB2_TABLESPACE_CONTAINERS to
   * "Containers", alongside TABLESPACE_BLOCK_SIZE and TABLESPACE_DATAFILES.
   */
  public static final String DB2_TABLESPACE_PAGE_SIZE = "DB2_TABLESPACE_PAGE_SIZE";
  public static final String DB2_TABLESPACE_CONTAINERS = "DB2_TABLESPACE_CONTAINERS";
  public static final String DEFAULT_VALUE = "DEFAULT_VALUE";
  public static final String TABLESPACE_DATAFILES = "TABLESPACE_DATAFILES";
  public static final String TABLESPACE_DATAFILES_SIZE = "TABLESPACE_DATAFILES_SIZE";
  public static final String TABLESPACE_DATAFILES_NAME = "TABLESPACE_DATAFILES_NAME";
  public static final String TABLESPACE_DATAFILES_LOCATION = "TABLESPACE_DATAFILES_LOCATION";
  public static final String TABLESPACE_DATAFILES_UNIT = "TABLESPACE_DATAFILES_UNIT";
  public static final String TABLESPACE_BLOCK_SIZE_UNIT ="TABLESPACE_BLOCK_SIZE_UNIT";
  /**
   * REMOVE_DATAFILE and REMOVE_MENUITEM are separate keys even though StorageString gives both the
   * text "Remove Datafile", so either text can change without the other.
   */
  public static final String REMOVE_DATAFILE = "REMOVE_DATAFILE";
  public static final String ADD_MENUITEM  = "ADD_MENUITEM";
  public static final String REMOVE_MENUITEM = "REMOVE_MENUITEM";
  public static final String EDIT_MENUITEM = "EDIT_MENUITEM";
  public static final String STORAGE_TYPE = "STORAGE_TYPE";
  public static final String MESSAGE_LABEL = "MESSAGE_LABEL";
  public static final String LOGGING_TYPE = "LOGGING_TYPE";
  public static final String TABLESPACE_FORCE_LOGGING_LABEL = "TABLESPACE_FORCE_LOGGING_LABEL";
  
  public static final String STORAGE_TYPE_LABEL = "STORAGE_TYPE_LABEL";
  public static final String DISKGROUP_LABEL = "DISKGROUP_LABEL";
  public static final String FILE_NAME_LABEL = "FILE_NAME_LABEL";
  public static final String RAW_DEVICE_LABEL = "RAW_DEVICE_LABEL";
  public static final String FILE_DIRECTORY_LABEL = "FILE_DIRECTORY_LABEL";
  public static final String SIZE_LABEL = "SIZE_LABEL";
  public static final String AUTOEXTEND_ON = "AUTOEXTEND_ON";
  public static final String INCREMENT = "INCREMENT";
  public static final String MAXIMUM_SIZE = "MAXIMUM_SIZE";
  public static final String VALUE = "VALUE";
  public static final String UNLIMITED = "UNLIMITED";
  public static final String OK_BUTTON = "OK_BUTTON";
  public static final String CANCEL_BUTTON = "CANCEL_BUTTON";
  public static final String EDIT_DATAFILE_DIALOG_TITLE = "EDIT_DATAFILE_DIALOG_TITLE";
  public static final String ADD_DATAFILE_DIALOG_TITLE = "ADD_DATAFILE_DIALOG_TITLE";
  public static final String VIEW_DATAFILE_DIALOG_TITLE = "VIEW_DATAFILE_DIALOG_TITLE";
  public static final String EDIT_CONTAINER_DIALOG_TITLE = "EDIT_CONTAINER_DIALOG_TITLE";
  public static final String ADD_CONTAINER_DIALOG_TITLE = "ADD_CONTAINER_DIALOG_TITLE";
  public static final String VIEW_CONTAINER_DIALOG_TITLE = "VIEW_CONTAINER_DIALOG_TITLE";
  /**
   * FILE_SYSTEM, ASM and RAW key the storage type names; only the value is the key, so the short
   * value ASM still yields the full text "Automatic Storage Management".
   */
  public static final String FILE_SYSTEM="FILE_SYSTEM";
  public static final String ASM="ASM";
  public static final String RAW="RAW";
}
