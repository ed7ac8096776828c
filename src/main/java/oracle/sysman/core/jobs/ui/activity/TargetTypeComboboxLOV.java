package oracle.sysman.core.jobs.ui.activity;

import java.sql.Connection;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.sql.Statement;
import java.util.ArrayList;
import java.util.List;

import oracle.adf.view.rich.model.ColumnDescriptor;
import oracle.adf.view.rich.model.ListOfValuesModel;
import oracle.sysman.emSDK.core.util.jdbc.JDBCUtil;
import oracle.sysman.emSDK.pagemodel.lov.EMLovColumnDescriptor;
import oracle.sysman.emSDK.pagemodel.lov.EMLovModel;
import oracle.sysman.emSDK.sec.authz.EMSecurityContext;
import oracle.sysman.emSDK.util.logging.Level;
import oracle.sysman.emSDK.util.logging.Logger;

/**
 * List of values for the target type field of the job activity's advanced search, shown as a
 * combo box: the target types of the repository's targets, by name, completed as they are typed.
 */
public class TargetTypeComboboxLOV {

	Logger s_logger = Logger.getLogger(TargetTypeComboboxLOV.class);
	/**
	 * Lists each distinct type of the repository's targets, in name order.
	 */
	public static final String getTargetTypes = "SELECT DISTINCT target_type "
	  + "FROM MGMT_TARGETS " + "ORDER BY target_type";

	ListOfValuesModel m_LOVModel = null;

	/**
	 * The model of the combo box, its items read from the repository on the first call. On
	 * SQLException the error is logged and the list keeps whatever rows were read.
	 */
	public ListOfValuesModel getListOfValuesModel() {
		if (m_LOVModel == null) {
			List<String> targetTypes = new ArrayList<String>();
			Connection conn = null;
			Statement stmt = null;
			ResultSet rs = null;
			try {
				conn = EMSecurityContext.getConnection();
				stmt = conn.createStatement();
				rs = stmt.executeQuery(getTargetTypes);
				while (rs.next()) {
					targetTypes.add(rs.getString(1));
				}
			} catch (SQLException ex) {
				s_logger.log(Level.SEVERE, "Could not read the target types", ex);
			} finally {
				JDBCUtil.close(conn, stmt, rs);
			}
			List<ColumnDescriptor> columns = new ArrayList<ColumnDescriptor>();
			columns.add(new EMLovColumnDescriptor("left", "Target Type", "targetType"));
			m_LOVModel = new EMLovModel(targetTypes, columns) {
				public boolean isAutoCompleteEnabled() {
					return true;
				}
			};
		}
		return m_LOVModel;
	}
}
