package oracle.sysman.emSDK.pagemodel;

import java.util.HashMap;
import java.util.Map;

/**
 * An application uses Context objects to indicate the context for a page,
 * such as a target or a function.
 */
public class ContextObject
{
    /**
     * This holds the kind of object the context names, such as a target type. It is separate from
     * contextType, which holds one of the two context-type constants below.
     */
    private String type;

    private String name;

    /**
     * Additional parameters associated with this context.
     */
    private Map<String, Object> paramMap = new HashMap<String, Object>();

    /**
     * A context type representing a target.
     */
    public static final String TARGET_CONTEXT_TYPE  = "target";

    /**
     * A context type representing a function.
     */
    public static final String FUNCTION_CONTEXT_TYPE = "function";

    /**
     * The type of context, defined as one of the context types above.
     */
    private String contextType;

    /**
     * Sets the type of the object that this context represents. For example,
     * the value of a TARGET_CONTEXT_TYPE context is a target type and the value
     * of a FUNCTION_CONTEXT_TYPE context is a function type.
     * 
     * @param type
     *            The type of the context target. Overrides any previous type
     *            setting for this context.
     */
    public void setType(String type)
    {
        this.type = type;
    }

    /**
     * Returns the type of the object that this context represents. For example,
     * the value of a TARGET_CONTEXT_TYPE context is a target type and the value
     * of a FUNCTION_CONTEXT_TYPE context is a function type.
     * 
     * @return The type of the target represented by this context.
     */
    public String getType()
    {
        return type;
    }

    /**
     * Sets the name of the context. Overrides any previous value set for name.
     * 
     * @param name
     *            The context name.
     */
    public void setName(String name)
    {
        this.name = name;
    }

    /**
     * Returns the name of this context.
     * 
     * @return The name of this context.
     */
    public String getName()
    {
        return name;
    }

    /**
     * No check is made against TARGET_CONTEXT_TYPE or FUNCTION_CONTEXT_TYPE, so any string, null
     * included, is stored.
     */
    public void setContextType(String contextType)
    {
        this.contextType = contextType;
    }

    public String getContextType()
    {
        return contextType;
    }

    /**
     * Returns the map of parameter name, value pairs associated with this
     * context.
     * 
     * @return A map of the name, value pairs associated with this context.
     */
    public Map<String, Object> getParamMap()
    {
        // Returns the live map, so entries a caller adds or removes appear in toString and for
        // every other holder of this object.
        return paramMap;
    }

    @Override
    public String toString()
    {
        // The 32 is only a starting capacity and the builder grows as needed. Keys come out in
        // HashMap order, so the order can differ between runs.
        StringBuilder sb = new StringBuilder(32);
        sb.append("name=" + name + " type=" + type);
        for (String key : paramMap.keySet())
        {
            sb.append(" " + key + "=");
            Object val = paramMap.get(key);
            if (val == null)
            {
                sb.append("null");
            }
            else if (val instanceof String)
            {
                sb.append(val);
            }
            else
            {
                sb.append("[obj]");
            }
        }
        return sb.toString();
    }
}
