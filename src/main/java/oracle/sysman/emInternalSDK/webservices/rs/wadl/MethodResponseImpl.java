/*
 * Response body whose isMediaTypeSupported always returns true, so every response representation
 * the parser sees becomes a response entity.
 */
package oracle.sysman.emInternalSDK.webservices.rs.wadl;

import oracle.sysman.emInternalSDK.webservices.rs.api.MediaType;
import oracle.sysman.emInternalSDK.webservices.rs.api.wadl.MethodResponse;

public class MethodResponseImpl extends MessageEntity
                               implements MethodResponse
{
  public MethodResponseImpl()
  {
  }

  public MethodResponseImpl(MediaType mediaType, boolean elementTypeDefined)
  {    
    super(mediaType, elementTypeDefined);
  }

  @Override
  public boolean isMediaTypeSupported(String mediaType)
  {
    // response can be of any media type
    return true;
  }

}
