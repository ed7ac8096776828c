/*
 * Pairs a set of template entities with the name of the user who associated them, forming one node
 * of a SyncBranch.
 */
package oracle.sysman.core.tc.uimodel.sync;

import java.util.HashSet;
import java.util.Set;

public class SyncBranchNode {
    
    /**
     * The set starts empty while associatingUser starts null. setEntities stores the caller's set
     * itself.
     */
    private Set<TemplateEntity> entities = new HashSet<TemplateEntity>();
    private String associatingUser = null;
    
    public SyncBranchNode() {
        super();
    }
    
    public void setEntities(Set<TemplateEntity> entities)
    {
        this.entities = entities;
    }

    public Set<TemplateEntity> getEntities()
    {
        return entities;
    }

    public void setAssociatingUser(String associatingUser)
    {
        this.associatingUser = associatingUser;
    }

    public String getAssociatingUser()
    {
        return associatingUser;
    }
}
