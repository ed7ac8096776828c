/*
 * Keeps one shared, lazily created record of which targets need their license data refreshed. It
 * holds a set of Target entries filled through addTarget, plus an ALL flag that marks everything
 * dirty whatever the set holds. isEmpty looks only at the set, so an empty set reports empty even
 * while ALL is true.
 */
package oracle.sysman.eml.license.cache;

import java.util.HashSet;
import java.util.Set;

import oracle.sysman.emSDK.util.logging.Logger;

public class LicenseDirtyTarget
{
    private Set<Target>            dirtyTargets;
    private static Logger          s_log              = Logger.getLogger(LicenseDirtyTarget.class);
    private volatile boolean       isALL              = false;
    private static LicenseDirtyTarget licenseDirtyTarget = null;
    
    private LicenseDirtyTarget() {
        
    }
    
    public static LicenseDirtyTarget getInstance(){
        if(licenseDirtyTarget == null){
            synchronized(LicenseDirtyTarget.class){
                if(licenseDirtyTarget == null){
                    licenseDirtyTarget = new LicenseDirtyTarget();
                }
            }
        }
        return licenseDirtyTarget;
    }
    
    /**
     * The set is created on the first add. A duplicate Target, matched by type and name, leaves
     * the set unchanged.
     */
    void addTarget(Target tar){
        if(dirtyTargets == null){
            dirtyTargets = new HashSet<Target>();
            dirtyTargets.add(tar);
        } else {
            if(!dirtyTargets.contains(tar))
                dirtyTargets.add(tar);
        }
    }
    
    public void setALL(boolean flag){
        isALL = flag;
    }
    
    public boolean getALL(){
        return isALL;
    }
    
    /**
     * Only drops the static reference. The next getInstance builds a fresh instance with no set
     * and ALL false, while code still holding the old instance keeps using it.
     */
    public void destroy(){
        licenseDirtyTarget = null;
    }
    
    public void setDirtyTargets(Set<Target> dirtyTargets) {
        this.dirtyTargets = dirtyTargets;
    }

    public Set<Target> getDirtyTargets() {
        return dirtyTargets;
    }

    public boolean isEmpty() {
        return (this.dirtyTargets == null || this.dirtyTargets.isEmpty());
    }
}
