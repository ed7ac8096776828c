package oracle.sysman.core.mpcustom.servlet;

import java.io.IOException;
import java.io.OutputStream;
import java.sql.Connection;
import java.sql.SQLException;
import java.util.Map;

import javax.servlet.ServletException;
import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;

/**
 * Interface implemented for servlet will provide response content based on requested URL path.
 */
public interface PageServer {

    /**
     * Provide a specific page based on the passed in parameter map
     *
     * @param request Servlet request
     * @param response Servlet response
     * @param parameters key-value pair matching the URL path.
     * @param os stream for the response
     * @param repConn A repository connection
     * @throws SQLException
     * @throws IOException
     * @throws ServletException
     */

    public void servePage(HttpServletRequest request, HttpServletResponse response, Map<String,String> parameters, OutputStream os, Connection repConn) throws SQLException, IOException, ServletException;
}
