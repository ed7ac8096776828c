/*
 * Request body that lists the nodes to tear down, written as a "nodes" array next to the common
 * fields inherited from Request. For XML the root element is "deprovision".
 */
package oracle.sysman.cfw.cloudapi.resourceprovider.virtualization.handler.libcloud.request;

import com.fasterxml.jackson.annotation.JsonProperty;
import com.fasterxml.jackson.annotation.JsonPropertyOrder;

import java.util.List;

import javax.xml.bind.annotation.XmlRootElement;

import oracle.sysman.cfw.cloudapi.resourceprovider.virtualization.handler.libcloud.response.Node;

@JsonPropertyOrder({ "nodes" })
@XmlRootElement(name = "deprovision")
public class DeprovisionRequest extends Request {
    
    // Stored as given, not copied; it stays null until the setter is called.
    private List<Node> nodes;

    /**
     * @param nodes the nodes to set
     */
    @JsonProperty("nodes")
    public void setNodes(List<Node> nodes) {
        this.nodes = nodes;
    }

    /**
     * @return the nodes
     */
    @JsonProperty("nodes")
    public List<Node> getNodes() {
        return nodes;
    }

}
