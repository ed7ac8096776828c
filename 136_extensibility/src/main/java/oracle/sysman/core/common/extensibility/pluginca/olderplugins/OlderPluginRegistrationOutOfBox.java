/*
 * Registers the older plug-in revisions that are carried as archives inside parent plug-ins, both
 * with self update and in the plug-in inventory. For each parent, register loads the parent's
 * self-update entity and keeps only the archives whose file names appear in
 * OlderPluginRegistration's older names. Each kept archive is extracted under
 * pluginextract_with_rev at an id/version/revision path, and each extracted file gets
 * protectFilePermissions. Each extracted plug-in is then registered with self update by its path
 * relative to the Oracle home, added to the inventory under the OMS guid, and marked APPLIED if it
 * is not already.
 */
package oracle.sysman.core.common.extensibility.pluginca.olderplugins;

import java.io.File;
import java.io.IOException;
import java.nio.file.FileVisitResult;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.SimpleFileVisitor;
import java.nio.file.attribute.BasicFileAttributes;
import java.sql.Connection;
import java.sql.SQLException;
import java.sql.Timestamp;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;

import javax.xml.bind.JAXBException;

import oracle.sysman.core.common.extensibility.inventory.EMPluginInventoryManager;
import oracle.sysman.core.common.extensibility.plugin.EMPluginInt;
import oracle.sysman.core.common.extensibility.plugin.EMPluginUtil;
import oracle.sysman.core.common.extensibility.plugin.deploymentservice.EMPluginRegistrationException;
import oracle.sysman.core.common.extensibility.plugin.olderplugins.OlderPluginRegistration;
import oracle.sysman.core.common.extensibility.plugin.selfupdate.EMPluginRegistration;
import oracle.sysman.core.common.extensibility.plugin.unziphelper.UnzipHelper;
import oracle.sysman.core.common.extensibility.plugin.util.Predicate;
import oracle.sysman.core.common.extensibility.pluginca.util.PluginCAUtil;
import oracle.sysman.core.selfupdate.model.EntityImpl;
import oracle.sysman.emInternalSDK.core.selfupdate.EntityLocator;
import oracle.sysman.emInternalSDK.core.selfupdate.InventoryManager;
import oracle.sysman.emInternalSDK.core.selfupdate.integration.OperationFailedException;
import oracle.sysman.emInternalSDK.core.selfupdate.model.Entity;
import oracle.sysman.emInternalSDK.core.selfupdate.model.EntityArchive;
import oracle.sysman.emInternalSDK.core.selfupdate.model.EntityStatus;
import oracle.sysman.emSDK.core.extensibility.plugin.EMPluginErrMsgID;
import oracle.sysman.emSDK.util.logging.Logger;

public class OlderPluginRegistrationOutOfBox
{
	private static final Logger s_log = Logger.getLogger(OlderPluginRegistrationOutOfBox.class);

	/**
	 * Directory name that getPluginsInstallDirWithRev places in the parent of the plug-in jar
	 * storage location, not inside it.
	 */
	private static final String OLDER_PLUGINS_BASE_DIR_NAME = "pluginextract_with_rev";

	private File m_oldPluginsBaseDir;

	private File m_oracleHome;

	private String m_omsGuid;

	public OlderPluginRegistrationOutOfBox(File oracleHome, String omsGuid)
	{
		m_omsGuid = omsGuid;
		m_oracleHome = oracleHome;
		m_oldPluginsBaseDir = getPluginsInstallDirWithRev(m_oracleHome);
	}

	/**
	 * Takes the parent of the jar storage location and appends the directory name; for example, a
	 * storage location of /oms/plugins/jars gives /oms/plugins/pluginextract_with_rev.
	 */
	public static File getPluginsInstallDirWithRev(File m_oracleHome)
	{
		return new File(new File(EMPluginUtil.getPluginJarStorageLocation(m_oracleHome.getAbsolutePath())).getParent() + "/"
				+ OLDER_PLUGINS_BASE_DIR_NAME);
	}

	/**
	 * A failed mkdirs only logs a warning, so the problem shows up later when extraction writes
	 * into the directory. Parents are handled in list order, and the first failure is wrapped in
	 * EMS1051 and stops the loop, leaving older plug-ins of earlier parents already registered.
	 */
	public void register(List<EMPluginInt> parentPlugins, Connection conn) throws SQLException, EMPluginRegistrationException
	{
		if (!m_oldPluginsBaseDir.exists())
		{
			if (!m_oldPluginsBaseDir.mkdirs())
			{
				s_log.warning("Could not create dir " + m_oldPluginsBaseDir);
			}
		}

		s_log.fine("Handling older plugins, if any");

		for (EMPluginInt parentPlugin : parentPlugins)
		{
			s_log.fine("Handling " + parentPlugin);
			try
			{
				registerOlderPlugin(parentPlugin, conn);
				s_log.fine("Successfully handled older plugins of " + parentPlugin);
			}
			catch (Exception e)
			{
				throw new EMPluginRegistrationException(EMPluginErrMsgID.EMS1051, e, parentPlugin, e.getMessage());
			}
		}
	}

	private void registerOlderPlugin(EMPluginInt plugin, Connection conn) throws Exception
	{
		Map<EMPluginInt, File> oldPlugins = extractOlderPlugins(plugin, conn);
		registerOlderPlugins(oldPlugins, conn);
	}

	/**
	 * Maps each older plug-in to its extraction directory; because this is a HashMap,
	 * registerOlderPlugins later visits them in no fixed order rather than in archive order.
	 */
	private Map<EMPluginInt, File> extractOlderPlugins(EMPluginInt plugin, Connection conn) throws Exception
	{
		List<File> oldOpars = getOldOpars(plugin, conn);
		UnzipHelper unzip = new UnzipHelper();
		Map<EMPluginInt, File> oldPluginMap = new HashMap<EMPluginInt, File>();
		for (File opar : oldOpars)
		{
			EMPluginInt oldPluginInt = OlderPluginRegistration.getPluginIntFromOpar(opar);
			// Including the revision keeps revisions of one version apart; for example, id a,
			// version 1.0 and revision 2 extract to a/1.0/2 under the base directory.
			String relPath = oldPluginInt.getPluginId().getId() + "/" + oldPluginInt.getPluginVersion().getVersion() + "/" + oldPluginInt.getPluginRevision().getRevision();
			File extractLoc = unzip.extract(opar, new File(m_oldPluginsBaseDir, relPath), true);
			oldPluginMap.put(oldPluginInt, extractLoc);

			Path folderPath = extractLoc.toPath();
			// Walks the whole extracted tree so that every regular file, at any depth, has
			// protectFilePermissions applied.
			Files.walkFileTree(folderPath, new SimpleFileVisitor<Path>() {
				@Override
				public FileVisitResult visitFile(Path file, BasicFileAttributes attrs) throws IOException
				{
					if (!attrs.isDirectory())
					{
						// make relative path here, if we need to
						// pass to method
						Path rel = folderPath.relativize(file);
						File converted = file.toFile();
						PluginCAUtil.protectFilePermissions(converted);
					}
					return FileVisitResult.CONTINUE;
				}
			});
		}

		return oldPluginMap;
	}

	/**
	 * Builds an entity for the plug-in at its own revision only to derive the self-update entity
	 * id from its type name and attribute list, then loads the stored entity over conn;
	 * getOldOpars filters that stored entity's archive list.
	 */
	private Entity getNewEntity(EMPluginInt plugin, Connection conn) throws JAXBException, IOException, OperationFailedException
	{
		EntityImpl entity = EMPluginRegistration.createPluginEntity(plugin, plugin.getPluginRevision().getRevision());
		EntityLocator entityLocator = new EntityLocator(entity.getEtName(), null, null, null, entity.getAttributeList());
		String entityId = InventoryManager.getEntityId(entityLocator);
		s_log.info("the entity id is: " + entityId);
		return InventoryManager.getEntity(conn, entityId);
	}

	/**
	 * The older names come from the plug-in's own metadata, while the files come from the
	 * self-update store: only archives present in both are returned, each resolved to a local file
	 * through getArchiveLocal.
	 */
	private List<File> getOldOpars(EMPluginInt plugin, Connection conn) throws Exception
	{
		final Set<String> oldOparNames = new OlderPluginRegistration(plugin).getOlderOparNames();
		Entity suEntity = getNewEntity(plugin, conn);
		List<EntityArchive> suOldOpars = EMPluginUtil.filterList(suEntity.getArchiveList(), new Predicate<EntityArchive>() {
			@Override
			public boolean isApplicable(EntityArchive arch)
			{
				// return true if arch is an old opar
				return oldOparNames.contains(arch.getFileName());
			}
		});

		List<File> olderOpars = new ArrayList<File>();
		for (EntityArchive oldOpar : suOldOpars)
		{
			olderOpars.add(new File(suEntity.getArchiveLocal(conn, oldOpar).getLocalPath()));
		}
		return olderOpars;
	}

	private void registerOlderPlugins(Map<EMPluginInt, File> oldPlugins, Connection conn) throws Exception
	{
		for (Map.Entry<EMPluginInt, File> oldPlugin : oldPlugins.entrySet())
		{
			registerOlderPlugin(oldPlugin.getKey(), oldPlugin.getValue(), conn);
		}
	}

	/**
	 * The archive path is made relative through URI.relativize; for example, Oracle home /oms and
	 * archiveDir /oms/plugins/pluginextract_with_rev/a/1.0/2 give
	 * plugins/pluginextract_with_rev/a/1.0/2. If archiveDir is not under the Oracle home,
	 * relativize returns the URI unchanged, so the absolute path is passed on.
	 */
	public void registerOlderPlugin(EMPluginInt plugin, File archiveDir, Connection conn) throws Exception
	{
		String relativeArchPath = new File(m_oracleHome.getAbsoluteFile().toURI().relativize(archiveDir.getAbsoluteFile().toURI()).getPath()).getPath();
		String entityId = EMPluginRegistration.checkExistenceElseRegisterWithSU(plugin, conn, this.m_oracleHome, relativeArchPath);
		EMPluginInventoryManager.addOldPluginToInventory(plugin, m_omsGuid, conn);
		s_log.info("The self update entity id of the plug-in just registered is :" + entityId);

		// Explicitly set the plug-in status to APPLIED if it is not already.
		if (InventoryManager.getEntityStatus(conn, entityId) != EntityStatus.APPLIED)
		{
			// The status is set only when it is not already APPLIED, so running this again keeps
			// the existing applied time instead of taking a new one.
			Timestamp currTime = new Timestamp((EMPluginUtil.getCurrentTime()).getTime());
			EMPluginRegistration.updateStatusToApplied(entityId, conn, true, currTime, "1000");
		}
	}
}
