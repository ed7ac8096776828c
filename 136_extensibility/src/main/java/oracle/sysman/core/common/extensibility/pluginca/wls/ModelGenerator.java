/*
 * Builds a YAML model, as a plain string under an appDeployments key, that either deploys ear, war
 * and jar artifacts to a list of managed server targets or removes artifacts by name. Each public
 * generate method validates its input, renders the text with entries grouped under Application and
 * Library keys, stores it in generatedModel and returns it. writeModelToFile reads that field, so
 * it only does something after a generate call on the same instance. The static helpers create a
 * fresh instance, render a model and pass it to DeployerUtil for a timestamped file in a temporary
 * directory.
 */
package oracle.sysman.core.common.extensibility.pluginca.wls;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.text.SimpleDateFormat;
import java.util.Comparator;
import java.util.Date;
import java.util.List;
import java.util.stream.Collectors;

import oracle.sysman.core.common.extensibility.pluginca.util.DeployerUtil;
import oracle.sysman.emSDK.util.jdk.LangUtil;
import oracle.sysman.emSDK.util.logging.Logger;

public class ModelGenerator
{

  private static final Logger logger = Logger.getLogger(ModelGenerator.class.getName());

  private static final String EAR_EXTENSION = "ear";
  private static final String WAR_EXTENSION = "war";
  private static final String JAR_EXTENSION = "jar";

  /**
   * Holds the last model produced by either generate method. Each call replaces it, and
   * writeModelToFile reads it.
   */
  private String generatedModel = null;

  /**
   * Generate the model to deploy the deployArtifacts to the given managed server targets
   * @param deployArtifacts all the artifact, extension ear, war or jar, to go in the model
   * @param msTargets at least one managed server target
   * @return String representing the yaml model
   */
  public String generateDeployModel(List<DeployArtifact> deployArtifacts, List<String> msTargets)
      throws Exception
  {
    // Validation throws IllegalArgumentException before any text is built, so on bad input
    // generatedModel keeps its previous value.
    validateDeployInput(deployArtifacts, msTargets);
    generatedModel = getDeployModel(deployArtifacts, msTargets);
    logger.info("Generated yaml model is : " + generatedModel);
    return generatedModel;
  }

  /**
   * Follows the same flow as generateDeployModel, but for removal: an empty list, or an entry
   * without a name or type, throws IllegalArgumentException and nothing is rendered.
   */
  public String generateUndeployModel(List<UndeployArtifact> undeployArtifacts) throws Exception
  {
    validateUndeployInput(undeployArtifacts);
    generatedModel = getUndeployModel(undeployArtifacts);
    logger.info("Generated yaml model is : " + generatedModel);
    return generatedModel;
  }

  public void writeModelToFile(File modelFile) throws Exception
  {
    // File.canWrite is false for a file that does not exist yet. So the body runs only when a
    // model has been generated and the target already exists and is writable; in every other case
    // the method returns without writing or signalling anything.
    if (!LangUtil.isEmpty(generatedModel) && modelFile.canWrite())
    {

      //file exists, delete
      if (modelFile.exists())
      {
        // The result of delete is not checked. If the old file remains, createNewFile returns
        // false instead of throwing, and the stream below truncates the file anyway.
        modelFile.delete();
      }

      String errorMessage = "Could not create model file at " + modelFile.getAbsolutePath();
      try
      {
        modelFile.createNewFile();
      }
      catch (IOException e)
      {
        throw new Exception(errorMessage);
      }

      try (FileOutputStream fos = new FileOutputStream(modelFile))
      {
        // getBytes encodes with the platform default charset.
        fos.write(generatedModel.getBytes());
      }
      catch (IOException e)
      {
        throw new Exception(errorMessage);
      }
    }
  }


  private void validateDeployInput(List<DeployArtifact> deployArtifacts, List<String> msTargets)
  {
    // Both lists must hold at least one element. The per-item checks below stop at the first bad
    // artifact or target, each with its own message.
    if (LangUtil.isEmpty(deployArtifacts) || LangUtil.isEmpty(msTargets))
    {
      throw new IllegalArgumentException("At least one artifact (application or library) and manage server targets are required on model generation");
    }
    deployArtifacts.forEach(app -> {
      if (LangUtil.isEmpty(app.getArtifactName()) || LangUtil.isEmpty(app.getArtifactPath()))
      {
        throw new IllegalArgumentException("Application name and path are required on model generation");
      }
      // The extension check is exact and case-sensitive, so a path ending in .EAR is rejected here
      // even though rendering would lowercase it.
      validateArtifactExtension(app.getArtifactPath());
    });

    // Every target must be non-empty; an empty string would otherwise end up in the joined target
    // text, for example 'ms1,,ms2'.
    msTargets.forEach(t -> {
      if (LangUtil.isEmpty(t))
      {
        throw new IllegalArgumentException("At least one managed server target must be specified");
      }
    });
  }

  private void validateUndeployInput(List<UndeployArtifact> undeployArtifacts)
  {
    if (LangUtil.isEmpty(undeployArtifacts))
    {
      throw new IllegalArgumentException("At least one artifact (application or library) is required on undeploy model generation");
    }
    undeployArtifacts.forEach(app -> {
      // Only presence is checked. The type is not matched against ear, war or jar, so any type not
      // ending in ear or war is rendered under Library.
      if (LangUtil.isEmpty(app.getArtifactName()) || LangUtil.isEmpty(app.getArtifactType()))
      {
        throw new IllegalArgumentException("artifact name and type are required on undeploy model generation");
      }
    });
  }

  /**
   * Renders one entry per artifact: the quoted name, with '#version' appended when a version is
   * set, then SourcePath, Target, ModuleType, DeploymentOrder and StagingMode nostage at the third
   * indentation level. For example, artifact app with version 2 at /x/App.war and targets ms1 and
   * ms2 gives key 'app#2', SourcePath '/x/App.war', Target 'ms1,ms2', ModuleType war and
   * DeploymentOrder 200.
   */
  private String getDeployModel(List<DeployArtifact> deployArtifacts, List<String> msTargets) throws Exception
  {

    // Sorting puts application (ear, war) entries first and library entries after, each group
    // ordered by lowercase extension. The section header is only written the first time a type
    // is seen, so this grouping keeps each "Application" or "Library" key from repeating.
    List<DeployArtifact> deployArtifactsSorted = deployArtifacts.stream().sorted(Comparator.comparing((DeployArtifact a) -> !(a.getArtifactTypeExtension().endsWith(EAR_EXTENSION) || a.getArtifactTypeExtension().endsWith(WAR_EXTENSION))).thenComparing(DeployArtifact::getArtifactTypeExtension)).collect(Collectors.toList());
    String targets = getTargetNames(msTargets);
    StringBuilder sb = new StringBuilder();
    sb.append("appDeployments").append(":");
    boolean applicationTag = false;
    boolean libraryTag = false;
    String identationThreeLevel = getIdentation(3);
    for (DeployArtifact app: deployArtifactsSorted)
    {
      // Takes the lowercased text after the last dot, the same value getArtifactTypeExtension
      // returns, so the sort and the section choice agree on the type.
      String artifactType = app.getArtifactPath().toLowerCase().substring(app.getArtifactPath().lastIndexOf(".") + 1);

      // When the section key was already written, this line holds only four spaces. YAML skips
      // such whitespace-only lines, so later entries still nest under the first key of their
      // group.
      sb.append("\n").append(getIdentation(1));
      if (artifactType.endsWith(EAR_EXTENSION) || artifactType.endsWith(WAR_EXTENSION))
      {
        if (!applicationTag)
        {
          sb.append("Application").append(":");
          applicationTag = true;
        }        
      }
      else{
        if (!libraryTag)
        {
          sb.append("Library").append(":");
          libraryTag = true;
        }
      }    
      sb.append("\n");
      sb.append(getIdentation(2)); 
      sb.append("'").append(app.getArtifactName());
      if (!LangUtil.isEmpty(app.getArtifactVersion()))
      {
        sb.append("#").append(app.getArtifactVersion());
      }      
      sb.append("'").append(":").append("\n");
      sb.append(identationThreeLevel); 
      sb.append("SourcePath").append(":").append(" ");
      sb.append("'").append(app.getArtifactPath()).append("'").append("\n");
      sb.append(identationThreeLevel); 
      sb.append("Target").append(":").append(" ");
      sb.append("'").append(targets).append("'").append("\n");        
      sb.append(identationThreeLevel); 
      sb.append("ModuleType").append(":").append(" ");
      sb.append(artifactType).append("\n");
      sb.append(identationThreeLevel); 
      sb.append("DeploymentOrder").append(":").append(" ").append(getDeploymentOrder(artifactType)).append("\n");  
      sb.append(identationThreeLevel); 
      // No newline is added here: the next entry starts with its own, so the returned text has no
      // trailing newline.
      sb.append("StagingMode").append(":").append(" ").append("nostage");
    }
    return sb.toString();

  }

  /**
   * Renders each entry as a bare quoted key '!name':, under Application when the type ends in ear
   * or war and under Library otherwise. The type is not lowercased, so a type of EAR lands under
   * Library.
   */
  private String getUndeployModel(List<UndeployArtifact> undeployArtifacts) throws Exception
  {
    StringBuilder sb = new StringBuilder();
    sb.append("appDeployments").append(":");
    // Uses the same grouping as the deploy model: ear and war types first, then all others, each
    // group sorted by its raw type string.
    List<UndeployArtifact> undeployArtifactsSorted = undeployArtifacts.stream().sorted(Comparator.comparing((UndeployArtifact a) -> !(a.getArtifactType().endsWith(EAR_EXTENSION) || a.getArtifactType().endsWith(WAR_EXTENSION))).thenComparing(UndeployArtifact::getArtifactType)).collect(Collectors.toList());
    boolean applicationTag = false;
    boolean libraryTag = false;

    for (UndeployArtifact app: undeployArtifactsSorted)
    {
      sb.append("\n").append(getIdentation(1));
      if (app.artifactType.endsWith(EAR_EXTENSION) || app.artifactType.endsWith(WAR_EXTENSION))
      {
        if (!applicationTag)
        {
          sb.append("Application").append(":");
          applicationTag = true;
        } 
      }
      else
      {
        if (!libraryTag)
        {
          sb.append("Library").append(":");
          libraryTag = true;
        }
      }

      sb.append("\n");
      sb.append(getIdentation(2)); //add 8 for YAML indentation
      sb.append("'!").append(app.getArtifactName());
      sb.append("'").append(":");      
    }  
    return sb.toString();
  }

  /**
   * Adds four spaces per level, so level 3 gives twelve.
   */
  private String getIdentation(int level)
  {
    StringBuilder sb = new StringBuilder();
    for (int i = 0; i < level; i++)
    {
      sb.append("    ");
    }
    return sb.toString();
  }

  /**
   * Joins the targets with commas; for example, ms1 and ms2 give ms1,ms2. deleteCharAt removes the
   * trailing comma but would throw on an empty list, which validation rules out beforehand.
   */
  private String getTargetNames(List<String> msTargets)
  {
    StringBuilder sb = new StringBuilder();
    msTargets.forEach(t -> {
      sb.append(t).append(",");
    });
    sb.deleteCharAt(sb.length() -1);
    return sb.toString();
  }

  // throws IllegalArgumentException for an unsupported extension
  private void validateArtifactExtension(String appPath)
  {
    getModuleType(appPath);
  }

  /**
   * Returns the text after the last dot only if it is exactly war, ear or jar. For a path with no
   * dot, lastIndexOf gives -1, so the whole path is compared, and Math.max keeps the substring
   * start at 0 in the error message.
   */
  private String getModuleType(String appPath)
  {
    String extension = appPath.substring(appPath.lastIndexOf(".") + 1);
    switch (extension)
    {
      case WAR_EXTENSION:
        return WAR_EXTENSION;
      case EAR_EXTENSION:
        return EAR_EXTENSION;
      case JAR_EXTENSION:
        return JAR_EXTENSION;
      default:
        throw new IllegalArgumentException("Application or library type not supported: " + appPath.substring(Math.max(appPath.lastIndexOf("."), 0)));
    }
  }

  /**
   * war maps to 200, ear to 300, and jar or any other type to 150, so library entries get the
   * smallest order value of the three.
   */
  private int getDeploymentOrder(String artifactType)
  {
    switch (artifactType)
    {
      case WAR_EXTENSION:
        return 200;
      case EAR_EXTENSION:
        return 300;
      case JAR_EXTENSION : 
      default: 
        return 150;
    }
  }

  /**
   * Create yaml model to describe the artifacts (ear/war/jar) to be deployed
   *
   * @param deployArtifacts
   * @return a File object if successful, throws exception otherwise.
   * @throws Exception
   */
  public static File generateYamlModel(List<DeployArtifact> deployArtifacts, List<String> managedServers, File tmpDir, String oracleHome) throws Exception
  {
    ModelGenerator model = new ModelGenerator();
    String yamlModel = model.generateDeployModel(deployArtifacts, managedServers);
    // Only the file name is computed here; writing the model is left to
    // DeployerUtil.writeStringToFile.
    File modelFile = generateModelFile(tmpDir, oracleHome, false);
    DeployerUtil.writeStringToFile(yamlModel, modelFile);
    return modelFile;
  }

  public static File generateUndeployYamlModel(List<UndeployArtifact> undeployArtifacts, File tmpDir, String oracleHome) throws Exception
  {
    ModelGenerator model = new ModelGenerator();
    String yamlModel = model.generateUndeployModel(undeployArtifacts);
    File modelFile = generateModelFile(tmpDir, oracleHome, true);
    DeployerUtil.writeStringToFile(yamlModel, modelFile);
    return modelFile;
  }

  private static File generateModelFile(File tmpDir, String oracleHome, boolean undeploy)
  {
    // A null tmpDir falls back to DeployerUtil.getTempDirectory for the given oracle home.
    File tmp = (tmpDir == null) ? DeployerUtil.getTempDirectory(true, oracleHome) : tmpDir;
    // The millisecond timestamp separates files created in different milliseconds; the undeploy
    // flag picks the service_undeploy_ or service_deploy_ prefix.
    SimpleDateFormat formatter = new SimpleDateFormat("yyyy-MM-dd-HHmmssSSS");
    String ts = formatter.format(new Date());
    final String yamlModelFileName = (undeploy) ? "service_undeploy_" + ts + ".yaml" : "service_deploy_" + ts + ".yaml";
    File modelFile = new File(tmp, yamlModelFileName);
    return modelFile;
  }

  /**
   * Input for the deploy model. The version is optional: the two-argument constructor leaves it
   * null, and rendering then omits the '#version' part.
   */
  public static class DeployArtifact
  {
    private String artifactName;
    private String artifactVersion;
    private String artifactPath;

    public DeployArtifact(String artifactName, String artifactPath)
    {
      this.artifactName = artifactName;
      this.artifactPath = artifactPath;
    }

    public DeployArtifact(String artifactName, String artifactPath, String artifactVersion)
    {
      this(artifactName, artifactPath);
      this.artifactVersion = artifactVersion;
    }

    public String getArtifactName()
    {
      return this.artifactName;
    }

    public String getArtifactPath()
    {
      return this.artifactPath;
    }

    public String getArtifactVersion()
    {
      return this.artifactVersion;
    }

    /**
     * Returns the lowercased text after the last dot of the path; for example, /x/App.EAR gives
     * ear, and a path without a dot gives the whole lowercased path. Throws RuntimeException on a
     * null or empty path.
     */
    public String getArtifactTypeExtension()
    {
      if (LangUtil.isEmpty(this.artifactPath))
      {
        throw new RuntimeException("artifactPath is empty or null");
      }
      return this.artifactPath.toLowerCase().substring(this.artifactPath.lastIndexOf(".") + 1);
    }
  }

  /**
   * Input for the undeploy model. artifactType is matched by suffix against ear and war and is
   * never lowercased.
   */
  public static class UndeployArtifact
  {
    private String artifactName;

    private String artifactType;

    public UndeployArtifact(String artifactName, String artifactType)
    {
      this.artifactName = artifactName;
      this.artifactType = artifactType;
    }

    public String getArtifactName()
    {
      return this.artifactName;
    }

    public String getArtifactType()
    {
      return this.artifactType;
    }
  }

}
