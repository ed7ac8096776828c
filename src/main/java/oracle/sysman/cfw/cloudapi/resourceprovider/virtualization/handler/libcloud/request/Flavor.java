package oracle.sysman.cfw.cloudapi.resourceprovider.virtualization.handler.libcloud.request;

/**
 * The flavor (instance size) of the nodes that the adapter script provisions: its id and name.
 */
public class Flavor {

    private String id;

    private String name;

    public void setId(String id) {
        this.id = id;
    }

    public String getId() {
        return id;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getName() {
        return name;
    }
}
