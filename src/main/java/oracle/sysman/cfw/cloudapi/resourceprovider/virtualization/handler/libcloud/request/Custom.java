package oracle.sysman.cfw.cloudapi.resourceprovider.virtualization.handler.libcloud.request;

import java.util.List;

/**
 * A custom configuration parameter of the nodes that the adapter script provisions: its category
 * name and values.
 */
public class Custom {

    private String name;

    private List<String> values;

    public void setName(String name) {
        this.name = name;
    }

    public String getName() {
        return name;
    }

    public void setValues(List<String> values) {
        this.values = values;
    }

    public List<String> getValues() {
        return values;
    }
}
