/*
 * Declares the template archive operations that ExportImportAMClient forwards to the server.
 * Validating and importing each take a file name, an extra InputStream, a locale and a mode, and
 * import adds a force flag. Export takes stdName, tgtType, an OutputStream and a locale and
 * returns a ByteArrayOutputStream. Validate and import declare Throwable, but export stops at
 * Exception.
 */
package oracle.sysman.core.templ.uimodel.applicationModule.common;

import java.io.ByteArrayOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.sql.SQLException;
import java.util.List;
import java.util.Locale;

import javax.xml.bind.JAXBException;

import oracle.jbo.ApplicationModule;
import oracle.sysman.emSDK.template.TemplateComponentExportImportException;
import oracle.sysman.emSDK.template.TemplateComponentExportImportValidateMessage;

public interface ExportImportAM extends ApplicationModule {
   List<TemplateComponentExportImportValidateMessage> validateImportTemplateArchive(String fileName, InputStream extraInfo, Locale locale, String mode) throws SQLException, JAXBException, TemplateComponentExportImportException, Exception, Throwable;

   List<String> importTemplateArchive(String fileName, InputStream extraInfo, Locale locale, String mode, boolean force) throws SQLException, JAXBException, TemplateComponentExportImportException, Exception, Throwable;

   ByteArrayOutputStream exportTemplateArchive(String stdName, String tgtType, OutputStream opStream, Locale locale) throws SQLException, JAXBException, TemplateComponentExportImportException, Exception;
}
