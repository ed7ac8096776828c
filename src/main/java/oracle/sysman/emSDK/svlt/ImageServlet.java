/*
 * Serves images for GET requests, picking the source from the request path info. Paths starting
 * with "/ssaBrand/" are copied byte by byte from the sysman/config directory under the ORACLE_HOME
 * system property. Any other path names an image factory, looked up through the
 * ImageFactoryManager service, and the bytes of the DynamicImage it returns are written in 8 KB
 * blocks. For factory requests in enterprise or embedded console mode, the request's connection is
 * returned in a finally block, even when no factory is found. Performance logging wraps the
 * request when enabled.
 */
package oracle.sysman.emSDK.svlt;

import java.io.BufferedInputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.OutputStream;

import javax.servlet.ServletConfig;
import javax.servlet.ServletContext;
import javax.servlet.ServletException;
import javax.servlet.ServletOutputStream;
import javax.servlet.http.HttpServlet;
import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;

import oracle.sysman.emSDK.img.DynamicImage;
import oracle.sysman.emSDK.img.DynamicImageContext;
import oracle.sysman.emSDK.img.ImageFactory;
import oracle.sysman.emSDK.img.ImageFactoryManager;
import oracle.sysman.emSDK.img.ImageUtil;
import oracle.sysman.emSDK.svc.ServiceUtil;
import oracle.sysman.emSDK.svc.conn.ConnectionService;
import oracle.sysman.emSDK.util.http.ESIUtil;
import oracle.sysman.emSDK.util.logging.Logger;
import oracle.sysman.emSDK.util.perf.ServletPerfLog;

/**
 * <P>
 * This servlet responds to HTTP GET requests with a MIME encoded image. When
 * making a request to this servlet, pass in the image name using the path info.
 * Paths under "/ssaBrand/" serve PNG files from the Oracle home config directory;
 * all other names are looked up as image factories.
 * </p>
 */
public class ImageServlet extends HttpServlet
{
  /**
   * Chunk size for writing factory images; each full chunk is flushed as it is written.
   */
  public static final int OUTPUT_BLOCK_SIZE = 8 * 1024;

  /**
   * Set in init and used in doGet for service lookups and mode checks.
   */
  ServletContext          servletContext    = null;
  private static            Logger      m_log             =   Logger.getLogger(ImageServlet.class);
  private static final String SSA_BRANDING_IMAGES = "/ssaBrand/";

  public ImageServlet()
  {
    super();
  }

  @Override
  public void init(ServletConfig config) throws ServletException
  {
    super.init(config);
    this.servletContext = config.getServletContext();
  }

  @Override
  public void doGet(HttpServletRequest req, HttpServletResponse res)
    throws IOException, ServletException
  {
    ServletPerfLog.init( req );

    // The perf log is set up for each request, and the logged URL includes the query string when
    // there is one.
    if( ServletPerfLog.isEnabled() )
    {
      if( req.getQueryString() != null )
      {
        ServletPerfLog.begin( req.getRequestURL().toString() + "?" + req.getQueryString() );
      }
      else
      {
        ServletPerfLog.begin( req.getRequestURL().toString() );
      }
    }
    String imageFactoryName = req.getPathInfo();
    // A null path info skips the branding branch and reaches the factory lookup, which then fails.
    if (imageFactoryName != null && imageFactoryName.startsWith(SSA_BRANDING_IMAGES)) {
      String fileName = imageFactoryName ;
      // Only .png names are served; any other name gets a 404 with no body.
      if (!fileName.endsWith(".png")) {
          res.setStatus(404);
          return;
      }
      //its in ssaBrand
      int index = fileName.lastIndexOf("/");
      fileName = fileName.substring(index+1);
      String oh = System.getProperty("ORACLE_HOME");
      // When the property is unset nothing is written, and the response keeps its default status
      // with an empty body.
      if (oh == null) {
        m_log.warning( "Environment variable ORACLE_HOME is null. Skip pre-loading of UI classes" );
      }
      else {
        String configDir = oh + File.separator + "sysman" + File.separator +
         "config" + File.separator ;
        fileName = configDir + fileName ;
        BufferedInputStream br = null ;
        // The output stream is taken before the file is opened, so a missing file still ends in a
        // closed, empty 404 response.
        ServletOutputStream s = res.getOutputStream();
        try {
          br =
             new BufferedInputStream(new FileInputStream(fileName));
          res.setContentType("image/png");
          int imgByte = br.read();
          while (imgByte != -1)
          {
            s.write(imgByte);
            imgByte = br.read();
          }
        } catch (IOException ioException) {
          m_log.warning( "Error reading image file  "+ fileName ) ;
          res.setStatus(404);
        }
        finally{
          // Errors while closing are swallowed; both the file and the response stream are closed
          // here.
          try{
            if (br !=null){
              br.close() ;
            }
            s.close() ;
          } catch (IOException io){

          }
        }

      }
    }

    else {
      // The encoding must be set before any parameter is read, which happens in
      // extractImageProperties below.
      req.setCharacterEncoding( "UTF-8" );

      // Set NO-CACHE response header for this servlet
      ESIUtil.noCache( req, res );

      ImageFactoryManager imgManager =
        (ImageFactoryManager) ServiceUtil.getService(this.servletContext,
                                                     "oracle.sysman.emSDK.img.ImageFactoryManager");

      // ImageFactories are stored with keys which have no leading "/"
      if (imageFactoryName != null && imageFactoryName.startsWith("/")) imageFactoryName = imageFactoryName.substring(1);
      
      if( ServletPerfLog.isEnabled() )
      {
        ServletPerfLog.annotate( "EMSDK DEBUG ImageServlet.doGet() imageFactoryName = " + imageFactoryName );
      }

      // A null or unknown name gives null here, which leads to the ServletException below.
      ImageFactory imgFactory = imgManager.getImageFactory(imageFactoryName);
      DynamicImageContext imageContext =
        new DynamicImageContext(this.servletContext, req, res);
      try{
        if (imgFactory != null)
        {
          DynamicImage image =
             imgFactory.getImage(imageContext, ImageUtil.extractImageProperties(req));
          
    
          if (image != null)
          {
            res.setContentType(image.getImageType());
            if(image.getContentEncodingType() != null){
              res.setHeader("Content-Encoding", image.getContentEncodingType());
            }
            if(req.isSecure() && image.getImageType().equalsIgnoreCase("image/svg+xml")){
              //no cache headers for svg images over https
            }else{
              res.setHeader("Pragma", "no-cache");
              res.setHeader("Cache-Control", "no-cache");
              res.setDateHeader("Expires", 0);
            }
            
            ServletOutputStream s = res.getOutputStream();
            
            // The whole image is collected into a byte array before any of it is written.
            byte[] baOutputStream = image.getImageOutputStream().toByteArray();
            int offset = 0;
            // With 20000 bytes, two full 8192-byte blocks (16384 bytes) are written and flushed in
            // turn, then the remaining 3616 bytes are written once.
            for(int i=0; i<baOutputStream.length/OUTPUT_BLOCK_SIZE; i++)
            {
              s.write(baOutputStream, offset, OUTPUT_BLOCK_SIZE);
              s.flush();
              offset += OUTPUT_BLOCK_SIZE;
            }
            if(baOutputStream.length%OUTPUT_BLOCK_SIZE > 0)
            {
              s.write(baOutputStream, offset, baOutputStream.length-offset);
              
            }         
            s.close();
            
          }
        }
        else
        {      
          // Thrown inside the try, so the finally block still returns the connection.
          throw new ServletException("No image factory found");
        }
      }
      finally
      {
        // Return the connection held by this request to the connection service
        if( EMServletUtil.isEnterpriseMode( servletContext )
             || EMServletUtil.isEmbeddedDBConsoleMode( servletContext ) )
        {
          // The service lookup only checks that a connection service exists; the static
          // returnConnection call releases whatever connection is tied to this request.
          ConnectionService connSrv =
            (ConnectionService) ServiceUtil.getService(
                servletContext, ConnectionService.class.getName());

          if( null != connSrv ) ConnectionService.returnConnection( req );
        }
      }
    }
    
   
    
    // Reached only when doGet finishes without an exception; the non-png 404 return skips it.
    if( ServletPerfLog.isEnabled() )
    {
      ServletPerfLog.end();
      ServletPerfLog.print();
    }
  }
}
