/*
 * Models one entry of a directory tree whose children are fetched through DIPJMXConfigSetHelper
 * using the node's DN, profile name and runtime metadata. A root node loads its children as soon
 * as it is built. Any other node waits until getChildren is first called. Each child gets its
 * parent's metadata, profile name and directory flag, plus a relative DN cut from its full DN. A
 * node made with the no-argument constructor is marked invalid and never loads.
 */
package oracle.sysman.emas.model.iam.dip.browser;

import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

import oracle.sysman.emSDK.util.logging.LoggerWrapper;
import oracle.sysman.emas.model.iam.dip.DIPRuntimeMetaData;
import oracle.sysman.emas.model.iam.dip.utl.DIPJMXConfigSetHelper;

/**
 * This is a node class that'll hold the DN etc along with the children loaded on demand
 */
public class DirNode {
    private static final LoggerWrapper logger = LoggerWrapper.getLogger(DirNode.class);
    
    private String dn = null;
    private String rdn = null;
    private DirNode parent = null;
    private List<DirNode> children = null;
    boolean childrenLoaded = false;
    boolean root = false;
    DIPRuntimeMetaData meta = null;
    String profileName = null;
    boolean isConDir = false;
    boolean valid = true;
    
    public DirNode() {
        // An invalid node makes getChildCount throw and makes loadChildren do nothing.
        valid = false; // Init'd with blanks!
    }
    
    public DirNode(DirNode parent, String dn, DIPRuntimeMetaData meta, String profileName, boolean isConDir, boolean root, Locale loc) {
        valid = true;
        this.parent = parent;
        // The stored DN is lower-cased, but the relative DN below is cut from the original string,
        // so it keeps its case.
        this.dn = dn.toLowerCase();
        this.meta = meta;
        this.profileName = profileName;
        this.isConDir = isConDir;
        this.root = root;
        
        if(parent!= null) {
            int cutindx = 0;
            
            // Strip the parent DN suffix to get the relative DN
            String parentDN = parent.getDn();
            // Example: parent "dc=example,dc=com" and child "cn=Users,dc=example,dc=com". The text
            // ",dc=example,dc=com" is found at index 8, so the relative DN is "cn=Users". If the
            // parent DN is not found, the whole DN is used.
            int index=this.dn.indexOf("," + parentDN);
            cutindx = index;
            // This branch runs only when the DN itself starts with a comma followed by the parent
            // DN. The cut index then becomes 0, which gives an empty relative DN.
            if(index==0) {
                index = this.dn.indexOf(parentDN);
                cutindx=index-1;
            }
                                
            if(index > -1) {
                this.rdn = dn.substring(0, cutindx);
            } else
                this.rdn=dn;
        } else 
            this.rdn=dn;
        
        //Build Children
        if(root)
            loadChildren(loc==null? new Locale("en", "US") : loc);
    } 
    
    public void loadChildren(Locale loc) {
        if(!valid)
            return ;
        
        String[] children = null;
        try {
            // A failed lookup is logged and keeps the previous children and loaded flag, so a node
            // not loaded yet is looked up again on next access.
            children = DIPJMXConfigSetHelper.getLDAPNodesForDN(profileName, dn, isConDir, loc, meta);
        } catch(Exception ex) {
            DirNode.logger.error("Error getting the children:\n"+this, ex);
            return;
        }
        
        // A null result counts as no children. Each successful load replaces the whole list, so an
        // earlier list is discarded.
        children = (children == null) ? new String[0] : children;
        this.children = new ArrayList<DirNode>();
        for(String child : children) {
            
            this.children.add(new DirNode(this, child, meta, profileName, isConDir, false, loc));
        }
        childrenLoaded = true;
    }
    
    public int getChildCount() {
        if(!valid)
            throw new RuntimeException("This node is not valid. Was init'd with blanks!");
        // Reports 1 before any load, so a tree can show the node as expandable without doing a
        // lookup. After a load it reports the real size, which is 0 for a leaf.
        int ret = 1;
        if(childrenLoaded) 
            ret = children.size();
        
        return ret;
    }
    
    public void setDn(String dn) {
        this.dn = dn;
    }

    public String getDn() {
        return dn;
    }
    
    public void setRdn(String rdn) {
        this.rdn = rdn;
    }

    public String getRdn() {
        return rdn;
    }
    
    public void setParent(DirNode parent) {
        this.parent = parent;
    }

    public DirNode getParent() {
        return parent;
    }
    
    public void setChildren(List<DirNode> children) {
        this.children = children;
    }

    public List<DirNode> getChildren() {
        if(!isChildrenLoaded()) {
            // A lazy load always uses en_US, not the locale given to the constructor. On an
            // invalid node the load does nothing, so this returns null.
            loadChildren(new Locale("en", "US"));
        }
        return children;
    }

    public boolean isChildrenLoaded() {
        return childrenLoaded;
    }

    public boolean isRoot() {
        return root;
    }
}
