package oracle.sysman.emSDK.swlib.component.spi;

import java.util.regex.Pattern;

import oracle.sysman.emSDK.core.extensibility.util.DeprecatedSince;

/**
 * This class is used to encode a value generator id. 
 * It lets you to get all the different components usually encoded in a value
 * generator id: the generator type, the generator instance id and the
 * value name id, joined by the separator.
 * For Instance - 
 * OracleAsSoftwareInstallation#$$#bigMachineFarmID#$$#vip
 * has the type OracleAsSoftwareInstallation, the instance id
 * bigMachineFarmID and the value name id vip.
 * 
 * @deprecated as of 11.1.0.1.
 */
@Deprecated
@DeprecatedSince("11.1.0.1")
public class ValueGeneratorID
{
  /**
   * The separator used to separate the id components.
   */
  public static final String VALUE_GENERATOR_SEP = "#$$#";
  
  private String _typeId;
  private String _instanceId;
  private String _valueNameId;
  /**
   * Full encoded form, returned by toString.
   */
  private String _id;

  /**
   * Create a value generator id.
   * @param typeId the id of the type of value generator.
   * @param instanceId the id of the specific instance.
   * @param valueNameId the name id of the value to be generated.
   * @throws NullPointerException if typeId, instanceId, or valueNameId is null.
   */
  public ValueGeneratorID(String typeId, String instanceId, String valueNameId)
    throws ValueGeneratorException
  {
    if ( null == typeId )       // This is a safety check
    {
      throw new NullPointerException("typeId");
    }
    if ( null == instanceId )   // This is a safety check
    {
      throw new NullPointerException("instanceId");
    }
    if ( null == valueNameId )   // This is a safety check
    {
      throw new NullPointerException("valueNameId");
    }
    
    _typeId = typeId;
    _instanceId = instanceId;
    _valueNameId = valueNameId;
    // Example: "T", "I", "V" give "T#$$#I#$$#V". The parts are not checked for the separator, so such
    // an id may not parse back into the same three parts.
    _id = _typeId + VALUE_GENERATOR_SEP + _instanceId + VALUE_GENERATOR_SEP + _valueNameId;
  }

  /**
   * Create a value generator from an existing generator id.
   * @param id the id of an existing generator.
   * @throws NullPointerException if the id is null.
   * @throws ValueGeneratorException if id is invalid
   */
  public ValueGeneratorID(String id) 
      throws ValueGeneratorException
  {
    if ( null == id )   // This is a safety check
    {
      throw new NullPointerException("id");
    }
    
    // The id is split on the whole separator string, so single '#' or '$' characters stay
    // inside the parts. Empty parts are kept and counted.
    String[] parts = id.split(Pattern.quote(VALUE_GENERATOR_SEP), -1);
    int numComponents = parts.length;
    // Exactly three non-empty parts are accepted. Anything else is rejected.
    if (numComponents != 3 || parts[0].length() == 0 || parts[1].length() == 0
        || parts[2].length() == 0)
    {
      throw new ValueGeneratorException(CompSpiRsrc.ERR_INAVLID_VALUE_GEN_ID);
    }
    // The id is kept exactly as given, not rebuilt from the tokens.
    _id = id;
    _typeId = parts[0];
    _instanceId = parts[1];
    _valueNameId = parts[2];
  } 
  
  /**
   * Create a value generator id based on an existing one.
   * No attempt is made to do parameter validation.
   * @param other the existing one from which this is to be created.
   */
  public ValueGeneratorID(ValueGeneratorID other)
  {
    // A null other throws NullPointerException. The fields are copied unchecked, since other was
    // already validated when it was built.
    _id = other._id;
    _typeId = other._typeId;
    _instanceId = other._instanceId;
    _valueNameId = other._valueNameId;
  }
  
  /**
   * Get the id.
   * @return the id.
   */
  @Override
  public String toString()
  {
    return _id;
  }
  
  /**
   * Return the generator type.
   * @return the generator type.
   */
  public String getGeneratorType()
  {
    return _typeId;
  }
  
  /**
   * Return the generator id.
   * @return the generator id.
   */
  public String getGeneratorId()
  {
    return _instanceId;
  }

  /**
   * Return the value name id.
   * @return the value name id.
   */
  public String getValueNameId()
  {
    return _valueNameId;
  }
}
