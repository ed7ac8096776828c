package oracle.sysman.ai.compositeapp.pojo.util;

import java.io.File;
import java.sql.CallableStatement;
import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import javax.xml.bind.JAXBException;

import oracle.sysman.ai.compositeapp.model.CompositeAppSystemMemberModel;
import oracle.sysman.ai.compositeapp.model.ServicesModel;
import oracle.sysman.ai.compositeapp.model.util.CompositeAppUtils;
import oracle.sysman.ai.compositeapp.pojo.CompositeAppTemplateParser;
import oracle.sysman.ai.compositeapp.pojo.jaxb.AssocTarget;
import oracle.sysman.ai.compositeapp.pojo.jaxb.CompApp;
import oracle.sysman.emSDK.core.util.jdbc.JDBCUtil;
import oracle.sysman.emSDK.tgt.Target;
import oracle.sysman.emSDK.util.jdk.NLSUtil;
import oracle.sysman.emSDK.util.logging.Logger;

/**
 * Builds one composite application system for a root target from a template file. The root target
 * is always both the sole application and the first key member; associated targets become members,
 * and critical ones also become key members.
 */
public class CompositeAppCreateUtil {

	private static final Logger s_log = Logger
			.getLogger("oracle.sysman.ai.compositeapp.pojo.util.CompositeAppCreateUtil");

	/**
	 * Main method to create Composite Application Systems
	 * 
	 * @param conn
	 *            Database connection
	 * @param rootTargetType
	 *            Root Target type
	 * @param rootTargetName
	 *            Root Target name
	 * @param template
	 *            Composite Application Template
	 * @throws JAXBException
	 *             while parsing the template file
	 * @throws Exception
	 */

	public static void createApp(Connection conn, String rootTargetType,
			String rootTargetName, File template) throws Exception {

		s_log.entering("oracle.sysman.ai.compositeapp.pojo.util.CompositeAppCreateUtil", "createApp");

		CompApp compApp = null;
		List<ServicesModel> services = new ArrayList<ServicesModel>();

		// Assign default value of availability to all. The other value is any.
		String availability = "ALL";

		// Parse the template
		try {
			compApp = CompositeAppTemplateParser.parseTemplate(template);
		} catch (JAXBException e) {
			s_log
					.severe("Failed to parse template: "
							+ template.getCanonicalPath(), e);
			throw e;
		}

		// Check if the root target type in the arguments and in the template
		// file is the same
		if (compApp.getRootTargetType().equals(rootTargetType) == false) {
			s_log
					.severe("Root Target Type "
							+ rootTargetType
							+ " doesn't match the target type in the template file");
			throw new Exception("Root Target Type " + rootTargetType
					+ " doesn't match the target type in the template file");
		}

		// Construct the Composite System Name using the root target name and
		// suffix specified in the Template
		String compAppName = rootTargetName + compApp.getTgtNameSuffix();

		// Determine if any other target exists with the same name and type
		boolean tgtExists = false;
		try {
			tgtExists = targetExists(conn, compAppName);
		} catch (Exception e) {
			s_log.severe("Exception while determining if target exists.", e);
			throw e;
		}

		// When a system with the derived name already exists, nothing is created and no error is
		// raised; the call only logs and returns.
		if (!tgtExists) { // Executes only if the target doesn't exist with the
			// same name

			// Set the availability value according to the value specified in
			// template.
			if (compApp.getAvailability().equalsIgnoreCase("OR")) {
				availability = "ANY";
			}
			// Get the root target information from repository
			Target root = getRootTarget(conn, rootTargetType, rootTargetName);

			// Get the timezone of the root target
			String timezone = root.getTimezone();

			// Root Target is application by default
			ArrayList<Target> applications = new ArrayList<Target>();
			applications.add(root);

			// Root target is a key member by default
			ArrayList<Target> keyMembers = new ArrayList<Target>();
			keyMembers.add(root);

			ArrayList<Target> relatedMembers = new ArrayList<Target>();
			ArrayList<Target> deployedOnMembers = new ArrayList<Target>();
			if (compApp.getAssociations() != null) {

				// Get List of member targets from the template file.
				List<AssocTarget> associations = compApp.getAssociations()
						.getAssociatedTarget();

				if (associations != null) {
					for (int i = 0; i < associations.size(); i++) {
						// For each member target get list of target from
						// repository which match it
						List<Target> members = getMemberTarget(conn, rootTargetType,
								rootTargetName, associations.get(i)
										.getAssocName());

						// If members found, set it as member target of the
						// Composite Application System to be created
						if (members.size() > 0) {
							// A target matched by several associations is added to relatedMembers
							// once per match; getMap later collapses these by name and type.
							for (Target member : members) {
								relatedMembers.add(member);

								// Set the critical members as key members of
								// the Composite Application System
								if (associations.get(i).getCritical() == true) {
									keyMembers.add(member);
								}
							}
						} else {
							// Throw exception as this is a required
							// association
							if (associations.get(i).getOptional() == false) {
								s_log.severe("Not able to retrieve required"
										+ " associated target"
										+ associations.get(i).getTargetType());
								throw new Exception(
										"Not able to retrieve required"
												+ " associated target"
												+ associations.get(i)
														.getTargetType());

							}
						}
					}
				}

				// Check whether child to parent relationship should be added
				boolean useParentAssocs = compApp.getAssociations()
						.getUseParentAssocs();

				if (useParentAssocs) {

					// Get a list of targets on which the root target is
					// deployed
					List<Target> depMembers = getDeployedOnMemberTargets(conn, rootTargetType,
							rootTargetName);

					// Add those not already existing in match to the associated
					// target list where the root target depends.
					for (Target member : depMembers) {
						// Deployed-on targets are deduplicated against associated members by GUID,
						// so a target found through both queries is listed once.
						boolean flag = false;
						for (int j = 0; j < relatedMembers.size(); j++) {
							if (relatedMembers.get(j).getGuid().equals(
									member.getGuid())) {
								flag = true;
								break;
							}
						}
						if (flag == false) {
							relatedMembers.add(member);
						}
					}

				}

			}

			try {
				// Create an instance of CompositeAppUtils class to create the
				// Composite Systems
				CompositeAppUtils compAppObj = new CompositeAppUtils();

				// Get the HashMap of applications
				HashMap<String, CompositeAppSystemMemberModel> applicationMap = getMap(applications);

				// Get the HashMap of all Members
				HashMap<String, CompositeAppSystemMemberModel> memberMap = getMap(relatedMembers);

				// Get the key member information
				HashMap<String, CompositeAppSystemMemberModel> keyMap = getMap(keyMembers);

				// Application List cannot be blank
				if (applicationMap.isEmpty()) {
					s_log.severe("Applications list can not be blank.");
					throw new Exception("Applications list can not be blank.");
				}

				// Key Member List can't be blank
				if (keyMap.isEmpty()) {
					s_log.severe("Key members list can not be blank.");
					throw new Exception("Key members list can not be blank.");
				}

				// Member Target List
				List memberMapValues = new ArrayList();

				// If there are member targets, convert it into a list.
				if (!memberMap.isEmpty()) {
					memberMapValues = new ArrayList(memberMap.values());
				}

				// Main call to create Composite Systems with above
				// information.
				compAppObj.createCompositeApplicationSystem(conn,
						compAppName, timezone,
						new ArrayList(applicationMap.values()),
						memberMapValues, new ArrayList(keyMap.values()),
						services, availability);

				// Adding the instance property with the template xml
				try {
					// Runs after the system is created, so a failure here leaves the system in
					// place without its templateName property.
					addInstanceProperty(conn, compAppName,
							"composite_application_system", template
									.getAbsolutePath());
				} catch (Exception e) {
					s_log.severe("Exception while adding instance property", e);
					throw e;
				}

			} catch (Exception e) {
				s_log
						.severe(
								"Failed to create composite application for root target: "
										+ rootTargetName, e);
				throw e;
			} finally {
				// The caller's connection is closed here once creation is attempted, whether it
				// succeeds or fails; it is not closed when the target already exists or when an
				// earlier step throws.
				JDBCUtil.close(conn);
			}
    	} else {
			s_log.fine("Target already exists. Hence not executing"
					+ " composite application create utility.");
		}

	}

	/**
	 * Add instance property to the Composite System created
	 *
	 * @param conn
	 *            Database Connection
	 * @param name
	 *            Composite System name
	 * @param type
	 *            Composite System Type
	 * @param file
	 *            Path of the template file
	 * @throws SQLException
	 *             while setting the instance property
	 */

	private static void addInstanceProperty(Connection conn, String name,
			String type, String file) throws Exception {

		// The bound PL/SQL block commits on its own, independently of the connection's commit
		// setting.
		CallableStatement stmt = null;
		try {
			stmt = conn
					.prepareCall(CompositeAppCreateSql.ADD_INSTANCE_PROPERTY_QUERY);
			stmt.setString(1, name);
			stmt.setString(2, type);
			stmt.setString(3, "templateName");
			stmt.setString(4, file);
			stmt.execute();
		} catch (SQLException se) {
			s_log.severe("Failed to add instance property.", se);
			throw se;
		} finally {
			JDBCUtil.close(stmt);
		}

	}

	/**
	 * Determine if target already exists
	 *
	 * @param conn
	 *            Database connection
	 * @param compAppName
	 *            Composite System name
	 * @return true or false based on whether target exists
	 * @throws Exception
	 *             if repository query fails
	 */

	private static boolean targetExists(Connection conn, String compAppName)
			throws Exception {

		boolean tgtExists = false;
		PreparedStatement stmt = null;
		ResultSet result = null;
		try {
			stmt = conn
					.prepareStatement(CompositeAppCreateSql.TARGET_EXISTS_QUERY);
			stmt.clearParameters();
			stmt.setString(1, "composite_application_system");
			stmt.setString(2, compAppName);

			result = stmt.executeQuery();
			// The name is compared again in Java with exact, case-sensitive equality; only a row
			// whose target_name equals compAppName counts as existing.
			while (result.next()) {
				// Target exists with same name and type
				if (result.getString("target_name").equals(compAppName)) {
					tgtExists = true;
					break;
				}

			}

		} catch (Exception e) {
			s_log.severe("Failed to determine if target exists.", e);
			throw e;
		} finally {
			JDBCUtil.close(stmt);
			JDBCUtil.close(result);
		}
		return tgtExists;
	}

	/**
	 * Retrieve all the member targets on which the root target is deployed
	 *
	 * @param conn
	 *            Database Connection
	 * @param rootTargetType
	 *            Root target type
	 * @param rootTargetName
	 *            Root target name
	 * @return A list of all members on which the root target is deployed
	 * @throws Exception
	 *             when the repository query fails
	 */

	private static List<Target> getDeployedOnMemberTargets(Connection conn,
			String rootTargetType, String rootTargetName) throws Exception {

		// Returns an empty list when the root target is not a member of any composite target.
		List<Target> members = new ArrayList<Target>();

		PreparedStatement stmt = null;
		ResultSet result = null;

		try {

			stmt = conn
					.prepareStatement(CompositeAppCreateSql.DEPLOYED_ON_TARGET_QUERY);
			stmt.clearParameters();
			stmt.setString(1, rootTargetName);
			stmt.setString(2, rootTargetType);
			result = stmt.executeQuery();

			while (result.next()) {
				Target member = new Target();
				member.setName(result.getString("target_name"));
				member.setType(result.getString("target_type"));
				member.setGuid(result.getString("target_guid"));
				member.setDisplayName(result.getString("display_name"));
				member.setTypeDisplayName(result.getString("type_display_name"));
				member.setTimezone(result.getString("timezone_region"));
				members.add(member);
			}
		} catch (SQLException e) {
			s_log.severe("Failed to retrieve member targets of root target.", e);
			throw e;
		} finally {
			JDBCUtil.close(stmt);
			JDBCUtil.close(result);
		}
		return members;
	}

	/**
	 * Retrieve the member targets of a particular root target of the specified
	 * association type
	 *
	 * @param conn
	 *            Database Connection
	 * @param rootTargetType
	 *            Root target type
	 * @param rootTargetName
	 *            Root target name
	 * @param assocName
	 *            Association type
	 * @return A list of all retrieved targets having the association type with
	 *         the root target
	 * @throws Exception
	 *             When the repository query fails
	 */

	private static List<Target> getMemberTarget(Connection conn,
			String rootTargetType, String rootTargetName, String assocName)
			throws Exception {

		// Returns an empty list when no association of the given name is found; the query's
		// distinct keeps each destination target once.
		List<Target> members = new ArrayList<Target>();

		PreparedStatement stmt = null;
		ResultSet result = null;

		try {

			stmt = conn
					.prepareStatement(CompositeAppCreateSql.MEMBER_TARGET_QUERY);
			stmt.clearParameters();
			stmt.setString(1, rootTargetName);
			stmt.setString(2, rootTargetType);
			stmt.setString(3, assocName);
			result = stmt.executeQuery();

			while (result.next()) {
				Target member = new Target();
				member.setName(result.getString("target_name"));
				member.setType(result.getString("target_type"));
				member.setGuid(result.getString("target_guid"));
				member.setDisplayName(result.getString("display_name"));
				member.setTypeDisplayName(result.getString("type_display_name"));
				member.setTimezone(result.getString("timezone_region"));
				members.add(member);
			}
		} catch (SQLException e) {
			s_log.severe("Failed to retrieve member targets of root target.", e);
			throw e;
		} finally {
			JDBCUtil.close(stmt);
			JDBCUtil.close(result);
		}
		return members;
	}

	/**
	 * Retrieve the target information of the root target from repository
	 *
	 * @param conn
	 *            Database connection
	 * @param rootTargetType
	 *            Root target type
	 * @param rootTargetName
	 *            Root target name
	 * @return the Target object for root target
	 * @throws Exception
	 *             Exception when repository query fails
	 */

	private static Target getRootTarget(Connection conn, String rootTargetType,
			String rootTargetName) throws Exception {
		PreparedStatement stmt = null;
		ResultSet result = null;

		Target root = new Target();
		root.setName(rootTargetName);
		root.setType(rootTargetType);

		try {

			stmt = conn
					.prepareStatement(CompositeAppCreateSql.ROOT_TARGET_QUERY);
			stmt.clearParameters();
			stmt.setString(1, rootTargetType);
			stmt.setString(2, rootTargetName);
			result = stmt.executeQuery();

			// Set the root target information in Target object
			while (result.next()) {
				String tzRegion = result.getString("timezone_region");
				// The stored timezone region is converted through NLSUtil before use as the system
				// timezone.
				String tz = NLSUtil.getSupportedTimeZoneRegion(tzRegion, true);
				root.setTimezone(tz);
				root.setGuid(result.getString("target_guid"));
				root.setDisplayName(result.getString("display_name"));
				root.setTypeDisplayName(result.getString("type_display_name"));
			}
		} catch (SQLException e) {
			s_log.severe("Failed to retrieve the target"
					+ " information of root target.", e);
			throw e;
		} finally {
			JDBCUtil.close(stmt);
			JDBCUtil.close(result);
		}
		return root;
	}

	/**
	 * Construct a HashMap of name and Member Model object from a list of
	 * members.
	 *
	 * @param applications
	 *            The list of members
	 * @return a HashMap of member name and corresponding CompositeAppSystemMember Model
	 *         Object
	 */

	private static HashMap<String, CompositeAppSystemMemberModel> getMap(List<Target> applications) {

		// Keys are "name:type", so targets sharing name and type overwrite each other and only the
		// last one is kept. A null list yields an empty map.
		HashMap<String, CompositeAppSystemMemberModel> applicationList = new HashMap<String, CompositeAppSystemMemberModel>();
		if (applications != null) {
			for (Target appTgt : applications) {
				applicationList.put(getKey(appTgt), getMemberModel(appTgt));
			}
		}
		return applicationList;
	}

	/**
	 *
	 * @param app
	 *            Target object to be converted
	 * @return returns the string representation of the target object
	 */
	private static String getKey(Target app) {
		// Example: a target named "db1" of type "oracle_database" gives the key
		// "db1:oracle_database". A null target gives a single-space key.
		if (app != null) {
			return app.getName() + ":" + app.getType();
		}
		return " ";
	}

	/**
	 * Returns the Member Model object corresponding to the target object
	 *
	 * @param tgt
	 *            target object to be converted
	 * @return the Member Model object corresponding to the target object
	 */
	private static CompositeAppSystemMemberModel getMemberModel(Target tgt) {
		// The fifth constructor argument is always null here.
		CompositeAppSystemMemberModel member = new CompositeAppSystemMemberModel(
				tgt.getName(), tgt.getType(), tgt.getDisplayName(), tgt
						.getGuid(), null);
		return member;
	}

}
