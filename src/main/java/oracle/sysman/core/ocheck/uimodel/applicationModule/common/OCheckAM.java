/*
 * Declares the operations the OCheck application module exposes to clients: deploying and
 * undeploying to target lists, querying deployment status and current, lagging or missing targets,
 * registering and listing diagnostic checks, and managing named exclusions and the targets that
 * use them. Only the deploy and undeploy methods declare checked exceptions.
 */
package oracle.sysman.core.ocheck.uimodel.applicationModule.common;

import java.util.ArrayList;
import java.util.List;

import oracle.jbo.ApplicationModule;
import oracle.jbo.domain.Number;
import oracle.sysman.core.ocheck.uimodel.util.DiagCheckEntry;
import oracle.sysman.core.ocheck.uimodel.util.DiagCheckExclude;
import oracle.sysman.core.ocheck.uimodel.util.OCheckDeployStatus;
import oracle.sysman.core.ocheck.uimodel.util.OCheckTargetID;
import oracle.sysman.emSDK.core.mext.model.util.MextDeployException;
import oracle.sysman.emSDK.core.mext.model.util.MextException;
import oracle.sysman.emSDK.core.mext.model.util.MextTargetID;

public interface OCheckAM extends ApplicationModule 
  {

    /**
     * For an argument whose static type is ArrayList<MextTargetID>, Java chooses the more specific
     * overload below over this raw List one at compile time.
     */
    public Number updateOCheckForTargets(String targetType, List targetNames) throws MextException, MextDeployException;

    public void undeployOCheckForTargets(String targetType, List targetNames) throws MextException, MextDeployException;

    /**
     * Groups and checks are passed as plain strings, and no checked exception is declared.
     */
    public void storeDiagExclusion(String targetType, String exclName,
                                  String exclGroups, String exclChecks);

    public DiagCheckExclude getDiagcheckExclude(String targetType, String name);
    
    /**
     * Takes several target types in one call, unlike the per-type queries below.
     */
    public List<OCheckDeployStatus> getDiagcheckDeployStatus(List<String> targetTypeList);

    public List<OCheckTargetID> getDiagcheckCurrentTgtList(String targetType);

    public List<DiagCheckExclude> getDiagcheckExclusions(String targetType);
    
    public List<OCheckTargetID> getDiagcheckMissingTgtList(String targetType);
    
    public List<OCheckTargetID> getDiagcheckOlderTgtList(String targetType);

    public List<DiagCheckEntry> listDiagCheckEntries(String targetType);

    /**
     * Adds a version filter to the single-argument listing above.
     */
    public List<DiagCheckEntry> listDiagCheckEntries(String targetType, String version);

    public void registerDiagCheckEntries(String targetType, String version, List<DiagCheckEntry> diagChecks);

    public void setDiagExclSelections(String targetType, String exclName,
                                      List<String> selections);

    /**
     * The ArrayList<MextTargetID> counterpart of the raw List undeploy above.
     */
    public void undeployOCheckForTargets(String targetType, ArrayList<MextTargetID> targetList) throws MextException, MextDeployException;

    public Number updateOCheckForTargets(String targetType, ArrayList<MextTargetID> targetList) throws MextException, MextDeployException;

    /**
     * Lookup by exclusion name within one target type; the shown signature says nothing about what
     * an unknown name returns.
     */
    public List<String> getTargetsUsingExclude(String targetType, String exclName);

}
