package oracle.sysman.apm.ruei.ws.types.users;

import java.util.ArrayList;
import java.util.List;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlType;

/**
 * <p>Java class for ruei-users complex type: the users of a getUsers request.
 */
@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "ruei-users", propOrder = {
    "user"
})
public class RueiUsers {

    protected List<User> user;

    /** The live list of users, made on first use. */
    public List<User> getUser() {
        if (user == null) {
            user = new ArrayList<User>();
        }
        return this.user;
    }
}
