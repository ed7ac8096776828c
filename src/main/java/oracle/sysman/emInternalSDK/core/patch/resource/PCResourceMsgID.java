package oracle.sysman.emInternalSDK.core.patch.resource;

/**
 * The message ids of the patching messages (the bundle PCResourceMsg). Its callers name the
 * messages by their keys' text; it holds no constants of its own.
 */
public class PCResourceMsgID
{
}
