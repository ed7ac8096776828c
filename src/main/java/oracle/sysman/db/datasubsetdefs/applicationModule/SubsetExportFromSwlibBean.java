/*
 * Streams a stored self-update template to an output stream for download. exportTemplate takes the
 * template id from the current row of the DSDSelfUpdateTemplateIterator binding, opens a
 * repository connection, and hands both, with the stream, to exportSelfUpdateTemplate, which
 * copies the blob. Only on success does it close the surrounding ADF dialog. getExportFilename
 * supplies the download's file name from the FileName attribute binding.
 */
package oracle.sysman.db.datasubsetdefs.applicationModule;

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
import oracle.sysman.emSDK.core.util.jdbc.JDBCUtil;
import oracle.sysman.emSDK.util.logging.Logger;

public class SubsetExportFromSwlibBean
{
   private static Logger m_log = Logger.getLogger(SubsetExportFromSwlibBean.class);
   private String m_exportFilename;

   public String getExportFilename()
   {
      BindingContainer bc = BindingContext.getCurrent().getCurrentBindingsEntry();
      // Reads the value entered in the FileName binding on each call; this local value, not the
      // field, is what gets returned.
      String m_exportFilename = (String)((AttributeBinding)bc.getControlBinding("FileName")).getInputValue();
      m_log.fine("The file name is" + m_exportFilename);
      return m_exportFilename;
   }

   /**
    * Streams the stored template blob for entityId into os in 4000-byte chunks, flushing after
    * each. The returned filename is always null. Errors are logged and rethrown as IOException; an
    * unknown id writes nothing.
    */
   public static String exportSelfUpdateTemplate(Connection conn, String entityId, OutputStream os)
   throws IOException
   {
      InputStream is = null;
      String filename = null;
      ResultSet result = null;
      PreparedStatement statement = null;
      try {
         statement =
conn.prepareStatement("select input_stream from mgmt_tdm_su_entities where entity_id = ?");
         statement.setString(1,entityId);
         result = statement.executeQuery();
         if (result.next()) {
            Blob row = result.getBlob(1);
            is = row.getBinaryStream();

            byte[] buf = new byte[4000];
            int numRead = 0;
            // read returns -1 at the end of the blob, which ends the loop; flushing each chunk
            // passes data on as it is read.
            while ( (numRead = is.read(buf)) > 0 )
            {
               os.write(buf, 0, numRead);
               os.flush();
            }
            statement.close();
         }
      }
      catch(Exception e) {
         // Any failure, SQL or I/O, is logged and wrapped so callers handle a single checked type.
         m_log.warning("Error writing output stream for entity id: " + entityId, e);
         throw new IOException("Error writing output stream for entity id: " + entityId, e);
      }
      finally {
         // Runs whether the copy succeeded or not; a null stream means no row was read, and the
         // statement and result set are closed either way.
         if ( is != null )
         {
            is.close();
         }
         JDBCUtil.close(statement);
         JDBCUtil.close(result);
      }
      return filename;
   }

   private String getSelectedEntityId()
   {
      BindingContext bc = BindingContext.getCurrent();
      DCBindingContainer binding =
(DCBindingContainer)bc.getCurrentBindingsEntry();
      DCIteratorBinding defsIterator =
(DCIteratorBinding)binding.get("DSDSelfUpdateTemplateIterator");
      // The current row is the template selected in the table; its TemplateId attribute is the
      // entity id used as the blob key.
      Row currDefn = defsIterator.getCurrentRow();
      String entityId = (String)currDefn.getAttribute("TemplateId");
      m_log.fine("Template ID " + entityId);
      return entityId;

   }
   public void exportTemplate(FacesContext facesContext, OutputStream os)
   {
      String entityId = getSelectedEntityId();

      try {
         Connection reposConn = SubsetModelUtil.getRepConnection();
         m_exportFilename = exportSelfUpdateTemplate(reposConn, entityId, os);
      } catch (Exception e) {
         // Errors are logged at severe level and not rethrown, so the caller sees a normal return
         // even when the stream was left partly written.
         m_log.severe("Error while exporting: ", e);
         return;
      }

      // The dialog is closed only if the export succeeded.
      try {
         // closing the export from template dialog box.
         AdfFacesContext.getCurrentInstance().returnFromDialog(null, null);
      } catch(Exception e) {
         // A failure to close the dialog is only logged at fine level, because the template has
         // already been written by then.
         m_log.fine("Error while exporting: ", e);
      }


   }


}
