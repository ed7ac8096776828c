package oracle.sysman.emSDK.emCLI.verb.tableprinter;

import com.fasterxml.jackson.databind.ObjectMapper;

import java.io.IOException;
import java.io.PrintStream;
import java.util.ArrayList;
import java.util.HashMap;

import oracle.sysman.emCLI.JsonTableResult;
import oracle.sysman.emSDK.emCLI.Command;

public class PrettyTablePrinter extends DefaultTablePrinter {
	private boolean m_normalize = false;
	/**
	 * Width used for normalizing when setNormalizeToWidth has not been called.
	 */
	private int m_normWidth = 79;
	private ColumnNormalizer m_colNorm = null;
	
	public PrettyTablePrinter() {
		this(DEFAULT_COLUMN_SEPARATOR, null);
	}
	
	public PrettyTablePrinter(String colSep, String rowSep) {
		// A null encoder is passed here, so getTextEncoder returns null unless one is set.
		super(colSep, rowSep, null);
        setColumnNormalizer(new ColumnStatistics());
	}
	
	public void printTableString(TableViewI t, PrintStream os) throws IOException {
		applyProperties(t);
		TablePrinterUtil.printDelimitedTable(t, os, getRowSeparator(), getColumnSeparator(), getTextEncoder(), true);
	}

    public void printTableString(TableViewI t, PrintStream out, Command cmd) throws IOException {
        if (cmd.isJsonOutput()) {
            JsonTableResult newres = convertTableToResult(t);
            ObjectMapper objectMapper = new ObjectMapper();
            // JSON output skips the table layout and writes the rows after two blank lines.
            out.println("\n\n" + objectMapper.writeValueAsString(newres));
        }
        else printTableString(t, out);
    }

    private JsonTableResult convertTableToResult(TableViewI table) {
        JsonTableResult res = new JsonTableResult();

        RowViewI headers = table.getHeaders();

        int header_count = headers.size();
        String[] header_arr = new String[header_count];
        for (int i = 0; i < header_count; i++) {
            ColumnHeader colhead = (ColumnHeader)headers.get(i);
            // JSON keys are the trimmed internal header texts, not the localized display texts.
            header_arr[i] = colhead.getInternalText().trim();
        }

        ArrayList row_data = table.getRows();

        ArrayList<HashMap> data = new ArrayList<>();

        for (int i=0; i < row_data.size(); i++ ) {
            RowView row = (RowView) row_data.get(i);
            HashMap map = new HashMap();
            for (int col = 0; col < row.size(); col++) {
                CellView cell = (CellView) row.get(col);
                String displayText = cell.getDisplayText();
                // Each row becomes a map from header to text; a row longer than the headers throws
                // ArrayIndexOutOfBoundsException.
                map.put(header_arr[col], displayText );
            }
            data.add(map);
        }
        res.setData(data);
        return res;
    }

	/**
	 * @param w the column width to which the table should normalize
	 */
	public void setNormalizeToWidth(int w) {
		m_normalize = true;
		m_normWidth = w;
	}
	
	/**
	 * @return true iff the table is to be normalized
	 */
	public boolean normalize() {
		return m_normalize;
	}
	
	/**
	 * @return the object currently being used to normalize the tables
	 */
	public ColumnNormalizer getColumnNormalizer() {
		return m_colNorm;
	}
	
	/**
	 * set the object to be used to normalize the tables
	 * @param cn the class that will normalize the tables
	 */
	public void setColumnNormalizer(ColumnNormalizer cn) {
		m_colNorm = cn;
	}
	
	/**
	 * If the current settings indicate a normalized table and no width is set
	 * then use the column normalizer to normalize the table
	 */
	protected void applyProperties(TableViewI t) {
		super.applyProperties(t);
		if (t.getHeaders().size() <= 0) return;
		boolean norm = false;
		for (int i = 0; i < t.getHeaders().size(); i++) {
			ColumnHeader ch = (ColumnHeader) t.getHeader(i);
			// Any visible header with no fixed width (-1) turns on normalizing even when
			// normalize() is false.
			if (ch != null && ch.getMaxWidth() == -1) norm = true;
		}
		if ((normalize() || norm) && getColumnNormalizer() != null) {
			TablePrinterUtil.normalizeToWidth(t, getColumnSeparator().length(), m_normWidth, getColumnNormalizer());
		}
	}
}
