/*
 * Adds a call that filters by target name and type, then executes.
 */
package oracle.sysman.core.gccompliance.model.central.targetCompliance.view.common;

import oracle.jbo.ViewObject;

public interface TargetResultLibraryVO extends ViewObject {
    void applyTargetCriteriaAndExecute(String targetName, String targetType);
}
