/*
 * Turns one page's list state (query parameters, previous and next named query, next page offset)
 * into an opaque string token, and rebuilds it from that token on the following request. Encoding
 * goes object to JSON (via the non-null mapper) to gzip bytes to URL-safe Base64, and decoding
 * runs the same steps in reverse. The static validatePageTokenParams lets the caller check a
 * decoded token against the parameters of the current request.
 */
package oracle.sysman.core.uifwk.dashboards.ws.validation.constraints;

import java.io.BufferedReader;
import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStreamReader;
import java.nio.charset.StandardCharsets;
import java.util.Base64;
import java.util.stream.Collectors;
import java.util.zip.GZIPInputStream;
import java.util.zip.GZIPOutputStream;

import oracle.sysman.core.uifwk.dashboards.ws.util.JsonUtil;
import oracle.sysman.core.uifwk.dashboards.ws.validation.InvalidParameterException;
import oracle.sysman.emSDK.util.logging.Logger;

import org.codehaus.jackson.annotate.JsonProperty;

public class NamedQueryListParamsToken {

  private static final Logger logger = Logger.getLogger(NamedQueryListParamsToken.class);
  
  @JsonProperty("params")
  private NamedQueryListParams params;
  
  @JsonProperty
  private String prevQueryName;
  
  @JsonProperty
  private String nextQueryName;
  
  @JsonProperty
  int nextPageOffset;

  public NamedQueryListParamsToken() { }
  
  public NamedQueryListParamsToken(NamedQueryListParams params, String prevQueryName, String nextQueryName, int nextPageOffset) {
    this.params = params;
    this.prevQueryName = prevQueryName;
    this.nextQueryName = nextQueryName;
    this.nextPageOffset = nextPageOffset;
  }
  
  /**
   * Writes the token as JSON, then compresses and encodes it, so the result can be passed back in
   * a URL without further escaping.
   */
  public static String getToken(NamedQueryListParamsToken paramsToken) throws IOException {
    JsonUtil jsonUtil = JsonUtil.buildNonNullMapper();
    String strJsonPt = jsonUtil.toJson(paramsToken, false );
    return compressEncodeToken(strJsonPt);
  }
  
  /**
   * Inverse of getToken: the token is decoded and decompressed back to JSON, and then mapped onto
   * a new instance with the same non-null mapper settings.
   */
  public static NamedQueryListParamsToken getFromToken(String token) throws IOException, ClassNotFoundException {
    
    String destJsonFormat = uncompressDecodeToken(token);
    JsonUtil jsonUtil = JsonUtil.buildNonNullMapper();
    return jsonUtil.fromJson(destJsonFormat, NamedQueryListParamsToken.class);
  }

  private static String compressEncodeToken(String srcTxt) throws IOException {
    try (ByteArrayOutputStream byteArrayOutputStream = new ByteArrayOutputStream() ) {
      // The gzip stream must be closed by this inner block before toByteArray is read, because
      // closing writes the gzip trailer; reading earlier would give a truncated stream that cannot
      // be decompressed.
      try (GZIPOutputStream gzipOutputStream = new GZIPOutputStream(byteArrayOutputStream)) {
        gzipOutputStream.write(srcTxt.getBytes(StandardCharsets.UTF_8));
      }
      return Base64.getUrlEncoder().encodeToString(byteArrayOutputStream.toByteArray());
    }
  }
  
  private static String uncompressDecodeToken(String zippedBase64Str) throws IOException, ClassNotFoundException {

    Base64.Decoder decoder = Base64.getUrlDecoder();
    byte[] compressedBytes = decoder.decode(zippedBase64Str);
    
    try (ByteArrayInputStream byteArrayInputStream = new ByteArrayInputStream(compressedBytes)) {
      try (GZIPInputStream gzipInputStream= new GZIPInputStream(byteArrayInputStream)) {
        try (InputStreamReader input = new InputStreamReader(gzipInputStream, StandardCharsets.UTF_8)) {
          try (BufferedReader reader = new BufferedReader(input)) {
            // Lines are rejoined with the platform separator, so any newline inside the JSON may
            // come back as a different separator; for JSON this only changes whitespace.
            return reader.lines().collect(Collectors.joining(System.lineSeparator()));
          }
        }
      }
    }
  }
  
  public String getPrevNamedQuery () {
    return this.prevQueryName;
  }
  
  public String getNextNamedQuery () {
    return this.nextQueryName;
  }
  
  public int getNextPageOffset() {
    return this.nextPageOffset;
  }
  
  public int getPageSize() {
    return this.params.getLimit();
  }

  /**
   * Does nothing if either argument is null; otherwise the current parameters compare themselves
   * against those stored in the token.
   */
  public static void validatePageTokenParams(NamedQueryListParamsToken pageToken, NamedQueryListParams params) 
      throws InvalidParameterException {
    
    if (pageToken != null && params != null) {
      params.validatePageTokenParams(pageToken.params);
    }
  }
}
