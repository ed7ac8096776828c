package oracle.sysman.emSDK.job.model;

import java.util.EnumSet;
import java.util.HashMap;
import java.util.Locale;
import java.util.Map;
import java.util.ResourceBundle;

import oracle.sysman.emSDK.core.job.NLSedString;
import oracle.sysman.emSDK.util.rsc.ProxyUtil;
import oracle.sysman.resources.emSDK.job.JobSDKMsg;

/**
 * Represents a privilege on an optimized job object (JobImpl).
 */
public enum JobPrivilege implements NLSedString {
   // Make sure that EMSDK JobSDKMsg contains messages for all enum values.
   VIEW_JOB("VIEW_JOB", "PRIV_VIEW_JOB"),
   /**
    * Every message ID used here needs an entry in JobSDKMsg, or getString throws
    * MissingResourceException.
    */
   MANAGE_JOB("MANAGE_JOB", "PRIV_MANAGE_JOB"),
   FULL_JOB("FULL_JOB", "PRIV_FULL_JOB");

   /**
    * Filled once when the class loads, then only read, so lookups by name need no locking.
    */
   private final static Map<String, JobPrivilege> s_privMap = new HashMap<String, JobPrivilege>();
   static {
      for (JobPrivilege p : EnumSet.allOf(JobPrivilege.class))
         s_privMap.put(p.m_name, p);
   }

   private final String m_name;
   private final String m_msgid;

   JobPrivilege(String name, String msgid) {
      m_name = name;
      m_msgid = msgid;
   }

   /**
    * Gets the name of this privilege.
    */
   public String getName() {
      return m_name;
   }

   /**
    * Gets the ID of the localized message string for this privilege.
    */
   @Override
   public String getID() {
      return m_msgid;
   }

   /**
    * Gets the default string for this privilege (its message ID).
    */
   @Override
   public String getDefaultString() {
      // With no localization applied, the default string is just the message ID.
      return m_msgid;
   }

   /**
    * Gets the version of this privilege localized for the given locale.
    */
   @Override
   public String getString(Locale locale) {
      ResourceBundle rb = ProxyUtil.getBundle(JobSDKMsg.class.getName(), locale);
      return rb.getString(m_msgid);
   }

   /**
    * Gets the default-locale version of this privilege.
    */
   @Override
   public String getString() {
      return getString(Locale.getDefault());
   }

   /**
    * Gets the privilege corresponding to the given name.
    */
   static public JobPrivilege get(String privName) {
      // Returns null for an unknown or null name; HashMap allows a null key.
      return s_privMap.get(privName);
   }
}
