/*
 * Finds the global JMX name of a SOA MBean from its local name: a local ObjectName is built from a
 * domain, type and name, then JMXUtil searches the given connection for a bean with the same
 * domain and key properties. Lookups under the oracle.oc4j.config domain get a second try under
 * oracle.soa.config. Lookup failures are logged and surface as a null return. Two printMBeans
 * variants list the names registered under a domain.
 */
package oracle.sysman.emai.model.sca.util;

import java.util.Iterator;
import java.util.Set;

import javax.management.MBeanServerConnection;
import javax.management.ObjectName;

import oracle.sysman.emInternalSDK.sdkas.general.pojo.model.jmx.JMXUtil;
import oracle.sysman.emSDK.util.logging.LoggerWrapper;
import oracle.sysman.emai.model.sca.SCAObject;

public final class MBeanUtils
{
 /**
  * ONLY for quick debugging purposes.
  * 
  */
  public static void printMBeans(MBeanServerConnection aConn)
  {
    printMBeans(aConn, "oracle.oc4j.config");   
  }
  
  /**
   * ONLY for quick debugging purposes.
   * 
   */
  public static void printMBeans(MBeanServerConnection aConn, String aDomain)
  {
    try
    {
      // The pattern domain:* matches every MBean in the domain, and the null query filter adds no
      // further restriction.
      ObjectName osuic = new ObjectName(aDomain + ":*");
      Set<ObjectName> boundNamesSet = aConn.queryNames(osuic, null);
      
      _sLog.error("\n" + "MBeans registered in MBeanServer:" + "\n");
      
      Iterator<ObjectName> namesSetIterator = boundNamesSet.iterator();
      ObjectName mbeanName = null;
      while (namesSetIterator.hasNext())
      {
        mbeanName = namesSetIterator.next();
        // Each name goes both to standard output and to the log at error level.
        System.out.println("-->>> mbean name : " + mbeanName);
        _sLog.error(mbeanName);         
      }
    }
    catch (Exception ex)
    {
      _sLog.error("Error retrieving the mbeans from the connection");
      ex.printStackTrace();
    }         
  }
  
  public static ObjectName getMBeanObjectName(SCAObject aSource, ObjectName localSoaObjectName)
  {
    // Takes the MBean server connection, target name and target type from the SCA object.
    return getMBeanObjectName(aSource.getMasConn(), aSource.getTargetName(), aSource.getTargetType(), localSoaObjectName);               
  }
  
  public static ObjectName getMBeanObjectName(MBeanServerConnection aConn, String targetName, String targetType, String localSoaMBeanName)
  {       
    // Defaults the type to Xml and the domain to com.oracle, so a local name soa-infra becomes
    // com.oracle:type=Xml,name=soa-infra.
    return getMBeanObjectName(aConn, targetName, targetType, localSoaMBeanName, "Xml", "com.oracle");
  }
  
  public static ObjectName getMBeanObjectName(MBeanServerConnection aConn, String targetName, String targetType, String localSoaMBeanName, String soaMBeanType)
  {
    // This overload keeps the caller's type but defaults the domain to oracle.as.soainfra.config.
    return getMBeanObjectName(aConn, targetName, targetType, localSoaMBeanName, soaMBeanType, "oracle.as.soainfra.config");
  }
  
  public static ObjectName getMBeanObjectName(MBeanServerConnection aConn, String targetName, String targetType, String localSoaMBeanName, 
                                              String soaMBeanType, String mbeanDomainPrefix)
  {
    ObjectName globalSoaMBeanName = null;
    ObjectName localSoaMBeanON = null;
    String mbeanName = null;
    
    // The name is concatenated unquoted, so a value holding a comma, equals sign or colon makes
    // the ObjectName constructor throw, which is logged and yields null.
    mbeanName = mbeanDomainPrefix + ":type=" + soaMBeanType + ",name=" +localSoaMBeanName;
    
    try
    {
      localSoaMBeanON = new ObjectName(mbeanName);
      // Now let's retrieve the global soa's mbean name
      globalSoaMBeanName = MBeanUtils.getMBeanObjectName(aConn, targetName, targetType, localSoaMBeanON);        
    }
    catch (Exception ex)
    {
      _sLog.error("Error creating the local mbean object name for",ex);
    }
    return globalSoaMBeanName;   
  }
  
  public static ObjectName getMBeanObjectName(MBeanServerConnection aConn, 
                                              String targetName,
                                              String targetType,
                                              ObjectName localSoaMBeanON)
  {   
    // No need to check whether the MBean is an OC4J or SOA mbean; 
    // getMBeanObjectName may return null.
    ObjectName globalName = _getMBeanObjectName(aConn, targetName, targetType, localSoaMBeanON);
    try
    {    
      // if nothing was found under oracle.oc4j.config, try oracle.soa.config instead
      if (globalName == null && localSoaMBeanON.getDomain().equals("oracle.oc4j.config"))
      {
        // one more time
        localSoaMBeanON = new ObjectName("oracle.soa.config",localSoaMBeanON.getKeyPropertyList());
        globalName = _getMBeanObjectName(aConn, targetName, targetType, localSoaMBeanON);
      }
    }
    catch (Exception ex)
    {
      _sLog.error("Error creating the local mbean object name for",ex);
    }
    return globalName;
  }

  private static ObjectName _getMBeanObjectName(MBeanServerConnection aConn, 
                                             String targetName,
                                             String targetType,
                                             ObjectName localSoaMBeanON)        
  {
    ObjectName globalSoaMBeanName = null;
    try
    {
      // The "ObjectName" property always points to the MBeanName of the
      // extensible target type; it is parsed here to make sure it is valid.
      String soaMBeanName = oracle.sysman.emInternalSDK.sdkas.general.pojo.app.TargetUtil.getTargetProperty("ObjectName", targetName, targetType);
      new ObjectName(soaMBeanName);
      // The search is keyed only on the local name's domain and key property list, over the
      // connection passed in.
      globalSoaMBeanName = JMXUtil.queryObjectName(aConn, localSoaMBeanON.getDomain(), localSoaMBeanON.getKeyPropertyList());              
      _sLog.debug("Got global name = " + globalSoaMBeanName + " for local name = " + localSoaMBeanON);
    }
    catch (Exception ex)
    {
      _sLog.error("Error retrieving the mbeans object Name for" + localSoaMBeanON,ex);
      // Any failure, including a target ObjectName property that does not parse, makes this lookup
      // return null, which lets the caller try its domain fallback.
      return null;
    }
    return globalSoaMBeanName;
  }
  
  private static final LoggerWrapper _sLog = LoggerWrapper.getLogger(MBeanUtils.class);
}
