/*
 * Holds the identity-provider side of a server's SAML 2.0 settings: whether the role is enabled,
 * whether incoming authentication requests must be signed, an optional custom login page with its
 * return query parameter, flags for the POST, redirect and artifact bindings, and a preferred
 * binding name. Every accessor only reads or overwrites its field, so values are independent and
 * unchecked. For example, identityProviderPreferredBinding may name a binding whose flag is false.
 */
package oracle.sysman.as.wlsc.model.cvo.env.server.config;

import oracle.sysman.as.wlsc.model.cvo.ConsoleValueObject;

public class ServerConfigFederationServicesSAML20IdentityProviderBean extends ConsoleValueObject
{
    // identity provider
    private boolean identityProviderEnabled;
    public boolean isIdentityProviderEnabled()
    {
        return identityProviderEnabled;
    }
    public void setIdentityProviderEnabled(boolean value)
    {
        this.identityProviderEnabled = value;
    }

    private boolean wantAuthnRequestsSigned;
    public boolean isWantAuthnRequestsSigned()
    {
        return wantAuthnRequestsSigned;
    }
    public void setWantAuthnRequestsSigned(boolean value)
    {
        this.wantAuthnRequestsSigned = value;
    }

    /**
     * loginURL and loginReturnQueryParameter keep their values whatever this flag holds; setting
     * it to false does not reset them to "".
     */
    private boolean loginCustomized;
    public boolean isLoginCustomized()
    {
        return loginCustomized;
    }
    public void setLoginCustomized(boolean value)
    {
        this.loginCustomized = value;
    }

    private String loginURL = "";
    public String getLoginURL()
    {
        return loginURL;
    }
    public void setLoginURL(String value)
    {
        this.loginURL = value;
    }


    private String loginReturnQueryParameter = "";
    public String getLoginReturnQueryParameter()
    {
        return loginReturnQueryParameter;
    }
    public void setLoginReturnQueryParameter(String value)
    {
        this.loginReturnQueryParameter = value;
    }

    private boolean identityProviderPOSTBindingEnabled;
    public boolean isIdentityProviderPOSTBindingEnabled()
    {
        return identityProviderPOSTBindingEnabled;
    }
    public void setIdentityProviderPOSTBindingEnabled(boolean value)
    {
        this.identityProviderPOSTBindingEnabled = value;
    }

    private boolean identityProviderRedirectBindingEnabled;
    public boolean isIdentityProviderRedirectBindingEnabled()
    {
        return identityProviderRedirectBindingEnabled;
    }
    public void setIdentityProviderRedirectBindingEnabled(boolean value)
    {
        this.identityProviderRedirectBindingEnabled = value;
    }

    private boolean identityProviderArtifactBindingEnabled;
    public boolean isIdentityProviderArtifactBindingEnabled()
    {
        return identityProviderArtifactBindingEnabled;
    }
    public void setIdentityProviderArtifactBindingEnabled(boolean value)
    {
        this.identityProviderArtifactBindingEnabled = value;
    }
    
    /**
     * The field is public as well as wrapped by accessors, so code can write it directly; both
     * routes set the same field and neither checks the value.
     */
    public String identityProviderPreferredBinding = "";
    public String getIdentityProviderPreferredBinding()
    {
      return identityProviderPreferredBinding;
    }
    public void setIdentityProviderPreferredBinding(String value)
    {
      this.identityProviderPreferredBinding = value;
    }

}
