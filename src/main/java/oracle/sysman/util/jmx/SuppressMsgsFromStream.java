/*
 * Filters text written through a PrintStream. Each byte chunk passed to write(byte[],int,int) is
 * decoded and checked against a fixed list of regular expressions. A chunk that fully matches any
 * pattern is dropped, and every other chunk goes to the wrapped stream unchanged. Matching is done
 * per call, so a message split across two writes is tested as two separate pieces.
 */
package oracle.sysman.util.jmx;

import java.io.File;
import java.io.FileOutputStream;
import java.io.PrintStream;

public class SuppressMsgsFromStream extends PrintStream
{
  /**
   * Same stream handed to super; chunks that pass the filter are written straight to it.
   */
  PrintStream m_stream= null;
  
  // Output chunks matching any of these patterns are dropped instead of written
  private static final String[] patterns = 
  {
    ".*<Warning> <RJVM> <BEA-.*> <RequestTimeout for message id .* with message: RJVM response from .* timed out after: 300000ms..>.*",
    ".*<Notice> <Security> <BEA-.*> <Ignoring the trusted CA certificate .*The loading of the trusted certificate list raised a certificate parsing exception PKIX.*\\s*",
    ".*<Info> <Security> <BEA-090906> <Changing the default Random Number Generator in RSA CryptoJ from ECDRBG.* to .*. .*\\s*",
    ".*<Info> <Security> <BEA-090905> <Disabling the CryptoJ JCE Provider self-integrity check for better startup performance.*\\s*",
    ".*<Info> <Security> <BEA-090909> <Using the configured custom SSL Hostname Verifier implementation: .*\\s*",
    ".*<Info> <Security> <BEA-090908> <Using the default WebLogic SSL Hostname Verifier implementation.*\\s*",
  };
  
  boolean    m_debug= false;
  
  SuppressMsgsFromStream (PrintStream aStream)
  {
    super (aStream);
    
    m_stream = aStream;
    
    debug ("new", "Stream created");
  }
  
  @Override
  public void write (final byte[] buf, final int off, final int len)
  {
    // Decoded with the platform default charset; String.matches needs the whole chunk to match,
    // hence the leading and trailing wildcards in the patterns.
    String txt = new String(buf, off, len);
    
    debug ("Data", txt);
    
    for(int i=0; i<patterns.length; i++)
    {
      debug ("Pattern", patterns[i]);
      
      if(txt.matches(patterns[i]))
      {
        debug ("match", "match");
        
        // The first matching pattern ends the loop and the chunk is discarded without being
        // written.
        return;
      }
    }
    
    debug ("match", "no match");
    
    // No pattern matched, so the original bytes are forwarded untouched.
    m_stream.write (buf, off, len);
  }
  
  // Appends both strings and their byte values to the file "foo" when debugging is on
  void debug(String aInfoTxt, String txt)
  {
    // While off, returns before any file is opened.
    if(m_debug == false) return;
    
    byte[] by = null;
    
    try
    {
      // Append mode, so traces pile up across calls; the relative name resolves against the
      // working directory.
      FileOutputStream fos = new FileOutputStream (new File ("foo"), true);
      
      String txt1 = "[" + aInfoTxt + "]\n";
      
      by = txt1.getBytes ();
      
      fos.write(by, 0, by.length);
      
      // Each byte is printed as a signed decimal, e.g. 'A' becomes [65] and bytes above 127 come
      // out negative.
      for (int i = 0; i < by.length; i++)
      {
        int x = by[i];
        
        String txt2 = "[" + x  + "]";
        
        byte[] by2 = txt2.getBytes ();
        
        fos.write (by2, 0, by2.length);
      }
      
      fos.write ('\n');
      
      txt1 = "[" + txt + "]\n";
  
      by = txt1.getBytes ();
      
      fos.write (by, 0, by.length);
      
      for (int i = 0; i < by.length; i++)
      {
        int x = by[i];
  
        String txt2 = "[" + x  + "]";
  
        byte[] by2 = txt2.getBytes ();
  
        fos.write (by2, 0, by2.length);
      }
  
  
      fos.write ('\n');
      
      fos.close ();
    }
    catch (Exception e)
    {
    }
  }
}
