/*
 * Client-side proxy for ExportImportAM. Each method packs its arguments, together with their
 * parameter type names as strings, and passes them to riInvokeExportedMethod under its own method
 * name, then casts the returned object to the interface's result type. No method keeps state. The
 * type-name array and the argument array line up position by position, so adding or reordering a
 * parameter means changing both.
 */
package oracle.sysman.core.templ.uimodel.applicationModule.client;

import java.io.ByteArrayOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.sql.SQLException;
import java.util.List;
import java.util.Locale;

import javax.xml.bind.JAXBException;

import oracle.jbo.client.remote.ApplicationModuleImpl;
import oracle.sysman.core.templ.uimodel.applicationModule.common.ExportImportAM;
import oracle.sysman.emSDK.template.TemplateComponentExportImportException;
import oracle.sysman.emSDK.template.TemplateComponentExportImportValidateMessage;

public class ExportImportAMClient extends ApplicationModuleImpl implements ExportImportAM {
   public ExportImportAMClient() {
   }

   @Override
   public List<TemplateComponentExportImportValidateMessage> validateImportTemplateArchive(String fileName, InputStream extraInfo, Locale locale, String mode) throws SQLException, JAXBException, TemplateComponentExportImportException, Exception, Throwable {
      // The cast to a raw List checks only the container, and the element types are not verified
      // here.
      Object _ret = riInvokeExportedMethod(this, "validateImportTemplateArchive", new String[]{"java.lang.String", "java.io.InputStream", "java.util.Locale", "java.lang.String"}, new Object[]{fileName, extraInfo, locale, mode});
      return (List)_ret;
   }

   @Override
   public List<String> importTemplateArchive(String fileName, InputStream extraInfo, Locale locale, String mode, boolean force) throws SQLException, JAXBException, TemplateComponentExportImportException, Exception, Throwable {
      // All five arguments are forwarded; force is passed with the primitive boolean type name.
      Object _ret = riInvokeExportedMethod(this, "importTemplateArchive", new String[]{"java.lang.String", "java.io.InputStream", "java.util.Locale", "java.lang.String", "boolean"}, new Object[]{fileName, extraInfo, locale, mode, Boolean.valueOf(force)});
      return (List)_ret;
   }

   @Override
   public ByteArrayOutputStream exportTemplateArchive(String stdName, String tgtType, OutputStream opStream, Locale locale) throws SQLException, JAXBException, TemplateComponentExportImportException, Exception {
      // The caller's OutputStream is forwarded as an argument, but the value handed back is the
      // returned object cast to ByteArrayOutputStream, not that stream.
      Object _ret = riInvokeExportedMethod(this, "exportTemplateArchive", new String[]{"java.lang.String", "java.lang.String", "java.io.OutputStream", "java.util.Locale"}, new Object[]{stdName, tgtType, opStream, locale});
      return (ByteArrayOutputStream)_ret;
   }
}
