/*
 * Turns a semicolon- and comma-delimited list of file records into the descriptor for a results
 * table. The constructor reads the locale, paths and target parameters from the request and picks
 * four or five columns, depending on read-only mode. It then fills one row per record, and the
 * upload and download cells hold JavaScript popup links rather than text. Finally it passes itself
 * to TableUtils, and the getters supply that helper and callers with the data, labels, types and
 * table bean.
 */
package oracle.sysman.eml.gensvc.view.data.ui;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Locale;
import java.util.Map;
import java.util.ResourceBundle;
import java.util.StringTokenizer;

import javax.servlet.http.HttpServletRequest;

import oracle.cabo.ui.UINode;
import oracle.cabo.ui.data.DictionaryData;
import oracle.sysman.emSDK.svlt.EMServletUtil;
import oracle.sysman.emSDK.tgt.home.HomeUtil;
import oracle.sysman.emSDK.util.jdk.NLSUtil;
import oracle.sysman.eml.chronos.data.TableDescriptor;
import oracle.sysman.resources.eml.gensvc.GensvcResourceBundle;

/**
 * This class creates the table for ATS Test
 */
public class ATSTable extends TableDescriptor
{
	/**
	 * These are column identifiers, not display positions. The constructor's col array lists them
	 * in display order, so ALIAS comes first even though NAME is 0.
	 */
	private static final int NAME = 0;
	private static final int ALIAS = 1;
	private static final int NUM_RECORDS = 2;
	private static final int UPLOAD = 3;
	private static final int DOWNLOAD = 4;

	private Locale m_locale;

	private String m_contextPath;
	private String m_consolePath;

	private ResourceBundle m_gensvcRB = null;

	/**
	 * Holds one row per record in tableData and one cell per entry of col; labels and types run
	 * parallel to those columns.
	 */
	private Object[][] data;
	private String[] labels;
	private int[] types;

	private TableUtils table = new TableUtils();

	public String getContextPath()
	{
		return m_contextPath;
	}

	public String getWidth()
	{
		return "100%";
	}

	public Locale getLocale()
	{
		return m_locale;
	}

	public String getTableID()
	{
		return "ATS_TEST_TABLE";
	}

	public String getTableHeader()
	{
		return m_gensvcRB.getString("RESULTS");
	}

	public String getAlternateText()
	{
		return m_gensvcRB.getString("NO_TEST_PERFORMED");
	}

	public ATSTable(HttpServletRequest request, String tableData)
	{
		this(request, tableData, false);
	}

	/**
	 * Every field the getters return is set here, so the descriptor is complete once construction
	 * finishes.
	 */
	public ATSTable(HttpServletRequest request, String tableData, boolean isReadOnly)
	{
		m_locale = NLSUtil.getClientLocale(request);
		m_gensvcRB=
			ResourceBundle.getBundle(
				GensvcResourceBundle.class.getName(),
				m_locale);

		m_contextPath = request.getContextPath();
		m_consolePath =
			EMServletUtil.getConsoleServletPath(request.getSession().getServletContext());

		// These three request parameters are copied into each upload and download link; a
		// parameter absent from the request goes into the link map as null.
		String targetName = request.getParameter("target");
		String targetType = request.getParameter("type");
		String ctxType = request.getParameter("ctxType");


		/*
		 * tableData is a list of comma delimited values:
		 *
		 * parm0,parm1,parm2;parm0,parm1,etc;
		 *
		 * The different parms are:
		 * Alias, UserFileName, Number of Records
		 */


		int numCols = 0;
		int col[] = null;
		// Read-only mode drops only the UPLOAD column. The trailing labels are empty because those
		// cells carry links, not text.
		if(!isReadOnly)
		{
			numCols = 5;
			col = new int[] {ALIAS, NAME, NUM_RECORDS, UPLOAD, DOWNLOAD};
			types = new int[]{0, 0, 0, 9, 10};
			labels = new String[] { m_gensvcRB.getString("OATS_ALIAS"),
									m_gensvcRB.getString("OATS_FILE_NAME"),
									m_gensvcRB.getString("OATS_NUM_RECORDS"), "", "" };
		}
		else
		{
			numCols = 4;
			col = new int[] {ALIAS, NAME, NUM_RECORDS, DOWNLOAD};
			types = new int[]{0, 0, 0, 10};
			labels = new String[] { m_gensvcRB.getString("OATS_ALIAS"),
									m_gensvcRB.getString("OATS_FILE_NAME"),
									m_gensvcRB.getString("OATS_NUM_RECORDS"), ""};
		}

		// StringTokenizer skips empty tokens, so a trailing ";" adds no row and empty tableData
		// yields zero rows. Within a row, "a,,7" gives alias "a", file name "7" and an empty
		// record count.
		StringTokenizer rows = new StringTokenizer(tableData, ";");

		ArrayList rowList = new ArrayList();

		while(rows.hasMoreTokens())
			rowList.add(new StringTokenizer(rows.nextToken(), ","));

		data = new Object [rowList.size()] [numCols];

		for(int i=0; i<rowList.size(); i++)
		{
			StringTokenizer t = (StringTokenizer)rowList.get(i);

			String alias = "";
			String userFileName = "";
			String numRecords = "";

			// Fields missing from a short record stay empty strings, so a record such as "a" still
			// fills a whole row.
			if(t.hasMoreTokens())
				alias = t.nextToken();
			if(t.hasMoreTokens())
				userFileName = t.nextToken();
			if(t.hasMoreTokens())
				numRecords = t.nextToken();

			String fileKey = userFileName;

			for(int j=0; j<numCols; j++)
			{
				Object value = null;

				switch(col[j])
				{
					case NAME:
						value = fileKey;
						break;
					case ALIAS:
						value = alias;
						break;
					case NUM_RECORDS:
						value = numRecords;
						break;
					case UPLOAD:
						// This local data shadows the field, which is why the cell store below
						// writes through this.data.
						DictionaryData data = new DictionaryData();
						data.put("DATA", fileKey);

						Map props = new HashMap();
						props.put("target", targetName);
						props.put("type", targetType);
						props.put("ctxType", ctxType);
						props.put("event", "upload");
						props.put("property", "databankFilesJar");
						props.put("jar", "true");
						props.put("fileKey", fileKey);

						// HomeUtil builds the test page URL from props. The fileKey in that URL
						// names the file the upload event acts on.
						String destination =
							HomeUtil.getDestination(
								request,
									"gensvc/admin/gensvcTest",
									null, props);

						StringBuffer sb = new StringBuffer();
						// Wrapping the URL in a javascript: call makes the cell open a 500 by 340
						// dialog window instead of navigating the page.
						sb.append("javascript:openWindow(window, \"");
						sb.append(destination);
						sb.append("\",'lovWindow',");
						sb.append("{width:500, height:340},");
						sb.append("true,'dialog',null);void(0);");

						String newWindow = sb.toString();
						data.put("DEST", newWindow);

						value= data;
						break;
					// Built the same way as the upload cell, except the event is "download" and
					// the window is 10 by 10. Both cells put the file name under DATA and the
					// script under DEST.
					case DOWNLOAD:

									DictionaryData data2 = new DictionaryData();
									data2.put("DATA", fileKey);

									Map props2 = new HashMap();
									props2.put("target", targetName);
									props2.put("type", targetType);
									props2.put("ctxType", ctxType);
									props2.put("event", "download");
									props2.put("property", "databankFilesJar");
									props2.put("jar", "true");
									props2.put("fileKey", fileKey);

									String destination2 =
										HomeUtil.getDestination(
											request,
												"gensvc/admin/gensvcTest",
												null, props2);

									StringBuffer sb2 = new StringBuffer();
									sb2.append("javascript:openWindow(window, \"");
									sb2.append(destination2);
									sb2.append("\",'lovWindow',");
									sb2.append("{width:10, height:10},");
									sb2.append("true,'dialog',null);void(0);");

									String newWindow2 = sb2.toString();
									data2.put("DEST", newWindow2);

									value= data2;
									break;

				}
				// Any cell left null is stored as an empty string, so the data array holds no
				// nulls.
				if(value == null)
					this.data[i][j] = "";
				else
					this.data[i][j] = value;
			}
		}

		// This runs last, after data, labels and types are all set, because TableUtils receives
		// this descriptor and can read them through the getters.
		table.prepTableData(this);
	}

	public UINode getTableBean()
	{
		return table.getTableBean();
	}

	public Object[][] getData()
	{
		return data;
	}

	public String[] getColLabels()
	{
		return labels;
	}

	public int[] getColTypes()
	{
		return types;
	}

	public boolean getShowSortableHeader()
	{
		return true;
	}

	public int getBlockSize()
	{
		return 1000;
	}

	public TableUtils getTable()
	{
		return table;
	}
}
