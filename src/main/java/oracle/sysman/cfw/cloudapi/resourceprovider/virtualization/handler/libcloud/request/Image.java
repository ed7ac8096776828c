package oracle.sysman.cfw.cloudapi.resourceprovider.virtualization.handler.libcloud.request;

/**
 * The image (server template) that the adapter script provisions the nodes from: its id and name.
 */
public class Image {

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
