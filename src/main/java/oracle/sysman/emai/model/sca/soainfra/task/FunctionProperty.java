/*
 * A name/value pair that belongs to a named function. Two instances count as equal when their
 * names and function names match, and the value plays no part.
 */
package oracle.sysman.emai.model.sca.soainfra.task;

public class FunctionProperty
{
    private String name;
    private String value;
    private String functionName;

    public FunctionProperty(String functionName, String name, String value)
    {
        this.name = name;
        this.value = value;
        this.functionName = functionName;
    }

    public String getName()
    {
        return name;
    }

    public String getValue()
    {
        return value;
    }

    public String getFunctionName()
    {
        return functionName;
    }

    public void setName(String a_name)
    {
        name = a_name;
    }

    public void setValue(String a_value)
    {
        value = a_value;
    }

    public void setFunctionName(String a_functionName)
    {
        functionName = a_functionName;
    }

    /**
     * This overload is picked when the argument's static type is FunctionProperty. It applies the
     * same test as equals(Object).
     */
    public boolean equals (FunctionProperty prop)
    {
        if ( (prop.getName ().equals (name)) && (prop.getFunctionName ().equals (functionName)) )
        {
            return true;
        }
        else
        {
            return false;
        }
    }

    @Override
    public boolean equals (Object a_prop)
    {
        FunctionProperty prop = (FunctionProperty)a_prop;
        // The value is not compared. Two properties with equal names and function names but
        // different values are equal.
        if ( (prop.getName ().equals (name)) && (prop.getFunctionName ().equals (functionName)) )
        {
            return true;
        }
        else
        {
            return false;
        }
    }

    @Override
    public int hashCode ()
    {
        // Combines the name hash h with the function name as 31 * h + other, and a null field
        // counts as 0. Value is left out here as in equals, so equal properties always get equal
        // hashes.
        int h = (name == null) ? 0 : name.hashCode ();
        h = 31 * h + ((functionName == null) ? 0 : functionName.hashCode ());
        return h;
    }
}
