/*
 * Holds the resource keys for the OMS shared file system storage messages and binds them to one
 * localizer over the OMSStorageImplMsg bundle. Each constant wraps a key string, and that string
 * must match an entry in the bundle exactly. The localizer is built once when the class loads,
 * before any key is used.
 */
package oracle.sysman.swlib.impl.storage.plugin;

import oracle.sysman.emSDK.swlib.util.MessageLocalizer;
import oracle.sysman.emSDK.swlib.util.ResourceKey;

/**
 * Resource keys for the messages of the OMS shared file system storage, resolved against
 * OMSStorageImplMsg. The other storage plugins report a missing location, or one in the wrong
 * status, through these keys too.
 */
public class OMSStorageImplMsgID extends ResourceKey
{
   /**
    * The bundle is named by the fully qualified name of OMSStorageImplMsg, so moving or renaming
    * that class changes the name under which the bundle is looked up.
    */
   private static final String RSRC_BUNDLE = OMSStorageImplMsg.class.getName();

   /** Localizer for the messages of this component. */
   protected static final MessageLocalizer OMS_STORAGE_LOCALIZER =
      MessageLocalizer.createMessageLocalizer(RSRC_BUNDLE, OMSStorageImplMsgID.class.getClassLoader());

   public static final ResourceKey ERR_GET_FE_INP_STREAM          = new OMSStorageImplMsgID("ERR_RetrievingFEInputStream");
   public static final ResourceKey ERR_FSYS_LAYOUT                = new OMSStorageImplMsgID("ERR_FileSystemLayoutAccess");
   public static final ResourceKey ERR_DOES_NOT_EXIST             = new OMSStorageImplMsgID("ERR_doesNotExist");
   /**
    * ERR_STORAGE_NOT_ACTIVE and ERR_NOT_ACTIVE both use the key "ERR_notActive", so they show the
    * same text. ERR_NOTACTIVE uses "ERR_NotActive", and because bundle keys are case-sensitive it
    * is a separate entry.
    */
   public static final ResourceKey ERR_STORAGE_NOT_INACTIVE       = new OMSStorageImplMsgID("ERR_notInActive");
   public static final ResourceKey ERR_STORAGE_NOT_ACTIVE         = new OMSStorageImplMsgID("ERR_notActive");
   public static final ResourceKey ERR_PARTIAL_PURGE              = new OMSStorageImplMsgID("ERR_partialPurge");
   public static final ResourceKey ERR_PURGE_FAILURE              = new OMSStorageImplMsgID("ERR_purgeFailure");
   public static final ResourceKey ERR_FILE_DOES_NOT_EXIST        = new OMSStorageImplMsgID("ERR_fileDoesNotExist");
   public static final ResourceKey ERR_SUBDIR_NOT_READABLE        = new OMSStorageImplMsgID("ERR_subdirNotReadable");
   public static final ResourceKey ERR_SUBDIR_NOT_WRITABLE        = new OMSStorageImplMsgID("ERR_subdirNotWritable");
   public static final ResourceKey ERR_NOT_SUBDIR_BUT_FILE        = new OMSStorageImplMsgID("ERR_notSubdirButFile");
   public static final ResourceKey ERR_SECURITY_MGR_DENIES_ACCESS = new OMSStorageImplMsgID("ERR_secMgrDeniesAccess");
   public static final ResourceKey ERR_NOT_CONFIGURED             = new OMSStorageImplMsgID("ERR_notConfigured");
   public static final ResourceKey ERR_NOT_ACTIVE                 = new OMSStorageImplMsgID("ERR_notActive");
   public static final ResourceKey ERR_ACTIVATE                   = new OMSStorageImplMsgID("ERR_Activate");
   public static final ResourceKey ERR_DEACTIVATE                 = new OMSStorageImplMsgID("ERR_Deactivate");
   /**
    * These two keys are logged as incidents when the security context or the credential service is
    * null while a location's credential is being resolved.
    */
   public static final ResourceKey ERR_NULL_SECURITY_CONTEXT      = new OMSStorageImplMsgID("ERR_NullSecurityContext");
   public static final ResourceKey ERR_NULL_CRED_SERVICE          = new OMSStorageImplMsgID("ERR_NullCredService");
   public static final ResourceKey ERR_PURGE                      = new OMSStorageImplMsgID("ERR_Purge");
   public static final ResourceKey ERR_SETSTATUSMIG               = new OMSStorageImplMsgID("ERR_SetStatusMigrating");
   public static final ResourceKey ERR_NOTACTIVE                  = new OMSStorageImplMsgID("ERR_NotActive");
   public static final ResourceKey ERR_NOTACTIVEORMIG             = new OMSStorageImplMsgID("ERR_NotActiveOrMigrating");
   /**
    * The suffixes LocCred, PrefCred and SpecCred separate the three cases in which a remote file
    * get fails, each tied to a different kind of credential.
    */
   public static final ResourceKey ERR_REMOTE_FILE_GET_LC         = new OMSStorageImplMsgID("ERR_remoteFileGetLocCred");
   public static final ResourceKey ERR_REMOTE_FILE_GET_PC         = new OMSStorageImplMsgID("ERR_remoteFileGetPrefCred");
   public static final ResourceKey ERR_REMOTE_FILE_GET_SP         = new OMSStorageImplMsgID("ERR_remoteFileGetSpecCred");

   /**
    * The constructor is protected, so only this class and its subclasses can create keys bound to
    * this bundle.
    */
   protected OMSStorageImplMsgID(String key)
   {
      super(key);
   }

   @Override
   protected MessageLocalizer getMessageLocalizer()
   {
      // Every key of this class gets the single shared localizer, so all of them are resolved
      // against the same bundle.
      return OMS_STORAGE_LOCALIZER;
   }
}
