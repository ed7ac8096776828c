/*
 * Turns a list of "name:path" artifact entries into a WDT model file and applies it to a WebLogic
 * domain, either deploying or undeploying. Both public methods parse the entries and check that
 * each archive exists. They read each archive's library information to decide on a version, then
 * ask ModelGenerator for a temporary YAML model and pass that single file to WDTDeploy. The model
 * is deleted afterwards whether or not the run succeeds. The constructor arguments are stored as
 * given and shared by both paths.
 */
package oracle.sysman.core.common.extensibility.pluginca.wls;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import oracle.sysman.core.common.extensibility.pluginca.libraries.WeblogicJ2EELibrary;
import oracle.sysman.core.common.extensibility.pluginca.util.PluginCAUtil;
import oracle.sysman.emSDK.util.jdk.LangUtil;
import oracle.sysman.emSDK.util.logging.Logger;

/**
 * Class to deploy artifacts in a WLS domain using Weblogic Deployment Tool (deployApps script)
 */
public class WLSArtifactDeployer
{
  private static final Logger logger = Logger.getLogger(WLSArtifactDeployer.class.getName());

  /**
   * Entries of the form "name:path". Each entry is split on every colon, so only strings with
   * exactly one colon are used.
   */
  private List<String> artifacts = null;
  /**
   * Target server names, used only when building the deploy model; the undeploy model is generated
   * without them.
   */
  private List<String> managedServers = null;
  private String oracleHome = null;
  /**
   * Passed to WDTDeploy, which uses it as the key to look up the domain settings (WDT home, domain
   * home, admin server) through WLSDomainData.
   */
  private String mwHome = null;
  /**
   * When true, WDTDeploy adds the admin URL and user to the command and feeds the admin password
   * on its input; otherwise neither is passed.
   */
  private boolean online = false;
  /**
   * Directory handed to ModelGenerator for the generated YAML; it is null when the five-argument
   * constructor is used.
   */
  private File tmpDir = null;

  public WLSArtifactDeployer (List<String> artifacts, List<String> managedServers,
      String oracleHome, String mwHome, boolean online, File tmpDir)
  {
    this.oracleHome = oracleHome;
    this.managedServers = managedServers;
    this.artifacts = artifacts;
    this.mwHome = mwHome;
    this.online = online;
    this.tmpDir = tmpDir;
  }

  public WLSArtifactDeployer (List<String> artifacts, List<String> managedServers,
      String oracleHome, String mwHome, boolean online)
  {
    this(artifacts, managedServers, oracleHome, mwHome, online, null);
  }

  /**
   * Deploys the artifacts/archives to the managed servers defined in the managedServers attribute.
   * It uses the deployApps script from WDT.
   * @throws Exception
   * @throws FileNotFoundException
   */
  public void deployArtifacts() throws FileNotFoundException, Exception
  {
    // A null or empty list returns without generating a model or running WDT.
    if (LangUtil.isEmpty(artifacts))
    {
      logger.info("No artifacts to deploy");
      return;
    }
    List<ModelGenerator.DeployArtifact> deployArtifacts = new ArrayList<>();
    for (String artifact : artifacts)
    {
      String [] artifactDef = artifact.split(":");
      // Malformed entries are skipped silently. "app:/x/a.jar" splits into two parts and is used,
      // while "app" (one part) or "app:C:/x/a.jar" (three parts) is ignored.
      if(LangUtil.isEmpty(artifactDef) || artifactDef.length!=2)
      {
        continue;
      }
      String artifactName = artifactDef[0];
      String artifactPath = artifactDef[1];
      File artifactFile = new File(artifactPath);
      // Every archive is checked before the model is written, so one missing file stops the whole
      // batch with nothing deployed.
      if (!artifactFile.exists())
      {
        throw new FileNotFoundException("artifact file " + artifactFile.getAbsolutePath() + " not found.");
      }
      deployArtifacts.add(getDeployArtifact (artifactFile, artifactName));
    }
    File yaml = ModelGenerator.generateYamlModel(deployArtifacts, managedServers, tmpDir, oracleHome);
    try
    {
      deployAppsOnDomain(yaml);
    }
    finally
    {
      // Runs even when WDTDeploy throws. deleteFile catches its own errors, so a cleanup failure
      // cannot replace the deployment exception.
      deleteFile(yaml);
    }
  }

  /**
   * Removes the artifacts defined in the attribute from its managedServers .
   * @throws Exception
   * @throws FileNotFoundException
   */
  public void undeployArtifacts() throws FileNotFoundException, Exception
  {
    if (LangUtil.isEmpty(artifacts))
    {
      logger.info("No artifacts to undeploy");
      return;
    }
    List<ModelGenerator.UndeployArtifact> undeployArtifacts = new ArrayList<>();
    for (String artifact : artifacts)
    {
      String [] artifactDef = artifact.split(":");
      if(LangUtil.isEmpty(artifactDef) || artifactDef.length!=2)
      {
        continue;
      }
      String artifactName = artifactDef[0];
      String artifactPath = artifactDef[1];
      File artifactFile = new File(artifactPath);
      if (!artifactFile.exists())
      {
        throw new FileNotFoundException("artifact file " + artifactFile.getAbsolutePath() + " not found.");
      }
      undeployArtifacts.add(getUndeployArtifact(artifactFile, artifactName));
    }
    // Undeploy entries carry only a name and the archive extension. Each archive must still exist,
    // because its library information is read to build the versioned name.
    File yaml = ModelGenerator.generateUndeployYamlModel(undeployArtifacts, tmpDir, oracleHome);
    try
    {
      deployAppsOnDomain(yaml);
    }
    finally
    {
      deleteFile(yaml);
    }
  }

  /**
   * Returns a Deployment DTO object
   * @param archiveLoc
   * @param artifactName
   * @return
   * @throws Exception
   */
  private ModelGenerator.DeployArtifact getDeployArtifact(File archiveLoc, String artifactName)  throws Exception
  {
    // The extension is everything after the last dot, lower-cased: "/p/App.EAR" gives "ear". A
    // path with no dot yields the whole lower-cased path, which then counts as a library.
    String extension = archiveLoc.getAbsolutePath().toLowerCase().
        substring(archiveLoc.getAbsolutePath().lastIndexOf(".") + 1);
    // Anything other than an ear, including war and jar, is read as a library.
    boolean isLibrary = !"ear".equals(extension);
    String overridingVersion = "24.1.0.0.0";
    WeblogicJ2EELibrary library = PluginCAUtil.getLibraryInfoFromJar(archiveLoc, overridingVersion, logger, isLibrary);

    String artifactVersion = null;
    // The library's own version is kept when it does not report the overriding version, and always
    // for ear and war files; otherwise artifactVersion stays null.
    if (!library.isOverridingVersion() || "ear".equals(extension) || "war".equals(extension))
    {
      artifactVersion = library.getVersion();
    }
    //else, don't specify it, just check in case that library already exists, not deploy it.
    ModelGenerator.DeployArtifact depArt = new ModelGenerator.DeployArtifact(artifactName,
        archiveLoc.getAbsolutePath(), artifactVersion);
    return depArt;
  }

  private ModelGenerator.UndeployArtifact getUndeployArtifact(File archiveLoc, String artifactName)  throws Exception
  {
    String extension = archiveLoc.getAbsolutePath().toLowerCase().
        substring(archiveLoc.getAbsolutePath().lastIndexOf(".") + 1);
    boolean isLibrary = !"ear".equals(extension);
    try
    {
      String overridingVersion = "24.1.0.0.0";
      WeblogicJ2EELibrary library = PluginCAUtil.getLibraryInfoFromJar(archiveLoc, overridingVersion,logger, isLibrary);

      if (!library.isOverridingVersion() || "ear".equals(extension) || "war".equals(extension))
      {
        // Same rule as for deployment, but the version is folded into the name: "mylib" with
        // version 2.0 becomes "mylib#2.0".
        artifactName = artifactName + "#" + library.getVersion();
      }
      ModelGenerator.UndeployArtifact undepArt = new ModelGenerator.UndeployArtifact(artifactName,
          archiveLoc.getAbsolutePath().toLowerCase().
          substring(archiveLoc.getAbsolutePath().lastIndexOf(".") + 1));
      return undepArt;
    }
    catch (IOException ioe)
    {
      // Only IOException is rewrapped here, with a message naming the archive; other exceptions
      // from reading the archive pass through unchanged.
      throw new Exception("Undeployment of archive " + archiveLoc.getAbsolutePath() + " failed." );
    }
  }

  /**
   * Executes the WDT deployApps script to manage the job.
   * @param yaml
   * @throws Exception
   */
  private void deployAppsOnDomain(File yaml) throws Exception
  {
    // Each call builds a new WDTDeploy for a single model file; a non-zero tool exit comes back as
    // an Exception from deployApp.
    WDTDeploy wdt = new WDTDeploy(Collections.singletonList(yaml), mwHome,
        online);
    wdt.deployApp();
  }

  /**
   * Removes the temporary yaml file used to deploy/undeploy artifacts.
   * @param yaml
   */
  private void deleteFile(File yaml)
  {
    try
    {
      // A file that is already gone is not an error. Other failures are only logged at info level,
      // so the caller's outcome is unaffected.
      if (yaml.exists())
      {
        Files.delete(yaml.toPath());
        logger.info("File " + yaml.getAbsolutePath() + " deleted.");
      }
    }
    catch (Exception ex)
    {
      logger.info(" Could not delete file/directory  " + yaml.getAbsolutePath() + " : " + ex.getMessage());
    }
  }

}
