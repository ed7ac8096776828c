/*
 * Hands out property dictionaries whose implementation classes are found by name at run time. One
 * prototype dictionary is created reflectively on first request and cached, and only clones of it
 * are returned. The entity variant wraps a fresh clone through a constructor that accepts the base
 * implementation class. Both methods synchronize on the single instance.
 */
package oracle.sysman.emSDK.swlib.component.properties;

import java.lang.reflect.Constructor;

/**
 * Factory class for creating empty configurable type dictionaries.
 *
 */
public class PropertyDictionaryFactory
{

  /**
   * Resolved with Class.forName, so a wrong name surfaces only as a PropertyException on first
   * use.
   */
  private static final String PROP_DICT_IMPL_CLASSNAME = "oracle.sysman.swlib.impl.component.properties.PropDictImpl";
  private static final String BASE_PROP_DICT_IMPL_CLASSNAME = "oracle.sysman.swlib.impl.component.properties.BasePropDictImpl";

  private static final String ENTITY_PROP_DICT_IMPL_CLASSNAME = "oracle.sysman.swlib.impl.component.properties.EntityPropertyDictionaryImpl";
  
  private static final PropertyDictionaryFactory INSTANCE =
    new PropertyDictionaryFactory();

  /**
   * Returns the one instance of this class.
   */
  public static final PropertyDictionaryFactory getInstance()
  {
    return INSTANCE;
  }


  /**
   * Cached prototype. It stays null until a load succeeds, so a failed load is retried on the next
   * call.
   */
  private PropertyDictionary _dict;
  private PropertyDictionaryFactory()
  {

  }


  /*
   * Returns a copy of the default dictionary, loading the implementation
   * class reflectively on first use.
   */
  public final synchronized PropertyDictionary getDefaultDictionary()
  throws PropertyException
  {
    if (null == _dict)
    {
      Exception err;
      try
      {
        _dict = (PropertyDictionary) Class.forName(PROP_DICT_IMPL_CLASSNAME).newInstance();
      }
      catch(Exception _err)
      {
        err = _err;
        err.printStackTrace();
        throw new PropertyException(
                                    PropRsrc.ERR_LOADING_CLASS,
        new Object[] {PROP_DICT_IMPL_CLASSNAME},
                                    err);
      }
    }
    // Each caller receives its own clone, which keeps the cached prototype out of callers' hands.
    return (PropertyDictionary)_dict.clone();
  }
  
  /*
   * Creates and returns an EntityPropertyDictionary wrapping a copy of
   * the default dictionary, loading the implementation class reflectively.
   */
  public final synchronized EntityPropertyDictionary getDefaultEntityPropertyDictionary()
  throws PropertyException
  {
    PropertyDictionary defaultConfPropDict = getDefaultDictionary();
    EntityPropertyDictionary entPropDict = null;
    Exception err;
    try
    {
    	Class confPropDictClass = Class.forName(BASE_PROP_DICT_IMPL_CLASSNAME);
    	// getConstructor needs a public constructor whose parameter type is exactly the base
    	// implementation class, and the cloned dictionary must be an instance of it.
    	Constructor constructor = Class.forName(ENTITY_PROP_DICT_IMPL_CLASSNAME).getConstructor(confPropDictClass);
    	entPropDict = (EntityPropertyDictionary) constructor.newInstance(defaultConfPropDict);   	
    	if (entPropDict == null) throw new NullPointerException("EntityPropertyDictionary is null even after constructor call");
    	return entPropDict;
    }
    catch(Exception _err)
    {
      // Any failure here is reported under the entity class name, including a failure to load the
      // base class or an exception thrown inside the constructor.
      err = _err;
      err.printStackTrace();
      throw new PropertyException(
                                  PropRsrc.ERR_LOADING_CLASS,
      new Object[] {ENTITY_PROP_DICT_IMPL_CLASSNAME},
                                  err);
    }
  }


}
