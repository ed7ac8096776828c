/*
 * Grants the GET_CREDENTIAL privilege on the virtual private catalog user's credentials to each
 * listed grantee, through TargetDAO over the repository connection. Nothing is written or granted
 * when no grantee property is set, when the parsed grantee list is empty, or when the credential
 * reference GUID is empty.
 */
package oracle.sysman.am.br.pojo.procedure.protecteddb;

import java.sql.SQLException;
import java.text.MessageFormat;
import java.util.List;

import oracle.sysman.am.br.pojo.dao.DAOException;
import oracle.sysman.am.br.pojo.dao.TargetDAO;
import oracle.sysman.am.br.pojo.procedure.vo.AMOperationVO;
import oracle.sysman.am.br.pojo.procedure.vo.AmProtectedDBVO;
import oracle.sysman.am.br.pojo.util.AMManageException;
import oracle.sysman.am.br.pojo.util.AmBrUtil;
import oracle.sysman.emSDK.util.logging.Logger;

public class AmInsertVPCUserDP extends AmPDBBaseStep {
	private static Logger mLogger = Logger
			.getLogger("oracle.sysman.am.br.pojo.procedure.protecteddb.AmInsertVPCUserDP");

	@Override
	protected void execute(AMOperationVO amOperationVO)
			throws AMManageException {
		AmProtectedDBVO amProtectedDBVo = (AmProtectedDBVO) amOperationVO;
		TargetDAO targetDao = null;
		String vpcUser = null;
		String vpcUserRefGuid = null;
		List<String> granteeNames = null;
		try {
			if (amProtectedDBVo.getGranteeName() != null) {
				targetDao = new TargetDAO();
				vpcUser = amProtectedDBVo.getVpcUser();
				vpcUserRefGuid = amProtectedDBVo.getRaUserGuid();
				// The grantee property is parsed into a list by the base step's
				// getListPropertyValues.
				granteeNames = getListPropertyValues(amProtectedDBVo
						.getGranteeName());
				if (!(AmBrUtil.isEmpty(granteeNames))
						&& !AmBrUtil.isEmpty(vpcUserRefGuid)) {
					String msgs = MessageFormat.format(mResourceBundle
							.getString("GRANT_ACCESS_LIST_DP"), vpcUser);
					writeListDpOutput(m_out, msgs, granteeNames);
					// Each grantee gets one grant per comma-separated GUID. For example, grantees
					// u1,u2 with GUIDs "g1,g2" make four calls.
					String[] saVpcUserRefGuid = vpcUserRefGuid.split(",");
					for (String granteeName : granteeNames) {
						for (String userRefGuid : saVpcUserRefGuid) {
							// The repository connection is fetched again for each call; the first
							// failure stops all remaining grants.
							targetDao.grantUserPrivilege(getRepConn(),
									granteeName, "GET_CREDENTIAL",
									userRefGuid);
						}
						mLogger.fine("Granted credential " + vpcUser
								+ " access to user " + granteeName);
					}
				}
			}
		} catch (DAOException | SQLException e) {
			// SQLException and DAOException are both wrapped the same way, keeping the cause.
			throw new AMManageException(e.getMessage(), e);
		}
	}
}
