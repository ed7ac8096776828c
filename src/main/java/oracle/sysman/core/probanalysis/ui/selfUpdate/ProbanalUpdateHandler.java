/*
 * Self-update handler that installs and removes probanal metadata for one target type by running
 * emctl. doApply reads the target_type and version attributes and writes the single archive under
 * tmpdir/PASelfU/<type>/<version>. It also saves the metadata currently returned for that type to
 * tmpdir/PASelfU/<type>/bkup/<type>.xml, then registers each .xml file in the version directory.
 * doDelete registers that backup again if it exists; otherwise it deregisters the applied file.
 * Paths are checked with checkWithin before use, standard error is read by drain while standard
 * output is read on the calling thread, and a non-zero exit code becomes an
 * OperationFailedException.
 */
package oracle.sysman.core.probanalysis.ui.selfUpdate;

import java.io.BufferedReader;
import java.io.BufferedWriter;
import java.io.File;
import java.io.FileOutputStream;
import java.io.FilenameFilter;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.OutputStreamWriter;
import java.sql.Connection;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.ListIterator;

import oracle.sysman.core.probanalysis.util.ProblemAnalysisUtil;
import oracle.sysman.core.selfupdate.util.SelfUpdateUtility;
import oracle.sysman.emInternalSDK.core.selfupdate.integration.ApplyHandler;
import oracle.sysman.emInternalSDK.core.selfupdate.integration.DeleteHandler;
import oracle.sysman.emInternalSDK.core.selfupdate.integration.HandlerContext;
import oracle.sysman.emInternalSDK.core.selfupdate.integration.InsufficientPrivilegeException;
import oracle.sysman.emInternalSDK.core.selfupdate.integration.OperationFailedException;
import oracle.sysman.emInternalSDK.core.selfupdate.model.Entity;
import oracle.sysman.emInternalSDK.core.selfupdate.model.EntityArchive;
import oracle.sysman.emInternalSDK.core.selfupdate.model.EntityAttribute;
import oracle.sysman.emSDK.util.logging.Logger;

/** This Class does the following during Downloading additional metadata.
 * 	Downloads the self-update entity.
 *  Registers with EM_HOME
 *  
 *  During delete path of self-update entity, this class must do the following.
 *  De-register its metadata from EM_HOME
 *  
 * 
 */

public class ProbanalUpdateHandler implements ApplyHandler, DeleteHandler {
	/**
	 * Process output lines are logged at fine level; failures at warning.
	 */
	private static final Logger m_log = Logger
			.getLogger(ProbanalUpdateHandler.class);

	/**
	 * Entity attribute names, also used as keys of the map getParameters returns.
	 */
	private static final String etTgtNameAttr = "target_type";
	private static final String etVersionAttr = "version";
	/**
	 * Separator for the temp paths; the emctl path uses File.separator instead.
	 */
	private static final String forwardSlash = "/";

	/**
	 * Scans all attributes, and a later duplicate overwrites an earlier one; a missing or blank
	 * value fails, e.g. target_type "host" with version " " throws "Invalid version".
	 */
	private HashMap getParameters(Entity entity)
			throws OperationFailedException {
		List<EntityAttribute> attributes = entity.getAttributeList();
		ListIterator attribsIter = attributes.listIterator();
		HashMap params = new HashMap();
		String targetType = null;
		String version = null;

		while (attribsIter.hasNext()) {
			EntityAttribute eAttribute = (EntityAttribute) attribsIter.next();
			if (eAttribute.getName().equals(etTgtNameAttr)) {
				targetType = eAttribute.getValue();
			}
			if (eAttribute.getName().equals(etVersionAttr)) {
				version = eAttribute.getValue();
			}
		}
		if ((targetType == null) || (targetType.trim().length() == 0))
			throw new OperationFailedException("Invalid targetType name : "
					+ targetType);
		if ((version == null) || (version.trim().length() == 0))
			throw new OperationFailedException("Invalid version : " + version);
		params.put(etTgtNameAttr, targetType);
		params.put(etVersionAttr, version);
		return params;
	}

	/**
	 * Canonical paths resolve ".." and links, and Path.startsWith compares whole name elements, so
	 * "PASelfU2" is not inside "PASelfU"; an IOException while resolving also fails.
	 */
	private static void checkWithin(File base, File file)
			throws OperationFailedException {
		try {
			if (!file.getCanonicalFile().toPath()
					.startsWith(base.getCanonicalFile().toPath()))
				throw new OperationFailedException("Invalid file path : "
						+ file.getPath());
		} catch (IOException e) {
			throw new OperationFailedException("Invalid file path : "
					+ file.getPath(), e);
		}
	}

	/**
	 * Examples: the core plugin id becomes "-core", an id "x.y" becomes "-pluginId x.y", and a
	 * null id stays null, which both callers reject.
	 */
	private String getPluginId(String tgtType) {
		String pluginId = ProblemAnalysisUtil.getPluginId(tgtType);
		if (null != pluginId) {
			if(pluginId.equals("oracle.sysman.core"))
				pluginId="-core";
			else
				pluginId= "-pluginId "+pluginId ;}
		
		return pluginId;
	}

	/**
	 * Reads the given stream on its own thread, logging each line and appending it to out.
	 */
	private static Thread drain(final BufferedReader reader,
			final StringBuffer out, final String logPrefix) {
		// Reading each pipe on its own thread keeps the child from blocking on a full pipe while
		// the other is read; an IOException ends the loop silently.
		Thread t = new Thread() {
			public void run() {
				try {
					String l;
					while ((l = reader.readLine()) != null) {
						m_log.fine(logPrefix + l);
						out.append("\n" + l);
					}
				} catch (IOException e) {
				}
			}
		};
		// Started at once; callers join it before using out.
		t.start();
		return t;
	}

	@Override
	public void doApply(HandlerContext context, Entity entity)
			throws OperationFailedException, InsufficientPrivilegeException {
		// Collects the handler output passed to context.writeOutput.
		StringBuilder buf = new StringBuilder();
		Connection conn = context.getConnection();
		HashMap params = getParameters(entity);
		String targetType = (String) params.get(etTgtNameAttr);
		String version = (String) params.get(etVersionAttr);

		buf.append("DoApply for :" + targetType + " : " + version);

		String plugin = getPluginId(targetType);

		// A null plugin fails before any file is written.
		if (null == plugin)
			throw new OperationFailedException("Invalid pluginId : " + plugin
					+ " for target: " + targetType);
		buf.append("\n pluginId :" + plugin);

		String ORACLE_HOME = System.getProperty("ORACLE_HOME");

		ArrayList<EntityArchive> list = entity.getArchiveList();

		// Exactly one archive is accepted.
		if (list.size() != 1)
			throw new OperationFailedException(
					"Expecting only one input file, got " + list.size());
		EntityArchive arch = list.get(0);

		// With tmpdir "/tmp", type "host" and version "1.0" this is /tmp/PASelfU/host/1.0.
		String destDir = new StringBuilder()
				.append(System.getProperty("java.io.tmpdir")).append(forwardSlash).append("PASelfU").append(forwardSlash)
				.append(targetType).append(forwardSlash).append(version)
				.toString();

		File destinationDir = new File(destDir);
		File paBaseDir = new File(System.getProperty("java.io.tmpdir")
				+ forwardSlash + "PASelfU");
		// The version directory and the backup file are both checked against the PASelfU base
		// before anything is created.
		checkWithin(paBaseDir, destinationDir);
		checkWithin(paBaseDir, new File(System.getProperty("java.io.tmpdir")
				+ forwardSlash + "PASelfU" + forwardSlash + targetType
				+ forwardSlash + "bkup" + forwardSlash + targetType + ".xml"));

		String archName = arch.getFileName();

		File metadataFile = new File(destDir + forwardSlash + archName);
		// Keeps the archive's own file name from pointing outside the version directory.
		checkWithin(destinationDir, metadataFile);

		// Directories are created only after all path checks pass.
		destinationDir.mkdirs();

		InputStream is = null;
		try {

			is = entity.getArchiveStream(conn, arch);

			// The archive stream is closed in finally whether or not the copy succeeds.
			SelfUpdateUtility.inputstreamToFile(is, metadataFile);

		} catch (IOException e) {
			m_log.warning("Error extracing archive", e);
			throw new OperationFailedException("Error extracing archive", e);
		} finally {
			SelfUpdateUtility.closeStream(is);
		}

		m_log.fine("File Name :" + metadataFile.getAbsolutePath());

		Process installProcess = null;
		BufferedReader inStream = null;
		BufferedReader errStream = null;
		String line = null;
		// Names ending in zip or jar are refused; only a single plain metadata file is registered.
		if (archName.endsWith("zip") || archName.endsWith("jar")) {

			throw new OperationFailedException(
					"zip/jar conatining multiple metadata file is not supported "
							+ targetType);
		}

		// Lists every file ending in .xml in the version directory, not only the one just written.
		if (destinationDir.isDirectory()) {
			File[] xmlFiles = destinationDir.listFiles(new FilenameFilter() {
				public boolean accept(File folder, String name) {
					return name.endsWith(".xml");
				}
			});

			String origMetadata = null;
			for (File f : xmlFiles) {
				try {

					// The current metadata is fetched once, on the first file, and reused for the
					// backup on each iteration.
					if (f == xmlFiles[0])
						origMetadata = ProblemAnalysisUtil
								.getMetadataXML(targetType);
					String metadata = origMetadata;
					String dDir = new StringBuilder()
							.append(System.getProperty("java.io.tmpdir"))
							.append(forwardSlash).append("PASelfU")
							.append(forwardSlash)
							.append(targetType).append(forwardSlash)
							.append("bkup").toString();
					// A null result deletes any earlier backup, which makes doDelete take its
					// deregister branch.
					if (metadata != null) {
						// Write current metadata for backup.
						m_log.fine("Storing PA backup metadata :" + metadata);
						try {
							File file = new File(dDir);
							file.mkdirs();
							BufferedWriter out = new BufferedWriter(
									new OutputStreamWriter(new FileOutputStream(
											dDir + forwardSlash + targetType
													+ ".xml"), "UTF-8"));
							try {
								out.write(metadata);
							} finally {
								out.close();
							}
						} catch (IOException e) {
							m_log.warning(
									"Caught Exception while saving backup file for probnal metadata",
									e);
							throw new OperationFailedException(
									"Error while saving backup file for probnal metadata",
									e);
						}
					} else {
						m_log.warning(
								"No PA backup metadata returned for target type  :"
										+ targetType);
						File outFile = new File(dDir + forwardSlash
								+ targetType + ".xml");

						outFile.delete();
						buf.append("\n No PA backup metadata returned for target type  :"
								+ targetType);

					}
					// Runtime.exec(String) splits this command on whitespace into program and
					// arguments.
					String command = ORACLE_HOME + File.separator + "bin"
							+ File.separator
							+ "emctl register oms metadata -service probanal -file "
							+ f.getAbsolutePath() + " " + plugin
							+ " -sysman_pwd SYSMAN_PASSWORD";
					// The password is masked in the handler output
					buf.append("\n " + command.replaceAll("-sysman_pwd \\S+", "-sysman_pwd ****"));
					// The process runs from ORACLE_HOME/bin/emctl.
					installProcess = Runtime.getRuntime().exec(command);

					inStream = new BufferedReader(new InputStreamReader(
							installProcess.getInputStream(), "UTF-8"));
					errStream = new BufferedReader(new InputStreamReader(
							installProcess.getErrorStream(), "UTF-8"));
					// Standard error is read on its own thread while standard output is read here.
					StringBuffer errOut = new StringBuffer();
					// Standard error is drained in the background while this thread reads standard
					// output.
					Thread errReader = drain(errStream, errOut,
							"ERROR IN PA Metadata Registration STATUS :");
					while ((line = inStream.readLine()) != null) {
						m_log.fine("PA Metadata Registration STATUS :" + line);
						buf.append("\n" + line);
					}

					// Check for failure

					errReader.join();
					// Joining first ensures errOut is complete; error text is appended after all
					// standard output.
					buf.append(errOut);
					
					// A non-zero exit code fails the registration.
					int exitCode = installProcess.waitFor();
					// The thrown exception is caught below, where the output so far is written and
					// a wrapped exception stops the remaining files.
					if (exitCode != 0)
						throw new OperationFailedException(
								"PA metadata registration failed with exit code "
										+ exitCode);
					
				} catch (Exception e) {
					// Catches every failure, including a non-zero exit, so the collected output is
					// always written before rethrowing.
					m_log.warning(
							"Error while registering PA metadata  file: "
									+ f.getAbsolutePath(), "", e);
					buf.append("\n Error while registering PA metadata  file: "
							+ f.getAbsolutePath());
					context.writeOutput(buf.toString());
					throw new OperationFailedException(
							"Error while registering PA metadata  file: "
									+ f.getAbsolutePath(), e);
				} finally {
					// Errors while closing the readers are ignored.
					try {
						if (inStream != null) {
							inStream.close();
						}
						if (errStream != null) {
							errStream.close();
						}
					} catch (Exception e) {
					}
				}
				// buf is never cleared, so each call writes the cumulative text for all files so
				// far.
				context.writeOutput(buf.toString());
			}
		}
	}

	@Override
	public void doDelete(HandlerContext context, Entity entity)
			throws OperationFailedException, InsufficientPrivilegeException {
		StringBuilder buf = new StringBuilder();
		context.getConnection();
		HashMap params = getParameters(entity);
		String targetType = (String) params.get(etTgtNameAttr);
		String version = (String) params.get(etVersionAttr);

		// Same plugin argument mapping as doApply.
		String plugin = getPluginId(targetType);

		if (null == plugin)
			throw new OperationFailedException("Invalid pluginId : " + plugin);
		buf.append("\n pluginId :" + plugin);

		String ORACLE_HOME = System.getProperty("ORACLE_HOME");
		String destDir = new StringBuilder()
				.append(System.getProperty("java.io.tmpdir")).append(forwardSlash).append("PASelfU").append(forwardSlash)
				.append(targetType).append(forwardSlash).append(version)
				.toString();

		// Same backup location that doApply writes.
		String bkupDir = new StringBuilder()
				.append(System.getProperty("java.io.tmpdir")).append(forwardSlash).append("PASelfU").append(forwardSlash)
				.append(targetType).append(forwardSlash).append("bkup")
				.toString();

		ArrayList<EntityArchive> list = entity.getArchiveList();

		if (list.size() != 1) {
			throw new OperationFailedException(
					"Expecting only one input file, got " + list.size());
		}

		EntityArchive arch = list.get(0);
		String archName = arch.getFileName();

		// Same path doApply copied the archive to.
		File metadataFile = new File(destDir + forwardSlash + archName);
		File oldFile = new File(bkupDir + forwardSlash + targetType + ".xml");

		File paBaseDir = new File(System.getProperty("java.io.tmpdir")
				+ forwardSlash + "PASelfU");
		// The same containment checks as in doApply, applied before either file is read.
		checkWithin(paBaseDir, new File(destDir));
		checkWithin(new File(destDir), metadataFile);
		checkWithin(paBaseDir, oldFile);

		// If the applied file is absent, nothing runs and no output is written.
		if (metadataFile.exists()) {
			Process installProcess = null;
			BufferedReader inStream = null;
			BufferedReader errStream = null;
			String line = null;

			try {
				String command;
				// With a backup, the previous metadata is restored by registering it; without one,
				// the applied file is deregistered with -no_old_file.
				if (oldFile.exists()) {
					m_log.fine("Deregistering with bkup file :"
							+ oldFile.getAbsolutePath());
					// Re-register the backed up metadata

					command = ORACLE_HOME
							+ File.separator
							+ "bin"
							+ File.separator
							+ "emctl register oms metadata -service probanal -file "
							+ oldFile.getAbsolutePath() + " " + plugin
							+ " -sysman_pwd SYSMAN_PASSWORD";
				} else {
					m_log.fine("Deregistering without bkup file .");

					command = ORACLE_HOME
							+ File.separator
							+ "bin"
							+ File.separator
							+ "emctl deregister oms metadata -service probanal -file "
							+ metadataFile.getAbsolutePath()
							+ " -no_old_file" + " " + plugin
							+ " -sysman_pwd SYSMAN_PASSWORD";

				}
				// The password is masked in the handler output
				buf.append("\n" + command.replaceAll("-sysman_pwd \\S+", "-sysman_pwd ****"));
				installProcess = Runtime.getRuntime().exec(command);

				inStream = new BufferedReader(new InputStreamReader(
						installProcess.getInputStream(), "UTF-8"));
				errStream = new BufferedReader(new InputStreamReader(
						installProcess.getErrorStream(), "UTF-8"));
				// Standard error is drained on its own thread, as in doApply.
				StringBuffer errOut = new StringBuffer();
				Thread errReader = drain(errStream, errOut,
						"ERROR IN PA Metadata deregistration STATUS :");
				while ((line = inStream.readLine()) != null) {
					m_log.fine("PA Metadata deregistration STATUS :" + line);
					buf.append("\n" + line);
				}

				// Check for failure

				errReader.join();
				// Appended after joining, so all error text follows the standard output.
				buf.append(errOut);
				int exitCode = installProcess.waitFor();
				// A non-zero exit is caught below, logged and rethrown as a wrapped failure.
				if (exitCode != 0)
					throw new OperationFailedException(
							"PA metadata deregistration failed with exit code "
									+ exitCode);
			} catch (Exception e) {
				// Writes the collected output before rethrowing.
				m_log.warning("Error while deregistering PA metadata  file: "
						+ metadataFile.getAbsolutePath(), "", e);
				buf.append("Error while deregistering PA metadata  file: "
						+ metadataFile.getAbsolutePath());
				context.writeOutput(buf.toString());
				throw new OperationFailedException(
						"Error while deregistering PA metadata  file: "
								+ metadataFile.getAbsolutePath(), e);
			} finally {
				try {
					if (inStream != null) {
						inStream.close();
					}
					if (errStream != null) {
						errStream.close();
					}
				} catch (Exception e) {
				}
			}

			// On success the full buffer is written once.
			context.writeOutput(buf.toString());
		}
	}
}
