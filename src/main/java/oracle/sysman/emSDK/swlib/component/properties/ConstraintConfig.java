/*
 * Holds the configuration map for one ConstraintDefinition and turns it into a Validator. The map
 * may start null. getConfiguration then fills it lazily from the definition's config property
 * type, and newValidator initializes the new validator with that map.
 */
package oracle.sysman.emSDK.swlib.component.properties;

import java.util.Iterator;
import java.util.Map;

import oracle.sysman.emSDK.swlib.util.LocalizedRuntimeException;

public class ConstraintConfig
  implements Cloneable
{
  private final ConstraintDefinition _def;
  private Map _config;
  
  public ConstraintConfig(ConstraintDefinition definition, Map config)
  {
    this._def = definition;
    this._config = config;
  }
  
  private ConstraintConfig(ConstraintConfig other)
    throws PropertyException
  {
    this._def = other._def;
    try
    {
      // The copy is a new instance of the same map class, which needs a public no-argument
      // constructor. Entries are copied, but keys and values stay shared. Any failure, including a
      // null source map, becomes a PropertyException.
      this._config = ((Map)other._config.getClass().newInstance());
      Iterator it = other._config.keySet().iterator();
      while (it.hasNext())
      {
        Object key = it.next();
        this._config.put(key, other._config.get(key));
      }
    }
    catch (Exception err)
    {
      throw new PropertyException(err);
    }
  }
  
  public Object clone()
  {
    try
    {
      return new ConstraintConfig(this);
    }
    catch (Exception err)
    {
      throw new LocalizedRuntimeException(err);
    }
  }
  
  public final Map getConfiguration()
    throws PropertyException
  {
    if (null == this._config) {
      this._config = ((Map)this._def.getConfigProperties().createValue());
    }
    return this._config;
  }
  
  public final ConstraintDefinition getDefinition()
  {
    return this._def;
  }
  
  public final Map getConfig()
  {
    return this._config;
  }
  
  public final void setConfiguration(Map config)
    throws PropertyException
  {
    // Validation runs first, so a rejected map leaves the old configuration in place.
    this._def.getConfigProperties().assertValid(config);
    this._config = config;
  }
  
  public Validator newValidator()
    throws PropertyException
  {
    Validator validator = null;
    try
    {
      // Load, construction and cast failures are all reported with the validator class name.
      validator = (Validator)Class.forName(this._def.getValidatorClassName()).newInstance();
    }
    catch (Exception err)
    {
      throw new PropertyException(PropRsrc.ERR_LOADING_CLASS, new Object[] { this._def.getValidatorClassName() }, err);
    }
    validator.initialize(getConfiguration());
    return validator;
  }
}
