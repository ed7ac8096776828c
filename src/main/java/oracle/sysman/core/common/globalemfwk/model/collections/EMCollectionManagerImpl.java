package oracle.sysman.core.common.globalemfwk.model.collections;

import java.io.File;
import java.io.FileFilter;
import java.io.FileInputStream;
import java.io.InputStream;
import java.net.URL;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import javax.xml.bind.JAXBContext;
import javax.xml.bind.Unmarshaller;
import javax.xml.bind.helpers.DefaultValidationEventHandler;
import javax.xml.stream.XMLInputFactory;
import javax.xml.validation.Schema;
import javax.xml.validation.SchemaFactory;

import oracle.sysman.core.common.globalemfwk.model.collections.jaxb.Dependency;
import oracle.sysman.core.common.globalemfwk.model.collections.jaxb.EntityID;
import oracle.sysman.core.common.globalemfwk.model.collections.jaxb.FederatedEntityTypeDef;
import oracle.sysman.core.common.globalemfwk.model.sites.EMSiteProvider;
import oracle.sysman.emInternalSDK.core.globalem.model.collections.CollectionManager;
import oracle.sysman.emInternalSDK.core.globalem.model.entitytypes.DependentRef;
import oracle.sysman.emInternalSDK.core.globalem.model.entitytypes.EntityIdMetaData;
import oracle.sysman.emInternalSDK.core.globalem.model.entitytypes.EntityTypeInfo;
import oracle.sysman.emInternalSDK.core.globalem.model.entitytypes.FederatedEntityType;
import oracle.sysman.emSDK.util.logging.Logger;

public class EMCollectionManagerImpl extends CollectionManager
{

    /**
     * Logs under the parent CollectionManager's name, so log settings for that class also govern
     * this one.
     */
    private static Logger           logger      = Logger.getLogger(CollectionManager.class.getName());

    private Map<String, EntityTypeInfo> mapOfEntities = new HashMap<String, EntityTypeInfo>();

    /**
     * Lazy singleton with no synchronization; concurrent first calls can each create an instance,
     * each with its own map.
     */
    private static EMCollectionManagerImpl instance = null;

    public static EMCollectionManagerImpl getInstance() {
        if ( instance == null )
        {
            instance = new EMCollectionManagerImpl();
        }

        return instance ;
    }

    /**
     * Reads every .xml file in the configured directory and registers one EntityTypeInfo per file,
     * keyed by entity type. A file that fails to parse or validate is logged and skipped; the rest
     * still load.
     */
    public void loadFederatedEntityDefs()
    {
        File collsectionDefsLoc = null;
        String collsectionDefsLocStr = null;

        try
        {

            // Get the directory where all the scheduled collection definitions are specified
            collsectionDefsLocStr = EMSiteProvider.getSiteConfigValue("oracle.sysman.core.federation.collections.scmdsloc");
            // The site config value is resolved relative to the ORACLE_HOME system property.
            collsectionDefsLoc = new File(System.getProperty("ORACLE_HOME"), collsectionDefsLocStr);

        }
        catch (Exception ex)
        {
            logger.warning("Failed to get directory information for loading collection");
            return;
        }

        // Check if the provided directory exists or not
        if ( !collsectionDefsLoc.exists() )
        {
            logger.info("No collections to load. Collections directory " + collsectionDefsLoc.getAbsolutePath() + " does not exist");

            return;
        }

        // Load files from the directory only if that directory exists

        // Filter the files so that only those files which have .xml extension are taken
        File[] collsFiles = collsectionDefsLoc.listFiles(
            new FileFilter() {

                @Override
                public boolean accept(File file) {
                    return file.isFile() && file.getName().endsWith(".xml");
                }
        });

        // listFiles returns null if the path exists but is not a directory or cannot be read.
        if ( collsFiles == null )
        {
            logger.warning("No collections to load. Collections directory " + collsectionDefsLoc.getAbsolutePath() + " is not a readable directory");

            return;
        }

        for (File collsFile : collsFiles)
        {
            logger.info("Loading scheduled collection from file " + collsFile.getAbsolutePath());

            String l_schemaType = "http://www.w3.org/2001/XMLSchema";
            SchemaFactory l_sf = SchemaFactory.newInstance(l_schemaType);

            try
            {
                // The context and schema are rebuilt for every file; they do not depend on the
                // file and could be created once before the loop.
                JAXBContext l_jaxbContext = JAXBContext.newInstance(
                        "oracle.sysman.core.common.globalemfwk.model.collections.jaxb");
                Unmarshaller l_u = l_jaxbContext.createUnmarshaller ();
                // The default handler makes any validation error abort the unmarshal, so the outer
                // catch skips that file.
                l_u.setEventHandler(new DefaultValidationEventHandler());

                URL l_schemaUrl = CollectionManager.class.getClassLoader().getResource(
                        "oracle/sysman/emInternalSDK/core/globalem/model/entitytypes/FederationEntityTypeDef.xsd");
                Schema l_schema = l_sf.newSchema(l_schemaUrl);
                l_u.setSchema(l_schema);

                // Parse without DTDs or external entities
                XMLInputFactory l_xif = XMLInputFactory.newInstance();
                // Reading through an XMLStreamReader with DTDs and external entities off keeps a
                // file from pulling in other resources during parsing.
                l_xif.setProperty(XMLInputFactory.SUPPORT_DTD, Boolean.FALSE);
                l_xif.setProperty(XMLInputFactory.IS_SUPPORTING_EXTERNAL_ENTITIES, Boolean.FALSE);

                FederatedEntityTypeDef colls;
                try (InputStream l_in = new FileInputStream(collsFile))
                {
                    colls = (FederatedEntityTypeDef)l_u.unmarshal(l_xif.createXMLStreamReader(l_in));
                }

                List<DependentRef> listDepRef = new ArrayList<DependentRef>();

                // Dependencies are optional; a missing section surfaces as an exception here and
                // leaves listDepRef empty rather than failing the file.
                try {
                    List<Dependency> listDependency =  colls.getDependencies().getDependency();

                    listDepRef = new ArrayList<DependentRef>();

                    for ( Dependency dependent : listDependency )
                    {
                        DependentRef refObj = DependentRef.getDependentRef(dependent.getReferencedEntityType().getName());

                        listDepRef.add(refObj);
                    }
                }
                catch (Exception ex)
                {
                    logger.info("Depenedency list is not specified in the xml, dependency is optional "
                        + ex.getMessage());
                }

                // Not guarded like the dependencies: a missing entity ID definition fails the
                // whole file.
                List<EntityID> listEntityId = colls.getEntityIDKeyValueDef().getEntityID();

                List<EntityIdMetaData> listEntities = new ArrayList<EntityIdMetaData>();

                // Build the list of entity id referred in the type
                for ( EntityID entity : listEntityId )
                {
                    EntityIdMetaData entityId = EntityIdMetaData.getEntityId(entity.getEntityKey().getName(), entity.getEntityValue().getType().value());

                    listEntities.add(entityId);
                }

                // Create the FederatedEntityType instance
                FederatedEntityType entityType = FederatedEntityType.getFederatedEntityType(colls.getEntityType(), true);

                // Create an object of the collection definition type
                EntityTypeInfo entityInfo = EntityTypeInfo.getEntityInfo(
                    // Functional category to which this type belongs
                    colls.getFunctionalCategory(),
                    // Name of the entity provider implementation which is used to get the entity instances
                    colls.getEntityProviderImpl(),
                    // Name of the schedule implementation which should be used scheduling entity loading on periodic basis
                    colls.getEntityLoaderImpl(),
                    // List of entity type on which this entity depends. This is useful in ordering the queue entries.
                    listDepRef,
                    // Key and value type definitions of the entity id
                    listEntities,
                    // Procedure used for the initial load of this collection type
                    colls.getInitialLoadProcedure(),
                    // FederatedEntityType object
                    entityType,
                    // A marker which indicates whether the loading of this collection type should be performed with real time
                    // priority or not
                    Boolean.parseBoolean(colls.getRealtimeSync()),
                    // Whether ordering is required
                    Boolean.parseBoolean(colls.getOrderRequired())
                );

                // Put the object in map with key as entity type
                mapOfEntities.put(colls.getEntityType(), entityInfo);

                // Successfully loaded
                logger.info("Successfully loaded scheduled collection from file " + collsFile.getAbsolutePath());

            }
            catch (Exception jexc)
            {
                // Log a warning message if loading scheduled collection definition xml fails
                logger.warning("Error while loading scheduled collections from file " + collsFile.getAbsolutePath() + ". Error is: " + jexc.getMessage(), jexc);
            }
        }
    }

    /**
     * Returns null for an entity type that was never loaded or whose file failed.
     */
    public EntityTypeInfo getEntityForName(String entityName)
    {
        return mapOfEntities.get(entityName);
    }
}
