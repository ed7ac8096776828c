/*
 * Restricts a string property to a fixed set of choices. The choices come either from a string
 * array or from the XML element's choice list, and either way they are stored as the "Choices"
 * attribute and copied into an EnumValidator. Values are taken from strings unchanged and are
 * checked only when the validator handed out by gatherValidators tests membership. Writing XML
 * rebuilds the choice list from the attribute in its stored order.
 */
package oracle.sysman.swlib.impl.component.properties;

import java.util.Arrays;
import java.util.HashSet;
import java.util.List;
import java.util.Map;

import oracle.sysman.emSDK.swlib.component.properties.PropertyException;
import oracle.sysman.emSDK.swlib.component.properties.TypeCode;
import oracle.sysman.emSDK.swlib.component.properties.Validator;
import oracle.sysman.swlib.impl.component.properties.schema.Choices;
import oracle.sysman.swlib.impl.component.properties.schema.EnumeratedType;
import oracle.sysman.swlib.impl.component.properties.schema.PropType;
import oracle.sysman.swlib.impl.component.properties.schema.XmlChoices;
import oracle.sysman.swlib.impl.component.properties.schema.XmlEnumeratedType;
import oracle.sysman.swlib.impl.component.properties.schema.XmlPropType;

public class PropTypeEnumerated
    extends BasePropTypeImpl
    implements Cloneable
{
    /**
     * Built once from the choices; clones share this same instance.
     */
    private final EnumValidator _validator;

    PropTypeEnumerated(String[] choices)
        throws PropertyException
    {
        super(TypeCode.ENUMERATED, String.class.getName());

        if (null == choices || choices.length == 0) {
            throw new PropertyException(
                PropImplRsrc.ERR_ENUM_MUST_HAVE_CHOICES);
        }
        super.putAttribute("Choices", choices);
        _validator = new EnumValidator(choices);
    }

    public PropTypeEnumerated(XmlPropType xmlElement)
        throws PropertyException
    {
        super(TypeCode.ENUMERATED, xmlElement.getEnumeratedType());

        XmlEnumeratedType element = xmlElement.getEnumeratedType();
        XmlChoices        choices = element.getChoices();

        List   list    = choices.getChoice();
        if (null == list || list.size() == 0) {
            throw new PropertyException(
                PropImplRsrc.ERR_ENUM_MUST_HAVE_CHOICES);
        }

        // Copies the XML list into an array so that both constructors store the attribute in the
        // same form.
        String[] arr = new String[list.size()];
        list.toArray(arr);
        super.putAttribute("Choices", arr);

        _validator = new EnumValidator(arr);
    }

    private PropTypeEnumerated(PropTypeEnumerated other)
    {
        super(other);

        _validator = other._validator;
    }

    public Object clone()
    {
        return new PropTypeEnumerated(this);
    }

    public void populateXmlPropertyType(
        PropType xmlPropertyType, Map guidClearMap, Map encryptedSecretValMap)
        throws PropertyException
    {
        final EnumeratedType element =
            (EnumeratedType)
            BasePropDictImpl.newPropTypeElement (EnumeratedType.class, TypeCode.ENUMERATED);

        super.populateXmlBasePropertyType(element, guidClearMap, encryptedSecretValMap);

        // Reads the choices back from the attribute, and throws on a missing or empty entry
        // instead of writing an empty list.
        final String[] choices 	= (String[])super.getAttribute("Choices");
        if (null == choices || choices.length == 0) {
            throw new PropertyException(PropImplRsrc.ERR_ENUM_MUST_HAVE_CHOICES);
        }

        XmlChoices xmlChoices =
            (XmlChoices)BasePropDictImpl.newPropTypeElement(Choices.class, TypeCode.ENUMERATED);
        final List list= xmlChoices.getChoice();

        for (int i = 0; i < choices.length; ++ i) {
            list.add(choices[i]);
        }

        element.setChoices(xmlChoices);
        xmlPropertyType.setEnumeratedType(element);

    }

    /**
     * Returns the "InitialValue" attribute when it is present and null otherwise, so no choice is
     * picked by default.
     */
    public Object createValue()
        throws PropertyException
    {
        if(!this.hasAttribute("InitialValue")){
           return null;
        }else{
            return getAttribute("InitialValue");
        }
    }

    /**
     * Passes the text through unchanged even if it is not one of the choices; membership is
     * enforced only by the validator.
     */
    public Object createValueFromString(String value)
        throws PropertyException
    {
        return value;
    }

    protected void gatherValidators(List validators)
        throws PropertyException
    {
        validators.add(_validator);
    }


    /**
     * Membership test over a hash set, so duplicate choices collapse and matching uses equals,
     * which is case-sensitive for string values; a null value always passes.
     */
    private static class EnumValidator
        implements Validator
    {
        private final HashSet _choices;

        private EnumValidator(String[] arr)
        {
            _choices = new HashSet(Arrays.asList(arr));
        }

        /** @see oracle.sysman.emSDK.swlib.component.properties.Validator#initialize(Map) */
        public final void initialize(Map config) {}

        /** @see oracle.sysman.emSDK.swlib.component.properties.Validator#assertValid(Object) */
        public final void assertValid(Object value)
            throws PropertyException
        {
            if (null == value) {
                return;
            }

            if (!_choices.contains(value)) {
                throw new PropertyException(
                    PropImplRsrc.ERR_UNEXPECTED_VALUE, new Object[]
                    {
                        _choices, value
                    });
            }
        }
    }
}
