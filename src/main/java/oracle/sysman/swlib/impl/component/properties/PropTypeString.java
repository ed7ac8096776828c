/*
 * Defines the string property type. A string input is taken as the value unchanged. The type
 * advertises three constraints: maximum length, minimum length and not-null. Each is described by
 * a validator class name, a map type for its configuration, and resource labels.
 */
package oracle.sysman.swlib.impl.component.properties;

import java.util.HashMap;

import oracle.sysman.emSDK.swlib.component.properties.ConstraintDefinition;
import oracle.sysman.emSDK.swlib.component.properties.NamedChildType;
import oracle.sysman.emSDK.swlib.component.properties.PropertyDictionary;
import oracle.sysman.emSDK.swlib.component.properties.PropertyDictionaryFactory;
import oracle.sysman.emSDK.swlib.component.properties.PropertyException;
import oracle.sysman.emSDK.swlib.component.properties.TypeCode;
import oracle.sysman.swlib.impl.component.properties.schema.XmlPropType;

/**
 * Represents the string Java property type.
 */
public class PropTypeString extends BasePropTypeImpl
{
   PropTypeString()
   {
      super(TypeCode.STRING, String.class.getName());
   }


   /**
    * Takes the value class name from the XML element's simple type rather than fixing it to String
    * as the package constructor does.
    */
   public PropTypeString(XmlPropType xmlElement)
      throws PropertyException
   {
      super(TypeCode.STRING, xmlElement.getSimpleType());
   }


   private PropTypeString(PropTypeString other)
   {
      super(other);
   }


   public Object clone()
   {
      return new PropTypeString(this);
   }


   /**
    * No parsing is needed: the input string, including null, is returned as the value.
    */
   protected Object createValueFromString(String value)
      throws PropertyException
   {
      return value;
   }


    /**
     * Builds new definitions on each call from the default dictionary's TYPE_Integer and
     * TYPE_String types. If any step here throws PropertyException, null is returned instead of an
     * array.
     */
    public ConstraintDefinition[] getSupportedConstraints ()
    {
        try
        {
            PropertyDictionary dict =
                PropertyDictionaryFactory.getInstance ().getDefaultDictionary ();

            getPropertyClass ();

            // Each configuration map has exactly one named child. The length limits take an
            // integer keyed by the MAX_LENGTH or MIN_LENGTH key. The not-null constraint takes a
            // string keyed by NOT_NULL_VALUE.
            NamedChildType[] childTypesMaxVal =
            {
                new NamedChildType (
                    BasicValidator.MAX_LENGTH.getKey ().toString (),
                    dict.getType ("TYPE_Integer"))
            };

            NamedChildType[] childTypesMinVal =
            {
                new NamedChildType (
                    BasicValidator.MIN_LENGTH.getKey ().toString (),
                    dict.getType ("TYPE_Integer"))
            };

            NamedChildType[] childTypesNotNull =
            {
                new NamedChildType (
                    BasicValidator.NOT_NULL_VALUE.getKey ().toString (),
                    dict.getType ("TYPE_String"))
            };

            PropTypeMap typeDefMapMaxLen = new PropTypeMap(HashMap.class,
                                                                childTypesMaxVal);
            PropTypeMap typeDefMapMinLen = new PropTypeMap (HashMap.class,
                                                                childTypesMinVal);
            PropTypeMap typeDefMapNotNull = new PropTypeMap (HashMap.class,
                                                                childTypesNotNull);

            // Callers see the definitions in this order: max length, min length, not null. The
            // first argument of each is the class name of the validator it refers to.
            ConstraintDefinition[] consDef =
            {
                new ConstraintDefinition (
                    "oracle.sysman.swlib.impl.component.properties.MaxLengthValidator",
                    typeDefMapMaxLen,
                    PropImplRsrc.LBL_MAX_LEN,
                    PropImplRsrc.LBL_MAX_VALUE_DESC),
                new ConstraintDefinition (
                    "oracle.sysman.swlib.impl.component.properties.MinLengthValidator",
                    typeDefMapMinLen,
                    PropImplRsrc.LBL_MIN_LEN,
                    PropImplRsrc.LBL_MIN_VALUE_DESC),
                new ConstraintDefinition (
                    "oracle.sysman.swlib.impl.component.properties.NotNullValidator",
                    typeDefMapNotNull,
                    PropImplRsrc.LBL_NOT_NULL_VALUE,
                    PropImplRsrc.LBL_EMPTY_VALUE_DESC)
            };

            return consDef;
        }
        catch (PropertyException pe)
        {
            return null;
        }
    }

}
