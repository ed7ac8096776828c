/*
 * Keeps a registry of CLI verbs keyed by VerbKey, in parallel maps of instance descriptors, usage
 * and summary message keys, help groups and option specs, plus full VerbDefinitions for verbs
 * registered from a definition object. Verbs enter through the addVerb overloads. At run time
 * select keeps the keys matching the requested namespace and name, at or above any requested
 * version, and orders them highest first. getVerbInstance and getVerbGuideInstance write the first
 * selected key back into the Command. The guide lookups such as getUsage then read that key, and
 * getVerbInstance builds the verb by reflection.
 */
package oracle.sysman.emSDK.emCLI;

import java.lang.reflect.Constructor;
import java.lang.reflect.InvocationTargetException;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.ResourceBundle;
import java.util.Set;
import java.util.StringTokenizer;

import oracle.sysman.emCLI.EMCLIExtensionManager;
import oracle.sysman.emSDK.emCLI.verb.VerbDefinition;
import oracle.sysman.emSDK.emCLI.verb.VerbOption;

/**
 * One object serves as manager, factory, guide factory, selector, guide and option-spec manager,
 * so getVerbGuideInstance can return this instance itself.
 */
public class DefaultVerbHandler
  implements VerbManager, VerbFactory, VerbGuideFactory, VerbSelector, VerbGuide,
             VerbOptionSpecManager
{
  /**
   * Matches on name alone, ignoring namespace and version, and only among verbs registered with a
   * VerbDefinition; when several keys share the name, the one returned depends on HashMap
   * iteration order, and null comes back when none matches.
   */
  @Override
  public VerbDefinition getVerbDefinition(String verbname)
  {
    for (VerbKey vk : verbToVerbDefinitionMap.keySet())
    {
      if (vk.getName().equals(verbname))
      {
        return verbToVerbDefinitionMap.get(vk);
      }
    }
    return null;
  }

  /**
   * Its key set is the inventory that select filters, so a verb is selectable only once it has a
   * descriptor here.
   */
  private Map          verbInstanceDescriptorXVerbKey;
  /**
   * Holds an NLSKey array per key whose messages getUsage concatenates; the four-argument addVerb
   * stores null here and addVerb(VerbDefinition) stores nothing.
   */
  private Map          usageNLSKeyXVerbKey;
  private Map          summaryNLSKeyXVerbKey;
  /**
   * Help group name per key; may hold null, and getHelpGroup returns it as stored.
   */
  private Map          helpGroupXVerbKey;
  /**
   * Only the eight-argument overloads and addVerb(VerbDefinition) write this map, so other
   * registrations leave getOptionSpec returning null.
   */
  private Map          OptionSpecXVerbKey;
  /**
   * Filled only by addVerb(VerbDefinition); getDefaultOptions and both getVerbDefinition methods
   * read only this map.
   */
  private Map<VerbKey, VerbDefinition> verbToVerbDefinitionMap =
      new HashMap<VerbKey, VerbDefinition>();

  public DefaultVerbHandler()
  {
    verbInstanceDescriptorXVerbKey = new HashMap();
    usageNLSKeyXVerbKey = new HashMap();
    summaryNLSKeyXVerbKey = new HashMap();
    helpGroupXVerbKey = new HashMap();
    OptionSpecXVerbKey = new HashMap();
  }

  /**
   * Returns the HashMap's live key set rather than a copy, which is why select copies it into a
   * list before removing entries.
   */
  public Set getVerbKeyInventory()
  {
    return verbInstanceDescriptorXVerbKey.keySet();
  }

  /**
   * Returns registered keys with the command's namespace and name whose version is equal to or
   * newer than the requested one, or any version when none is requested, highest first; for a
   * request of 2.0 against 1.5, 2.0 and 2.1 the result is [2.1, 2.0].
   */
  public List select(Command command, Set verbKeys)
  {
    // Shallow clone Set to List.
    List list = new ArrayList(verbKeys);

    // Verify MUST match.
    VerbKey verbKey = command.getVerbKey();
    String ns = verbKey.getNamespace();
    String verbName = verbKey.getName();

    // Requested version, if any; an unparsable request matches nothing.
    Version version = null;
    String versionString = verbKey.getVersion();
    // A null requested version leaves version null, so the age check below keeps every version of
    // the verb.
    if (versionString != null)
    {
      try
      {
        version = new Version(versionString);
      }
      catch (IllegalArgumentException e)
      {
        return new ArrayList();
      }
    }

    Iterator iter = list.iterator();
    VerbKey key;
    while (iter.hasNext())
    {
      key = (VerbKey) iter.next();
      if (!key.getNamespace().equals(ns))
      {
        iter.remove();
        continue;
      }
      if (!key.getName().equals(verbName))
      {
        iter.remove();
        continue;
      }

      // version query from VerbKey.
      Version v;
      // A candidate whose own version string has a non-numeric or negative part is removed instead
      // of failing the whole selection.
      try
      {
        v = new Version(key.getVersion());
      }
      catch (IllegalArgumentException e)
      {
        iter.remove();
        continue;
      }

      // Drop candidates older than the requested version.
      if (version != null && version.compareTo(v) == Version.GREATER_THAN)
      {
        iter.remove();
      }
    }

    // Sort List elements by version, highest first.
    class MyVerbKeyComparator implements Comparator
    {
      
      /**
       * Every key reaching the sort was parsed in the loop above, so these constructors do not
       * throw; because GREATER_THAN is -1, the ascending sort puts newer versions first, turning
       * 1.0, 2.1, 2.0 into 2.1, 2.0, 1.0.
       */
      public int compare(Object o1, Object o2)
      {
        VerbKey keyA = (VerbKey)o1;
        VerbKey keyB = (VerbKey)o2;
        Version versiona = new DefaultVerbHandler.Version(
                                                          keyA.getVersion());
        Version versionb = new DefaultVerbHandler.Version(
                                                          keyB.getVersion());

        return versiona.compareTo(versionb);
      }
    }

    Collections.sort(list, new MyVerbKeyComparator());
    return list;
  }

  /**
   * The key must be registered, since the descriptor is dereferenced without a check; for verbs
   * added through addVerb(VerbDefinition) the descriptor has no class name, so this returns null.
   */
  public String getVerbClassname(VerbKey key)
  {
    VerbInstanceDescriptor vid = (VerbInstanceDescriptor) verbInstanceDescriptorXVerbKey
                                                                                        .get(key);
    return vid.className;
  }

  /**
   * Returns null when no registered key matches; otherwise failures to load the class, resolve a
   * resource, find the constructor or invoke it surface as InstantiationException, with the
   * underlying exception as cause where one exists.
   */
  public Verb getVerbInstance(CLIControllerContext context, Command command)
                                                                            throws java.lang.InstantiationException
  {
    VerbKey key = null;

    List keys = select(command, getVerbKeyInventory());
    if (keys.size() != 0)
    {
      // Only the first (best) matching VerbKey is used.
      key = (VerbKey) keys.get(0);
    }
    else
    {
      // No specifications for verb found. Return null
      return null;
    }

    // Replaces the requested key, which may carry no version, with the exact registered key; the
    // descriptor lookup just below and the later guide lookups use it.
    command.setVerbKey(key);
    VerbKey verbKey = command.getVerbKey();

    // Determine Verb Implementation Class.
    // Instantiate Verb Implementation Class.
    VerbInstanceDescriptor vid = (VerbInstanceDescriptor) verbInstanceDescriptorXVerbKey
                                                                                        .get(verbKey);
    Class<?> clazz = null;
    try
    {
      // Verbs from a VerbDefinition carry their implementation class directly; the others are
      // loaded by name through the extension class loader with static initialization requested.
      if (null != vid.verbDefinition)
        clazz = vid.verbDefinition.getVerbImplDetails()
                                    .getImplementationClass();
      else
        clazz = Class.forName(vid.className, true,
                              EMCLIExtensionManager.getInstance()
                                                           .getExtensionClassLoader());
    }
    catch (ClassNotFoundException e)
    {
      InstantiationException t = new InstantiationException();
      t.initCause(e);
      throw t;
    }

    // Acquire runtime resources (constructor args) for instantiating Verb
    // Implementation Class.
    String[] verbResourceKeys = null!=vid.verbDefinition?vid.verbDefinition.getVerbImplDetails()
                                .getResourceKeys():vid.verbResourceKeys;
    // No resource keys yields an empty argument array rather than a null one.
    int resourceCount = verbResourceKeys == null ? 0 : verbResourceKeys.length;
    Object[] args = new Object[resourceCount];
    for (int i = 0; i < args.length; i++)
    {
      args[i] = context.getVerbResource(verbResourceKeys[i]);

      // Every constructor argument must resolve; a resource the context cannot supply aborts
      // instantiation instead of passing null.
      if (args[i] == null)
      {
        throw new InstantiationException();
      }
    }

    Constructor<?> constructor = null;
    Verb verb;
    try
    {
      // Parameter types come from the same source as the resource keys and must line up with them
      // by position, because args[i] is passed for parameter i.
      constructor = clazz.getDeclaredConstructor(null!=vid.verbDefinition?vid.verbDefinition.getVerbImplDetails().getConstructorParams():vid.constructorParams);
      verb = null;
    }
    catch (NoSuchMethodException e)
    {
      InstantiationException t = new InstantiationException(e.getMessage());
      t.initCause(e);
      throw t;
    }

    try
    {
      verb = (Verb) constructor.newInstance(args);
    }
    catch (IllegalAccessException e)
    {
      InstantiationException t = new InstantiationException();
      t.initCause(e);
      throw t;
    }
    catch (InvocationTargetException e)
    {
      InstantiationException t = new InstantiationException();
      t.initCause(e);
      throw t;
    }
    catch (IllegalArgumentException e)
    {
      InstantiationException t = new InstantiationException();
      t.initCause(e);
      throw t;
    }

    return verb;
  }

  /**
   * Selects and stores the key on the command exactly as getVerbInstance does but builds nothing;
   * this handler is the guide and answers getUsage and the other lookups from the key now stored
   * in the command.
   */
  public VerbGuide getVerbGuideInstance( CLIControllerContext context,
                                         Command command )
    throws java.lang.InstantiationException
  {
    VerbKey key = null;
    List keys = select( command, getVerbKeyInventory() );
    if( keys.size() != 0 )
    {
      // Only the first (best) matching VerbKey is used.
      key = (VerbKey) keys.get( 0 );
    }
    else
    {
      // No specifications for verb found. Return null
      return null;
    }

    command.setVerbKey( key );
    return this;
  }

  /**
   * Add a new verb to the verb manager instance.
   * @param verbKey              user name and version discriminator
   * @param className            name of the verb implementation
   * @param constructorParams    array of types for verb implementation constructor
   * @param verbResourceKeys     array of runtime resources supported by constructor
   * @param usageKey             verb usage NLS message bundle and key name
   * @param summaryKey           verb summary description NLS message bundle and key name
   * @param helpGroup            name of help group this verb belongs to, may be null
   */
  public void addVerb(
                       VerbKey verbKey,
                       String className,
                       Class[] constructorParams,
                       String[] verbResourceKeys,
                       NLSKey usageKey,
                       NLSKey summaryKey,
                       String helpGroup )
  {
    // Single keys are wrapped in one-element arrays so all registration goes through
    // addVerbWithNLSKeyArray and the guide methods always iterate an array.
    NLSKey[] usageKeys = new NLSKey[1];
    NLSKey[] summaryKeys =  new NLSKey[1];
    usageKeys[0] = usageKey;
    summaryKeys[0] = summaryKey;
    addVerbWithNLSKeyArray( verbKey, 
                            className, 
                            constructorParams, 
                            verbResourceKeys, 
                            usageKeys, 
                            summaryKeys, 
                            helpGroup );
  }

  public void addVerb( VerbKey verbKey, String className, Class[] constructorParams,
                       String[] verbResourceKeys, NLSKey usageKey, NLSKey summaryKey,
                       String helpGroup, String optionSpec )
  {
    NLSKey[] usageKeys = new NLSKey[1];
    NLSKey[] summaryKeys =  new NLSKey[1];
    usageKeys[0] = usageKey;
    summaryKeys[0] = summaryKey;
    addVerbWithNLSKeyArray( verbKey, 
                            className, 
                            constructorParams, 
                            verbResourceKeys, 
                            usageKeys, 
                            summaryKeys, 
                            helpGroup, optionSpec  );
  }

  /**
   * Registering an existing key again replaces its descriptor, NLS keys and help group, but this
   * overload leaves any option spec stored earlier for that key in place.
   */
  public void addVerbWithNLSKeyArray( VerbKey verbKey,
                                      String className,
                                      Class[] constructorParams,
                                      String[] verbResourceKeys,
                                      NLSKey[] usageKeys,
                                      NLSKey[] summaryKeys,
                                      String helpGroup )
  {
    VerbInstanceDescriptor vid = new VerbInstanceDescriptor( className,
                                                   constructorParams,
                                                   verbResourceKeys );
    
    verbInstanceDescriptorXVerbKey.put( verbKey, vid );
    
    usageNLSKeyXVerbKey.put( verbKey, usageKeys );
    summaryNLSKeyXVerbKey.put( verbKey, summaryKeys );
    helpGroupXVerbKey.put( verbKey, helpGroup );
  }

  public void addVerbWithNLSKeyArray(VerbKey verbKey, String className, Class[] constructorParams,
                                     String[] verbResourceKeys, NLSKey[] usageKeys,
                                     NLSKey[] summaryKeys, String helpGroup,
                                     String optionSpec)
  {
    VerbInstanceDescriptor vid = new VerbInstanceDescriptor(className, constructorParams,
                                                            verbResourceKeys);

    verbInstanceDescriptorXVerbKey.put(verbKey, vid);

    usageNLSKeyXVerbKey.put(verbKey, usageKeys);
    summaryNLSKeyXVerbKey.put(verbKey, summaryKeys);
    helpGroupXVerbKey.put(verbKey, helpGroup);
    OptionSpecXVerbKey.put(verbKey, optionSpec);
  }

  /**
   * Add a new verb to the verb manager instance.
   * @param verbKey              user name and version discriminator
   * @param className            name of the verb implementation
   * @param constructorParams    array of types for verb implementation constructor
   * @param verbResourceKeys     array of runtime resources supported by constructor
   */
  public void addVerb(
                       VerbKey verbKey,
                       String className,
                       Class[] constructorParams,
                       String[] verbResourceKeys )
  {
    // With null NLS arrays stored, getUsage and getSummaryDescription return null for this verb.
    NLSKey[] usage = null;
    NLSKey[] summary = null;
    addVerbWithNLSKeyArray( verbKey, className, constructorParams, verbResourceKeys, usage,
                            summary, null );
  }

  /**
   * Add a new verb to the verb manager instance.
   * @param verbDefinition from SPL file
   */
  public void addVerb( VerbDefinition verbDefinition )
  {
    // SEQUENCE options are switched to allow separators before the definition is stored; this
    // changes the option objects owned by the caller's definition.
    for (VerbOption opt: verbDefinition.getOptions())
    {
      if (opt.getDataType() == VerbOption.OPTION_DATA_TYPE.SEQUENCE)
      {
        opt.setAllowSeparators( true );
      }
    }
    VerbKey verbKey                    = verbDefinition.getVerbKey();
    VerbInstanceDescriptor vid         = new VerbInstanceDescriptor(verbDefinition);

    verbInstanceDescriptorXVerbKey.put(verbKey, vid);
    // No usage keys or help group are written here, so unless an earlier registration of the same
    // key stored them, getUsage and getHelpGroup return null for such verbs.
    summaryNLSKeyXVerbKey.put( verbKey, new NLSKey[]
                                                    { verbDefinition.getSummary() } );
    
    OptionSpecXVerbKey.put(verbKey, verbDefinition.getOptionSpec());
    
    verbToVerbDefinitionMap.put(verbKey, verbDefinition);
    
  }

  /**
   * Expects the command to hold the exact registered key (see getVerbGuideInstance). Each NLSKey
   * names a bundle class and a message name; bundles are loaded for the command's locale through
   * the extension class loader and the messages are joined with no separator, so "a" and "b" give
   * "ab".
   */
  public String getUsage( Command command )
  {
    VerbKey verbKey = command.getVerbKey( );
    NLSKey[] keys = (NLSKey[]) usageNLSKeyXVerbKey.get( verbKey );
    if( keys == null )
    {
      return null;
    }

    StringBuffer buf = new StringBuffer( );
    ResourceBundle rb;
    ClassLoader classLoader = EMCLIExtensionManager.getInstance( )
                                                   .getExtensionClassLoader( );
    for( int i = 0; i < keys.length; i++ )
    {
      rb = MessageUtil.getPreSetupResourceBundle( keys[i].className,
                                                  command.getLocale( ),
                                                  classLoader );
      buf.append( rb.getString( keys[i].name ) );
    }
    return buf.toString( );
  }

  /**
   * Same lookup and concatenation as getUsage, applied to the summary keys.
   */
  public String getSummaryDescription( Command command )
  {
    VerbKey verbKey = command.getVerbKey( );
    NLSKey[] keys = (NLSKey[]) summaryNLSKeyXVerbKey.get( verbKey );
    if( keys == null )
    {
      return null;
    }

    StringBuffer buf = new StringBuffer( );
    ResourceBundle rb;
    ClassLoader classLoader = EMCLIExtensionManager.getInstance( )
                                                   .getExtensionClassLoader( );
    for( int i = 0; i < keys.length; i++ )
    {
      rb = MessageUtil.getPreSetupResourceBundle( keys[i].className,
                                                  command.getLocale( ),
                                                  classLoader );
      buf.append( rb.getString( keys[i].name ) );
    }
    return buf.toString( );
  }

  /**
   * Returns null both when the command has no key yet and when the verb was registered without an
   * option spec.
   */
  public String getOptionSpec( Command command )
  {
    VerbKey verbKey = command.getVerbKey( );
    if( verbKey == null )
    {
      return null;
    }
    String optionSpec  = (String) OptionSpecXVerbKey.get( verbKey );
    return optionSpec ;
    
    
  }
  /**
   * Returns default options only for verbs registered with a VerbDefinition; returns null for
   * every other registration.
   */
  public HashMap<String, String> getDefaultOptions( Command command )
  {
    VerbKey verbKey = command.getVerbKey( );
    if( verbKey == null )
    {
      return null;
    }
    if(null!=verbToVerbDefinitionMap.get( verbKey))
     return verbToVerbDefinitionMap.get( verbKey).getDefaultOptions();
    else
      return  null;
    
    
  }
  public VerbDefinition getVerbDefinition(Command command)
  {
     return verbToVerbDefinitionMap.get( command.getVerbKey( ));
  }
  public String getHelpGroup( VerbKey verbKey )
  {
    String group = (String) helpGroupXVerbKey.get( verbKey );
    return group;
  }

  /**
   * Holds either a class name, constructor parameter types and resource keys, or a VerbDefinition;
   * getVerbInstance tests verbDefinition for null to choose which set to use.
   */
  private class VerbInstanceDescriptor
  {
    public String  className;
    public Class[] constructorParams;
    public String[] verbResourceKeys;
    public VerbDefinition verbDefinition;
    public VerbInstanceDescriptor( String className,
                                   Class[] constructorParams,
                                   String[] resources )
    {
      super( );
      this.className = className;
      this.constructorParams = constructorParams;
      this.verbResourceKeys = resources;
    }
    public VerbInstanceDescriptor( VerbDefinition verbDefinition)
      {
        super( );
        this.verbDefinition=verbDefinition;
      }
    }

  // Used to compute comparison of Versions
  private class Version
  {
    /**
     * Numeric parts of a dotted version, so "2.10.1" gives {2, 10, 1}; StringTokenizer skips empty
     * tokens, so "1..2" gives {1, 2}.
     */
    private int[] version;

    /**
     * Throws IllegalArgumentException for any non-numeric or negative part, which select relies on
     * to discard keys.
     */
    public Version( String versionString )
    {
      StringTokenizer st = new StringTokenizer( versionString, "." );
      int tokenCount = st.countTokens( ); // evaluate total tokens.
      version = new int[tokenCount]; // allocate total tokens.

      String t;
      for( int i = 0; i < tokenCount; i++ )
      {
        t = st.nextToken( );
        try
        {
          version[i] = Integer.parseInt( t );
        }
        catch( NumberFormatException e )
        {
          throw new IllegalArgumentException( );
        }
        if( version[i] < 0 )
        {
          throw new IllegalArgumentException( );
        }
      }
    }

    /**
     * Compares part by part, and when one version is a prefix of the other the longer one is
     * greater, so 1.2.0 ranks above 1.2; returns GREATER_THAN (-1) when this is newer, reversing
     * the usual sign.
     */
    public int compareTo( Version that )
    {
      int minParts = version.length;
      if( that.version.length < minParts )
      {
        minParts = that.version.length;
      }

      int j = 0;
      for( j = 0; j < minParts; j++ )
      {
        if( version[j] > that.version[j] )
        {
          return GREATER_THAN;
        }
        if( version[j] < that.version[j] )
        {
          return LESS_THAN;
        }
      }

      if( version.length > that.version.length )
      {
        return GREATER_THAN;
      }
      if( version.length < that.version.length )
      {
        return LESS_THAN;
      }

      return EQUAL_TO;
    }

    /**
     * Emulate C language definitions of LESS_THAN, GREATER_THAN, and EQUAL_TO.
     */
    public final static int LESS_THAN    = 1,
          GREATER_THAN = -1,
          EQUAL_TO     = 0;
  }
}
