package oracle.sysman.cfw.cloudapi.resourceprovider.virtualization.handler.libcloud.request;

import com.fasterxml.jackson.annotation.JsonProperty;

import java.util.List;
import java.util.Map;

/**
 * This is the base payload for the libcloud handler. Subclasses add their action-specific fields
 * to it.
 */
public class Request {
    
    private String version;

    /**
     * The action is serialized under "action_name". version, endpoints and proxy keep their Java
     * property names.
     */
    private String actionName;

    /**
     * Endpoints are serialized with their password left out. Any credential therefore has to reach
     * the handler by some other path.
     */
    private List<EndPoint> endpoints;

    private ProxyInput proxy;
    
    /**
     * EndPoint also has an "extra" map. The two are separate, one for each request and one for
     * each endpoint.
     */
    private Map<String, Object> extra;
    
    /**
     * @param extra the extra to set
     */
    @JsonProperty("extra")
    public void setExtra(Map<String, Object> extra) {
        this.extra = extra;
    }

    /**
     * @return the extra
     */
    @JsonProperty("extra")
    public Map<String, Object> getExtra() {
        return extra;
    }

    /**
     * @param actionName the actionName to set
     */
    @JsonProperty("action_name")
    public void setActionName(String actionName) {
        this.actionName = actionName;
    }

    /**
     * @return the actionName
     */
    @JsonProperty("action_name")
    public String getActionName() {
        return actionName;
    }

    /**
     * @param endpoints the endpoints to set
     */
    public void setEndpoints(List<EndPoint> endpoints) {
        this.endpoints = endpoints;
    }

    /**
     * @return the endpoints
     */
    public List<EndPoint> getEndpoints() {
        return endpoints;
    }

    /**
     * @param version the version to set
     */
    public void setVersion(String version) {
        this.version = version;
    }

    /**
     * @return the version
     */
    public String getVersion() {
        return version;
    }

    /**
     * @param proxy the proxy to set
     */
    public void setProxy(ProxyInput proxy) {
        this.proxy = proxy;
    }

    /**
     * @return the proxy
     */
    public ProxyInput getProxy() {
        return proxy;
    }

}
