/*
 * Holds one row of a tunables table: a variable bean name, its variable value and a descriptor
 * value. Each is a plain string set and read through paired accessors with no defaults or checks.
 */
package oracle.sysman.as.wlsc.model.cvo.app.deployment;

import oracle.sysman.as.wlsc.model.cvo.ConsoleValueObject;

public class ApplicationTunablesTableBean extends ConsoleValueObject {
	
   private String variableBeanName;
   private String variableValue;
   /**
    * All three fields stay null until their setters are called.
    */
   private String descriptorValue;
   
   
   public String getDescriptorValue()
   {
       return descriptorValue;
   }
   public void setDescriptorValue(String descriptorValue)
   {
       this.descriptorValue = descriptorValue;
   }
   public String getVariableBeanName()
   {
       return variableBeanName;
   }
   public void setVariableBeanName(String variableBeanName)
   {
       this.variableBeanName = variableBeanName;
   }
   public String getVariableValue()
   {
       return variableValue;
   }
   public void setVariableValue(String variableValue)
   {
       this.variableValue = variableValue;
   }  
}
