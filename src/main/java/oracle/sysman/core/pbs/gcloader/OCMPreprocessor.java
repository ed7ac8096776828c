package oracle.sysman.core.pbs.gcloader;

import java.io.IOException;

import javax.servlet.ServletException;
import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;

import oracle.sysman.ccr.midtier.common.OCMTunnelService;

/**
 * Unwraps an upload that came through the configuration collector's tunnel: the request is
 * decrypted and the response is encrypted by the tunnel service.
 */
public class OCMPreprocessor
{
    private OCMTunnelService m_tunnel;

    private OCMPreprocessor(OCMTunnelService tunnel)
    {
        m_tunnel = tunnel;
    }

    /**
     * @return the preprocessor of this request, or null when the request or response is missing
     */
    public static OCMPreprocessor getInstance(HttpServletRequest request, HttpServletResponse response)
        throws IOException, ServletException
    {
        if (request == null || response == null)
        {
            return null;
        }
        try
        {
            return new OCMPreprocessor(new OCMTunnelService(request, response));
        }
        catch (IOException e)
        {
            throw e;
        }
        catch (Exception e)
        {
            throw new ServletException(e);
        }
    }

    public HttpServletRequest getRequest()
    {
        return m_tunnel.getRequest();
    }

    public HttpServletResponse getResponse()
    {
        return m_tunnel.getResponse();
    }
}
