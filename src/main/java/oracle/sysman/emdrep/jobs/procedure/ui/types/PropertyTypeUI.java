package oracle.sysman.emdrep.jobs.procedure.ui.types;

import java.util.Date;

import oracle.cabo.ui.BaseMutableUINode;
import oracle.cabo.ui.beans.form.CheckBoxBean;
import oracle.cabo.ui.beans.form.ChoiceBean;
import oracle.cabo.ui.beans.form.DateFieldBean;
import oracle.cabo.ui.beans.form.OptionBean;
import oracle.cabo.ui.beans.form.TextInputBean;
import oracle.cabo.ui.validate.DateValidater;
import oracle.cabo.ui.validate.DecimalValidater;
import oracle.sysman.emSDK.swlib.component.properties.PropertyException;
import oracle.sysman.emSDK.swlib.component.properties.PropertyGetter;
import oracle.sysman.emSDK.swlib.component.properties.PropertyType;
import oracle.sysman.emSDK.swlib.component.properties.TypeCode;

import org.apache.log4j.Category;

/**
 * This class encapsulates methods to get UI nodes to edit Properties that
 * have various datatypes.
 */
public class PropertyTypeUI
{

    private static final Category LOGGER = Category.getInstance(PropertyTypeUI.class);

    /**
     * Returns the default Editor Node. Passed in string value will be the default value.
     * This is a single line text box.
     */
    public static TextInputBean getDefaultEditorNode(String key, String value)
    {
        return getDefaultEditorNode(key, value, false);
    }

    /**
     * Returns the default Editor Node. Passed in string value will be the default value.
     * The "secret" flag controls whether the typed-in text is masked.
     */
    public static TextInputBean getDefaultEditorNode(String key, String value, boolean isSecret)
    {
        // A single-row input limited to 45 characters.
        TextInputBean e = new TextInputBean(key, value, 45 /*maxlength*/, 1 /*Text box*/);
        e.setSecret(isSecret);
        return e;
    }

    /**
     * Gets a BaseMutableUINode to edit a Property value.
     *
     * @param propertyGetter gives access to the property type and value, see JobPropertyUtil
     * @param id will be the element id in the UI; we'll use the name of the Property
     * @param valueStr will be the default value for the UINode
     */
    public static BaseMutableUINode getValueEditorNode(final PropertyGetter propertyGetter, String id, String valueStr)
    {
        try
        {
            boolean isSecret = false;
            final TypeCode typeCode = propertyGetter.getType().getTypeCode();
            switch(typeCode.getCode())
            {
                case 0:
                    break;
                // Only this type reads the secret flag, so only its text box can be masked; type 0
                // falls through with an unmasked box.
                case 1:
                    isSecret = propertyGetter.getType().isSecret();
                    break;
                case 2:
                    // date
                    DateFieldBean dateBean = new DateFieldBean(id);
                    try
                    {
                        // The value is expected as epoch milliseconds, the same form
                        // propertyGetterValueToString produces; a null or non-numeric value leaves
                        // the field empty and only logs a warning.
                        dateBean.setValue(Long.parseLong(valueStr));
                    }
                    catch(Exception e)
                    {
                        LOGGER.warn("Illegal String for Date (needs to be parsed into a long)="+valueStr, e);
                    }

                    // Accepts only a date-only format on submit; 3 is passed as both the minimum
                    // and maximum date style, so the validator allows no other style.
                    DateValidater dateValidator = new DateValidater(3 /*min*/, 3 /*max*/);
                    dateBean.setOnSubmitValidater(dateValidator);
                    return dateBean;
                case 4:
                    // choice
                    final PropertyType enumType = propertyGetter.getType();
                    final String[] choices = (String[])enumType.getAttribute("Choices");
                    // When no value is given, the type's InitialValue attribute picks the
                    // preselected option instead.
                    if (valueStr == null)
                    {
                        valueStr = (String)enumType.getAttribute("InitialValue");
                    }
                    final ChoiceBean choiceBean = new ChoiceBean(id);
                    // With no Choices attribute the dropdown is returned with no options at all.
                    if (choices == null)
                    {
                        return choiceBean;
                    }
                    for (int i=0; i < choices.length; i++)
                    {
                        // Each choice string is used as both the shown text and the submitted
                        // value.
                        OptionBean o = new OptionBean(choices[i], choices[i] );
                        // The option is matched against the value by exact, case-sensitive string
                        // comparison; if nothing matches, no option is selected.
                        if (choices[i].equals(valueStr))
                        {
                            o.setSelected(true);
                        }
                        choiceBean.addIndexedChild(o);
                    }
                    return choiceBean;
                // LIST properties have no editor here, so callers must handle a null node.
                case 7:
                    LOGGER.debug("Encountered a property of type LIST, id="+id);
                    return null;
                case 9:
                    // boolean: a check box, an unset value shows as unchecked
                    CheckBoxBean checkBox = new CheckBoxBean(id);
                    // Boolean.valueOf treats null and any text other than "true" (in any case) as
                    // false, so the box is then unchecked.
                    checkBox.setChecked(Boolean.valueOf(valueStr));
                    return checkBox;
                // Unknown type codes and a PropertyException (caught below) both yield null rather
                // than a node.
                default:
                    LOGGER.error("Unknown type! id= "+id+", typeCode="+typeCode.toString());
                    return null;
            }

            // remaining types get a text box, validated as a number for numeric properties
            TextInputBean textBean = getDefaultEditorNode(id, valueStr, isSecret);
            // Only the numeric type code gets a decimal check on submit; the switch breaks out
            // only for codes 0 and 1.
            if (TypeCode.NUMERIC.equals(typeCode))
            {
                DecimalValidater numValidator = new DecimalValidater();
                textBean.setOnSubmitValidater(numValidator);
            }
            return textBean;
        }
        catch(PropertyException err)
        {
            LOGGER.error("Unable to handle id="+id, err);
            return null;
        }
    }

    /**
     * Given a PropertyGetter, returns the value of the property in a string representation.
     * Dates are returned as their time in milliseconds.
     */
    public static String propertyGetterValueToString(PropertyGetter propertyGetter)
    {
        try
        {
            final TypeCode typeCode = propertyGetter.getType().getTypeCode();
            switch(typeCode.getCode())
            {
                case 0:
                case 1:
                case 4:
                case 9:
                    return propertyGetter.getAsString();
                // Dates become epoch milliseconds as text, which getValueEditorNode parses back
                // with Long.parseLong.
                case 2:
                    // date
                    Date date = (Date)propertyGetter.get();
                    if (date != null)
                    {
                        return Long.toString(date.getTime());
                    }
                    else
                    {
                        return null;
                    }
                // LIST breaks out of the switch and reaches the final return null.
                case 7:
                    LOGGER.debug("Encountered a property of type LIST");
                    break;
                // Unknown types still try the plain string form instead of returning null.
                default:
                    LOGGER.error("Unknown type! typeCode="+typeCode.toString());
                    return propertyGetter.getAsString();
            }
        }
        catch(PropertyException e)
        {
            LOGGER.error("Failed to get value from propertyGetter", e);
        }
        return null;
    }

}
