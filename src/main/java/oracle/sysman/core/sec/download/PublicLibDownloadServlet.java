/*
 * Serves a fixed set of client jar downloads; any other request URI gets a 404. doGet matches the
 * request URI exactly against the static map, which yields a bare file name. download then
 * resolves that name under the sysman/jlib directory of the ORACLE_HOME system property and
 * streams the bytes as an attachment in 4096-byte chunks, or sends 404 if the file is absent.
 */
package oracle.sysman.core.sec.download;

import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.OutputStream;
import java.util.HashMap;

import javax.servlet.ServletException;
import javax.servlet.http.HttpServlet;
import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;

public class PublicLibDownloadServlet extends HttpServlet {

	private static final long serialVersionUID = 1L;
	private static final String CONTENT_TYPE= "application/octet-stream";
	private static final String CONTENT_DISPOSITION = "Content-Disposition";
	private static final String JLIB_HOME = "sysman/jlib/";
	/**
	 * Keys are full request URIs, including the context path, because doGet compares them with
	 * getRequestURI; values are file names relative to JLIB_HOME.
	 */
	private static HashMap<String,String> libFilesMap;
	private static final int BUFFER_SIZE = 4096;

	static{
		libFilesMap = new HashMap<String,String>();
		libFilesMap.put("/em/public_lib_download/emcli/kit/emclikit.jar", "emclikit.jar");
		libFilesMap.put("/em/public_lib_download/emcli/kit/emcliadvancedkit.jar", "emcliadvancedkit.jar");
	}

	@Override
	protected void doGet(HttpServletRequest request, HttpServletResponse response)
			throws ServletException, IOException {
		String uri = request.getRequestURI();
		// getRequestURI excludes the query string, so "...emclikit.jar?x=1" still matches, but any
		// other path spelling gets 404.
		if(libFilesMap.containsKey(uri)){					
			download(libFilesMap.get(uri),request,response);
		}else{
			response.sendError(HttpServletResponse.SC_NOT_FOUND);
		}
	}

	private void download(String fileName,HttpServletRequest request, HttpServletResponse response) throws IOException {

		String ORACLE_HOME = System.getProperty("ORACLE_HOME");
		response.setHeader("Cache-Control", "private");
		// If ORACLE_HOME is not set, concatenation yields a path starting with "null/", which
		// normally does not exist and leads to the 404 branch.
		File file = new File(ORACLE_HOME+"/"+JLIB_HOME+fileName);

		if(file.exists()){
			response.setContentType(CONTENT_TYPE);
			response.setHeader(CONTENT_DISPOSITION,"attachment; filename="+fileName);
			FileInputStream in=new FileInputStream(file);
			try{
			OutputStream out=response.getOutputStream();
			byte buffer[]=new byte[BUFFER_SIZE];
			int bytesRead = 0;
			// read returns -1 at end of stream; the loop stops on any count not above zero.
			while ((bytesRead = in.read(buffer))>0)
			{ 
				out.write(buffer, 0, bytesRead);
			}
			response.flushBuffer();
			out.close();
			}finally{
			in.close();
			}
		}else{
			response.sendError(HttpServletResponse.SC_NOT_FOUND);
		}
	}	
}
