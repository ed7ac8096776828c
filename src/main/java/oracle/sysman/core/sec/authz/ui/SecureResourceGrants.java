package oracle.sysman.core.sec.authz.ui;

import java.util.Vector;

/**
 * This class stores the permissions/privileges (both object and class)
 * assigned to any [secure resource type] specified by the securityClassName.
 *  
 * @see SecureResourcePermission
 */
public class SecureResourceGrants {
    //  The class name identifies which TargetSpecificObjectPrivilege or TargetTypeSpecificClassObjectPrivilege 
    //  records belong to. 
    private String securityClassName;

    //  This is the class level object privileges (for example "View" has 
    //  the action "VIEW").
    private Vector classPrivileges = null;
    
    //  This is the object specific grants (see SecureResourcePermission).
    private Vector objectData = null;

    //  Backup copy of the object grants. The objectData is only filled
    //  from this copy when it is fetched.
    private Vector originalObjectData = null;

    //  Backup copy of the class privileges.
    private Vector originalClassPrivileges = null;
    private boolean visited = false;
    private int countOfObjectData;
    
    SecureResourceGrants() {

    }

    SecureResourceGrants(String securityClassName) {
        setSecurityClassName(securityClassName);
    }

    SecureResourceGrants(String securityClassName, Vector classPrivs, Vector objectData) {
        setSecurityClassName(securityClassName);
        setClassPrivileges(classPrivs);
        setObjectData(objectData);
    }

    public void setSecurityClassName(String securityClassName) {
        this.securityClassName = securityClassName;
    }

    public String getSecurityClassName() {
        return securityClassName;
    }

    /**
     * Deep copies each element through SecureResourcePermission.copyOf; every element must be a
     * SecureResourcePermission or a ClassCastException is thrown. Null in gives null out.
     */
    public Vector copyOf(Vector source) {
        Vector destination = null;

        if (source == null) {
            destination = null;
        } else {
            int i;
            destination = new Vector(source.size());
            for (i = 0; i < source.size(); i++) {
                SecureResourcePermission permObject =
                    (SecureResourcePermission)source.get(i);
                destination.add(permObject.copyOf());
            }
        }
        return destination;
    }
      
    /**
     * 
     * This fills the backup copy of object data and class privilege for each secure
     * resource grant.
     */
    public void updateObjectData() {
        // Object grants are deep copied into the backup, but class privileges are kept by
        // reference, so later edits to that vector also change the backup.
        if (this.objectData != null)
            this.originalObjectData = copyOf(this.objectData);
        if (classPrivileges != null)
            this.originalClassPrivileges = classPrivileges;
    }
    
    public void setObjectData(Vector objectData) {
        // Forces the lazy restore from the backup before overwriting; the assignment below
        // replaces the result anyway.
        if (this.objectData == null)
            getObjectData();
        this.objectData = objectData;
    }

    /**
     * 
     * This method always returns the object data,
     * copying it from the backup copy if it is null.
     * 
     * @return the object specific grants
     */
    public Vector getObjectData() {

        // fetch the data first 
        if (this.objectData == null)
            this.objectData = copyOf(this.originalObjectData);
        return this.objectData;
    }


    public void setClassPrivileges(Vector classPrivileges) {
        if (this.classPrivileges == null)
            getClassPrivileges();
        this.classPrivileges = classPrivileges;
    }

    public Vector getClassPrivileges() {
        // Fetch the class priv first
        if (this.classPrivileges == null)
            this.classPrivileges = originalClassPrivileges;
        return this.classPrivileges;
    }


    /**
     * The new permission is skipped if any existing entry equals it or refers to the same resource
     * by name and type or by GUID. If object data is still null after restoring, the add throws
     * NullPointerException.
     */
    public void addSecureObject(SecureResourcePermission object) {
        boolean status = true;
        SecureResourcePermission perObject;

        for (int i = 0; 
             getObjectData() != null && i < getObjectData().size(); 
             i++) {
            perObject = (SecureResourcePermission)getObjectData().get(i);
            if (perObject.isEqual(object)) {
                status = false;
                break;
            } else if (perObject.getSecureResource().isEqual(object.getSecureResource())) {
                status = false;
                break;
            }

        }

        if (status)
            getObjectData().addElement(object);
    }

    public SecureResourcePermission getSecurePermissionObject(SecureResource secObject) {
        SecureResourcePermission permObject = null;

        // Throws NullPointerException when both the object data and its backup are null.
        for (int i = 0; i < getObjectData().size(); i++) {
            permObject =
                    (SecureResourcePermission)getObjectData().elementAt(i);
            if (permObject.getSecureResource().isEqual(secObject))
                return permObject;
        }
        return null;
    }

    public void setVisited(boolean visited) {
        this.visited = visited;
    }

    public boolean isVisited() {
        return visited;
    }

    public void setCountOfObjectData(int countOfObjectData) {
        this.countOfObjectData = countOfObjectData;
    }

    /**
     * Once visited, the live object data size is reported; before that the stored count is used,
     * so data need not be loaded. Any failure reports 0.
     */
    public int getCountOfObjectData() {
        try {
            if (isVisited()) {
                return getObjectData().size();
            } else {
                return countOfObjectData;
            }
        } catch (Exception e) {
            e.printStackTrace();
            return 0;
        }
    }
}
