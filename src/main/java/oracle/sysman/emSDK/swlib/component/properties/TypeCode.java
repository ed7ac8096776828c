package oracle.sysman.emSDK.swlib.component.properties;

import java.io.ObjectStreamException;

import oracle.sysman.emSDK.swlib.util.Enumerated;
import oracle.sysman.emSDK.swlib.util.ResourceKey;

/**
 * Class to represent the type codes used for property types.  The
 * typecode is used mainly to allow for client interpretation and
 * generic processing of property types.
 *
 */
public class TypeCode extends Enumerated
{

  /**
   * Type code for a property with a numeric value.
   */
  public final static int CODE_NUMERIC = 0;
  /**
   * Codes run from 0 to 9 with no gaps, in the same order as ALL_TYPES. A new code must also be
   * added to ALL_TYPES, or fromCode and readResolve return null for it.
   */
  public final static TypeCode NUMERIC =
  new TypeCode(CODE_NUMERIC, PropRsrc.TYPE_NUMERIC);


  /**
   * Type code for a property with a string value.
   *
   * @see #ENUMERATED
   */
  public final static int CODE_STRING = 1;
  public final static TypeCode STRING =
  new TypeCode(CODE_STRING, PropRsrc.TYPE_STRING);


  /**
   * Type code for a property with a date value.
   */
  public final static int CODE_DATE = 2;
  public final static TypeCode DATE =
  new TypeCode(CODE_DATE, PropRsrc.TYPE_DATE);


  /**
   * Type code for a property with a reference value.
   *
   */
  public final static int CODE_REFERENCE = 3;
  public final static TypeCode REFERENCE =
  new TypeCode(CODE_REFERENCE, PropRsrc.TYPE_REFERENCE);


  /**
   * Type code for a property with an enumerated value.
   *
   */
  public final static int CODE_ENUMERATED = 4;
  public final static TypeCode ENUMERATED =
  new TypeCode(CODE_ENUMERATED, PropRsrc.TYPE_ENUMERATED);


  /**
   * Type code for a map of string to simple- or compound-typed values.
   */
  public final static int CODE_MAP = 5;
  public final static TypeCode MAP =
  new TypeCode(CODE_MAP, PropRsrc.TYPE_MAP);


  /**
   * Type code for an array of simple-typed values.
   */
  public final static int CODE_ARRAY = 6;
  public final static TypeCode ARRAY =
  new TypeCode(CODE_ARRAY, PropRsrc.TYPE_ARRAY);


  /**
   * Type code for an expandable list of simple- or compound-typed
   * values.
   */
  public final static int CODE_LIST = 7;
  public final static TypeCode LIST =
  new TypeCode(CODE_LIST, PropRsrc.TYPE_LIST);


  /**
   * Type code for a user-defined object.
   */
  public final static int CODE_OBJECT = 8;
  public final static TypeCode OBJECT =
  new TypeCode(CODE_OBJECT, PropRsrc.TYPE_OBJECT);


  /**
   * Type code for a 'boolean' type.
   */
  public final static int CODE_BOOLEAN = 9;
  /**
   * BOOLEAN is the highest code, 9.
   */
  public final static TypeCode BOOLEAN =
  new TypeCode(CODE_BOOLEAN, PropRsrc.TYPE_BOOLEAN);

  /**
   * All of the type codes.
   */
  private final static TypeCode[] ALL_TYPES =
  {
    NUMERIC,
    STRING,
    DATE,
    REFERENCE,
    ENUMERATED,
    MAP,
    ARRAY,
    LIST,
    OBJECT,
    BOOLEAN
  };


  /**
   * Returns the type code for a given code, or <code>null</code>
   * if none.
   */
  public static final TypeCode fromCode(int code)
  {
    // Returns null for any code not listed in ALL_TYPES.
    return (TypeCode)Enumerated.fromCode(ALL_TYPES, code);
  }


  /**
   * Returns the type code for a given type key, or <code>null</code>
   * if none.
   */
  public static final TypeCode fromKey(String key)
  {
    // Matches against the resource keys, e.g. "TYPE_Map".
    return (TypeCode)Enumerated.fromRsrcKey(ALL_TYPES, key);
  }


  /**
   * Returns the type code for a given type string, or <code>null</code>
   * if none.
   */
  public static final TypeCode fromString(String str)
  {
    return (TypeCode)Enumerated.fromString(ALL_TYPES, str);
  }


  /**
   * Returns all type codes.
   */
  public static final TypeCode[] getAll()
  {
    // This returns the internal array itself, so changes a caller makes to it affect every later
    // lookup.
    return ALL_TYPES;
  }


  /**
   * The constructor is private, so the constants above are the only instances, and identity
   * comparison between them holds.
   */
  private TypeCode(int code, ResourceKey key)
  {
    super(code, key);
  }

  /**
   * Return the value of this object after it has been deserialized.
   * This object guarantees that the deserialized value of this
   * object is exactly the same object instance as the corresponding
   * statically declared object.
   */
  private Object readResolve()
  throws ObjectStreamException
  {
    // Deserialization yields the static constant with the same code, so == keeps working after an
    // object is read back.
    return fromCode(_code);
  }

}
