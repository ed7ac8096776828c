package oracle.sysman.swlib.impl.storage.plugin;

/**
 * Messages for Referenced Agent Storage Plugin
 *
 */
public class EXAGTStorageImplMsg_en extends EXAGTStorageImplMsg
{
}
