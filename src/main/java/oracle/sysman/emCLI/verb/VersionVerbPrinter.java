/*
 * Builds the two-column verb and version table for the version verb. The constructor sets up the
 * headers and comparators, addOutputTableRow appends one row per match, and printOutputTable sorts
 * the rows and writes them through the printer chosen by the key.
 */
package oracle.sysman.emCLI.verb;

import java.io.IOException;
import java.io.PrintStream;
import java.util.Locale;
import java.util.ResourceBundle;

import oracle.sysman.emSDK.emCLI.CLIMsg;
import oracle.sysman.emSDK.emCLI.verb.tableprinter.CellView;
import oracle.sysman.emSDK.emCLI.verb.tableprinter.ColumnHeader;
import oracle.sysman.emSDK.emCLI.verb.tableprinter.PrettyTablePrinter;
import oracle.sysman.emSDK.emCLI.verb.tableprinter.RowView;
import oracle.sysman.emSDK.emCLI.verb.tableprinter.StringComparator;
import oracle.sysman.emSDK.emCLI.verb.tableprinter.TablePrinter;
import oracle.sysman.emSDK.emCLI.verb.tableprinter.TablePrinterFactory;
import oracle.sysman.emSDK.emCLI.verb.tableprinter.TablePrinterKey;
import oracle.sysman.emSDK.emCLI.verb.tableprinter.TableView;

public class VersionVerbPrinter
{
  private Locale m_locale;
  private PrintStream m_printStream;
  private boolean m_noHeader;
  private TablePrinterKey m_tpKey;
  private ResourceBundle m_crb;
  private TableView m_t;
  private ColumnHeader m_colVerb;
  private ColumnHeader m_colVersion;

  public VersionVerbPrinter(Locale locale, PrintStream printStream, TablePrinterKey tpKey, boolean noHeader)
  {
    m_locale = locale;
    m_printStream = printStream;
    m_tpKey = tpKey;
    m_noHeader = noHeader;

    m_crb = ResourceBundle.getBundle(CLIMsg.class.getName(), m_locale);

    initOutputTable();
  }

  private void initOutputTable() {
    m_t = new TableView();
    int colNum = 0;

    m_colVerb = new ColumnHeader(m_crb.getString("COL_VERB"));
    m_t.addHeader(m_colVerb);
    // The post-increment gives the verb comparator column 0 and the version comparator column 1,
    // which must match the cell order in addOutputTableRow.
    m_colVerb.setComparator(new StringComparator(colNum++));

    m_colVersion = new ColumnHeader(m_crb.getString("COL_VERSION"));

    m_t.addHeader(m_colVersion);
    m_colVersion.setComparator(new TableVersionComparator(colNum++));
  }

  public void addOutputTableRow(String verbName, String verbVersion) {
    RowView r = new RowView();

    // Cells must be added in header order: name first, then version.
    r.add(new CellView(verbName));
    r.add(new CellView(verbVersion));

    m_t.addRow(r);
  }

  public void printOutputTable() throws IOException {
    // Headers are shown unless noheader was requested.
    m_t.setShowHeaders(m_noHeader ? false : true);

    // Sort by version first, then by verb name
    m_t.sort(m_colVersion, true);
    m_t.sort(m_colVerb, true);

    TablePrinter tp = TablePrinterFactory.getTablePrinterInstance(m_tpKey);
    // Only the pretty printer receives the width setting of 4000; any other printer from the
    // factory is used as returned.
    if (tp instanceof PrettyTablePrinter) {
      ((PrettyTablePrinter)tp).setNormalizeToWidth(4000);
    }

    tp.printTableString(m_t, m_printStream);
  }
}
