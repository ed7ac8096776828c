/*
 * Holds one message with its id, severity, text and, optionally, the patches it concerns, all set
 * by a constructor and read through getters.
 */
package oracle.sysman.csp.services.patch;

import java.util.ArrayList;

public class MessageObj
{
   private String m_id = null;
   private String m_severity = null;
   private String m_text = null;
   private ArrayList<PatchObj> m_message_patches = null;
   
   public  MessageObj (String id, String severity, String text, ArrayList<PatchObj> message_patches)
   {
      m_id = id;
      m_severity = severity;
      m_text = text;
      m_message_patches = message_patches;
   }
   
   /**
    * Leaves the patch list null, so getMessagePatches returns null for messages built here.
    */
   public  MessageObj (String id, String severity, String text)
   {
      m_id = id;
      m_severity = severity;
      m_text = text;
   }
   
   public String getId()
   {
      return (m_id);
   }
   
   public String getSeverity()
   {
      return (m_severity);
   }
   
   public String getText()
   {
      return (m_text);
   }
   
   public ArrayList<PatchObj> getMessagePatches()
   {
      return (m_message_patches);
   }
}
