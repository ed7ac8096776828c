package oracle.sysman.csp.jdbc;

import java.io.BufferedReader;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.net.URL;
import java.net.URLConnection;
import java.util.HashMap;

import oracle.sysman.csp.common.ServerConfig;
import oracle.sysman.csp.common.exception.CSPException;
import oracle.sysman.emSDK.util.logging.Logger;

public class NamedTextCache
{
   private static Logger s_logger = Logger.getLogger(NamedTextCache.class, "resources/CommonMsg");

  /*
   * The resource containing the query text.
   */
   private String m_resource;

  /*
   * The last modification date of the resource containing the queries
   *
   */
   private volatile long m_queryStoreLastModified = 0L;

  /*
   * Map: <Entry Name> --> <Entry text>
   */
   private HashMap m_textCache = new HashMap();

   private static final String LINE_SEPARATOR = "===";
   private static final String COMMENT_LINE_PREFIX = "//";
   private static final String ENTRY_PREFIX  = "**";
   private static final int MAX_ENTRY_LINES = 100;

    public NamedTextCache(String resource)
    {
        m_resource = resource;
    }

   /** Return the text associated with <name>.  The resource is loaded
    *  on the first call.
    *
    * @param entryName The name associated with this entry, in this cache.
    *
    * @return The text.  If the text is missing, return null.
    */
    public String getEntry(String entryName)
        throws CSPException
    {
	URL url = null;
	try
	{
	    ServerConfig sc = ServerConfig.getInstance();
	    url = sc.getResourceURL(m_resource);
	    if( url == null )
	    {
	        s_logger.severe("Unable to open query file resource. File Not found: " + m_resource);
	        throw new CSPException("Unable to open query file resource: " + m_resource);
	    }
	}
        catch (FileNotFoundException e1)
        {
	    s_logger.severe("Unable to open query file resource. - " + m_resource, e1);
	    throw new CSPException("Unable to open query file resource: " + m_resource, e1);
        }
        catch (IllegalStateException  e2)
        {
	    s_logger.severe("Unable to open query file resource. - " + m_resource, e2);
	    throw new CSPException("Unable to open query file resource: " + m_resource, e2);
        }

        try
        {
            if( m_queryStoreLastModified == 0L)
            {
                synchronized( NamedTextCache.class )
                {
                    if( m_queryStoreLastModified == 0L)
                    {
                        URLConnection uconn = url.openConnection();
                        long lastModified = uconn.getLastModified();

                        if(  lastModified > m_queryStoreLastModified )
                        {
                            if( s_logger.isFineEnabled() )
                            {
                                s_logger.fine("Loading resource for queries from " + url);
                            }
                            refreshCache(url);
                            m_queryStoreLastModified = lastModified;
                        }
                    }
                }
            }
        }
        catch (IOException e)
        {
            s_logger.severe("Exception: m_resource=" + m_resource, e);
            throw new CSPException("Exception: m_resource=" + m_resource, e );
        }

        return (String)m_textCache.get(entryName);
    }

   /** Refresh the cache
    * @param url              The url of the resource
    */
    private void refreshCache(URL url)
        throws IOException
    {

        InputStream istream;

        try
        {
           istream = url.openStream();
        }
        catch (IOException e)
        {
	    s_logger.severe("Exception: url=" + url, e);
	    throw e;
        }

        InputStreamReader istreamReader = new InputStreamReader(istream);
        BufferedReader buffReader = new BufferedReader(istreamReader);

        try
        {
        while( true )
        {
            String s = getNextLine(buffReader, true);
            if( s == null )
            {
                break;  // EOF
            }
            if( s.length() < ENTRY_PREFIX.length() || !s.substring(0,ENTRY_PREFIX.length()).equals(ENTRY_PREFIX) )
            {
                // we haven't found the beginning of a query.
                s_logger.severe("Didn't find a '" + ENTRY_PREFIX + " <name>' line.  Instead, the line found was:\n" + s);
                break;
            }

            String entryName = s.substring(ENTRY_PREFIX.length()).trim();
            String text = readSegment(buffReader, true);

            String prevEntry = (String)m_textCache.put(entryName, text);
            if( prevEntry != null )
                s_logger.severe("Duplicate entry: " + entryName);
        }
        }
        finally
        {
            buffReader.close();
        }
    }

   /** Read a segment from the buffered reader, <br>
    *  starting at the first line after a LINE_SEPARATOR
    *  and ending at the earliest of: <br>
    *  <ul>
    *   <li>the next LINE_SEPARATOR </li>
    *   <li>the end of the buffered reader's stream. </li>
    *  </ul>
    * <br><br>
    *
    * @param br The buffered reader from which text will be read.
    *
    * @param ignoreComments Should comment and blank lines be skipped?
    *
    * @return The segment, delimited by LINE_SEPARATOR's.
    */
    private static String readSegment(BufferedReader br, boolean ignoreComments)
	throws IOException
    {
	StringBuffer sb = new StringBuffer("");

	int lineCount = 0;

	while( lineCount < MAX_ENTRY_LINES )
	{ // here {assert sb contains all the text preceding line}
	    String line=null;

	    line = getNextLine(br, ignoreComments);

	    int sepLength = LINE_SEPARATOR.length();
	    if( line == null || (line.length() >= sepLength && line.substring(0,sepLength).equals(LINE_SEPARATOR)) )
	    {
	       // we hit the beginning of a new segment
	       break;
	    }
	    sb.append(line);
	    sb.append("\n");
	}

	return sb.toString();
    }

   /** Get the next line from stream.
    *
    * @param br The buffered reader from which text will be read.
    *
    * @param ignoreComments Should this method ignore comments?
    *
    * @return The next line.
    */
    private static String getNextLine(BufferedReader br, boolean ignoreComments)
	throws IOException
    {
	String line = null;
	try
	{
	    do
	    {
		line=br.readLine();

		if( line == null )
		{
		    return null;
		}
	    }
	    while( ignoreComments &&
                   ( line.trim().length() == 0 ||
                     line.length() >= COMMENT_LINE_PREFIX.length() && line.substring(0,COMMENT_LINE_PREFIX.length()).equals(COMMENT_LINE_PREFIX)));
	}
	catch (IOException ioe)
	{
	    s_logger.severe("IOException: ",ioe);
	    throw ioe;
	}
	return line;
    }


   /*
    * For testing
    */
    public static void main(String[] args)
    {
	System.out.println("starting NamedTextCache");
        NamedTextCache cache = new NamedTextCache("query/configQueries");
	try
	{
	    System.out.println(">> ConfigSummList:\n "+cache.getEntry("ConfigSummList"));
	    System.out.println(">> x"+cache.getEntry("x"));
	}
        catch (CSPException sce)
        {
	    System.out.println(">> CSPException: "+sce);
        }
	System.out.println("ending NamedTextCache");
    }
}
