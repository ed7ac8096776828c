/*
 * Declares the operations a caller can run against the compliance association module. These are
 * add methods that take several Raw GUIDs plus a String object type, execute methods with no
 * arguments or results, two wizard initializers and a lock that return a String.
 */
package oracle.sysman.core.gccompliance.model.library.standard.assoc.applicationModule.common;

import java.util.List;

import oracle.jbo.ApplicationModule;
import oracle.jbo.domain.Raw;

/**
 * Extends ApplicationModule, so a reference of this type also carries the standard module
 * operations. ComplianceAssocAMClient implements it by forwarding each call.
 */
public interface ComplianceAssocAM extends ApplicationModule
{
    void addRFTargetRowFromType(Raw childGuid, Raw childRqsGuid, Raw rootCsGuid, Raw targetGuid, Raw rootTargetGuid,
                                String objectType);

    void executeIsCompositeFlow();

    String initializeConfigCmpAssocWizard(String objectType, Raw targetGuid, Raw rootCsGuid, String targetType,
                                          List assocList, Raw rootTargetGuid, String opType);

    void executeTargetCSAssocVO();

    void addRepRuleTargetRowFromType(Raw childGuid, Raw childRqsGuid, Raw rootCsGuid, Raw targetGuid,
                                     Raw rootTargetGuid, String objectType);

    void executeTxfAssocVO();

    void executeAssocTreeRowWithParams();

    void executeAssocTreeVO();

    void addCCCRuleTargetRowFromType(Raw childGuid, Raw childRqsGuid, Raw rootCsGuid, Raw targetGuid,
                                     Raw rootTargetGuid, String objectType);

    void addCSTargetRowFromType(Raw childGuid, Raw childRqsGuid, Raw rootCsGuid, Raw targetGuid, Raw rootTargetGuid,
                                String objectType);

    /**
     * Only the three-argument form with csName is declared here. The two-argument variant exists
     * solely on the client class.
     */
    String initializeConfigCmpTestAssocWizard(Raw rootCsGuid, String targetType, String csName);

    void executeCSTargetAssocVO();

    void executeTargetCSAssocActivity();

    void addGuardianRuleTargetRowFromType(Raw childGuid, Raw childRqsGuid, Raw rootCsGuid, Raw targetGuid,
                                          Raw rootTargetGuid, String objectType);

    /**
     * Only the two-argument lockAssoc is declared here. The one-argument form exists only on
     * ComplianceAssocAMClient.
     */
    String lockAssoc(List assocList, String objectType);
}
