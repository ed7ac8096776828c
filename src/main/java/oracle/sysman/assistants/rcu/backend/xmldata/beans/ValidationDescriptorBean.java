package oracle.sysman.assistants.rcu.backend.xmldata.beans;

import java.util.ArrayList;

/**
 * Validation Descriptor bean that describe the RuleSet for the operation/step.
 * 
 * Element ValidationDescriptor maintains one or more action for the step.
 * This is list of user written codes(pre-checks or Action).
 * 
 * Further classification specified using Operation attribute.
 */

public class ValidationDescriptorBean
{
  //Dtd name
  public static final String VALIDATION_DESCRIPTOR = "ValidationDescriptor";             
  
  /*
   * ATTRIB : Validation descriptor operation type.
   */
  public static final String OPERATION = "operation";
  
 /**
  * Hold the list of action describe as ActionBean. 
  */
  private ArrayList<ActionBean> m_actionList = new ArrayList<ActionBean>();
     
  /*
   * Holds the operation for which ActionBean is valid.
   */
  private String       m_validationDescriptorOperation;
 
  /**
   * Add the ActionBean validation for the step 
   */  
   public void addAction(ActionBean bean)
   {
      m_actionList.add(bean);
   }

   /**
    * Return Action list 
    */
   public ArrayList<ActionBean> getActionList()
   {
     // The live internal list is returned; changes to it change this descriptor.
     return m_actionList;
   }

   /**
    * Sets the operation of this validation descriptor
    * 
    * @param operation The operation.
    */
   public void setValidationDescriptorOperation(String operation)
   {
     m_validationDescriptorOperation = operation;
   }

   /** 
    * Returns the operation of this validation descriptor
    * 
    * @return The operation.
    */
   public String getValidationDescriptorOperation()
   {
     return m_validationDescriptorOperation;
   }

   /**
    * Return if the operation match with the specified operation; the
    * operation "both" matches any operation.
    * 
    * @param operation The operation to be checked.
    * @return <b>true</b> if the operation matches. 
    * 
    */
   public boolean isOperationMatch(String operation)
   {
     // Throws NullPointerException when no operation has been set; "both" is matched ignoring case
     // and matches any operation, null included.
     if ( m_validationDescriptorOperation.equalsIgnoreCase("both") )
     {
       return true;  
     }
     else if (operation.equalsIgnoreCase(m_validationDescriptorOperation) )
     {
       return true;
     }
     
     return false;
   }
   
   
   //Testing functionality 
   public String toString()
   {
     StringBuffer buffer = new StringBuffer();
     
     buffer.append("\n=== Validation ActionBean List===");
     
     for(int i=0; i< m_actionList.size(); i++)
     {
       buffer.append(m_actionList.get(i).toString());
     }
     return buffer.toString();
   }
}
