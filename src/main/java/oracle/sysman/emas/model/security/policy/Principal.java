/*
 * Describes one grantee, identified by type, realm and name, with a localized type label and
 * display, search and stripe fields. equals and hashCode both rest on type, realm and name, and
 * the hash is computed once and cached. setPrincipalType sets the enum and its label from a
 * resource bundle that each constructor loads with the client locale, so rb must exist before that
 * method runs. The no-argument constructor sets WLS_USER without calling setPrincipalType, which
 * leaves the label empty.
 */
package oracle.sysman.emas.model.security.policy;

import java.util.ResourceBundle;

public class Principal
{
    public static enum PrincipalType
    {
        ENT_USER,
        APP_ROLE,
        ENT_ROLE,
        ADMIN_ROLE,
        WLS_USER,
        WLS_GROUP,
        ANONYMOUS_ROLE,
        AUTHENTICATED_ROLE,
        CUSTOM;

        private PrincipalType()
        {
        }
    }
    private PrincipalType principalType;
    private String principalTypeDesc;
    private String realm;
    private String principalName;
    private String principalClassName;
    private String displayName;
    private String description;
    private String searchString;
    /**
     * Holds a PolicyFilter.SearchType constant name as text; the no-argument constructor sets
     * STARTS_WITH_STRING and the three-argument one leaves it null.
     */
    private String searchType;
    private String appStripeName;
    private ResourceBundle rb;

    public PrincipalType getPrincipalType()
    {
        return this.principalType;
    }

    public void setSearchString(final String searchString)
    {
        this.searchString = searchString;
    }
    public String getSearchString()
    {
        return this.searchString;
    }
    public void setSearchType(final String searchType)
    {
        this.searchType = searchType;
    }
    public String getSearchType()
    {
        return this.searchType;
    }

    public Principal()
    {
        // Assigned directly, so the constructor derives no principalTypeDesc; it stays empty until
        // setPrincipalType or setPrincipalTypeDesc is called.
        this.principalType = PrincipalType.WLS_USER;
        this.realm = "";
        this.principalName = "";
        this.principalClassName = "";
        this.displayName = "";
        this.description = "";
        this.searchString = "";
        this.principalTypeDesc = "";
        this.appStripeName = "";
        this.searchType = PolicyFilter.SearchType.STARTS_WITH_STRING.name();

        rb = ResourceBundle.getBundle(oracle.sysman.emas.rsc.security.SecurityMsg.class.getName(), oracle.sysman.emSDK.view.util.AdfUtil.getClientLocale());
    }
    public Principal(String type, String realm, String name)
    {
        // Must come before setPrincipalType, whose switch reads rb; swapping the two lines would
        // throw NullPointerException.
        rb = ResourceBundle.getBundle(oracle.sysman.emas.rsc.security.SecurityMsg.class.getName(), oracle.sysman.emSDK.view.util.AdfUtil.getClientLocale());
        // The type text must be an exact PrincipalType constant name, or valueOf throws. This
        // constructor never sets principalClassName or searchType, so both remain null.
        this.setPrincipalType(type);
        this.realm = realm;
        this.principalName = name;
        this.displayName = "";
        this.description = "";
        this.searchString = "";
        this.appStripeName = "";
    }
    /**
     * Delegates to equals(Principal) below, which compares type, realm and name, so HashSet and
     * HashMap use content-based equality. A null realm, or a null argument to equals(Principal),
     * throws.
     */
    @Override
    public boolean equals(Object o)
    {
        return (o instanceof Principal) && equals((Principal) o);
    }

    public boolean equals(Principal pi)
    {
        // A null principalType or principalName on this object also throws NullPointerException.
        if(principalType.equals(pi.getPrincipalType()) && realm.equals(pi.getRealm()) && principalName.equals(pi.getPrincipalName()))
        {
            return true;
        }
        return false;
    }

    /** Member variable 'hashCode' fof type 'int'. */
    private volatile int hashCode = 0;

    /**
     * Returns a hash code value for the object. This method is
     * supported for the benefit of Hashtables such as those provided by
     * <code>java.util.Hashtable</code>.
     *
     * @return A hash code value for this object.
     */
    @Override
    public int hashCode()
    {
        int multiplier = 23;
        // Zero marks an empty cache. The setters never clear it, so change type, realm and name
        // only before the first hashCode call, or a hashed collection will search the wrong
        // bucket. A computed result of exactly 0 is recomputed on every call.
        if (this.hashCode == 0)
        {
            int code = 133;
            // Worked start: 23 * 133 = 3059, plus the type hash. Each later step multiplies the
            // running total by 23, with int overflow wrapping, and adds the next field's hash, or
            // 0 for a null field.
            code = multiplier * code + (null != this.principalType ? this.principalType.hashCode() : 0 );
            code = multiplier * code + (null != this.realm ? this.realm.hashCode() : 0 );
            code = multiplier * code + (null != this.principalName ? this.principalName.hashCode() : 0 );
            this.hashCode = code;
        }
        return this.hashCode;
    }
    public void setRealm(final String realm)
    {
        this.realm = realm;
    }
    public String getRealm()
    {
        return this.realm;
    }
    public void setPrincipalName(final String principalName)
    {
        this.principalName = principalName;
    }
    public String getPrincipalName()
    {
        return this.principalName;
    }

    public void setPrincipalType(final PrincipalType type)
    {
        // Assigned before the switch, so a null type is stored and the switch then throws
        // NullPointerException.
        principalType = type;
        // Every PrincipalType constant has a case and there is no default, so a new constant added
        // without a case would keep the previous label. ENT_ROLE shares the WLS_GROUP label and
        // ENT_USER shares USER.
        switch(principalType)
        {
            case ADMIN_ROLE:
                principalTypeDesc = rb.getString("ADMIN_ROLE");
                break;
            case APP_ROLE:
                principalTypeDesc = rb.getString("APPLICATION_ROLE");
                break;
            case ENT_ROLE:
            case WLS_GROUP:
                principalTypeDesc = rb.getString("WLS_GROUP");
                break;
            case WLS_USER:
            case ENT_USER:
                principalTypeDesc = rb.getString("USER");
                break;
            case ANONYMOUS_ROLE:
                principalTypeDesc = rb.getString("ANONYMOUS_ROLE");
                break;
            case AUTHENTICATED_ROLE:
                principalTypeDesc = rb.getString("AUTHENTICATED_ROLE");
                break;
            case CUSTOM:
                principalTypeDesc = rb.getString("CUSTOM_ROLE");
                break;
        }
    }

    public void setPrincipalType(final String type)
    {
        // Accepts only exact constant names such as "WLS_GROUP"; anything else throws
        // IllegalArgumentException.
        setPrincipalType(PrincipalType.valueOf(type));
    }


    public void setPrincipalClassName(final String principalClassName)
    {
        this.principalClassName = principalClassName;
    }
    public String getPrincipalClassName()
    {
        return this.principalClassName;
    }

    public void setDescription(final String description)
    {
        this.description = description;
    }
    public String getDescription()
    {
        return this.description;
    }
    public void setDisplayName(final String newdisplayName)
    {
        this.displayName = newdisplayName;
    }
    public String getDisplayName()
    {
        return this.displayName;
    }
    public void setPrincipalTypeDesc(final String newprincipalTypeDesc)
    {
        // Overrides the derived label until the next setPrincipalType call.
        this.principalTypeDesc = newprincipalTypeDesc;
    }
    public String getPrincipalTypeDesc()
    {
        return this.principalTypeDesc;
    }
    public void setAppStripeName(final String appStripeName)
    {
        this.appStripeName = appStripeName;
    }
    public String getAppStripeName()
    {
        return this.appStripeName;
    }
}
