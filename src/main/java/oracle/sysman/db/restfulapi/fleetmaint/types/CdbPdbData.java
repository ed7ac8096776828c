/*
 * Data holder for one CDB and PDB pairing: the CDB name and type, the PDB name and a pdbExists
 * flag, all strings. It can be filled through the four-argument constructor or through setters.
 */
package oracle.sysman.db.restfulapi.fleetmaint.types;

import org.codehaus.jackson.annotate.JsonPropertyOrder;

/**
 * Jackson writes these names first, in this order. They are the serialized property names, so
 * check they match the serialized properties before changing them.
 */
@JsonPropertyOrder(
{"cdbName", "cdbType", "pdbName", "pdbExists"})
public class CdbPdbData
{
    private String cdbName;

    private String cdbType;

    private String pdbName;

    // Kept as a String, not a boolean, so JSON carries whatever text is set here.
    private String pdbExists;

    // Jackson can build instances only through this constructor and the setters, as the
    // four-argument constructor has no creator annotation.
    public CdbPdbData()
    {
    }

    // The arguments follow the same order as the JSON property order above.
    public CdbPdbData(String cdbName, String cdbType, String pdbName, String pdbExists)
    {
        this.cdbName = cdbName;
        this.cdbType = cdbType;
        this.pdbName = pdbName;
        this.pdbExists = pdbExists;
    }

    public void setCdbName(String cdbName)
    {
        this.cdbName = cdbName;
    }

    public String getCdbName()
    {
        return cdbName;
    }

    public void setCdbType(String cdbType)
    {
        this.cdbType = cdbType;
    }

    public String getCdbType()
    {
        return cdbType;
    }

    public void setPdbName(String pdbName)
    {
        this.pdbName = pdbName;
    }

    public String getPdbName()
    {
        return pdbName;
    }

    public void setPdbExists(String pdbExists)
    {
        this.pdbExists = pdbExists;
    }

    public String getPdbExists()
    {
        return pdbExists;
    }
}
