/*
 * Adapts a repository-side SimpleMapImpl, held as the base class's delegate, to the SDK SimpleMap
 * interface. Reads pass the delegate's stored property through getOldObject. Writes first wrap the
 * caller's value with getValueObject and then store it under the key, so callers work with plain
 * objects while the delegate holds ValueObjects.
 */
package oracle.sysman.emdrep.paf;

import oracle.sysman.emSDK.core.job.procedure.configuration.ValueObject;
import oracle.sysman.emSDK.core.paf.SimpleMap;
import oracle.sysman.emdrep.jobs.procedure.impl.configuration.ListDataImpl;
import oracle.sysman.emdrep.jobs.procedure.impl.configuration.ScalarDataImpl;

/**
 * SimpleMap implementation
 * 
 */
public class SimpleMapImpl extends BaseDataImpl implements SimpleMap{

  public SimpleMapImpl(oracle.sysman.emdrep.jobs.procedure.impl.configuration.SimpleMapImpl delegate)
  {
    super(delegate);
  }
  
  /**
   * Casts the delegate kept by the base class; the cast holds because the constructor accepts only
   * this delegate type.
   */
  private oracle.sysman.emdrep.jobs.procedure.impl.configuration.SimpleMapImpl delegate()
  {
    return (oracle.sysman.emdrep.jobs.procedure.impl.configuration.SimpleMapImpl)m_delegate;
  }
  

  @Override
  public Object get(String key) {
    return getOldObject(delegate().getProperty(key));
  }

  @Override
  public Object set(String key, Object value) {
    ValueObject v=getValueObject(value);
    ((oracle.sysman.emdrep.jobs.procedure.impl.configuration.BaseDataImpl)v).setBaseName(key);
    delegate().set(key,v);
    // Returns the argument as given, not any value previously stored under the key.
    return value;
  }

  @Override
  public void setEncrypted(String key, Object value) {
    ValueObject v=getValueObject(value);

    // Only scalar, list and map values are flagged secret; any other ValueObject type is stored
    // unflagged, and unlike set no base name is assigned.
    if(v instanceof ScalarDataImpl)
    {
      ((ScalarDataImpl)v).setSecret(true);
    }
    else if(v instanceof ListDataImpl)
    {
      ((ListDataImpl)v).setSecret(true);
    }
    else if(v instanceof oracle.sysman.emdrep.jobs.procedure.impl.configuration.SimpleMapImpl)
    {
      ((oracle.sysman.emdrep.jobs.procedure.impl.configuration.SimpleMapImpl)v).setSecret(true);
    }
    
    delegate().set(key,v);
    
  }

  @Override
  public SimpleMap getMap(String key) {
    // The nested map is wrapped for SDK callers through MappingUtility.convert.
    return (SimpleMap)MappingUtility.convert(delegate().getMap(key));
  }
}
