/*
 * Holds the general SAML 2.0 federation settings of a server as plain mutable properties: contact
 * person, organization, published site, entity ID, transport-layer and basic-auth client
 * authentication, artifact binding limits, and the single sign-on signing key. Each getter returns
 * its field and each setter overwrites it with no validation, conversion or side effect. The bean
 * therefore keeps no rules between fields, and setters may be called in any order. String fields
 * start as "", booleans as false and ints as 0, so a fresh instance returns no null until a setter
 * is handed null.
 */
package oracle.sysman.as.wlsc.model.cvo.env.server.config;

import oracle.sysman.as.wlsc.model.cvo.ConsoleValueObject;

/**
 * Each property is a field paired with a getter (is-prefixed for booleans) and a setter, the shape
 * JavaBeans introspection needs to expose it by name.
 */
public class ServerConfigFederationServicesSAML20GeneralBean extends ConsoleValueObject
{
    // general
    private boolean replicatedCacheEnabled;
    /**
     * Reads false until setReplicatedCacheEnabled(true) is called, because the field has no
     * initializer.
     */
    public boolean isReplicatedCacheEnabled()
    {
        return replicatedCacheEnabled;
    }
    public void setReplicatedCacheEnabled(boolean value)
    {
        this.replicatedCacheEnabled = value;
    }


    private String contactPersonGivenName = "";
    /**
     * The contact-person values are free text; each setter stores what it is given, and a null
     * argument replaces the "" default.
     */
    public String getContactPersonGivenName()
    {
        return contactPersonGivenName;
    }
    public void setContactPersonGivenName(String value)
    {
        this.contactPersonGivenName = value;
    }

    private String contactPersonSurName = "";
    public String getContactPersonSurName()
    {
        return contactPersonSurName;
    }
    public void setContactPersonSurName(String value)
    {
        this.contactPersonSurName = value;
    }

    private String contactPersonType = "";
    public String getContactPersonType()
    {
        return contactPersonType;
    }
    public void setContactPersonType(String value)
    {
        this.contactPersonType = value;
    }

    private String contactPersonCompany = "";
    public String getContactPersonCompany()
    {
        return contactPersonCompany;
    }
    public void setContactPersonCompany(String value)
    {
        this.contactPersonCompany = value;
    }

    private String contactPersonTelephoneNumber = "";
    public String getContactPersonTelephoneNumber()
    {
        return contactPersonTelephoneNumber;
    }
    public void setContactPersonTelephoneNumber(String value)
    {
        this.contactPersonTelephoneNumber = value;
    }

    private String contactPersonEmailAddress = "";
    public String getContactPersonEmailAddress()
    {
        return contactPersonEmailAddress;
    }
    public void setContactPersonEmailAddress(String value)
    {
        this.contactPersonEmailAddress = value;
    }


    private String organizationName = "";
    public String getOrganizationName()
    {
        return organizationName;
    }
    public void setOrganizationName(String value)
    {
        this.organizationName = value;
    }

    /**
     * organizationURL and publishedSiteURL are held as plain strings; nothing here parses them or
     * checks that they are URLs.
     */
    private String organizationURL = "";
    public String getOrganizationURL()
    {
        return organizationURL;
    }
    public void setOrganizationURL(String value)
    {
        this.organizationURL = value;
    }

    private String publishedSiteURL = "";
    public String getPublishedSiteURL()
    {
        return publishedSiteURL;
    }
    public void setPublishedSiteURL(String value)
    {
        this.publishedSiteURL = value;
    }


    private String entityID = "";
    /**
     * Because the default is "", this bean cannot tell an entity ID that was never set from one
     * set to an empty string.
     */
    public String getEntityID()
    {
        return entityID;
    }
    public void setEntityID(String value)
    {
        this.entityID = value;
    }

    private boolean recipientCheckEnabled;
    public boolean isRecipientCheckEnabled()
    {
        return recipientCheckEnabled;
    }
    public void setRecipientCheckEnabled(boolean value)
    {
        this.recipientCheckEnabled = value;
    }

    /**
     * The want... flags and the alias, passphrase, username and password fields below are
     * independent: clearing a flag leaves the related credentials in place, and setting
     * credentials does not turn a flag on.
     */
    private boolean wantTransportLayerSecurityClientAuthentication;
    public boolean isWantTransportLayerSecurityClientAuthentication()
    {
        return wantTransportLayerSecurityClientAuthentication;
    }
    public void setWantTransportLayerSecurityClientAuthentication(boolean value)
    {
        this.wantTransportLayerSecurityClientAuthentication = value;
    }

    private String transportLayerSecurityKeyAlias = "";
    public String getTransportLayerSecurityKeyAlias()
    {
        return transportLayerSecurityKeyAlias;
    }
    public void setTransportLayerSecurityKeyAlias(String value)
    {
        this.transportLayerSecurityKeyAlias = value;
    }

    private String transportLayerSecurityKeyPassPhrase = "";
    public String getTransportLayerSecurityKeyPassPhrase()
    {
        return transportLayerSecurityKeyPassPhrase;
    }
    public void setTransportLayerSecurityKeyPassPhrase(String value)
    {
        this.transportLayerSecurityKeyPassPhrase = value;
    }

    /**
     * The passphrase and its confirmation are kept as two separate strings; nothing in this class
     * compares them, so a mismatch stays in the bean as given.
     */
    private String confirmTransportLayerSecurityKeyPassPhrase = "";
    public String getConfirmTransportLayerSecurityKeyPassPhrase()
    {
        return confirmTransportLayerSecurityKeyPassPhrase;
    }
    public void setConfirmTransportLayerSecurityKeyPassPhrase(String value)
    {
        this.confirmTransportLayerSecurityKeyPassPhrase = value;
    }

    private boolean wantBasicAuthClientAuthentication;
    public boolean isWantBasicAuthClientAuthentication()
    {
        return wantBasicAuthClientAuthentication;
    }
    public void setWantBasicAuthClientAuthentication(boolean value)
    {
        this.wantBasicAuthClientAuthentication = value;
    }

    private String basicAuthUsername = "";
    public String getBasicAuthUsername()
    {
        return basicAuthUsername;
    }
    public void setBasicAuthUsername(String value)
    {
        this.basicAuthUsername = value;
    }

    private String basicAuthPassword = "";
    public String getBasicAuthPassword()
    {
        return basicAuthPassword;
    }
    public void setBasicAuthPassword(String value)
    {
        this.basicAuthPassword = value;
    }
    
    /**
     * As with the key passphrase, the password and its confirmation are stored separately and
     * never compared here.
     */
    private String confirmBasicAuthPassword = "";
    public String getConfirmBasicAuthPassword()
    {
        return confirmBasicAuthPassword;
    }
    public void setConfirmBasicAuthPassword(String value)
    {
        this.confirmBasicAuthPassword = value;
    }

    // artifact
    private boolean artifactBindingEnabled;
    public boolean isArtifactBindingEnabled()
    {
        return artifactBindingEnabled;
    }
    public void setArtifactBindingEnabled(boolean value)
    {
        this.artifactBindingEnabled = value;
    }

    private boolean wantArtifactRequestsSigned;
    public boolean isWantArtifactRequestsSigned()
    {
        return wantArtifactRequestsSigned;
    }
    public void setWantArtifactRequestsSigned(boolean value)
    {
        this.wantArtifactRequestsSigned = value;
    }

    /**
     * Any int is accepted, including 0 and negatives such as -1; a new instance reports 0 until it
     * is set.
     */
    private int artifactMaxCacheSize;
    public int getArtifactMaxCacheSize()
    {
        return artifactMaxCacheSize;
    }
    public void setArtifactMaxCacheSize(int value)
    {
        this.artifactMaxCacheSize = value;
    }

    /**
     * Stored as a bare int with no unit attached in this class, and with the same 0 default and no
     * range check as the cache size.
     */
    private int artifactTimeout;
    public int getArtifactTimeout()
    {
        return artifactTimeout;
    }
    public void setArtifactTimeout(int value)
    {
        this.artifactTimeout = value;
    }

    // sso signing key info
    private String ssoSigningKeyAlias = "";
    /**
     * Under JavaBeans introspection this accessor pair names the property sSOSigningKeyAlias,
     * because only the first letter of "sSOSigningKeyAlias" is lowercased. That differs from the
     * field name ssoSigningKeyAlias, so any lookup by property name must use the accessor
     * spelling.
     */
    public String getsSOSigningKeyAlias()
    {
        return ssoSigningKeyAlias;
    }
    public void setsSOSigningKeyAlias(String value)
    {
        this.ssoSigningKeyAlias = value;
    }

    private String ssoSigningKeyPassPhrase = "";
    /**
     * By the same rule this pair forms the property sSOSigningKeyPassPhrase.
     */
    public String getsSOSigningKeyPassPhrase()
    {
        return ssoSigningKeyPassPhrase;
    }
    public void setsSOSigningKeyPassPhrase(String value)
    {
        this.ssoSigningKeyPassPhrase = value;
    }

    private String confirmSsoSigningKeyPassPhrase = "";
    /**
     * Likewise this pair forms the property confirmsSOSigningKeyPassPhrase, and it is never
     * compared with the passphrase above.
     */
    public String getConfirmsSOSigningKeyPassPhrase()
    {
        return confirmSsoSigningKeyPassPhrase;
    }
    public void setConfirmsSOSigningKeyPassPhrase(String value)
    {
        this.confirmSsoSigningKeyPassPhrase = value;
    }
}
