package oracle.sysman.emSDK.chart;

import java.text.MessageFormat;
import java.util.ArrayList;
import java.util.Locale;
import java.util.ResourceBundle;

import oracle.cabo.ui.beans.table.TableBean;
import oracle.cabo.ui.beans.table.TableStyle;
import oracle.cabo.ui.data.ArrayDataSet;
import oracle.cabo.ui.data.DataObject;
import oracle.cabo.ui.data.DataTextNode;
import oracle.cabo.ui.data.DictionaryData;
import oracle.cabo.ui.data.IntegerDataObject;
import oracle.cabo.ui.data.ListDataObjectList;
import oracle.sysman.emSDK.eml.SDKUIMsg;

import org.apache.log4j.Category;
import org.xml.sax.Attributes;
import org.xml.sax.SAXException;
import org.xml.sax.SAXParseException;
import org.xml.sax.helpers.DefaultHandler;

/**
 * The Class - EmChartBeanContentHandler - is an implementation of the defaulthandler
 * 
 */
class EmChartBeanContentHandler extends DefaultHandler implements
		EmChartConstants
{
	private static final Category s_log = Category
			.getInstance(EmChartBeanContentHandler.class);

	private ArrayList m_headers = null;

	private ArrayList m_data = null;

	private String m_title = null;

	private String m_subtitle = null;

	private String m_chartType = null;

	private String m_orientation = null;

	private String m_dataAvailable = null;

	private Object[] m_row = null;

	private int m_colIndex = 0;

	private Locale m_locale = null;

	/*
	 * Constructor
	 */
	public EmChartBeanContentHandler(Locale locale)
	{
		m_headers = new ArrayList();
		m_data = new ArrayList();
		m_locale = locale;
	}

	/**
	 * Method returns descriptive text information for chart bean.
	 * 
	 * @return A dictionary data containing the table data.
	 */
	public DictionaryData getChartDescTable()
	{
		DictionaryData[] dd = null;
		
		ResourceBundle rb  = ResourceBundle.getBundle(ChartMsg.class.getName(), m_locale);
		ResourceBundle sdkBundle = ResourceBundle.getBundle(SDKUIMsg.class.getName(), m_locale);

		if (m_data == null || m_data.size() == 0)
		{
			// With no rows, one null entry is passed so the data set still has a single row; the
			// headers and formats below are built the same way either way.
			dd = new DictionaryData[1];
		}

		else
		{
			dd = new DictionaryData[m_data.size()];

			for (int i = 0; i < m_data.size(); i++)
			{
				dd[i] = new DictionaryData();
				Object[] row = (Object[]) m_data.get(i);

				for (int j = 0; j < row.length; j++)
				{
					if (row[j] == null)
					{
						// Null cells become a single space so that every column key "col0".."colN"
						// is always present in the row's dictionary and renders as a blank cell.
						dd[i].put("col" + j, " ");
					}

					else
					{
						dd[i].put("col" + j, row[j]);
					}
				}
			}
		}

		ArrayDataSet tableData = new ArrayDataSet(dd);
		TableBean table = new TableBean("chartDataTable", tableData);
		TableStyle numberFormat = TableStyle.getNumberFormat();
		TableStyle textFormat = TableStyle.getTextFormat();
		// Columns follow the order of the columnHeader elements; a header at index i is bound to
		// key "col" + i in each row.
		String[] headers = new String[m_headers.size()];
		DataObject[] columnFormatArray = new DataObject[m_headers.size()];

		for (int i = 0; i < m_headers.size(); i++)
		{
			headers[i] = (String) m_headers.get(i);

			// Column 0 is treated as the label column and gets text format; every later column is
			// formatted as a number.
			if (i > 0)
			{
				columnFormatArray[i] = numberFormat;
			}

			else
			{
				columnFormatArray[i] = textFormat;
			}

			table.addIndexedChild(new DataTextNode("col" + i));
		}

		ArrayDataSet columnHeaderData = new ArrayDataSet(headers, "text");
		table.setSummary(rb.getString("CHART_DATA"));
		table.setColumnHeaderData(columnHeaderData);
		table.setColumnHeaderStamp(new DataTextNode("text"));

		// One row header column, so the first (label) column is read as the header of each row.
		IntegerDataObject iob = new IntegerDataObject(1);
		ListDataObjectList list = new ListDataObjectList(1);
		list.addItem(iob);
		table.setRowHeaderColumns(list);

		ArrayDataSet allColumnFormatSet = new ArrayDataSet(columnFormatArray);
		table.setColumnFormats(allColumnFormatSet);

		DictionaryData data = new DictionaryData();

		data.put("chartDataTable", table);

		if (m_title == null)
		{
			data.put("title", " ");
		}

		else
		{
			data.put("title", m_title);
		}

		if (m_subtitle == null)
		{
			data.put("subtitle", " ");
		}

		else
		{
			data.put("subtitle", m_subtitle);
		}

		// This throws NullPointerException if the emChart element lacked a dataAvailable attribute
		// or was never parsed; any value other than "false" (in any case) is reported as "true".
		if (m_dataAvailable.equalsIgnoreCase("false"))
		{
			data.put("dataAvailable", "false");
		}

		else
		{
			data.put("dataAvailable", "true");
		}

		// Unknown chart types map to a single space; a missing chartType attribute throws
		// NullPointerException here.
		if (m_chartType.equals("timeSeriesChart"))
		{
			data.put("chartType", rb.getString("TIME_SERIES_CHART"));
		}

		else if (m_chartType.equals("barChart"))
		{
			data.put("chartType", rb.getString("BAR_CHART"));
		}

		else if (m_chartType.equals("pieChart"))
		{
			data.put("chartType", rb.getString("PIE_CHART"));
		}

		else if (m_chartType.equals("timeSeriesBarChart"))
		{
			data.put("chartType", rb.getString("TIME_SERIES_BAR_CHART"));
		}

		else
		{
			data.put("chartType", " ");
		}

		// Any orientation other than exactly "horizontal" is shown as vertical; a null orientation
		// throws.
		if (m_orientation.equals("horizontal"))
		{
			data.put("orientation", rb.getString("HORIZONTAL"));
		}

		else
		{
			data.put("orientation", rb.getString("VERTICAL"));
		}

		String textHeader = "";
		
		if (m_title == null)
		{
			textHeader = rb.getString("TEXT_DESCRIPTION_NO_TITLE");
		}

		else
		{
			// The title is substituted into the pattern at index {0}, and the result is
			// substituted again into the page title pattern.
			textHeader = MessageFormat.format(rb.getString("5005"), m_title);
		}

		data.put("pageHeaderText", textHeader);
		data.put("pageTitle", MessageFormat.format(sdkBundle.getString("TITLE"), textHeader));

		return data;
	}

	/**
	 * receive notification of the beginning of an element.
	 * 
	 * @param uri
	 *            the Namespace URI, or the empty string if the element has no
	 *            Namespace URI or if Namespace processing is not being
	 *            performed
	 * @param name
	 *            the local name (without prefix), or the empty string if
	 *            Namespace processing is not being performed
	 * @param qName
	 *            the qualified XML 1.0 name (with prefix), or the empty string
	 *            if qualified names are not available
	 * @param atts
	 *            the attributes attached to the element.
	 */
	@Override
	public void startElement(String uri, String name, String qName,
			Attributes atts)
	{
		if (qName.equals("emChart"))
		{
			m_title = atts.getValue("title");
			m_subtitle = atts.getValue("subtitle");
			m_chartType = atts.getValue("chartType");
			m_orientation = atts.getValue("orientation");
			m_dataAvailable = atts.getValue("dataAvailable");
		}

		else if (qName.equals("chartColumn"))
		{
			// Do Nothing.
		}

		else if (qName.equals("columnHeader"))
		{
			m_headers.add(atts.getValue("displayLabel"));
		}

		else if (qName.equals("rowData"))
		{
			// The row width is fixed by the headers seen so far, so all columnHeader elements must
			// come before the first rowData.
			m_row = new Object[m_headers.size()];
			m_colIndex = 0;
		}

		else if (qName.equals("columnData"))
		{
			// More columnData elements than headers in one row throws
			// ArrayIndexOutOfBoundsException; columnData before any rowData throws
			// NullPointerException.
			m_row[m_colIndex] = atts.getValue("value");
			m_colIndex++;

			// A row is stored only when its last cell arrives; a row with fewer cells than headers
			// is dropped silently.
			if (m_colIndex == m_headers.size())
			{
				m_data.add(m_row);
			}
		}
		else if (qName.equals("threshold"))
		{
			// Threshold elements are only logged and do not appear in the description table.
			s_log.info(atts.getValue("displayLabel"));
			s_log.info(atts.getValue("value"));
		}
	}

	/**
	 * receive notification of the end of an element.
	 * 
	 * @param uri
	 *            the Namespace URI, or the empty string if the element has no
	 *            Namespace URI or if Namespace processing is not being
	 *            performed
	 * @param name
	 *            the local name (without prefix), or the empty string if
	 *            Namespace processing is not being performed
	 * @param qName
	 *            the qualified XML 1.0 name (with prefix), or the empty string
	 *            if qualified names are not available
	 */
	@Override
	public void endElement(String uri, String name, String qName)
	{
	}

	/**
	 * receive notification of the warning.
	 * 
	 * @param e
	 *            the SAX exception
	 */
	public void warning(SAXException e)
	{
		s_log.error("EmChartBeanContentHandler.warning: EXCEPTION = "
				+ e.toString(), e);
	}

	/**
	 * receive notification of a warning reported by the parser.
	 * 
	 * @param e
	 *            the SAX parse exception
	 */
	@Override
	public void warning(SAXParseException e)
	{
		warning((SAXException) e);
	}

	/**
	 * receive notification of a recoverable error
	 * 
	 * @param e
	 *            the SAX exception
	 */
	public void error(SAXException e)
	{
		s_log.error("EmChartBeanContentHandler.error: EXCEPTION = "
				+ e.toString(), e);
	}

	/**
	 * receive notification of a recoverable error reported by the parser.
	 * 
	 * @param e
	 *            the SAX parse exception
	 */
	@Override
	public void error(SAXParseException e)
	{
		error((SAXException) e);
	}

	/**
	 * receive notification of a non-recoverable error
	 * 
	 * @param e
	 *            the SAX exception
	 */
	public void fatalError(SAXException e)
	{
		s_log.error("EmChartBeanContentHandler.fatalError: EXCEPTION = "
				+ e.toString(), e);
	}
}
