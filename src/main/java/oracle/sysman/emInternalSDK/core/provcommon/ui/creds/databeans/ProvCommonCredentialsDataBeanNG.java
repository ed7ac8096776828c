package oracle.sysman.emInternalSDK.core.provcommon.ui.creds.databeans;

/**
 * One row of the credentials segment of a deployment procedure's pages: a product and its home on
 * the target host, or one of the named credentials offered for them.
 */
public class ProvCommonCredentialsDataBeanNG
{
    private String productName;
    private String credsHome;
    private String credName;
    private String credOwner;
    private String credGuid;

    /** The product installed in the home. */
    public String getProductName()
    {
        return this.productName;
    }

    public void setProductName(String productName)
    {
        this.productName = productName;
    }

    /** The home location. */
    public String getCredsHome()
    {
        return this.credsHome;
    }

    public void setCredsHome(String credsHome)
    {
        this.credsHome = credsHome;
    }

    /** The named credential. */
    public String getCredName()
    {
        return this.credName;
    }

    public void setCredName(String credName)
    {
        this.credName = credName;
    }

    /** The owner of the named credential. */
    public String getCredOwner()
    {
        return this.credOwner;
    }

    public void setCredOwner(String credOwner)
    {
        this.credOwner = credOwner;
    }

    /** The GUID of the named credential. */
    public String getCredGuid()
    {
        return this.credGuid;
    }

    public void setCredGuid(String credGuid)
    {
        this.credGuid = credGuid;
    }
}
