package oracle.sysman.core.mpcustom.servlet;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.OutputStream;
import java.sql.Connection;
import java.sql.SQLException;
import java.util.Map;

import javax.servlet.ServletException;
import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;

import oracle.sysman.emSDK.app.ApplicationManager;
import oracle.sysman.emx.mds.MpCuiTargetTypeDef;

/**
 * Implementation of PageServer serving the small and large icons of a target type based on URL path.
 */
public class TargetImage
    implements PageServer
{
    /**
     * The cached icon bytes are copied to the response in 16 KB chunks.
     */
    private static final int BUFFER_SIZE = 16384;

    public static final String LARGEICON_METADATA_TYPE = "LARGE-ICON";
    public static final String SMALLICON_METADATA_TYPE = "SMALL-ICON";


    public TargetImage()
    {
    }

    @Override
    public void servePage(HttpServletRequest request, HttpServletResponse response, Map<String,String> parameters, OutputStream out, Connection repConn) throws SQLException, IOException, ServletException {
        // "mId" and "mType" must be present, because both are upper-cased below.
        String targetType = parameters.get("type");
        String mType = parameters.get("mType");
        String mId = parameters.get("mId");

        // The content type comes from mId before it is upper-cased. getContentType ignores case,
        // so either form gives the same result.
        response.setContentType(getContentType(mId));
        serveTargetImage(repConn, out, targetType, mId.toUpperCase(), mType.toUpperCase());

    }

    /**
     * Determine correct content based on filename suffix
     *
     * @param metadataId
     * @return content type
     */
    private String getContentType(String metadataId) {
        String fileExt = "gif";
        // For "logo.PNG" the result is "PNG", which maps to image/png. For "a.b.jpg" the last dot
        // wins, giving "jpg". With no dot, or a dot only at index 0 (".png"), the gif default
        // stays. A trailing dot gives an empty extension, which also falls through to gif.
        if (metadataId.indexOf(".") > 0) {
            fileExt = metadataId.substring(metadataId.lastIndexOf(".")+1);
        }

        if (fileExt == null) {
            return "image/gif";
        }
        if (fileExt.equalsIgnoreCase("png") ) {
            return "image/png";
        }
        if (fileExt.equalsIgnoreCase("bmp") ) {
            return "image/x-bmp";
        }
        if (fileExt.equalsIgnoreCase("jpeg") ||
            fileExt.equalsIgnoreCase("jpg")) {
            return "image/jpeg";
        }
        return "image/gif";
    }

    /**
     * check for either small or large icon and return true for the small icon, false otherwise.
     *
     * @param metadataType the metadata type to check for small icon type
     * @return true for the small icon, false otherwise
     */
    private boolean isTargetSmallImageType(String metadataType) {
        // Null and every type other than SMALL-ICON count as the large icon.
        return metadataType != null && metadataType.equalsIgnoreCase(SMALLICON_METADATA_TYPE) ;
    }


    /**
     * Write the output of a file retrieved from the repository.  The icon content is cached in the
     * target type definition, so later requests are served from the cache without reading the repository.
     *
     * @param repConn Repository connection
     * @param output OutputStream of the servlet response.
     * @param targetType targetType key for this file
     * @param metadataId metadataId key for this file
     * @param metadataType metadataType key for this file (large-icon)
     * @throws SQLException
     * @throws IOException
     * @throws ServletException
     */
    private void serveTargetImage(Connection repConn, OutputStream output, String targetType, String metadataId, String metadataType) throws SQLException, IOException, ServletException {

        // For an unknown target type nothing is written, although the content type is already set.
        MpCuiTargetTypeDef ttDef = (MpCuiTargetTypeDef)ApplicationManager.getInstance().getTargetTypeDef(targetType);
        if (ttDef == null)
            return;

        // The repository is read only when the cached bytes for this icon size are missing. The
        // cache is keyed by target type and size only, not by metadataId.
        if ((isTargetSmallImageType(metadataType) && ttDef.getSmallIconContent() == null) ||
            (!isTargetSmallImageType(metadataType) && ttDef.getLargeIconContent() == null))
        {

            ByteArrayOutputStream baos = new ByteArrayOutputStream();
            // The file is written into memory rather than the response so the same bytes can be
            // cached and then served.
            MpCuiServlet.serveFile(repConn, baos, targetType, metadataId, metadataType);

            if (isTargetSmallImageType(metadataType)) {
                ttDef.setSmallIconContent(baos.toByteArray());
            } else {
                ttDef.setLargeIconContent(baos.toByteArray());
            }
        }

        byte[] img = isTargetSmallImageType(metadataType) ?
                      ttDef.getSmallIconContent() : ttDef.getLargeIconContent();

        int count;
        ByteArrayInputStream bais = new ByteArrayInputStream(img);
        byte[] buffer = new byte[BUFFER_SIZE];
        // read returns -1 at the end of the stream, which ends the loop.
        while ((count = bais.read(buffer)) > 0) {
            output.write(buffer, 0, count);
        }

    }


}
