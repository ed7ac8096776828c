/*
 * Declares how an OPlan steps component is created from a stream, given uploaded files, looked up
 * by URN or read back as a stream, and deleted; every method works on a Connection the caller
 * passes in and reports failures as PatchStoreException.
 */
package oracle.sysman.emInternalSDK.core.patch.swlib;

import java.io.InputStream;
import java.sql.Connection;

import oracle.sysman.emSDK.swlib.URN;
import oracle.sysman.emSDK.swlib.component.Component;

public abstract interface OPlanStepsStoreHelper
{
  public abstract Component createOPlanStepsComponent(Connection paramConnection, String paramString, InputStream paramInputStream)
    throws PatchStoreException;
  
  public abstract Component uploadFile(Connection paramConnection, String paramString, URN paramURN, InputStream paramInputStream, long paramLong)
    throws PatchStoreException;
  
  public abstract void deleteOPlanStepsComponent(Connection paramConnection, String paramString)
    throws PatchStoreException;
  
  public abstract URN getOPlanStepsComponentURN(Connection paramConnection, String paramString)
    throws PatchStoreException;
  
  public abstract InputStream getOPlanStepsComponentAsInputStream(Connection paramConnection, String paramString)
    throws PatchStoreException;
}
