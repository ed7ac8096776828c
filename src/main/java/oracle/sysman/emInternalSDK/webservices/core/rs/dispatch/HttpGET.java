/*
 * GET strategy for the dispatch base class: method parameters become query parameters on the
 * request URI, passed as they are without explicit URL encoding, and no request body is added.
 */
package oracle.sysman.emInternalSDK.webservices.core.rs.dispatch;

import java.util.List;

import javax.ws.rs.client.Invocation;
import javax.ws.rs.core.UriBuilder;

import oracle.sysman.emInternalSDK.webservices.core.rs.api.MediaTypeNotSupported;
import oracle.sysman.emInternalSDK.webservices.core.rs.api.request.Method;
import oracle.sysman.emInternalSDK.webservices.rs.api.request.Param;

/**
 * HTTP method class for GET method
 *
 */

class HttpGET extends HttpMethod
{

    /**
     * {@inheritDoc}
     */
    @Override
    protected void setQueryParameters(UriBuilder  uriBuilder, Method method) throws MediaTypeNotSupported
    {
        // A null Method or an empty parameter list leaves the URI unchanged; parameters with a
        // null name or a null value are skipped, so they never reach queryParam.
        List<Param> params = method != null ? method.getParameters() : null;

        if(params != null && params.size() > 0)
        {
            for(Param param : params)
            {
                if(param.getName() != null && param.getValue() != null)  
                    uriBuilder = uriBuilder.queryParam( param.getName(), param.getValue() );
            }
        }
    }

    /**
     * Adds payload; a GET request carries no payload, so nothing is added
     */
    @Override
    protected void addPayload( Invocation.Builder builder, Method method, Object elementPayload ) throws MediaTypeNotSupported
    {
    }
}
