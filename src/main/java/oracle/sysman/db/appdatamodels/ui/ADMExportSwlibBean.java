/*
 * Backs an ADF page that streams a stored self-update template to a download output stream.
 * exportTemplate reads the TemplateId of the current row in the SelfUpdateTemplate1Iterator
 * binding, gets a repository connection and passes both to exportSelfUpdateTemplate. That method
 * looks up the blob in mgmt_tdm_su_entities by entity id and copies it into the stream. After a
 * successful copy the ADF dialog is closed; on failure the error is logged and the dialog stays
 * open. getExportFilename reads the FileName attribute binding separately.
 */
package oracle.sysman.db.appdatamodels.ui;

import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.sql.Blob;
import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.ResultSet;

import javax.faces.context.FacesContext;

import oracle.adf.model.BindingContext;
import oracle.adf.model.binding.DCBindingContainer;
import oracle.adf.model.binding.DCIteratorBinding;
import oracle.adf.view.rich.context.AdfFacesContext;
import oracle.binding.AttributeBinding;
import oracle.binding.BindingContainer;
import oracle.jbo.Row;
import oracle.sysman.db.appdatamodels.model.applicationModule.ADMSQLBean;
import oracle.sysman.emSDK.core.util.jdbc.JDBCUtil;
import oracle.sysman.emSDK.util.logging.Logger;

public class ADMExportSwlibBean {
    
    /**
     * Shared by the static export method and the instance methods.
     */
    private static Logger m_log = Logger.getLogger(ADMExportSwlibBean.class);

    private String m_exportFilename;
    
    public String getExportFilename() {
        BindingContext bc = BindingContext.getCurrent();
        BindingContainer bc1 = bc.getCurrentBindingsEntry();
        // The value is read from the FileName attribute binding of the current bindings entry on
        // each call.
        String m_exportFilename = (String)((AttributeBinding)bc1.getControlBinding("FileName")).getInputValue();
        return m_exportFilename;
    }

    /**
     * Writes the template blob for the entity to os and returns null, since filename is never
     * assigned. No matching row writes nothing; errors while reading are logged and rethrown as
     * IOException, and close failures also raise IOException.
     */
    public static String exportSelfUpdateTemplate(Connection conn, String entityId, OutputStream os) throws IOException {
        InputStream is = null;
        String filename = null;
        ResultSet result = null;
        PreparedStatement statement = null;
       
        try {
            statement = conn.prepareStatement("select input_stream from mgmt_tdm_su_entities where entity_id = ?");
            statement.setString(1, entityId);
            result = statement.executeQuery();
            
            // Only the first row returned is copied.
            if (result.next()) {
                Blob row = result.getBlob(1);
                is = row.getBinaryStream();
                
                // A 10,000-byte blob takes three reads (4000, 4000, 2000) before read returns -1
                // and the loop ends.
                byte[] buf = new byte[4000];
                int numRead = 0;
                while ((numRead = is.read(buf)) > 0) {
                    os.write(buf, 0, numRead);
                    // Flushing after each chunk pushes the data to os as soon as it is read.
                    os.flush();
                }
            }
        } catch (Exception e) {
            m_log.warning("Error writing output stream for entity id: " + entityId, e);
            throw new IOException("Error writing output stream for entity id: " + entityId, e);
        } finally {
            if (is != null) {
                // The blob stream is closed first, then the statement and result set through
                // JDBCUtil.
                is.close();
            }
            JDBCUtil.close(statement);
            JDBCUtil.close(result);
        }
        
        return filename;
      }
    
    private String getSelectedEntityId() {
        BindingContext bc = BindingContext.getCurrent();
        DCBindingContainer binding = (DCBindingContainer) bc.getCurrentBindingsEntry();

        DCIteratorBinding defsIterator = (DCIteratorBinding) binding.get("SelfUpdateTemplate1Iterator");
        Row currDefn = defsIterator.getCurrentRow();
        // The iterator must have a current row, and its TemplateId attribute is cast to String.
        String entityId = (String) currDefn.getAttribute("TemplateId");

        return entityId;
    } 
    
    public void exportTemplate(FacesContext facesContext, OutputStream os) {
        String entityId = getSelectedEntityId();
        
        try {
            Connection reposConn = ADMSQLBean.getRepositoryConnection();
            // Any exception here, including the IOException from the copy, is logged and returns
            // before the dialog is closed.
            m_exportFilename = exportSelfUpdateTemplate(reposConn, entityId, os);
        } catch (Exception e) {
            m_log.severe("Error while exporting: ", e);
            return;
        }
        
        // return from the dialog with a null result so the adf dialog closes
        try {
            // Runs only if the export succeeded, so the dialog closes only on success.
            AdfFacesContext.getCurrentInstance().returnFromDialog(null, null);
        } catch (Exception e) {
            // A failure to close the dialog is logged at fine level and not rethrown, since the
            // data has already been written.
            m_log.fine("Error while exporting: ", e);
        }
    }
}
