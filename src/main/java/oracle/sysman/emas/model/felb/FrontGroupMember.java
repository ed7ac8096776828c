package oracle.sysman.emas.model.felb;

/** A FrontGroupMember object represents a server of a front group of a virtual server, with the
 *  weight that the weighted round robin gives it.
 */
public class FrontGroupMember {
    String name;
    int weight;

    public FrontGroupMember(String name, int weight) {
        this.name = name;
        this.weight = weight;
    }

    public String getName() {
        return name;
    }

    public int getWeight() {
        return weight;
    }
}
