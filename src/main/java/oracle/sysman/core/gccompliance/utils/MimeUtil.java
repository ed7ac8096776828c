package oracle.sysman.core.gccompliance.utils;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;

import java.util.Locale;

import javax.faces.context.FacesContext;

import javax.servlet.http.HttpServletResponse;

/**
 * File types and download headers of the compliance library's import and export: an import is a
 * compliance XML file or a zip archive of them; an export is sent as an attachment.
 */
public class MimeUtil {

	/** Whether the uploaded file is a compliance XML file, by its name. */
	public boolean isComplianceFile(String fileName) {
		return fileName != null && fileName.toLowerCase(Locale.ENGLISH).endsWith(".xml");
	}

	/** Whether the uploaded file is a zip archive, by its name or its content type. */
	public boolean isZipFile(String fileName, String contentType) {
		return (fileName != null && fileName.toLowerCase(Locale.ENGLISH).endsWith(".zip")) ||
			(contentType != null && contentType.toLowerCase(Locale.ENGLISH).contains("zip"));
	}

	/** Sends the response written so far as an attachment of the given file name. */
	public void downloadFile(FacesContext context, String fileName) {
		HttpServletResponse response =
			(HttpServletResponse) context.getExternalContext().getResponse();
		response.setHeader("Content-Disposition", "attachment; filename=\"" + fileName + "\"");
	}

	/**
	 * The file name for a Content-Disposition header: URL-encoded in UTF-8 for Internet Explorer,
	 * else in the RFC 2231 form that other browsers read.
	 */
	public static String encodeFileName(String fileName, boolean isIE) {
		try {
			String encoded = URLEncoder.encode(fileName, "UTF-8").replace("+", "%20");
			return isIE ? encoded : "UTF-8''" + encoded;
		}
		catch (UnsupportedEncodingException e) {
			return fileName;
		}
	}
}
