package oracle.sysman.emInternalSDK.core.patch.dpIntg.impl;

import java.io.InputStream;
import java.sql.Connection;
import java.sql.SQLException;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.zip.ZipInputStream;

import model.SystemInstance;
import model.patchmodel.PatchPackage;

import oracle.oplan.sdk.OPlanAccess;
import oracle.oplan.sdk.intg.OPlanIntgFactory;
import oracle.oplan.sdk.patch.PatchPackageFactory;
import oracle.oplan.sdk.patch.PatchPackagesBag;
import oracle.sysman.emInternalSDK.core.patch.PatchHelperFactory;
import oracle.sysman.emInternalSDK.core.patch.common.CredentialInfo;
import oracle.sysman.emInternalSDK.core.patch.common.DeploymentOption;
import oracle.sysman.emInternalSDK.core.patch.common.PCHelper;
import oracle.sysman.emInternalSDK.core.patch.common.Patch;
import oracle.sysman.emInternalSDK.core.patch.common.PatchCompositeID;
import oracle.sysman.emInternalSDK.core.patch.common.Target;
import oracle.sysman.emInternalSDK.core.patch.dpGenerator.MultiPatchProcessor;
import oracle.sysman.emInternalSDK.core.patch.dpGenerator.SystemInstanceProcessor;
import oracle.sysman.emInternalSDK.core.patch.dpIntg.OptionData;
import oracle.sysman.emInternalSDK.core.patch.swlib.PatchStoreException;
import oracle.sysman.emInternalSDK.core.patch.swlib.PatchStoreHelper;
import oracle.sysman.emInternalSDK.core.patch.util.PCUtilities;
import oracle.sysman.emSDK.core.sec.credstore.EMCredentialException;
import oracle.sysman.emSDK.core.sec.credstore.EMCredentialReference;
import oracle.sysman.emSDK.sec.authz.EMSecurityContext;
import oracle.sysman.emSDK.swlib.component.ComponentException;
import oracle.sysman.emSDK.util.logging.Logger;

import org.apache.commons.compress.archivers.tar.TarArchiveInputStream;

/**
 * This class provides methods for modification/transfer of data from PC to Oplan
 *
 * @see   oracle.sysman.emInternalSDK.core.patch.dpGenerator.MultiPatchProcessor
 *
 */
public class MultiPatchProcessorImpl
  implements MultiPatchProcessor
{
  protected OPlanIntgFactory oplanIntg;
  private static Logger      LOGGER = Logger.getLogger(
      MultiPatchProcessorImpl.class);


  /**
     * Creates a processor for the given OPlan integration factory
     *
     * @param oplanIntg OPlan integration factory used to build patch packages
     */
  public MultiPatchProcessorImpl(OPlanIntgFactory oplanIntg)
  {
    this.oplanIntg = oplanIntg;
  }


  /**
     * Process the targets and patches relation to prepare the SI, add patch
     * location to oplan access
     *
     * @throws SQLException
     * @throws Exception
     * @throws ComponentException
     *
     */
  @Override
  public void process(SystemInstance targetConfig,
    Map<Target, List<Patch>>         targetToPatch, OPlanAccess oplanAccess,
    DeploymentOption                 options, OptionData.OperationType op,
    SystemInstanceProcessor sysInstProcessor)
    throws SQLException, ComponentException, Exception
  {
    // Only the first target of the map decides the platform, so all targets in one call are
    // expected to share it; an empty map throws NoSuchElementException here.
    Connection          conn       = PCHelper.getConnection();
    Target              target     = targetToPatch.keySet().iterator().next();
    String              platform   = target.getPlatform();
    boolean onWindows = PCUtilities.isOnWindows(platform);
    oplanAccess.setTargetOnWindows(onWindows);
    PatchPackageFactory  pkgFactory = PatchPackageFactory.getInstance(oplanIntg);
    PatchPackagesBag     patchBag   = pkgFactory.getPatchPackageBagInstance();
    // Only the first target's patches are packaged here, while the location map below covers every
    // target.
    List<Patch>         patches     = targetToPatch.get(target);
    PatchStoreHelper patchStoreHelper = PatchHelperFactory.
        getPatchStoreHelper();

    // loop through every patch in the DP target
    for (Patch patch : patches)
    {
      // get the metadata ZIP stream for the patch
      ZipInputStream patchStream = null;
      InputStream metadataStream = patchStoreHelper.
          getPatchMetadataZipStreamByURN(
          patch.getUrn().toString(), conn);
      if (metadataStream != null)
      {
        patchStream = new ZipInputStream(metadataStream);
      }

      // Without a metadata stream, fall back to the full patch ZIP stream.
      if (patchStream == null)
      {
        patchStream = (ZipInputStream) patchStoreHelper.
            getPatchZipStreamByURN(
            patch.getUrn().toString(), conn).get(
            0);
      }

      // The patch is passed so the package is built with its patch ID and the retry wrapper logs
      // its size.
      PatchPackage patPkg;
      try
      {
        patPkg = getPatchPackageFromZip(pkgFactory,
            patchStream, "", patch);
      }
      finally
      {
        if (patchStream != null)
        {
          patchStream.close();
        }
      }
      patchBag.add(patPkg);
    } // end for loop through every patch in the DP target

    // The location map is attached after all packages are added, then the whole bag is handed to
    // OPlan access.
    Map<String,
        Map<String,
          String>> userPatchLocationMapForPatchID =
          getUserPatchLocationMapForPatchID(targetToPatch, onWindows, options);
    patchBag.setUserPatchLocationMapForPatchID(
      userPatchLocationMapForPatchID);
    oplanAccess.setPatches(patchBag);
  }


  /**
   * Creates a map of patch ID to the patch location for each user
   *
   * @param  targetToPatch   the Patch objects
   * @param  onWindows       boolean value
   * @param  options         DeploymentOption objec
   *
   * @return                 map of patch ID : (user : patch location)
   */
  protected Map<String,
      Map<String, String>> getUserPatchLocationMapForPatchID(
      Map<Target, List<Patch>> targetToPatch, boolean onWindows,
      DeploymentOption options)
      throws SQLException, EMCredentialException, PatchStoreException
  {
    Map<String,
        Map<String, String>> userPatchLocationMapForPatchID = new HashMap<String,
        Map<String, String>>();

    // Both custom options are read unconditionally; a missing "StageLocation" or "StagePatches"
    // option throws NullPointerException.
    String stageLocOpt   = options.getCustomOption("StageLocation").getValue();
    // Boolean.valueOf yields false for any value other than "true" ignoring case, including null.
    boolean isStageEnabled = Boolean.valueOf(options.getCustomOption(
          "StagePatches").getValue());

    for (Target target : targetToPatch.keySet())
    {
      String oracleHome = PCHelper.getOracleHomeTargetName(PCHelper.
          getConnection(), target.getOracleHome().getHostName(), target.
          getOracleHome().getOracleHomePath());
      EMCredentialReference emCreds = null;

      // When several normal home credentials qualify, the last one in the list wins.
      for (CredentialInfo credential : target.getOracleHome().getHomeCreds())
      {
        // The literal string "null" is treated like a missing GUID.
        if ((credential != null) &&
            credential.getUsage().equals("HomeCreds_Normal") &&
            (credential.getCredentialGUID() != null) &&
            !credential.getCredentialGUID().equals("null") &&
            !credential.getCredentialGUID().isEmpty())
        {
          emCreds =
            EMSecurityContext.getCredentialService().getCredentialReference(
              credential.getCredentialGUID());
        }
      }

      // if not found in passed credentials
      if (emCreds == null)
      {
        // fall back to the preferred host credentials of the Oracle home
        emCreds =
          PCUtilities.getCredentialReferenceFromPrefCreds(
            "HostCredsNormal", oracleHome, "oracle_home");
      }

      Map<String, String> userLocationMap = null;

      // foreach patch patchID ; patchlocation
      for (Patch p : targetToPatch.get(target))
      {
        PatchStoreHelper patchStoreHelper = PatchHelperFactory.
            getPatchStoreHelper();
        PatchCompositeID compositeID = patchStoreHelper.getPatchCompositeID(
            PCHelper.getConnection(), p.getUrn().toString());
        // The inner map is shared across targets per patch ID, so a user seen on an earlier target
        // keeps its first location.
        userLocationMap = userPatchLocationMapForPatchID.get(p.getPatchID());

        if (null == userLocationMap)
        {
          userLocationMap = new HashMap<String, String>();
        }

        // If neither passed nor preferred credentials exist, emCreds is null and this throws
        // NullPointerException.
        String user = emCreds.getCredential().getTargetUsername();

        // patch location is the same per user
        if (userLocationMap.get(user) == null)
        {
          // patchStageLoc is
          // Full path or relative (with appropriate windows/nix convertion already done)
          String patchStageLoc = patchStoreHelper.getPatchLocation(stageLocOpt,
              compositeID, emCreds, isStageEnabled, onWindows);

          userLocationMap.put(user, patchStageLoc);
        }

        userPatchLocationMapForPatchID.put(p.getPatchID(), userLocationMap);
      }
    }

    return userPatchLocationMapForPatchID;
  }


  /**
   * Figures are whole megabytes from integer division; for example 1,610,612,736 bytes used prints
   * as 1536.
   */
  private static String logJVMDiagnosticInfo()
  {
    Runtime runtime = Runtime.getRuntime();
    int     mb      = 1024 * 1024;
    StringBuilder sb = new StringBuilder();
    sb.append("Used Memory:" +
      (runtime.totalMemory() - runtime.freeMemory()) / mb);
    sb.append("\n");
    sb.append("Free Memory:" + runtime.freeMemory() / mb);
    sb.append("\n");
    sb.append("Total Memory:" + runtime.totalMemory() / mb);
    sb.append("\n");
    sb.append("Max Memory:" + runtime.maxMemory() / mb);

    return sb.toString();
  }


  /**
   * Creates a patch package object from zip patch stream
   *
   * @param patchStream              zip patch stream object
   * @param patchLocationAfterStaging
   *
   * @return                         New patch package object
   */
  public static PatchPackage getPatchPackageFromZip(
    PatchPackageFactory pkgFactory, ZipInputStream patchStream,
    String patchLocationAfterStaging)
    throws Exception
  {
    return getPatchPackageFromZip(pkgFactory, patchStream,
      patchLocationAfterStaging, null);
  }


  /**
   * Creates a patch package object from zip patch stream with various patch information
   *
   * @param  patchStream   zip patch stream object
   * @param  patchLocationAfterStaging
   * @param  pat           Patch object
   *
   * @return               New patch package object
   *
   */
  public static PatchPackage getPatchPackageFromZip(
    PatchPackageFactory pkgFactory, ZipInputStream patchStream,
    String patchLocationAfterStaging, Patch pat)
    throws Exception
  {
    StringBuilder sb = new StringBuilder();

    String patchId = (pat == null) ? null : pat.getPatchID();
    // -1 marks an unknown size; it prints as 0 MB and 0 GB because integer division truncates
    // toward zero.
    long patchSize = (pat == null) ? -1L : getPatchSize(pat);
    // Sizes are truncated, so a 1.5 GB patch shows 1536 MB and 1 GB.
    sb.append("####Patch " + patchId + " size[MB]:" + patchSize / 1048576
      + ", size[GB]:" + patchSize / 1073741824 + "\n");

    // Up to three attempts are made: retry takes 1, 2 and 3.
    for (int retry = 1; retry < 4; retry ++)
    {
      try
      {
        PatchPackage patchPackage = null;
        sb.append(
          "##### Heap utilization statistics [MB] before creating patchPackage object##### attempt:"
          + retry + "\n");

        sb.append(logJVMDiagnosticInfo());

        // call patch pkg get api
        if (pat == null)
        {
          patchPackage = pkgFactory.getPatchPackageFromZip(patchStream,
              patchLocationAfterStaging);
        }
        else
        {
          patchPackage = pkgFactory.getPatchPackageFromZip(patchStream,
              patchLocationAfterStaging, pat.getPatchID());
        }

        sb.append(
          "##### Heap utilization statistics [MB] after creating patchPackage object##### attempt:"
          + retry + "\n");
        sb.append(logJVMDiagnosticInfo());

        if (LOGGER.isFineEnabled())
        {
          LOGGER.fine(sb.toString());
        }

        return patchPackage;
      }
      catch (Exception e)
      {
        sb.append("Exception while creating patchPackage:" +
          logJVMDiagnosticInfo());

        // On the third attempt retry + 1 is 4, so the last exception is rethrown with the gathered
        // heap log instead of sleeping again.
        if ((retry + 1) == 4)
        {
          LOGGER.severe(sb.toString());
          throw e;
        }

        // The 6 second pause lets memory be reclaimed before retrying; total wait before the final
        // failure is 12 seconds.
        Thread.sleep(6000);
      }
    }

    // Reached only if the loop exits without a return or throw, which the bounds above prevent.
    throw new Exception("Unable to create the patchpackage");
  }


  /**
   * Returns the patch size from the patch store, or -1 if it can't be read
   *
   * @param  pat  Patch object
   *
   * @return      patch size in bytes
   */
  public static long getPatchSize(Patch pat)
  {
    // Any failure reading the size is logged and reported as -1 rather than stopping package
    // creation.
    long patchSize = -1L;

    try
    {
      PatchStoreHelper patchStoreHelper = PatchHelperFactory.
          getPatchStoreHelper();
      Connection conn = PCHelper.getConnection();
      patchSize = patchStoreHelper.getPatchSize(conn, pat.getUrn().toString());
    }
    catch (Exception e)
    {
      LOGGER.severe("Error while calculating PatchSize" + e);
    }

    return patchSize;
  }


  /**
   * Creates a patch package object from tgz patch stream
   *
   * @param  patchStream              tgz patch stream object
   * @param  patchLocationAfterStaging
   *
   * @return                         New patch package object
   */
  public static PatchPackage getPatchPackageFromTGZ(
    PatchPackageFactory pkgFactory, TarArchiveInputStream patchStream,
    String patchLocationAfterStaging, String pat)
    throws Exception
  {
    StringBuilder sb = new StringBuilder();
    sb.append("####Patch " + pat + "\n");

    // retry is advanced only in the catch block, so attempts are still limited to three.
    for (int retry = 1; retry < 4;)
    {
      try
      {
        PatchPackage patchPackage = null;
        sb.append(
          "##### Heap utilization statistics [MB] before creating patchPackage object##### attempt:"
          + retry + "\n");

        sb.append(logJVMDiagnosticInfo());

        // call patch pkg get api
        patchPackage = pkgFactory.getPatchPackageFromTGZ(patchStream,
            patchLocationAfterStaging, pat);

        sb.append(
          "##### Heap utilization statistics [MB] after creating patchPackage object##### attempt:"
          + retry + "\n");
        sb.append(logJVMDiagnosticInfo());

        if (LOGGER.isFineEnabled())
        {
          LOGGER.fine(sb.toString());
        }

        return patchPackage;
      }
      catch (Exception e)
      {
        sb.append("Exception while creating patchPackage:" +
          logJVMDiagnosticInfo());
        // Unlike the ZIP variant, each failed attempt is also logged at severe level right away.
        LOGGER.severe("Exception occurred while creating patchPackage:" + e +
          logJVMDiagnosticInfo());

        // Pre-increment makes the third failure reach 4 and rethrow without another sleep.
        if (++ retry == 4)
        {
          LOGGER.severe(sb.toString());
          throw e;
        }

        Thread.sleep(6000);
      }
    }

    throw new Exception("Unable to create the patchpackage");
  }
}
