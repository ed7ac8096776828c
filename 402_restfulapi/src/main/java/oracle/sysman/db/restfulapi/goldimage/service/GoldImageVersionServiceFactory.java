/*
 * Turns a JSON request body into the matching gold image version service. getGoldImageService
 * reads "imageType", checks it against the GoldImageTypes constant names and passes the constant
 * and the raw payload to getService. getService then builds the service from the payload with
 * "imageType" removed. Any JSONException in either step is rethrown as a ValidationException
 * carrying INVALID_JSON_PAYLOAD.
 */
package oracle.sysman.db.restfulapi.goldimage.service;

import java.util.Arrays;
import java.util.Optional;
import java.util.stream.Stream;

import oracle.sysman.db.restfulapi.goldimage.exception.ValidationException;
import oracle.sysman.db.restfulapi.goldimage.resource.GoldImageMsgID;
import oracle.sysman.db.restfulapi.goldimage.util.GoldImageUtil;

import org.codehaus.jettison.json.JSONException;
import org.codehaus.jettison.json.JSONObject;

public class GoldImageVersionServiceFactory
{
  public static GoldImageVersionService getGoldImageService(String payload)
  {
    try {
      JSONObject payloadJson = new JSONObject(payload);
      // JSONObject.get throws JSONException when the key is absent, so a missing "imageType"
      // reports invalid JSON rather than IMAGE_TYPE_EMPTY.
      String imageType = (String) payloadJson.get("imageType");
      if (imageType.isEmpty())
      {
        throw new ValidationException(GoldImageMsgID.IMAGE_TYPE_EMPTY,
            Arrays.toString(GoldImageUtil.getNames(GoldImageTypes.class)));
      }
      
      // The match is exact and case-sensitive against enum names, so "database" fails and gets
      // IMAGE_TYPE_INVALID unless a constant is spelled that way.
      Optional<GoldImageTypes> goldImageType = 
          Stream.of(GoldImageTypes.values())
          .filter(enumType -> imageType.equals(enumType.name()))
          .findFirst();
      
      if (!goldImageType.isPresent())
      {
        throw new ValidationException(GoldImageMsgID.IMAGE_TYPE_INVALID,
            Arrays.toString(GoldImageUtil.getNames(GoldImageTypes.class)));
      }
      return getService(goldImageType.get(), payload);
    } catch (JSONException ex)
    {
      throw new ValidationException(GoldImageMsgID.INVALID_JSON_PAYLOAD, ex.getLocalizedMessage());
    }
  }
  
  public static GoldImageVersionService getService(GoldImageTypes goldImageType, String inputPayload)
  {
    try {
      // The payload is parsed again and "imageType" is stripped, so the builders receive only the
      // type-specific fields.
      JSONObject obj = new JSONObject(inputPayload);
      obj.remove("imageType");
      String payload = obj.toString();
      
      // Only DATABASE and EXAPATCHSOFTWARE build a service; every other constant returns null,
      // which callers must handle.
      switch (goldImageType) {
        case DATABASE:
          DatabaseGoldImageVersionService service = new DatabaseGoldImageVersionService.Builder().payload(payload).build();
          return service;
        case EXAPATCHSOFTWARE:
          ExapatchGoldImageVersionService exapatchService = new ExapatchGoldImageVersionService.Builder().payload(payload).build();
          return exapatchService;
        default:
          return null;
      }
    } catch (JSONException ex)
    {
      throw new ValidationException(GoldImageMsgID.INVALID_JSON_PAYLOAD, ex.getLocalizedMessage());
    }
  }
  
}
