/*
 * Abstract base for protected database job steps. Its getOptions copies the job target's
 * properties into an AmProtectedDBVO, which a subclass's execute then casts back and reads.
 * Subclasses may override getOptions to read a smaller set of properties.
 */
package oracle.sysman.am.br.pojo.procedure.protecteddb;

import oracle.sysman.am.br.pojo.procedure.AmBaseStepDP;
import oracle.sysman.am.br.pojo.procedure.vo.AMOperationVO;
import oracle.sysman.am.br.pojo.procedure.vo.AmProtectedDBVO;
import oracle.sysman.emSDK.core.job.procedure.configuration.ListValue;
import oracle.sysman.emSDK.core.job.procedure.configuration.ScalarValue;
import oracle.sysman.emSDK.core.job.procedure.configuration.Target;

/**
 * Base class for the protected database steps that use an
 * AmProtectedDBVO to pass all necessary data to the action methods.
 */

public abstract class AmPDBBaseStep extends AmBaseStepDP {

    /*
     * (non-Javadoc)
     * 
     * @see oracle.sysman.am.br.pojo.procedure.AmBaseStepDP#getOptions(oracle.sysman.emSDK.
     * core.job.procedure.configuration.Target)
     */
    @Override
    protected AMOperationVO getOptions(Target targetItem) {
        AmProtectedDBVO amProtectedDBVO = new AmProtectedDBVO();
        amProtectedDBVO.setRaTargetName(getTargetProperty(targetItem, "raTargetName"));
        amProtectedDBVO.setDbTargetName(getTargetProperty(targetItem, "dbTargetName"));
        amProtectedDBVO.setDbTargetType(getTargetProperty(targetItem, "dbTargetType"));
        amProtectedDBVO.setProtectionPolicy(getTargetProperty(targetItem, "protectionPolicy"));
        // The autotune flag is parsed only when its property is non-empty, and is false otherwise.
        // Parsing uses Boolean.valueOf, so "TRUE" gives true and "yes" gives false.
        if (!isNullorEmptyStrPropValue(targetItem, "autotuneReservedSpace")) {
        	amProtectedDBVO.setAutotuneReservedSpace(
        			Boolean.valueOf(getTargetProperty(targetItem, "autotuneReservedSpace")));
        } else {
        	amProtectedDBVO.setAutotuneReservedSpace(false);
        }
        // The reservedSpace property is stored through setReversedSpace, and the resume and update
        // steps read it back through getReversedSpace.
        amProtectedDBVO.setReversedSpace(getTargetProperty(targetItem, "reservedSpace"));
        // Grantee names stay a raw ListValue of ScalarValue; steps convert them when needed.
        ListValue<ScalarValue> gNames = (ListValue<ScalarValue>) targetItem.getProperty("granteeNames");
        amProtectedDBVO.setGranteeName(gNames);
        amProtectedDBVO.setOperationType(getTargetProperty(targetItem, "operationType"));
        amProtectedDBVO.setRaUserGuid(getTargetProperty(targetItem, "raUserGuid"));
        amProtectedDBVO.setDbUniqueName(getTargetProperty(targetItem, "dbUniqueName"));
        amProtectedDBVO.setEmUser(getTargetProperty(targetItem, "emUser"));
        amProtectedDBVO.setVpcUser(getTargetProperty(targetItem, "vpcUser"));
        amProtectedDBVO.setOldCredGuid(getTargetProperty(targetItem, "oldCredGuid"));
        amProtectedDBVO.setNewCredGuid(getTargetProperty(targetItem, "newCredGuid"));
        amProtectedDBVO.setRevokeAccess(getTargetProperty(targetItem, "revokeAccess"));
        amProtectedDBVO.setErrorMessage(getTargetProperty(targetItem, "errorMessage"));
        amProtectedDBVO.setUpdateUseRcvCat(getTargetProperty(targetItem, "updateUseRcvCat"));
        amProtectedDBVO.setDbTargetGuid(getTargetProperty(targetItem, "dbTargetGuid"));
        amProtectedDBVO.setRaDbTargetGuid(getTargetProperty(targetItem, "raDbTargetGuid"));
        amProtectedDBVO.setDbRcvcatGuid(getTargetProperty(targetItem, "dbRcvcatGuid"));
        amProtectedDBVO.setAmTargetName(getTargetProperty(targetItem, "amTargetName"));        
        // The RA target type is always set to oracle_dblra and is never read from the target
        // properties.
        amProtectedDBVO.setRaTargetType("oracle_dblra");
        return amProtectedDBVO;
    }

}
