package oracle.sysman.cat.cba.mds.jaxb;

/**
 * Content model of UsageModes: a list of UsageMode children.
 */
public interface UsageModesType 
{
  
  
  /**
   * Returns a reference to the actual List. Use this method if you need to 
   * insert,reorder, or remove a list member.
   * @return The list.
   */
  java.util.List getUsageMode();
  
}
