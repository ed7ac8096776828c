/*
 * Holds one patch issue, either a conflict-set merge request or a backport request, and derives
 * from it both a request XML payload and an uppercase hex MD5 identifier. A case-insensitive match
 * of the issue type on CONFLICT_SET selects the merge fields (bug list, XML fragments, customer
 * text) for both derivations. Any other type selects the backport fields (patch list, prebuilt
 * request XML). No method reassigns the fields after construction, so repeated calls rebuild
 * results from the same state.
 */
package oracle.sysman.csp.services.patch;

import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.util.ArrayList;
import java.util.Iterator;

import oracle.sysman.csp.common.exception.CSPException;

public class IssueObj
{
   // Issue type
   public static String CONFLICT_SET_ISSUE = "CONFLICT_SET";
   /**
    * Only CONFLICT_SET_ISSUE is tested in this class, so any other type string, this one included,
    * takes the backport paths.
    */
   public static String BACKPORT_REQUEST_ISSUE = "BACKPORT_REQUEST";
   private String m_issue_type = null;
   private String m_platform_id = null;
   private String m_release_id = null;
   private ArrayList<PatchObj> m_issue_patches = null;
   /**
    * Set only by the merge constructor; it stays null otherwise, so a conflict-set type built with
    * the backport constructor fails in getMergeRequestMsg.
    */
   private ArrayList<String> m_merge_bugs = null;
   private String m_merge_patches_xml = null;
   private String m_merge_bugs_xml = null;
   private String m_request_xml = null;
   private String m_customer_info = null;
   
   /**
    * Constructor used to create merge request.
    */
   public IssueObj (String issue_type, String platform_id, String release_id, ArrayList<PatchObj> issue_patches, ArrayList<String> merge_bugs,
         String merge_patches_xml, String merge_bugs_xml, String customer_info)
   {
      // Lists are stored as passed, without copying.
      m_issue_type = issue_type;
      m_customer_info = customer_info;
      m_platform_id = platform_id;
      m_release_id = release_id;
      m_issue_patches = issue_patches;
      m_merge_bugs = merge_bugs;
      m_merge_patches_xml = merge_patches_xml;
      m_merge_bugs_xml = merge_bugs_xml;
   }
   
   /**
    * Constructor used to create backport request.
    */
   public IssueObj (String issue_type, String platform_id, String release_id, ArrayList<PatchObj> issue_patches, String request_xml)
   {
      // Merge fields and customer info stay null here, which is harmless only while the type is
      // not CONFLICT_SET.
      m_issue_type = issue_type;
      m_platform_id = platform_id;
      m_release_id = release_id;
      m_issue_patches = issue_patches;
      m_request_xml = request_xml;
   }
   
   /**
    * Method to get issue type. 
    */
   public String getIssueType()
   {
      return m_issue_type;
   }
   
   /**
    * Method to get platform identifier
    */
   public int getPlatformId ()
   {
      // Returns -1 when the id is absent; non-numeric text makes Integer.valueOf throw
      // NumberFormatException.
      return (null == m_platform_id ? -1 : Integer.valueOf(m_platform_id).intValue());
   }
   
   /**
    * Method to get release identifier.
    */
   public int getReleaseId ()
   {
      return (null == m_release_id ? -1 : Integer.valueOf(m_release_id).intValue());
   }
   
   /**
    * Method to get patches associated with the issue.
    */
   public ArrayList<PatchObj> getIssuePatches()
   {
      return m_issue_patches;
   }
   
   /**
    * Method to generate GUID.
    */
   public String generateIssueGuid() throws CSPException
   {
      StringBuffer sb = new StringBuffer(2000);
      byte[] byteMD5 = null;
      String msg = null;
      String guid = null;
      String str = null;
      int ndata;
      
      // The digest input depends on the type, so the same patches give different GUIDs as merge
      // and backport issues.
      msg = (CONFLICT_SET_ISSUE.equalsIgnoreCase(m_issue_type) ? getMergeRequestMsg() : getRequestMsg());
      
      try 
      {
         MessageDigest md = MessageDigest.getInstance("MD5");
         
         // getBytes uses the platform default charset, so non-ASCII ids can digest differently on
         // differently configured hosts.
         byteMD5 = md.digest(msg.getBytes());
         
         sb = new StringBuffer(2000);
         
         for (int i=0; i < byteMD5.length; ++i)
         {
            // Masking turns the signed byte into 0..255: byte -1 becomes 255 ("ff"), and 10
            // becomes "a", which is padded below to "0a", giving 32 hex characters in all.
            ndata = byteMD5[i] & 0xff;
            str = Integer.toHexString(ndata);
            
            if (str.length() == 1)
            {
               str = "0" + str; 
            }
            sb.append(str);
         }
         guid = sb.toString().toUpperCase();
         return (guid);
      }
      catch (NoSuchAlgorithmException e)
      {
         // MD5 lookup failure is rethrown as CSPException with the cause message appended.
         throw new CSPException("Unable to get MD5 GUID\n" + e.getMessage());
      }
   }
   
   /**
    * Method to get request XML.
    */
   public String getRequestXML ()
   {
      return (CONFLICT_SET_ISSUE.equalsIgnoreCase(m_issue_type) ? getMergeRequest() : getBackportRequest());
   }
   
   /**
    * Method to get merge request message.
    */
   private String getMergeRequestMsg()
   {
      StringBuffer sb = new StringBuffer(2000);
      
      // <platform_id>:<release_id>:<bug_1>:<bug_2>:....:<bug_n>
      sb.append(m_platform_id).append(":").append(m_release_id);
      
      for (int i=0; i < m_merge_bugs.size(); ++i)
      {
         sb.append(":").append(m_merge_bugs.get(i));
      }

      return (sb.toString());
   }
   
   /** 
    * Method to get request message.
    */
   private String getRequestMsg()
   {
      StringBuffer sb = new StringBuffer(2000);
      PatchObj patchObj = null;
      Iterator iter = null;
      String patchId = null;
      
      // <issue_type>:<platform_id>:<release_id>:<patch_id_1>:<patch_id_2>:....:<patch_id_n>
      
      sb.append(m_issue_type);
      sb.append(":");
      sb.append(m_platform_id);
      sb.append(":");
      sb.append(m_release_id);
      
      // Patch ids are appended in list order, e.g. "BACKPORT_REQUEST:12:34:5001:5002".
      iter = m_issue_patches.iterator();
      
      while (iter.hasNext())
      {
         patchObj = (PatchObj)iter.next();
         patchId = patchObj.getPatchId();
         
         sb.append(":").append(patchId);
      }

      return (sb.toString());
   }
   
   
   /**
    * Method to get merge request.
    */
   private String getMergeRequest ()
   {
      StringBuffer mlrRequest = new StringBuffer(2000);
      
      mlrRequest.append("<conflict_resolution_request>");
      mlrRequest.append("<platform>");
      mlrRequest.append(m_platform_id);
      mlrRequest.append("</platform>");
      // Customer text goes inside a CDATA section without escaping.
      mlrRequest.append("<customer><![CDATA[");
      mlrRequest.append(m_customer_info);
      mlrRequest.append("]]></customer>");
      // Both fragments are appended verbatim and must already be well-formed XML elements.
      mlrRequest.append(m_merge_patches_xml);
      mlrRequest.append(m_merge_bugs_xml);
      mlrRequest.append("</conflict_resolution_request>");

      return (mlrRequest.toString()); 
   }
   
   /**
    * Method to get backport request.
    */
   private String getBackportRequest()
   {
      return (m_request_xml);
   }
   
}
