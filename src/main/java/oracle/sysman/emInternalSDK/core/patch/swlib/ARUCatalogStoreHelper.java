/*
 * Declares the storage operations for an ARU catalog: uploading one from a stream plus a string,
 * reading it back as a stream, and deleting it over a Connection the caller passes in.
 */
package oracle.sysman.emInternalSDK.core.patch.swlib;

import java.io.InputStream;
import java.sql.Connection;

public abstract interface ARUCatalogStoreHelper
{
  public abstract String[] uploadARUCatalog(InputStream paramInputStream, String paramString)
    throws PatchStoreException;
  
  public abstract InputStream getARUCatalog()
    throws PatchStoreException;
  
  public abstract void deleteARUCatalog(Connection paramConnection, String paramString)
    throws PatchStoreException;
}
