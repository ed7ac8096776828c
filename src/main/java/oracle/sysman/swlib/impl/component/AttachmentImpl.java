package oracle.sysman.swlib.impl.component;

import java.io.InputStream;
import java.util.Date;

import oracle.sysman.emSDK.swlib.component.Attachment;
import oracle.sysman.emSDK.swlib.component.ComponentException;
import oracle.sysman.emSDK.swlib.context.ProvisionContext;
import oracle.sysman.emSDK.swlib.context.ProvisioningRequest;
import oracle.sysman.swlib.impl.component.dao.AttachmentDAO;

/**
 * The implementation of the Attachment interface used to store an Attachment for a component entity.
 * 
 */
public class AttachmentImpl implements Attachment
{
    
    private String m_attachmentId;
    private String m_fileName;
    private boolean m_hidden;
    private long m_size;
    private String m_contentType;
    private String m_addedBy;
    private Date m_createdOn;

    /**
     * Null for attachments read from the repository until getInputStream first loads them.
     */
    private InputStream m_is = null;
    
    /**
     * Create a new entity attachment object.
     * 
     * @param name
     *            the attachment file name
     * @param istr
     *            an input stream for the attachment
     * @param size
     *            the attachment size
     * @param hidden
     *            boolean if true, attachment not visible if the component is visible
     */
    public AttachmentImpl(String name, InputStream istr, long size, String contentType, boolean hidden)
    {
        m_fileName = name;
        m_is = istr;
        m_size = size;
        m_contentType = contentType;
        m_hidden = hidden;
    }
    
    /**
     * Constructor for stored attachments; the content stream is left null and loaded lazily.
     */
    public AttachmentImpl(String attachmentId, String name, boolean hidden, long size, String contentType, String addedBy, Date createdOn)
    {
        m_attachmentId = attachmentId;
        m_fileName = name;
        m_hidden = hidden;
        m_size = size;
        m_contentType = contentType;
        m_addedBy = addedBy;
        m_createdOn = createdOn;
    }
    
    public String getId()
    {
        return m_attachmentId;
    }
    
    /*
     * (non-Javadoc)
     * 
     * @see oracle.sysman.emSDK.swlib.component.Attachment#getFileName()
     */
    @Override
    public String getFileName()
    {
        return m_fileName;
    }
    
    /*
     * (non-Javadoc)
     * 
     * @see oracle.sysman.emSDK.swlib.component.Attachment#getAddedBy()
     */
    @Override
    public String getAddedBy()
    {
        return m_addedBy;
    }

    /*
     * (non-Javadoc)
     * 
     * @see oracle.sysman.emSDK.swlib.component.Attachment#getInputStream()
     */
    @Override
    public InputStream getInputStream() throws ComponentException
    {

        // Loads the stream once and caches it, so later calls return the same stream and its read
        // position is shared. A stream passed in at construction is never replaced.
        if (m_is == null)
        {
            ProvisionContext context = ProvisioningRequest.getContext();
            AttachmentDAO dao = new AttachmentDAO(context);
            try
            {
                m_is = dao.getAttachmentData(m_attachmentId);
            }
            catch (Exception e)
            {
                throw new ComponentException(CompImplRsrc.ERR_DAO_ATTACHMENT_DATA_NOT_FOUND);
            }
        }

        return m_is;
    }

    /*
     * (non-Javadoc)
     * 
     * @see oracle.sysman.emSDK.swlib.component.Attachment#getContentType()
     */
    @Override
    public String getContentType()
    {
        return m_contentType;
    }

    public long getSize()
    {
        return m_size;
    }

    /*
     * (non-Javadoc)
     * 
     * @see oracle.sysman.emSDK.swlib.component.Attachment#isHidden()
     */
    @Override
    public boolean isHidden()
    {
        return m_hidden;
    }
    
    public Date getCreatedDate()
    {
        return m_createdOn;
    }
}
