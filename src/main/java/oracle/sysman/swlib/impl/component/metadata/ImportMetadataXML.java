/*
 * Imports Software Library metadata from one parsed XML document into the repository. It handles
 * entity types, subtypes, folders with launch points, storage locations, entities and callbacks,
 * in that order, and each section can pull in more XML files named by stub elements. The private
 * importXml worker parses the file and then walks each section, registering items through
 * SwlibMetadataDAO, the component manager and the storage plugins. It records problems in a
 * per-call LogMessages and moves on to the next item instead of stopping. Nested files run in
 * fresh importers whose messages, entity URNs, type and subtype IDs and admin-message flag are
 * merged back into this one. Callers set the plugin and the force, lazy, self-update and
 * source-host settings before calling importXml, then read the results through the getters.
 */
package oracle.sysman.swlib.impl.component.metadata;

import java.io.File;
import java.net.URI;
import java.net.URISyntaxException;
import java.net.URL;
import java.sql.Connection;
import java.sql.SQLException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import oracle.sysman.emSDK.core.extensibility.plugin.EMPlugin;
import oracle.sysman.emSDK.core.extensibility.plugin.EMPluginId;
import oracle.sysman.emSDK.core.extensibility.plugin.EMPluginType;
import oracle.sysman.emSDK.swlib.URN;
import oracle.sysman.emSDK.swlib.component.ComponentCategory;
import oracle.sysman.emSDK.swlib.component.ComponentDescriptionState;
import oracle.sysman.emSDK.swlib.component.ComponentException;
import oracle.sysman.emSDK.swlib.component.ComponentManager;
import oracle.sysman.emSDK.swlib.component.ComponentManagerFactory;
import oracle.sysman.emSDK.swlib.component.ComponentType;
import oracle.sysman.emSDK.swlib.component.ComponentTypeMetadata;
import oracle.sysman.emSDK.swlib.component.spi.ComponentSubtypeManager;
import oracle.sysman.emSDK.swlib.component.spi.ComponentSubtypeManagerFactory;
import oracle.sysman.emSDK.swlib.context.ProvisionContext;
import oracle.sysman.emSDK.swlib.context.ProvisionContextException;
import oracle.sysman.emSDK.swlib.context.ProvisioningRequest;
import oracle.sysman.emSDK.swlib.storage.LocationStatusType;
import oracle.sysman.emSDK.swlib.storage.StorageException;
import oracle.sysman.emSDK.swlib.storage.StorageLocation;
import oracle.sysman.emSDK.swlib.storage.StorageManager;
import oracle.sysman.emSDK.swlib.storage.StorageManagerFactory;
import oracle.sysman.emSDK.swlib.storage.StoragePlugin;
import oracle.sysman.emSDK.swlib.storage.StoragePluginType;
import oracle.sysman.emSDK.swlib.storage.txfr.FileSetLocationUploadInfo;
import oracle.sysman.emSDK.util.logging.Logger;
import oracle.sysman.swlib.impl.component.ComponentManagerImpl;
import oracle.sysman.swlib.impl.component.metadata.schema.CallbackDef;
import oracle.sysman.swlib.impl.component.metadata.schema.CallbackEventTypeDef;
import oracle.sysman.swlib.impl.component.metadata.schema.CallbacksDef;
import oracle.sysman.swlib.impl.component.metadata.schema.EntitiesDef;
import oracle.sysman.swlib.impl.component.metadata.schema.EntityDef;
import oracle.sysman.swlib.impl.component.metadata.schema.EntitySubtypeDef;
import oracle.sysman.swlib.impl.component.metadata.schema.EntityTypeDef;
import oracle.sysman.swlib.impl.component.metadata.schema.ExtAgentFilesetConfiguration;
import oracle.sysman.swlib.impl.component.metadata.schema.ExtAgentLocationsDef;
import oracle.sysman.swlib.impl.component.metadata.schema.ExtHTTPFilesetConfiguration;
import oracle.sysman.swlib.impl.component.metadata.schema.ExtNFSFilesetConfiguration;
import oracle.sysman.swlib.impl.component.metadata.schema.FolderDef;
import oracle.sysman.swlib.impl.component.metadata.schema.FoldersDef;
import oracle.sysman.swlib.impl.component.metadata.schema.HttpLocationsDef;
import oracle.sysman.swlib.impl.component.metadata.schema.LaunchPointDef;
import oracle.sysman.swlib.impl.component.metadata.schema.LocalizableStringDef;
import oracle.sysman.swlib.impl.component.metadata.schema.LocationsDef;
import oracle.sysman.swlib.impl.component.metadata.schema.NfsLocationsDef;
import oracle.sysman.swlib.impl.component.metadata.schema.SoftwareLibrary;
import oracle.sysman.swlib.impl.component.metadata.schema.StubDef;
import oracle.sysman.swlib.impl.component.metadata.schema.SubtypesDef;
import oracle.sysman.swlib.impl.component.metadata.schema.TypesDef;
import oracle.sysman.swlib.impl.component.spi.ComponentTypeMgrImpl;
import oracle.sysman.swlib.spi.storage.AbstractStorageLocation;
import oracle.sysman.swlib.spi.storage.AbstractStoragePlugin;


/**
 * An instance is meant for one top-level import and the nested imports it starts. m_logMsg is
 * replaced at the start of every importXml call, so messages from an earlier call on the same
 * instance are gone once another call begins. The URN and ID lists are not reset, so they keep
 * growing across calls.
 */
public class ImportMetadataXML
{
    /**
     * Passed to the DAO and to every nested importer. The constructor also installs it as the
     * request-wide context, which the folder section reads back through
     * ProvisioningRequest.getContext().
     */
    private           ProvisionContext    m_context         = null;
    /**
     * True for importers built by the public constructors and false for the private one used for
     * nested files. When false, any stub list in a nested file becomes a single error for that
     * element instead of being imported.
     */
    private           boolean             m_stubAllowed     = true;
    /**
     * Stays null until an importXml call creates it, so the error and warning getters need at
     * least one import to have started.
     */
    private           LogMessages         m_logMsg          = null;
    /**
     * Set to the directory holding the imported file for path-based imports; URL imports leave it
     * as it was.
     */
    private           File                m_baseDir;
    /**
     * Defaults to the "swlib.md" logger, is replaced by constructors that take a logger, and is
     * copied into nested importers.
     */
    private           Logger              m_logger          = null;
    /**
     * Plugin on whose behalf metadata is registered. Its ID overrides the plugin URN written in
     * the XML, and its type decides through isMP which validations apply and whether callbacks may
     * be registered. It is set through setPlugin before importing and handed to nested importers
     * and EntityImporter.
     */
    private           EMPlugin            m_emPlugin        = null;
    /**
     * Collects URNs from EntityImporter runs and from nested importers, across all sections and
     * calls.
     */
    private           List<URN>           m_entityUrns      = null;
    /**
     * IDs returned by registerType other than -1, plus those merged from nested importers. They
     * are passed to reloadCache after the types section.
     */
    private           List<Integer>       m_typeIds         = new ArrayList<Integer>();
    /**
     * Subtype IDs gathered the same way as m_typeIds and used for the cache reload after the
     * subtypes section.
     */
    private           List<Integer>       m_subtypeIds      = new ArrayList<Integer>();
    /**
     * Set by reloadCache after any type or subtype registration, and ORed in from each nested
     * importer, so the caller learns of registrations made at any nesting depth.
     */
    private           boolean             m_needToPostAdminMsg = false;
    /**
     * Self-update flag and component URN are not used here; they are handed unchanged to
     * EntityImporter.
     */
    private           boolean             m_isSelfUpdate    = false;
    private           String              m_selfUpdateComponentUrn = null;
    /**
     * Handed to EntityImporter when the entities section runs.
     */
    private           String              m_password = null;
    /**
     * Starts true and stays true in Oracle context, because setForce only changes it outside that
     * context. It is passed to EntityImporter.
     */
    private           boolean             m_force = true;
    /**
     * Passed to EntityImporter together with the source-host settings below.
     */
    private           boolean             m_lazy = false;
    /**
     * Null until a file with an entities section is imported; it then accumulates the upload
     * information returned by each EntityImporter run.
     */
    private           List<FileSetLocationUploadInfo>       m_uploadLocInfo = null;
    /**
     * Source host, credential GUID and base directory are stored only to be passed to
     * EntityImporter for the entities section.
     */
    String       m_srcHost = null;
    String       m_srcHostCredGuid = null;
    String       m_srcHostBaseDir = null;

    /**
     * Installs ctx with ProvisioningRequest.setContext first, because the folder section gets its
     * repository connection through ProvisioningRequest.getContext() rather than through
     * m_context.
     */
    public ImportMetadataXML( ProvisionContext ctx )
    {
        ProvisioningRequest.setContext(ctx);
        m_context = ctx;
        m_logger = Logger.getLogger( "swlib.md" );
        m_force = true;
        m_entityUrns = new ArrayList<URN>();
    }

    /**
     * Chains to the one-argument constructor and then replaces the default "swlib.md" logger with
     * the caller's. The force and list assignments give the same values the chained constructor
     * already set.
     */
    public ImportMetadataXML( ProvisionContext ctx, Logger logger )
    {
        this( ctx );
        m_logger = logger;
        m_force = true;
        m_entityUrns = new ArrayList<URN>();
    }
    
    /**
     * For imports whose entity content comes from a source host. The lazy flag, host, credential
     * GUID and base directory are only stored here and take effect when the entities section
     * builds its EntityImporter.
     */
    public ImportMetadataXML( ProvisionContext ctx, Logger logger, String srcHost, String srcHostCredGuid, String srcHostBaseDir, boolean lazy )
    {
        this( ctx );
        m_logger = logger;
        m_force = true;
        m_entityUrns = new ArrayList<URN>();
        setLazy(lazy);
        setSrcHost(srcHost);
        setSrcHostCredGuid(srcHostCredGuid);
        setSrcHostBaseDir(srcHostBaseDir);
    }

    /**
     * Used by importAnotherXml with stubAllowed false, which keeps a nested file from naming
     * further stub files.
     */
    private ImportMetadataXML( ProvisionContext ctx, boolean stubAllowed )
    {
        this( ctx );
        m_stubAllowed = stubAllowed;
        m_force = true;
        m_entityUrns = new ArrayList<URN>();
    }

    // get the parent path of the file inside the archive the URL points into (text after the last "!/")
    private String getParentPath( URL url )
    {
        String file = url.getFile();

        if ( m_logger.isFinestEnabled() )
            m_logger.finest( "ImportMetadataXML.getParentPath:" + " path = " + url.getPath() + ", file = " + url.getFile() + ", ref=" + url.getRef() + "query=" + url.getQuery());

         // Example: a file part of "file:/opt/md.jar!/meta/types/t.xml" has its last "!" just
         // before "/meta", and skipping two characters drops "!/", leaving "meta/types/t.xml".
         int lastIndexOfBang = file.lastIndexOf( "!" );
         String filepath = file.substring( lastIndexOfBang + 2 );

        if ( m_logger.isFinestEnabled() )
            m_logger.finest( "ImportMetadataXML.getParentPath:" + " filepath = " + filepath);

        // Continuing the example, the last "/" gives "meta/types", a class-loader-relative
        // directory that importAnotherXml later joins with "/" and a stub file name.
        int lastIndexOfSep = filepath.lastIndexOf( "/" );
        // A file directly at the archive root, such as "!/t.xml", has no remaining slash and
        // yields an empty parent path.
        String result = lastIndexOfSep < 0 ? "" : filepath.substring( 0, lastIndexOfSep );
        if ( m_logger.isFinestEnabled() )
            m_logger.finest( "ImportMetadataXML.getParentPath:" + " returning " + result);

        return result;
    }

    /**
     * Public entry for archive or class-path resources: it runs the worker with isURL true and no
     * upgrade handlers. Stub files are then resolved through the class loader relative to the
     * URL's directory.
     */
    public void importXml( URL url )
    throws SwlibMetadataException
    {
        importXml( url, null, null, true, false );
    }  // importXml( URL url )

    /**
     * Runs a complete import of one stub-named file in a new importer that shares this context,
     * logger and plugin, and then merges its outcome into this importer.
     */
    private void importAnotherXml( String parentDir, String fileName, boolean isURL )
    throws SwlibMetadataException
    {
        // Nested importers do not allow stubs, so nested files cannot nest further.
        ImportMetadataXML importer = new ImportMetadataXML( m_context, false );
        importer.m_logger = m_logger;
        importer.setPlugin( m_emPlugin );

        // The finally block copies the nested importer's errors and warnings even when the nested
        // import throws. In that case the exception propagates and the URN, flag and ID merging
        // below is skipped.
        try
        {
            if ( isURL )
            {
                // In URL mode the class loader of this class resolves parentDir/fileName, for
                // example "meta/types" plus "t2.xml" gives "meta/types/t2.xml". In file mode the
                // two parts are joined with the platform separator.
                URL url = this.getClass().getClassLoader().getResource( parentDir + "/" + fileName );
                importer.importXml( url );
            }
            else
                importer.importXml( parentDir + File.separator + fileName );
        } finally
        {
            // The nested importer's m_logMsg was created at the start of its importXml call, so
            // these maps exist even when the nested file failed to parse, and its parse messages
            // are carried over.
            Map<String,MessagesForFile> importErrors = importer.getErrorsMap();
            if ( importErrors != null && importErrors.size() > 0 )
                m_logMsg.addError( importErrors );

            Map<String,MessagesForFile> importWarnings = importer.getWarningsMap();
            if ( importWarnings != null && importWarnings.size() > 0 )
                m_logMsg.addWarning( importWarnings );
        }

        if ( importer.getEntityURNs() != null )
            m_entityUrns.addAll( importer.getEntityURNs() );

        // Once any nested import has registered types or subtypes, the flag stays set for this
        // importer.
        this.m_needToPostAdminMsg = this.m_needToPostAdminMsg || importer.getNeedToPostAdminMsg();

        // Nested IDs are merged so that this importer's later reloadCache call, made after
        // importInnerXml returns, includes types registered by the nested files.
        if ( importer.m_typeIds != null )
            m_typeIds.addAll( importer.m_typeIds );
        if ( importer.m_subtypeIds != null )
            m_subtypeIds.addAll( importer.m_subtypeIds );
    }

    /**
     * Returns the problems found with one top-level type; an empty list lets the caller register
     * it. Hidden types pass without checks. For visible types, a missing display name, NLSID or
     * default-locale text is reported only when a plugin is set and isMP returns false.
     */
    private List<String> validateTlt( EntityTypeDef def )
    {
        List<String> result = new ArrayList<String>();
        if ( def == null )
        {
            // A null definition yields exactly this one message, and the caller logs it instead of
            // registering anything.
            result.add( "Got null EntityTypeDef" );
            return result;
        }
        if ( !def.isHidden() )
        {
            // must have a display name within global
            LocalizableStringDef dispName = def.getDisplayName();
            if ( dispName == null )
            {
                // When no plugin is set, or the plugin is MP-level, a missing display name is
                // accepted.
                if ( m_emPlugin != null && !isMP() )
                    result.add( "Entity type " + def.getInternalName() + " is not hidden but its definition does not define display name" );
            }
            else
            {
                // null nlsid is OK only in MP context
                if ( dispName.getNlsid() == null && m_emPlugin != null && !isMP() )
                    result.add( "Entity type " + def.getInternalName() + " is not hidden but its definition does not define display name NLSID" );

                if ( dispName.getDefault() == null && m_emPlugin != null && !isMP() )
                    result.add( "Entity type " + def.getInternalName() + " is not hidden but its definition does not define display name for default locale" );
            }
        }

        return result;
    }

    /**
     * Imports a file-system path with no logger and no upgrade handlers; stub files resolve
     * against the file's directory.
     */
    public void importXml( String path )
    throws SwlibMetadataException
    {
        importXml( path, null, false );
    }

    /**
     * Same as the single-argument form, routed through the worker with isURL false and no upgrade
     * handlers.
     */
    public void importXml( String path, Logger logger )
    throws SwlibMetadataException
    {
        importXml( null, path, logger, false, false );
    }

    /**
     * With isUpgrade true, the worker runs the plugin's before handler ahead of all sections and
     * its after handler once they finish.
     */
    public void importXml( String path, Logger logger, boolean isUpgrade )
    throws SwlibMetadataException
    {
        importXml( null, path, logger, false, isUpgrade );
    }

    /**
     * Imports each stub-listed file in list order through importAnotherXml, and reports blank file
     * names against the defining file. When stubs are not allowed, one error is logged for the
     * whole list and none of its files are imported. A null list does nothing.
     */
    private void importInnerXml( String definerXmlFileName, List<StubDef> innerXmlList, String elemName, String parentDir, boolean isURL )
    throws SwlibMetadataException
    {
        if ( innerXmlList != null )
        {
            if ( m_stubAllowed )
            {
                for ( int i = 0; i < innerXmlList.size(); i++ )
                {
                    StubDef sd = innerXmlList.get( i );
                    String fileName = sd.getFileName();
                    // Both null and empty names count as blank, and the loop continues with the
                    // next stub.
                    if ( fileName != null && !"".equals( fileName ))
                        importAnotherXml( parentDir, fileName, isURL );
                    else
                        m_logMsg.addError( definerXmlFileName, "When defining " + elemName + ", fileName cannot be blank");
                }

            }
            else
                m_logMsg.addError( definerXmlFileName, elemName + " element can be defined only for Software Library metadata XML files that are directly defined in order.xml");
        }
    }  // importInnerXml( String definerXmlFileName, List<StubDef>, String elemName, String parentDir, boolean isURL )

    /**
     * Returns the messages of the most recent importXml call, including those merged from nested
     * importers and EntityImporter.
     */
    public List<String> getErrors()
    {
        return m_logMsg.getErrors();
    }
    
    /**
     * Keyed by file name; this is the form merged into a parent importer by importAnotherXml.
     */
    public Map<String, MessagesForFile> getErrorsMap()
    {
        return m_logMsg.getErrorsMap();
    }
    /**
     * Warnings of the most recent import in list form; the map form below keeps them grouped per
     * file.
     */
    public List<String> getWarnings()
    {
        return m_logMsg.getWarnings();
    }
    
    public Map<String, MessagesForFile> getWarningsMap()
    {
        return m_logMsg.getWarningsMap();
    }

    /**
     * Processes one metadata file, with isURL choosing whether url or path is read. Most problems
     * become messages and processing moves on to the next item or section. A parse failure or a
     * failure to obtain the component manager ends the import early. A DAO construction failure,
     * an exception from a nested import, or callbacks under an MP plugin throw
     * SwlibMetadataException.
     */
    private void importXml( URL url, String path, Logger logger, boolean isURL, boolean isUpgrade )
    throws SwlibMetadataException
    {
        // A fresh message store per call; nested importers and EntityImporter keep their own
        // stores, which are merged in here.
        m_logMsg = new LogMessages();

        // Becomes the key for every message from this file: the URL's file part, or the given
        // path.
        String fileNameToReportInLogMsg = "";

        SoftwareLibrary swlibNode = null;
       
        if ( isURL )
            swlibNode = MetadataUtil.parseXml( url, m_logMsg );
        else
            swlibNode = MetadataUtil.parseXml( path, m_logMsg );
        // When parsing yields no document, nothing is registered and the upgrade handlers do not
        // run.
        if ( swlibNode == null )
            return;
        
        
        SwlibMetadataDAO dao = null;
        String parentDir = null;
        // Stub files are resolved relative to parentDir: the in-archive directory for URLs, or the
        // file's parent directory for paths, for example "/tmp/md/order.xml" gives "/tmp/md".
        if ( isURL )
        {
            parentDir = getParentPath( url );
            fileNameToReportInLogMsg = url.getFile();
        }
        else
        {
            File fileObj = new File( path );
            parentDir = fileObj.getParent();
            m_baseDir = new File( parentDir );
            fileNameToReportInLogMsg = path;
        }
        ComponentManager componentManager;
        try {
            // The DAO is built from this importer's context; a context failure is rethrown to the
            // caller rather than logged.
            dao = new SwlibMetadataDAO(m_context);
            componentManager = null;
        } catch (ProvisionContextException pce) {
            throw new SwlibMetadataException(pce);
        }

        try
        {
            // Folders, locations and entities all need a component manager, so failing to get one
            // ends the import before any section or upgrade handler runs.
            componentManager = ComponentManagerFactory.getInstance().getComponentManager();
        } catch (ComponentException e)
        {
            m_logMsg.addError ( fileNameToReportInLogMsg, "Error getting component manager " + MetadataUtil.getExceptionMessage( e ), e );
            return;
        }
        // The before handler runs ahead of any registration. A false return or any Throwable from
        // it becomes a warning, so the import goes on either way.
        if ( isUpgrade )
        {
            boolean beforeSuccess = true;
            Throwable beforeThrowable = null;
            m_logger.info( "Calling before handler for file " + path + ", plugin " + m_emPlugin.toString(), new Object[] {});
            try
            {
                // Catching Throwable keeps handler errors, including unchecked ones, from stopping
                // the import.
                beforeSuccess = MetadataUtil.processBefore( swlibNode, m_emPlugin, m_logMsg, fileNameToReportInLogMsg, m_logger );
            } catch ( Throwable e ) // don't stop the process if the callback throws, just report a warning and continue
            {
                beforeSuccess = false;
                beforeThrowable = e;
            }
    
            if ( beforeSuccess )
                m_logger.info( "Done before handler for file " + path + ", plugin " + m_emPlugin.toString(), new Object[] {});
            else
            {
                // Adds the Throwable's message to the warning only when the handler threw, rather
                // than returning false.
                String throwableAppendage = "";
                if ( beforeThrowable != null )
                    throwableAppendage = " with message " + beforeThrowable.getMessage();
                m_logMsg.addWarning( fileNameToReportInLogMsg, "Before handler failed" + throwableAppendage + ", continuing." );
                m_logger.warning( "Before handler failed for file " + path + ", plugin " + m_emPlugin.toString(), new Object[] {});
            }
        }
        

        // A file that fails to parse has already returned above. The parse problems are already
        // in m_logMsg.
        TypesDef ts = swlibNode.getTypes();
        if ( ts != null )
        {
            // Lets the type cache be reloaded only when at least one type from this file itself
            // was registered.
            boolean atLeastOneTlt = false;

            // Outside Oracle context an error is recorded, but the loop below still goes on to try
            // each listed type.
            if ( !MetadataUtil.isOracleContext() )
                m_logMsg.addError( fileNameToReportInLogMsg, "Top-level types in Software Library can only be registered through MDS, not through import" );
            List<EntityTypeDef> typeList = ts.getEntityType();
            if ( typeList != null )
            {
                for ( int i = 0; i < typeList.size(); i++ )
                {
                    int returnedID = -1;
                    EntityTypeDef tlt = typeList.get( i );
                    
                    // A type with validation errors gets its messages logged and is not
                    // registered, because registered stays false.
                    List<String> tltErrors = validateTlt( tlt );
                    boolean registered = false;
                    if ( ( tltErrors != null ) && ( tltErrors.size() > 0 ) )
                    {
                        for ( String tltError : tltErrors )
                            m_logMsg.addError( fileNameToReportInLogMsg, tltError );
                    } else
                    {
                        
                        // When a plugin is set, its ID replaces the XML's pluginUrn before
                        // registration, with a warning if the two differ. A plugin with no ID, or
                        // an ID with no string form, skips this type with an error.
                        if ( tlt != null && m_emPlugin != null )
                        {
                            EMPluginId pluginIdObj = m_emPlugin.getPluginId();
                            if ( pluginIdObj == null )
                            {
                                m_logMsg.addError( fileNameToReportInLogMsg, "For type " + tlt.getInternalName() + ", no plugin ID found." );
                                continue;
                            }
                            String pluginId = pluginIdObj.toString();
                            if ( pluginId == null )
                            {
                                m_logMsg.addError( fileNameToReportInLogMsg, "For type " + tlt.getInternalName() + ", plugin ID does not have a valid string representation." );
                                continue;
                            }
                            if ( !pluginId.equals( tlt.getPluginUrn() ) )
                            {
                                m_logMsg.addWarning( fileNameToReportInLogMsg, "For type " + tlt.getInternalName() + ", EM plugin retrieved from metadata service context is different from that specified in metadata XML. Using the plugin from metadata service context." );
                                tlt.setPluginUrn( pluginId );
                            }
                        }
                        try
                        {
                            // Returns the repository ID of the new type; -1 means there is no ID
                            // to add to the cache reload list.
                            returnedID = dao.registerType( tlt, parentDir, m_emPlugin, isURL );
                            registered = true;
                        } catch ( SwlibMetadataException sme )
                        {
                            // A failed registration is logged and the loop moves on, so one bad
                            // type does not block the others in the file.
                            m_logMsg.addError( fileNameToReportInLogMsg, "Could not register entity type " + tlt.getInternalName() + " in the repository. Reason=" + MetadataUtil.getExceptionMessage( sme ), sme );
                            registered = false;
                            continue;
                        }
                    }  // tlt validation problems
    
                    // Only types that actually registered reach this block and count toward the
                    // cache reload.
                    if ( registered)
                    {
                        m_logger.info( "Entity type " + tlt.getInternalName() + " registered in the repository", new Object[] {}); // NO18N
                        atLeastOneTlt = true;
                        if ( returnedID != -1 )
                            this.m_typeIds.add( new Integer( returnedID ) );
                    }
                }
            }
    
            List<StubDef> typeXmlList = ts.getEntityTypeXml();
            // Nested type files are imported after this file's own types, and resolve the same
            // way as the outer file.
            importInnerXml( fileNameToReportInLogMsg, typeXmlList, "EntityTypeXml", parentDir, isURL );
            // The reload runs once, after this file's types and its nested type files, with
            // m_typeIds that by then also holds nested IDs. The empty subtype list limits it to
            // types.
            if ( atLeastOneTlt )
                reloadCache( m_typeIds, new ArrayList<Integer>(), fileNameToReportInLogMsg );
        }  // if types != null


        SubtypesDef sts = swlibNode.getSubtypes();
        // Gates the subtype cache reload in the same way atLeastOneTlt gates the type reload.
        boolean atLeastOneSubtype = false;
        if ( sts != null )
        {
            // As with types, being outside Oracle context is reported but does not stop the
            // subtype loop.
            if ( !MetadataUtil.isOracleContext() )
                m_logMsg.addError( fileNameToReportInLogMsg, "Subtypes in Software Library can only be registered through MDS, not through import" );

            // The raw list is cast to EntitySubtypeDef per element.
            List subtypeList = sts.getEntitySubtype();
            if ( subtypeList != null )
            {
                for ( int i = 0; i < subtypeList.size(); i++ )
                {
                    int returnedID = -1;
                    EntitySubtypeDef subtype = (EntitySubtypeDef)subtypeList.get( i );
                    subtype.getEntityProperties();
                    
                    /* get the ComponentTypeMetadata object so that object properties can be validated. */
                    MetadataManagerInternal mmi =  new MetadataManagerInternal();
                    ComponentTypeMetadata parentTypeMD = null;
                        try
                        {
                            // The parent type is found by the internal name given in the subtype.
                            // The type section has already run and reloaded the cache before this
                            // loop starts.
                            ComponentType ct = mmi.getComponentTypeFromInternalName( subtype.getType() );
                            if ( ct == null )
                            {
                                m_logMsg.addError( fileNameToReportInLogMsg, 
                                                   "Trying to register subtype " + subtype.getInternalName() + 
                                                   ", but could not find its parent top-level type " + subtype.getType() );
                                continue;
                            }
                            try
                            {
                                // An error here is logged but does not skip the subtype directly.
                                // parentTypeMD stays null, so the check below skips it and logs a
                                // second, more general error.
                                parentTypeMD = mmi.getTypeMetadata( ct );
                            } catch ( SwlibMetadataException e )
                            {
                                m_logMsg.addError( fileNameToReportInLogMsg, 
                                                   "Trying to register subtype " + subtype.getInternalName() + 
                                                   ", but error while retrieving the metadata of its parent top-level type " + 
                                                   subtype.getType() + ". Reason=" +MetadataUtil.getExceptionMessage( e ), e);
                            }
                        } catch ( SwlibMetadataException sme )
                        {
                            m_logMsg.addError( fileNameToReportInLogMsg, 
                                               "Trying to register subtype " + subtype.getInternalName() + 
                                               ", but error while retrieving the metadata of its parent top-level type " + 
                                               subtype.getType() + ". Reason=" +MetadataUtil.getExceptionMessage( sme ), sme );
                            continue;
                        }
                        // Registration needs the parent metadata to validate object properties, so
                        // a subtype without it is skipped.
                        if ( parentTypeMD == null )
                        {
                            m_logMsg.addError( fileNameToReportInLogMsg, 
                                               "Trying to register subtype " + subtype.getInternalName() + 
                                               ", but could not find the metadata of its parent top-level type " + subtype.getType() );

                            continue;
                        }

                    /* Set plugin ID for consumers to know who registered the type */
                    if ( subtype != null && m_emPlugin != null )
                    {
                        EMPluginId pluginIdObj = m_emPlugin.getPluginId();
                        if ( pluginIdObj == null )
                        {
                            m_logMsg.addError( fileNameToReportInLogMsg, 
                                               "For subtype " + subtype.getInternalName() + " of top-level type " + subtype.getType() + 
                                               ", no plugin ID found." );
                            continue;
                        }
                        String pluginId = pluginIdObj.toString();
                        if ( pluginId == null )
                        {
                            m_logMsg.addError( fileNameToReportInLogMsg, 
                                                "For subtype " + subtype.getInternalName() + " of top-level type " + subtype.getType() + 
                                               ", plugin ID does not have a valid string representation." );
                            continue;
                        }
                        if ( !pluginId.equals( subtype.getPluginUrn() ) )
                        {
                            m_logMsg.addWarning( fileNameToReportInLogMsg, 
                                            "For subtype " + subtype.getInternalName() + 
                                            " of top-level type " + subtype.getType() + 
                                            ", EM plugin retrieved from metadata service context is different from that specified in metadata XML. Using the plugin from metadata service context." );
                            subtype.setPluginUrn( pluginId );
                        }
                    }
                    boolean registered = false;
                    try
                    {
                        // Registers against the parent type's metadata; a returned -1 adds nothing
                        // to the reload list.
                        returnedID = dao.registerSubtype( subtype, parentDir, isURL, parentTypeMD, m_emPlugin );
                        registered = true;
                    } catch ( SwlibMetadataException sme )
                    {
                        m_logMsg.addError( fileNameToReportInLogMsg, 
                                            "Could not register entity subtype " + subtype.getInternalName() + 
                                            " in the repository. Reason=" + MetadataUtil.getExceptionMessage( sme ), sme );
                        registered = false;
                        continue;
                    }
    
                    if ( registered
                       )
                    {
                        // NO18N below is noise control for nls_extractor
                        m_logger.info( "Entity subtype " + subtype.getInternalName() + " registered in the repository", new Object[] {}); // NO18N
                        atLeastOneSubtype = true;
                        if ( returnedID != -1 )
                            this.m_subtypeIds.add( new Integer( returnedID ) );
                    }
                }  // for each subtype in this XML
            }
            
            List<StubDef> subtypeXmlList = sts.getEntitySubtypeXml();
            importInnerXml( fileNameToReportInLogMsg, subtypeXmlList, "EntitySubtypeXml", parentDir, isURL );
            // Reloads only subtypes, including those merged from nested subtype files, and only if
            // this file registered at least one itself.
            if ( atLeastOneSubtype )
                reloadCache( new ArrayList<Integer>(), m_subtypeIds, fileNameToReportInLogMsg );
        }  // if subtypes != null

        FoldersDef folders = swlibNode.getFolders();
        // Folders are created in list order, so a folder's parent must exist before its entry is
        // processed.
        if ( folders != null )
        {
            // turn off autocommit before creating the folders
            ProvisionContext pc = null;
            // Uses the request context installed by the constructor, which is also tested below to
            // mark folders as Oracle-owned.
            pc = ProvisioningRequest.getContext();
            Connection conn = null;
            try
            {
                // A failure here is logged and folder processing still goes ahead.
                conn = pc.getRepositoryConnection();
            } catch (ProvisionContextException e)
            {
                m_logMsg.addError( fileNameToReportInLogMsg, "Error getting repository connection while creating folder : " + MetadataUtil.getExceptionMessage( e ), e);
            }
            try
            {
                // If getting the connection failed above, conn is still null and this step is
                // skipped, since that error is already logged.
                if ( conn != null )
                    conn.setAutoCommit( false );
            } catch (SQLException e)
            {
                // Failing to switch off autocommit is logged and folder creation still goes ahead.
                m_logMsg.addError( fileNameToReportInLogMsg, "Error unsetting autocommit while creating folder : " + MetadataUtil.getExceptionMessage( e ), e);
            }
            List<FolderDef> folderList = folders.getFolder();
            if ( folderList != null )
            {
                for ( FolderDef folder : folderList )
                {
                    folder.getSubsystem();
                    String internalPath = folder.getName();
                    // Null or empty names skip to the error at the end of this loop body.
                    if ( internalPath != null && !"".equals( internalPath ))
                    {
                        URN parentURN = null;
                        // if the custom folder is defined at this level, get the parent category's URN and attach it
                        try
                        {
                            String tld = "Components";
                            // A parent path of "/" attaches the folder to the root category. Any
                            // other parent must already resolve to a URN, so parents have to be
                            // defined earlier in the list or already exist.
                            String parentpath = ImportUtil.getParentDir( internalPath );
                            if ( !"/".equals( parentpath ) )
                                parentURN = componentManager.getURNForInternalPath( parentpath );
                            else  // top level folder
                            {
                                ComponentCategory cc =  componentManager.getRootCategory();
                                parentURN = cc.getUrn();
                            }
                        } catch (ComponentException e)
                        {
                            m_logMsg.addError( fileNameToReportInLogMsg, "Error getting parent URN of defined folder " + internalPath + ": " + MetadataUtil.getExceptionMessage( e ), e );
                            continue;
                        }
                        // A parent path that does not resolve is an error, and this folder is
                        // skipped.
                        if ( parentURN == null )
                        {
                            m_logMsg.addError( fileNameToReportInLogMsg, "Before defining folder " + internalPath + ", parent folder must already exist" );
                            continue;
                        }
                        
                        // Description and display name are required unless the plugin is MP-level.
                        // In MP context they may be null, and the new category then has them
                        // unset.
                        LocalizableStringDef desc = folder.getDescription();
                        if ( desc == null )
                            if (  ! isMP() )
                            {
                                m_logMsg.addError( fileNameToReportInLogMsg, "Folder definition for " + internalPath + " must specify description" );
                                continue;
                            }
                        LocalizableStringDef dispName = folder.getDisplayName();
                        if ( dispName == null )
                            if ( ! isMP() )
                            {                           
                                m_logMsg.addError( fileNameToReportInLogMsg, "Folder definition for " + internalPath + " must specify display name" );
                                continue;
                            }

                        // check if the folder already exists
                        URN urnIfExists = null; 
                        // If this lookup fails, urnIfExists stays null and the code goes on to try
                        // creating the folder.
                        try
                        {
                            urnIfExists = componentManager.getURNForInternalPath( internalPath );
                        } catch (ComponentException e)
                        {
                            m_logMsg.addError( fileNameToReportInLogMsg, "Error determining if the folder " + internalPath + " already exists: " + MetadataUtil.getExceptionMessage( e ), e );
                        }

                        // get the plugin ID and set it in the category
                        String pluginIDStr = null;
                        // The plugin ID is attached to folders and launch points only in Oracle
                        // context; otherwise it stays null.
                        if ( m_emPlugin != null && MetadataUtil.isOracleContext() )
                        {
                            EMPluginId pluginIdObj = m_emPlugin.getPluginId();
                            if ( pluginIdObj != null )
                                pluginIDStr = pluginIdObj.toString();
                        }
                        // Only missing folders are created. An existing folder keeps its name and
                        // description but still gets its launch point created or updated below.
                        if ( urnIfExists == null )
                        {
                            ComponentDescriptionState cds = new ComponentDescriptionState();
                            if ( desc != null )
                                cds.setDescription( desc.getDefault() );
                            if ( dispName != null )
                                cds.setDisplayName( dispName.getDefault() );
                            cds.setParentUrn( parentURN );
                            // Only the last path segment becomes the category's internal name; the
                            // parent is linked through its URN.
                            cds.setInternalName( stripParentDir( folder.getName() ));
                            try
                            {
                                boolean oracleOwned = false;
                                // Folders created under an OracleProvisionContext are marked as
                                // Oracle-owned.
                                if ( pc instanceof OracleProvisionContext )
                                    oracleOwned = true;
                               // we can get subsystem from the folder object
                                String dispNameNlsid = null;
                                String descNlsid = null;
                                if ( dispName != null )
                                    dispNameNlsid = dispName.getNlsid();
                                if ( desc != null )
                                    descNlsid = desc.getNlsid();
                                ((ComponentManagerImpl)componentManager).newCategoryInternal( cds, dispNameNlsid, folder.getSubsystem(), descNlsid, folder.getSubsystem(), oracleOwned, pluginIDStr );
                                
                            } catch (ComponentException e)
                            {
                                m_logMsg.addError( fileNameToReportInLogMsg, "Error saving the folder " + internalPath + ". Reason=" + MetadataUtil.getExceptionMessage( e ), e );
                                continue;
                            }
                        }
                        // A launch point is optional and is attached whether the folder was just
                        // created or already existed.
                        LaunchPointDef launchPtDef = folder.getLaunchPoint();
                        if ( launchPtDef != null )
                        {
                            try
                            {
                                URN folderUrn = null;
                                // A folder created above has no known URN yet, so it is looked up
                                // again by path.
                                if ( urnIfExists == null )
                                {
                                    try
                                    {
                                        folderUrn = componentManager.getURNForInternalPath( internalPath );
                                    } 
                                    catch (ComponentException e)
                                    {
                                        m_logMsg.addError( fileNameToReportInLogMsg, "Error determining if the folder " + internalPath + " now exists: " + MetadataUtil.getExceptionMessage( e ), e );
                                        continue;
                                    }
                                }
                                else 
                                    folderUrn = urnIfExists;
                                /* the subsystem for the name and description comes from the folder def itself */
                                processLaunchPoints( folderUrn, pluginIDStr, folder.getSubsystem(), folder.getSubsystem(), launchPtDef, componentManager);
                            } catch (ComponentException e)
                            {
                                m_logMsg.addError( fileNameToReportInLogMsg, "Error adding launch points for the folder " + internalPath + ". Reason=" + MetadataUtil.getExceptionMessage( e ), e );
                            }
                        }
                    }
                    else
                        m_logMsg.addError( fileNameToReportInLogMsg, "Folder definition must specify name" );
                }
            }
            // Folder stubs are imported after this file's own folders, so nested folder files can
            // use them as parents.
            List<StubDef> folderXmlList = folders.getFolderXml();
            importInnerXml( fileNameToReportInLogMsg, folderXmlList, "FolderXml", parentDir, isURL );
        }

        LocationsDef locs = swlibNode.getLocations();
        // Storage locations are handled before entities, which may refer to them.
        if ( locs != null )
        {
            importLocations( locs, fileNameToReportInLogMsg, componentManager );
        }

        EntitiesDef entities = swlibNode.getEntities();
        if ( entities != null )
        {
            List<EntityDef> entityList = entities.getEntity();
            
            // The importer passes force, lazy and source-host settings to EntityImporter, which
            // does the per-entity work and keeps its own messages.
            EntityImporter ei = new EntityImporter( m_logger, parentDir, componentManager, m_force, m_lazy, m_srcHost, m_srcHostCredGuid, m_srcHostBaseDir );
            ei.setSelfUpdate( m_isSelfUpdate );
            ei.setSelfUpdateCompUrn( m_selfUpdateComponentUrn );
            ei.setPlugin( m_emPlugin);
            ei.setPassword( m_password );
            ei.importEntities( entityList, fileNameToReportInLogMsg );
            List<FileSetLocationUploadInfo> fsluiiList = ei.getUploadLocInfo();
            // The list is created whenever an entities section exists, so getUploadLocInfo is
            // non-null after such a file even if EntityImporter returned nothing.
            if ( m_uploadLocInfo == null )
                m_uploadLocInfo = new ArrayList<FileSetLocationUploadInfo>();
            if ( fsluiiList != null )
                m_uploadLocInfo.addAll( fsluiiList );
            // EntityImporter's errors and warnings are merged under their own file keys.
            m_logMsg.addError( ei.getErrorsMap() );
            m_logMsg.addWarning( ei.getWarningsMap() );
            if ( ei.getEntityURNs() != null )
                m_entityUrns.addAll( ei.getEntityURNs() );

            // Entity stub files are imported after this file's own entities.
            List<StubDef> entityXmlList = entities.getEntityXml();
            importInnerXml( fileNameToReportInLogMsg, entityXmlList, "EntityXml", parentDir, isURL );
        }


        // callbacks are processed only after all other elements of the XML have been handled
        CallbacksDef callbacks = swlibNode.getCallbacks();
        if ( callbacks != null )
        {
            List<CallbackDef> callbackList = callbacks.getCallback();
            // Collects registration callbacks by name so that the count can be checked before one
            // is executed.
            List<String> mrsCallbacks = new ArrayList<String>();
            
            if ( callbackList != null && callbackList.size() > 0 )
            {
                // Only plugins for which isMP returns false may register callbacks. A non-empty
                // list under an MP plugin throws after all earlier sections have been processed,
                // and the after handler does not run.
                if (isMP())
                {
                    throw new SwlibMetadataException ( "The plugin for this metadata registration is not at the Addon level. Cannot register callbacks");
                }
                for ( CallbackDef callback : callbackList )
                {
                    
                    CallbackEventTypeDef cbetd = callback.getEvent();
                    // Registration callbacks are collected, entity-delete callbacks are registered
                    // immediately, and callbacks of any other event type are ignored.
                    if ( CallbackEventTypeDef.REGISTRATION.equals( cbetd ) )
                    {
                        mrsCallbacks.add( callback.getCallbackName() );
                    }
                    else if ( CallbackEventTypeDef.ENTITY_DELETE.equals(cbetd))
                    {
                        dao.registerCallback( callback, m_emPlugin);
                    }
                }
                // Exactly one registration callback is executed. Two or more give one error and
                // none of them runs.
                if ( mrsCallbacks.size() == 1 )
                    dao.execMRSCallback( mrsCallbacks, fileNameToReportInLogMsg, m_emPlugin );
                else
                    if ( mrsCallbacks.size() > 1 )
                        m_logMsg.addError( fileNameToReportInLogMsg, 
                                            "File " + fileNameToReportInLogMsg + " has multiple callbacks of type Registration, only one is supported per XML file" );
            }
        }
        // The after handler runs once all sections and nested files have been processed; like the
        // before handler, a failure only adds a warning.
        if ( isUpgrade )
        {
            m_logger.info( "Calling after handler for file " + path + ", plugin " + m_emPlugin.toString(), new Object[] {});
            boolean afterSuccess = true;
            Throwable afterThrowable = null;
            try
            {
                // Catching Throwable keeps a failing after handler from hiding the results of the
                // import that came before it.
                afterSuccess = MetadataUtil.processAfter( swlibNode, m_emPlugin, m_logMsg, fileNameToReportInLogMsg, m_logger );
            } catch ( Throwable e ) // don't stop the processing, just report a warning and continue
            {
                afterSuccess = false;
                afterThrowable = e;
            }
            if ( afterSuccess )
                m_logger.info( "Done after handler for file " + path + ", plugin " + m_emPlugin.toString(), new Object[] {});
            else
            {
                String throwableAppendage = "";
                if ( afterThrowable != null )
                    throwableAppendage = " with message " + afterThrowable.getMessage();
                m_logMsg.addWarning( fileNameToReportInLogMsg, "After handler failed" + throwableAppendage + ", continuing." );
                m_logger.warning( "After handler failed for file " + path + ", plugin " + m_emPlugin.toString(), new Object[] {});
            }
        }
    }

    /**
     * strip off the parent directories and also the final "/"
     */
    private String stripParentDir( String path)
    {
        String workingString = null;
        // remove final / from the name
        if ( "/".equals( path.substring( path.length() - 1 ) ))
            workingString = path.substring( 0, path.length() - 1 );
        else
            workingString = path;
        int lastIndexOfSlash = workingString.lastIndexOf( "/" );
        String result =  workingString.substring( lastIndexOfSlash + 1);
        return result;
    }

    /**
     * Copies NLS IDs and default texts from the launch point definition, leaving them null when
     * the display name or description element is missing. It then creates or updates the launch
     * point on the folder. The cast requires the component manager to be a ComponentManagerImpl,
     * and ComponentException goes to the caller.
     */
    private void processLaunchPoints( URN folderUrn, String pluginIdStr, String nameSubsystem, String descSubsystem, LaunchPointDef launchPointDef, ComponentManager componentManager) throws ComponentException
    {
        LocalizableStringDef desc = launchPointDef.getDescription();
        LocalizableStringDef dispName = launchPointDef.getDisplayName();
        String nameNlsid = null;
        String descNlsid = null;
        String nameDefault = null;
        String descDefault = null;
        if ( dispName != null )
        {
            nameNlsid = dispName.getNlsid();
            nameDefault = dispName.getDefault();
        }
        if ( desc != null )
        {
            descNlsid = desc.getNlsid();
            descDefault = desc.getDefault();
        }
        String type =  launchPointDef.getLaunchPointType();
        String name =  launchPointDef.getName();
        String url =  launchPointDef.getUrl();
        ((ComponentManagerImpl)componentManager).createOrUpdateLaunchPoint( folderUrn, pluginIdStr, name, nameDefault, nameSubsystem, nameNlsid,
                                                               descDefault, descSubsystem, descNlsid,
                                                               type, url );
    }

    /**
     * Must be called before importXml when a plugin is involved. The worker, validations and
     * nested importers all read this field.
     */
    void setPlugin( EMPlugin plugin )
    {
        this.m_emPlugin = plugin;
    }


    /**
     * Asks the subtype manager to re-cache the given type and subtype IDs when it is a
     * ComponentTypeMgrImpl, and does nothing otherwise. The admin-message flag is set even when
     * the reload failed or was skipped.
     */
    private void reloadCache( List<Integer> typeIds, List<Integer> subtypeIds, String fileNameToReportInLogMsg )
    {
        try
        {
            ComponentSubtypeManager subtypeMgr = null;
            subtypeMgr = ComponentSubtypeManagerFactory.getInstance().getSubtypeManager();
            if ( subtypeMgr instanceof ComponentTypeMgrImpl )
                ((ComponentTypeMgrImpl)subtypeMgr).cacheTypesSubtypes( typeIds, subtypeIds );
        } catch (ComponentException e)
        {
            // A reload failure is logged against the current file and does not undo the
            // registrations already made.
            m_logMsg.addError( fileNameToReportInLogMsg, "Error reloading type/subtype cache after registering metadata " + MetadataUtil.getExceptionMessage( e ), e );
        }
        this.m_needToPostAdminMsg = true;
    }
    
    /**
     * Has no effect in Oracle context, where m_force stays true as the constructors set it.
     */
    void setForce( boolean _force )
    {
    	if ( !MetadataUtil.isOracleContext() )
        m_force = _force;
    }
  
    boolean getForce()
    {
    	return m_force;
    }
    
    /**
     * Returns the field itself, which holds URNs gathered from entities and nested imports so far.
     */
    List<URN> getEntityURNs()
    {
        return m_entityUrns;
    }

    /**
     * Handles three kinds of location, in order: HTTP, NFS and external agent. Each is checked
     * against the locations already configured in ACTIVE, INACTIVE or MIGRATING state. HTTP and
     * NFS locations are created when missing, while external agent locations must already exist by
     * name. A setup failure or a missing agent location logs an error and returns, skipping the
     * remaining kinds.
     */
    private void importLocations( LocationsDef locs, String fileNameToReportInLogMsg, ComponentManager componentManager )
    {
        StorageManager smgr = null;
        try
        {
            smgr = StorageManagerFactory.getInstance().getStorageManager();
        } catch (StorageException e)
        {
            m_logMsg.addError( fileNameToReportInLogMsg, "Error getting Software Library Storage Manager while importing storage locations : " + MetadataUtil.getExceptionMessage( e ), e);
            return;
        }
        // Counting inactive and migrating locations as existing keeps duplicates of them from
        // being created.
        LocationStatusType[] statusList = { LocationStatusType.ACTIVE, LocationStatusType.INACTIVE, LocationStatusType.MIGRATING };
        HttpLocationsDef hlsd = locs.getHTTPLocations();
        // A kind with no entries in the XML is skipped without contacting its storage plugin.
        if ( hlsd != null && hlsd.getHTTPLocation().size() > 0 )
        {
            StoragePlugin sp = smgr.getStoragePlugin( StoragePluginType.HTTP );
            // The listing and creation calls below exist only on AbstractStoragePlugin, so any
            // other implementation ends location import.
            if ( !( sp instanceof AbstractStoragePlugin ) )
            {
                m_logMsg.addError( fileNameToReportInLogMsg, "Unknown implementation of HTTP storage plugin for Software Library, exiting");
                return;
            }
            AbstractStoragePlugin asp = (AbstractStoragePlugin)sp;
            
            List<? extends StorageLocation> existingLocs = null;
            try
            {
                existingLocs = asp.getAllConfiguredStorageLocations( statusList );
            } catch (StorageException e)
            {
                m_logMsg.addError( fileNameToReportInLogMsg, "Error getting existing configured locations for HTTP in Software Library : " + MetadataUtil.getExceptionMessage( e ), e);
                return;
            }
            // Indexing by name and by URI string lets saveStorageLocation skip a URI that is
            // already known and rename a location whose name is taken.
            Map<String, StorageLocation> nameMap = new HashMap<String, StorageLocation>();
            Map<String, StorageLocation> uriMap = new HashMap<String, StorageLocation>();
            for ( StorageLocation currentLoc : existingLocs)
            {
                nameMap.put( currentLoc.getName(), currentLoc );
                uriMap.put( currentLoc.getPathURI().toString(), currentLoc );
            }

            List<ExtHTTPFilesetConfiguration> locList = hlsd.getHTTPLocation(); 
            for ( ExtHTTPFilesetConfiguration loc : locList )
            {
                if ( loc != null )
                {
                    String baseUrl = loc.getBaseURL();
                    String name = loc.getName();
                    saveStorageLocation( baseUrl, name, asp, fileNameToReportInLogMsg, nameMap, uriMap );
                } // if not null
            } // for every location of this type
        } // if some locations of this type exist

        // Same steps as for HTTP, with the NFS plugin and its own name and URI maps.
        NfsLocationsDef nlsd = locs.getNFSLocations();
        if ( nlsd != null && nlsd.getNFSLocation().size() > 0 )
        {
            StoragePlugin sp = smgr.getStoragePlugin( StoragePluginType.NFS );
            if ( !( sp instanceof AbstractStoragePlugin ) )
            {
                m_logMsg.addError( fileNameToReportInLogMsg, "Unknown implementation of NFS storage plugin for Software Library while importing lcoation, exiting");
                return;
            }
            AbstractStoragePlugin asp = (AbstractStoragePlugin)sp;

            List<? extends StorageLocation> existingLocs = null;
            try
            {
                existingLocs = asp.getAllConfiguredStorageLocations( statusList );
            } catch (StorageException e)
            {
                m_logMsg.addError( fileNameToReportInLogMsg, "Error getting existing configured locations for NFS in Software Library : " + MetadataUtil.getExceptionMessage( e ), e);
                return;
            }
            Map<String, StorageLocation> nameMap = new HashMap<String, StorageLocation>();
            Map<String, StorageLocation> uriMap = new HashMap<String, StorageLocation>();
            for ( StorageLocation currentLoc : existingLocs)
            {
                nameMap.put( currentLoc.getName(), currentLoc );
                uriMap.put( currentLoc.getPathURI().toString(), currentLoc );
            }
            List<ExtNFSFilesetConfiguration> locList = nlsd.getNFSLocation();
            for ( ExtNFSFilesetConfiguration loc : locList )
            {
                if ( loc != null )
                {
                    String baseUrl = loc.getBaseURL();
                    String name = loc.getName();
                    saveStorageLocation( baseUrl, name, asp, fileNameToReportInLogMsg, nameMap, uriMap );
                } // if not null
            } // for every location of this type
        } // if some locations of this type exist

        // External agent locations are only checked for existence here, so only a name map is
        // built.
        ExtAgentLocationsDef ealsd = locs.getExtAgentLocations();
        if ( ealsd != null && ealsd.getExtAgentLocation().size() > 0)
        {
            StoragePlugin sp = smgr.getStoragePlugin( StoragePluginType.EXTAGENT );
            if ( !( sp instanceof AbstractStoragePlugin ) )
            {
                m_logMsg.addError( fileNameToReportInLogMsg, "Unknown implementation of external agent storage plugin for Software Library while importing lcoation, exiting");
                return;
            }
            AbstractStoragePlugin asp = (AbstractStoragePlugin)sp;

            List<? extends StorageLocation> existingLocs = null;
            try
            {
                existingLocs = asp.getAllConfiguredStorageLocations( statusList );
            } catch (StorageException e)
            {
                m_logMsg.addError( fileNameToReportInLogMsg, "Error getting existing configured locations for external agent in Software Library : " + MetadataUtil.getExceptionMessage( e ), e);
                return;
            }
            Map<String, StorageLocation> nameMap = new HashMap<String, StorageLocation>();
            for ( StorageLocation currentLoc : existingLocs)
            {
                nameMap.put( currentLoc.getName(), currentLoc );
            }

            List<ExtAgentFilesetConfiguration> locList = ealsd.getExtAgentLocation();
            for ( ExtAgentFilesetConfiguration loc : locList )
            {
                if ( loc != null )
                {
                    String name = loc.getName();
                    // The first missing agent location name ends location import at once, and
                    // later names are not checked.
                    if ( nameMap.get( name ) == null )
                    {
                        m_logMsg.addError( fileNameToReportInLogMsg, "The exported Software Library entities referred to a referenced agent location of name " + name + ", but no referenced agent location of this name has been found in this system." +
                                           " Cannot proceed with import." );
                        return;
                    }

                    // external agent locations are only checked for existence here, not created
                } // if not null
            } // for every location of this type
        } // if some locations of this type exist

    }  // importLocations

    /**
     * Skips a location whose URI matches an existing one, renames it when only the name clashes,
     * and then creates and saves it. Example: name "loc1" is taken and the URI is new, so it is
     * saved as "loc1_1", or as "loc1_2" if "loc1_1" is also taken.
     */
    private void saveStorageLocation( String baseUrl,
                                        String name,
                                        AbstractStoragePlugin asp,
                                        String fileNameToReportInLogMsg,
                                        Map<String, StorageLocation> nameMap,
                                        Map<String, StorageLocation> uriMap
                                        )
    {
        URI uri = null;
        try
        {
            // A malformed base URL is logged against the current file, and only that location is
            // skipped.
            uri = new URI( baseUrl );
        } catch (URISyntaxException e1)
        {
            m_logMsg.addError( fileNameToReportInLogMsg, "Invalid specification of Base URL for storage location " + name + " in storage plugin " + asp.getDisplayName() + " : " + MetadataUtil.getExceptionMessage( e1 ), e1 );
            return;
        }
        if ( uri != null )
        {
            // URI match is by exact string, so the same place written differently counts as a new
            // location.
            if ( uriMap.get(uri.toString() ) != null )
                return;  // this location is already present in the repository

            if ( nameMap.get( name ) != null )
                name = getUniqueName( name, nameMap, 1 );
            AbstractStorageLocation sl = null;
            try
            {
                sl = asp.newStorageLocation( name, uri, null, null );
                // The maps are updated before saving, so later entries in the same list treat this
                // name and URI as taken even if the save fails.
                nameMap.put( name, sl );
                uriMap.put( uri.toString(), sl);
                asp.saveStorageLocation( sl );
            } catch (StorageException e) 
            {
                m_logMsg.addError( fileNameToReportInLogMsg, "Could not add storage location " + name + " in storage plugin " + asp.getDisplayName() + " : " + MetadataUtil.getExceptionMessage( e ), e);
            }
        }
    }
    /**
     * Passed to EntityImporter when the entities section runs.
     */
    void setSelfUpdate ( boolean _isSelfUpdate )
    {
        m_isSelfUpdate = _isSelfUpdate;
    }
    
    boolean isSelfUpdate ()
    {
        return m_isSelfUpdate;
    }
    
    /**
     * Passed to EntityImporter along with the self-update flag.
     */
    void setSelfUpdateCompUrn ( String urn )
    {
        this.m_selfUpdateComponentUrn = urn;
    }
    /**
     * Tries name_i, then name_(i+1) and so on, until the map has no such key, recursing once per
     * taken suffix.
     */
    private String getUniqueName ( String name, Map<String, StorageLocation> nameMap, int i )
    {
        String it = name + "_" + i;
        if ( nameMap.get( it ) == null )
            return it;
        else
            return getUniqueName( name, nameMap, i + 1 );
    }
    /**
     * Read only when the entities section builds its EntityImporter, so it must be set before
     * importXml.
     */
    public void setLazy( boolean lazy )
    {
        this.m_lazy = lazy;
    }
    
    public boolean getLazy()
    {
        return this.m_lazy;
    }

    /**
     * Null until a file with an entities section has been imported.
     */
    public List<FileSetLocationUploadInfo> getUploadLocInfo()
    {
        return m_uploadLocInfo;
    }
    
    public String getSrcHost()
    {
        return m_srcHost;
    }
    

    public void setSrcHost( String srcHost )
    {
        this.m_srcHost = srcHost;
    }
    

    public String getSrcHostCredGuid()
    {
        return m_srcHostCredGuid;
    }
    

    public void setSrcHostCredGuid( String srcHostCredGuid )
    {
        this.m_srcHostCredGuid = srcHostCredGuid;
    }
    

    public String getSrcHostBaseDir()
    {
        return m_srcHostBaseDir;
    }
    

    public void setSrcHostBaseDir( String srcHostBaseDir )
    {
        this.m_srcHostBaseDir = srcHostBaseDir;
    }

    /**
     * Returns true when the plugin reports no type, so an unknown type gets the relaxed MP rules
     * and may not register callbacks. It reads m_emPlugin directly, so a plugin must be set.
     */
    private boolean isMP()
    {
        boolean result = true;
        EMPluginType empt = m_emPlugin.getPluginType();
        if ( empt != null )
            result = empt.isMP();
        return result;
    }

    
    /**
     * True once this importer or any nested one has triggered a type or subtype cache reload.
     */
    public boolean getNeedToPostAdminMsg()
    {
        return m_needToPostAdminMsg;
    }
    
    /**
     * Stored for EntityImporter, which receives it when the entities section runs.
     */
    void setPassword ( String pwd )
    {
        m_password = pwd;
    }

}
