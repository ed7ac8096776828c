package oracle.sysman.emInternalSDK.ssa.cloudapi.rest;

/**
 * this class defines constant values shared by all resources and apis.
 * The purpose of this Class is to enable resource classes use common value in easily referencable way. Add value to this class as you see fit.
 */
public final class HttpConstant
{
  
  public static String encoding = "utf-8"; //default encoding to be used
  
  public static String ATTRIBUTE_resourceURI = "oracle.sysman.emInternalSDK.ssa.cloudapi.v0.resourceUri" ;	//Use identify the request uri.

  /**
   * Http header key names.
   */
  public static enum Header {
    /**
     * The value specify the client agent acceptable media type of response contents.
     */
    Accept("accept"),
    
    Authorization("authorization"),
    
    ContentLength("content-length"),
    ContentType("content-type"),
    Host("host"),
    Location("location"),
    CacheControl("cache-control"),
    XSpecificationVersion("x-specification-version"),
    MaxStackTraceLength("stacktrace-length"),
    RetryAfter("retry-after"),
    XOracleEnableStacktrace("x-oracle-enable-stacktrace"),
    ;
    
    private String header = null;
    
    Header(String s){
      header = s;
    }
    
    @Override
    public String toString(){
      return header;
    }
  }
  
  /**
   * HTTP method name in uppercase.
   */
  public static enum Method {
    GET, POST, PUT, DELETE
  }
  
  /**
   * Http code.
   */
  public static enum Code {
    // 1xx
    C100(100),
    // 2xx
    C200(200),
    C201(201),
    C202(202),
    // 4xx
    C400(400),
    C401(401),
    C403(403),
    C404(404),
    C405(405),
    C406(406),
    C409(409),
    C410(410),
    C412(412),
    // 5xx
    C500(500),
    C501(501),
    C503(503),
    // 4xx
    C421(421)
    ;
    private int code;
    
    Code(int c){
      code = c;
    }
    
    @Override
    public String toString(){
      return code+"";
    }
    
    public int toCode(){
      return code;
    }
    
  }
}
