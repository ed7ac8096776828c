package oracle.sysman.emInternalSDK.core.selfupdate.model;

/**
 * The channel for accessing archive. Used for handling archive for either local or global archive.
 * Given the requirement that global archive can either be on NFS (accessible to local process) or on MDS,
 * it's possible that access resides on some mechanism or resource that should be closed. close() provides
 * that functionality.
 */
public interface EntityArchiveAccessor
{
  /**
   * Whoever receives an accessor must call close once done, because it may hold an open resource.
   */
  public EntityArchive getEntityArchive();
  public String getLocalPath();
  /**
   * True when the path is common to several processes rather than private to this one.
   */
  public boolean isLocationCommon();
  public void close();
}
