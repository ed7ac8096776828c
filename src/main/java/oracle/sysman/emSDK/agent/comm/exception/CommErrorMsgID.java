/*
 * Names each communication error id twice, once as a String constant and once as a Code enum value
 * holding the same string, and codeOf maps an id string back to its Code. The ids are the keys of
 * the CommErrorMsg bundle, so all three lists must change together when an error is added.
 */
package oracle.sysman.emSDK.agent.comm.exception;

public final class CommErrorMsgID
{
    public static final String INTERNAL = "1";
    public static final String IO = "2";
    public static final String AGENT = "3";
    public static final String OPERATION = "4";
    public static final String KEY_MISMATCH = "5";
    public static final String HANDSHAKE = "6";
    public static final String UNKNOWN_HOST = "7";
    public static final String OVERLOADED = "8";
    public static final String VERSION_UPDATE = "9";
    public static final String UNSUPPORTED_API = "90";
    public static final String PEER_AGENT_INCOMPATIBLE = "91";
    public static final String NOT_READY = "92";
    public static final String DISCONNECTED = "93";
    public static final String CONNECT_FAILED = "94";
    public static final String REQUEST_OVERLOAD = "95";


    /**
     * Enum that holds the error codes for comm
     */
    public enum Code
    {
        INTERNAL("1"),
        IO("2"),
        AGENT("3"),
        OPERATION("4"),
        KEY_MISMATCH("5"),
        HANDSHAKE("6"),
        UNKNOWN_HOST("7"),
        OVERLOADED("8"),
        VERSION_UPDATE("9"),
        UNSUPPORTED_API("90"),
        PEER_AGENT_INCOMPATIBLE("91"),
        NOT_READY("92"),
        DISCONNECTED("93"),
        REQUEST_OVERLOAD("95"),
        CONNECT_FAILED("94");

        /**
         * Holds the bundle key for this code and is set once by the constructor.
         */
        private String m_id;

        /**
         * Returns the id instead of the constant name, so REQUEST_OVERLOAD prints as 95.
         */
        public String toString()
        {
            return m_id;
        }

        private Code(String id)
        {
            m_id = id;
        }

    }

    /**
     * get the Code of the type provided
     * @param idStr the error id to look up
     */
    public static Code codeOf(String idStr)
    {
        Code c = null;  //null if the idStr doesn't match any code
        if(idStr != null)
        {
            // Scans the constants in declaration order, so for 94 the match is the last one,
            // CONNECT_FAILED.
            for (Code v : Code.values())
            {
                if (idStr.equals(v.m_id))
                {
                    c = v;
                    break;
                }
            }
        }
        // A null input and an unknown id such as 10 both return null, so callers must check the
        // result.
        return c;
    }

    private CommErrorMsgID()
    {
    }

}
