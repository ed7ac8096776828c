/*
 * DELETE strategy for the dispatch base class: each named method parameter is added to the request
 * URI as a query parameter, percent-encoded in the request charset, and no request body is sent.
 */
package oracle.sysman.emInternalSDK.webservices.core.rs.dispatch;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;
import java.util.List;

import javax.ws.rs.client.Invocation;
import javax.ws.rs.core.UriBuilder;

import oracle.sysman.emInternalSDK.webservices.core.rs.api.MediaTypeNotSupported;
import oracle.sysman.emInternalSDK.webservices.core.rs.api.request.Method;
import oracle.sysman.emInternalSDK.webservices.rs.api.request.Param;

class HttpDELETE extends HttpMethod
{
    
    /**
     * Sets query parameters
     */
    @Override
    protected void setQueryParameters(UriBuilder  uriBuilder, Method method) throws MediaTypeNotSupported
    {
        List<Param> params = method != null ? method.getParameters() : null;
        // The charset comes from the base class. If the JVM does not know that charset name,
        // URLEncoder throws, and the catch adds the raw, unencoded value instead.
        String clientCharset = getRequestCharSet();
        
        if(params != null && params.size() > 0)
        {
            for(Param param : params)
            {
                // Parameters missing a name or a value are skipped. Example: the value "a b"
                // encoded with UTF-8 becomes "a+b" before it is passed to queryParam.
                if(param.getName() != null && param.getValue() != null)
                {
                    try
                    {
                        uriBuilder = uriBuilder.queryParam( param.getName(), URLEncoder.encode( param.getValue(), clientCharset ) );
                    }
                    catch(UnsupportedEncodingException e)
                    {
                        uriBuilder = uriBuilder.queryParam( param.getName(), param.getValue() );
                    }
                }
            }
        }
    }

    /**
     * Adds payload; a DELETE request carries no payload, so nothing is added
     */
    @Override
    protected void addPayload(Invocation.Builder builder, Method method, Object elementPayload) throws MediaTypeNotSupported
    {
    }
}
