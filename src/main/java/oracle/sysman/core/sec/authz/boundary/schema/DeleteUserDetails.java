/*
 * Carries the options for deleting a user: a delegate user name and a force flag, both kept as
 * strings with no parsing.
 */
package oracle.sysman.core.sec.authz.boundary.schema;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;

/**
 * Unknown JSON properties are ignored when this body is read.
 */
@JsonIgnoreProperties(ignoreUnknown = true)
public class DeleteUserDetails
{
    private String delegateUserName;
    private String forceDelete;

    public void setDelegateUserName(String delegateUserName) {
        this.delegateUserName = delegateUserName;
    }

    public String getDelegateUserName() {
        return this.delegateUserName;
    }
    
    public void setForceDelete(String forceDelete) {
        this.forceDelete = forceDelete;
    }

    public String getForceDelete() {
        return this.forceDelete;
    }
}
