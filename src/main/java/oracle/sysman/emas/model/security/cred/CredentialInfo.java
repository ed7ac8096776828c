/*
 * Holds one credential entry or a map that groups child entries, as a plain mutable bean. Its type
 * string is either TYPE_KEY or TYPE_MAP, and setType keeps the bMap flag in step with it. Child
 * entries live in a list that stays null until addNewCredential or setCredentials supplies one.
 * Every field except the child list is exposed through a matching getter and setter.
 */
package oracle.sysman.emas.model.security.cred;

import java.util.ArrayList;
import java.util.List;

public class CredentialInfo
{
    /**
     * setType compares against TYPE_MAP case-sensitively, so "map" sets bMap true and "Map" or
     * "key" leaves it false.
     */
    public static final String TYPE_MAP = "map";
    public static final String TYPE_KEY = "key";
    public static final String CREDENTIAL_TYPE_PASSWORD = "password";
    public static final String CREDENTIAL_TYPE_GENERIC = "generic";
    public static final String CREDENTIAL_TYPE_DATASRC = "datasource";
    public static final String CREDENTIAL_TYPE_ADF = "adf";

    private String credentialMap = "";
    private String name = "";
    /**
     * A new entry defaults to a password credential of kind key. The four-argument constructor
     * overwrites credentialType with whatever it is given.
     */
    private String credentialType = CREDENTIAL_TYPE_PASSWORD;
    private String credentialUrl = "";
    private String credentialPort = "";
    private String credentialUserName = "";
    private String credentialValue = "";
    private String credentialConfirmValue;
    private String description = "";
    private String type = TYPE_KEY;
    /**
     * Mirrors type only when setType is called; setBMap changes it alone and leaves type
     * untouched, so the two can disagree.
     */
    private boolean bMap = false;
    /**
     * Null, not empty, until a child is added or a list is set, so callers reading getCredentials
     * must handle null.
     */
    private List<CredentialInfo> credentials = null;
    private String credentialTypeDesc;
    /**
     * Untyped holder; nothing in this class reads it beyond the getter.
     */
    @SuppressWarnings("oracle.jdeveloper.java.attribute-value-not-initialized")
    private Object adfMap; 

    public CredentialInfo()
    {
        // Only the no-argument constructor gives credentialConfirmValue an empty string. The other
        // constructor leaves it null, and credentialTypeDesc and adfMap start null in both.
        credentialConfirmValue = "";
    }

    /**
     * _type goes into credentialType, not type, so every entry built here is a key entry with bMap
     * false. URL, port, user name and description are reset to empty strings.
     */
    public CredentialInfo(String _map, String _name, String _type, String _value)
    {
        credentialMap = _map;
        name = _name;
        credentialType = _type;
        credentialUrl = "";
        credentialPort = "";
        credentialUserName = "";
        credentialValue = _value;
        type = TYPE_KEY;
        bMap = false;
        description = "";
        credentials = null;
    }

    public void addNewCredential(CredentialInfo _credentialInfo)
    {
        // The list is created before the null check, so calling with null still turns a null list
        // into an empty one. A non-null argument is appended without any duplicate check.
        if (credentials == null)
            credentials = new ArrayList<CredentialInfo>();
        if (_credentialInfo!= null)
            credentials.add(_credentialInfo);
    }

    public void setName(String name)
    {
        this.name = name;
    }

    public String getName()
    {
        return name;
    }

    public void setCredentialMap(String credentialMap)
    {
        this.credentialMap = credentialMap;
    }

    public String getCredentialMap()
    {
        return credentialMap;
    }

    public void setCredentialType(String credentialType)
    {
        this.credentialType = credentialType;
    }

    public String getCredentialType()
    {
        return credentialType;
    }

    public void setCredentialValue(String credentialValue)
    {
        this.credentialValue = credentialValue;
    }

    public String getCredentialValue()
    {
        return credentialValue;
    }

    public void setCredentials(List<CredentialInfo> credentials)
    {
        // Stores the caller's list itself; later addNewCredential calls append to that same list.
        this.credentials = credentials;
    }

    public List<CredentialInfo> getCredentials()
    {
        return credentials;
    }

    public void setType(String type)
    {
        this.type = type;
        // A null type throws NullPointerException here, after type has already been assigned null.
        this.bMap = type.equals(TYPE_MAP);
    }

    public String getType()
    {
        return type;
    }

    public void setDescription(String description)
    {
        this.description = description;
    }

    public String getDescription()
    {
        return description;
    }

    public void setBMap(boolean param)
    {
        this.bMap = param;
    }

    public boolean isBMap()
    {
        return bMap;
    }

    public void setCredentialTypeDesc(String newcredentialTypeDesc)
    {
        this.credentialTypeDesc = newcredentialTypeDesc;
    }

    public String getCredentialTypeDesc()
    {
        return credentialTypeDesc;
    }

    public void setCredentialUserName(String credentialUserName)
    {
        this.credentialUserName = credentialUserName;
    }

    public String getCredentialUserName()
    {
        return credentialUserName;
    }

    public void setCredentialUrl(String credentialUrl)
    {
        this.credentialUrl = credentialUrl;
    }

    public String getCredentialUrl()
    {
        return credentialUrl;
    }

    public void setCredentialPort(String credentialPort)
    {
        this.credentialPort = credentialPort;
    }

    public String getCredentialPort()
    {
        return credentialPort;
    }

    public void setCredentialConfirmValue(String credentialConfirmValue)
    {
        this.credentialConfirmValue = credentialConfirmValue;
    }

    public String getCredentialConfirmValue()
    {
        return credentialConfirmValue;
    }

    public void setAdfMap(Object adfMap) {
        this.adfMap = adfMap;
    }

    public Object getAdfMap() {
        return adfMap;
    }
}
