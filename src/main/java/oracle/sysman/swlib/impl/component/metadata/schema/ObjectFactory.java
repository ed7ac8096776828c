package oracle.sysman.swlib.impl.component.metadata.schema;

import javax.xml.bind.annotation.XmlRegistry;

/**
 * This object contains factory methods for each 
 * Java content interface and Java element interface 
 * generated in the oracle.sysman.swlib.impl.component.metadata.schema package. 
 * <p>An ObjectFactory allows you to programatically 
 * construct new instances of the Java representation 
 * for XML content. The Java representation of XML 
 * content can consist of schema derived interfaces 
 * and classes representing the binding of schema 
 * type definitions, element declarations and model 
 * groups.  Factory methods for each of these are 
 * provided in this class.
 * 
 */
@XmlRegistry
public class ObjectFactory {


    /**
     * Create a new ObjectFactory that can be used to create new instances of schema derived classes for package: oracle.sysman.swlib.impl.component.metadata.schema
     * 
     */
    public ObjectFactory() {
    }

    /**
     * Create an instance of {@link EntityDef }
     * 
     */
    public EntityDef createEntityDef() {
        // Each factory method returns a fresh, empty instance with every field null or unset. The
        // binding runtime may call these methods while unmarshalling, so they should stay free of
        // side effects.
        return new EntityDef();
    }

    /**
     * Create an instance of {@link SoftwareLibrary }
     * 
     */
    public SoftwareLibrary createSoftwareLibrary() {
        // SoftwareLibrary is the only root element in this set. Its instances are what
        // unmarshalling a whole metadata document returns.
        return new SoftwareLibrary();
    }

    /**
     * Create an instance of {@link TypesDef }
     * 
     */
    public TypesDef createTypesDef() {
        return new TypesDef();
    }

    /**
     * Create an instance of {@link SubtypesDef }
     * 
     */
    public SubtypesDef createSubtypesDef() {
        return new SubtypesDef();
    }

    /**
     * Create an instance of {@link FoldersDef }
     * 
     */
    public FoldersDef createFoldersDef() {
        return new FoldersDef();
    }

    /**
     * Create an instance of {@link EntitiesDef }
     * 
     */
    public EntitiesDef createEntitiesDef() {
        return new EntitiesDef();
    }

    /**
     * Create an instance of {@link HandlerDef }
     * 
     */
    public HandlerDef createHandlerDef() {
        return new HandlerDef();
    }

    /**
     * Create an instance of {@link LocationsDef }
     * 
     */
    public LocationsDef createLocationsDef() {
        return new LocationsDef();
    }

    /**
     * Create an instance of {@link CallbacksDef }
     * 
     */
    public CallbacksDef createCallbacksDef() {
        return new CallbacksDef();
    }

    /**
     * Create an instance of {@link TenantInfo }
     * 
     */
    public TenantInfo createTenantInfo() {
        return new TenantInfo();
    }

    /**
     * Create an instance of {@link ContentDef }
     * 
     */
    public ContentDef createContentDef() {
        return new ContentDef();
    }

    /**
     * Create an instance of {@link ConfigPropsDef }
     * 
     */
    public ConfigPropsDef createConfigPropsDef() {
        return new ConfigPropsDef();
    }

    /**
     * Create an instance of {@link StubDef }
     * 
     */
    public StubDef createStubDef() {
        return new StubDef();
    }

    /**
     * Create an instance of {@link AttachmentFileDef }
     * 
     */
    public AttachmentFileDef createAttachmentFileDef() {
        return new AttachmentFileDef();
    }

    /**
     * Create an instance of {@link PrivilegeDefinitionDef }
     * 
     */
    public PrivilegeDefinitionDef createPrivilegeDefinitionDef() {
        return new PrivilegeDefinitionDef();
    }

    /**
     * Create an instance of {@link FilesetDef }
     * 
     */
    public FilesetDef createFilesetDef() {
        return new FilesetDef();
    }

    /**
     * Create an instance of {@link PayloadDef }
     * 
     */
    public PayloadDef createPayloadDef() {
        return new PayloadDef();
    }

    /**
     * Create an instance of {@link CompSubtypeContentSpecDef }
     * 
     */
    public CompSubtypeContentSpecDef createCompSubtypeContentSpecDef() {
        return new CompSubtypeContentSpecDef();
    }

    /**
     * Create an instance of {@link UserpasswdAuthDef }
     * 
     */
    public UserpasswdAuthDef createUserpasswdAuthDef() {
        return new UserpasswdAuthDef();
    }

    /**
     * Create an instance of {@link CreateContentSequenceSpecDef }
     * 
     */
    public CreateContentSequenceSpecDef createCreateContentSequenceSpecDef() {
        return new CreateContentSequenceSpecDef();
    }

    /**
     * Create an instance of {@link EntityTypeDef }
     * 
     */
    public EntityTypeDef createEntityTypeDef() {
        return new EntityTypeDef();
    }

    /**
     * Create an instance of {@link CommentsDef }
     * 
     */
    public CommentsDef createCommentsDef() {
        return new CommentsDef();
    }

    /**
     * Create an instance of {@link ReferencesDef }
     * 
     */
    public ReferencesDef createReferencesDef() {
        return new ReferencesDef();
    }

    /**
     * Create an instance of {@link CompSubtypeUISpecDef }
     * 
     */
    public CompSubtypeUISpecDef createCompSubtypeUISpecDef() {
        return new CompSubtypeUISpecDef();
    }

    /**
     * Create an instance of {@link CustomTltSubtypeSpecModesDef }
     * 
     */
    public CustomTltSubtypeSpecModesDef createCustomTltSubtypeSpecModesDef() {
        return new CustomTltSubtypeSpecModesDef();
    }

    /**
     * Create an instance of {@link LaunchPointDef }
     * 
     */
    public LaunchPointDef createLaunchPointDef() {
        return new LaunchPointDef();
    }

    /**
     * Create an instance of {@link HttpLocationsDef }
     * 
     */
    public HttpLocationsDef createHttpLocationsDef() {
        return new HttpLocationsDef();
    }

    /**
     * Create an instance of {@link CommentDef }
     * 
     */
    public CommentDef createCommentDef() {
        return new CommentDef();
    }

    /**
     * Create an instance of {@link ReferenceDef }
     * 
     */
    public ReferenceDef createReferenceDef() {
        return new ReferenceDef();
    }

    /**
     * Create an instance of {@link PluginDef }
     * 
     */
    public PluginDef createPluginDef() {
        return new PluginDef();
    }

    /**
     * Create an instance of {@link TsReferencesDef }
     * 
     */
    public TsReferencesDef createTsReferencesDef() {
        return new TsReferencesDef();
    }

    /**
     * Create an instance of {@link QcContentSpecDef }
     * 
     */
    public QcContentSpecDef createQcContentSpecDef() {
        return new QcContentSpecDef();
    }

    /**
     * Create an instance of {@link BinaryDef }
     * 
     */
    public BinaryDef createBinaryDef() {
        return new BinaryDef();
    }

    /**
     * Create an instance of {@link ContentSequenceSpecDef }
     * 
     */
    public ContentSequenceSpecDef createContentSequenceSpecDef() {
        return new ContentSequenceSpecDef();
    }

    /**
     * Create an instance of {@link NfsLocationsDef }
     * 
     */
    public NfsLocationsDef createNfsLocationsDef() {
        return new NfsLocationsDef();
    }

    /**
     * Create an instance of {@link AddedDef }
     * 
     */
    public AddedDef createAddedDef() {
        return new AddedDef();
    }

    /**
     * Create an instance of {@link Document }
     * 
     */
    public Document createDocument() {
        // Document is a top-level class here, distinct from the EntityDef.Documents nested
        // collection below.
        return new Document();
    }

    /**
     * Create an instance of {@link FolderDef }
     * 
     */
    public FolderDef createFolderDef() {
        return new FolderDef();
    }

    /**
     * Create an instance of {@link ExtHTTPFilesetConfiguration }
     * 
     */
    public ExtHTTPFilesetConfiguration createExtHTTPFilesetConfiguration() {
        return new ExtHTTPFilesetConfiguration();
    }

    /**
     * Create an instance of {@link PrivilegeDefinitionsDef }
     * 
     */
    public PrivilegeDefinitionsDef createPrivilegeDefinitionsDef() {
        return new PrivilegeDefinitionsDef();
    }

    /**
     * Create an instance of {@link AttachmentDef }
     * 
     */
    public AttachmentDef createAttachmentDef() {
        return new AttachmentDef();
    }

    /**
     * Create an instance of {@link EntityPropertyDef }
     * 
     */
    public EntityPropertyDef createEntityPropertyDef() {
        return new EntityPropertyDef();
    }

    /**
     * Create an instance of {@link FileEntryDef }
     * 
     */
    public FileEntryDef createFileEntryDef() {
        return new FileEntryDef();
    }

    /**
     * Create an instance of {@link ExtNFSFilesetConfiguration }
     * 
     */
    public ExtNFSFilesetConfiguration createExtNFSFilesetConfiguration() {
        return new ExtNFSFilesetConfiguration();
    }

    /**
     * Create an instance of {@link Parameter }
     * 
     */
    public Parameter createParameter() {
        return new Parameter();
    }

    /**
     * Create an instance of {@link PropDictDef }
     * 
     */
    public PropDictDef createPropDictDef() {
        return new PropDictDef();
    }

    /**
     * Create an instance of {@link ContentSpecDef }
     * 
     */
    public ContentSpecDef createContentSpecDef() {
        return new ContentSpecDef();
    }

    /**
     * Create an instance of {@link TsReferenceDef }
     * 
     */
    public TsReferenceDef createTsReferenceDef() {
        return new TsReferenceDef();
    }

    /**
     * Create an instance of {@link AttachmentsDef }
     * 
     */
    public AttachmentsDef createAttachmentsDef() {
        return new AttachmentsDef();
    }

    /**
     * Create an instance of {@link CallbackDef }
     * 
     */
    public CallbackDef createCallbackDef() {
        return new CallbackDef();
    }

    /**
     * Create an instance of {@link LocalizableStringDef }
     * 
     */
    public LocalizableStringDef createLocalizableStringDef() {
        return new LocalizableStringDef();
    }

    /**
     * Create an instance of {@link ExtAgentLocationsDef }
     * 
     */
    public ExtAgentLocationsDef createExtAgentLocationsDef() {
        return new ExtAgentLocationsDef();
    }

    /**
     * Create an instance of {@link EntitySubtypeDef }
     * 
     */
    public EntitySubtypeDef createEntitySubtypeDef() {
        return new EntitySubtypeDef();
    }

    /**
     * Create an instance of {@link CompSubtypeUISpecModesDef }
     * 
     */
    public CompSubtypeUISpecModesDef createCompSubtypeUISpecModesDef() {
        return new CompSubtypeUISpecModesDef();
    }

    /**
     * Create an instance of {@link EntityPropertiesDef }
     * 
     */
    public EntityPropertiesDef createEntityPropertiesDef() {
        return new EntityPropertiesDef();
    }

    /**
     * Create an instance of {@link CompSubtypeCreateUISpecDef }
     * 
     */
    public CompSubtypeCreateUISpecDef createCompSubtypeCreateUISpecDef() {
        return new CompSubtypeCreateUISpecDef();
    }

    /**
     * Create an instance of {@link ExtAgentFilesetConfiguration }
     * 
     */
    public ExtAgentFilesetConfiguration createExtAgentFilesetConfiguration() {
        return new ExtAgentFilesetConfiguration();
    }

    /**
     * Create an instance of {@link EntityDef.Platforms }
     * 
     */
    public EntityDef.Platforms createEntityDefPlatforms() {
        // Nested classes get their own factory methods, named after the outer and inner class.
        // This keeps the names from colliding with top-level types.
        return new EntityDef.Platforms();
    }

    /**
     * Create an instance of {@link EntityDef.Parameters }
     * 
     */
    public EntityDef.Parameters createEntityDefParameters() {
        // Returns the nested Parameters wrapper of EntityDef, which is a different type from the
        // top-level Parameter class.
        return new EntityDef.Parameters();
    }

    /**
     * Create an instance of {@link EntityDef.Documents }
     * 
     */
    public EntityDef.Documents createEntityDefDocuments() {
        return new EntityDef.Documents();
    }

}
