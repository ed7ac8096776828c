package oracle.sysman.eml.gensvc.admin.data.ui;

import java.io.ByteArrayOutputStream;
import java.io.EOFException;
import java.io.IOException;
import java.io.UnsupportedEncodingException;
import java.util.Date;

import javax.servlet.ServletOutputStream;
import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;

import oracle.cabo.share.util.MultipartFormHandler;
import oracle.cabo.share.util.MultipartFormItem;
import oracle.sysman.emSDK.svlt.PageHandler;
import oracle.sysman.emSDK.svlt.PageInfo;
import oracle.sysman.emSDK.util.jdk.URLUtil;
import oracle.sysman.eml.gensvc.GenSvcException;
import oracle.sysman.eml.gensvc.admin.data.FileInfo;
import oracle.sysman.resources.eml.gensvc.GensvcStr;

import org.apache.log4j.Category;

/**
 * Handles file upload into memory and file download for the generic service admin pages.
 */
public class GenSvcFileImportViewBean extends PageHandler

{
    // Logger for this class
    private static final Category m_log =
        Category.getInstance(GenSvcFileImportViewBean.class);

    private Boolean upload;
    
    /**
     * @return the upload
     */
    public Boolean getUpload()
    {
        return this.upload;
    }

    
    /**
     * @param upload the upload to set
     */
    public void setUpload(Boolean upload)
    {
        this.upload = upload;
    }

    @Override
    protected String getPageHeader(PageInfo pageInfo)
    {
        HttpServletRequest request = pageInfo.getServletRequest();
        return GensvcStr.getMessage(request, "FILE_UPLOAD_PAGE");
    }

    public GenSvcFileImportViewBean()
    {
        super();
        // Relies on autoboxing; upload starts as Boolean.FALSE, never null.
        this.upload = false;
    }

    /**
     * Process the servlet request as a multi-part form, writes the uploaded data into an output stream
     * and assembles a fileInfo for the uploaded file
     *
     * @param request the HttpServlet request
     * @throws java.io.IOException
     * @throws oracle.sysman.eml.gensvc.GenSvcException
     */

    public FileInfo processMultipartRequest(HttpServletRequest request)
            throws IOException, GenSvcException
    {
        String browserFileName = null;
        long browserFileLength = 0L;
        String event = null;

        // Use this instance to write the uploaded file to the next stream.
        ByteArrayOutputStream outStream = null;

        FileInfo fileInfo = null;

        // Process the uploaded items
        MultipartFormHandler handler = new MultipartFormHandler(request);

        try
        {
            // read the form fields as UTF-8
            handler.setCharacterEncoding("UTF-8");
        }
        catch (UnsupportedEncodingException e)
        {
            //ignore
        }

        MultipartFormItem item = null;

        // If several file parts are posted, each is read in turn and only the last one is
        // returned.
        while ((item = handler.getNextPart()) != null)
        {
            String name = item.getName();
            String value = item.getValue();

            // Parts with a null filename are form fields; an empty filename means a file input
            // with nothing chosen, which is skipped.
            if (item.getFilename() != null)
            {
                // skip file items without a name
                if (item.getFilename().length() > 0)
                {
                    browserFileName = item.getFilename().trim();

                    try
                    {
                        outStream = new ByteArrayOutputStream();
                        // The whole file is buffered in memory, so the size limit is only checked
                        // after it has been read.
                        browserFileLength = item.writeFile(outStream);

                        // If either the file is empty or its size is more than 100 mb, flag the
                        // appropriate error.
                        if (browserFileLength <= 0 ||
                            browserFileLength > GenSvcFileImportViewBean.FILE_SIZE_LIMIT)
                        {
                            if (browserFileLength <= 0)
                            {
                                throw new GenSvcException(49);
                            }
                            else
                            {
                                //the size needs to be less than 100 mb.
                                throw new GenSvcException(50);
                            }
                        }
                        // We gotta create it and return it
                        fileInfo = new FileInfo(browserFileName, outStream.toByteArray());
                        fileInfo.setUploadTime(new Date());
                    }
                    catch (GenSvcException e)
                    {
                        throw e;
                    }
                    catch (EOFException e)
                    {
                        throw new GenSvcException(e.getMessage());
                    }
                    catch (Exception e)
                    {
                        // wrap in a GenSvcException
                        throw new GenSvcException(e.getMessage());
                    }
                    finally
                    {
                        // outStream is always non-null here because it is created before anything
                        // in the try can fail.
                        outStream.close();
                    }
                }
            }
            else if (item.getFilename() == null)
            {
                if (name.equals("event"))
                {
                    event = value;
                }
            }
        }
        // Null when no non-empty file part was present.
        return fileInfo;
    }


    /**
     * Opens an output stream and writes a reponse to it
     *
     * @throws java.io.IOException
     * @param response
     * @param dataArray
     * @param fileName
     * @throws oracle.sysman.eml.gensvc.GenSvcException
     */
    public void downloadFile(HttpServletResponse response, byte[] dataArray, String fileName)
            throws IOException, GenSvcException

        {
            ServletOutputStream stream = null;

            try
            {
                // Get the servlet output stream
                stream = response.getOutputStream();

                // The whole payload is in memory, so its length gives an exact Content-Length and
                // the buffer can hold it in one piece.
                int contentLength = dataArray.length;
                response.setContentType("application/download");
                response.setHeader("Content-disposition",  "attachment;filename="
                        + URLUtil.encode(fileName));
                response.setContentLength(contentLength);
                // setBufferSize must come before any output is written, which is why it precedes
                // stream.write.
                response.setBufferSize(contentLength);

                stream.write(dataArray);

            }
            catch (Exception e)
            {
                throw new GenSvcException(e.getMessage());
            }
            finally
            {
                if (stream != null) stream.close();
            }
        }


    // Max size of bytes to be read from any upload file
    private static final int FILE_SIZE_LIMIT = 100000000;  // 100 MegaBytes
}
