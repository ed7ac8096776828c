/*
 * Holds one name value, stored and returned unchanged by its accessors.
 */
package oracle.sysman.db.stgdbfshome.model;

public class TablespaceLOVModel {
    String name;

    public void setName(String name) {
        this.name = name;
    }

    public String getName() {
        return name;
    }
}
