package oracle.sysman.cfw.cloudapi.resourceprovider.virtualization.handler.libcloud.request;

import com.fasterxml.jackson.annotation.JsonProperty;
import com.fasterxml.jackson.annotation.JsonPropertyOrder;

import java.util.List;

import javax.xml.bind.annotation.XmlRootElement;

/**
 * Jackson writes these keys first, in this order. Inherited properties from Request come after
 * them.
 */
@JsonPropertyOrder({ "name_prefix", "min_count",  "image", "flavor", "custom"})

@XmlRootElement(name = "provision")
public class ProvisionRequest extends Request {

    private String nodeNamePrefix;
    
    // A primitive int, so a request built without calling the setter sends min_count as 0, never
    // null.
    private int numberOfNodes;

    private Image image;
    
    private Flavor flavor;
    
    // "custom" is a list of extra entries passed through as they are. Nothing here checks that it
    // is non-empty.
    private List<Custom> custom;

    /**
     * @param nodeNamePrefix the nodeNamePrefix to set
     */
    @JsonProperty("name_prefix")
    public void setNodeNamePrefix(String nodeNamePrefix) {
        this.nodeNamePrefix = nodeNamePrefix;
    }

    /**
     * @return the nodeNamePrefix
     */
    @JsonProperty("name_prefix")
    public String getNodeNamePrefix() {
        return nodeNamePrefix;
    }

    /**
     * @param numberOfNodes the numberOfNodes to set
     */
    @JsonProperty("min_count")
    public void setNumberOfNodes(int numberOfNodes) {
        this.numberOfNodes = numberOfNodes;
    }

    /**
     * @return the numberOfNodes
     */
    @JsonProperty("min_count")
    public int getNumberOfNodes() {
        return numberOfNodes;
    }

    /**
     * @param image the image to set
     */
    @JsonProperty("image")
    public void setImage(Image image) {
        this.image = image;
    }

    /**
     * @return the image
     */
    @JsonProperty("image")
    public Image getImage() {
        return image;
    }

    /**
     * @param flavor the flavor to set
     */
    @JsonProperty("flavor")
    public void setFlavor(Flavor flavor) {
        this.flavor = flavor;
    }

    /**
     * @return the flavor
     */
    @JsonProperty("flavor")
    public Flavor getFlavor() {
        return flavor;
    }

    /**
     * @param custom the custom to set
     */
    @JsonProperty("custom")
    public void setCustom(List<Custom> custom) {
        this.custom = custom;
    }

    /**
     * @return the custom
     */
    @JsonProperty("custom")
    public List<Custom> getCustom() {
        return custom;
    }
    

}
