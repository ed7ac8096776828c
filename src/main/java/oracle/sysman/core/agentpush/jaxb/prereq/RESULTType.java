package oracle.sysman.core.agentpush.jaxb.prereq;

/**
 * Class <code>RESULTType</code>
 *
 */
public interface RESULTType
{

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

    /**
     * Methods for attribute VALUE
     *
     * @param value Value to set
     */
    public void setVALUE(String value);

    /**
     * Methods for attribute VALUE
     *
     * @return Java value of node value
     */
    public String getVALUE();


}
