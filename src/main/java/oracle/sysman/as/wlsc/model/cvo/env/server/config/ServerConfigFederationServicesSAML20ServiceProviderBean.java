/*
 * Holds the service-provider side of a server's SAML 2.0 settings: enablement, flags for signed,
 * forced and passive authentication requests, whether assertions must be signed, and a cache size
 * and timeout for authentication requests. It also holds a one-use check for POST, the POST and
 * artifact binding flags, a preferred binding name and a default URL. Accessors only store and
 * return fields, so no relation between them is enforced; for instance, forceAuthn and passive may
 * both be true at once.
 */
package oracle.sysman.as.wlsc.model.cvo.env.server.config;

import oracle.sysman.as.wlsc.model.cvo.ConsoleValueObject;

public class ServerConfigFederationServicesSAML20ServiceProviderBean extends ConsoleValueObject
{
    // service provider
    private boolean serviceProviderEnabled;
    public boolean isServiceProviderEnabled()
    {
        return serviceProviderEnabled;
    }
    public void setServiceProviderEnabled(boolean value)
    {
        this.serviceProviderEnabled = value;
    }

    private boolean signAuthnRequests;
    public boolean isSignAuthnRequests()
    {
        return signAuthnRequests;
    }
    public void setSignAuthnRequests(boolean value)
    {
        this.signAuthnRequests = value;
    }

    private boolean forceAuthn;
    public boolean isForceAuthn()
    {
        return forceAuthn;
    }
    public void setForceAuthn(boolean value)
    {
        this.forceAuthn = value;
    }

    private boolean passive;
    public boolean isPassive()
    {
        return passive;
    }
    public void setPassive(boolean value)
    {
        this.passive = value;
    }

    private boolean wantAssertionsSigned;
    public boolean isWantAssertionsSigned()
    {
        return wantAssertionsSigned;
    }
    public void setWantAssertionsSigned(boolean value)
    {
        this.wantAssertionsSigned = value;
    }

    /**
     * A plain int defaulting to 0; the setter accepts any value, so -1 is stored as is.
     */
    private int authnRequestMaxCacheSize;
    public int getAuthnRequestMaxCacheSize()
    {
        return authnRequestMaxCacheSize;
    }
    public void setAuthnRequestMaxCacheSize(int value)
    {
        this.authnRequestMaxCacheSize = value;
    }

    /**
     * Same as the cache size: defaults to 0, and the setter applies no unit or range check.
     */
    private int authnRequestTimeout;
    public int getAuthnRequestTimeout()
    {
        return authnRequestTimeout;
    }
    public void setAuthnRequestTimeout(int value)
    {
        this.authnRequestTimeout = value;
    }

    private boolean postOneUseCheckEnabled;
    public boolean isPostOneUseCheckEnabled()
    {
        return postOneUseCheckEnabled;
    }
    public void setPostOneUseCheckEnabled(boolean value)
    {
        this.postOneUseCheckEnabled = value;
    }

    private boolean serviceProviderPOSTBindingEnabled;
    public boolean isServiceProviderPOSTBindingEnabled()
    {
        return serviceProviderPOSTBindingEnabled;
    }
    public void setServiceProviderPOSTBindingEnabled(boolean value)
    {
        this.serviceProviderPOSTBindingEnabled = value;
    }

    private boolean serviceProviderArtifactBindingEnabled;
    public boolean isServiceProviderArtifactBindingEnabled()
    {
        return serviceProviderArtifactBindingEnabled;
    }
    public void setServiceProviderArtifactBindingEnabled(boolean value)
    {
        this.serviceProviderArtifactBindingEnabled = value;
    }
    
    /**
     * Like defaultUrl below, this field is public, so it can be read or written without the
     * accessors; both paths reach the same field and neither validates.
     */
    public String serviceProviderPreferredBinding = "";
    public String getServiceProviderPreferredBinding()
    {
      return serviceProviderPreferredBinding;
    }
    public void setServiceProviderPreferredBinding(String value)
    {
      this.serviceProviderPreferredBinding = value;
    }
    
    /**
     * Starts as "" and is kept as a plain string; nothing here checks that it is a URL.
     */
    public String defaultUrl = "";
    public String getDefaultUrl()
    {
      return defaultUrl;
    }
    public void setDefaultUrl(String value)
    {
      this.defaultUrl = value;
    }
}
