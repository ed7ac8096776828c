package oracle.sysman.emai.model.irm.modelutil;

import java.util.Iterator;
import java.util.Set;

import javax.management.MBeanServerConnection;
import javax.management.ObjectName;

/**
 * Finds the IRM configuration MBean that can be written to.
 */
public class IRMMBeanUtil {
  
  /**
   * The trailing wildcard matches any extra key properties, so several instances can be found.
   */
  private static String OBJECT_NAME = "com.oracle.irm:name=IrmConfig,type=IrmConfig,*";
  
  public IRMMBeanUtil()
  {
  }
  
  /** 
   * Get the first configuration object that is not in "Read Only" mode 
   * 
   */
  public ObjectName getDesktopConfigObjectName(MBeanServerConnection mbeanServerCon) throws Exception {
    // Returns the first instance whose ReadOnly attribute is false, in set iteration order, which
    // is not fixed.
    Set<ObjectName> onames = mbeanServerCon.queryNames(new ObjectName(OBJECT_NAME), null);
    if (onames == null)
      return null;

    for (Iterator<ObjectName> iterator = onames.iterator(); iterator.hasNext();)
    {
      ObjectName current = iterator.next();
      Boolean readOnly = (Boolean) mbeanServerCon.getAttribute(current, "ReadOnly");
      // A null ReadOnly value throws NullPointerException when unboxed.
      if (!readOnly)
        return current;
    }
    return null; // If they are all in "Read Only" mode
  }
  
  /**
   * Returns the same configuration object as getDesktopConfigObjectName
   */
  public ObjectName getMgmtConfigObjectName(MBeanServerConnection mbeanServerCon) throws Exception {
    // Management and desktop settings live on the same MBean.
    return getDesktopConfigObjectName(mbeanServerCon);
  }
  
}
