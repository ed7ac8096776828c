package oracle.sysman.core.agentpush.jaxb.prereq;

/**
 * Class <code>PREREQUISITEType</code>
 *
 */
public interface PREREQUISITEType
{

    /**
     * Methods for attribute EXTERNALNAME
     *
     * @param value Value to set
     */
    public void setEXTERNALNAME(String value);

    /**
     * Methods for attribute EXTERNALNAME
     *
     * @return Java value of node value
     */
    public String getEXTERNALNAME();

    /**
     * Methods for attribute EXTERNALNAMEID
     *
     * @param value Value to set
     */
    public void setEXTERNALNAMEID(String value);

    /**
     * Methods for attribute EXTERNALNAMEID
     *
     * @return Java value of node value
     */
    public String getEXTERNALNAMEID();

    /**
     * Methods for attribute SEVERITY
     *
     * @param value Value to set
     */
    public void setSEVERITY(String value);

    /**
     * Methods for attribute SEVERITY
     *
     * @return Java value of node value
     */
    public String getSEVERITY();

    /**
     * Methods for attribute NAME
     *
     * @param value Value to set
     */
    public void setNAME(String value);

    /**
     * Methods for attribute NAME
     *
     * @return Java value of node value
     */
    public String getNAME();

    /**
     * Methods for element DESCRIPTION
     *
     * @param value Value to set
     */
    public void setDESCRIPTION(DESCRIPTIONType value);

    /**
     * Methods for element DESCRIPTION
     *
     * @return Java java value of array node value
     */
    public DESCRIPTIONType getDESCRIPTION();

    /**
     * Methods for element RULESETREF
     *
     * @param value Value to set
     */
    public void setRULESETREF(RULESETREFType value);

    /**
     * Methods for element RULESETREF
     *
     * @return Java java value of array node value
     */
    public RULESETREFType getRULESETREF();

    /**
     * Methods for element PROBLEM
     *
     * @param value Value to set
     */
    public void setPROBLEM(PROBLEMType value);

    /**
     * Methods for element PROBLEM
     *
     * @return Java java value of array node value
     */
    public PROBLEMType getPROBLEM();

    /**
     * Methods for element RECOMMENDATION
     *
     * @param value Value to set
     */
    public void setRECOMMENDATION(RECOMMENDATIONType value);

    /**
     * Methods for element RECOMMENDATION
     *
     * @return Java java value of array node value
     */
    public RECOMMENDATIONType getRECOMMENDATION();

    /**
     * Methods for element FIXUP
     *
     * @param value Value to set
     */
    public void setFIXUP(FIXUPType value);

    /**
     * Methods for element FIXUP
     *
     * @return Java java value of array node value
     */
    public FIXUPType getFIXUP();

    /**
     * Methods for element RESULT
     *
     * @param value Value to set
     */
    public void setRESULT(RESULTType value);

    /**
     * Methods for element RESULT
     *
     * @return Java java value of array node value
     */
    public RESULTType getRESULT();


}
