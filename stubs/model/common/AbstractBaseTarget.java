/*
 * Stand-in for the system patching model's model.common.AbstractBaseTarget, a component of the
 * system that is a managed target. Not served by any registry: only the members that this
 * project's code calls, written from the callers.
 */
package model.common;

import model.BaseClass;

public abstract class AbstractBaseTarget extends BaseClass {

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
}
