/*
 * Holds the outcome of one remote operation: its status, mapped from the agent status onto a local
 * enum, plus the raw output text and that text split into lines. getStatusString turns the status
 * into a message from the module's resource bundle.
 */
package oracle.sysman.am.br.pojo.dao.remoteop;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.ResourceBundle;

import oracle.sysman.emSDK.agent.client.TMOperationStatus;
import oracle.sysman.emSDK.util.jdk.NLSUtil;

public class RemoteOpResults 
{
   /**
    * The bundle is loaded per instance, in the client locale current at construction.
    */
   private ResourceBundle m_resourceBundle = ResourceBundle.getBundle("oracle.sysman.am.br.pojo.AmBrPojoMsg",
      NLSUtil.getClientLocale());
   
   public enum OperationStatus {SUCCEEDED, FAILED, STARTED, DEFERRED, ABORTED; private static final long serialVersionUID = 1L;};
   private OperationStatus m_status;
   private String          m_stringResults;
   private ArrayList       m_results;
   
   public RemoteOpResults(TMOperationStatus m_tmStatus, String m_results)
   {
      setStatus(m_tmStatus);
      setStringResults(m_results);
      // Splitting on newline drops trailing empty strings, so output "a\nb\n" gives the list [a,
      // b]; a carriage return before a newline stays in its line.
      setResults(new ArrayList(Arrays.asList(m_results.split("\n"))));
   }
   
   public void setStatus(OperationStatus status)
   {
      m_status = status;
   }
   
   /**
    * Each agent status maps to the local constant of the same name.
    */
   public void setStatus(TMOperationStatus status)
   {
      switch (status)
      {
         case SUCCEEDED: setStatus(OperationStatus.SUCCEEDED);
         break;
         case FAILED: setStatus(OperationStatus.FAILED);
         break;
         case STARTED: setStatus(OperationStatus.STARTED);
         break;
         case DEFERRED: setStatus(OperationStatus.DEFERRED);
         break;
         case ABORTED: setStatus(OperationStatus.ABORTED);
         break;
      }
   }
   
   public OperationStatus getStatus()
   {
      return m_status;
   }
   
   public String getStatusString()
   {
      // The unknown message is the fallback kept when no case matches.
      String msg = m_resourceBundle.getString("REMOTE_OP_STATUS_UNKNOWN"); 
      switch (m_status)
      {
         case SUCCEEDED: msg = m_resourceBundle.getString("REMOTE_OP_STATUS_SUCCESS");
         break;
         case FAILED: msg = m_resourceBundle.getString("REMOTE_OP_STATUS_ABORTED");
         break;
         case STARTED: msg = m_resourceBundle.getString("REMOTE_OP_STATUS_ABORTED");
         break;
         case DEFERRED: msg = m_resourceBundle.getString("REMOTE_OP_STATUS_ABORTED");
         break;
         case ABORTED: msg = m_resourceBundle.getString("REMOTE_OP_STATUS_ABORTED");
         break;
      }
      return msg;
   }
   
   public void setStringResults(String results)
   {
      m_stringResults  = results;
   }
   
   public String getStringResults()
   {
      return m_stringResults;
   }
   
   public void setResults(ArrayList results)
   {
      m_results = results;
   }
   
   public ArrayList getResults()
   {
      return m_results;
   }
}
