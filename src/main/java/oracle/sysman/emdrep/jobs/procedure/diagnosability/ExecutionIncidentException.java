package oracle.sysman.emdrep.jobs.procedure.diagnosability;

import java.util.Properties;

import oracle.sysman.emSDK.diag.EMDiagResult;

/**
*  Encapsulates an incident exception tied to an execution GUID.
* 
*/
public class ExecutionIncidentException extends PAFIncidentException
{
   /**
    * The key that getProperties writes and internalCreateIncident reads.
    */
   protected static final String EXECGUID = "execGUID";
   
   /**
    * Separate from the params key: internalCreateIncident reads the GUID from params, not from
    * this field.
    */
   private String m_guid;

   /**
    *  No-arg ctor.
    */
   public ExecutionIncidentException()
   {
      super();
   }
   
   /**
    * Gets an execution incident exception with a message.
    * @param msg Message.
    */
   public ExecutionIncidentException(String msg)
   {
      this(msg, null);
   }

   /**
    * Gets an execution incident exception with detail.
    * @param msg Message
    * @param detail Detail.
    */
   public ExecutionIncidentException(String msg, Throwable detail)
   {
      super(msg, detail);
   }

   /**
    * Gets a properties object containing the given execution id's guid.
    * @param guid Exec guid
    * @return Properties instance.
    */
   public static Properties getProperties(String guid)
   {
      Properties p = new Properties();
      p.put(EXECGUID, guid);
      return p;
   }
   
   /**
    * Gets the execution guid in given object. 
    * @return Execution guid.
    */
   public String getExecutionGUID()
   {
      return m_guid;
   }
   
   /**
    * Saves the execution guid described by this exception.
    * @param guid GUID.
    */
   public void setExecutionGUID(String guid)
   {
      m_guid = guid;
   }
   
   @Override
   protected EMDiagResult internalCreateIncident(Properties params)
   {
      // A null GUID in params is passed straight on and reaches text replacement in getQueries.
      EMDiagResult result = s_diag.createExecutionIncident( (String)params.get(EXECGUID), this);
      return result;
   }
}
