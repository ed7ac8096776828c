/*
 * Stand-in for the system patching model's model.BaseClass, the root type of the system's
 * components, each known by its GUID. Not served by any registry: only the members that this
 * project's code calls, written from the callers.
 */
package model;

public class BaseClass {

    private String guid;

    public String getGUID() {
        return guid;
    }

    public void setGUID(String guid) {
        this.guid = guid;
    }

    /** Entities of the same class with the same GUID are one; an entity without a GUID is only itself. */
    @Override
    public boolean equals(Object other) {
        if (this == other)
            return true;
        return guid != null && other != null && other.getClass() == getClass() && guid.equals(((BaseClass)other).guid);
    }

    @Override
    public int hashCode() {
        return guid == null ? System.identityHashCode(this) : guid.hashCode();
    }
}
