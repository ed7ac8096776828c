/*
 * Keeps cookies for one URL in a map keyed by cookie name and stores them in the configured
 * cookies file as a single line of Set-Cookie text. The constructor can prime the map by reading
 * that line under a shared lock and parsing it through handleCookies1. getCookies2 re-reads the
 * file, then removes any names listed in the ignore_cookies system property. commit rewrites the
 * file under an exclusive lock, while commit2 overwrites it without one. handleCookies takes
 * HTTPClient cookie objects and handleCookies1 takes header strings; both merge into the same map,
 * so a later cookie with the same name replaces an earlier one.
 */
package oracle.sysman.emCLI.omsbrowser;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStreamReader;
import java.net.URL;
import java.nio.channels.FileChannel;
import java.nio.channels.FileLock;
import java.util.Arrays;
import java.util.Collection;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.logging.Level;

import oracle.sysman.emCLI.CLIClientConfigurationManager;
import oracle.sysman.emSDK.emCLI.Logging;

public class DefaultCookieHandler
  implements CookieHandler
{
  private URL                     url;
  private CLIClientConfigurationManager  conf;
  /**
   * Holds one cookie per name whatever its domain or path; shared by both handle methods, both
   * getters and both commits.
   */
  private Map                     cookieXName;//cookie name to Cookie map

  /**
   * When prime is false the map starts empty and the file is never opened. An IOException while
   * reading or parsing, including a wrapped parse error, is swallowed, so a missing or bad file
   * just leaves the map empty.
   */
  public DefaultCookieHandler(final URL url, CLIClientConfigurationManager conf, boolean prime)
  {
    this.url      = url;
    this.conf     = conf;
    cookieXName   = new HashMap();

    if(!prime)
      return;

    try
    {
        File file = conf.getCookiesFile();
        if(file.exists())
        {
          FileInputStream in = new FileInputStream(file);
          FileChannel lockChannel = in.getChannel();
          // Shared lock over the whole file, so the read cannot overlap the exclusive lock that
          // commit holds while it truncates and rewrites the file.
          FileLock lock = lockChannel.lock(0L, Long.MAX_VALUE, true);
          BufferedReader cookieIn;
          String setCookieValue = null;
          try
          {
            cookieIn = new BufferedReader(new InputStreamReader(in, "UTF-8"));
            // Only the first line of the file is read and parsed.
            setCookieValue = cookieIn.readLine();
          }
          finally
          {
            if(lock != null)
            {
              try
              {
                lock.release();
              }
              catch(IOException e)
              {
              }
            }
          }
          // Closing the reader also closes the file stream and its channel; this happens after the
          // lock is released.
          cookieIn.close();
          if(setCookieValue != null)
            this.handleCookies1(Arrays.asList(new String[] {setCookieValue}));
        }
    }
    catch(IOException e)
    {
    }


  }

  /**
   * Handles the Set-Cookie headers.
   * Updates the CookieXName Map with added or updated cookies.
   *
   * @param setCookieHeaderValues List valued elements are Set-Cookie header values
   *                 sent from the server
   */
  public void handleCookies1(List setCookieHeaderValues)
    throws IOException
  {
    log("Enter HandleCookies1  "+setCookieHeaderValues);
    if(setCookieHeaderValues == null)
    {
    //There aren't any cookies to process.
      return;
    }
    for(int i = 0; i < setCookieHeaderValues.size(); i++)
      log("List Elem "+i+" value="+setCookieHeaderValues.get(i));

    CommonCookieCodec cookieCodec = new CommonCookieCodec();
    // The header values are joined into one string by the codec and then parsed against this
    // handler's host, port and path, with the secure flag set when the protocol is https.
    String s = cookieCodec.formatSetCookies(setCookieHeaderValues);
    Cookie cookies[];
    try
    {
      log("HandleCookies1 url.getHost()"+url.getHost()+"url.getPort() "+url.getPort()+" Path "+url.getPath()+"s "+s);
      cookies = cookieCodec.parse(url.getHost(), url.getPort(), url.getPath(), url.getProtocol().equals("https"), s);
      Cookie ck2[] = cookies;
      if(ck2 != null && ck2.length > 0)
        for(int i = 0; i < ck2.length; i++)
          log(" From String, Cookie ["+i+"]="+ck2[i].toString());

      log("HandleCookies1 parse Complete");
    }
    catch(IllegalArgumentException e)
    {
      // A parse failure is rethrown as an IOException with the original exception as its cause,
      // matching the declared exception.
      IOException ex = new IOException();
      ex.initCause(e);
      throw ex;
    }
    for(int i = 0; i < cookies.length; i++)
    {
      String value = cookies[i].getValue();
      // Unlike handleCookies, an empty value is simply skipped here, so an existing cookie of that
      // name stays in the map.
      if(!"".equals(value))
        cookieXName.put(cookies[i].getName(), cookies[i]);
    }
    log("Exit HandleCookies1");    
  }

  /**
   * A null or empty list does nothing. Each element must be an HTTPClient.Cookie, or the cast
   * throws ClassCastException. Domain, name, value, path, expiry and the secure flag are copied
   * into this package's Cookie.
   */
  public void handleCookies(List cookList)
    throws IOException
  {
    log("Enter HandleCookies arg CookiesList "+cookList);
    HTTPClient.Cookie cook = null;

    if(cookList == null || (cookList.size() == 0))
    {
    //There aren't any cookies to process.
      return;
    }
    for(int i = 0; i < cookList.size(); i++)
      log("List arg COOK Elem "+" "+i+" value="+cookList.get(i));

    CommonCookieCodec cookieCodec = new CommonCookieCodec();

    Cookie ckarr[];
    try
    {
      //Make an  primary cookie array from the HTTPClient.Cookie
      ckarr = new Cookie[cookList.size()];
      for(int k=0; k<cookList.size(); k++) {
        cook = (HTTPClient.Cookie) cookList.get(k);
        ckarr[k] = new Cookie(cook.getDomain(), cook.getName(), cook.getValue(), cook.getPath(), cook.expires(), cook.isSecure());
        log( "Added to XMap List Cookie ["+k+"]="+ckarr[k].toString() );
      } //for

      Cookie ck2[] = ckarr;
      if(ck2 != null && ck2.length > 0)
        for(int i = 0; i < ck2.length; i++)
          log(" From Cookie, Cookie ["+i+"]="+ck2[i].toString());

      log("HandleCookies parse Complete");
    }
    catch(IllegalArgumentException e)
    {
      IOException ex = new IOException();
      ex.initCause(e);
      throw ex;
    }
    for(int i = 0; i < ckarr.length; i++)
    {
      String value = ckarr[i].getValue();
      // An empty value acts as a deletion, removing any stored cookie of that name.
      if(!"".equals(value))
        cookieXName.put(ckarr[i].getName(), ckarr[i]);
      else
        cookieXName.remove(ckarr[i].getName());
    }
    log("Exit HandleCookies");    
  }

  // Get the Cook array created and saved during a previous Handle() call
  public Cookie[] getCookies()
  {
    // Returns null, not an empty array, when the map is empty; the order follows the HashMap and
    // is not fixed.
    Collection coll = cookieXName.values();
    Cookie[] cookies = null ;
    if(coll != null && (coll.size()>0) )  {
      cookies = new Cookie[coll.size()];
      coll.toArray(cookies);
    }
    return cookies;
  }

  /**
   * Merges the file's first line into the map before answering, so cookies written by another
   * handler appear; this read takes no file lock, and read or parse failures are ignored.
   */
  public Cookie[] getCookies2()
  {
    //take the latest cookies from file into memory
    try
    {
        File file = conf.getCookiesFile();
        if(file.exists())
        {
          FileInputStream in = new FileInputStream(file);
          BufferedReader cookieIn;
          String setCookieValue = null;

            cookieIn = new BufferedReader(new InputStreamReader(in, "UTF-8"));
            setCookieValue = cookieIn.readLine();

          cookieIn.close();
          if(setCookieValue != null)
            this.handleCookies1(Arrays.asList(new String[] {setCookieValue}));
        }
    }
    catch(IOException e)
    {
    }

    //Ignore any undesired Cookies based on env
    //Can be accepted like cookie1;cookie2;cookie3
    String IGNORE_COOKIES = "ignore_cookies";
    // Read from a Java system property. For example, -Dignore_cookies=a;b removes the cookies
    // named exactly a and b from the map itself, not just from the result, so a later commit drops
    // them from the file too.
    String envVar         = System.getProperty(IGNORE_COOKIES);
    log("Get Env Property "+IGNORE_COOKIES+" ="+envVar);
    String vals[] = null;
    if(envVar != null) {
      String extra_remove = envVar;
      vals                = extra_remove.split(";");
    }
    Object val            = null;
    if(vals != null && vals.length>0) {
      for (int i=0; i<vals.length; i++) {
         val = cookieXName.get(vals[i]);
         log( "Ignoring Cookie [" +i+"]= "+vals[i]+" isAvailable in store "+val);
         cookieXName.remove(vals[i]);
      }
    }

    Collection coll = cookieXName.values();
    Cookie cookies[] = null;
    // As with getCookies, an empty map yields null.
    if(coll != null && (coll.size() > 0))
    {
      cookies = new Cookie[coll.size()];
      coll.toArray(cookies);
    }
    return cookies;
  }

  /**
   * The stream is opened without append, so the file is truncated at once; an empty map writes an
   * empty file.
   */
  public void commit2(File file)
    throws IOException
  {
    CommonCookieCodec cookieCodec = new CommonCookieCodec();
    FileOutputStream out = new FileOutputStream(file);
    String s = null;
    Cookie cookies[] = getCookies();
    if(cookies == null)
    {
      s = "";
    } else
    {
      s = cookieCodec.formatSetCookieHeaderValue(cookies);
    }
    out.write(s.getBytes("UTF-8"));
    out.close();
  }

  /**
   * Opens in append mode so that nothing is truncated before the exclusive lock is held;
   * truncation then happens under the lock.
   */
  public void commit(File file)
    throws IOException
  {
    CommonCookieCodec cookieCodec = new CommonCookieCodec();
    FileOutputStream out = new FileOutputStream(file, true);
    FileChannel lockChannel = out.getChannel();
    FileLock lock = lockChannel.lock();
    try
    {
      lockChannel.truncate(0L);
      String s = null;
      Cookie cookies[] = getCookies();
      if(cookies == null)
      {
        s = "";
      } else
      {
        s = cookieCodec.formatSetCookieHeaderValue(cookies);
      }
      out.write(s.getBytes("UTF-8"));
    }
    finally
    {
      if(lock != null)
      {
        try
        {
          lock.release();
        }
        catch(IOException e)
        {
        }
      }
    }
    // The stream is closed only after the lock has been released.
    out.close();
  }

  /**
   * Clears memory only; the file keeps its contents until the next commit.
   */
  public void discardAllCookies() {
    cookieXName.clear();
  }

  /**
   * Output appears only in debug mode.
   */
  static void log(String s) {
    if(CLIClientConfigurationManager.isDebugMode())
      Logging.getLogger().log(Level.INFO, s+"\n");
  }

  public File getCookiesFile() throws IOException {
    return conf.getCookiesFile();
  }
}
