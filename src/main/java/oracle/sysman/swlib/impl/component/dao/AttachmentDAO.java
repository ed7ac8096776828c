/*
 * Stores and reads file attachments tied to a software-library entity revision. Metadata and
 * binary content live in database rows. Writing takes two steps: addAttachment calls a stored
 * procedure that creates the row with an empty BLOB and a zero size and returns its id.
 * createAttachmentData then locks that row, streams the caller's bytes into the BLOB and writes
 * back the real byte count. Reads share one query that resolves the revision from an entity id and
 * a revision string, returning either all of its attachments or, with a file-name filter, one.
 */
package oracle.sysman.swlib.impl.component.dao;

import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.sql.Types;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

import oracle.jdbc.OracleCallableStatement;
import oracle.jdbc.OracleResultSet;
import oracle.sql.BLOB;
import oracle.sysman.emSDK.swlib.component.Attachment;
import oracle.sysman.emSDK.swlib.component.ComponentException;
import oracle.sysman.emSDK.swlib.context.ProvisionContext;
import oracle.sysman.swlib.impl.component.AttachmentImpl;
import oracle.sysman.util.jdbc.JDBCUtil;

import org.apache.log4j.Category;

public class AttachmentDAO extends BaseDAO
{

    /**
     * To log messages to the current log level.
     */
    private static final Category s_log = Category.getInstance(
        AttachmentDAO.class);

    /**
     * The scalar subquery converts the hex entity id with hextoraw and picks the revision_id for
     * the given revision whose status is not 2 or 5. If more than one revision matched, the
     * database would reject the query. Parameter 1 is the entity id and parameter 2 the revision,
     * and callers may append further conditions.
     */
    private static final String GET_ATTACHMENTS =
        "SELECT cs.attachment_id, cd.file_name, cd.hidden, cd.file_size, " +
        "cd.content_type, cs.added_by, cs.creation_date " +
        "FROM em_swlib_attachments cs, em_swlib_attachment_data cd, mgmt_swlib_entity_revisions rev " +
        "WHERE cs.revision_id =    ( SELECT revision_id FROM mgmt_swlib_entity_revisions      WHERE entity_id = hextoraw(?) AND revision = ? AND status NOT IN  (2,5)) AND cs.attachment_id = cd.attachment_id AND rev.revision_id=cs.revision_id";

    private static final String GET_ATTACHMENT_DATA =
        "select data from em_swlib_attachment_data where attachment_id = ?";

    /**
     * The procedure's first argument is a fresh EMPTY_BLOB(), and the eight placeholders follow in
     * the order addAttachment binds them. The last placeholder is an output that returns the new
     * attachment id.
     */
    private static final String INSERT_ATTACHMENT =
        "begin mgmt_swlib.insert_attachment(EMPTY_BLOB()," +
        "?,?,?,?,?,?,?,?); end;";
    
    /**
     * FOR UPDATE locks the data row so the BLOB can be written and file_size updated through the
     * same result set.
     */
    private static final String INSERT_ATTACHMENT_DATA =
        "SELECT data, file_size FROM em_swlib_attachment_data " +
        "WHERE attachment_id = ? FOR UPDATE";    

    public AttachmentDAO(ProvisionContext context)
    {
        super(context);
    }

    /**
     * Writes the message at INFO level, and only when INFO logging is enabled.
     */
    protected void debug(String message)
    {
        if (s_log.isInfoEnabled())
        {
            s_log.info(message);
        }
    }

    /**
     * Returns the revision's attachment with the given file name, or null when none matches. If
     * several rows match, only the first one returned is used.
     */
    public AttachmentImpl getAttachment(String entityId, String revision,
        String name) throws SQLException, ComponentException
    {
        // The appended file-name filter becomes the third bind parameter.
        String sql = GET_ATTACHMENTS + " AND cd.file_name = ?";
        PreparedStatement ps = null;
        ResultSet rs = null;
        Connection conn = getConnection();
        AttachmentImpl attachment = null;
        try
        {
            ps = conn.prepareStatement(sql);

            ps.setString(1, entityId);
            ps.setString(2, revision);
            ps.setString(3, name);

            rs = ps.executeQuery();

            if (rs.next())
            {
                String attachmentId = null;
                String fileName = null;
                String contentType = null;
                String owner = null;
                Date createdOn = null;
                long size = 0;
    
                attachmentId = rs.getString("attachment_id");
                fileName = rs.getString("file_name");
                int hiddenVal = rs.getInt("hidden");
                // Only a stored 1 means hidden; 0 or any other number reads as visible.
                boolean hidden = (hiddenVal == 1) ? true : false;
                size = rs.getLong("file_size");
                contentType = rs.getString("content_type");
                owner = rs.getString("added_by");
                createdOn = rs.getDate("creation_date");
    
    
                attachment = new AttachmentImpl(attachmentId, fileName, hidden, 
                                                size, contentType, owner, 
                                                createdOn);
            }
        }
        finally
        {
            // Only the statement and result set are closed here; the connection from getConnection
            // is not.
            JDBCUtil.close(ps, rs);
        }
        return attachment;
    }

    /**
     * Returns null, not an empty list, when the revision has no attachments or the lookup matches
     * nothing.
     */
    public List<AttachmentImpl> getAttachments(String entityId,
        String revision) throws SQLException, ComponentException
    {
        PreparedStatement ps = null;
        ResultSet rs = null;
        Connection conn = getConnection();
        ArrayList<AttachmentImpl> attachments = null;
        try
        {
            ps = conn.prepareStatement(GET_ATTACHMENTS);

            ps.setString(1, entityId);
            ps.setString(2, revision);

            rs = ps.executeQuery();

            // The list is created only once a first row exists, which gives the null result for no
            // rows. The do-while consumes that first row before advancing.
            if (rs.next())
            {
                attachments = new ArrayList<AttachmentImpl>();

                do
                {
                    String attachmentId = null;
                    String fileName = null;
                    String contentType = null;
                    String owner = null;
                    Date createdOn = null;
                    long size = 0;

                    attachmentId = rs.getString("attachment_id");
                    fileName = rs.getString("file_name");
                    int hiddenVal = rs.getInt("hidden");
                    boolean hidden = (hiddenVal == 1) ? true : false;
                    size = rs.getLong("file_size");
                    contentType = rs.getString("content_type");
                    owner = rs.getString("added_by");
                    createdOn = rs.getDate("creation_date");

                    AttachmentImpl c = new AttachmentImpl(attachmentId,
                            fileName, hidden, size, contentType, owner, 
                            createdOn);

                    attachments.add(c);
                }
                while (rs.next());
            }
        }
        finally
        {
            JDBCUtil.close(ps, rs);
        }
        return attachments;
    }

    /**
     * Returns a binary stream over the attachment's BLOB, or null when no row has that id.
     */
    public InputStream getAttachmentData(String attachmentId)
        throws SQLException, ComponentException
    {
        PreparedStatement ps = null;
        ResultSet rs = null;
        BLOB blob = null;
        InputStream in =null;

        Connection conn = getConnection();
        try
        {
            ps = conn.prepareStatement(GET_ATTACHMENT_DATA);
            ps.setString(1, attachmentId);
            rs = ps.executeQuery();
            if (rs.next())
            {
                blob = ((OracleResultSet) rs).getBLOB(1);
                in = blob.getBinaryStream();
            }
        }
        finally
        {
            JDBCUtil.close(ps, rs);
        }
        return in;
    }

    /**
     * Adds each attachment in list order; an empty list does nothing. An exception stops the loop,
     * and the earlier attachments have already been processed.
     */
    public void addAttachments(String entityId, String revision,
        List<Attachment> attachments) throws SQLException, IOException, ComponentException
    {
        for (Attachment attachment : attachments)
        {
            addAttachment(entityId, revision, attachment.getFileName(),
                          attachment.getInputStream(), 
                          attachment.getContentType(),
                          attachment.isHidden());
        }
    }

    public void addAttachment(String entityId, String revision,
        String fileName, InputStream is, String contentType, boolean hidden)
        throws SQLException, IOException, ComponentException
    {
        OracleCallableStatement cs = null;

        Connection conn = getConnection();
        try
        {
            s_log.debug("addAttachment: entityId="+entityId +", rev=" + revision);
            
            cs = (OracleCallableStatement) conn.prepareCall(INSERT_ATTACHMENT);

            cs.setString(1, fileName);
            // Hidden is stored as 1 or 0, matching how the read methods decode it.
            cs.setInt(2, (hidden ? 1 : 0));
            cs.setLong(3, 0); // initialize file size value to 0
            cs.setString(4, contentType);
            // The owner recorded is the caller's username from the DAO context.
            cs.setString(5, this.getDaoContext().getCallerUsername());
            cs.setString(6, entityId);
            cs.setString(7, revision);
            cs.registerOutParameter(8, Types.VARCHAR);

            cs.execute();
            // The out parameter is read after execute; it links the new metadata row to the data
            // row filled next.
            String attachmentId = cs.getString(8);

            createAttachmentData(attachmentId, is);
        }
        finally
        {
            JDBCUtil.close(cs);
        }
    }

    /**
     * Streams the input into the BLOB of an existing data row and records the number of bytes
     * written. When no row has this id, nothing is written and the stream is neither read nor
     * closed.
     */
    public void createAttachmentData(String attachmentId, InputStream in)
    throws IOException, SQLException, ComponentException
    {
        ResultSet rs = null;
        PreparedStatement ps = null;
        BLOB blob = null;
        int size = 0;
        try
        {
            Connection conn = getConnection();
            ps = conn.prepareStatement(INSERT_ATTACHMENT_DATA,
                ResultSet.TYPE_SCROLL_INSENSITIVE, ResultSet.CONCUR_UPDATABLE);
            ps.setString(1, attachmentId);
            rs = ps.executeQuery();
            if (rs.next())
            {
                blob = ((OracleResultSet) rs).getBLOB("data");
                // Writing starts at position 1 of the empty BLOB created on insert.
                OutputStream out = blob.setBinaryStream(1);
                try
                {
                    try
                    {
                        byte buf[] = new byte[8096];
                        int read = 0;
                        // Copies in chunks of up to the buffer size until read returns -1 or 0. A
                        // 20000-byte input takes reads of 8096, 8096 and 3808 bytes, leaving size
                        // at 20000.
                        while ((read = in.read(buf)) > 0)
                        {
                            out.write(buf, 0, read);
                            size += read;
                        }
                    }
                    finally
                    {
                        // The input stream is closed even if a write fails, and the outer finally
                        // closes the BLOB stream.
                        in.close();
                    }
                }
                finally
                {
                    out.close();
                }
    
                try
                {
                    // Moves back to the single row so file_size can replace the 0 set at insert.
                    rs.first();
                    rs.updateLong("file_size", size);
                    rs.updateRow();
                }
                catch (SQLException e)
                {
                    // Logged and rethrown, so callers still receive the SQLException.
                    s_log.error("Error Updating long", e);
                    throw e;
                }
            }
        }
        finally
        {
            // closeBLOB ignores a null BLOB and any error from closing it.
            closeBLOB(blob);
            JDBCUtil.close(ps, rs);
        }
    }
}
