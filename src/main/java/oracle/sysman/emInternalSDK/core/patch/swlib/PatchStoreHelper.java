/*
 * Declares the lower-level software-library operations the patch store builds on: finding patch
 * URNs, components, checksums and sizes over a caller-supplied Connection, reading patch zips,
 * metadata, bundles and files as streams by URN or Component, resolving a patch location on a
 * host, finding OPatch entries, and reporting timing and speed settings. Most methods take a
 * Connection on each call, while the ones that work from a Component or an InputStream take none.
 * Every method declares PatchStoreException except getPatchRedmeInputStream, which declares
 * Exception.
 */
package oracle.sysman.emInternalSDK.core.patch.swlib;

import java.io.InputStream;
import java.sql.Connection;
import java.util.List;
import java.util.Map;

import oracle.sysman.emInternalSDK.core.patch.check.CheckResultHandler;
import oracle.sysman.emInternalSDK.core.patch.common.Patch;
import oracle.sysman.emInternalSDK.core.patch.common.PatchCompositeID;
import oracle.sysman.emInternalSDK.core.patch.common.PatchSearchCriteria;
import oracle.sysman.emInternalSDK.core.patch.common.SystemPatchBundle;
import oracle.sysman.emSDK.core.sec.credstore.EMCredential;
import oracle.sysman.emSDK.core.sec.credstore.EMCredentialReference;
import oracle.sysman.emSDK.job.model.Target;
import oracle.sysman.emSDK.swlib.component.Component;

public abstract interface PatchStoreHelper
{
  /**
   * Overloaded with the PatchSearchCriteria form below; both return a String array.
   */
  public abstract String[] getPatchURNs(Connection paramConnection, String paramString)
    throws PatchStoreException;
  
  public abstract Component getPatchComponent(Connection paramConnection, String paramString)
    throws PatchStoreException;
  
  public abstract String[] getPatchURNs(Connection paramConnection, PatchSearchCriteria paramPatchSearchCriteria)
    throws PatchStoreException;
  
  public abstract PatchCompositeID getPatchCompositeID(Connection paramConnection, String paramString)
    throws PatchStoreException;
  
  /**
   * Returns a list, so a patch can have more than one checksum entry.
   */
  public abstract List<String> getPatchChecksum(Connection paramConnection, String paramString)
    throws PatchStoreException;
  
  public abstract String getUpgradePatchJobExecId(Connection paramConnection)
    throws PatchStoreException;
  
  public abstract boolean hasStalePatch(Connection paramConnection)
    throws PatchStoreException;
  
  public abstract long getPatchSize(Connection paramConnection, String paramString)
    throws PatchStoreException;
  
  public abstract InputStream getMetadataByteArrayStream(InputStream paramInputStream)
    throws PatchStoreException;
  
  public abstract InputStream convertStream2ByteArrayStream(InputStream paramInputStream)
    throws PatchStoreException;
  
  /**
   * The three getPatchLocation overloads differ only in the third argument, a credential
   * reference, a credential object or a plain string, and take the same two boolean flags.
   */
  public abstract String getPatchLocation(String paramString, PatchCompositeID paramPatchCompositeID, EMCredentialReference paramEMCredentialReference, boolean paramBoolean1, boolean paramBoolean2)
    throws PatchStoreException;
  
  public abstract String getPatchLocation(String paramString1, PatchCompositeID paramPatchCompositeID, EMCredential paramEMCredential, boolean paramBoolean1, boolean paramBoolean2)
    throws PatchStoreException;
  
  public abstract String getPatchLocation(String paramString1, PatchCompositeID paramPatchCompositeID, String paramString2, boolean paramBoolean1, boolean paramBoolean2)
    throws PatchStoreException;
  
  /**
   * Returns several streams as a list; getPatchMetadataFromZips accepts a list of this shape.
   */
  public abstract List<InputStream> getPatchZipStreamByURN(String paramString, Connection paramConnection)
    throws PatchStoreException;
  
  public abstract InputStream getPatchMetadataStreamByURN(String paramString, Connection paramConnection)
    throws PatchStoreException;
  
  public abstract InputStream getPatchBundleStreamByURN(String paramString, Connection paramConnection)
    throws PatchStoreException;
  
  public abstract InputStream getPatchBundleStream(Component paramComponent)
    throws PatchStoreException;
  
  public abstract SystemPatchBundle getSystemPatchBundleFromStream(InputStream paramInputStream)
    throws PatchStoreException;
  
  public abstract List<InputStream> getPatchZipStream(Component paramComponent)
    throws PatchStoreException;
  
  public abstract InputStream getPatchMetadataStream(Component paramComponent)
    throws PatchStoreException;
  
  /**
   * These three take no arguments; the first returns a long, the other two an int.
   */
  public abstract long getMinTransferSpeed()
    throws PatchStoreException;
  
  public abstract int getMinSetupTimeForSwlibStageEntities()
    throws PatchStoreException;
  
  public abstract int getSleepIntervalForWaitingStageLock()
    throws PatchStoreException;
  
  public abstract InputStream getPatchMetadataFromZips(List<InputStream> paramList)
    throws PatchStoreException;
  
  /**
   * Unlike the no-argument isSoftwareLibraryConfigured on PatchStoreManager, this one takes a
   * Connection and a String and declares PatchStoreException.
   */
  public abstract boolean isSoftwareLibraryConfigured(Connection paramConnection, String paramString)
    throws PatchStoreException;
  
  public abstract void validateZipFile(InputStream paramInputStream, String paramString)
    throws PatchStoreException;
  
  public abstract List<String> getPatchZipFiles(Connection paramConnection, String paramString)
    throws PatchStoreException;
  
  /**
   * The map values are Strings, so callers must parse them to get numeric sizes.
   */
  public abstract Map<String, String> getPatchZipFiles2SizeMap(Connection paramConnection, String paramString)
    throws PatchStoreException;
  
  public abstract String getOPatchVersionFromSwlib(String paramString, Connection paramConnection)
    throws PatchStoreException;
  
  public abstract Patch getOPatchFromSwlib(Connection paramConnection, String paramString1, String paramString2)
    throws PatchStoreException;
  
  /**
   * Chooses by a Target and reports through a CheckResultHandler, while getOPatchFromSwlib chooses
   * by two strings.
   */
  public abstract Patch getApplicableOPatchFromSwlibForWLS(Connection paramConnection, Target paramTarget, CheckResultHandler paramCheckResultHandler)
    throws PatchStoreException;
  
  public abstract Patch getApplicableOPatchFromSwlib(Connection paramConnection, Target paramTarget, CheckResultHandler paramCheckResultHandler)
    throws PatchStoreException;
  
  public abstract InputStream getPatchRedmeInputStream(Connection paramConnection, Patch paramPatch)
    throws Exception;
  
  public abstract InputStream getPatchMetadataZipStreamByURN(String paramString, Connection paramConnection)
    throws PatchStoreException;
  
  public abstract InputStream getPatchFileInputStreamByURN(String paramString, Connection paramConnection)
    throws PatchStoreException;
}
