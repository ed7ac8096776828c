/*
 * Backing bean for a dialog that lists the columns of one database table and lets the user mark
 * each column's sensitivity, then writes the marked columns into an application data model in the
 * repository. The constructor and the Login button call doLogin. doLogin reads the column names
 * through the stored database credential and fills a sortable model of ColumnRow objects. The Ok
 * button calls addSenColsToAdm, which walks that model and saves each row whose status is SEN or
 * NOTSEN. Both paths read shared inputs from page flow scope: dbBindings (schema at index 0, table
 * at index 1), ddrmId, target GUIDs, target name and type, and comma-separated lists of protected
 * and sensitive columns.
 */
package oracle.sysman.db.sensitivedbs.ui;

import java.sql.Connection;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Hashtable;
import java.util.List;

import javax.faces.component.UISelectItems;
import javax.faces.event.ActionEvent;
import javax.faces.model.SelectItem;

import oracle.adf.view.rich.component.rich.data.RichTable;
import oracle.adf.view.rich.context.AdfFacesContext;
import oracle.jbo.domain.Raw;
import oracle.sysman.db.appdatamodels.model.applicationModule.ADMSQLBean;
import oracle.sysman.db.sensitivedbs.model.applicationModule.SDBSQLBean;
import oracle.sysman.emSDK.core.sec.credstore.EMCredential;
import oracle.sysman.emSDK.core.sec.credstore.ui.EMCredsSegmentBean;
import oracle.sysman.emSDK.util.logging.Logger;
import oracle.sysman.emSDK.view.util.AdfUtil;

import org.apache.myfaces.trinidad.model.CollectionModel;
import org.apache.myfaces.trinidad.model.SortableModel;

/**
 * SDBSelectSenCols is the backing bean for the select sensitive columns dialog
 *
 */
public class SDBSelectSenCols
{
	/**
	 * log
	 */
	private static Logger m_log = Logger.getLogger(oracle.sysman.db.sensitivedbs.ui.SDBSelectSenCols.class);

	/**
	 * bean constructor initializes the credentials bean, logins and collects 
	 * column data from the database
	 */
	public SDBSelectSenCols()
	{
		// Login runs here only when a credentials bean is already in page flow scope; otherwise
		// the column model stays unset until getColumns creates an empty one.
		dbCredsBean =  (EMCredsSegmentBean)
						SDBUiUtils.getObjectFromPageFlowScope("dbCredsBean");
		if (dbCredsBean != null)
			doLogin();
	}

	/**
	 * get columns table component
	 */
	public static RichTable getColumnsTable()
	{
		// The same fixed component path is used as the partial target after Login, so a change to
		// the page layout must update both.
		return (RichTable) AdfUtil.findComponent("emT:pc1:coltbl");
	}
		
	/**
	 * get title string for credential region
	 */
	public String getCredentialsRegionTitle()
	{
		String msg = SDBUiUtils.getMessage("DATABASE_CREDENTIALS_WITH_DB",
				(String)SDBUiUtils.getObjectFromPageFlowScope("targetName"));
		return msg;
	}

	public String getSchema()
	{
		Object[] dbBindings = (Object[])
				SDBUiUtils.getObjectFromPageFlowScope("dbBindings");
		// dbBindings must be in page flow scope with the schema name at index 0; getTable reads
		// the table name at index 1.
		return (String)dbBindings[0];
	}

	public String getTable()
	{
		Object[] dbBindings = (Object[])
				SDBUiUtils.getObjectFromPageFlowScope("dbBindings");
		return (String)dbBindings[1];
	}



	/**
	 * handle actions Ok/Login on this page
	 */
	public void actionListener(ActionEvent actionEvent)
	{
		String id = actionEvent.getComponent().getId();
		if (id == null)
			return;
		// Login rebuilds the model and then repaints only the columns table, so the new rows
		// appear without a full page refresh.
		if (id.equals("bLogin"))
		{
			doLogin();
			AdfUtil.addPartialTarget("emT:pc1:coltbl");
			return;
		}
		// Any other component id is ignored.
		if (id.equals("bOk"))
			addSenColsToAdm();
	}

	/**
	 * add sensitive columns to the application data model
	 */
	private void addSenColsToAdm()
	{
		String ddrmId = (String)
				SDBUiUtils.getObjectFromPageFlowScope("ddrmId");
		Raw targetGuid = (Raw)
				SDBUiUtils.getObjectFromPageFlowScope("targetGuid");
		Raw sourceTargetGuid = (Raw)
				SDBUiUtils.getObjectFromPageFlowScope("sourceTargetGuid");
		Object[] dbBindings = (Object[])
				SDBUiUtils.getObjectFromPageFlowScope("dbBindings");

		Connection rpConn = null;
		String msg = null;
		try
		{
			// get adm applications
			rpConn = SDBSQLBean.getRepositoryConnection();
			// Maps the value in column 0 to the value in column 1, and the schema name is later
			// looked up as the key; if two rows share a key, the later row wins.
			Hashtable admapps = new Hashtable();
			ArrayList approws = SDBSQLBean.getAdmApplications(ddrmId);
			for (int i = 0; i < approws.size(); i++)
			{
				String[] approw = (String[]) approws.get(i);
				admapps.put(approw[0], approw[1]);
			}

			// get sencol types
			Hashtable sencoltypes = new Hashtable();
			ArrayList typerows = SDBSQLBean.getSenColTypes();
			for (int i = 0; i < typerows.size(); i++)
			{
				String[] typerow = (String[]) typerows.get(i);
				sencoltypes.put(typerow[0], typerow[1]);
			}

			// add sen cols to adm
			addedApplications = new ArrayList();
			boolean sencolFound = false;
			for (int i = 0; i < columns.getRowCount(); i++)
			{
				ColumnRow row = (ColumnRow) columns.getRowData(i);
				
				// handle cols that are sensi
				String sencolStatus = null;
				// Status codes: SEN becomes "1" and NOTSEN becomes "2". UNDEF, the default set by
				// doLogin, leaves the code null, so the row is skipped.
				if (row.getStatus().equals("SEN"))
					sencolStatus = "1";
				else if (row.getStatus().equals("NOTSEN"))
					sencolStatus = "2";
				if (sencolStatus != null)
				{
					// get sen col params
					String asn = (String)dbBindings[0];
					String app = null;
					// app stays null when the schema has no entry in admapps.
					if (admapps.containsKey(asn))
						app = (String) admapps.get(asn);
					String tbl = (String)dbBindings[1];
					String col = row.getName();
					String cmt = null;
					String typ = null;
					// A row with no type selected reports the label UNDEFINED; unless that label
					// is in the map, typ falls back to "0".
					if (sencoltypes.containsKey(row.getTypeText()))
						typ = (String) sencoltypes.get(row.getTypeText());
					else
						typ = "0";
					SDBJobsDDiscBean.addSenColToAdm(rpConn, m_log,
							ddrmId, sencolStatus, targetGuid, sourceTargetGuid,
							addedApplications,
							asn, app, tbl, col, cmt, typ);
					sencolFound = true;
				}

				// else not a sen col, so skip
			}

			// set model time if any cols were added
			if (sencolFound)
				ADMSQLBean.setAppDataModelMTime(ddrmId, rpConn, true);
		}
		catch (Exception e)
		{
			// Some exceptions carry no message, so toString is used to give the error dialog some
			// text.
			msg = (e.getMessage() != null) ? e.getMessage() : e.toString();
			m_log.warning("Exception adding column to ADM.", e);
		}
		finally
		{
			// The connection is closed on both the success path and the failure path; a failure
			// while closing is only logged.
			if (rpConn != null)
			{
				try
				{
					rpConn.close();
				}
				catch (Exception e)
				{
					m_log.warning("Repository connection close exception", e);
				}
			}
		}	
		// On success the credentials bean becomes the dialog's return value; on failure the dialog
		// stays open and shows the error.
		if (msg == null)	// return from dialog
			AdfFacesContext.getCurrentInstance().returnFromDialog(dbCredsBean, null);
		else				// show error msg, stay on this page
			AdfUtil.showMessageDialog(AdfUtil.MESSAGE_TYPE.ERROR, msg, msg);
	}

	/**
	 * return from this page without changing anything
	 */
	public void cancelActionListener(ActionEvent actionEvent)
	{
		// Returning null tells the caller nothing was chosen.
		AdfFacesContext.getCurrentInstance().returnFromDialog(null, null);
	}

	/**
	 * bean
	 */
	public void setDbCredsBean(EMCredsSegmentBean dbCredsBean) {
	    this.dbCredsBean = dbCredsBean;
	}
	private EMCredsSegmentBean dbCredsBean = null;

	private ArrayList addedApplications = null;

	/**
	 * credentials segment bean, initialized if not yet set
	 */
	public EMCredsSegmentBean getDbCredsBean()
	{
		String targetName = (String)
				SDBUiUtils.getObjectFromPageFlowScope("targetName");
		String targetType = (String)
				SDBUiUtils.getObjectFromPageFlowScope("targetType");
		// The bean is built only on first access, so a bean already set or created keeps its
		// credential.
		if (dbCredsBean == null)
			dbCredsBean = SDBUiUtils.initDbCredsBean(
				targetName, targetType, m_log);
		return dbCredsBean;
	}

	/**
	 * value mapping for "undefined" choice in combo
	 */
	public String getUnselectedLabelUNDEFINED()
	{
		return "UNDEFINED";
	}
	
	/**
	 * logins and populates columns table model
	 */
	private void doLogin()
	{
		// A new model on each call makes a repeated Login replace the rows rather than add to
		// them.
		columns = new SortableModel(new ArrayList());

		try
		{
			// get protected column names
			String procolcsv = (String)
			SDBUiUtils.getObjectFromPageFlowScope("ProtectedColumns");
			List protectedColumns = null;
			if (procolcsv != null)
			{
				// The names are split on commas without trimming, so " B" does not match column
				// "B". The fixed-size list is only used for contains.
				String[] procols = procolcsv.split(",");
				protectedColumns = Arrays.asList(procols);
			}
			else
				protectedColumns = new ArrayList();

			// get sensi column names of object
			String sencolcsv = (String)
			SDBUiUtils.getObjectFromPageFlowScope("SensitiveColumns");
			List sensitiveColumns = null;
			if (sencolcsv != null)
			{
				String[] sencols = sencolcsv.split(",");
				sensitiveColumns = Arrays.asList(sencols);
			}
			else
				sensitiveColumns = new ArrayList();
			
			// get sencol types of object
			String ddrmId = (String)
					SDBUiUtils.getObjectFromPageFlowScope("ddrmId");
			Raw targetGuid = (Raw)
					SDBUiUtils.getObjectFromPageFlowScope("targetGuid");
			Object[] dbBindings = (Object[])
					SDBUiUtils.getObjectFromPageFlowScope("dbBindings");
			// Type labels already stored for this model, target, schema and table, keyed by column
			// name in row[0].
			ArrayList rpRows = SDBSQLBean.getSencolsWithTypes(
					ddrmId, targetGuid, (String)dbBindings[0],
					(String)dbBindings[1]);
			Hashtable sencolsWithTypes = new Hashtable();
			for (int i = 0; i < rpRows.size(); i++)
			{
				String[] row = (String[]) rpRows.get(i);
				sencolsWithTypes.put(row[0], row[1]);
			}


			// get table columns from the database
			String targetName = (String)
			SDBUiUtils.getObjectFromPageFlowScope("targetName");
			String targetType = (String)
			SDBUiUtils.getObjectFromPageFlowScope("targetType");
			EMCredential emc = dbCredsBean.
					getCredentialReference().getCredential();
			// Connects to the target database with the credential and returns one row per column,
			// with the column name in row[0].
			ArrayList dbRows = SDBSQLBean.getTableColumns(
					targetName, targetType, emc, dbBindings);

			for (int i = 0; i < dbRows.size(); i++)
			{
				String[] row = (String[]) dbRows.get(i);
				// Example: with ProtectedColumns "X,Y", column Y gets policy true and status SEN.
				// A column in neither list gets UNDEF.
				boolean protectionPolicy = protectedColumns.contains(row[0]);
				boolean sensitiveColumn = sensitiveColumns.contains(row[0]);
				String status = "UNDEF";
				if (protectionPolicy || sensitiveColumn)
					status = "SEN";
				// type is left null so that getType can work out the index from typeText on first
				// use.
				Integer type = null;
				String typeText = null;
				if (sencolsWithTypes.containsKey(row[0]))
					typeText = (String)sencolsWithTypes.get(row[0]);
				((List) columns.getWrappedData()).
						add(new ColumnRow(row[0], protectionPolicy, status, type, typeText));
			}
		}
		catch (Exception e)
		{
			// If this fails partway, the rows added so far stay in the model.
			AdfUtil.showMessageDialog(AdfUtil.MESSAGE_TYPE.ERROR,
					e.getMessage(), e.getMessage());
			m_log.warning("Exception with login or columns table population.", e);
		}
	}
	
	/**
	 * collection model for columns table
	 */
	private SortableModel columns = null;
	public CollectionModel getColumns()
	{
		// Ensures the table always has a model, even before any login.
		if (columns == null)
			columns = new SortableModel(new ArrayList());
		return columns;
	}
	
	/**
	 * ColumnRow (row wrapper for the columns table)
	 */
	public class ColumnRow
	{
		private String name;
		private Boolean policy;
		private String status;
		private Integer type;
		private String typeText;

		public ColumnRow(String name, Boolean policy, String status, Integer type, String typeText)
		{
			this.name = name;
			this.policy = policy;
			this.status = status;
			this.type = type;
			this.typeText = typeText;
		}

		public void setName(String name)
		{
			this.name = name;
		}

		public String getName()
		{
			return name;
		}

		public void setPolicy(Boolean policy)
		{
			this.policy = policy;
		}

		public Boolean getPolicy()
		{
			return policy;
		}

		public void setStatus(String status)
		{
			this.status = status;
		}

		public String getStatus()
		{
			return status;
		}

		public void setType(Integer type)
		{
			this.type = type;
		}

		public Integer getType()
		{
			// Looks for the first select item whose label equals typeText and keeps its position
			// as type. Example: with labels [P, Q, R] and typeText "Q", type becomes 1. If no
			// label matches, type stays null and the search runs again on the next call.
			if ((type == null) && (typeText != null))
			{
				// deduce type from typeText
				UISelectItems items = (UISelectItems)
						AdfUtil.findComponent("emT:pc1:coltbl:cTypeItems");
				List<SelectItem> list = (List<SelectItem>) items.getValue();
				for (int i = 0; i < list.size(); i++)
				{
					SelectItem item = list.get(i);
					if (item.getLabel().equals(typeText))
					{
						type = new Integer(i);
						break;
					}
				}
			}
			return type;
		}

		public  String getTypeText()
		{
			String typeText;
			// The label comes only from type, not from the typeText field, so a row whose getType
			// has not yet run reports UNDEFINED.
			if (type == null)
				typeText = "UNDEFINED";
			else
			{
				UISelectItems items = (UISelectItems)
						AdfUtil.findComponent("emT:pc1:coltbl:cTypeItems");
				List<SelectItem> list = (List<SelectItem>) items.getValue();
				// type must be a valid index into the current select items list.
				SelectItem item = list.get(type.intValue());
				typeText = item.getLabel();
			}
			return typeText;
		}

		public String toString()
		{
			// Debug text that shows the name, protected flag, status and resolved type label.
			return "~~ colname/protected?/sencolstatus/sencoltype: " +
				name + "/" + policy + "/" + status + "/" + getTypeText();
		}
	}

}
