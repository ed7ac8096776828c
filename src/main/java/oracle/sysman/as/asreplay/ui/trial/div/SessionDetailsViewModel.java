package oracle.sysman.as.asreplay.ui.trial.div;

import java.io.BufferedReader;
import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

import oracle.sysman.as.asreplay.ui.util.AsreplayUtil;
import oracle.sysman.as.asreplay.ui.util.CredentialUtil;
import oracle.sysman.emSDK.core.sec.credstore.EMCredentialObjectFactory;
import oracle.sysman.emSDK.core.sec.credstore.EMCredentialReference;
import oracle.sysman.emSDK.core.sec.credstore.ui.EMCredsSegmentBean;
import oracle.sysman.emSDK.util.logging.Level;
import oracle.sysman.emSDK.util.logging.Logger;

import org.apache.myfaces.trinidad.model.ChildPropertyTreeModel;
import org.apache.myfaces.trinidad.model.TreeModel;

/**
 * View state for one session details page: the parsed page/hit tree, its populate and error flags,
 * and where and with which credentials the session data file is fetched. initializeData must run
 * before populateSessionDetailsTableData, or the table list is still null.
 */
public class SessionDetailsViewModel
{
    private static Logger m_log = Logger.getLogger(SessionDetailsViewModel.class);
    // ---------------------------------------------------------------------
    // View model data for Session Details
    // ---------------------------------------------------------------------

    /**
     * Table data provides session details
     */
    private List<SessionDetailsTableRow> sessionDetailsTableData;

    /**
     * TreeModel holds rows of session details table
     */
    private TreeModel sessionDetailsTableDataModel;

    /**
     * Indicates whether sessionDetailsTableData has been populated
     */
    private boolean sessionDetailsTableDataPopulated;

    /**
     * Error occurred during population of sessionDetailsTableData
     */
    private boolean sessionDetailsTableDataError;

    /**
     * Indicates whether session data is available.
     */
    private boolean sessionDataAvailable;

    /**
     * Hostname where session data file resides.
     */
    private String sessionDataHostName;
    
    /**
     * Credentials for sessionDataHostName
     */
    private EMCredentialReference sessionDataHostCredentialReference = null;

    /**
     * Credentials for sessionDataHostName
     */
    private EMCredsSegmentBean sessionDataHostCredBean;

    /**
     * Path to session data file
     */
    private String sessionDataFileFullPath;

    /**
     * Default name to use for session data file
     */
    private String sessionDataDownloadFileName;


    /**
     * Initialize view model data
     */
    public void initializeData()
    {
        this.sessionDetailsTableDataPopulated = false;
        this.sessionDetailsTableDataError = false;

        this.sessionDetailsTableData = new ArrayList<SessionDetailsTableRow>();
        // The tree model wraps the same list instance that populateSessionDetailsTableData clears
        // and refills, so the list must never be replaced, only mutated. "children" names the
        // SessionDetailsTableRow.getChildren property that holds each page's hit rows.
        this.sessionDetailsTableDataModel = new ChildPropertyTreeModel(this.sessionDetailsTableData, "children");
        
        // Each call builds a fresh credential bean, dropping whatever bean was set or filled
        // before.
        initializeSessionDataHostCredBean();
    }

    
    /**
     * Initialize session data host credential bean
     */
    private void initializeSessionDataHostCredBean()
    {
        // The bean is created under a fixed name, so every instance of this view model uses the
        // same name.
        this.sessionDataHostCredBean = EMCredentialObjectFactory.createCredsSegmentBean("trial_home_session_data_host_instance1");
        CredentialUtil.initializeCredentialBean(this.sessionDataHostCredBean);
    }

    
    /**
     * Prepare session data host credential bean for use by login dialog
     */
    public void prepareForLoginDialog()
    {
        // With no host name set, the bean is left as it was and neither cleared nor retargeted.
        if ((this.sessionDataHostName != null) && (!this.sessionDataHostName.isEmpty()))
        {
            // The previous sessionDataHostCredBean data should be cleaned up
            clearSessionDataHostCredBean();

            // Prepare for next session data host credential accessed from credential repository.
            populateSessionDataHostCredBean(this.sessionDataHostName, getSessionDataHostCredentialReference());
        }
    }
    
    
    /**
     * Populate session data host credential bean with given host and credential reference
     */
    private void populateSessionDataHostCredBean(String sessionDataHostName, EMCredentialReference credRef)
    {
        // A null host or credential reference leaves that part of the bean unchanged rather than
        // clearing it.
        if (sessionDataHostName != null)
        {
            // Update credential bean's target to provided host
            CredentialUtil.updateCredentialBeanTarget(this.sessionDataHostCredBean, sessionDataHostName, "host");
        }

        if (credRef != null)
        {
            // Update credential bean's reference to the provided one
            CredentialUtil.updateCredentialBeanReference(this.sessionDataHostCredBean, credRef);
        }
    }

    
    /**
     * Clear session data host credential bean
     */
    public void clearSessionDataHostCredBean()
    {
        CredentialUtil.clearCredentialBean(this.sessionDataHostCredBean);
    }
    
    
    /**
     * Populate session details data table
     *
     * @param dataReader Session details data
     */
    public void populateSessionDetailsTableData(BufferedReader dataReader)
    {
        // Clear previous data (if any)
        this.sessionDetailsTableData.clear();

        // Rows are added only once the whole input has parsed, so a malformed line leaves the
        // table empty rather than partly filled. A read failure in parseData is also reported as
        // MalformedSessionDetailsDataException, so it too leaves the table empty.
        try
        {
            // Parse session details data into rows
            List<SessionDetailsTableRow> tableData =
                    SessionDetailsTableRow.parseData(dataReader);

            // Update the table data
            this.sessionDetailsTableData.addAll(tableData);

            this.sessionDetailsTableDataPopulated = true;
            this.sessionDetailsTableDataError = false;
        }
        catch (MalformedSessionDetailsDataException e)
        {
            final String errMsg = String.format("Malformed session details data encountered: '%s'", e.getData());
            // Malformed data is logged at FINE only; callers learn of it through
            // getSessionDetailsTableDataPopulationError.
            logError(Level.FINE, errMsg, e);

            // The populated and error flags always change together, so they are never both true.
            this.sessionDetailsTableDataPopulated = false;
            this.sessionDetailsTableDataError = true;
        }
    }
    

    /**
     * Indicate whether session details data has been populated
     *
     * @return true, if session details data is populated, false otherwise
     */
    public boolean getSessionDetailsTableDataPopulated()
    {
        return this.sessionDetailsTableDataPopulated;
    }


    /**
     * Indicate whether error occurred during session details data population
     *
     * @return true, if error occurred during session details data population, false otherwise
     */
    public boolean getSessionDetailsTableDataPopulationError()
    {
        return this.sessionDetailsTableDataError;
    }


    /**
     * Get session details table data model
     *
     * @return Session details table data model
     */
    public TreeModel getSessionDetailsTableDataModel()
    {
        return this.sessionDetailsTableDataModel;
    }


    /**
     * Set session data availability
     *
     * @param available Session data availability
     */
    public void setSessionDataAvailable(boolean available)
    {
        this.sessionDataAvailable = available;
    }


    /**
     * Get session data availability
     *
     * @return Session data availability
     */
    public boolean getSessionDataAvailable()
    {
        return this.sessionDataAvailable;
    }

    
    /**
     * Set hostname where session data resides
     *
     * @param hostName Session data hostname
     */
    public void setSessionDataHostName(String hostName)
    {
        this.sessionDataHostName = hostName;
    }


    /**
     * Get hostname where session data resides
     *
     * @return Session data hostname
     */
    public String getSessionDataHostName()
    {
        return this.sessionDataHostName;
    }
    
    
    /**
     * Set session data host credential reference
     *
     * @param sessionDataHostCredentialReference session data host credential reference
     */
    public void setSessionDataHostCredentialReference(EMCredentialReference sessionDataHostCredentialReference)
    {
        this.sessionDataHostCredentialReference = sessionDataHostCredentialReference;
    }


    /**
     * Get session data host credential reference
     *
     * @return Session data host credentials
     */
    public EMCredentialReference getSessionDataHostCredentialReference()
    {
        return this.sessionDataHostCredentialReference;
    }
    
    
    /**
     * Set session data host credential bean
     *
     * @param sessionDataHostCredBean session data host credential bean
     */
    public void setSessionDataHostCredBean(EMCredsSegmentBean sessionDataHostCredBean)
    {
        this.sessionDataHostCredBean = sessionDataHostCredBean;
    }


    /**
     * Get session data host credential bean
     *
     * @return Session data host credential bean
     */
    public EMCredsSegmentBean getSessionDataHostCredBean()
    {
        return this.sessionDataHostCredBean;
    }
    
    
    /**
     * Set fully qualified path to session data file
     *
     * @param sessionDataFileFullPath Fully qualified path to session data file
     */
    public void setSessionDataFileFullPath(String sessionDataFileFullPath)
    {
        this.sessionDataFileFullPath = sessionDataFileFullPath;
    }

    
    /**
     * Get fully qualified path to session data file
     *
     * @return Fully qualified path to session data file
     */
    public String getSessionDataFileFullPath()
    {
        return this.sessionDataFileFullPath;
    }

    
    /**
     * Set session data download file name.
     *
     * @param sessionDataDownloadFileName Session data download file name
     */
    public void setSessionDataDownloadFileName(String sessionDataDownloadFileName)
    {
        this.sessionDataDownloadFileName = sessionDataDownloadFileName;
    }

    
    /**
     * Get session data download file name
     *
     * @return Session data download file name
     */
    public String getSessionDataDownloadFileName()
    {
        return this.sessionDataDownloadFileName;
    }


    // ---------------------------------------------------------------------
    // Static helper methods
    // ---------------------------------------------------------------------
    /**
     * Log error message at certain level
     *
     * @param level  Error level
     * @param msg    Error message
     * @param thrown Error cause
     */
    private static void logError(Level level, String msg, Throwable thrown)
    {
        AsreplayUtil.logError(m_log, level, msg, thrown);
    }



    // ---------------------------------------------------------------------
    // Embedded classes
    // ---------------------------------------------------------------------
    /**
     * Class representing a row of Session Details
     */
    public static class SessionDetailsTableRow
    {
        // Constants
        /**
         * Session details data is structured in a tree representation.
         *
         * The tree's hierarchy is defined by the first character of each row of data as follows:
         * 1. If the row starts with the character '#', the row contains comment data and thus the row is ignored.
         * 2. If the row starts with the character 'P', the row contains data for a replay page (application).
         * 3. If the row starts with the character 'H', the row contains data for a replay page hit.
         *
         * As a result of the above, the tree contains the following structure:
         * Replay Page
         *   Replay Page Hit 1
         *   Replay Page Hit 2
         *   ...
         */
        private static final char ROW_DATA_COMMENT_CHAR = '#';
        /**
         * Only the first character of field 0 decides the row kind; the rest of the id is not
         * checked.
         */
        private static final char ROW_DATA_PAGE_CHAR    = 'P';
        private static final char ROW_DATA_HIT_CHAR     = 'H';
        private static final String ROW_DATA_SEPARATOR  = "\t";

        // Row field constants
        private static final int ROW_DATA_SIZE               = 12;
        private static final int ID_ROW_DATA_IDX             = 0;
        private static final int APP_NAME_ROW_DATA_IDX       = 1;
        private static final int PAGE_NAME_ROW_DATA_IDX      = 2;
        private static final int REPLAY_URL_ROW_DATA_IDX     = 3;
        private static final int HITS_ROW_DATA_IDX           = 4;
        private static final int ACCESS_DIV_ROW_DATA_IDX     = 5;
        private static final int SERVER_DIV_ROW_DATA_IDX     = 6;
        private static final int NETWORK_DIV_ROW_DATA_IDX    = 7;
        private static final int CONTENT_DIV_ROW_DATA_IDX    = 8;
        private static final int TOTAL_DIV_ROW_DATA_IDX      = 9;
        private static final int DIV_CAP_VAL_ROW_DATA_IDX    = 10;
        private static final int DIV_REP_VAL_ROW_DATA_IDX    = 11;

        // Row data
        private String[] rowData = new String[ROW_DATA_SIZE];

        // Children
        private List<SessionDetailsTableRow> children = new ArrayList<SessionDetailsTableRow>();


        /**
         * Private constructor.
         *
         * @param rowData Row data
         */
        private SessionDetailsTableRow(String[] rowData)
        {
            if (rowData == null)
            {
                throw new NullPointerException();
            }

            // A wrong field count throws IllegalArgumentException, which parseRowData turns into
            // MalformedSessionDetailsDataException. For example, a line with 11 tabs gives 12
            // fields and is accepted; one with 10 tabs gives 11 and is rejected.
            if (rowData.length != ROW_DATA_SIZE)
            {
                String msg = String.format("Row data contains %d fields instead %d.",
                                           rowData.length, ROW_DATA_SIZE);
                throw new IllegalArgumentException(msg);
            }

            // Save row data
            System.arraycopy(rowData, 0, this.rowData, 0, ROW_DATA_SIZE);
        }


        /**
         * Indicate whether row contains replay page data
         *
         * @return True, if row contains replay page data, false otherwise
         */
        public boolean isPageRow()
        {
            String id = this.rowData[ID_ROW_DATA_IDX];
            // An empty id is neither a page row nor a hit row, so parseData rejects it as
            // malformed.
            return (!id.isEmpty() && (id.charAt(0) == ROW_DATA_PAGE_CHAR));
        }


        /**
         * Indicate whether row contains replay page hit data
         *
         * @return True, if row contains replay page hit data, false otherwise
         */
        public boolean isHitRow()
        {
            String id = this.rowData[ID_ROW_DATA_IDX];
            return (!id.isEmpty() && (id.charAt(0) == ROW_DATA_HIT_CHAR));
        }


        // ---------------------------------------------------------------------
        // Getters
        // ---------------------------------------------------------------------
        public String getId()
        {
            return this.rowData[ID_ROW_DATA_IDX];
        }

        public String getAppName()
        {
            return this.rowData[APP_NAME_ROW_DATA_IDX];
        }

        public String getPageName()
        {
            return this.rowData[PAGE_NAME_ROW_DATA_IDX];
        }

        public String getReplayUrl()
        {
            return this.rowData[REPLAY_URL_ROW_DATA_IDX];
        }

        public String getHits()
        {
            return this.rowData[HITS_ROW_DATA_IDX];
        }

        public String getAccessDivergence()
        {
            return this.rowData[ACCESS_DIV_ROW_DATA_IDX];
        }

        public String getServerDivergence()
        {
            return this.rowData[SERVER_DIV_ROW_DATA_IDX];
        }

        public String getNetworkDivergence()
        {
            return this.rowData[NETWORK_DIV_ROW_DATA_IDX];
        }

        public String getContentDivergence()
        {
            return this.rowData[CONTENT_DIV_ROW_DATA_IDX];
        }

        public String getTotalDivergence()
        {
            return this.rowData[TOTAL_DIV_ROW_DATA_IDX];
        }

        public String getDivergenceCaptureValue()
        {
            return this.rowData[DIV_CAP_VAL_ROW_DATA_IDX];
        }

        public String getDivergenceReplayValue()
        {
            return this.rowData[DIV_REP_VAL_ROW_DATA_IDX];
        }

        public List<SessionDetailsTableRow> getChildren()
        {
            return this.children;
        }


        /**
         * Parse session details data into rows
         *
         * @param dataReader Session details data
         */
        public static List<SessionDetailsTableRow> parseData(BufferedReader dataReader)
            throws MalformedSessionDetailsDataException
        {
            ArrayList<SessionDetailsTableRow> rows = new ArrayList<SessionDetailsTableRow>();

            // Parse row data as follows:
            // 1. Ignore comment entries: lines that begin with the constant ROW_DATA_COMMENT_CHAR
            // 2. Create a table row for data entries: lines that begin with the constant ROW_DATA_PAGE_CHAR.
            // 3. For data entries: lines that begin with the constant ROW_DATA_HIT_CHAR,
            //    append the row data as a child to the table row generated for the associated data entry satisfying 2.
            try
            {
                // A null reader is not an error; it yields an empty list.
                if (dataReader != null)
                {
                    // Last row to which to append input row (if input row's hit row)
                    SessionDetailsTableRow lastPageRow = null;

                    // Process first row
                    String line = dataReader.readLine();

                    // Process additional rows (if they exist)
                    while (line != null)
                    {
                        // Parse the row data
                        SessionDetailsTableRow row = parseRowData(line);

                        if (row != null)
                        {
                            // A hit row always attaches to the nearest page row above it. For
                            // example, "P1", "H1", "H2", "P2", "H3" gives two top-level rows, P1
                            // with H1 and H2 under it and P2 with H3 under it.
                            if (row.isPageRow())
                            {
                                // Save the page row
                                lastPageRow = row;

                                // Add the row data
                                rows.add(row);
                            }
                            else if (row.isHitRow())
                            {
                                if (lastPageRow != null)
                                {
                                    // Add row as a child to the last page row
                                    lastPageRow.getChildren().add(row);
                                }
                                else
                                {
                                    // A hit before any page row would have no parent in the tree,
                                    // so the whole parse fails on it.
                                    final String msg = "Hit row found without preceding page row.";
                                    MalformedSessionDetailsDataException ex =
                                            new MalformedSessionDetailsDataException(msg, line);
                                    throw ex;
                                }
                            }
                            else
                            {
                                final String msg = "Row is neither a page row or a hit row.";
                                MalformedSessionDetailsDataException ex =
                                        new MalformedSessionDetailsDataException(msg, line);
                                throw ex;
                            }
                        }

                        // Process next row (if any)
                        line = dataReader.readLine();
                    }
                }
            }
            catch (IOException e)
            {
                // A read failure ends parsing and is reported as malformed data, so the rows read
                // before it are never returned as though complete.
                logError(Level.FINE, "Error encountered while reading session details data.", e);
                MalformedSessionDetailsDataException ex =
                        new MalformedSessionDetailsDataException("Error encountered while reading session details data.", null);
                ex.initCause(e);
                throw ex;
            }

            return rows;
        }


        /**
         * Parse row data
         *
         * @param rowData Row data
         */
        private static SessionDetailsTableRow parseRowData(String rowData)
                throws MalformedSessionDetailsDataException
        {
            // Null is returned for blank lines and comment lines, which parseData skips.
            SessionDetailsTableRow row = null;

            // Determine whether line contains data
            if (!rowData.isEmpty() && (rowData.charAt(0) != ROW_DATA_COMMENT_CHAR))
            {
                // Parse row data values
                String[] fields = rowData.split(ROW_DATA_SEPARATOR, -1);
                try
                {
                    // Create row
                    row = new SessionDetailsTableRow(fields);
                }
                catch (IllegalArgumentException e)
                {
                    // This constructor leaves the message null; the offending line is kept in data
                    // and the field count error is the cause.
                    MalformedSessionDetailsDataException ex =
                            new MalformedSessionDetailsDataException(rowData);
                    ex.initCause(e);

                    throw ex;
                }
            }

            return row;
        }
    } // End of SessionDetailsTableRow



    /**
     * Class representing an error encountered during session data parsing
     */
    public static class MalformedSessionDetailsDataException extends Exception
    {
        // Data, in String format, that caused the error
        private String data;

        /**
         * Constructor.
         *
         * @param message Exception message
         * @param data    Data
         */
        public MalformedSessionDetailsDataException(String message, String data)
        {
            super(message);

            this.data = data;
        }

        /**
         * Constructor.
         *
         * @param data Data
         */
        public MalformedSessionDetailsDataException(String data)
        {
            // The message is null here; the data alone describes the failure.
            this(null, data);
        }


        public void setData(String data)
        {
            this.data = data;
        }


        public String getData()
        {
            return this.data;
        }
    }



}
