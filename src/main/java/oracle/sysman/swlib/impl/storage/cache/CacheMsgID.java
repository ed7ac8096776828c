package oracle.sysman.swlib.impl.storage.cache;

import oracle.sysman.emSDK.swlib.util.MessageLocalizer;
import oracle.sysman.emSDK.swlib.util.ResourceKey;

/**
 * Lightweight wrapper for message Strings contained in the
 * swlib.storage.cache.CacheMsg resource bundle.
 *
 * @see CacheMsg
 */
public class CacheMsgID extends ResourceKey
{
    private static final Class THIS_CLASS = CacheMsgID.class;
    private static final String RSRC_BUNDLE = CacheMsg.class.getName();
    protected static final MessageLocalizer CACHE_LOCALIZER = MessageLocalizer.createMessageLocalizer(RSRC_BUNDLE,
                                                                THIS_CLASS.getClassLoader());

    /** Prefix for error messages */
    private static final String ERROR_PREFIX = "ERROR_";
    /** Prefix for state messages */
    private static final String STATE_PREFIX = "STATE_";

    /** No cache node is configured for the transfer */
    public static final ResourceKey NO_CN_CONFIGURED = new CacheMsgID(STATE_PREFIX + "NoCacheNodeConfigured");
    /** None of the configured cache nodes can be used */
    public static final ResourceKey NO_CACHE_NODES_USABLE = new CacheMsgID(STATE_PREFIX + "NoCacheNodeUsable");
    /** The cache node transfers failed and the OMS was used */
    public static final ResourceKey CACHE_NODE_FAILED = new CacheMsgID(STATE_PREFIX + "CacheNodeFailed");

    public static final ResourceKey ERR_PATH_NOT_VALID = new CacheMsgID(ERROR_PREFIX + "invalidPath");
    public static final ResourceKey ERR_QUOTA_INVALID = new CacheMsgID(ERROR_PREFIX + "invalidQuota");
    public static final ResourceKey ERR_DIR_NOT_EMPTY = new CacheMsgID(ERROR_PREFIX + "dirNotEmpty");
    public static final ResourceKey ERR_CANNOT_ACCESS = new CacheMsgID(ERROR_PREFIX + "cannotAccess");
    public static final ResourceKey ERR_CACHE_PATH_NOT_VALID_DIR = new CacheMsgID(ERROR_PREFIX + "InvalidCachePathDirIssue");
    public static final ResourceKey ERR_CACHE_PATH_NOT_DIR = new CacheMsgID(ERROR_PREFIX + "NotCachePathDirIssue");
    public static final ResourceKey ERR_REMOTE_FILE_CREATE = new CacheMsgID(ERROR_PREFIX + "remoteFileCreate");
    public static final ResourceKey ERR_REMOTE_FILE_ERR_GET = new CacheMsgID(ERROR_PREFIX + "remoteFileGetError");
    public static final ResourceKey ERR_REMOTE_FILE_GET = new CacheMsgID(ERROR_PREFIX + "remoteFileCouldNotGet");
    public static final ResourceKey ERR_REMOTE_FILE_DEL = new CacheMsgID(ERROR_PREFIX + "remoteFileDelete");

    protected CacheMsgID(String f_key)
    {
        super(f_key);
    }

    protected MessageLocalizer getMessageLocalizer()
    {
        return (CACHE_LOCALIZER);
    }
}
