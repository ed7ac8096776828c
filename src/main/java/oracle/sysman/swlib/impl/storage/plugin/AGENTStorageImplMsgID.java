/*
 * Provides typed message keys for the agent storage messages. Each ERR_* string is built from one
 * shared prefix and must match a key in the AGENTStorageImplMsg table. Each ResourceKey constant
 * wraps one of those strings, and every instance resolves its text through a single static
 * localizer bound to that table. Callers localize a constant, optionally passing arguments that
 * fill the {0} and {1} placeholders of the matching message.
 */
package oracle.sysman.swlib.impl.storage.plugin;

import oracle.sysman.emSDK.swlib.util.MessageLocalizer;
import oracle.sysman.emSDK.swlib.util.ResourceKey;

public class AGENTStorageImplMsgID extends ResourceKey
{
   /**
    * Its class loader is passed to the localizer with the bundle's class name. Static fields are
    * set in textual order and neither this nor RSRC_BUNDLE is a compile-time constant, so both
    * must stay above AGENT_STORAGE_LOCALIZER or it would be built from nulls.
    */
   private static final Class THIS_CLASS = AGENTStorageImplMsgID.class;

   /**
    * Resource bundle name for all messages in this component.
    */
   private static final String RSRC_BUNDLE = AGENTStorageImplMsg.class.getName();

   /** Localizer for the messages of this component. */
   protected static final MessageLocalizer AGENT_STORAGE_LOCALIZER =
      MessageLocalizer.createMessageLocalizer(RSRC_BUNDLE, THIS_CLASS.getClassLoader());

   /**
    * Prepended to every key below; for example ERR_NOT_CONFIGURED_KEY becomes "ERR_notConfigured",
    * the exact key in the bundle table, so a typo on either side leaves the message unresolved.
    */
   private static final String ERR_PREFIX = "ERR_";
   static final String ERR_GET_FE_INP_STREAM_KEY = ERR_PREFIX + "RetrievingFEInputStream";
   static final String ERR_FSYS_LAYOUT_KEY = ERR_PREFIX + "FileSystemLayoutAccess";
   static final String ERR_AGT_LOC_HOST_MISMATCH_KEY = ERR_PREFIX + "AgtOmsHostMismatch";
   static final String ERR_AGT_LOC_HOST_NOT_ACCESSIBLE_KEY = ERR_PREFIX + "AgtHostLocNotAccessible";
   static final String ERR_AGT_LOC_CRED_REF_NOT_ACCESSIBLE_KEY = ERR_PREFIX + "AgtLocCredNotAccessible";
   static final String ERR_AGT_LOC_NO_CRED_PRIV_KEY = ERR_PREFIX + "AgtLocNoCredPriv";
   static final String ERR_NOT_CONFIGURED_KEY = ERR_PREFIX + "notConfigured";
   /**
    * Bundle keys are case-sensitive, so this yields "ERR_notActive" (no active location at all)
    * while ERR_NOTACTIVE_KEY yields "ERR_NotActive" (a named location is not active); they are two
    * separate entries.
    */
   static final String ERR_NOT_ACTIVE_KEY = ERR_PREFIX + "notActive";
   static final String ERR_ACTIVATE_KEY = ERR_PREFIX + "Activate";
   static final String ERR_DEACTIVATE_KEY = ERR_PREFIX + "Deactivate";
   static final String ERR_PURGE_KEY = ERR_PREFIX + "Purge";
   static final String ERR_LOCNOTFND_KEY = ERR_PREFIX + "LocationNotPresent";
   static final String ERR_SEC_CTXT_NULL_KEY = ERR_PREFIX + "NullSecurityContext";
   static final String ERR_CRED_SRVC_NULL_KEY = ERR_PREFIX + "NullCredService";
   static final String ERR_SPACE_KEY = ERR_PREFIX + "SpaceValues";
   static final String ERR_SETSTATUSMIG_KEY = ERR_PREFIX + "SetStatusMigrating";
   static final String ERR_NOTINACTIVEFORMIG_KEY = ERR_PREFIX + "NoInactiveForMigrate";
   static final String ERR_NOTACTIVE_KEY = ERR_PREFIX + "NotActive";
   static final String ERR_NOTACTIVEORMIG_KEY = ERR_PREFIX + "NotActiveOrMigrating";



   /**
    * Each constant pairs one key string with this subclass, so localizing it goes through
    * AGENT_STORAGE_LOCALIZER. The first three are package-private and the rest are public.
    */
   static final ResourceKey ERR_GET_FE_INP_STREAM
      = new AGENTStorageImplMsgID(ERR_GET_FE_INP_STREAM_KEY);
   static final ResourceKey ERR_FSYS_LAYOUT
      = new AGENTStorageImplMsgID(ERR_FSYS_LAYOUT_KEY);
   static final ResourceKey ERR_AGT_LOC_HOST_MISMATCH
      = new AGENTStorageImplMsgID(ERR_AGT_LOC_HOST_MISMATCH_KEY);
   public static final ResourceKey ERR_AGT_LOC_HOST_NOT_ACCESSIBLE
      = new AGENTStorageImplMsgID(ERR_AGT_LOC_HOST_NOT_ACCESSIBLE_KEY);
   public static final ResourceKey ERR_AGT_LOC_CRED_REF_NOT_ACCESSIBLE
      = new AGENTStorageImplMsgID(ERR_AGT_LOC_CRED_REF_NOT_ACCESSIBLE_KEY);
   public static final ResourceKey ERR_AGT_LOC_NO_CRED_PRIV
      = new AGENTStorageImplMsgID(ERR_AGT_LOC_NO_CRED_PRIV_KEY);
   public static final ResourceKey ERR_NOT_CONFIGURED
      = new AGENTStorageImplMsgID(ERR_NOT_CONFIGURED_KEY);
   public static final ResourceKey ERR_NOT_ACTIVE
      = new AGENTStorageImplMsgID(ERR_NOT_ACTIVE_KEY);
   public static final ResourceKey ERR_ACTIVATE
      = new AGENTStorageImplMsgID(ERR_ACTIVATE_KEY);
   public static final ResourceKey ERR_DEACTIVATE
      = new AGENTStorageImplMsgID(ERR_DEACTIVATE_KEY);
   public static final ResourceKey ERR_PURGE
      = new AGENTStorageImplMsgID(ERR_PURGE_KEY);
   public static final ResourceKey ERR_LOCNOTFND
      = new AGENTStorageImplMsgID(ERR_LOCNOTFND_KEY);
   public static final ResourceKey ERR_SEC_CTXT_NULL
      = new AGENTStorageImplMsgID(ERR_SEC_CTXT_NULL_KEY);
   public static final ResourceKey ERR_CRED_SRVC_NULL
      = new AGENTStorageImplMsgID(ERR_CRED_SRVC_NULL_KEY);
   /**
    * The message expects two arguments, total space then free space, in the order the location
    * stats refresh passes them.
    */
   public static final ResourceKey ERR_SPACE
      = new AGENTStorageImplMsgID(ERR_SPACE_KEY);
   public static final ResourceKey ERR_SETSTATUSMIG
      = new AGENTStorageImplMsgID(ERR_SETSTATUSMIG_KEY);
   public static final ResourceKey ERR_NOTINACTIVEFORMIG
      = new AGENTStorageImplMsgID(ERR_NOTINACTIVEFORMIG_KEY);
   public static final ResourceKey ERR_NOTACTIVE
      = new AGENTStorageImplMsgID(ERR_NOTACTIVE_KEY);
   public static final ResourceKey ERR_NOTACTIVEORMIG
      = new AGENTStorageImplMsgID(ERR_NOTACTIVEORMIG_KEY);



   /**
    * The key string is handed unchanged to ResourceKey; the constructor is protected, so new keys
    * can only be created here or in subclasses.
    */
   protected AGENTStorageImplMsgID(String key) { super(key); }

   /** Implements {@link ResourceKey#getMessageLocalizer ResourceKey.getMessageLocalizer()}. */
   protected MessageLocalizer getMessageLocalizer() { return AGENT_STORAGE_LOCALIZER; }
}
