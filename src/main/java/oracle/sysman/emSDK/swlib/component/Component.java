/*
 * Describes a software library entity as a contract for reading it and moving it through its
 * lifecycle. It takes identity and description from Describeable and attachments and comments from
 * the two container interfaces, then adds type, version, maturity, status, property dictionaries,
 * references to other components, a file set and state transitions. The string constants are
 * property and directive key names; the deprecated ones belong to the older hardware, network and
 * binary-payload model, which the deprecated binary-data methods also serve. Lookups that reach
 * stored data declare ComponentException, while the plain attribute getters do not.
 */
package oracle.sysman.emSDK.swlib.component;

import java.io.InputStream;
import java.util.Map;

import oracle.sysman.emSDK.core.extensibility.util.DeprecatedSince;
import oracle.sysman.emSDK.swlib.component.properties.EntityPropertyDictionary;
import oracle.sysman.emSDK.swlib.component.properties.PropertyDictionary;
import oracle.sysman.emSDK.swlib.component.properties.PropertyGetter;
import oracle.sysman.emSDK.swlib.storage.FileSet;
import oracle.sysman.emSDK.swlib.util.ResourceKey;

public interface Component extends Describeable, AttachmentContainer, Commentable
{
    /**
     * Deprecated hardware key names; interface constants are implicitly public, static and final,
     * so their values are compiled into callers and changing them affects code built against them.
     */
    @Deprecated
    @DeprecatedSince("11.1.0.1")
    String HARDWARE_CPU_TYPE_KEY = "NAME_CpuType";
    @Deprecated
    @DeprecatedSince("11.1.0.1")
    String HARDWARE_MIN_CPU_NUMBER_KEY = "NAME_MinCpuNumber";
    @Deprecated
    @DeprecatedSince("11.1.0.1")
    String HARDWARE_MAX_CPU_NUMBER_KEY = "NAME_MaxCpuNumber";
    @Deprecated
    @DeprecatedSince("11.1.0.1")
    String HARDWARE_MIN_CPU_SPEED_KEY = "NAME_MinCpuSpeed";
    @Deprecated
    @DeprecatedSince("11.1.0.1")
    String HARDWARE_MAX_CPU_SPEED_KEY = "NAME_MaxCpuSpeed";
    @Deprecated
    @DeprecatedSince("11.1.0.1")
    String HARDWARE_MIN_RAM_KEY = "NAME_MinRam";
    @Deprecated
    @DeprecatedSince("11.1.0.1")
    String HARDWARE_MAX_RAM_KEY = "NAME_MaxRam";
    @Deprecated
    @DeprecatedSince("11.1.0.1")
    String IMAGE_CLUSTER_KEY = "NAME_ImageCluster";
    @Deprecated
    @DeprecatedSince("11.1.0.1")
    String INITIAL_CLUSTER_SIZE = "NAME_InitialClusterSize";

    /**
     * Key names for choosing the executor and for running privileged, sharing the NAME_ prefix
     * used by the other property keys.
     */
    String EXECUTOR_TYPE_KEY = "NAME_Executor";
    String PRIVILEGED_USER_KEY = "NAME_RunPrivileged";

    /**
     * Key names for the command line, host, target type and component URN, followed by SUB_ keys
     * for the Perl, Bash and plain exec directives.
     */
    String CMD_LINE_KEY = "NAME_CmdLine";
    String HOST_NAME = "NAME_Hostname";
    String TARGET_TYPE = "NAME_TargetType";
    String COMPONENT_URN = "NAME_ComponentURN";
    String DIRECTIVES_EXEC_PERL_KEY = "SUB_Perl";
    String DIRECTIVES_EXEC_BASH_KEY = "SUB_Bash";
    String DIRECTIVES_EXEC_EXEC_KEY = "SUB_Exec";

    @Deprecated
    @DeprecatedSince("11.1.0.1")
    String NET_NAME_NETWORK_CONFIG_KEY = "NAME_NetworkConfig";
    @Deprecated
    @DeprecatedSince("11.1.0.1")
    String NET_NAME_ADAPTER_CONFIG_KEY = "NAME_AdapterConfig";

    /**
     * Type and subtype are typed values rather than strings, unlike the deprecated product
     * descriptors further down.
     */
    public ComponentType getType();

    public ComponentSubtype getSubtype();

    public String getVersion();

    public MaturityType getMaturity();

    public StateType getStateType();

    @Deprecated
    @DeprecatedSince("11.1.0.1")
    public String getVendor();

    @Deprecated
    @DeprecatedSince("11.1.0.1")
    public String getProductName();

    @Deprecated
    @DeprecatedSince("11.1.0.1")
    public String getProductVersion();

    public String getJobExecId();

    @Deprecated
    @DeprecatedSince("11.1.0.1")
    public String getProductType();

    @Deprecated
    @DeprecatedSince("11.1.0.1")
    public String getProductFamily();

    @Deprecated
    @DeprecatedSince("11.1.0.1")
    public String getRelease();

    @Deprecated
    @DeprecatedSince("11.1.0.1")
    public String getPlatform();

    @Deprecated
    @DeprecatedSince("11.1.0.1")
    public String getLanguage();

    @Deprecated
    @DeprecatedSince("11.1.0.1")
    public String getProductId();

    /**
     * Three dictionary views are offered, a plain and a full PropertyDictionary plus an
     * entity-specific one, and each can throw ComponentException.
     */
    public PropertyDictionary getPropertyDictionary() throws ComponentException;

    public EntityPropertyDictionary getEntityPropertyDictionary() throws ComponentException;

    public PropertyDictionary getFullPropertyDictionary() throws ComponentException;

    /**
     * Configuration values come back through PropertyGetter in a plain and a full variant,
     * matching the two PropertyDictionary getters above.
     */
    public PropertyGetter getConfigurationProperties() throws ComponentException;

    public PropertyGetter getFullConfigurationProperties() throws ComponentException;

    /**
     * Upload, job and configured status are separate typed values, read without a checked
     * exception.
     */
    public UploadStatusType getUploadStatus();

    public JobStatusType getJobStatus();

    public ConfiguredStatusType getConfigured();

    /**
     * Returns a Component for a property key; the getReferences overloads below list references in
     * full or narrowed to one ComponentType.
     */
    public Component getReferencedComponent(ResourceKey property) throws ComponentException;

    public Reference[] getReferences() throws ComponentException;

    public Reference[] getReferences(ComponentType entityType) throws ComponentException;

    @Deprecated
    @DeprecatedSince("11.1.0.1")
    public String getFilename();

    /**
     * @return true if content can downloaded by agents, false if always streamed to agents
     */
    @Deprecated
    @DeprecatedSince("11.1.0.1")
    public boolean isCacheable();

    @Deprecated
    @DeprecatedSince("11.1.0.1")
    public boolean hasBinaryData() throws ComponentException;

    @Deprecated
    @DeprecatedSince("11.1.0.1")
    public InputStream getBinaryData() throws ComponentException;

    @Deprecated
    @DeprecatedSince("11.1.0.1")
    public String getMimeType();

    /**
     * Two deprecated ways to set the binary payload; the longer overload adds append and sha
     * arguments, and both return a Component.
     */
    @Deprecated
    @DeprecatedSince("11.1.0.1")
    public Component setBinaryData(String filename, InputStream data, String mimeType,
            boolean isCacheable)
            throws ComponentException;
    @Deprecated
    @DeprecatedSince("11.1.0.1")
    public Component setBinaryData(String filename, InputStream data, String mimeType,
            boolean isCacheable, boolean append, String sha)
            throws ComponentException;

    /**
     * Get size of binary data payload
     * @return long containing size, 0 if no binary payload
     * @throws ComponentException
     */
    @Deprecated
    @DeprecatedSince("11.1.0.1")
    public long getBinarySize() throws ComponentException;

    /**
     * Checks for files in the file system that are associated with this entity
     * @return true if files present, false if no entity files
     * @throws ComponentException
     */
    public boolean hasFileSet() throws ComponentException;

    /**
     * Returns the file set associated with this entity
     * @return the entity's file set
     * @throws ComponentException
     */
    public FileSet getFileSet() throws ComponentException;
    
    /**
     * Takes the revision number as a String and returns the content as a stream, declaring
     * ComponentException on failure.
     */
    public InputStream getInputStream(String compRevNum) throws ComponentException;

    //--------------------------------------------------------------------------------------------
    // The following methods provide support for state transitions on the component.  The behavior
    // for each of the subtypes is determined by the specific framework for that component.
    //--------------------------------------------------------------------------------------------
    public void promote() throws ComponentException;

    public void demote() throws ComponentException;

    public void deActivate() throws ComponentException;

    public void activate() throws ComponentException;

    /**
     * Both parameter maps are raw Map types, so callers must cast keys and values themselves.
     */
    public Map getCompRevParameters();
    public Map getCompParameters();

    public String getTenantId();

    /**
     * Components referring to this one come back as ComponentSummary entries, the same summary
     * type returned by searches and category listings.
     */
    public ComponentSummary[] getReferringComponents() throws ComponentException;
}
