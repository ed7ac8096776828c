/*
 * Wraps the Software Library component and storage APIs for a REST layer, turning library failures
 * into RestServletException carrying an HTTP status and a message key. Every public method starts
 * with SetupSoftwareLibrary, which installs a ProvisioningRequest context built from the caller's
 * security context and returns the component, search and storage managers in a fixed array.
 * CreateComponentState builds an unsaved component state with its file set, and CreateComponent or
 * UpdateComponent hand a state to the component manager. StreamFileEntry pushes one file's bytes
 * into an existing component and commits the repository connection of the context that setup
 * installed.
 */
package oracle.sysman.emInternalSDK.ssa.cloudapi.util;

import java.io.InputStream;
import java.sql.SQLException;
import java.util.List;

import oracle.sysman.emInternalSDK.ssa.cloudapi.rest.HttpConstant;
import oracle.sysman.emInternalSDK.ssa.cloudapi.rest.RestServletException;
import oracle.sysman.emSDK.sec.authz.EMSecurityContext;
import oracle.sysman.emSDK.swlib.component.Component;
import oracle.sysman.emSDK.swlib.component.ComponentCategory;
import oracle.sysman.emSDK.swlib.component.ComponentException;
import oracle.sysman.emSDK.swlib.component.ComponentManager;
import oracle.sysman.emSDK.swlib.component.ComponentManagerFactory;
import oracle.sysman.emSDK.swlib.component.ComponentState;
import oracle.sysman.emSDK.swlib.component.ComponentSubtype;
import oracle.sysman.emSDK.swlib.component.ComponentType;
import oracle.sysman.emSDK.swlib.component.StateType;
import oracle.sysman.emSDK.swlib.component.UploadStatusType;
import oracle.sysman.emSDK.swlib.component.search.SearchManager;
import oracle.sysman.emSDK.swlib.context.ProvisionContextException;
import oracle.sysman.emSDK.swlib.context.ProvisioningRequest;
import oracle.sysman.emSDK.swlib.storage.FileSet;
import oracle.sysman.emSDK.swlib.storage.ReadOnlyFileSet;
import oracle.sysman.emSDK.swlib.storage.StorageException;
import oracle.sysman.emSDK.swlib.storage.StorageManager;
import oracle.sysman.emSDK.swlib.storage.StorageManagerFactory;
import oracle.sysman.emSDK.swlib.storage.StoragePlugin;
import oracle.sysman.emSDK.swlib.storage.StoragePluginType;
import oracle.sysman.emSDK.swlib.storage.WriteableFileSet;
import oracle.sysman.emSDK.swlib.storage.txfr.FileSetStreamUploadInfo;
import oracle.sysman.emSDK.swlib.storage.txfr.FileTransferManager;
import oracle.sysman.emSDK.swlib.storage.txfr.FileTransferManagerFactory;
import oracle.sysman.emSDK.swlib.storage.txfr.TransferException;
import oracle.sysman.core.logging.rb.SSACloudapiRBMsg;

public class SoftwareLibraryHandler
{
  /**
   * Describes one file for a component's file set: writeable sets use only the filename, while
   * read-only sets also use the source location and content type.
   */
  public static class FileItem
  {
    private String filename;
    private String source;
    private String contentType;
    /**
     * Fallback content type returned by getContentType whenever no type was set, so read-only
     * entries always receive a non-null type.
     */
    private static String DEFAULT_CONTENTTYPE = "application/octet-stream";

    public FileItem(String name)
    {
      filename = name;
    }

    public void setSource(String rel)
    {
      source = rel;
    }

    public void setContentType(String content)
    {
      contentType = content;
    }

    public String getContentType()
    {
      if (contentType == null)
        return DEFAULT_CONTENTTYPE;
      else
        return contentType;
    }

    public String getSource()
    {
      return source;
    }

    public String getFilename()
    {
      return filename;
    }
  }

  /**
   * Returns null without touching the library when the component or file item is null. The content
   * type comes from the contentType parameter, not from the FileItem, and the stream is handed
   * over as given. Context and commit failures map to message key 2, transfer failures to key 3
   * and component failures to key 4, all as HTTP 500.
   */
  public static Component StreamFileEntry(EMSecurityContext context,
                                          Component component,
                                          String contentType,
                                          FileItem fileItem,
                                          InputStream inputStream)
    throws RestServletException
  {
    if ((component == null) || (fileItem == null))
      return null;

    try
    {
      // Setup must run first: it installs the ProvisioningRequest context that the commit below
      // reads its repository connection from.
      Object [] managers = SetupSoftwareLibrary(context);
      // the file transfer manager streams the file into the component's file set
      FileTransferManager fileTransferManager =
        FileTransferManagerFactory.getInstance().getFileTransferManager();

      // The upload is addressed by the component's URN plus the item's filename, so the name
      // should match an entry registered when the writeable file set was built.
      FileSetStreamUploadInfo uploadInfo =
        fileTransferManager.createFileSetStreamUploadInfo(component.getUrn(),
                                                          fileItem.getFilename(),
                                                          inputStream,
                                                          1,
                                                          null,
                                                          contentType);

      // The component manager performs the upload described by uploadInfo and returns the
      // resulting component, which is passed back unchanged.
      Component uploadedcomponent =
        ((ComponentManager)managers[0]).uploadFiles(uploadInfo);

      // Commits the repository connection so the upload is persisted; if the commit fails, the
      // caller gets a 500 even though uploadFiles already returned.
      ProvisioningRequest.getContext().getRepositoryConnection().commit();
      return uploadedcomponent;
    }
    catch(ProvisionContextException exception)  // for ProvisioningRequest.getContext()
    {
      // Context lookup and commit failures share one message, both filled with the filename.
      throw new RestServletException(HttpConstant.Code.C500,
                                     SSACloudapiRBMsg.GETRBMSG("EM-03666-2",
                                     new Object[]{fileItem.getFilename()}),
                                     exception);
    }
    catch(SQLException exception)               // for  conn.commit
    {
      throw new RestServletException(HttpConstant.Code.C500,
                                     SSACloudapiRBMsg.GETRBMSG("EM-03666-2",
                                     new Object[]{fileItem.getFilename()}),
                                     exception);
    }
    catch(TransferException exception)
    {
      throw new RestServletException(HttpConstant.Code.C500,
                                     SSACloudapiRBMsg.GETRBMSG("EM-03666-3",
                                     new Object[]{fileItem.getFilename()}),
                                     exception);
    }
    catch(ComponentException exception)
    {
      // Component failures use a message with no arguments, so the filename is not reported here.
      throw new RestServletException(HttpConstant.Code.C500,
                                     SSACloudapiRBMsg.GETRBMSG("EM-03666-4", new Object[0]),
                                     exception);
    }
  }

  /**
   * Hands a prepared state to the component manager to create the component; a null state yields
   * null rather than an error, unlike UpdateComponent. Nothing is committed in this method.
   */
  public static Component CreateComponent(EMSecurityContext context,
                                          ComponentState componentState)
    throws RestServletException
  {
    if (componentState == null)
      return null;

    try
    {
      Object [] managers = SetupSoftwareLibrary(context);
      return ((ComponentManager)managers[0]).newComponent(componentState);
    }
    catch(ComponentException exception)
    {
      throw new RestServletException(HttpConstant.Code.C500,
                                     SSACloudapiRBMsg.GETRBMSG("EM-03666-4", new Object[0]),
                                     exception);
    }
  }

  /**
   * Setup runs before the null check, so the context is installed even when a 400 is returned.
   * ComponentException from updateComponent is not wrapped and reaches the caller as declared; the
   * revision flag is forwarded unchanged.
   */
  public static Component UpdateComponent(EMSecurityContext context,
                                          ComponentState componentState,
                                          boolean revision)
    throws RestServletException, ComponentException
  {
    Object [] managers = SetupSoftwareLibrary(context);
    if (componentState == null)
      throw new RestServletException(HttpConstant.Code.C400,
                                     SSACloudapiRBMsg.GETRBMSG("EM-03666-5",
                                     new Object[]{"Software Library COmponent State"}));
    return ((ComponentManager)managers[0]).updateComponent(componentState, revision);
  }

  /**
   * Builds a ComponentState in memory only; nothing is stored until it goes to CreateComponent or
   * UpdateComponent. Type and folder are required, while subtype, display name, description and
   * file items are optional. The pluginType argument is honoured only for read-only file sets.
   */
  public static ComponentState CreateComponentState(EMSecurityContext context,
                                                    ComponentCategory folder,
                                                    String componentType,
                                                    String componentSubType,
                                                    String displayName,
                                                    String description,
                                                    boolean writeable,
                                                    List<FileItem>fileItems,
                                                    StoragePluginType pluginType)
    throws RestServletException, ComponentException
  {
    // Setup comes before validation because the storage manager at index 2 is needed for the file
    // set.
    Object [] managers = SetupSoftwareLibrary(context);

    // verify the required information needed to create a new component
    if (componentType == null)
      throw new RestServletException(HttpConstant.Code.C400,
                                     SSACloudapiRBMsg.GETRBMSG("EM-03666-5",
                                     new Object[]{"Component Type"}));

    if (folder == null)
      throw new RestServletException(HttpConstant.Code.C400,
                                     SSACloudapiRBMsg.GETRBMSG("EM-03666-5",
                                     new Object[]{"Component Category/Folder"}));

    // create a component state object based on what the client provided
    try
    {
      // determine the type and subtype for the component based on the string provided
      ComponentType type = SoftwareLibraryExplorer.GetComponentType(componentType);
      // An unknown type string resolves to null and is reported as a client error naming the
      // rejected value.
      if (type == null)
        throw new RestServletException(HttpConstant.Code.C400,
                                       SSACloudapiRBMsg.GETRBMSG("EM-03666-6",
                                       new Object[]{"Component Type", componentType}));

      ComponentSubtype subType = null;
      // A subtype is looked up through the already resolved type by its internal name, so it must
      // belong to that type or the request fails with 400.
      if (componentSubType != null)
      {
        subType = type.getSubtypeFromInternalName(componentSubType);
        if (subType == null)
          throw new RestServletException(HttpConstant.Code.C400,
                                         SSACloudapiRBMsg.GETRBMSG("EM-03666-6",
                                         new Object[]{"Component Subtype", componentSubType}));
      }

      ComponentState componentState = null;

      // the type/subtype which do not change after creation
      if (subType == null)
        componentState = new ComponentState(type);
      else
        componentState = new ComponentState(type, subType);

      // an empty display name is used when none is provided
      if (displayName == null)
        displayName = "";
      // A missing display name becomes the empty string, so setDisplayName is always called with a
      // non-null value.
      componentState.setDisplayName(displayName);

      // also the client may or may not have provided a description of the component
      if (description != null)
        componentState.setDescription(description);

      // the urn of the parent folder
      componentState.setParentUrn(folder.getUrn());

      // check to see if the users wants a writeable file set or not
      FileSet fileSet = null;
      // Writeable sets register only filenames; their contents arrive later through
      // StreamFileEntry. Read-only sets point at existing sources instead.
      if (writeable)
      {
        // writeable means there are files to be uploaded so create the
        // writeable file set
        fileSet = GetWriteableFileSet((StorageManager)managers[2], pluginType);

        // register the filenames the user will need to upload to the server
        if (fileItems != null)
        {
          // Each item's filename becomes an empty entry waiting for upload.
          for(FileItem fileItem : fileItems)
          {
            ((WriteableFileSet)fileSet).addFileEntry(fileItem.getFilename());
          }
        }
      }
      else
      {
        // a read-only file set refers to each file by its source location
        fileSet = GetReadonlyFileSet((StorageManager)managers[2], pluginType);
        if (fileItems != null)
        {
          // Each read-only entry carries the item's source and its content type, falling back to
          // application/octet-stream when none was set.
          for(FileItem fileItem : fileItems)
          {
            ((ReadOnlyFileSet)fileSet).addFileEntry(fileItem.getFilename(),
                                                    fileItem.getSource(),
                                                    fileItem.getContentType(), false);
          }
        }
      }

      // The file set is attached whether or not any entries were added, so a null or empty list
      // still yields an empty set.
      componentState.setFileSet(fileSet);

      // set the upload status and the general status of the new component
      if (writeable && (fileItems != null) && (fileItems.size() > 0))
      {
        // files still need to be uploaded, so the upload is pending
        componentState.setUploadStatus(UploadStatusType.getPending().getKey().toString());
        // Example: writeable with two items gives a pending upload and INCOMPLETE status.
        // Writeable with a null or empty list matches neither branch, so both statuses stay at
        // whatever ComponentState starts with.
        componentState.setStatus(StateType.INCOMPLETE);
      }
      else if (!writeable)
      {
        // nothing to upload, so the component is ready to be used
        componentState.setUploadStatus(UploadStatusType.getNotRequired().getKey().toString());
        // Read-only components are marked READY with upload not required, even with no file items
        // at all.
        componentState.setStatus(StateType.READY);
      }
      // The state is returned without being saved.
      return componentState;
    }
    catch(ComponentException exception)
    {
      // Component failures while building the state count as client errors here, unlike the 500
      // used for the same message elsewhere.
      throw new RestServletException(HttpConstant.Code.C400,
                                     SSACloudapiRBMsg.GETRBMSG("EM-03666-4", new Object[0]),
                                     exception);
    }
    catch(StorageException exception)
    {
      // Storage failures are server errors under the same message key as component failures.
      throw new RestServletException(HttpConstant.Code.C500,
                                     SSACloudapiRBMsg.GETRBMSG("EM-03666-4", new Object[0]),
                                     exception);
    }
  }

  // Fileset helper

  private static FileSet GetReadonlyFileSet(StorageManager storageManager,
                                            StoragePluginType pluginType)
    throws RestServletException
  {
    // the default is to use the HTTP storage plugin type
    if (pluginType == null)
      pluginType = StoragePluginType.HTTP;

    // Plugin type defaults to HTTP when null. A missing default storage location throws from
    // inside the try, but it passes out unchanged because only StorageException is caught.
    try
    {
      // The plugin supplies the default location name, and the read-only set is then created
      // against the same plugin type and that location.
      StoragePlugin storagePlugin = storageManager.getStoragePlugin(pluginType);
      String locationName = storagePlugin.getDefaultStorageLocationName();
      if (locationName == null)
        throw new RestServletException(HttpConstant.Code.C500,
        SSACloudapiRBMsg.GETRBMSG("EM-03666-7", new Object[0]));

      return storageManager.newReadOnlyFileSet(pluginType, locationName);
    }
    catch(StorageException exception)
    {
      throw new RestServletException(HttpConstant.Code.C500,
                                     SSACloudapiRBMsg.GETRBMSG("EM-03666-8", new Object[0]),
                                     exception);
    }
  }

  /**
   * Ignores pluginType and always asks for the default writeable file set; fails with 500 when no
   * writeable storage is configured.
   */
  private static FileSet GetWriteableFileSet(StorageManager storageManager,
                                             StoragePluginType pluginType)
    throws RestServletException
  {
    try
    {
      // Checked first so an unconfigured library is reported with its own message instead of a
      // generic creation failure.
      if (!storageManager.isWriteableStorageConfigured())
        throw new RestServletException(HttpConstant.Code.C500,
        SSACloudapiRBMsg.GETRBMSG("EM-03666-9", new Object[0]));

      return storageManager.newDefaultWriteableFileSet();
    }
    catch(StorageException exception)
    {
      throw new RestServletException(HttpConstant.Code.C500,
                                     SSACloudapiRBMsg.GETRBMSG("EM-03666-10", new Object[0]),
                                     exception);
    }
  }

  // Core Setup Helper

  private static Object [] SetupSoftwareLibrary(EMSecurityContext context)
    throws RestServletException, ComponentException
  {
    // software library has a notion of Provisioning Request and that is setup
    // here from the caller's security context
    ProvisioningRequest.setContext(new SoftwareLibraryContext(context));

    // Each lookup below is checked for null and reported as a 500 naming the missing piece, so
    // callers can cast the returned entries without null checks.
    ComponentManagerFactory componentManagerFactory =
      ComponentManagerFactory.getInstance();
    if (componentManagerFactory == null)
      throw new RestServletException(HttpConstant.Code.C500,
                                     SSACloudapiRBMsg.GETRBMSG("EM-03666-11",
                                     new Object[]{"Component Manager Factory"}));

    SearchManager searchManager =
      componentManagerFactory.getSearchManager();
    if (searchManager == null)
      throw new RestServletException(HttpConstant.Code.C500,
                                     SSACloudapiRBMsg.GETRBMSG("EM-03666-11",
                                     new Object[]{"Search manager"}));

    ComponentManager componentManager =
      componentManagerFactory.getComponentManager();
    if (componentManager == null)
      throw new RestServletException(HttpConstant.Code.C500,
                                     SSACloudapiRBMsg.GETRBMSG("EM-03666-11",
                                     new Object[]{"Component Manager"}));

    StorageManager storageManager = null;
    try
    {
      // The storage manager lookup can throw StorageException; that case and a null result both
      // produce the same 500 message.
      storageManager = StorageManagerFactory.getInstance().getStorageManager();
      if (storageManager == null)
        throw new RestServletException(HttpConstant.Code.C500,
                                       SSACloudapiRBMsg.GETRBMSG("EM-03666-11",
                                       new Object[]{"Storage Manager"}));
    }
    catch(StorageException exception)
    {
      throw new RestServletException(HttpConstant.Code.C500,
                                     SSACloudapiRBMsg.GETRBMSG("EM-03666-11",
                                                               new Object[]{"Storage Manager"}),
                                     exception);
    }
    // Callers cast by position: index 0 is the ComponentManager, 1 the SearchManager and 2 the
    // StorageManager, so reordering this array breaks every caller.
    return new Object [] {componentManager, searchManager, storageManager};
  }
}
