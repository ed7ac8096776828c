/*
 * Wraps the server elements of a profile in one container; getServer creates the list on the first
 * call and returns it for in-place edits.
 */
package oracle.sysman.emSDK.fmw.provisioning.pojo.profile;

import java.util.ArrayList;
import java.util.List;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlType;

@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "middlewareServers", propOrder = {
    "server"
})
public class MiddlewareServers {

    protected List<MiddlewareServer> server;

    public List<MiddlewareServer> getServer() {
        if (server == null) {
            server = new ArrayList<MiddlewareServer>();
        }
        return this.server;
    }

}
