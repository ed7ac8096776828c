/*
 * Static helpers that read and change directive settings kept in a ComponentState's configuration
 * properties: the command line argument list under NAME_ArgsList, the NAME_RunPrivileged flag and
 * the NAME_Executor shell key. Each mutator fetches the PropertySetter, edits it and hands it back
 * through setConfigurationProperties. The argument mutators then also call getCommandLineTypeId
 * and set the property dictionary again. PropertyNode records one argument element together with
 * its list index, and editArgument and removeArg find the element by that index.
 */
package oracle.sysman.swlib.impl.component.util;

import java.util.ArrayList;
import java.util.List;

import oracle.sysman.emSDK.swlib.component.ComponentException;
import oracle.sysman.emSDK.swlib.component.ComponentState;
import oracle.sysman.emSDK.swlib.component.properties.PropertyDictionary;
import oracle.sysman.emSDK.swlib.component.properties.PropertyException;
import oracle.sysman.emSDK.swlib.component.properties.PropertyPurposeType;
import oracle.sysman.emSDK.swlib.component.properties.PropertySetter;
import oracle.sysman.emSDK.swlib.component.properties.PropertyType;
import oracle.sysman.swlib.impl.component.CompImplRsrc;

public class DirectiveUtil
{
  
  public final static String EXEC_PERL = "SUB_Perl";
  public final static String EXEC_BASH = "SUB_Bash";
  /**
   * gets the initial value of the shared type "DirectivesCommandLineTypeId"
   * @param compState
   * @return returns the initial value, or null if there is none
   * @throws PropertyException
   */

  public static String getCommandLineTypeId(ComponentState compState)
    throws PropertyException
  {
    PropertyDictionary pd = compState.getPropertyDictionary();
    // Looks only among the shared types; a missing type and a type without an InitialValue
    // attribute both yield null.
    PropertyType pt = pd.getType("DirectivesCommandLineTypeId",
                                PropertyPurposeType.SHARED_TYPE);

    String v;
    if ((pt != null) && pt.hasAttribute("InitialValue")) 
      v = (String) pt.getAttribute("InitialValue");
    else
      v = null;
    
    return v;
  }

  
  /**
   * gets list of command line arguments from component state
   * @param compState
   * @return returns List of PropertyNode, or null if there is no argument list
   * @throws PropertyException
   */
  public static List<PropertyNode> getArgsList(ComponentState compState)
    throws ComponentException,PropertyException
  {
    PropertySetter ps = compState.getConfigurationProperties();
    PropertySetter argsSetter = ps.getPropertySetter("NAME_ArgsList");
    // An absent list gives null, while a list that is present but empty gives an empty List.
    if(null == argsSetter)
      return null;
    
    int size =    argsSetter.size();
    List<PropertyNode> args = new ArrayList<PropertyNode>();
    String prefix,argName,suffix;
    for(int i=0; i<size; i++)
    {
      // Element fields are addressed by index path, so i = 2 reads "[2].NAME_ArgsPrefix"; the
      // values read are stored in the node together with the index.
      prefix = (String) argsSetter.get("["+i+"].NAME_ArgsPrefix");
      argName = (String) argsSetter.get("["+i+"].NAME_ArgsName");
      suffix = (String) argsSetter.get("["+i+"].NAME_ArgsSuffix");
      args.add(new PropertyNode(argName, prefix, suffix, i));
    }
    return args;
    
  }

  /**
   * This method adds a new element in the list of command line query arguments
   * 
   * @param argSuffix 
   * @param argPrefix 
   * @param propertyName 
   * @throws ComponentException 
   * @throws PropertyException 
   */
  public static void addArgument(ComponentState compState,
                                 String argSuffix, String argPrefix,
                                 String propertyName)
    throws ComponentException, PropertyException  
  {
    PropertySetter ps = compState.getConfigurationProperties();
    PropertySetter list = ps.getPropertySetter("NAME_ArgsList");

    // The new element is built from the list's "[]" child type, so it has the same map shape as
    // existing entries. This expects NAME_ArgsList to be present, unlike getArgsList, which allows
    // it to be absent.
    PropertyType listType = list.getType();
    PropertyType mapType = listType.getChildType("[]");
    PropertySetter map = mapType.newProperty();

    try
    {
      // Prefix and suffix are optional and written only when given, while the property name is
      // always written.
      if (argPrefix != null)
      map.setFromString("NAME_ArgsPrefix", argPrefix);
      map.setFromString("NAME_ArgsName", propertyName);
      if (argSuffix != null) 
      map.setFromString("NAME_ArgsSuffix", argSuffix);
      ps.addElement("NAME_ArgsList", map.get());
    } 
    catch (PropertyException pe)
    {
      // A duplicate name is reported as ERR_DUPL_CMD_LINE_ARGS, and any other property error is
      // rethrown as is; both are flagged as validation exceptions.
      if (pe.getMessageKey().toString().equals("ERR_DuplicateChildName"))
     {
       ComponentException ce = new ComponentException(CompImplRsrc.ERR_DUPL_CMD_LINE_ARGS);
       ce.setValidationException(true);
       throw ce;
     }
      
     pe.setValidationException(true);
     throw pe;
    }

    compState.setConfigurationProperties(ps);
    getCommandLineTypeId(compState);
    PropertyDictionary pd = compState.getPropertyDictionary();
    compState.setPropertyDictionary(pd);
  }

  /**
   * This method edits existing element in the list of command line query
   * arguments
   * 
   * @param arg
   *          -
   * @param argSuffix
   *          -
   * @param argPrefix
   *          -
   * @param propertyName
   *          -
   * @throws ComponentException
   * @throws PropertyException
   */
  public static PropertyNode editArgument(ComponentState compState, 
                                          PropertyNode arg,           
                                          String argSuffix, String argPrefix, 
                                          String propertyName)
    throws ComponentException, PropertyException  
  {
   
    PropertySetter ps = compState.getConfigurationProperties();
    int index = arg.getIndex();
    // All three fields are overwritten at the element's stored index, so index 1 writes
    // "NAME_ArgsList[1].NAME_ArgsName". Null values are passed through here rather than skipped as
    // in addArgument.
    ps.setFromString("NAME_ArgsList" + "[" + index + "]" + "." +
                     "NAME_ArgsPrefix",argPrefix);
        
    ps.setFromString("NAME_ArgsList" + "[" + index + "]" + "." +
                     "NAME_ArgsName",propertyName);
    ps.setFromString("NAME_ArgsList" + "[" + index + "]" + "." +
                     "NAME_ArgsSuffix",argSuffix);

    compState.setConfigurationProperties(ps);
    getCommandLineTypeId(compState);
    PropertyDictionary pd = compState.getPropertyDictionary();
    compState.setPropertyDictionary(pd);
    // Returns a new node with the edited values and the same index; the node passed in keeps the
    // old values.
    arg = new PropertyNode(propertyName, argPrefix, argSuffix ,index);
    
    return arg;
  }

  /**
   * This method removes an argument from a list of argument;
   * 
   * @param compState
   * @param arg
   * @throws ComponentException
   * @throws PropertyException
   */
  public static void removeArg(ComponentState compState, PropertyNode arg )
    throws ComponentException, PropertyException  
  {
    
    PropertySetter ps = compState.getConfigurationProperties();
    int index = arg.getIndex();
    // The node's index must still match the element's position, because a node read before an
    // earlier removal may point at a different element.
    ps.removeElement("NAME_ArgsList" + "[" + index + "]");
    compState.setConfigurationProperties(ps);
    getCommandLineTypeId(compState);
    PropertyDictionary pd = compState.getPropertyDictionary();
    compState.setPropertyDictionary(pd);
  }
  public static void removeAllArgs(ComponentState compState)
    throws ComponentException, PropertyException  
  {
    PropertySetter ps = compState.getConfigurationProperties();
    PropertySetter argsSetter = ps.getPropertySetter("NAME_ArgsList");
    // When the list is absent, nothing is changed and the state is not written back.
    if(null == argsSetter)
      return;
    
    int size =    argsSetter.size();
    // remove from the end so that the remaining indexes stay valid
    for(int i=size-1; i>=0; i--)
      ps.removeElement("NAME_ArgsList" + "[" + i + "]");

    compState.setConfigurationProperties(ps);
    getCommandLineTypeId(compState);
    PropertyDictionary pd = compState.getPropertyDictionary();
    compState.setPropertyDictionary(pd);
    
  }
   
  
   public static boolean isRunPrivileged(ComponentState cs)  
      throws ComponentException, PropertyException
  { 
    PropertySetter ps = cs.getConfigurationProperties();
    Boolean runP = (Boolean) ps.get("NAME_RunPrivileged");
    // A missing flag counts as false.
    return (runP != null && runP.booleanValue());
    
     }  
    
  public static void setRunPrivileged(final ComponentState cs, 
                                      final boolean runP)
    throws ComponentException, PropertyException
  {
   final PropertySetter ps = cs.getConfigurationProperties();         
   // Stored as a Boolean object, which isRunPrivileged casts back.
   ps.set("NAME_RunPrivileged", runP ? Boolean.TRUE : Boolean.FALSE);         
   cs.setConfigurationProperties(ps);
  }
  
  
  public static DirectiveShellType getShellType(ComponentState compState)
    throws ComponentException,PropertyException
  {
      
    PropertySetter ps = compState.getConfigurationProperties();
    // The stored value is the resource key text written by setShellType, and it is null when no
    // executor is set.
    String shellTypeKey = (String) ps.get("NAME_Executor");
    if(shellTypeKey != null)
      return DirectiveShellType.fromKeyString(shellTypeKey);
    else
      return null;
  }
   
  public static void setShellType(ComponentState compState, 
                                  DirectiveShellType shellType)
    throws ComponentException, PropertyException
  {
   
    PropertySetter ps = compState.getConfigurationProperties();
    String shellTypeKey = null;
    // A null shell type stores a null executor key.
    if(shellType != null)
    shellTypeKey = shellType.getKey().toString(); 
    ps.setFromString("NAME_Executor",shellTypeKey);
    compState.setConfigurationProperties(ps);
  }
   
  /**
   * Snapshot of one argument element: its property name, prefix and suffix, and its position in
   * NAME_ArgsList at the time it was read or written.
   */
  public static class PropertyNode
  {
   String m_propertyName,m_argPrefix,m_argSuffix;
   /**
    * Zero-based position that editArgument and removeArg use to build the element path.
    */
   int m_index;
   public PropertyNode(final String propName, 
                       final String argPrefix, 
                       final String argSuffix,
                       final int index) 
   {
            
     m_propertyName = propName;
     m_argPrefix = argPrefix;
     m_argSuffix = argSuffix;
     m_index = index;
   }
   
   public String getPropertyName()
   {
     return m_propertyName;
   }
   
   public String getArgPrefix()
   {
     return m_argPrefix;
   }
   
   public String getArgSuffix()
   {
     return m_argSuffix;
   }
   
   public int getIndex()
   {
    return m_index;
   }
  }
}
