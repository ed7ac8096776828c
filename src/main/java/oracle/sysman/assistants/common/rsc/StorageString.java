/*
 * Supplies the English display texts for the tablespace, datafile and container storage screens as
 * a ListResourceBundle. Each row pairs a key constant from StorageStringID with its text. The
 * bundle machinery calls getContents to build its lookup table, so asking the bundle for
 * StorageStringID.OK_BUTTON returns "&OK".
 */
package oracle.sysman.assistants.common.rsc;

import java.util.ListResourceBundle;

/**
 * As a ListResourceBundle subclass it needs only getContents; key lookup, key enumeration and
 * falling back to a parent bundle are handled by the superclass.
 */
public class StorageString extends ListResourceBundle
{
  /**
   * Returns the same table on every call. The superclass reads it into a map once, on the first
   * lookup, so entries changed in the array after that are not seen.
   */
  public Object[][] getContents()
  {
    return contents;
  }

  /**
   * Each row is {key, text}. Keys must be Strings and distinct, since a repeated key would let the
   * later row replace the earlier one in the loaded map. Two keys may share a text, as
   * REMOVE_DATAFILE and REMOVE_MENUITEM do. Texts come back exactly as written, including the '&'
   * characters and the trailing spaces in the TABLESAPCE_NAME_HELP text.
   */
  public final Object contents[][] =
    {
    { StorageStringID.MANAGE_TABLESPACE, " Manage &Tablespaces" },
    { StorageStringID.MANAGE_TABLESPACE_TITLE, "Manage Tablespaces" },
    { StorageStringID.ADD_TABLESPACE_BUTTON, "&Add" },
    { StorageStringID.REMOVE_TABLESPACE_BUTTON, "&Remove" },
    { StorageStringID.TABLESPACES, "Tablespaces" },
    { StorageStringID.REMOVE_TABLESPACE_WARNING,
      "Do you really want to remove the tablespace?" },
    { StorageStringID.NAME_HEADER, "Name" },
    { StorageStringID.TYPE_HEADER, "Type" },
    { StorageStringID.SIZEMB_HEADER, "Size(MB)" },
    { StorageStringID.FREEMB_HEADER, "Free(MB)" },
    { StorageStringID.TEMPORARY, "Temporary" },
    { StorageStringID.PERMANENT, "Permanent" },
    { StorageStringID.NAME_LABEL, "&Name:"},
    { StorageStringID.TYPE_LABEL, "Type:"},
    { StorageStringID.TABLESAPCE_NAME_HELP, "Tablespace name should be less than 30 characters.                                          "},
    { StorageStringID.TABLESPACE_TYPE_TEMP, "&Temporary"},
    { StorageStringID.TABLESPACE_TYPE_PERM, "&Permanent"},
    { StorageStringID.TABLESPACE_BIGFILE_LABEL, "Use &Bigfile Tablespace"},
    { StorageStringID.TABLESPACE_SEGMENTSPACE_LABEL,"Use &Automatic Segment Space Management"},
    { StorageStringID.TABLESPACE_BLOCK_SIZE, "Block &Size (KB): "},
    { StorageStringID.DB2_TABLESPACE_PAGE_SIZE, "Page &Size (KB): "},
    { StorageStringID.DB2_TABLESPACE_CONTAINERS, "Containers"},
    { StorageStringID.DEFAULT_VALUE, "<Default>"},
    { StorageStringID.TABLESPACE_DATAFILES, "Datafiles"},
    { StorageStringID.TABLESPACE_DATAFILES_SIZE, "Size"},
    { StorageStringID.TABLESPACE_DATAFILES_NAME, "File Name"},
    { StorageStringID.TABLESPACE_DATAFILES_LOCATION, "File Location"},
    { StorageStringID.TABLESPACE_DATAFILES_UNIT, "Unit"},
    { StorageStringID.TABLESPACE_BLOCK_SIZE_UNIT, "KB"},
    { StorageStringID.REMOVE_DATAFILE, "Remove Datafile"},
    { StorageStringID.ADD_MENUITEM, "Add Datafile"},
    { StorageStringID.REMOVE_MENUITEM, "Remove Datafile"},
    { StorageStringID.EDIT_MENUITEM, "Edit Datafile"},
    { StorageStringID.STORAGE_TYPE, "Storage Type:"},
    { StorageStringID.MESSAGE_LABEL, "&Messages"},
    { StorageStringID.LOGGING_TYPE, "Logging Type:"},
    { StorageStringID.TABLESPACE_FORCE_LOGGING_LABEL, "Enable &Force Logging"},
    
    { StorageStringID.STORAGE_TYPE_LABEL, "Storage &Type:"},
    { StorageStringID.DISKGROUP_LABEL, "&Diskgroup:"},
    { StorageStringID.FILE_NAME_LABEL, "File &Name:"},
    { StorageStringID.RAW_DEVICE_LABEL, "&Raw Device:"},
    { StorageStringID.FILE_DIRECTORY_LABEL, "File &Directory:"},
    { StorageStringID.SIZE_LABEL, "&Size:"},
    { StorageStringID.AUTOEXTEND_ON, "&Automatically extend datafile when full (AUTOEXTEND)"},
    { StorageStringID.INCREMENT, "&Increment:"},
    { StorageStringID.MAXIMUM_SIZE, "Maximum Size"},
    { StorageStringID.VALUE, "&Value"},
    { StorageStringID.UNLIMITED, "&Unlimited"},
    { StorageStringID.OK_BUTTON, "&OK"},
    { StorageStringID.CANCEL_BUTTON, "&Cancel"},
    { StorageStringID.EDIT_DATAFILE_DIALOG_TITLE, "Edit Datafile"},
    { StorageStringID.ADD_DATAFILE_DIALOG_TITLE, "Add Datafile"},
    { StorageStringID.VIEW_DATAFILE_DIALOG_TITLE, "View Datafile"},
    { StorageStringID.EDIT_CONTAINER_DIALOG_TITLE, "Edit Container"},
    { StorageStringID.ADD_CONTAINER_DIALOG_TITLE, "Add Container"},
    { StorageStringID.VIEW_CONTAINER_DIALOG_TITLE, "View Container"},
    { StorageStringID.FILE_SYSTEM, "File System"},
    { StorageStringID.ASM, "Automatic Storage Management"},
    { StorageStringID.RAW, "Raw Devices"}
    };
}
