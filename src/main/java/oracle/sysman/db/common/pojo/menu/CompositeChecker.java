/*
 * Decides whether a menu entry is visible by combining a scope check with a version check. It
 * first uses the scope checker to learn whether the target is a physical standby database or a
 * PDB, and for a PDB it looks up the parent container's Data Guard status. It then compares the
 * database version against one of two minimums from the render criteria map, chosen by that
 * standby result.
 */
package oracle.sysman.db.common.pojo.menu;

import java.util.HashMap;
import java.util.Map;

import oracle.sysman.emSDK.core.util.jdk.VersionUtil;
import oracle.sysman.emSDK.pagemodel.EMContext;
import oracle.sysman.emo.db.pdb.ConsolidatedDB;
import oracle.sysman.emo.db.pdb.exception.PDBException;
import oracle.sysman.emo.db.pdb.util.TargetUtils;

/**
 * The CompositeChecker will take in a ScopeChecker and VersionChecker Preforms both a scope check
 * and version check.
 */
public class CompositeChecker extends Checker {
    private final ScopeChecker scopeChecker;
    private final VersionChecker versionChecker;

    public CompositeChecker(ScopeChecker scopeChecker, VersionChecker versionChecker) {
        this.scopeChecker = scopeChecker;
        this.versionChecker = versionChecker;
    }

    @Override
    public boolean Check(EMContext emContext, Map renderCriteriaMap) {

        // The scope checker is reused with small criteria maps built here, one per question,
        // instead of the caller's map.
        Map<String, String> standbyCheckCriteria = new HashMap<>();
        standbyCheckCriteria.put("DBRole", "Physical Standby");
        boolean isStandBy = scopeChecker.Check(emContext, standbyCheckCriteria);

        Map<String, String> pdbCheckCriteria = new HashMap<>();
        pdbCheckCriteria.put("isPDB", "true");
        boolean isPDB = scopeChecker.Check(emContext, pdbCheckCriteria);

        boolean isStandbyPDB = false;

        // A PDB counts as standby when its parent container's DataGuardStatus equals "Physical
        // Standby", ignoring case; a PDBException or a missing parent leaves it non-standby.
        if(isPDB) {
            // Check if we are on a standby PDB
            String pdbTargetName = emContext.getPageContext().getName();
            try {
                ConsolidatedDB parentCDB = TargetUtils.getParentConsolidatedDB(pdbTargetName);
                if(parentCDB != null) {
                    String dgStatus = MenuUtil.getTargetProperty(emContext, parentCDB.getTargetType(),
                            parentCDB.getTargetName(),"DataGuardStatus");
                    if (dgStatus.equalsIgnoreCase("Physical Standby")) {
                        isStandbyPDB = true;
                    }
                }
            } catch (PDBException ex) {
                // Ignore
            }
        }

        String currVersion = versionChecker.getDatabaseVersion(emContext);

        // A standby target uses standByVersionOrHigher, any other uses nonStandByVersionOrHigher.
        // A missing threshold or missing current version returns false. For example, version
        // "19.0" against threshold "12.2" shows the entry when compareVersion returns 0 or more.
        if (isStandBy || isStandbyPDB) {
            String standbyVersion = (String)renderCriteriaMap.get("standByVersionOrHigher");
            return (standbyVersion != null && currVersion != null && VersionUtil.compareVersion(currVersion, standbyVersion) >= 0);

        } else {
            String nonStandbyVersion = (String)renderCriteriaMap.get("nonStandByVersionOrHigher");
            return (nonStandbyVersion != null && currVersion != null && VersionUtil.compareVersion(currVersion, nonStandbyVersion) >= 0);
        }
    }

    private boolean returnCompare(String dbRoleVersion, String currVersion) {

        return (dbRoleVersion != null && currVersion != null && VersionUtil.compareVersion(currVersion, dbRoleVersion) >= 0 );
    }

}
