package oracle.sysman.emSDK.swlib.component.spi;

import oracle.sysman.emSDK.core.extensibility.util.DeprecatedSince;
import oracle.sysman.emSDK.swlib.ProvisionRsrc;
import oracle.sysman.emSDK.swlib.util.ResourceKey;

/**
 * The ValueGeneratorManager factory that generates the requested ValueGeneratorManager
 * implementation class instance based on the name id of the Implementation class.
 * The ValueGeneratorManager implementation Class must implement the ValueGeneratorManager
 * interface.
 * 
 * @see oracle.sysman.emSDK.swlib.component.spi.ValueGeneratorManager
 * 
 * @deprecated as of 11.1.0.1.
 */
@Deprecated
@DeprecatedSince("11.1.0.1")
public class ValueGeneratorFactory
{
  /**
   * The ResourceKey for network config Value Generator Implementation class
   */
  final public static ResourceKey NETWORK_CONFIG              = CompSpiRsrc.VAL_GEN_NETWORK_CONFIG;

  /**
   * The keys of the supported value generator Implementation classes
   */
  private final static ResourceKey[] GENERATOR_TYPES = new ResourceKey[]
  {
    NETWORK_CONFIG
  };

  /**
   * The singleton ValueGeneratorFactory instance.
   */
  private final static ValueGeneratorFactory INSTANCE = new ValueGeneratorFactory();


  /**
   * Get an instance of the ValueGeneratorFactory.
   * @return the singleton ValueGeneratorFactory instance.
   */
  public final static ValueGeneratorFactory getInstance()
  {
    return INSTANCE;
  }


  /**
   * Get an instance of the ValueGeneratorManager that implements the requested type.
   * @param typeKey the name id for the implementation type requested.
   * @throws NullPointerException if the given type is null.
   * @throws ValueGeneratorException if the type is not supported or an error occurs.
   */
  public ValueGeneratorManager getManager(String typeKey)
    throws ValueGeneratorException
  {
    if(null == typeKey) // This is a safety check
      throw new NullPointerException("typeKey");
    
    ResourceKey key = null;
    // Stops at the first key whose string form equals typeKey.
    for(int i=0; ((null == key) && (i < GENERATOR_TYPES.length)); i++)
    {
      if(typeKey.equals(GENERATOR_TYPES[i].toString()))
      {
        key = GENERATOR_TYPES[i];
      }
    }

    if(null == key)
    {
      // Builds the list of supported keys for the message, e.g. "{A, B}" for two keys, with no
      // comma after the last one.
      StringBuffer b = new StringBuffer();
      b.append("{");
      for(int i=0; i<GENERATOR_TYPES.length; i++)
      {
        b.append(GENERATOR_TYPES[i]);
        if(i < (GENERATOR_TYPES.length-1))
        {
          b.append(", ");
        }
      }
      b.append("}");
      throw new ValueGeneratorException(
        ProvisionRsrc.ERR_UNEXPECTED_TYPE, 
        new Object[]{typeKey,b.toString()});
    }
    // The string has been mapped to a known ResourceKey, so class loading only happens for
    // supported types.
    return getManager(key);
  }

  /**
   * Get an instance of the ValueGeneratorManager that implements the requested type.
   * @param typeKey the type requested.
   * @throws ValueGeneratorException if an error occurs.
   */
  public ValueGeneratorManager getManager(ResourceKey typeKey)
    throws ValueGeneratorException
  {
    // The implementation class is named by the resource for this key, not by the caller.
    String classname = CompSpiRsrc.getValueManagerImplClassname(typeKey);

		Class managerClass = null;
		Object managerObj = null;
		try
		{
			// Loading fails with ERR_LOADING_CLASS if the name cannot be resolved.
			managerClass = Class.forName(classname);
		}
		catch(Exception err)
		{
			throw new ValueGeneratorException(
				ProvisionRsrc.ERR_LOADING_CLASS,
				new Object[] {classname},
        err);
		}
		try
		{
			// Needs an accessible no-argument constructor. Any instantiation failure is reported
			// like a load failure.
			managerObj = managerClass.newInstance();
		}
		catch(Exception err)
		{
			throw new ValueGeneratorException(
				ProvisionRsrc.ERR_LOADING_CLASS,
				new Object[] {classname},
        err);
		}
		try
		{
			// A class that does not implement ValueGeneratorManager fails here with a
			// ClassCastException, reported as ERR_UNEXPECTED_TYPE.
			return (ValueGeneratorManager)managerObj;
		}
		catch(ClassCastException err)
		{
      throw new ValueGeneratorException(
        ProvisionRsrc.ERR_UNEXPECTED_TYPE, 
        new Object[]{
          ValueGeneratorManager.class.getName(), 
          managerObj.getClass().getName()
        },
        err);
		}
  }

  /**
   * Create a new ValueGeneratorFactory. This is declared private to prevent users
   * from externally instantiating instances of this factory.
   */
  private ValueGeneratorFactory()
  {
  }
}
