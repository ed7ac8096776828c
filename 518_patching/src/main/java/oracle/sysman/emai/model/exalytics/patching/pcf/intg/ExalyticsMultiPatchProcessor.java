/*
 * Turns the patches chosen for each target into OPlan patch packages and hands them to OPlanAccess
 * in one bag. For each patch it fills in a missing URN, opens the patch's main zip file through
 * the software library component manager, and unpacks it under the StageLocation option value
 * followed by the patch ID. One connection from PCHelper serves every lookup. The bag is passed to
 * setPatches only after all targets and patches have been added.
 */
package oracle.sysman.emai.model.exalytics.patching.pcf.intg;

import java.sql.Connection;
import java.sql.SQLException;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.zip.ZipInputStream;

import model.SystemInstance;
import model.patchmodel.PatchPackage;

import oracle.oplan.sdk.OPlanAccess;
import oracle.oplan.sdk.patch.PatchPackageFactory;
import oracle.oplan.sdk.patch.PatchPackagesBag;
import oracle.osysmodel.patchsdk.PatchPackageException;
import oracle.sysman.emInternalSDK.core.patch.PAUtils;
import oracle.sysman.emInternalSDK.core.patch.common.DeploymentOption;
import oracle.sysman.emInternalSDK.core.patch.common.Option;
import oracle.sysman.emInternalSDK.core.patch.common.PCHelper;
import oracle.sysman.emInternalSDK.core.patch.common.Patch;
import oracle.sysman.emInternalSDK.core.patch.common.Target;
import oracle.sysman.emInternalSDK.core.patch.dpGenerator.MultiPatchProcessor;
import oracle.sysman.emInternalSDK.core.patch.dpGenerator.SystemInstanceProcessor;
import oracle.sysman.emInternalSDK.core.patch.dpIntg.OptionData;
import oracle.sysman.emInternalSDK.core.patch.dpIntg.impl.MultiPatchProcessorImpl;
import oracle.sysman.emInternalSDK.core.patch.util.ComponentUtil;
import oracle.sysman.emSDK.swlib.URN;
import oracle.sysman.emSDK.swlib.component.Component;
import oracle.sysman.emSDK.swlib.component.ComponentException;
import oracle.sysman.emSDK.swlib.component.ComponentManager;
import oracle.sysman.emSDK.swlib.component.ComponentManagerFactory;
import oracle.sysman.emSDK.swlib.storage.FileEntry;
import oracle.sysman.emSDK.swlib.storage.FileSet;
import oracle.sysman.emSDK.swlib.storage.StorageException;
import oracle.sysman.emai.model.exalytics.patching.oplan.intg.ExalyticsOPlanIntegrationFactory;

public class ExalyticsMultiPatchProcessor implements MultiPatchProcessor 
{
	public void process(SystemInstance targetConfig,
			Map<Target, List<Patch>> targetToPatch, OPlanAccess oplanAccess,
			DeploymentOption options, OptionData.OperationType op,
			SystemInstanceProcessor sysInstProcessor) 
			throws PatchPackageException, SQLException, ComponentException, Exception
			{
		// Get PatchPackageFactory
		PatchPackageFactory pkgFactory = PatchPackageFactory
				.getInstance(new ExalyticsOPlanIntegrationFactory());
		// Get PatchPackagesBag
		PatchPackagesBag patchPackagesBag = pkgFactory
				.getPatchPackageBagInstance();

		// This single connection is reused for every URN lookup and zip fetch in the loops below.
		Connection conn = PCHelper.getConnection();

		for (Target target : targetToPatch.keySet()) 
		{
			for (Patch patch : targetToPatch.get(target)) 
			{
				// A patch without a URN gets one resolved for the current EM user, and that URN is
				// stored back on the Patch object, so the caller's patch lists are updated as a
				// side effect.
				if (patch.getUrn() == null) 
				{
					String emUser = PAUtils.getEMUser(conn);

					// Update URN details to patch object
					URN patchUrns = PAUtils.getPatchURN(patch, conn, emUser);
					patch.setUrn(patchUrns);
				}

				// This depends on the URN set just above. getPatchZipStream returns null when the
				// component's file set cannot supply an input stream.
				ZipInputStream patchStream = getPatchZipStream(conn, patch
						.getUrn());

				// Options are matched by exact name, and getRequiredOption returns null when no
				// option has that name.
				Option stageLocOpt = getRequiredOption(options.getCommonOptions(), "StageLocation");
				Option stagedPatches = getRequiredOption(options.getCommonOptions(), "StagePatches");

				String patchLocation = stageLocOpt.getOptionValue().getValue();

				// For example, a StageLocation of /u01/stage and patch ID 12345 give the target
				// directory /u01/stage/12345.
				PatchPackage patPkg = MultiPatchProcessorImpl.getPatchPackageFromZip(pkgFactory,
						patchStream, patchLocation + "/"
								+ patch.getPatchID());
				// Each package is added and then marked primary, so once the loops finish, the
				// primary package is the last patch processed.
				patchPackagesBag.add(patPkg);

				// set primary patch in Option Bag
				patchPackagesBag.setPrimaryPatchPackage(patPkg);
			}
		}

		oplanAccess.setPatches(patchPackagesBag);
	}

	/**
	 * Fetches a software library component by URN and opens its main file as a zip stream. A
	 * ComponentUtil is built with the connection and EM user before the static COMP_FACTORY is
	 * read; the instance itself is discarded. Returns null when the file set cannot stream its
	 * contents.
	 */
	public static ZipInputStream getPatchZipStream(Connection conn, URN urn)
			throws SQLException, ComponentException, StorageException {
		Component patchComp;
		String emUser = PAUtils.getEMUser(conn);
		new ComponentUtil(conn, emUser);
		ComponentManagerFactory compFactory;
		compFactory = ComponentUtil.COMP_FACTORY;

		ComponentManager compMgr = compFactory.getComponentManager();

		patchComp = compMgr.getComponent(urn);

		FileSet patchFileSet = patchComp.getFileSet();
		if (patchFileSet.canRetrieveInputStream()) {
			Iterator<FileEntry> filesIter = patchFileSet.getFileEntries()
					.iterator();
			FileEntry fe = null;
			// The loop stops at the first entry marked as the main file. If no entry is marked, fe
			// is left holding the last entry.
			while (filesIter.hasNext()) {
				fe = (FileEntry) filesIter.next();
				if (fe.isMainFile()) {
					break;
				}
			}
			ZipInputStream zipIS = new ZipInputStream(fe.getInputStream());
			return zipIS;
		}

		return null;
	}

	/**
	 * Linear search by exact, case-sensitive name. Returns the first match, or null when nothing
	 * matches or the list is empty.
	 */
	static Option getRequiredOption(List<Option> options, String optionName) {
		Option option = null;
		for (Option anOption : options) {
			if (anOption.getName().equals(optionName)) {
				option = anOption;
				break;
			}
		}

		return option;
	}
}
