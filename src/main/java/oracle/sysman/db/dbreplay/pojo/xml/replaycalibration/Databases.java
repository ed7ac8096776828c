package oracle.sysman.db.dbreplay.pojo.xml.replaycalibration;

import java.util.ArrayList;
import java.util.List;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlRootElement;
import javax.xml.bind.annotation.XmlType;

/**
 * The databases element of a capture: the replay estimates, one database element for each
 * database type and version.
 */
@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "", propOrder = {
    "database"
})
@XmlRootElement(name = "databases")
public class Databases {

    protected List<Database> database;

    /**
     * Gets the value of the database property: the live list, created on first access.
     */
    public List<Database> getDatabase() {
        if (database == null) {
            database = new ArrayList<Database>();
        }
        return this.database;
    }

}
