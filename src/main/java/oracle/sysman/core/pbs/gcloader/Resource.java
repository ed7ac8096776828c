package oracle.sysman.core.pbs.gcloader;

import java.sql.Connection;
import java.sql.SQLException;
import java.sql.Statement;

import javax.servlet.ServletContext;
import javax.xml.parsers.ParserConfigurationException;
import javax.xml.parsers.SAXParserFactory;

import oracle.sysman.core.pbs.metric.load.MetricLoadContext;
import oracle.sysman.emSDK.svc.conn.ConnectionService;
import oracle.sysman.emSDK.util.logging.Logger;
import oracle.sysman.util.jdbc.JDBCUtil;

import org.xml.sax.SAXException;
import org.xml.sax.XMLReader;

/**
 * A loader slot that ResourceManager hands out for one upload: its channel and priority, and the
 * repository connection, metric load context and XML reader that the upload works with. Released
 * slots are pooled and keep their connection for the next upload.
 */
public class Resource
{
    private static final Logger m_log = Logger.getLogger(Resource.class);

    /** How long the check of a pooled connection may take, as the loader job workers allow. */
    private static final int CONNECTION_CHECK_SECONDS = 15;

    private int m_channel;
    private int m_priority;
    private String m_dataType;
    private Connection m_conn;
    private MetricLoadContext m_metricContext;
    private XMLReader m_parser;
    private boolean m_tracing = false;

    /** Takes the slot for an upload of dataType on the given channel and priority. */
    public void init(int channel, int priority, String dataType)
    {
        m_channel = channel;
        m_priority = priority;
        m_dataType = dataType;
    }

    public int getChannel()
    {
        return m_channel;
    }

    public int getPriority()
    {
        return m_priority;
    }

    /**
     * Opens the slot's connection when it has none or it is no longer valid, and turns on session
     * tracing when the upload's type is the traced one.
     */
    public void initConnection(ServletContext svltContext, String emdUrl) throws SQLException, SAXException
    {
        if (m_conn != null && !m_conn.isValid(CONNECTION_CHECK_SECONDS))
        {
            JDBCUtil.close(m_conn);
            m_conn = null;
            m_metricContext = null;
        }
        if (m_conn == null)
        {
            m_conn = ConnectionService.getInstance().getPrivateConnection();
            m_conn.setAutoCommit(false);
        }
        if (m_metricContext == null)
        {
            m_metricContext = new MetricLoadContext(m_conn);
        }
        if (m_parser == null)
        {
            try
            {
                SAXParserFactory factory = SAXParserFactory.newInstance();
                factory.setNamespaceAware(true);
                m_parser = factory.newSAXParser().getXMLReader();
            }
            catch (ParserConfigurationException e)
            {
                throw new SAXException(e);
            }
        }
        String traced = ResourceManager.getTracingDataType();
        if (!m_tracing && traced != null && (traced.equalsIgnoreCase(m_dataType) || "ALL".equalsIgnoreCase(traced)))
        {
            m_tracing = ConnectionService.enableSQLTrace("LR" + Integer.toString(hashCode()), m_conn);
            if (m_log.isFineEnabled())
            {
                m_log.fine("Session tracing for upload of " + emdUrl + " type " + m_dataType + ": " + m_tracing);
            }
        }
    }

    public Connection getConnection()
    {
        return m_conn;
    }

    public MetricLoadContext getMetricLoadContext()
    {
        return m_metricContext;
    }

    public XMLReader getParser()
    {
        return m_parser;
    }

    /** Turns off the session tracing that initConnection turned on. */
    public void disableTracing()
    {
        if (!m_tracing || m_conn == null)
        {
            return;
        }
        Statement stmt = null;
        try
        {
            stmt = m_conn.createStatement();
            stmt.execute("begin execute immediate 'alter session set events ''10046 trace name context off'''; end;");
        }
        catch (SQLException e)
        {
            m_log.severe("Unable to turn off session tracing", e);
        }
        finally
        {
            JDBCUtil.close(stmt);
            m_tracing = false;
        }
    }
}
