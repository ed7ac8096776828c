package oracle.sysman.cfw.cloudapi.resourceprovider.virtualization.handler.libcloud.request;

import com.fasterxml.jackson.annotation.JsonIgnore;
import com.fasterxml.jackson.annotation.JsonProperty;

import java.util.Map;

/**
 * Jackson uses snake_case keys here: login_url, username and cloud_type. The remaining properties
 * keep their Java names.
 */
public class EndPoint {

    private String loginUrl;
   
	private String user;

    /**
     * Only the getter is ignored. Because the setter is explicitly annotated, Jackson can still read
     * "password" from input, but it never writes the password out.
     */
    private String password;
	
	private String cloudType;
	
	/**
	 * A free-form map serialized under "extra". Its values can be any type Jackson can write.
	 */
	private Map<String, Object> extra;

    /**
     * @param loginUrl the loginUrl to set
     */
    @JsonProperty("login_url")
    public void setLoginUrl(String loginUrl) {
        this.loginUrl = loginUrl;
    }

    /**
     * @return the loginUrl
     */
    @JsonProperty("login_url")
    public String getLoginUrl() {
        return loginUrl;
    }

    /**
     * @param user the user name to set
     */
    @JsonProperty("username")
    public void setUser(String user) {
        this.user = user;
    }

    /**
     * @return the user name
     */
    @JsonProperty("username")
    public String getUser() {
        return user;
    }
    
    /**
     * @param password the password to set
     */
    @JsonProperty("password")
    public void setPassword(String password) {
        this.password = password;
    }

    /**
     * @return the password
     */
    @JsonIgnore
    public String getPassword() {
        return password;
    }

    /**
     * @param cloudType the cloudType to set
     */
    @JsonProperty("cloud_type")
    public void setCloudType(String cloudType) {
        this.cloudType = cloudType;
    }

    /**
     * @return the cloudType
     */
    @JsonProperty("cloud_type")
    public String getCloudType() {
        return cloudType;
    }

    /**
     * @param extra the extra to set
     */
    public void setExtra(Map<String, Object> extra) {
        this.extra = extra;
    }

    /**
     * @return the extra
     */
    public Map<String, Object> getExtra() {
        return extra;
    }

}
