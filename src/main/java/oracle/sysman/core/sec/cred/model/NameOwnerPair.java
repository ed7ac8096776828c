package oracle.sysman.core.sec.cred.model;

/**
 * A named credential by its owner and its name, which together identify it.
 */
public class NameOwnerPair {
    private String owner;
    private String name;

    public NameOwnerPair(String owner, String name) {
        this.owner = owner;
        this.name = name;
    }

    public void setOwner(String owner) {
        this.owner = owner;
    }

    public String getOwner() {
        return owner;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getName() {
        return name;
    }
}
