/*
 * Models a privilege as a tree in which each node has names and text plus a list of child
 * privileges. search returns a pruned copy of the tree for a search string, and sort orders every
 * level by display name. getIsResourceTypeImage picks an icon path from the isResourceType flag.
 */
package oracle.sysman.core.security.ui.overview;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;

import oracle.sysman.core.sec.authz.InMemorySearchUtil;

public class ResourcePrivilege
{
    private String name;
    private String description;
    private String displayName;
    private String includedPrivileges;
    private String applicableSubTypes;
    private boolean isResourceType = false;
    /**
     * The field is final, but the list can change. getPrivileges hands out this list itself, and
     * callers and search add children through it.
     */
    private final List<ResourcePrivilege> privileges = new ArrayList<ResourcePrivilege>();
    
    public void setName(String name) {
        this.name = name;
    }

    public String getName() {
        return name;
    }

    public void setDescription(String description) {
        this.description = description;
    }

    public String getDescription() {
        return description;
    }

    public List<ResourcePrivilege> getPrivileges() {
        return privileges;
    }

    public void setDisplayName(String displayName) {
        this.displayName = displayName;
    }

    public String getDisplayName() {
        return displayName;
    }

    public void setIncludedPrivileges(String includedPrivileges) {
        this.includedPrivileges = includedPrivileges;
    }

    public String getIncludedPrivileges() {
        return includedPrivileges;
    }

    /**
     * Returns a new node holding only name, description and display name, or null if nothing
     * matches. If this node's display name or name matches, every child is attached unfiltered.
     * Otherwise each child is searched recursively, and only non-null results are kept. For
     * example, a root that misses, with one matching child out of three, comes back with just that
     * child and its full subtree.
     */
    public ResourcePrivilege search(String searchStr) {
        final ResourcePrivilege priv = new ResourcePrivilege();
        
        // Null names become empty strings on this node itself, before matching and copying.
        if (name == null) {
            name = "";
        }
        
        if (displayName == null) {
            displayName = "";
        }
        
        priv.setName(name);
        priv.setDescription(description);
        priv.setDisplayName(displayName);

        if (InMemorySearchUtil.isMatchedSearch(displayName, searchStr) ||
            InMemorySearchUtil.isMatchedSearch(name, searchStr)) {
            priv.getPrivileges().addAll(privileges);
            return priv;
        }
        
        for (ResourcePrivilege incPriv : privileges) {
            ResourcePrivilege searchedPriv = incPriv.search(searchStr);

            if (searchedPriv != null) {
                priv.getPrivileges().add(searchedPriv);
            }
        }
        
        if (priv.getPrivileges().size() > 0) {
            return priv;
        } else {
            return null;
        }
    }

    public void setApplicableSubTypes(String applicableSubTypes) {
        this.applicableSubTypes = applicableSubTypes;
    }

    public String getApplicableSubTypes() {
        return applicableSubTypes;
    }

    static class ResourcePrivilegeComparator implements Comparator<ResourcePrivilege>
    {
        @Override
        public int compare(ResourcePrivilege p1, ResourcePrivilege p2)
        {
            // compareTo is case-sensitive, so upper-case names sort before lower-case ones, and a
            // null display name throws NullPointerException.
            return p1.getDisplayName().compareTo(p2.getDisplayName());
        }
    }

    /**
     * Sorts in place, this level first and then each child's subtree.
     */
    public void sort() {
        Collections.sort(privileges, new ResourcePrivilegeComparator());
        
        for (ResourcePrivilege priv : privileges) {
            priv.sort();
        }
    }

	public void setIsResourceType(boolean isResourceType) {
		this.isResourceType = isResourceType;
	}

	public boolean isResourceType() {
		return isResourceType;
	}
	
    public String getIsResourceTypeImage() {
        if (isResourceType) {
            return "/images/pages_qualifier.png";
        } else {
            return "/sdk/core/uifwk/images/alta/qual_paperlines_16_full.png";
        }
    }
}
