package oracle.sysman.emSDK.fmw.provisioning.pojo.profile;

import java.util.ArrayList;
import java.util.List;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlType;

/**
 * Topology of hosts; hostList appears in propOrder, so once computed it is written out as well.
 */
@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "middlewareTopology", propOrder = {
    "host", "hostList"
})



public class MiddlewareTopology {

    protected List<MiddlewareHost> host;

    /*
    *This element is to store the Host names in Middleware Topology in an arraylist of strings
    */
    protected List<String> hostList = null;

    // Created lazily and returned live for in-place mutation.
    public List<MiddlewareHost> getHost() {
        if (host == null) {
            host = new ArrayList<MiddlewareHost>();
        }
        return this.host;
    }

    // Stays null until calculateHostList has run and found at least one host.
    public List<String> getHostList() {
        return hostList;
    }

    /**
     * A utility method to prepare hostList
     */
    public void calculateHostList() {
        // With no hosts the previous hostList is kept unchanged, whether null or stale. Names are
        // copied in host order, and a null name becomes a null entry.
        if (host != null && !host.isEmpty()) {
            hostList = new ArrayList<String>(host.size());
            for (MiddlewareHost h : host) {
                hostList.add(h.getName());
            }
        }
    }

}
