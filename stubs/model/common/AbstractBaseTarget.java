/*
 * Stand-in for the system patching model's model.common.AbstractBaseTarget, a component of the
 * system that is a managed target. Not served by any registry: only the members that this
 * project's code calls, written from the callers.
 */
package model.common;

import java.util.ArrayList;
import java.util.List;

import model.BaseClass;

public abstract class AbstractBaseTarget extends BaseClass {

    private String displayName;
    private String hostName;
    private Host host;
    private final List<Object> properties = new ArrayList<Object>();

    private String name;
    private String type;

    public String name() {
        return name;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getType() {
        return type;
    }

    public void setType(String type) {
        this.type = type;
    }

    public String getDisplayName() {
        return displayName;
    }

    public void setDisplayName(String displayName) {
        this.displayName = displayName;
    }

    public String getHostName() {
        return hostName;
    }

    public void setHostName(String hostName) {
        this.hostName = hostName;
    }

    /** The host whose agent monitors the target. */
    public Host getHost() {
        return host;
    }

    public void setHost(Host host) {
        this.host = host;
    }

    /** Adds a property (a cookie such as SkipTargetCookie) that the plan's steps read. */
    public void setProperty(Object property) {
        properties.add(property);
    }

    public List<Object> getProperties() {
        return properties;
    }

    /** The type id of the model's targets of this kind: the model class's own name. */
    public String getTargetTypeId() {
        return getClass().getSimpleName();
    }
}
