/*
 * Holds one target's properties together with a pack label and that pack's licensed flag, which
 * can be read or written either as a boolean or as the strings yes and no. Cloning gives the copy
 * its own clone of the properties object.
 */
package oracle.sysman.eml.license;

/**
 * This class has all the important information about a target.
 */
public class LicensedTarget implements Cloneable
{
    private LicenseTargetProps targetProps;
    private String             packLabel;
    private boolean            packLicensed;

    public LicenseTargetProps getTargetProps()
    {
        return targetProps;
    }

    public void setTargetProps(LicenseTargetProps targetProps)
    {
        this.targetProps = targetProps;
    }

    public String getPackLabel()
    {
        return packLabel;
    }

    public void setPackLabel(String packLabel)
    {
        this.packLabel = packLabel;
    }

    public boolean isPackLicensed()
    {
        return packLicensed;
    }

    public void setPackLicensed(boolean packLicensed)
    {
        this.packLicensed = packLicensed;
    }

    /**
     * Any other string, including null or YES, leaves the flag unchanged.
     */
    public void setPackLicensed(String packLicensed)
    {
        if ("yes".equals(packLicensed))
        {
            setPackLicensed(true);
        }
        else if ("no".equals(packLicensed))
        {
            setPackLicensed(false);
        }
    }

    public String getPackLicensed()
    {
        if (packLicensed)
        {
            return "yes";
        }

        return "no";
    }

    @Override
    public Object clone()
    {
        Object obj = null;

        try
        {
            // The properties are cloned first, so a null targetProps throws NullPointerException.
            // A CloneNotSupportedException results in null being returned.
            LicenseTargetProps tgtProps = (LicenseTargetProps) this.targetProps.clone();
            obj = super.clone();
            ((LicensedTarget) obj).targetProps = tgtProps;
            ((LicensedTarget) obj).packLicensed = this.packLicensed;
        }
        catch (CloneNotSupportedException e)
        {
        }

        return obj;
    }
}
