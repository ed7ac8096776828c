package oracle.sysman.core.json;

import java.net.URI;
import java.util.List;

import oracle.sysman.core.logging.rb.SSACloudapiRBMsg;

/**
 * A named JSON value whose kind is fixed by setElement; the value is checked against the kind
 * before either field is stored.
 */
public class JsonElementCore {
    /**
     * Class to define the type of Json entity.
     * 
     */
    public enum JsonType {
        /**
         * The numbers only select the display text in toString.
         */
        PRIMITIVE(0), ARRAY(1), OBJECT(2);
        private final int type;

        JsonType(int t) {
            type = t;
        }

        public String toString() {
            switch (type) {
            case 0:
                return "Primitive";
            case 1:
                return "Array";
            case 2:
                return "Object";
            }
            // should not occur but there to satsify compiler
            return "Unknown";
        }
    }

    /**
     * Class to represent a null value similar to Javascript
     *
     */
    private static final class Null {
        /**
         * Private so that NULL stays the only instance.
         */
        private Null() {
        }

        /**
         * There is only instance of this class per JVM, for use as a token to
         * signify that there is no value.
         * 
         */
        protected final Object clone() {
            return this;
        }

        /**
         * A Null object is equal to the null value and to itself.
         * 
         * @param object
         *            An object to test for nullness.
         * @return true if the object parameter is the JsonElementCore.NULL object or
         *         null.
         */
        public boolean equals(Object object) {
            // Not symmetric: NULL.equals(null) is true, but other objects do not equal NULL, so
            // callers compare by identity.
            return object == null || object == this;
        }

        /**
         * Get the "null" string value.
         * 
         * @return The string "null".
         */
        public String toString() {
            return "null";
        }
    }

    /**
     * A null object.
     */
    public static final Object NULL = new Null();

    private String name;
    private JsonType type;
    private Object value;

    /**
     * Constructor
     * 
     * @param n
     *            Name of this object
     * @throws JsonExceptionCore
     *             if name is null or empty
     */
    public JsonElementCore(String n) throws JsonExceptionCore {
        // Names are map keys in JsonObjectCore and must be non-empty.
        if (n == null || n.length() == 0) {
            String msg = SSACloudapiRBMsg.GETRBMSG("EM-03667-5");
            throw new JsonExceptionCore(msg);
        }
        
        name = n;
    }

    /**
     * Method to set type and value of this element
     * 
     * @param t
     *            JsonType to set
     * @param v
     *            Value of Json element
     * @throws JsonExceptionCore
     *             if parameter is null
     * @throws JsonNonMatchingTypeExceptionCore
     *             If value is incompatible with type
     */
    public void setElement(JsonType t, Object v)
            throws JsonNonMatchingTypeExceptionCore, JsonExceptionCore {
        // check paramters.
        if (null == t || null == v) {
            String msg = SSACloudapiRBMsg.GETRBMSG("EM-03667-6");
            throw new JsonExceptionCore(msg);
        }
        
        // check type of v against t, is type in the right lexical domain
        switch (t) {
        case PRIMITIVE:
            checkJsonPrimitive(v);
            break;
        case ARRAY:
            checkJsonArray(v);
            break;
        case OBJECT:
            checkJsonObject(v);
            break;
        default:
            String msg = SSACloudapiRBMsg.GETRBMSG("EM-03667-7", "" + t);
            throw new JsonExceptionCore(msg);
        }
        
        // element OK, set value
        type = t;
        value = v;
    }

    /**
     * Method to return type of this element
     * 
     * @return type of this json element, will return null if call setElement has
     *         not been called to set type successfully.
     */
    public JsonType getType() {
        return type;
    }

    /**
     * Method to return the name attribute of element
     */
    public String getName() {
        return name;
    }

    /**
     * Method to return the value of element
     * 
     * @return Value of element or null if call to setElement has not been called
     *         to set value successfully.
     */
    public Object getValue() {
        return value;
    }

    /**
     * Before a successful setElement the value is null, so this throws on the else branch.
     */
    public String toString() {
        
        StringBuffer sb = new StringBuffer();
        sb.append(getType() + "[" + getName() + ":");
        if (type == JsonType.ARRAY && getValue() != NULL) {
            List list = (List) getValue();
            for (int i = 0; i < list.size(); i++) {
                sb.append("\n");
                sb.append(list.get(i) + ",");
            }
        } else {
            sb.append(getValue().toString());
        }
        sb.append("]");
        
        return sb.toString();
    }

    /**
     * Checks if a given Object instance is a valid value for Primitive Json
     * entity
     * 
     * @param v
     *            Object to check.
     * @throws JsonNonMatchingTypeExceptionCore
     *             if v. is not a valid value for primitive
     */
    protected void checkJsonPrimitive(Object v)
            throws JsonNonMatchingTypeExceptionCore {
        if (v == NULL)
            return;
        // Only these four classes count as primitives; anything else, such as a Character, must be
        // converted to a String first.
        if (v instanceof Number || v instanceof String || v instanceof Boolean
                || v instanceof URI)
            return;
        String msg = SSACloudapiRBMsg.GETRBMSG("EM-03667-8", "" + v);
        
        JsonNonMatchingTypeExceptionCore exception = 
                                           new JsonNonMatchingTypeExceptionCore(msg);
        exception.setMismatch(JsonType.PRIMITIVE, v);
        throw exception;
    }

    /**
     * Checks if a given Object instance is a valid value for Array Json entity
     * 
     * @param v
     *            The Object instance to check
     * @throws JsonNonMatchingTypeExceptionCore
     *             If v. is not a valid value for Array Json element
     */
    protected void checkJsonArray(Object v)
            throws JsonNonMatchingTypeExceptionCore {
        if (v == NULL)
            return;
        if (v instanceof List)
            return;
        String msg = SSACloudapiRBMsg.GETRBMSG("EM-03667-9", "" + v);
        
        JsonNonMatchingTypeExceptionCore exception = 
                                           new JsonNonMatchingTypeExceptionCore(msg);
        exception.setMismatch(JsonType.ARRAY, v);
        throw exception;
    }

    /**
     * Check if a given Object instance is a valid value for Object Json entity
     * 
     * @param v
     *            Object to check
     * @throws JsonNonMatchingTypeExceptionCore
     *             If v. is not a valid value for Object element
     */
    protected void checkJsonObject(Object v)
            throws JsonNonMatchingTypeExceptionCore {
        if (v == NULL)
            return;
        // An OBJECT value must already be a JsonObjectCore; plain maps are converted by
        // JsonMakerCore.constructJsonObject.
        if (v instanceof JsonObjectCore)
            return;
        String msg = SSACloudapiRBMsg.GETRBMSG("EM-03667-10", "" + v);
        
        JsonNonMatchingTypeExceptionCore exception = 
                   new JsonNonMatchingTypeExceptionCore(msg);
        exception.setMismatch(JsonType.OBJECT, v);
        throw exception;
    }

}
