/*
 * Holds the settings of one discussion forum connection as a plain bean that DiscussionForumModel
 * fills from MBean attributes and writes back to them. Integer settings start at DEFAULT_VALUE,
 * the adapter name starts at its default, and the authenticated policy starts at a SAML client
 * policy. Whether the connection counts as secured is worked out from the two policy URIs. Marking
 * it the default connection also marks it the default for announcements.
 */
package oracle.sysman.emai.model.workplace;

import java.util.ArrayList;
import java.util.List;

public class DiscussionForumConfig extends ConfigDTOBase {
    private static final String DEFAULT_DF_ADAPTERNAME="Jive";
    private String adapterName = DEFAULT_DF_ADAPTERNAME;
    private String adminUser;
    private String url;
    private int mCacheExpirationTime = DEFAULT_VALUE;
    private int mCacheSize = DEFAULT_VALUE;
    private int mConnectionTimeout = DEFAULT_VALUE;
    /**
     * Returned by reference from getSecurityProperty, so callers fill this list in place; it
     * starts empty and is never null.
     */
    private List<KeyValueHolder> securityProperty = new ArrayList<KeyValueHolder>();
    /**
     * Shared marker, -1, for integer settings that have not been given a value; the setters do no
     * range check.
     */
    public static final int DEFAULT_VALUE = -1;
    // Default policy values.
    private String mPolicyURI = "oracle/wss10_saml_token_client_policy";
    /**
     * An empty public policy never matches the secured policy tested in getIsSecuredConnection.
     */
    private String mPublicPolicyURI = "";
    private boolean mSecuredConnection;
    private boolean mDefaultConnectionAnnouncement = false;
    private String mRecipientAlias = "";

    public DiscussionForumConfig() {
        super();
        adapterName = DEFAULT_DF_ADAPTERNAME;
    }

    public void setAdapterName(String adapterName) {
        this.adapterName = adapterName;
    }

    public String getAdapterName() {
        return adapterName;
    }

    public void setPolicyURI(String policyURI) {
        mPolicyURI = policyURI;
    }

    public String getPolicyURI() {
        return mPolicyURI;
    }

    public void setPublicPolicyURI(String policyURI) {
        mPublicPolicyURI = policyURI;
    }

    public String getPublicPolicyURI() {
        return mPublicPolicyURI;
    }

    public void setAdminUser(String adminUser) {
        this.adminUser = adminUser;
    }

    public String getAdminUser() {
        return adminUser;
    }

    public void setUrl(String url) {
        this.url = url;
    }

    public String getUrl() {
        return url;
    }

    public void setCacheExpirationTime(int cacheExpirationTime) {
        mCacheExpirationTime = cacheExpirationTime;
    }

    public int getCacheExpirationTime() {
        return mCacheExpirationTime;
    }

    public void setCacheSize(int cacheSize) {
        mCacheSize = cacheSize;
    }

    public int getCacheSize() {
        return mCacheSize;
    }

    public void setConnectionTimeout(int connectionTimeout) {
        mConnectionTimeout = connectionTimeout;
    }

    public int getConnectionTimeout() {
        return mConnectionTimeout;
    }

    public List<KeyValueHolder> getSecurityProperty() {
        return securityProperty;
    }

    public void setSecuredConnection(boolean b) {
        mSecuredConnection = b;
    }

    /**
     * Worked out from the policy URIs on each call. It is true when the public policy is the wss11
     * message protection policy or the authenticated policy is the wss11
     * SAML-with-message-protection policy. So the default wss10 SAML policy with an empty public
     * policy gives false. equals is called on both fields, so neither URI may be null here.
     */
    public boolean getIsSecuredConnection() {
        boolean pSecured = mPublicPolicyURI.equals("oracle/wss11_message_protection_client_policy");
        boolean aSecured =
            mPolicyURI.equals("oracle/wss11_saml_token_with_message_protection_client_policy");
        return pSecured || aSecured;
    }
    /**
        * Also sets
        * setDefaultConnectionAnnouncement(defaultConnection)
        * 
        * @param defaultConnection
        */
    @Override
    public void setDefaultConnection(boolean defaultConnection) {
        super.setDefaultConnection(defaultConnection);
        setDefaultConnectionAnnouncement(defaultConnection);
    }

    public void setDefaultConnectionAnnouncement(boolean defaultConnectionAnnouncement) {
        mDefaultConnectionAnnouncement = defaultConnectionAnnouncement;
    }

    public boolean isDefaultConnectionAnnouncement() {
        return mDefaultConnectionAnnouncement;
    }

    public void setRecipientAlias(String recipientAlias) {
        mRecipientAlias = recipientAlias;
    }

    public String getRecipientAlias() {
        return mRecipientAlias;
    }
}
