/*
 * Creates or changes a generic_idm_system target from selected member targets by calling
 * mgmt_system procedures, then applies UI chart defaults for those members. Each member is sent as
 * a name/type pair inside an SMP_EMD_NVPAIR_ARRAY. Both public entry points share one flow:
 * auto-commit off, system call, createCharts, commit. Any exception rolls the work back and is
 * rethrown, and the connection passed in is closed either way, so callers cannot reuse it.
 * getLocale separately resolves the formatting locale for the current request.
 */
package oracle.sysman.emas.model.iam.system;

import java.sql.CallableStatement;
import java.sql.Connection;
import java.sql.SQLException;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;
import java.util.Locale;

import javax.faces.context.FacesContext;
import javax.servlet.http.HttpServletRequest;

import oracle.jdbc.OracleCallableStatement;
import oracle.sql.ARRAY;
import oracle.sql.ArrayDescriptor;

import org.apache.myfaces.trinidad.context.RequestContext;

public class CreateSysUtils {

	/**
	 * Named-parameter call; the member array goes to position 3 and the time zone to position 4,
	 * whatever order they are bound in.
	 */
	private static final String CREATE_SYSTEM = "begin mgmt_system.CREATE_SYSTEM(p_system_name => ?,p_system_type => ?,p_members => ?,p_timezone_region =>?); end;";

	private static final String MODIFY_SYSTEM = "begin mgmt_system.MODIFY_SYSTEM(p_system_name => ?,p_system_type => ?,p_new_members => ?,p_owner => NULL); end;";

	/**
	 * Applies UI defaults for added members only; p_targets_to_remove is always NULL here.
	 */
	private static final String ADD_CHARTS = "begin MGMT_SYSTEM.apply_target_ui_defaults(p_target_name => ?,p_target_type => ?,p_targets_to_add => ?,p_targets_to_remove => NULL); end;";

	private static final String target_type = "generic_idm_system";

	/**
	 * Falls back from the Trinidad formatting locale to the request locale, then to the JVM
	 * default; it needs a current RequestContext and FacesContext.
	 */
	public static Locale getLocale() {
		Locale locale = RequestContext.getCurrentInstance().getFormattingLocale();
		if (locale == null) {
			HttpServletRequest req = (HttpServletRequest) FacesContext
					.getCurrentInstance().getExternalContext().getRequest();
			locale = req.getLocale();
		}
		if (locale == null) {
			locale = Locale.getDefault();
		}

		return locale;
	}

	public static void createGenericSystem(Connection conn, String sysName,
			String timeZone, List<SelectTargetModel> targetList)
			throws Exception {
		CallableStatement st = null;
		CallableStatement stmt = null;

		// memberTargetTypes is passed along when setting the UI charts
		List<String> memberTargetTypes = new ArrayList<String>();

		try {
			// Auto-commit is turned off so that the system call and the chart call commit or roll
			// back together.
			conn.setAutoCommit(false);
			st = conn.prepareCall(CreateSysUtils.CREATE_SYSTEM);
			st.setString(1, sysName);
			st.setString(2, target_type);
			st.setString(4, timeZone);

			ArrayDescriptor desc = ArrayDescriptor.createDescriptor(
					"SMP_EMD_NVPAIR_ARRAY", conn);

			List<String[]> members = new ArrayList<String[]>();
			for (Iterator<SelectTargetModel> i = targetList.iterator(); i
					.hasNext();) {
				SelectTargetModel model = i.next();
				// Each member is a two-element [name, type] array, and ARRAY turns each one into
				// one element of SMP_EMD_NVPAIR_ARRAY; an empty target list gives an empty array,
				// and one database target gives a one-pair array.
				String[] member = new String[2];
				member[0] = model.getTargetName();
				member[1] = model.getTargetType();
				members.add(member);
				memberTargetTypes.add(model.getTargetType());
			}

			ARRAY memarr = new ARRAY(desc, conn, members.toArray());
			st.setArray(3, memarr);
			st.execute();

			// Runs on the same connection before commit, so a chart failure also undoes the new
			// system.
			createCharts(sysName, target_type, conn, memberTargetTypes,
					members);

			conn.commit();
		} catch (Exception e) {
			conn.rollback();
			throw e;
		} finally {
			if (st != null) {
				st.close();
			}
			if (stmt != null) {
				stmt.close();
			}
			// The caller's connection is closed here on success and on failure alike.
			if (conn != null) {
				conn.close();
			}
		}
	}

	/**
	 * Neither commits nor closes the connection; it runs inside the caller's transaction, which
	 * decides the outcome.
	 */
	private static void createCharts(String targetName, String targetType,
			Connection conn, List<String> types, List<String[]> members)
			throws Exception {

		CallableStatement st = null;

		try {

			st = conn.prepareCall(ADD_CHARTS);
			st.setString(1, targetName);
			st.setString(2, targetType);
			ArrayDescriptor desc = ArrayDescriptor.createDescriptor(
					"SMP_EMD_NVPAIR_ARRAY", conn);
			ARRAY memarr1 = new ARRAY(desc, conn, members.toArray());
			st.setArray(3, memarr1);
			st.execute();
			st.close();

		} catch (Exception e) {
			throw e;
		} finally {
			if (st != null) {
				st.close();
			}
		}
	}

	/**
	 * Follows the same transaction and closing rules as createGenericSystem, but calls
	 * MODIFY_SYSTEM with the member list as p_new_members and no time zone.
	 */
	public static void modifyGenericIDMSystem(Connection conn, String sysName,
			List<SelectTargetModel> targetList) throws SQLException, Exception {

		OracleCallableStatement cstmt = null;
		boolean isAutoCommit = false;
		List<String> memberTargetTypes = new ArrayList<String>();

		try {
			isAutoCommit = conn.getAutoCommit();
			conn.setAutoCommit(false);
			cstmt = (OracleCallableStatement) conn
					.prepareCall(CreateSysUtils.MODIFY_SYSTEM);

			cstmt.setString(1, sysName);
			cstmt.setString(2, target_type);

			ArrayDescriptor desc = ArrayDescriptor.createDescriptor(
					"SMP_EMD_NVPAIR_ARRAY", conn);

			List<String[]> members = new ArrayList<String[]>();
			for (Iterator<SelectTargetModel> i = targetList.iterator(); i
					.hasNext();) {
				SelectTargetModel model = i.next();
				String[] member = new String[2];
				member[0] = model.getTargetName();
				member[1] = model.getTargetType();
				members.add(member);
				memberTargetTypes.add(model.getTargetType());
			}

			ARRAY memarr = new ARRAY(desc, conn, members.toArray());
			cstmt.setArray(3, memarr);
			cstmt.execute();

			createCharts(sysName, target_type, conn, memberTargetTypes, members);

			conn.commit();
		} catch (Exception e) {
			conn.rollback();
			throw e;
		} finally {
			if (cstmt != null) {
				cstmt.close();
			}
			if (conn != null) {
				conn.close();
			}
		}
	}
}
