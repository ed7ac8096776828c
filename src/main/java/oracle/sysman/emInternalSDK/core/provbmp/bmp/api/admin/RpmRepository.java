/*
 * Read-only view of an RPM repository: its URN, name, directory path and last-modified date, plus
 * a way to get its editable RpmRepositoryState.
 */
package oracle.sysman.emInternalSDK.core.provbmp.bmp.api.admin;

import java.util.Date;

import oracle.sysman.emSDK.swlib.URN;

/**
 * Represents an RPM repository.
 */
public interface RpmRepository 
{

   public URN getUrn();
   public String getName();
   public String getDirectoryPath();
   public Date getLastModified();
   public RpmRepositoryState getRpmRepositoryState();
}
