/*
 * Request body whose isMediaTypeSupported always returns true, so the WADL parser never rejects a
 * request representation because of its media type.
 */
package oracle.sysman.emInternalSDK.webservices.rs.wadl;

import oracle.sysman.emInternalSDK.webservices.rs.api.MediaType;
import oracle.sysman.emInternalSDK.webservices.rs.api.wadl.MethodRequest;

public class MethodRequestImpl extends MessageEntity
                               implements MethodRequest
{
  public MethodRequestImpl()
  {
  }

  public MethodRequestImpl(MediaType mediaType, boolean elementTypeDefined)
  {    
    super(mediaType, elementTypeDefined);
  }

  @Override
  public boolean isMediaTypeSupported(String mediaType) 
  {
    // request can be of any media type
    return true;
  }
}
