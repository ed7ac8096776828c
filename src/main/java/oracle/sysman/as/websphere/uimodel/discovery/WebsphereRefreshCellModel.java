/*
 * Builds the refresh view of a WebSphere cell by comparing the targets already stored in the
 * repository with a fresh discovery run against the cell's deployment manager. getRefreshList
 * drives the sequence: getOldList reads the stored tree (the cell's members plus one level under
 * each cluster), getDiscoveryInput builds and caches the connection settings in reDisc, and
 * getNewTargets runs discovery. Changed versions are then written back to the repository, and the
 * discovered tree is pruned to what is new. Entries are paired with equals, which matches on
 * display name and type. submitRefreshCell reuses the cached reDisc, so a successful
 * getRefreshList must come before it.
 */
package oracle.sysman.as.websphere.uimodel.discovery;

import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;
import java.util.ResourceBundle;

import oracle.jdbc.OracleCallableStatement;
import oracle.jdbc.OracleTypes;
import oracle.sysman.emSDK.agent.TargetID;
import oracle.sysman.emSDK.agent.client.TMClient;
import oracle.sysman.emSDK.agent.client.TMClientFactory;
import oracle.sysman.emSDK.agent.client.TMTargetInstance;
import oracle.sysman.emSDK.agent.client.TMTargetInstanceProperty;
import oracle.sysman.emSDK.app.EMExecutionContext;
import oracle.sysman.emSDK.core.target.ManageableEntity;
import oracle.sysman.emSDK.core.util.jdbc.JDBCUtil;
import oracle.sysman.emSDK.emd.dtd.TargetInstance;
import oracle.sysman.emSDK.emd.dtd.TargetProperty;
import oracle.sysman.emSDK.model.EMObject;
import oracle.sysman.emSDK.tgt.targetaccess.TargetException;
import oracle.sysman.emSDK.tgt.targetaccess.TargetManager;
import oracle.sysman.emSDK.util.jdk.NLSUtil;
import oracle.sysman.emSDK.util.logging.LoggerWrapper;

import org.xml.sax.SAXException;

public class WebsphereRefreshCellModel extends EMObject {

	public static final String BEAN_NAME = "viewScope." + "as_websphere_uimodel_discovery_WebsphereRefreshCellModel";
	/**
	 * Resolved with the client locale when the bean is created; filterSelections reads its
	 * SERVER_NONE_SELECT message.
	 */
	ResourceBundle bundle = ResourceBundle.getBundle("oracle.sysman.as.websphere.uimodel.rsc.WebsphereMsg", NLSUtil.getClientLocale());

	private static final LoggerWrapper s_log = LoggerWrapper.getInstance(WebsphereRefreshCellModel.class);
	/**
	 * Cached discovery input: set by the first successful getDiscoveryInput, reset to null when
	 * that call fails, and read by submitRefreshCell.
	 */
	private WebsphereDiscoveryInput reDisc = null;

	private TMClient tmclient1;
	private TargetInstance tgtInstance = null;
	private TargetManager tgtManager = null;

	/**
	 * target and type are set by getRefreshList and then used as the root of the stored tree and
	 * as the keys for the AdminServer lookup.
	 */
	private String target = null;

	private String type = null;

	public static final String TARGET_NAME_DATA_ATTR = "targetNameData";
	public static final String TARGET_TYPE_DATA_ATTR = "targetTypeData";
	public static final String TARGET_DISPLAY_NAME_DATA_ATTR = "displayNameData";
	public static final String TARGET_VERSION_DATA_ATTR = "versionData";

	/**
	 * Binds type first and target name second; yields the AdminServer property value of the
	 * matching target.
	 */
	private static final String dmgrServerQuery = "select PROPERTY_VALUE from mgmt_target_properties where target_guid in (select target_guid from mgmt_targets where target_type=? AND target_name=? ) and PROPERTY_NAME='AdminServer'";

	/**
	 * Binds target name, then type, then an out cursor whose columns carry the names held in the
	 * *_DATA_ATTR constants.
	 */
	public static final String GET_TARGET_DETAILS = "begin mgmt_websphere.get_list(?,?,?); end;";

	/**
	 * These indexes are static and shared by all instances; getOldList resolves them by column
	 * name from the first cursor, and getTargetDetails then reuses them for the cluster cursors
	 * too.
	 */
	public static int targetNameDataIdx = 0;
	public static int targetTypeDataIdx = 0;
	public static int displayNameDataIdx = 0;
	public static int versionDataIdx = 0;

	/**
	 * Returns the discovered cell tree after stored versions are synced and already-known entries
	 * are pruned.
	 */
	public WebsphereTargetTableInfo getRefreshList() throws Exception {

		Connection conn = null;
		// This connection is closed inside getDiscoveryInput, so getOldList must run before it and
		// later steps open a new connection.
		conn = getConnection();
		tgtManager = TargetManager.getInstance();
		target = getTargetName();
		type = getTargetType();

		WebsphereTargetTableInfo oldTree = getOldList(conn);
		WebsphereDiscoveryInput discInput = getDiscoveryInput(conn);

		WebsphereTargetTableInfo newTree = getNewTargets(discInput);

		conn = getConnection();
		try {
			compareDiscoveredAndRepoTargetInstance(newTree, oldTree, conn);
		} finally {
			JDBCUtil.close(conn);
		}
		// Pruning must come after the version comparison, because it removes matched entries that
		// the comparison still needs to visit.
		getDiffWebsphereTargetTree(newTree, oldTree);
		return newTree;
	}

	/**
	 * Get TargetInstance corresponding the targetName and targetType passed as argument
	 * 
	 * @param targetName target name
	 * @param targetType target type
	 * @return TargetInstance
	 */
	private TargetInstance getTargetInstanceFromRepo(Connection conn, String targetName, String targetType) throws SQLException {
		// Reset first so that a failed lookup returns null rather than the instance from an
		// earlier call.
		tgtInstance = null;
		try {
			// A TargetException is logged only at debug level and turned into a null result.
			tgtInstance = tgtManager.getTargetInstance(targetName, targetType, conn);
		} catch (TargetException ex) {
			if (s_log.isDebugEnabled()) {
				s_log.debug("Error occured", ex);
			}
		}
		if (tgtInstance == null) {
			if (s_log.isDebugEnabled()) {
				s_log.debug("No target found of type:" + targetType + " and name:" + targetName);
			}
		}
		return tgtInstance;
	}

	/**
	 * Walks the new tree depth first: each new member that equals an old member has its children
	 * compared first and then its own version.
	 */
	private void compareDiscoveredAndRepoTargetInstance(WebsphereTargetTableInfo newTree, WebsphereTargetTableInfo oldTree, Connection conn) throws SQLException {
		List<WebsphereTargetTableInfo> newMembers = newTree.getMembers();
		List<WebsphereTargetTableInfo> oldMembers = oldTree.getMembers();
		// If either side is null there is nothing to match.
		if (oldMembers == null || newMembers == null)
			return;
		else {
			Iterator<WebsphereTargetTableInfo> itr = newMembers.iterator();
			while (itr.hasNext()) {
				WebsphereTargetTableInfo curr = itr.next();
				int index = -1;
				if (oldMembers != null) {
					// indexOf uses equals, so a discovered "server1" of type websphere_j2eeserver
					// pairs with the stored entry that has the same display name and type.
					index = oldMembers.indexOf(curr);
				}
				if (index != -1) {
					compareDiscoveredAndRepoTargetInstance(curr, oldMembers.get(index), conn);
					compareTargetProperties(curr, oldMembers.get(index), conn);
				}
			}
		}
	}

	private void compareTargetProperties(WebsphereTargetTableInfo curr, WebsphereTargetTableInfo old, Connection conn) {
		String newVersion = null;
		String targetName = null;
		String targetType = null;
		String version = null;
		targetName = old.getTName();
		targetType = old.getType();
		version = old.getVersion();
		int i = 0;
		newVersion = curr.getVersion();
		// A null old version counts as changed unless the new version is null too.
		if (version == null ? newVersion != null : !version.equals(newVersion)) {
			try {
				// Any failure from here on, including a target missing from the repository, is
				// logged at debug level by the catch below, and the stored version stays as it
				// was.
				TargetInstance ti = getTargetInstanceFromRepo(conn, targetName, targetType);
				ManageableEntity mE = ThirdPartyDiscoveryHelper.toManagedEntity(ti, ti.getEmdUrl());

				TargetProperty props[] = mE.getProperties();
				// Stops at the index of the property named exactly "version".
				for (; i < props.length; i++) {
					if (props[i].getName().equals("version"))
						break;
				}
				props[i].setValue(newVersion);
				mE.setProperties(props);
				// Persists the whole property array, with only the version value replaced, on the
				// caller's connection.
				ThirdPartyDiscoveryHelper.saveTargetViaEntityManager(mE, conn);
			} catch (Exception e) {
				s_log.debug("SQL Exception occured WebsphereRefreshCellModel:compareTargetProperties()", e);
			}
		}
	}

	/**
	 * Builds the stored tree: the root carries the cell's TName and type, its members come from
	 * the procedure, and only direct members of type websphere_cluster get a second call that
	 * fills in their own members.
	 */
	private WebsphereTargetTableInfo getOldList(Connection conn) throws SQLException {
		ResultSet details = null;
		OracleCallableStatement stmt = null;
		String query = GET_TARGET_DETAILS;
		WebsphereTargetTableInfo cell = null;
		cell = new WebsphereTargetTableInfo();
		cell.setType(type);
		cell.setTName(target);
		try {
			stmt = (OracleCallableStatement) conn.prepareCall(query);
			stmt.setString(1, target);
			stmt.setString(2, type);
			stmt.registerOutParameter(3, OracleTypes.CURSOR);
			stmt.execute();

			details = stmt.getCursor(3);

			targetNameDataIdx = details.findColumn(TARGET_NAME_DATA_ATTR);
			targetTypeDataIdx = details.findColumn(TARGET_TYPE_DATA_ATTR);
			displayNameDataIdx = details.findColumn(TARGET_DISPLAY_NAME_DATA_ATTR);
			versionDataIdx = details.findColumn(TARGET_VERSION_DATA_ATTR);
			cell = getTargetDetails(details, cell);

			// Closed here because the cluster loop reuses stmt and details; the finally block
			// closes whichever pair was opened last.
			JDBCUtil.close(stmt, details);

			List<WebsphereTargetTableInfo> members = cell.getMembers();
			if (members != null) {
				Iterator<WebsphereTargetTableInfo> itr = members.iterator();
				while (itr.hasNext()) {
					WebsphereTargetTableInfo mem = itr.next();
					if (mem.getType().equals("websphere_cluster")) {
						stmt = (OracleCallableStatement) conn.prepareCall(query);
						stmt.setString(1, mem.getTName());
						stmt.setString(2, mem.getType());
						stmt.registerOutParameter(3, OracleTypes.CURSOR);
						stmt.execute();

						details = stmt.getCursor(3);
						mem = getTargetDetails(details, mem);
						JDBCUtil.close(stmt, details);
					}
				}
			}
		} catch (SQLException e) {
			s_log.debug("SQL Exception occured WebsphereRefreshCellModel:getOldList()", e);
			// Logged and rethrown; the finally block still releases the statement and cursor.
			throw e;
		} finally {
			JDBCUtil.close(details);
			JDBCUtil.close(stmt);
		}
		return cell;
	}

	/**
	 * Each row becomes a member with isNew false, its display name as Name and its target name as
	 * TName, appended to the given node; the same node is returned.
	 */
	private WebsphereTargetTableInfo getTargetDetails(ResultSet resultSet, WebsphereTargetTableInfo cell) throws SQLException {
		try {
			while (resultSet.next()) {
				String name = resultSet.getString(targetNameDataIdx);
				String type = resultSet.getString(targetTypeDataIdx);
				String displayName = resultSet.getString(displayNameDataIdx);
				String version = resultSet.getString(versionDataIdx);
				WebsphereTargetTableInfo mem = new WebsphereTargetTableInfo();
				mem.setName(displayName);
				mem.setType(type);
				mem.setTName(name);
				mem.setIsNew(false);
				mem.setVersion(version);
				cell.addMember(mem);
			}
		} catch (SQLException e) {
			s_log.debug("SQL Exception occured in WebsphereRefreshCellModel: getTargetDetails()", e);
			throw e;
		}
		return cell;
	}

	/**
	 * Runs discovery step 1 against the agent URL from the input and returns the last entry of the
	 * result list, or null when the list is empty.
	 */
	private WebsphereTargetTableInfo getNewTargets(WebsphereDiscoveryInput discInput) throws Exception {

		WebsphereDiscoveryStep1 discStep1 = new WebsphereDiscoveryStep1(EMExecutionContext.getExecutionContext().getLocale());
		discStep1.setEmdUrl(discInput.getAgentURL());
		List<WebsphereTargetTableInfo> websphereTargetTableInfo = discStep1.discoveredWebsphereTargets(discInput);
		WebsphereTargetTableInfo websphereCellTargetTableInfo = null;
		Iterator<WebsphereTargetTableInfo> it = websphereTargetTableInfo.iterator();
		while (it.hasNext()) {
			websphereCellTargetTableInfo = it.next();
		}
		return websphereCellTargetTableInfo;
	}

	/**
	 * Returns the cached input when present; otherwise it builds the input from the deployment
	 * manager. Both paths close the given connection.
	 */
	public WebsphereDiscoveryInput getDiscoveryInput(Connection conn) {
		if (reDisc != null) {
			JDBCUtil.close(conn);
			return reDisc;
		}

		reDisc = new WebsphereDiscoveryInput();

		try {
			// If no AdminServer property is found, dmgrServer is null and the lookup fails; the
			// catch then discards reDisc.
			String dmgrServer = getDmgrServer(target, type, conn);
			// Detect the deployment manager and retrieve it's properties
			TargetManager targetManager = TargetManager.getInstance();
			// Looks up the deployment manager as a websphere_j2eeserver target, using the name
			// from the AdminServer property.
			TargetInstance targetRepo = targetManager.getTargetInstance(dmgrServer, "websphere_j2eeserver", conn);

			// Get the DMgr AgentURL
			String lEMDUrl = targetRepo.getEmdUrl();
			// The remote client implementation is loaded before a client is requested for the
			// deployment manager's agent URL.
			TMClientFactory.loadImplementation(TMClientFactory.Implementation.REMOTE_CLIENT);
			tmclient1 = TMClientFactory.getTMClient(lEMDUrl);
			TargetID tarID = TargetID.generateID("websphere_j2eeserver", dmgrServer);
			TMTargetInstance ti = tmclient1.getTargetInstance(tarID, true);
			List<TMTargetInstanceProperty> listti = new ArrayList<TMTargetInstanceProperty>();
			listti = ti.getProperties();
			Iterator itr = listti.iterator();

			// Property names are matched case-sensitively and unknown names are ignored; for
			// example "jarpath" fills the home directory, "Port" the SOAP port and "KeyStoreFile"
			// the trust key store.
			while (itr.hasNext()) {
				TMTargetInstanceProperty property = (TMTargetInstanceProperty) itr.next();
				if (property.getName().equals("UserName")) {
					reDisc.setUsername(property.getValue());
				} else if (property.getName().equals("password")) {
					reDisc.setPassword(property.getValue());
				} else if (property.getName().equals("OnHost")) {
					reDisc.setHostname(property.getValue());
				} else if (property.getName().equals("KeyStoreFile")) {
					reDisc.setTrustKeyStore(property.getValue());
				} else if (property.getName().equals("jarpath")) {
					reDisc.setHomeDir(property.getValue());
				} else if (property.getName().equals("version")) {
					reDisc.setWasVersion(property.getValue());
				} else if (property.getName().equals("Port")) {
					reDisc.setSoapPort(property.getValue());
				}
			}

			// The agent URL comes from the agent-side instance, the display name from the
			// repository's agentHost property, and the refresh flag marks this input as a cell
			// refresh.
			reDisc.setAgentURL(ti.getEmdUrl());
			reDisc.setAgentDisplayName(targetRepo.getProperty("agentHost"));
			reDisc.setRefCell(true);
		} catch (Exception ex) {
			s_log.debug("Exception during the retrieval of Deployment Manager and Websphere cell properties", ex);
			// Cleared so the next call rebuilds the input instead of returning a partly filled
			// one; the cause is rethrown unchecked.
			reDisc = null;
			throw new RuntimeException(ex);
		} finally {
			// Closes the caller's connection; the cached early return closes it as well.
			JDBCUtil.close(conn);
		}

		return reDisc;
	}

	/**
	 * Returns the value from the last row when several match, and null when none match or a
	 * SQLException occurs; that exception is logged, not thrown.
	 */
	private String getDmgrServer(String target, String type, Connection conn) {
		String dmgrServer = null;
		PreparedStatement pstmt = null;
		ResultSet rsMem = null;
		try {
			pstmt = conn.prepareStatement(dmgrServerQuery);
			pstmt.setString(1, type);
			pstmt.setString(2, target);
			rsMem = pstmt.executeQuery();
			while (rsMem.next()) {
				dmgrServer = rsMem.getString(1);
			}
		} catch (SQLException e) {
			s_log.debug("SQL Exception during the retrieval of Deployment Manager of the current websphere cell", e);
			return dmgrServer;
		} finally {
			JDBCUtil.close(pstmt, rsMem);
		}
		return dmgrServer;
	}

	/**
	 * Prunes the new tree in place: a matched entry is removed when it has no members left after
	 * its own subtree is pruned, and otherwise it is kept with isNew false. Unmatched entries keep
	 * their default isNew true. Example: cluster c1 stored with s1 and discovered with s1 and s2
	 * keeps only s2 and is marked not new.
	 */
	private void getDiffWebsphereTargetTree(WebsphereTargetTableInfo newTree, WebsphereTargetTableInfo oldTree) {
		List<WebsphereTargetTableInfo> oldMembers = oldTree.getMembers();
		List<WebsphereTargetTableInfo> newMembers = newTree.getMembers();
		if (oldMembers == null || newMembers == null)
			return;
		else {
			Iterator<WebsphereTargetTableInfo> itr = newMembers.iterator();
			while (itr.hasNext()) {
				WebsphereTargetTableInfo curr = itr.next();
				int index = -1;
				if (oldMembers != null) {
					index = oldMembers.indexOf(curr);
				}
				if (index != -1) {
					getDiffWebsphereTargetTree(curr, oldMembers.get(index));
					if (curr.getMembers() == null || curr.getMembers().size() == 0)
						itr.remove();
					else
						curr.setIsNew(false);
				}
			}
		}
	}

	/**
	 * Checks only direct members; it throws when there are no members or none of them is selected,
	 * and members start out selected by default.
	 */
	public void filterSelections(WebsphereTargetTableInfo newTargets) throws WebsphereDiscoveryException {
		boolean noneSelected = true;
		List<WebsphereTargetTableInfo> members = newTargets.getMembers();
		if (members != null) {
			Iterator<WebsphereTargetTableInfo> itr = members.iterator();
			while (itr.hasNext()) {
				WebsphereTargetTableInfo curr = itr.next();
				if (!curr.isSelect())
					continue;
				else
					noneSelected = false;
			}
		}
		if (noneSelected) {
			String message = bundle.getString("SERVER_NONE_SELECT");
			throw new WebsphereDiscoveryException(message, "SERVER_NONE_SELECT");
		}
	}

	/**
	 * Passes the reDisc cached by an earlier getDiscoveryInput; completeRefreshCell reads the
	 * agent URL from it.
	 */
	public void submitRefreshCell(WebsphereTargetTableInfo newTargets) throws WebsphereDiscoveryException, SAXException, SQLException, Exception {
		completeRefreshCell(newTargets, reDisc);
	}

	private void completeRefreshCell(WebsphereTargetTableInfo newTargets, WebsphereDiscoveryInput discInput) throws WebsphereDiscoveryException, SAXException,
			SQLException, Exception {

		WebsphereDiscoveryStep3 websphereDiscStep3 = new WebsphereDiscoveryStep3(EMExecutionContext.getExecutionContext().getLocale());
		// Example: machine name "hostA" and name "cell01" give "hostA.cell01".
		String cellTargetName = newTargets.getMachineName() + "." + newTargets.getName();
		String emdUrl = discInput.getAgentURL();
		// A fresh connection used only for adding the targets and closed afterwards.
		Connection conn = getConnection();
		String dmgrMachineName = newTargets.getMachineName();

		try {
			websphereDiscStep3.addTargets(newTargets, cellTargetName, discInput, emdUrl, conn, dmgrMachineName);
		} finally {
			JDBCUtil.close(conn);
		}
	}
}
