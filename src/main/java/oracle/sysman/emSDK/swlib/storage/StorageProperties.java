/*
 * Default resource bundle giving English display text for the state and plugin keys defined in
 * StorageRsrc, covering file sets, file entries, locations and plugin types.
 */
package oracle.sysman.emSDK.swlib.storage;

import java.util.ListResourceBundle;

public class StorageProperties extends ListResourceBundle {

  /**
   * Each row is key then text; keys must equal the StorageRsrc strings exactly, e.g.
   * STATE_FS_NEW_KEY is STATE_FSNew. File set and file entry states reuse text such as New but
   * keep separate keys.
   */
  private static final String[][] CONTENTS =
  {
  /* File Set States */
  {StorageRsrc.STATE_FS_NEW_KEY, "New"},
  {StorageRsrc.STATE_FS_PENDING_KEY, "Pending"},
  {StorageRsrc.STATE_FS_READY_KEY, "Ready"},
  {StorageRsrc.STATE_FS_ERROR_KEY, "Error"},
  {StorageRsrc.STATE_FS_DELETED_KEY, "Deleted"},
  
  /* File Entry States */
  {StorageRsrc.STATE_FE_NEW_KEY, "New"},
  {StorageRsrc.STATE_FE_PENDING_KEY, "Pending"},
  {StorageRsrc.STATE_FE_INPROGRESS_KEY, "In Progress"},
  {StorageRsrc.STATE_FE_READY_KEY, "Ready"},
  {StorageRsrc.STATE_FE_ERROR_KEY, "Error"},
  {StorageRsrc.STATE_FE_DELETED_KEY, "Deleted"},

  /* Location States */
  {StorageRsrc.STATE_LOC_ACTIVE_KEY, "Active"},
  {StorageRsrc.STATE_LOC_INACTIVE_KEY, "Inactive"},
  {StorageRsrc.STATE_LOC_MIGRATING_KEY, "Migrating"},
  {StorageRsrc.STATE_LOC_DELETED_KEY, "Deleted"},

  /* Storage Plugin Types */
  {StorageRsrc.PLUGIN_OMS_KEY, "OMS Shared File System"},
  {StorageRsrc.PLUGIN_AGENT_KEY, "OMS Agent File System"},
  {StorageRsrc.PLUGIN_HTTP_KEY, "HTTP"}, 
  {StorageRsrc.PLUGIN_NFS_KEY, "NFS"},
  {StorageRsrc.PLUGIN_EXTAGENT_KEY, "Agent"},


  };

  @Override
  public Object[][] getContents() {
    return CONTENTS;
  }
}
