/*
 * An immutable pair of grantee and privilege name for one grant row. The fields are public final
 * and also exposed through getters for binding, and equality compares both strings.
 */
package oracle.sysman.core.security.ui;

/**
 * Backing bean for a single access grant row
 *
 *
 */
public class CredGrant {

    public final String grantee;
    public final String privName;

    public CredGrant(String grantee, String privName) {
        this.grantee = grantee;
        this.privName = privName;
    }

    public String getGrantee() {
        return grantee;
    }


    public String getPrivName() {
        return privName;
    }


    /**
     * The receiver's grantee and privName must be non-null, or this throws NullPointerException.
     * Any non-CredGrant argument, including null, yields false.
     */
    @Override
    public boolean equals(Object obj) {

        if (obj instanceof CredGrant) {
            CredGrant that = (CredGrant)obj;

            if (this.grantee.equals(that.grantee)) {
                if (this.privName.equals(that.privName))
                    return true;
                else
                    return false;

            } else
                return false;


        } else
            return false;
    }


}
