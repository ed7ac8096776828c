/*
 * Picks the operation factory for a REST action string. Each constant pairs a key string with the
 * fully qualified name of a factory class. loadAbsFactory walks the constants in declaration order
 * and takes the first one whose key occurs inside the requested action. It then builds that class
 * by reflection, passing it the action and the input.
 */
package oracle.sysman.am.restfulapi.common;

import java.lang.reflect.Constructor;

import oracle.sysman.am.br.pojo.util.AmBrUtil;
import oracle.sysman.am.restfulapi.fwk.AmOperationAbstractFactory;
import oracle.sysman.emSDK.util.logging.Logger;

/**
 * Maps REST actions to their operation factory classes
 *
 */
public enum AmAction
{
  /**
   * Declaration order is the lookup order, and 'ProtectionPolicies' occurs inside both
   * 'createProtectionPolicies' and 'deleteProtectionPolicies'. So this entry is the one matched
   * for both of them.
   */
  CREATE_PROTECTION_POLICIES(AmApiConstants.FACTORY_PROTECTION_POLICIES, AmApiConstants.PROTECTION_POLICY_ABS_FACTORY_CLASS),
  
  PROTECTION_POLICY_DETAILS(AmApiConstants.SINGLE_PROTECTION_POLICY, AmApiConstants.PROTECTION_POLICY_ABS_FACTORY_CLASS),
  
  DELETE_PROTECTION_POLICIES(AmApiConstants.DELETE_PROTECTION_POLICIES, AmApiConstants.PROTECTION_POLICY_ABS_FACTORY_CLASS),
  
  DELETE_PROTECTION_POLICY(AmApiConstants.DELETE_PROTECTION_POLICY, AmApiConstants.PROTECTION_POLICY_ABS_FACTORY_CLASS),
  
  /**
   * 'ProtectedDatabases' occurs inside 'listProtectedDatabases', 'addProtectedDatabases' and
   * 'removeProtectedDatabases', so this entry answers those too. 'removeProtectedDatabase' has no
   * trailing 's', so it falls through to the entry for that key further down.
   */
  ADD_PROTECTED_DATABASES(AmApiConstants.FACTORY_PROTECTED_DATABASES, AmApiConstants.PROTECTED_DATABASE_ABS_FACTORY_CLASS),
  
  LIST_PROTECTED_DATABASES(AmApiConstants.LIST_PROTECTED_DATABASES, AmApiConstants.PROTECTED_DATABASE_ABS_FACTORY_CLASS),
  
  PROTECTED_DATABASE_DETAILS(AmApiConstants.SINGLE_PROTECTED_DATABASE, AmApiConstants.PROTECTED_DATABASE_ABS_FACTORY_CLASS),

  PROTECTED_DATABASE_RESTORE_INFO(AmApiConstants.PROTECTED_DATABASE_RESTORE_INFO, AmApiConstants.PROTECTED_DATABASE_ABS_FACTORY_CLASS),
  
  ARCHIVAL_BACKUPS(AmApiConstants.ARCHIVAL_BACKUPS, AmApiConstants.ARCHIVAL_BKUP_ABS_FACTORY_CLASS),
  
  CREATE_ARCHIVAL_BACKUPS(AmApiConstants.FACTORY_ARCHIVAL_BACKUPS, AmApiConstants.ARCHIVAL_BKUP_ABS_FACTORY_CLASS),

  ATTRIBUTE_SETS(AmApiConstants.ATTRIBUTE_SETS, AmApiConstants.ARCHIVAL_BKUP_ABS_FACTORY_CLASS),
  
  CREATE_ARCHIVAL_BACKUPS_POLICY(AmApiConstants.FACTORY_ARCHIVAL_BACKUPS, AmApiConstants.ARCHIVAL_BKUP_ABS_FACTORY_CLASS),

  REMOVE_PROTECTED_DATABASES(AmApiConstants.REMOVE_PROTECTED_DATABASES,AmApiConstants.PROTECTED_DATABASE_ABS_FACTORY_CLASS),

  REMOVE_PROTECTED_DATABASE(AmApiConstants.REMOVE_PROTECTED_DATABASE,AmApiConstants.PROTECTED_DATABASE_ABS_FACTORY_CLASS),
  
  ADD_POLICY_TO_REPSERVER(AmApiConstants.FACTORY_REPLICATION, AmApiConstants.REPLICATION_ABS_FACTORY_CLASS);
  
  private static Logger mLogger = Logger.getLogger(AmAction.class.getName());
  
  //Holds the factory action, e.g. ProtectionPolicies, protectionPolicyDetails etc
  private String action = null;
  
  //Holds the factory implementation class name
  private String className = null;
  
  private AmAction(String action, String className)
  {
    this.action = action;
    this.className = className;
  }

  /**
   * Sets action
   * @param action
   */
  public void setAction(String action)
  {
    // Enum constants are single shared instances, so a new action here changes matching for every
    // later loadAbsFactory call in the JVM.
    this.action = action;
  }

  /**
   * Returns action
   * @return the action
   */
  public String getAction()
  {
    return action;
  }

  /**
   * Sets factory implementation class name
   * @param className
   */
  public void setClassName(String className)
  {
    this.className = className;
  }

  /**
   * Returns name of factory implementation class
   * @return the class name
   */
  public String getClassName()
  {
    return className;
  }
  
  /**
   * Returns an instance of the factory for the first entry whose action is contained in the given action
   * @param action
   * @return the factory, or null if none matches
   */
  public static AmOperationAbstractFactory loadAbsFactory(String action, String input) throws Exception
  {
    // Null or empty input returns null before any reflection is attempted.
    if(AmBrUtil.isEmpty(action)) return null;
    
    AmOperationAbstractFactory abstractFactory = null;
    String className=null;
    try
    {
      AmAction absFactory[] = values();
      
      for(AmAction factory : absFactory)
      {
        // This is a case-sensitive substring test on the full action. For example,
        // 'protectionPolicyDetails' skips the first entry and matches the second.
        if(!action.contains(factory.getAction())) continue;
        
        // The factory class must declare a public constructor taking (String, String).
        // getConstructor only finds public constructors and fails with NoSuchMethodException
        // otherwise.
        Class  argsClassTypes[]  =  { String.class, String.class };
        Object constructArgs[]   =  { action, input };
        className = factory.getClassName(); 
        
        Class absFactoryClass = Class.forName(factory.getClassName());
        Constructor<?> constructor = absFactoryClass.getConstructor(argsClassTypes);
        // A constructor that throws surfaces here wrapped in an InvocationTargetException.
        Object obj = constructor.newInstance(constructArgs);
        abstractFactory = (AmOperationAbstractFactory)obj;
        // Stops at the first match, so at most one factory is created per call.
        break;
      }
    }
    catch(Exception e)
    {
      // The original exception is logged with the class being loaded and then rethrown unchanged.
      mLogger.severe("Error while loading migration factory class (" + className + "): " + e.getMessage(),e);
      throw e;
    }
    
    // Null when no key occurs in the action.
    return abstractFactory;
  }

}
