package oracle.sysman.cfw.cloudapi.resourceprovider.virtualization.handler.libcloud.response;

/**
 * A node (virtual machine) of the cloud, as the adapter script names it: its id and name.
 */
public class Node {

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
