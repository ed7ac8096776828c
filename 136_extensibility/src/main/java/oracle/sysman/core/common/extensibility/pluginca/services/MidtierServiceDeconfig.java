/*
 * Undeploys each service plugin's J2EE artifacts from the middle-tier WebLogic domain. For each
 * service, in list order, it collects UndeployArtifact entries from the plugin's own archives
 * directory and from its external artifacts, has ModelGenerator write a YAML model of them, hands
 * that model to WDTDeploy and then deletes the file. Artifact names come from reading each archive
 * through PluginCAUtil, so an archive must exist on disk before it can enter the model. Any
 * exception stops the loop and propagates, leaving later services untouched.
 */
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
import oracle.sysman.core.common.extensibility.pluginca.wls.ModelGenerator.UndeployArtifact;
import oracle.sysman.core.common.extensibility.pluginca.wls.WDTDeploy;
import oracle.sysman.emSDK.util.jdk.LangUtil;
import oracle.sysman.emSDK.util.logging.Logger;

/**
 * Service de-configuration class for MT un-deployment.
 */
public class MidtierServiceDeconfig
{
    
    /** logger object.*/
    private static final Logger logger = Logger.getLogger(MidtierServiceDeconfig.class.getName());
    
    /**List of plugins.*/
    private List<EMPluginInt> services = null;
    
    /** OH location.*/
    private String oracleHome = null;

    /** MW home location.*/
    private String mwHome = null;
    
    /**
     * Passed to WDTDeploy to choose online or offline operation against the domain.
     */
    private boolean online = false;

    /**
     * Directory where ModelGenerator writes the model file; null when built through the
     * four-argument constructor, and passed on unchanged.
     */
    private File tmpDir = null;

    
    /**
     * constructs MidtierServiceDeconfig object.
     * @param services list of plugins
     * @param oracleHome oracle home directory
     * @param mwHome midleware home directory
     * @param online online operation
     * @param tmpDir directory for the generated model file
     */
    public MidtierServiceDeconfig(List<EMPluginInt> services, String oracleHome, String mwHome, boolean online, File tmpDir)
    {
        // The list reference is stored as given and is read only when undeployServices runs.
        this.oracleHome = oracleHome;
        this.services = services;
        this.mwHome = mwHome;
        this.online = online;
        this.tmpDir = tmpDir;
    }
    
    /**
     * constructs MidtierServiceDeconfig object.
     * @param services list of plugins
     * @param oracleHome oracle home directory
     * @param mwHome midleware home directory
     * @param online online operation
     */
    public MidtierServiceDeconfig(List<EMPluginInt> services, String oracleHome, String mwHome, boolean online)
    {
       // Leaves tmpDir null, which ModelGenerator receives as is.
       this(services, oracleHome, mwHome, online, null);
    }

    /**
     * Undeploy services from middle tier
     * @throws FileNotFoundException
     * @throws Exception
     */
    public void undeployServices() throws FileNotFoundException, Exception
    {
        // With no services there is nothing to undeploy, and no model is written.
        if ( LangUtil.isEmpty(services) )
        {
            // nothing to undeploy
            logger.info("No services to deploy", new Object[] {});
            return;            
        }

        
        // This list is cleared for each service, so each service's model holds only that
        // service's artifacts.
        List<UndeployArtifact> undeployArtifacts = new ArrayList<UndeployArtifact>();
        
        //iterate over all services to undeploy j2ee archives
        for(EMPluginInt service : services)
        {
            undeployArtifacts.clear();
            // The archives directory must exist under the plugin root even for a plugin with only
            // external artifacts; a missing one throws and aborts the remaining services.
            File archivesDir = new File(service.getPluginRoot(), "archives"); 
            if (!archivesDir.exists() )
            {
                throw new FileNotFoundException("archives directory "+ archivesDir.getAbsolutePath()+" not found.");
            }
            
            
            //gather artifacts for undeployment
            PluginJ2EEArtifactsT artifactObj = service.getPluginMetaInfo().getPluginJ2EEArtifacts();
            // The plugin version string is passed as the overriding version for each archive.
            undeployArtifacts.addAll(getDeployArtifactsFromServiceJEEArtifacts(artifactObj, archivesDir, service.getPluginVersion().toString()));
            
            //gather external artifacts for undeployment
            ExternalJ2EEArtifactsT extArtifactsObj = service.getPluginMetaInfo().getExternalJ2EEArtifacts();
            undeployArtifacts.addAll(getDeployArtifactsFromServiceExternalArtifacts(extArtifactsObj, service.getPluginVersion().toString()));
           
            // The model lists the plugin's own archives first, then its external artifacts.
            File yaml = ModelGenerator.generateUndeployYamlModel(undeployArtifacts, tmpDir, oracleHome);
            // The finally block deletes the model file whether the domain call succeeds or throws.
            try
            {
                deployAppsOnDomain(yaml);
            }
            finally
            {
                DeployerUtil.deleteFile(yaml);   
            }
        }

    }
    
    /**
     * Reads the archive's library info and builds the undeploy entry; the type J2EEApp, matched
     * ignoring case, reads it as an application and any other type as a library. The second
     * argument to UndeployArtifact is the lower-cased text after the last dot of the path. The
     * name gets a # and the version appended unless the library uses an overriding version and the
     * file is neither ear nor war: app.ear named app at version 1.0 gives app#1.0 with type ear,
     * while a jar whose library has an overriding version keeps the bare name. An IOException is
     * rethrown as a plain Exception naming the archive path.
     */
    private UndeployArtifact getUndeployArtifact(File archiveLoc, String overridingVersion, String libType) throws Exception
    {
        UndeployArtifact undepArt = null;
        boolean isLibrary = (!"J2EEApp".equalsIgnoreCase(libType));
        try { 
            WeblogicJ2EELibrary library = PluginCAUtil.getLibraryInfoFromJar(archiveLoc, overridingVersion, logger, isLibrary);
            String extension = archiveLoc.getAbsolutePath().toLowerCase().substring(archiveLoc.getAbsolutePath().lastIndexOf(".") + 1);
            String artifactName = library.getName();
            if (!library.isOverridingVersion() || "ear".equals(extension) || "war".equals(extension)) {
                artifactName = artifactName + "#" + library.getVersion();
            }
            undepArt = new UndeployArtifact(artifactName,
                                            archiveLoc.getAbsolutePath().toLowerCase().substring(archiveLoc.getAbsolutePath().lastIndexOf(".") + 1));
        } catch(IOException ioe)  {
            throw new Exception("Undeployment of archive "+ archiveLoc.getAbsolutePath()+" failed.");
        }
        return undepArt;
    }
    
    /**
     * Maps an external artifact to a file under the Oracle home: EM_PLATFORM and STACK both
     * resolve directly beneath it, and THIRD_PARTY tries plugins_common first, then falls back to
     * oracle_common without checking that path, leaving the existence check to the caller. Any
     * other source yields null, which the caller skips.
     */
    private File getExternalLibraryLocation(ExternalArtifactSourceT libSource, ExternalJ2EEArtifact artifact) {
        File archiveLoc = null;
        switch (libSource) {
        case EM_PLATFORM:
            archiveLoc = new File(oracleHome + "/" + artifact.getPath());
            break;
        case STACK:
            archiveLoc = new File(oracleHome + "/" + artifact.getPath());
            break;
        case THIRD_PARTY:
            archiveLoc = new File(oracleHome + "/" + "plugins_common" + "/" + artifact.getPath());
            if (! archiveLoc.exists() ) {
                archiveLoc = new File(oracleHome + "/" + "oracle_common" + "/" + artifact.getPath());                
            }
            break;
        default:
            archiveLoc = null;
            break;
        }        
        
        return archiveLoc;
    }
    
    /**
     * Returns an empty list when the metadata is null or has no artifacts; otherwise each listed
     * archive must exist in archivesDir, and the first missing one throws FileNotFoundException.
     */
    private List<UndeployArtifact> getDeployArtifactsFromServiceJEEArtifacts(
            PluginJ2EEArtifactsT artifactObj, File archivesDir,
            String overrideVersion) throws FileNotFoundException, Exception {
        
        List<UndeployArtifact> undeployArtifacts = new ArrayList<UndeployArtifact>();
        File archiveLoc = null;
        UndeployArtifact undeployArt = null;

        if(artifactObj != null)
        {
            List<Artifact> artifacts = artifactObj.getArtifact();
            if(!LangUtil.isEmpty(artifacts))
            {
                //make undeploy parameter collection
                for(Artifact artifact : artifacts)
                {
                    archiveLoc = new File(archivesDir, artifact.getName());
                    if (!archiveLoc.exists() )
                    {
                        throw new FileNotFoundException("archive file "+ archiveLoc.getAbsolutePath()+" not found.");
                    }
                    undeployArt = getUndeployArtifact(archiveLoc, overrideVersion, artifact.getType().value());
                    undeployArtifacts.add(undeployArt);
                }
            }
        }
        
        return undeployArtifacts;
    }
    
    /**
     * Collects external artifacts in list order, skipping any whose source has no mapped location.
     */
    private List<UndeployArtifact> getDeployArtifactsFromServiceExternalArtifacts(
            ExternalJ2EEArtifactsT extArtifactsObj,
            String overrideVersion) throws FileNotFoundException, Exception {
        
        List<UndeployArtifact> undeployArtifacts = new ArrayList<UndeployArtifact>();
        File archiveLoc = null;
        UndeployArtifact undeployArt = null;
       
        if (extArtifactsObj != null)
        {
           List<ExternalJ2EEArtifact> extArtifactsList = extArtifactsObj.getExternalJ2EEArtifact();
           if(!LangUtil.isEmpty(extArtifactsList))
           {
               for ( ExternalJ2EEArtifact extArt : extArtifactsList )
               {
                   ExternalArtifactSourceT libSource = extArt.getSource();
                   
                   archiveLoc = getExternalLibraryLocation(libSource, extArt);
                   if (archiveLoc == null)
                   {
                       continue;
                   }
                   
                   if (!archiveLoc.exists())
                   {
                       String message = "archive file " + archiveLoc.getAbsolutePath() + " not found.";
                       
                       // A missing optional artifact is only logged and left out of the model;
                       // a missing required one throws.
                       if (!Boolean.valueOf(extArt.getOptional().value()))
                       {
                           // Boolean.valueOf is true only for the text true in any letter case, so
                           // any other optional value leads here.
                           logger.warning(message + " undeployment of required J2EE external artifact", new Object[]{});
                           throw new FileNotFoundException(message);
                       }
                       
                       logger.warning(message + " undeployment is optional", new Object[]{});
                       continue;
                   }

                   // The file extension is passed as the type, so these artifacts are read as
                   // libraries unless the extension equals J2EEApp ignoring case.
                   undeployArt  = getUndeployArtifact(archiveLoc, overrideVersion, 
                                                      archiveLoc.getAbsolutePath().toLowerCase().substring(archiveLoc.getAbsolutePath().lastIndexOf(".") + 1));
                   undeployArtifacts.add(undeployArt);
               }
            }
        }
        
        return undeployArtifacts;
        
    }
    
    /**
     * The undeploy model goes through WDTDeploy.deployApp as a one-element list, with the
     * Middleware home and online flag given to the constructor.
     */
    private void deployAppsOnDomain(File yaml) throws Exception {
        WDTDeploy wdt = new WDTDeploy(Collections.singletonList(yaml), mwHome, online);
        wdt.deployApp();
    }
    
}
