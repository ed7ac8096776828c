package oracle.sysman.emSDK.swlib.component;

import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;
import java.util.Locale;

import oracle.sysman.core.common.util.AboutApplicationUtil;
import oracle.sysman.emSDK.core.extensibility.util.DeprecatedSince;
import oracle.sysman.emSDK.swlib.component.spi.ComponentSubtypeManager;
import oracle.sysman.emSDK.swlib.component.spi.ComponentSubtypeManagerFactory;
import oracle.sysman.emSDK.swlib.util.Enumerated;
import oracle.sysman.emSDK.swlib.util.ResourceKey;
import oracle.sysman.emSDK.util.logging.Logger;

/**
 * Class describing top-level type of a component. To allow plugged-in types,
 * this class now allows types that are created on the fly. These do not have a 
 * known code at compile time, so use care if serializing this directly - 
 * store the internal name instead. Moreover, types created on-the-fly
 * will always appear after all core types. To ensure uniformity
 * of representation, it is strongly recommended that the numerical codes assigned
 * to any plugged-in types be greater than 100
 * 
 * @see ComponentSubtype
 */
public class ComponentType extends Enumerated {
  private static final String s_loggerName = "swlib.comp";
	  
  static Logger s_logger = Logger.getLogger(s_loggerName);
  
  private static final ComponentSubtypeManagerFactory FACTORY
    = ComponentSubtypeManagerFactory.getInstance();

  /**
   * Oracle-defined internal name for the generic component type
   */
  public final static String COMPONENT_INTERNAL_NAME = "COMP_Component";
  /**
   * Oracle-defined internal name for the directive component type
   */
  public final static String DIRECTIVE_INTERNAL_NAME = "COMP_Directives";
  /**
   * Constant Type Integer Value for Generic Component.
   */
  public final static int CODE_COMPONENT = 0;
  /**
   * Generic component type.
   */
  public final static ComponentType COMPONENT 
    = new ComponentType(CODE_COMPONENT, ComponentRsrc.COMP_COMPONENT.toString(),
        ComponentRsrc.COMP_COMPONENT, ComponentRsrc.PL_COMP_COMPONENT, ComponentRsrc.COMP_COMPONENT_DESC);
  /**
   * Constant Type Integer Value for Directives.
   */
  public final static int CODE_DIRECTIVES = 1;
  /**
   * Directives type. See {@link DirectiveProperties} class for more information.
   */
  public final static ComponentType DIRECTIVES 
    = new ComponentType(CODE_DIRECTIVES, ComponentRsrc.COMP_DIRECTIVES.toString(),
        ComponentRsrc.COMP_DIRECTIVES, ComponentRsrc.PL_COMP_DIRECTIVES, ComponentRsrc.COMP_DIRECTIVES_DESC);
  
  /**
   * Constant Type Integer Value for Network.
   * @deprecated
   */
  @Deprecated @DeprecatedSince("11.1.0.1")
  public final static int CODE_NETWORK = 2;
  /**
   * Deprecated.
   * @deprecated
   */
  @Deprecated @DeprecatedSince("11.1.0.1")
  public final static ComponentType NETWORK 
    = new ComponentType(CODE_NETWORK, ComponentRsrc.COMP_NETWORK.toString(), 
        ComponentRsrc.COMP_NETWORK, ComponentRsrc.PL_COMP_NETWORK, ComponentRsrc.COMP_NETWORK_DESC);

  /**
   * Constant Type Integer Value for Image.
   * @deprecated
   */
  @Deprecated @DeprecatedSince("11.1.0.1")
  public final static int CODE_IMAGE = 3;
  /**
   * Deprecated.
   * @deprecated
   */
  @Deprecated @DeprecatedSince("11.1.0.1")
  public final static ComponentType IMAGE 
    = new ComponentType(CODE_IMAGE, ComponentRsrc.COMP_IMAGE.toString(),
                            ComponentRsrc.COMP_IMAGE, ComponentRsrc.PL_COMP_IMAGE, ComponentRsrc.COMP_IMAGE_DESC);
  
  /**
   * Constant Type Integer Value for Suite.
   * @deprecated
   */
  @Deprecated @DeprecatedSince("11.1.0.1")
  public final static int CODE_SUITE = 4;
  /**
   * Deprecated.
   * @deprecated
   */
  @Deprecated @DeprecatedSince("11.1.0.1")
  public final static ComponentType SUITE 
    = new ComponentType(CODE_SUITE, ComponentRsrc.COMP_SUITE.toString(),
                            ComponentRsrc.COMP_SUITE,ComponentRsrc.PL_COMP_SUITE, ComponentRsrc.COMP_SUITE_DESC);
  
  /**
   * Key to identify subtype for default images.
   * This subtype is used when registring images in the Software Library.
   * @deprecated
   */
  @Deprecated @DeprecatedSince("11.1.0.1")
  public static final String SUBTYPE_IMAGE_DEFAULT_KEY = "SUB_DefaultImage";

 /**
  * Key to identify subtype used by OEL.  OEL images use the subtype when
  * loading signed images to the Software Library.
  * @deprecated
  */
  @Deprecated @DeprecatedSince("11.1.0.1")
  public static final String SUBTYPE_IMAGE_OEL_DEFAULT_KEY = "SUB_OEL_DefaultImage";

  /**
   * Key to identify subtype used by Suse. Suse images use the subtype
   * when loadign signed images to the Software Library.
   * @deprecated
   */
  @Deprecated @DeprecatedSince("11.1.0.1")
  public static final String SUBTYPE_IMAGE_SUSE_DEFAULT_KEY = "SUB_Suse_DefaultImage";
  
  /**
   * Key to identify subtype used by Image cluster.
   * @deprecated
   */
  @Deprecated @DeprecatedSince("11.1.0.1")
  public static final String SUBTYPE_IMAGE_CLUSTER_KEY = "SUB_ImageCluster";
     
  /**
   * Built-in types that are not deprecated, in code order.
   */
  private final static ComponentType[] ALL_TYPES = {COMPONENT, DIRECTIVES};

  /**
   * A shared mutable list with no synchronization. Registering and clearing types changes what
   * every static lookup below returns.
   */
  private static final List ALL_PLUGIN_TYPES = new ArrayList();

  /**
   * Register a Software Library type that is not statically compiled.
   * Should Note that this method should be called once only
   * for each new type -- repeated attempts to register the
   * same type will be ignored
   * @param type ComponentType created
   * @deprecated
   */
  @Deprecated @DeprecatedSince("11.1.0.1")
  public static void registerPluginType(ComponentType type)
  {
    // idempotency but allowing changing prop value or something
    
    String typeAsString = type.toString();
    // Matching is done on toString, the display text, rather than on code or internal name. An
    // entry with the same text is removed so that the new instance takes its place.
    for (Iterator it = ALL_PLUGIN_TYPES.iterator(); it.hasNext();)
    {
      ComponentType curr = (ComponentType)it.next();
      if (curr.toString().equals(typeAsString))
      {
        // Removing through the list, not the iterator, is acceptable here only because the loop
        // breaks straight afterwards. Continuing to iterate would throw
        // ConcurrentModificationException.
        ALL_PLUGIN_TYPES.remove(curr);
        break;
      }
    }
    // A re-registered type moves to the end of the list, which changes its position in
    // getAllTypes.
    ALL_PLUGIN_TYPES.add(type); 
  }

  /**
   * Deregister all Software Library types, leaving
   * only those statically compiled
   * @see #registerPluginType(ComponentType)
   */
  public static void clearPluginTypes()
  {
    s_logger.warning("Clearing Software Library entity types");
    // Only plugin types are removed. COMPONENT and DIRECTIVES stay, because they come from
    // ALL_TYPES.
    ALL_PLUGIN_TYPES.clear();
  }

  /**
   * Plural keys of the five predefined types, indexed by type code.
   */
  private static final ResourceKey[] PLURAL_KEYS = {
    ComponentRsrc.PL_COMP_COMPONENT,
    ComponentRsrc.PL_COMP_DIRECTIVES,
    ComponentRsrc.PL_COMP_NETWORK,
    ComponentRsrc.PL_COMP_IMAGE,
    ComponentRsrc.PL_COMP_SUITE
  };


  /**
   * The maximum code value of predefined types.
   * It should be  4.
   */
  public static int MAX_CODE = 4;

  /**
   * Returns a type, given the numeric code for the type
   * @param code Unique code
   * @return ComponentType if found, otherwise null.
   */

  public static final ComponentType fromCode(int code)
  {
    // Searches built-in types first and then plugins, in registration order. The result is null
    // when no code matches.
    return (ComponentType)Enumerated.fromCode(getAllTypes(), code);
  }

  /**
   * Returns a type, given the internal name for the type
   * 
   * @param key Key identifying desired type.
   * @return ComponentType with the given internal name.
   * @throws IllegalArgumentException if no type found
   * @deprecated
   */
  @Deprecated @DeprecatedSince("11.1.0.1")
  public static final ComponentType fromKey(String key)
  {
    return fromInternalName(key);
  }

  /**
   * Returns a type, given the internal name for the type
   * 
   * @param key key identifying desired type.
   * @return ComponentType with the given internal name.
   * @throws IllegalArgumentException if no type found
   */
  public static final ComponentType fromInternalName(String key)
  {
    ComponentType[] allTypes = getAllTypes();
    for (int i = 0; i < allTypes.length; ++i)
    {
      // A null key throws NullPointerException here, before any type is compared.
      if (key.equals(allTypes[i].getInternalName()))
        return allTypes[i];
    }
    throw new IllegalArgumentException("ComponentType with internal name "
      + key + " not found");
  }

  /**
   * Returns a type, given its plural key .
   * @param key Key identifying desired type.
   * @return ComponentType if found, otherwise null.
   * @deprecated
   */
  @Deprecated @DeprecatedSince("11.1.0.1")
  public static final ComponentType fromPluralKey(String key)
  {
    for (int i = 0; i < PLURAL_KEYS.length; ++i) {
      if (PLURAL_KEYS[i].toString().equals(key))
        return new ComponentType[] {COMPONENT, DIRECTIVES, NETWORK, IMAGE, SUITE}[i];
    }
    // Plugin types may have no plural key, so those with a null key are skipped instead of being
    // dereferenced.
    for (int i = 0; i < ALL_PLUGIN_TYPES.size(); ++i)
    {
      ComponentType curr = (ComponentType)ALL_PLUGIN_TYPES.get(i);
      ResourceKey rkey = curr.getPluralNameResourceKey();
      if (rkey == null)
        continue;
      if (rkey.toString().equals(key))
        return curr;
    }
    return null;
  }

  /**
   * Returns a type, localizing in the default locale
   * @param str String denoting the type   
   * @return ComponentType if found, otherwise null.
   */
  public static final ComponentType fromString(String str)
  {
    return (ComponentType)Enumerated.fromString(getAllTypes(), str);
  }
  
  /**
   * Deprecated.
   * @deprecated
   */
  @Deprecated @DeprecatedSince("11.1.0.1")
  public static final ComponentType[] getAllStaticTypes() {
	  // Returns the internal array itself, so a caller who writes into it changes lookups such as
	  // fromPluralKey.
	  return ALL_TYPES;
  }
  
  /**
   * Returns all registered types, whether built-in or otherwise.
   * 
   * @return An array of static types if there are no registered types
   */
  public static final ComponentType[] getAllTypes()
  {
    // Builds a new array on every call: built-in types first, then plugins in registration order.
    // For example, with two built-ins and three plugins the size is 5 and plugins take indexes 2
    // to 4.
    int size = ALL_TYPES.length + ALL_PLUGIN_TYPES.size();
    ComponentType[] compTypes = new ComponentType[size];
    for (int i = 0; i < ALL_TYPES.length; ++i)
      compTypes[i] = ALL_TYPES[i];
    for (int i = 0; i < ALL_PLUGIN_TYPES.size(); ++i)
      compTypes[ALL_TYPES.length + i] = (ComponentType)ALL_PLUGIN_TYPES.get(i);
    return compTypes;
  }
  
  /**
   * Deprecated.
   * @deprecated
   */
  @Deprecated @DeprecatedSince("11.1.0.1")
  public static final ComponentType[] getAllPluginTypes()
  {
    return (ComponentType[])ALL_PLUGIN_TYPES.toArray(new ComponentType[] {});
  }

  private String _internalName = null;
  private final ResourceKey _pluralKey;
  private final ResourceKey _descKey;

  /**
   * Returns the resource key for the plural version of the 
   * type's display name
   * 
   * @return Plural resource key for plural version of display name
   */
  public ResourceKey getPluralNameResourceKey()
  {
    return _pluralKey;
  }

  /**
   * Returns the internal name for this type. 
   * The internal name is unique across type in the SoftwareLibrary.
   * The internal name is guaranteed to remain constant and can be used
   * to index and read from a persistent store.
   * @return String, the internal name for the type
   */
  public String getInternalName()
  {
    return _internalName;
  }

  /**
   * Returns the plural display name of the type object,
   * localizing in the default locale
   * @return Localized plural version of display name
   */
  public String getPluralDisplayName()
  {
    // Throws NullPointerException if the type was built with a null plural key.
    return _pluralKey.localize();
  }

  /**
   * Returns the plural display name of the type object,
   * localizing in the given locale
   * 
   * @param locale Language to localize the display name
   * @return Localized plural version of display name
   */
  public String getPluralDisplayName(Locale locale)
  {
    return _pluralKey.localize(locale);
  }

  /**
   * Returns the display description for the type.
   * 
   * @return Localized deccription for type
   */
  public String getDescription()
  {
    // Throws NullPointerException if the type was built with a null description key.
    return _descKey.localize();
  }

  /**
   * Returns the key for the description of this 
   * type object, defined for localization.
   * 
   * @return ResourceKey Description for this type object
   */
  public final ResourceKey getDescriptionKey()
  {
    return _descKey;
  }


  public final ComponentTypeMetadata getMetadata()
    throws ComponentException
  {
    ComponentSubtypeManager metadataMgr = FACTORY.getSubtypeManager();
    return metadataMgr.getTypeMetadata(this);
  }


  /**
   * Returns component subtypes for the top-level type from the
   * SoftwareLibrary
   * 
   * @return List of subtype identifiers. Could be null
   * @exception ComponentException Thrown if the search for the subtype 
   * identifiers cannot be performed or authentication and authorization
   * information is not valid
   * @see ComponentException
   */
  public final ComponentSubtype[] getSubtypeIdentifiers()
    throws ComponentException
  {
    ComponentSubtypeManager metadataMgr = FACTORY.getSubtypeManager();
    return metadataMgr.getSubtypeIdentifiers(this);
  }

  /**
   * Get specific subtype associated with this top-level type, given
   * subtype internal name
   * 
   * @param subtypeKey Subtype key to return.
   * @return ComponentSubType Subtype associated with key.
   * @throws IllegalArgumentException if no such subtype exists
   * @throws ComponentException
   * @deprecated
   */
  @Deprecated @DeprecatedSince("11.1.0.1")
  public final ComponentSubtype getSubtypeFromKey(String subtypeKey)
    throws ComponentException
  {
    return getSubtypeFromInternalName(subtypeKey);
  }

  /**
   * Get specific subtype associated with this top-level type, given
   * a subtype internal name
   * 
   * @param subtypeKey Subtype key to return.
   * @return ComponentSubType Subtype associated with key.
   * @throws IllegalArgumentException if no such subtype exists
   * @throws ComponentException
   */
  public final ComponentSubtype getSubtypeFromInternalName(String subtypeKey)
    throws ComponentException
  {
    // Only an application type of 1 allows the lookup to retry once after reloading the type
    // cache. Every other value fails on the first miss.
    int appTypeInt = AboutApplicationUtil.getApplicationTypeInt();
    if (appTypeInt == 1) {
      return getSubtypeFromInternalName(subtypeKey, true);
    }
    else {
      return getSubtypeFromInternalName(subtypeKey, false);
    }
  }


  private ComponentSubtype getSubtypeFromInternalName(String subtypeKey,
    boolean tryInitTypes)
    throws ComponentException
  {
    ComponentSubtype[] csts = getSubtypeIdentifiers();
    // A null result from the manager is treated as a lookup failure, the same as a missing
    // subtype.
    if (csts == null)
      throw new IllegalArgumentException(
        "No subtypes for this top-level type");
    for (int i = 0; i < csts.length; ++i)
    {
      // A null subtypeKey throws NullPointerException here.
      if (subtypeKey.equals(csts[i].getInternalName()))
        return csts[i];
    }
    
    if (tryInitTypes)
    {
      /**
       * If we have not found the subtype, then it is possible that it is from
       * a provider that is newly registered since we fetched the subtypes and
       * existing plugin subtypes from the backend earlier during 
       * initialization. Reflectively call the method in the metadataMgr 
       * to initialize compTypes if that method exists.
       */
      // log a message
      s_logger.info("Not found subtype " + subtypeKey + " in PBS cache, initializing full cache");
      // REFLECT note that this method will only ever be invoked in a process
      // that is configured to have the SWLIB provider available (that class
      // will be present)
      reflectInitializeCompTypes();
      // now, try again to get the subtype
      return getSubtypeFromInternalName(subtypeKey, false);
    }
    else
    {
      // if we got here, then we have failed to find the subtype, so time to die
      throw new IllegalArgumentException(
        "No subtype with internal name "
        + subtypeKey + " found in this top-level type");
    }
  }


  private void reflectInitializeCompTypes()
  {
    // The class is loaded by name, so nothing here depends on it at compile time. If it is absent
    // at runtime, the result is the IllegalArgumentException below.
    String subtypeMgrImpl = "oracle.sysman.swlib.impl.component.spi.ComponentTypeMgrImpl";
    Class subtypeMgrImplClass = null;
    try
    {
      subtypeMgrImplClass = Class.forName(subtypeMgrImpl);
    }
    catch (ClassNotFoundException cnfe)
    {
      throw new IllegalArgumentException(
        "Implementation of subtype manager not found");
    }
    if (subtypeMgrImplClass == null)
    {
      throw new IllegalArgumentException(
        "Null class for subtype manager found");
    }

    Object subtypeMgrImplObject = null;
    Method initCompTypesMethod;

    try
    {
      // Needs an accessible no-argument constructor. Each call creates a new instance.
      subtypeMgrImplObject = subtypeMgrImplClass.newInstance();
    }
    catch (IllegalAccessException iae)
    {
      throw new IllegalArgumentException(
        "IllegalAccessException while trying to instantiate subtype manager", iae);
    }
    catch (InstantiationException ie)
    {
      throw new IllegalArgumentException(
        "InstantiationException while trying to instantiate subtype manager", ie);
    }
    catch (ExceptionInInitializerError eiie)
    {
      throw new IllegalArgumentException(
        "ExceptionInInitializerError while trying to instantiate subtype manager", eiie);
    }
    catch (SecurityException se)
    {
      throw new IllegalArgumentException(
        "SecurityException while trying to instantiate subtype manager", se);
    }

    try
    {
      // getDeclaredMethod finds only a method declared on this exact class that takes a primitive
      // boolean. An inherited method is not found.
      initCompTypesMethod = subtypeMgrImplClass.getDeclaredMethod(
        "initializeCompTypes", Boolean.TYPE);
    }
    catch (NoSuchMethodException nsme)
    {
      throw new IllegalArgumentException(
        "Method to initialize types not found in subtype manager implementation", nsme);
    }
    catch (SecurityException se)
    {
      throw new IllegalArgumentException(
        "SecurityException while trying to find method to initialize types in subtype manager implementation", se);
    }


    try
    {
      // The method is invoked with true. Any failure, including an exception thrown by the method
      // itself, is rethrown as IllegalArgumentException.
      initCompTypesMethod.invoke(subtypeMgrImplObject, new Boolean(true));
    }
    catch (IllegalAccessException iae)
    {
      throw new IllegalArgumentException(
        "IllegalAccessException when initializing types in subtype manager implementation", iae);
    }
    catch (IllegalArgumentException iare)
    {
      throw new IllegalArgumentException(
        "IllegalArgumentException when initializing types in subtype manager implementation", iare);
    }
    catch (InvocationTargetException ite)
    {
      throw new IllegalArgumentException(
        "InvocationTargetException when initializing types in subtype manager implementation", ite);
    }
  }

  /**
   * Get specific subtype associated with this top-level type, given
   * subtype display name
   *
   * @param displayValue String to convert to subtypes.
   * @param locale Locale to use in converting the subtype.
   * @return ComponentSubtype to use as subtype.
   * @throws ComponentException if thrown by the parent method getSubtypeIdentifiers
   * @deprecated
   */
  @Deprecated @DeprecatedSince("11.1.0.1")
  public final ComponentSubtype getSubtypeFromString(
    String displayValue, Locale locale)
    throws ComponentException
  {
    return (ComponentSubtype)Enumerated.fromString(
      getSubtypeIdentifiers(), displayValue, locale);
  }
  
  /**
   * Subclasses should define the type with a unique code, a 
   * singular display name, a plural display name, and a 
   * display description.
   * 
   * @param code The code by which this component type is identified.
   *        Should be unique across all available component types
   * @param internalName Internal name of the type
   * @param key Resource key for the textual identifier for this type.
   * @param pluralKey Resource key for the plural version of key.
   * @param descKey Resource key for a description of this type.
   */
  protected ComponentType(int code, String internalName, ResourceKey key,
                              ResourceKey pluralKey, ResourceKey descKey)
  {
    super(code, key);
    _internalName = internalName;
    _pluralKey = pluralKey;
    _descKey = descKey;
  }

  /**
   * Method to allow plugged-in types.
   * 
   * @param key Resource key for the textual identifier for this type.
   * @param pluralKey Resource key for the plural version of key.
   * @param descKey Resource key for a description of this type.
   * @deprecated
   */
  @Deprecated @DeprecatedSince("11.1.0.1")
  public ComponentType(ResourceKey key,
    ResourceKey pluralKey, ResourceKey descKey)
  {
    // Each call increments the shared static MAX_CODE, so plugin codes start at 5 and rise by one
    // per instance. The increment is not atomic, and registering the same type again still uses up
    // a new code. The internal name is the key's toString, and a null key throws
    // NullPointerException.
    this(++MAX_CODE, key.toString(), key, pluralKey, descKey);
  }

  /**
   * Convenience method localizing the display name in the default locale.
   * Implementation for backward compatibility reasons.
   * 
   * @return Localized display name.
   * @see #getDisplayName(Locale)
   */
  public String getDisplayName()
  {
    return super.toString();
  }

  /**
   * Returns the display name for this object, localizing in the specified locale.
   * Implementation for backward compatibility reasons.
   * @param locale Language in which to localize.
   * @return Localized display name.
   */
  public String getDisplayName(Locale locale)
  {
    return super.toString(locale);
  }

  // Needed to get back static instance after deserialization
  /**
   * @return the fromCode value of this type
   * @deprecated
   */
  @Deprecated @DeprecatedSince("11.1.0.1")
  protected Object ReadResolve()
  {
    // Gives back the instance registered under this code. For a plugin type that is not registered
    // in this process, the result is null.
    return fromCode(_code);
  }
}
