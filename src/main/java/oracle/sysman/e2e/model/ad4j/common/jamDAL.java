/*
 * Parses a delimited text reply from jvmInfo.handleMgrCmdBlocking into tables of string cells,
 * with optional per-row database or RMI parameter arrays, and serves them back through index and
 * cursor getters. processResponse splits the text on eot into tables and each table on eor into a
 * header and rows. It then splits each row on eod into its main columns and an optional extra
 * section, and splits each part on eoc. jamDisplay.getNumAllColumns turns the header into a column
 * count, and a table whose count is negative is skipped. The parsed arrays and the currentTable,
 * currentRow and currentColumn cursors are instance state that each processResponse call replaces,
 * so getters only make sense after a parse, and nothing synchronises them.
 */
package oracle.sysman.e2e.model.ad4j.common;

import java.util.HashSet;
import java.util.StringTokenizer;

import oracle.sysman.e2e.model.ad4j.business.jvmInfo;
import oracle.sysman.e2e.model.ad4j.util.Ad4jLogger;

public class jamDAL {

    private static Ad4jLogger s_logger = Ad4jLogger.getInstance(jamDAL.class);

    /**
     * Control characters used as delimiters: JAMDBPARAM ends a leading DB-param count in a row's
     * extra section, JAMRMI marks that section as RMI data, and the other four split data
     * sections, columns, rows and tables.
     */
    public static char JAMDBPARAM = (char) 26;
    public static char JAMRMI = (char) 27;
    public static char JAMEODATA = (char) 28;
    public static char JAMEOCOL = (char) 29;
    public static char JAMEOROW = (char) 30;
    public static char JAMEOTAB = (char) 31;
    /**
     * Wrappers that let each delimiter become a one-character String for StringTokenizer, contains
     * and indexOf.
     */
    public static Character dbparam = new Character(JAMDBPARAM);
    public static Character rmi = new Character(JAMRMI);
    public static Character eod = new Character(JAMEODATA);
    public static Character eoc = new Character(JAMEOCOL);
    public static Character eor = new Character(JAMEOROW);
    public static Character eot = new Character(JAMEOTAB);
    /**
     * Raw text of the last reply; processResponse sets it to null before checking the new one.
     */
    public StringBuffer responseData = null;
    String[] tableHeadersData;
    /**
     * Indexed [table][row][column]; a skipped table leaves its slot null.
     */
    String[][][] tableColumnData;
    /**
     * Indexed [table][row][param] in dbParamNames order; a row stays null when it had no extra
     * section or that section was RMI data.
     */
    String[][][] DBParams;
    public static String[] dbParamNames = { "DBUrl", "DBUser", "ClientPort", "RemotePort", "RemoteHost", "LastUpdate", "SqlQuery", "SqlQueryText", "DatabaseType", "SqlElapsedTime" };
    /**
     * Indexed [table][row][param] in rmiParamNames order; filled only for rows whose extra section
     * holds the rmi marker.
     */
    String[][][] RMIParams;
    public static String[] rmiParamNames = { "CallId", "rmiport", "ipaddr",
            "jndiname" };
    int tableCount;
    int[] tableRowCount;
    int[] tableColumnCount;
    int currentTable;
    int currentRow;
    int currentColumn;
    /**
     * First cell of each 'Lock On' table; processResponse never clears it, so entries pile up
     * across calls on the same instance.
     */
    HashSet<String> contendedLocks = new HashSet<String>();

    public HashSet<String> getContendedLocks() {
        return contendedLocks;
    }

    public int getCurrentColumn() {
        return currentColumn;
    }

    /**
     * Sends the request through jvmInfo and parses the reply; the result is the table count, or -1
     * for a null or empty reply.
     */
    public int processRequest(String[] requestArgs) {
        String resp = jvmInfo.handleMgrCmdBlocking(requestArgs);
        return processResponse(resp);
    }

    /**
     * Returns an empty string instead of throwing once the tokenizer is exhausted, so missing
     * trailing fields read as empty.
     */
    private static String getNextToken(StringTokenizer tokenizer) {
        if ( tokenizer.hasMoreTokens() )
        {
            return new String(tokenizer.nextToken());
        }
        return "";
    }

    public int processResponse(String resp) {
        responseData = null;
        if (resp == null || "".equals(resp)) {
            return -1;
        }
        responseData = new StringBuffer(resp);

        if (responseData == null) {
            return -1;
        }
        s_logger.trace("Response returned has been " + "returned from backend");
        StringTokenizer tableTokens = new StringTokenizer(responseData.toString(),
                eot.toString());

        // StringTokenizer skips empty tokens, so adjacent eot delimiters create no empty tables;
        // every per-table array is sized from this count.
        tableCount = tableTokens.countTokens();
        tableHeadersData = new String[tableCount];
        tableColumnData = new String[tableCount][][];
        tableRowCount = new int[tableCount];
        tableColumnCount = new int[tableCount];
        DBParams = new String[tableCount][][];
        RMIParams = new String[tableCount][][];
        s_logger.debug("Processing " + tableCount + " tables");

        currentTable = 0;
        for (int table = 0; table < tableCount; ++table) {
            StringTokenizer rowTokens = new StringTokenizer(tableTokens.nextToken(),
                    eor.toString());

            // The first eor-separated token of a table is its header, and the remaining tokens are
            // its rows.
            tableHeadersData[table] = getNextToken(rowTokens);
            tableColumnCount[table] = jamDisplay
                    .getNumAllColumns(tableHeadersData[table]);

            s_logger.debug("Table header for table " + table + " = "
                    + tableHeadersData[table]);

            // For a skipped table the row count stays 0 and the cell and param slots stay null, so
            // row getters report no rows for it.
            if ( tableColumnCount[table] < 0 )
            {
                s_logger.debug("Skipping table : "
                                + tableHeadersData[table]
                                + ", seems it is not registered in jamDisplay.");
                continue;
            }
            tableRowCount[table] = rowTokens.countTokens();

            s_logger.debug("rows " + tableRowCount[table] + ", columns "
                    + tableColumnCount[table]);

            tableColumnData[table] = new String[tableRowCount[table]][];
            DBParams[table] = new String[tableRowCount[table]]
                    [];
            RMIParams[table] = new String[tableRowCount[table]]
                    [];
            currentRow = 0;

            boolean partialData = false;
            // Used when the extra section has no count prefix; because it is declared per table, a
            // parsed count carries over to later rows of the same table until another one is
            // parsed.
            int numOfDBTokens = 7;
            for (int row = 0; row < tableRowCount[table]; ++row) {
                String temp = rowTokens.nextToken();
                StringTokenizer dbInfoTokens = new StringTokenizer(temp,
                        eod.toString());

                // More than one eod-separated section means the row has an extra section after its
                // main columns.
                int tokenCount = dbInfoTokens.countTokens();
                StringTokenizer colTokens = new StringTokenizer(dbInfoTokens
                        .nextToken(), eoc.toString());
                String AddColTokens = "";
                boolean isRMI = false;
                boolean extraColsFilled = false;

                if (tokenCount > 1) {
                    AddColTokens = dbInfoTokens.nextToken();
                    // An extra section containing the rmi marker is RMI data; otherwise the text
                    // before a dbparam marker is the DB-param count and is cut off. Example: a
                    // section of '9', dbparam, then 'a', eoc, 'b' sets numOfDBTokens to 9 and
                    // keeps 'a', eoc, 'b'.
                    if ( AddColTokens.contains(rmi.toString() ) ) {
                        isRMI = true;
                    }
                    else if (AddColTokens.contains(dbparam.toString()))
                    {
                        int indexOfParam = AddColTokens.indexOf(dbparam.toString());
                        String strNumDBParam = AddColTokens.substring(0, indexOfParam);

                        try {
                            // A non-numeric prefix is only logged, and the previous count stays in
                            // force.
                            numOfDBTokens = Integer.parseInt(strNumDBParam);
                        } catch (NumberFormatException e) {
                            s_logger.trace("Number of DB Params is not a valid integer : " + strNumDBParam);
                        }

                        // Capped at dbParamNames.length (10) because each DBParams row is
                        // allocated with exactly that length.
                        if ( numOfDBTokens > dbParamNames.length )
                        {
                            numOfDBTokens = dbParamNames.length;
                        }

                        AddColTokens = AddColTokens.substring(indexOfParam + 1, AddColTokens.length());
                    }
                }

                currentColumn = 0;
                tableColumnData[table][row] = new String[tableColumnCount[table]];
                // Cells come from the main columns first; after those run out, the remaining cells
                // may be taken from the extra section's values beyond its first 4 (RMI) or
                // numOfDBTokens (DB).
                for (int col = 0; col < tableColumnCount[table]; ++col) {
                    if (colTokens.hasMoreTokens()) {
                        tableColumnData[table][row][col] = getNextToken(colTokens);
                        // A cell containing this text marks the reply as partial, but the value is
                        // still stored and parsing goes on.
                        if (tableColumnData[table][row][col]
                                .indexOf("Unable to complete Request")
                                != -1) {
                            s_logger.trace("columnData[" + table + "][" + row
                                    + "][" + col + "] = "
                                    + tableColumnData[table][row][col]);
                            s_logger.info("Partial data received from agent");
                            partialData = true;
                        }
                    } else {
                        // Each cell past the main columns starts as an empty string and may then
                        // be replaced from the extra section.
                        tableColumnData[table][row][col] = "";

                        if ( !AddColTokens.equals("") && !extraColsFilled )
                        {
                            StringTokenizer AddColumnTokens = new StringTokenizer(AddColTokens, eoc.toString());
                            String[] ColVals = new String[AddColumnTokens.countTokens()];

                            // When the extra section has no values past its param slots, this cell
                            // stays empty and the next cell makes the same check again.
                            if ( AddColumnTokens.countTokens() <= (isRMI ? 4 : numOfDBTokens))
                            {
                                continue;
                            }

                            int i = 0;

                            while (AddColumnTokens.hasMoreTokens())
                            {
                                ColVals[i++] = getNextToken(AddColumnTokens);
                            }

                            // Example: a DB row with 3 main columns in a 5-column table,
                            // numOfDBTokens 7 and 9 extra values fills cells 3 and 4 with extra
                            // values 7 and 8.
                            int startIndex = isRMI ? 4 : numOfDBTokens;

                            for (; col < tableColumnCount[table]; col++, startIndex++ )
                            {
                                if ( startIndex >= i )
                                {
                                    break;
                                }

                                tableColumnData[table][row][col] = ColVals[startIndex];

                                s_logger.trace("columnData[" + table + "][" + row + "][" + col
                                        + "] = " + tableColumnData[table][row][col] + ", startIndex = " + startIndex);
                            }

                            extraColsFilled = true;
                            // Steps back one because the inner loop leaves col one past the last
                            // cell written; the outer increment then resumes at the first cell not
                            // yet written, which gets an empty string.
                            col--;
                        }
                    }

                    // Records the first cell of a 'Lock On' table's first row into contendedLocks.
                    if ((row==0) && (col==0) && "Lock On".equals(tableHeadersData[table])){
                        contendedLocks.add(tableColumnData[table][0][0]);
                        s_logger.trace("Added to contendedLocks: " + tableColumnData[table][0][0]);
                    }

                    s_logger.trace("columnData[" + table + "][" + row
                            + "][" + col + "] = "
                            + tableColumnData[table][row][col]);
                }
                // Second pass over the extra section, storing it as DB or RMI params for getDBInfo
                // and getRMIInfo.
                if (tokenCount > 1) {
                    s_logger.debug("Parsing additional DB params");
                    String dbTokens = AddColTokens;
                    StringTokenizer rmiInfoCheck = new StringTokenizer(
                            dbTokens, eoc.toString());

                    tokenCount = rmiInfoCheck.countTokens();
                    StringTokenizer rmiInfoTokens = new StringTokenizer(
                            dbTokens, rmi.toString());

                    if ( !isRMI ) {
                        StringTokenizer _dbTokens = new StringTokenizer(dbTokens, eoc.toString());
                        // Sized to all 10 names whatever numOfDBTokens is; the second loop below
                        // fills the slots from numOfDBTokens upward with empty strings.
                        DBParams[table][row] = new String[dbParamNames.length];

                        for (int j = 0; j < numOfDBTokens; ++j) {
                            try {
                                DBParams[table][row][j] = getNextToken(_dbTokens);
                                s_logger.debug("DBParams["
                                         + table + "][" + row + "][" + j + "] = "
                                         + DBParams[table][row][j]);
                            } catch(Exception e) {
                                s_logger.warn("Exception when parsing DB params", e);
                                s_logger.info("tableHeadersData["
                                          + table + "] = "
                                          + tableHeadersData[table] + ", row = " + row + ", dbVal = " + j);
                                s_logger.info("Continuing with next row");
                            }
                        }

                        for (int j = numOfDBTokens; j < dbParamNames.length; ++j)
                        {
                            DBParams[table][row][j] = "";
                            s_logger.debug("DBParams["
                                    + table + "][" + row + "][" + j + "] = "
                                    + DBParams[table][row][j]);
                        }
                    }
                    else {
                        // Only the first rmi-delimited piece of the extra section is split on eoc
                        // into the four rmiParamNames fields, and missing fields become empty
                        // strings.
                        String rmiTokens = rmiInfoTokens.nextToken();
                        StringTokenizer _rmiTokens = new StringTokenizer(
                                rmiTokens, eoc.toString());

                        RMIParams[table][row] = new String[rmiParamNames.length];

                        for (int j = 0; j < rmiParamNames.length; ++j)
                        {
                            try {
                                RMIParams[table][row][j] = getNextToken(_rmiTokens);

                                s_logger.trace("RMIParams["
                                          + table + "][" + row + "][" + j + "] = "
                                          + RMIParams[table][row][j]);
                            } catch(Exception e) {
                                s_logger.warn("Exception when parsing RMI params", e);
                                s_logger.info("tableHeadersData["
                                          + table + "] = "
                                          + tableHeadersData[table] + ", row = " + row + ", rmiVal = " + j);
                                s_logger.info("Continuing with next row");
                            }
                        }
                    }
                }
            }
        }
        // The count includes tables that were skipped, so callers may meet headers without rows.
        return tableCount;
    }

    /**
     * Returns null for an index past the end; a skipped table still returns its header.
     */
    public String getTableHeader(int table) {
        if (table < tableCount) {
            return tableHeadersData[table];
        }
        return null;
    }

    /**
     * Table iterator: returns 0, 1 and so on, then -1 once and rewinds so the next call starts at
     * 0; each call also resets the row and column cursors.
     */
    public int getNextTable() {
        currentRow = 0;
        currentColumn = 0;
        if (currentTable < tableCount) {
            return currentTable++;
        }
        currentTable = 0;

        return -1;
    }

    public int getNumRows(int table) {
        return tableRowCount[table];
    }

    public void setCurrentTable(int table) {
        currentTable = table;
    }

    /**
     * A single row cursor serves every table: it returns the next index, or -1 and rewinds at the
     * end, so switching tables mid-iteration carries the position over.
     */
    public int getNextRow(int table) {
        currentColumn = 0;
        int retval;

        if (currentRow < tableRowCount[table]) {
            retval = currentRow;
            ++currentRow;
        } else {
            currentRow = 0;
            retval = -1;
        }
        return retval;
    }

    /**
     * Direct lookup with no bounds or null checks, so a skipped table or bad index throws.
     */
    public String getColumn(int table, int row, int colnum) {
        return tableColumnData[table][row][colnum];
    }

    /**
     * Returns a row's cells in order by advancing currentColumn; after the last cell it returns
     * null once and rewinds to 0, and an out-of-range table or row also gives null.
     */
    public String getNextColumn(int table, int row)
    {
        String retStr;
        if ((table < tableCount) && (row < tableRowCount[table])) {
            if (currentColumn < tableColumnCount[table]) {
                try
                {
                  retStr = tableColumnData[table][row][currentColumn];
                }
                catch(NullPointerException e)
                {
                  // Null or index failures are logged with dumps of the previous and current rows
                  // at debug level, and the call then yields null.
                  s_logger.warn("NullPointerException for table " + table + "/" + tableCount + " row " + row + "/" + tableRowCount[table] +
                      " column " + currentColumn + "/" + tableColumnCount[table], e);

                  if ( row > 0 )
                  {
                      s_logger.debug("::Prev Row::");

                     for ( int colind = 0; colind < tableColumnData[table][row-1].length; colind++ )
                      {
                          s_logger.debug("["+ tableColumnData[table][row-1][colind] + "] ");
                      }

                      s_logger.debug("::End Prev Row::");
                  }

                  s_logger.debug("::Curr Row::");

                 for ( int colind = 0; colind < tableColumnData[table][row].length; colind++ )
                  {
                      s_logger.debug("["+ tableColumnData[table][row][colind] + "] ");
                  }

                  s_logger.debug("::End Curr Row::");
                  retStr = null;
                }
                catch(ArrayIndexOutOfBoundsException e)
                {
                  s_logger.warn("Array out of bound for table " + table + "/" + tableColumnData.length + " row " + row + "/" + tableColumnData[table].length +
                      " column " + currentColumn + "/" + tableColumnData[table][row].length, e);

                  if ( row > 0 )
                  {
                      s_logger.debug("::Prev Row::");

                     for ( int colind = 0; colind < tableColumnData[table][row-1].length; colind++ )
                      {
                          s_logger.debug("["+ tableColumnData[table][row-1][colind] + "] ");
                      }

                      s_logger.debug("::End Prev Row::");
                  }

                  s_logger.debug("::Curr Row::");

                 for ( int colind = 0; colind < tableColumnData[table][row].length; colind++ )
                  {
                      s_logger.debug("[" +  tableColumnData[table][row][colind] + "] ");
                  }

                  s_logger.debug("::End Curr Row::");
                  retStr = null;
                }

                currentColumn++;
            } else {
                currentColumn = 0;
                retStr = null;
            }
        } else {
            retStr = null;
        }
        return retStr;
    }

    /**
     * dbVars must hold at least dbParamNames.length entries; the result is 0 after all 10 are
     * copied, or -1 when the position is out of range or a slot is null, in which case dbVars may
     * be partly written.
     */
    public int getDBInfo(int table, int row, String[] dbVars) {
        int i = 0;
        if ((table >= tableCount) || (row >= tableRowCount[table])) {
            return -1;
        }
        if (DBParams[table] == null)
        {
            s_logger.warn("getDBInfo: DBParams[" + table
                    + "] is null");
            return -1;
        }
        if (DBParams[table][row] == null)
        {
            s_logger.warn("getDBInfo: DBParams[" + table
                    + "][" + row
                    + "] is null");
            return -1;
        }
        for (i = 0; i < dbParamNames.length; ++i)
        {
            if (DBParams[table][row][i] == null)
            {
                s_logger.warn("getDBInfo: DBParams["
                         + table + "][" + row
                         + "][" + i + "] is null");
                return -1;
            }

            dbVars[i] = DBParams[table][row][i];
        }
        return 0;
    }

    /**
     * Same contract as getDBInfo for the four RMI fields; rmiVals must hold at least
     * rmiParamNames.length entries.
     */
    public int getRMIInfo(int table, int row, String[] rmiVals) {
        int i = 0;
        if ((table >= tableCount) || (row >= tableRowCount[table])) {
            return -1;
        }
        if (RMIParams[table] == null)
        {
            s_logger.warn("getRMIInfo: RMIParams[" + table
                    + "] is null");
            return -1;
        }
        if (RMIParams[table][row] == null)
        {
            s_logger.warn("getRMIInfo: RMIParams[" + table
                    + "][" + row
                    + "] is null");
            return -1;
        }

        for (i = 0; i < rmiParamNames.length; ++i)
        {
            if (RMIParams[table][row][i] == null)
            {
                s_logger.warn("getRMIInfo: RMIParams["
                        + table + "][" + row + "][" + i
                        + "] is null");
                return -1;
            }

            // A field that is exactly '^' is returned as an empty string.
            if ("^".equals(RMIParams[table][row][i])) {
                rmiVals[i] = "";
            } else {
                rmiVals[i] = RMIParams[table][row][i];
            }
        }
        return 0;
    }

    /**
     * Takes the first cell of the table with this header (a later matching table overrides an
     * earlier one), drops the text from its last space on and divides the number by 1000. Example:
     * '2500 x' gives 2500 / 1000, returned as '2.5'.
     */
    public String getRequestProcessTime() {
        String timeSpent = "0";
        //Find the JVM Request process time from various tables.
        for (int t = 0; t < tableCount; ++t) {
            if (("Time spent in JVM for processing request").equals(getTableHeader(t))) {
                try {
                    timeSpent = tableColumnData[t][0][0];
                    // A value with no space makes lastIndexOf return -1 and substring throw, which
                    // is caught and returns '0'.
                    timeSpent = timeSpent.substring(0, timeSpent.lastIndexOf(" "));
                } catch (Exception e) {
                    return "0";
                }
            }
        }
        if ((timeSpent == null) || ("").equalsIgnoreCase(timeSpent)) {
            return "0";
        } else {
            try {
                Long timeInUsecs = Long.parseLong(timeSpent);
                Float timeInMilliseconds = new Float(timeInUsecs.longValue());

                timeInMilliseconds = timeInMilliseconds / 1000;

                // Results of 99999 or more are clamped to '99999', and a value that does not parse
                // as a long falls through to '0'.
                if ( timeInMilliseconds < 99999 )
                {
                    return  timeInMilliseconds.toString();
                }
                else
                {
                    s_logger.warn("Time taken is more than the value the database can store : " + timeInMilliseconds.toString() + "so storing max default value 99999");
                    return "99999";
                }
            } catch (Exception excp) {
                s_logger.warn("Failed to parse string timeSpent : " + timeSpent + " to Long value", excp);
            }
        }
            return "0";
    }
}
