/*
 * Collects the distinct patches of all targets, fills in any missing patch URN from the
 * repository, reads each patch file from the patch store into one patch package bag, and gives
 * that bag to OPlan with selective patching switched on. One database connection serves both the
 * URN lookups and the file reads, and it is closed before OPlan is touched.
 */
package oracle.sysman.as.exalogic.dpIntg.dpprocessors;

import java.io.InputStream;
import java.sql.Connection;
import java.sql.SQLException;
import java.util.Collection;
import java.util.HashSet;
import java.util.List;
import java.util.Map;

import model.SystemInstance;

import oracle.exalogic.exapatch.oplanintg.intgfactory.ExalogicOPlanIntegrationFactory;
import oracle.oplan.sdk.OPlanAccess;
import oracle.oplan.sdk.OPlanFacade;
import oracle.oplan.sdk.patch.PatchPackageFactory;
import oracle.oplan.sdk.patch.PatchPackagesBag;
import oracle.osysmodel.patchsdk.PatchPackageException;
import oracle.sysman.as.exalogic.dpIntg.common.ExalogicDeployerUtil;
import oracle.sysman.emInternalSDK.core.patch.PAUtils;
import oracle.sysman.emInternalSDK.core.patch.PatchHelperFactory;
import oracle.sysman.emInternalSDK.core.patch.common.DeploymentOption;
import oracle.sysman.emInternalSDK.core.patch.common.PCHelper;
import oracle.sysman.emInternalSDK.core.patch.common.Patch;
import oracle.sysman.emInternalSDK.core.patch.common.Target;
import oracle.sysman.emInternalSDK.core.patch.dpGenerator.MultiPatchProcessor;
import oracle.sysman.emInternalSDK.core.patch.dpGenerator.SystemInstanceProcessor;
import oracle.sysman.emInternalSDK.core.patch.dpIntg.OptionData;
import oracle.sysman.emInternalSDK.core.patch.swlib.PatchStoreHelper;
import oracle.sysman.emSDK.core.util.jdbc.JDBCUtil;
import oracle.sysman.emSDK.swlib.URN;
import oracle.sysman.emSDK.swlib.component.ComponentException;

public class ELMultiPatchProcessor implements MultiPatchProcessor
{

  @Override
  public void
    process(SystemInstance targetConfig, Map<Target, List<Patch>> p_targetToPatch, OPlanAccess oplanAccess,
    DeploymentOption options, OptionData.OperationType op, SystemInstanceProcessor sysInstProcessor)
    throws PatchPackageException, SQLException, ComponentException, Exception
  {
    PatchPackageFactory pkgFactory = PatchPackageFactory.getInstance(new ExalogicOPlanIntegrationFactory());
    PatchPackagesBag patchPackagesBag = pkgFactory.getPatchPackageBagInstance();
    PatchStoreHelper patchStoreHelper = null;
    Connection conn = null;
    try
    {
      conn = PCHelper.getConnection();
      // A HashSet makes a patch shared by several targets go into the bag once, as far as Patch
      // equality allows; null target lists are skipped.
      Collection<Patch> l_patches = new HashSet<Patch>();
      for (List<Patch> l_targetPatches : p_targetToPatch.values())
      {
        if (l_targetPatches != null)
        {
          l_patches.addAll(l_targetPatches);
        }
      }
      patchStoreHelper = PatchHelperFactory.getPatchStoreHelper();
      for (Patch patch : l_patches)
      {
        // The EM user is fetched again for each patch that lacks a URN; if the lookup still yields
        // null, the check below skips that patch without error.
        if (patch.getUrn() == null)
        {
          String emUser = PAUtils.getEMUser(conn);
          URN patchUrns = PAUtils.getPatchURN(patch, conn, emUser);
          patch.setUrn(patchUrns);
        }
        URN urn = patch.getUrn();

        if (null != urn)
        {
          // Try-with-resources closes each patch stream once its content has been added to the
          // bag, so at most one stream is open at a time.
          try (InputStream l_patchInputStream =
                 patchStoreHelper.getPatchFileInputStreamByURN(urn.toString(), conn))
          {
            String patchLocation = "";
            String patchID = patch.getPatchID();
            ExalogicDeployerUtil.updatePatchPackagesBag(pkgFactory,
            patchPackagesBag, l_patchInputStream, patchLocation, patchID);
          }
        }
      }
    }
    finally
    {
      // Runs whether or not a lookup or read throws; on failure the exception propagates and OPlan
      // never receives the bag.
      JDBCUtil.close(conn);
    }
    oplanAccess.setPatches(patchPackagesBag);
    OPlanFacade oplanfacade = oplanAccess.getOplanFacade();
    oplanfacade.setSelectivePatching(Boolean.TRUE);
  }
}
