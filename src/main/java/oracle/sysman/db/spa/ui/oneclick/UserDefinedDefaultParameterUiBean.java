/*
 * Holds one user-defined default parameter for the UI: a name, a value of generic type and a
 * parameter kind, whose display name is also kept as a type string. Two nested subclasses fix the
 * value to Integer with NUMBER or to String with TEXT.
 */
package oracle.sysman.db.spa.ui.oneclick;

public class UserDefinedDefaultParameterUiBean<T>
{

    // Provides a enum list for parameter types.
    public enum ParameterTypes
    {
        TEXT("Text"),
        NUMBER("Number");

        private final String name;

        private ParameterTypes( String name )
        {
            this.name = name;
        }

        public String getName()
        {
            return this.name;
        }
    }

    private String         name;
    private T              value;
    /**
     * Mirrors the display name of parameterType once setFieldType has run (NUMBER gives "Number");
     * before that it stays null.
     */
    private String         type;
    private ParameterTypes parameterType;

    public UserDefinedDefaultParameterUiBean()
    {
    }

    public UserDefinedDefaultParameterUiBean( String name, T value, ParameterTypes fieldType )
    {
        setName( name );
        setValue( value );
        setFieldType( fieldType );
    }

    private void setType( String type )
    {
        this.type = type;
    }

    public String getType()
    {
        return type;
    }

    public void setName( String name )
    {
        this.name = name;
    }

    public String getName()
    {
        return name;
    }

    public void setValue( T value )
    {
        this.value = value;
    }

    public T getValue()
    {
        return value;
    }

    public void setFieldType( ParameterTypes parameterType )
    {
        this.parameterType = parameterType;
        // Dereferences the enum, so a null argument throws NullPointerException, including when
        // passed through the three-argument constructor.
        this.type = this.parameterType.getName();
    }

    public ParameterTypes getFieldType()
    {
        return parameterType;
    }

    public static class IntegerUserDefinedParameter extends UserDefinedDefaultParameterUiBean<Integer>
    {
        public IntegerUserDefinedParameter()
        {
            // Starts with an empty name and value 0, so getType returns "Number".
            super( "", 0, ParameterTypes.NUMBER );
        }

        public IntegerUserDefinedParameter( String name, Integer value )
        {
            super( name, value, ParameterTypes.NUMBER );
        }
    }

    public static class StringUserDefinedParameter extends UserDefinedDefaultParameterUiBean<String>
    {
        /**
         * Runs the no-argument superclass constructor, so name, value, field type and type all
         * start null.
         */
        public StringUserDefinedParameter()
        {
        }

        public StringUserDefinedParameter( String name, String value )
        {
            super( name, value, ParameterTypes.TEXT );
        }
    }
}
