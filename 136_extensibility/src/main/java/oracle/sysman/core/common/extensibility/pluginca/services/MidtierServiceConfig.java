package oracle.sysman.core.common.extensibility.pluginca.services;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import oracle.sysman.core.common.extensibility.plugin.EMPluginInt;
import oracle.sysman.core.common.extensibility.plugin.jaxb.ExternalArtifactSourceT;
import oracle.sysman.core.common.extensibility.plugin.jaxb.ExternalJ2EEArtifact;
import oracle.sysman.core.common.extensibility.plugin.jaxb.ExternalJ2EEArtifactsT;
import oracle.sysman.core.common.extensibility.plugin.jaxb.PluginJ2EEArtifactsT;
import oracle.sysman.core.common.extensibility.plugin.jaxb.PluginJ2EEArtifactsT.Artifact;
import oracle.sysman.core.common.extensibility.pluginca.libraries.WeblogicJ2EELibrary;
import oracle.sysman.core.common.extensibility.pluginca.util.DeployerUtil;
import oracle.sysman.core.common.extensibility.pluginca.util.PluginCAUtil;
import oracle.sysman.core.common.extensibility.pluginca.wls.ModelGenerator;
import oracle.sysman.core.common.extensibility.pluginca.wls.ModelGenerator.DeployArtifact;
import oracle.sysman.core.common.extensibility.pluginca.wls.WDTDeploy;
import oracle.sysman.emSDK.util.jdk.LangUtil;
import oracle.sysman.emSDK.util.logging.Logger;

/**
 * Class has methods to deploy services of the plugins on the mid-tier machine based on the configuration
 * information given
 * 
 */
public class MidtierServiceConfig
{

	/*logger*/
	private static final Logger logger = Logger.getLogger(MidtierServiceConfig.class.getName());

	/**
	 * Fields are set once in the constructor; tmpDir may be null when the shorter constructor is
	 * used.
	 */
	private List<EMPluginInt> services = null;
	private List<String> managedServers = null;
	private String oracleHome = null;
	private String mwHome = null;
	private boolean online = false;
	private File tmpDir = null;

	public MidtierServiceConfig(List<EMPluginInt> services, List<String> managedServers, String oracleHome,
			String mwHome, boolean online, File tmpDir)
	{
		this.oracleHome = oracleHome; /*OMS Home*/
		this.managedServers = managedServers; /*list of OMS servers*/
		this.services = services; /*list of services supported by this plugin*/
		this.mwHome = mwHome; /*middleware Home*/
		this.online = online; /*the mode of the WDT utility for wls csf admin server*/
		this.tmpDir = tmpDir;

	}

	public MidtierServiceConfig(List<EMPluginInt> services, List<String> managedServers, String oracleHome,
			String mwHome, boolean online)
	{
		this(services, managedServers, oracleHome, mwHome, online, null);

	}

	/**
	 * Deploy plugin services on the mid tier
	 * 
	 * @throws FileNotFoundException
	 * @throws Exception
	 */
	public void deployServices() throws FileNotFoundException, Exception
	{
		// A null or empty service list returns before any archives directory is checked.
		if (LangUtil.isEmpty(services))
		{
			logger.info("No services to deploy");
			return; /*do nothing if there are no services*/
		}

		List<ModelGenerator.DeployArtifact> deployArtifacts = new ArrayList<ModelGenerator.DeployArtifact>();
		// Each service needs an archives directory under its plugin root; a missing one aborts all
		// remaining services.
		for (EMPluginInt service : services)
		{/*handle all the services supported by the plugin*/
			deployArtifacts.clear();
			File archivesDir = new File(service.getPluginRoot(), "archives");
			if (!archivesDir.exists())
			{
				throw new FileNotFoundException("archives directory " + archivesDir.getAbsolutePath() + " not found.");
			}

			/* Get the artifacts that needs to be deployed on the OMS*/
			/*get all the internal(packaged within this plugin) artifacts for this service*/
			PluginJ2EEArtifactsT artifactObj = service.getPluginMetaInfo().getPluginJ2EEArtifacts();
			deployArtifacts.addAll(getDeployArtifactsFromServiceJEEArtifacts(
					artifactObj, archivesDir, service.getPluginVersion().toString()));

			/*get all the external artifacts for this service*/
			ExternalJ2EEArtifactsT extArtifactsObj = service.getPluginMetaInfo().getExternalJ2EEArtifacts();
			deployArtifacts.addAll(getDeployArtifactsFromServiceExternalArtifacts(extArtifactsObj, service.getPluginVersion().toString()));

			// The artifact list is cleared per service, so each model holds only that service's
			// artifacts.
			File yaml = ModelGenerator.generateYamlModel(deployArtifacts, managedServers, tmpDir, oracleHome);
			try
			{
				// The generated model file is deleted even when deployment fails.
				deployAppsOnDomain(yaml);
			}
			finally
			{
				DeployerUtil.deleteFile(yaml);
			}

		}

	}

	/*
	 * Returns the deployment artifact
	 */
	private DeployArtifact getDeployArtifact(File archiveLoc, String overridingVersion, String libType) throws Exception
	{
		// Any type other than J2EEApp, compared case-insensitively, is read as a library.
		boolean isLibrary = !"J2EEApp".equalsIgnoreCase(libType);
		try
		{
			WeblogicJ2EELibrary library = PluginCAUtil.getLibraryInfoFromJar(archiveLoc, overridingVersion, logger,
					isLibrary);

			// The extension is taken after the last dot of the lowercased path, e.g. "/a/B.EAR"
			// gives "ear"; a path with no dot yields the whole path.
			String extension = archiveLoc.getAbsolutePath().toLowerCase()
					.substring(archiveLoc.getAbsolutePath().lastIndexOf(".") + 1);
			String artifactVersion = null;
			/*
			 * Always pass the versions for ears and wars. For other artifacts, pass them only if
			 * the version is not an overriding version.
			 */
			if (!(library.isOverridingVersion()) || "ear".equals(extension) || "war".equals(extension))
			{
				artifactVersion = library.getVersion();
			}

			DeployArtifact depArt = new DeployArtifact(library.getName(), archiveLoc.getAbsolutePath(),
					artifactVersion);
			return depArt;
		}
		catch (IOException ioe)
		{
			// The IOException cause is not attached, so only the archive path reaches the caller.
			throw new Exception("Deployment of archive " + archiveLoc.getAbsolutePath() + " failed.");
		}
	}

	/*
	 * returns the ear or jar library path present as part of opar external artifact expression.
	 */
	private File getExternalLibraryLocation(ExternalArtifactSourceT libSource, ExternalJ2EEArtifact artifact)
	{
		File archiveLoc = null;
		// EM_PLATFORM and STACK resolve the same way; any other source yields null and the
		// artifact is skipped.
		switch (libSource)
		{
		case EM_PLATFORM:
		{
			/* A EM platform. Look for artifact here */
			archiveLoc = new File(oracleHome + "/" + artifact.getPath());
			break;
		}
		case STACK:
		{
			/*
			 * A stack. Look for artifact in oracleHome.
			 */
			archiveLoc = new File(oracleHome + "/" + artifact.getPath());
			break;
		}
		case THIRD_PARTY:
		{
			/*
			 * A third party. Look under plugins_common first. If not present look under oracle_common.
			 */
			archiveLoc = new File(oracleHome + "/" + "plugins_common" + "/"
					+ artifact.getPath());
			// plugins_common takes precedence; the oracle_common path is returned even if it too
			// is absent, and the caller checks existence.
			if (!archiveLoc.exists())
			{
				archiveLoc = new File(oracleHome + "/" + "oracle_common" + "/"
						+ artifact.getPath());
			}
			break;
		}
		default:
		{
			/* do nothing. */
			archiveLoc = null;
			break;
		}
		}

		return archiveLoc;

	}

	/*
	 * Get a list of deployment artifact give a list of service J2EE artifacts of the plugin
	 */
	private List<DeployArtifact> getDeployArtifactsFromServiceJEEArtifacts(
			PluginJ2EEArtifactsT artifactObj, File archivesDir, String overrideVersion)
			throws FileNotFoundException, Exception
	{
		List<DeployArtifact> deployArtifacts = new ArrayList<DeployArtifact>();
		if (artifactObj != null)
		{
			List<Artifact> artifacts = artifactObj.getArtifact();
			if (!LangUtil.isEmpty(artifacts))
			{
				for (Artifact artifact : artifacts)
				{
					// Packaged artifacts must exist under archives; a missing one always fails,
					// with no optional flag.
					File archiveLoc = new File(archivesDir, artifact.getName());
					if (!archiveLoc.exists())
					{
						throw new FileNotFoundException("archive file " + archiveLoc.getAbsolutePath()
								+ " not found.");
					}

					DeployArtifact deployArt = getDeployArtifact(archiveLoc,
							overrideVersion, artifact.getType().value());
					deployArtifacts.add(deployArt);

				}
			}
		}
		return deployArtifacts;
	}

	/*
	 * Get a list of deployment artifacts given a list of external J2EE artifacts. Artifacts whose source
	 * has no known location will be ignored
	 */
	private List<DeployArtifact> getDeployArtifactsFromServiceExternalArtifacts(
			ExternalJ2EEArtifactsT extArtifactsObj, String overrideVersion)
			throws FileNotFoundException, Exception
	{
		List<DeployArtifact> deployArtifacts = new ArrayList<DeployArtifact>();
		if (extArtifactsObj != null)
		{
			List<ExternalJ2EEArtifact> extArtifactsList = extArtifactsObj.getExternalJ2EEArtifact();
			if (!LangUtil.isEmpty(extArtifactsList))
			{
				/*
				 * Deploy either as a lib or app depending on the artifact type
				 */
				for (ExternalJ2EEArtifact extArt : extArtifactsList)
				{
					String libType = extArt.getType().value();
					ExternalArtifactSourceT libSource = extArt.getSource();
					File archiveLoc = getExternalLibraryLocation(libSource, extArt);
					if (null == archiveLoc)
					{
						/*
						 * No location for this source. Skip it
						 */
						continue;
					}
					if (!archiveLoc.exists())
					{
						String message = "archive file " + archiveLoc.getAbsolutePath() + " not found.";

						/*check whether archive is optional. If not, fail */
						if (!Boolean.valueOf(extArt.getOptional().value()))
						{
							logger.warning(message + " Deployment of required J2EE external artifact");
							throw new FileNotFoundException(message);
						}
						else
						{
							logger.warning(message + " Deployment is optional");
							continue;
						}

					}
					// An optional artifact that is missing is skipped after the warning.
					DeployArtifact deployArt = getDeployArtifact(archiveLoc, overrideVersion, libType);
					deployArtifacts.add(deployArt);
				}

			}
		}
		return deployArtifacts;
	}

	/*Invoke the WDT utility for deploying services*/
	private void deployAppsOnDomain(File yaml) throws Exception
	{
		// One WDT run per model file, in online or offline mode as given at construction.
		WDTDeploy wdt = new WDTDeploy(Collections.singletonList(yaml), mwHome, online);
		wdt.deployApp();
	}

}
