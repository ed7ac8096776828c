package oracle.sysman.core.uifwk.mobile.ws.model.target.credential;

import java.util.HashMap;
import java.util.Map;

/**
 * A named credential to create, as the client posts it: its name, description, type, the target
 * type that it authenticates on, its scope, the stripe it is stored in and its attributes (such as
 * the user name and password).
 */
public class CredentialInfo {

    private String name;

    private String description;

    private String type;

    private String authTargetType;

    private String scope;

    private String stripeName;

    private Map<String, String> attributes = new HashMap<String, String>();

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getDescription() {
        return description;
    }

    public void setDescription(String description) {
        this.description = description;
    }

    public String getType() {
        return type;
    }

    public void setType(String type) {
        this.type = type;
    }

    public String getAuthTargetType() {
        return authTargetType;
    }

    public void setAuthTargetType(String authTargetType) {
        this.authTargetType = authTargetType;
    }

    public String getScope() {
        return scope;
    }

    public void setScope(String scope) {
        this.scope = scope;
    }

    public String getStripeName() {
        return stripeName;
    }

    public void setStripeName(String stripeName) {
        this.stripeName = stripeName;
    }

    public Map<String, String> getAttributes() {
        return attributes;
    }

    public void setAttributes(Map<String, String> attributes) {
        this.attributes = attributes;
    }
}
