package oracle.sysman.core.agentpush.jaxb.prereq;

/**
 * Class <code>PROBLEMType</code>
 *
 */
public interface PROBLEMType
{

    /**
     * Methods for attribute TEXTID
     *
     * @param value Value to set
     */
    public void setTEXTID(String value);

    /**
     * Methods for attribute TEXTID
     *
     * @return Java value of node value
     */
    public String getTEXTID();

    /**
     * Methods for attribute TEXT
     *
     * @param value Value to set
     */
    public void setTEXT(String value);

    /**
     * Methods for attribute TEXT
     *
     * @return Java value of node value
     */
    public String getTEXT();


}
