/*
 * Creates a virtual RA monitoring target that a VPC user can use, then gives each listed grantee
 * view access to it and connect access to the RA's database system target. getOptions copies the
 * RA target name, EM user, VPC user and grantee list from the job target into an AmProtectedDBVO.
 * execute reads the RA target's host and SCAN backup properties from the repository and builds a
 * TargetData from them. It asks AmBrTargetData to create the virtual target, then finds that
 * target's GUID by its derived name before it runs the grant loop. DAO and SQL failures are
 * rethrown as AMManageException.
 */
package oracle.sysman.am.br.pojo.procedure.protecteddb;

import java.sql.SQLException;
import java.text.MessageFormat;
import java.util.List;

import oracle.sysman.am.br.pojo.dao.DAOException;
import oracle.sysman.am.br.pojo.dao.TargetDAO;
import oracle.sysman.am.br.pojo.procedure.AmBaseStepDP;
import oracle.sysman.am.br.pojo.procedure.vo.AMOperationVO;
import oracle.sysman.am.br.pojo.procedure.vo.AmProtectedDBVO;
import oracle.sysman.am.br.pojo.util.AMManageException;
import oracle.sysman.am.br.pojo.util.AmBrTargetData;
import oracle.sysman.am.br.pojo.util.AmBrUtil;
import oracle.sysman.am.br.pojo.util.TargetData;
import oracle.sysman.emSDK.core.job.procedure.configuration.ListValue;
import oracle.sysman.emSDK.core.job.procedure.configuration.ScalarValue;
import oracle.sysman.emSDK.core.job.procedure.configuration.Target;
import oracle.sysman.emSDK.sec.targetauth.EMTargetInfo;
import oracle.sysman.emSDK.util.logging.Logger;

public class AmMonitoringViewTargetDP extends AmBaseStepDP {
    private static Logger mLogger = Logger.getLogger("oracle.sysman.am.br.pojo.procedure.protecteddb.AmMonitoringViewTargetDP");

    @Override
    protected void execute(AMOperationVO amOperationVO) throws AMManageException {
        // The cast relies on getOptions having built an AmProtectedDBVO for this step.
        AmProtectedDBVO amProtectedDBVo = (AmProtectedDBVO) amOperationVO;
        String vraGuid = null;
        String raDbSystemTargetName = null;
        String vpcUser = null;
        List<String> granteeList = null;
        String monitoringViewTargetName = null;
        try {
            vpcUser = amProtectedDBVo.getVpcUser();
            // The virtual target name comes from the RA target name and the VPC user. The GUID
            // lookup after creation searches for this same name with type oracle_vra, so the two
            // must use the same derivation.
            monitoringViewTargetName = AmBrTargetData.getNewVraName(amProtectedDBVo.getRaTargetName(), vpcUser);
            String msgs = MessageFormat.format(mResourceBundle.getString("CREATE_MONITORING_TARGET"), monitoringViewTargetName);
            writeDpOutput(m_out, msgs);
            TargetDAO targetDAO = new TargetDAO();
            // Get the ZDLRA target info used to create virtual ra.
            EMTargetInfo targetInfo = targetDAO.getEMTargetInfo(getRepConn(), amProtectedDBVo.getRaTargetName(), "oracle_dblra");
            // Create new ZDLRA target for vpc user to access.
            TargetData vra = new TargetData();
            vra.setVpcUser(vpcUser);
            vra.setTargetName(amProtectedDBVo.getRaTargetName());
            vra.setTargetType("oracle_dblra");
            // Host, SCAN name and SCAN port are read as raw entries from the RA target's property
            // map and cast to String.
            vra.addHost((String) targetInfo.getTargetProperties().get("MachineName"));
            vra.setIngestScanName((String) targetInfo.getTargetProperties().get("SCANBackupName"));
            vra.setIngestScanPort((String) targetInfo.getTargetProperties().get("SCANBackupPort"));
            
            // The database name and type give the protected RA database; the database system
            // target is looked up from them, not from the database target itself.
            vra.setDatabaseType(amProtectedDBVo.getZdlraDBType());
            vra.setDatabaseName(amProtectedDBVo.getZdlraDBName());

            // get the dbsystems target first (not the database target)
            raDbSystemTargetName = TargetDAO.getDbSystemTargetFromDb(getRepConn(), amProtectedDBVo.getZdlraDBName(),
                    amProtectedDBVo.getZdlraDBType());
            vra.setDbSystem(raDbSystemTargetName);
            AmBrTargetData amBrTargetData = new AmBrTargetData();
            // If creation reports false, the step logs and aborts with VRA_USER_CREATE_PROBLEM
            // before any GUID lookup or grant.
            if (!amBrTargetData.createVirtualRATarget(vra)) {
                mLogger.severe("Unable to create virtual RA target.", new Object[0]);
                throw new AMManageException(mResourceBundle.getString("VRA_USER_CREATE_PROBLEM"));
            }
            // get the virtual RA target guid.
            vraGuid = targetDAO.getTargetGuid(getRepConn(), monitoringViewTargetName, "oracle_vra");

            // Grant the grantees access to the virtual RA target.
            targetDAO = new TargetDAO();
            // Grants run only when a grantee property was supplied and it converts to a non-empty
            // list; otherwise the step ends once the target is created.
            if(amProtectedDBVo.getGranteeName() != null){
                granteeList = getListPropertyValues(amProtectedDBVo.getGranteeName());
                if (!AmBrUtil.isEmpty(granteeList)) {
                    String msg = MessageFormat
                            .format(mResourceBundle.getString("GRANT_MONITORING_VIEW_ACCESS"), monitoringViewTargetName);
                    writeListDpOutput(m_out, msg, granteeList);
                     for (String granteeName : granteeList) {
                            // If the new target's GUID was not found, both grants are skipped for
                            // every grantee.
                            if (vraGuid != null) {
                                // Grant user privilege to target.
                                targetDAO.grantUserPrivilege(getRepConn(), granteeName, "VIEW_TARGET",
                                        vraGuid);
                                // Now grant privilege to connect to the db system target (CONNECT_TARGET)
                                if (raDbSystemTargetName != null) {
                                    // CONNECT_TARGET is granted only when the database system name
                                    // resolved and its oracle_dbsys GUID is found.
                                    String dbTargetGuid = targetDAO.getTargetGuid(getRepConn(), raDbSystemTargetName,
                                            "oracle_dbsys");
                                    if (dbTargetGuid != null) {
                                        targetDAO.grantUserPrivilege(getRepConn(), granteeName, "CONNECT_TARGET", dbTargetGuid);
                                    }
                                }
                            }
                        // This fine log runs for each grantee, whether or not any grant was
                        // issued.
                        mLogger.fine("Granted credential " + vpcUser + " access to user " + granteeName);
                    }//end for
                }//end if not empty
            }
        } catch (DAOException | SQLException e) {
            // Only DAOException and SQLException are wrapped here; other runtime exceptions
            // propagate as they are.
            throw new AMManageException(e.getMessage(), e);
        }
    }

    @Override
    protected AMOperationVO getOptions(Target targetItem) throws AMManageException{
        // Get values from the target.
        AmProtectedDBVO amProtectedDBVO = new AmProtectedDBVO();
        // Each scalar property is cast to ScalarValue and its actual value is read directly,
        // without the base class's getTargetProperty helper.
        amProtectedDBVO.setRaTargetName(((ScalarValue) targetItem.getProperty("raTargetName")).getActualValue());
        amProtectedDBVO.setEmUser(((ScalarValue) targetItem.getProperty("emUser")).getActualValue());
        amProtectedDBVO.setVpcUser(((ScalarValue) targetItem.getProperty("vpcUser")).getActualValue());
        // The grantee list is stored unconverted; execute turns it into strings with
        // getListPropertyValues.
        ListValue<ScalarValue> gNames = (ListValue<ScalarValue>) targetItem.getProperty("granteeNames");
        amProtectedDBVO.setGranteeName(gNames);
        return amProtectedDBVO;
    }

}
