/*
 * Exposes the single nested TargetBeanType child as a getter and setter pair.
 */
package oracle.sysman.core.agentpush.jaxb.ui;

public interface CloneTargetBeanType {
    
    public void setTargetBeanType(TargetBeanTypeType value);
      
    public TargetBeanTypeType getTargetBeanType();
  
}
