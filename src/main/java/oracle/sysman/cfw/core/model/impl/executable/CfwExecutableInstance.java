/*
 * Plain holder for the identifiers of one executable instance: an action id, a service template
 * id, an executable definition id and a GUID string, each set and read through its own setter and
 * getter with no checks.
 */
package oracle.sysman.cfw.core.model.impl.executable;

/**
 * Transfer object describing an executable instance.
 */
public class CfwExecutableInstance
{
   /**
    * Fields start at zero or null and keep those values until their setters are called, so an
    * unset numeric id cannot be told apart from a real zero.
    */
   private int actionId;
   private long serviceTemplateId;
   private long executableDefinitionId;
   private String executableInstanceGUID;
   
   public void setActionId (int actionId)
   {
      this.actionId = actionId;
   }
   public int getActionId ()
   {
      return actionId;
   }
   public void setServiceTemplateId (long serviceTemplateId)
   {
      this.serviceTemplateId = serviceTemplateId;
   }
   public long getServiceTemplateId ()
   {
      return serviceTemplateId;
   }
   public void setExecutableDefinitionId (long executableDefinitionId)
   {
      this.executableDefinitionId = executableDefinitionId;
   }
   public long getExecutableDefinitionId ()
   {
      return executableDefinitionId;
   }
   public void setExecutableInstanceGUID (String executableInstanceGUID)
   {
      this.executableInstanceGUID = executableInstanceGUID;
   }
   public String getExecutableInstanceGUID ()
   {
      return executableInstanceGUID;
   }
}
