/*
 * Describes one object owned by a user as a mutable bean, and from builds one from a
 * UserOwnedObjectModel.
 */
package oracle.sysman.core.sec.authz.boundary.schema;

import oracle.sysman.core.sec.authz.pojos.UserOwnedObjectModel;

public class UserOwnedObjectSummary {
    
    private String name;
    private String type;
    private String typeDisplayName;
    private String subType;
    /**
     * A Boolean wrapper, so it can be null as well as true or false; it stays null unless set.
     */
    private Boolean isAsyncDrop;
    
    public UserOwnedObjectSummary() {
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getName() {
        return name;
    }

    public void setType(String type) {
        this.type = type;
    }

    public String getType() {
        return type;
    }

    public void setTypeDisplayName(String typeDisplayName) {
        this.typeDisplayName = typeDisplayName;
    }

    public String getTypeDisplayName() {
        return typeDisplayName;
    }

    public void setSubType(String subType) {
        this.subType = subType;
    }

    public String getSubType() {
        return subType;
    }

    public void setIsAsyncDrop(Boolean isAsyncDrop) {
        this.isAsyncDrop = isAsyncDrop;
    }

    public Boolean getIsAsyncDrop() {
        return isAsyncDrop;
    }
    
    /**
     * Copies name, type, typeDisplayName and isAsyncDrop through the setters, while subType keeps
     * its default null. A null argument throws NullPointerException at the first getter.
     */
    public static UserOwnedObjectSummary from(UserOwnedObjectModel userOwnedObjModel){
        
        UserOwnedObjectSummary newObj = new UserOwnedObjectSummary();
        newObj.setName(userOwnedObjModel.getName());
        newObj.setType(userOwnedObjModel.getType());
        newObj.setTypeDisplayName(userOwnedObjModel.getTypeDisplayName());
        newObj.setIsAsyncDrop(userOwnedObjModel.getIsAsyncDrop());
        
        return newObj;
    }
}
