/*
 * Drains a process output stream into an in-memory buffer on its own thread. A caller runs it on a
 * thread, waits until isFinished is true, then reads getOutputBytes and checks getException for a
 * read error.
 */
package oracle.sysman.emctl.util;

import java.io.BufferedInputStream;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.List;

public class ProcessOutputReader implements Runnable
{

  private BufferedInputStream   m_inpStream   =  null;
  private ByteArrayOutputStream m_outStream   =  new ByteArrayOutputStream();
  private IOException           m_exception   =  null;
  private boolean               m_finished    =  false;

  public ProcessOutputReader(InputStream inpStream)
  {
    m_inpStream = new BufferedInputStream(inpStream);
  }

  public IOException getException()
  {
    return m_exception;
  }
  
  public boolean isFinished()
  {
    return m_finished;
  }
 
  public byte[] getOutputBytes()
  {
    return m_outStream.toByteArray();
  }

  /**
   * Reads one byte at a time until end of stream; every byte, newline included, goes to
   * m_outStream, so getOutputBytes returns the full content. An IOException ends reading and is
   * kept for getException, and the finally block sets m_finished and closes both streams even on
   * error.
   */
  public void run()
  {
    
    m_finished = false;

    int ch; 
    
    try
    {
      List <Character> chList = new ArrayList<Character>();

      while ((ch = m_inpStream.read()) != -1)
      {
        char c = (char)ch;
        
        if (c != '\n')
        {
          chList.add(new Character(c));          
        }  
       
        else
        {
          if (c == '\n')
          {
            // Build the completed line and start a new one
               
            Character[] chArray =  new Character[chList.size()];      
            chList.toArray(chArray);  
            
            char[] tmp = new char[chArray.length];
            
            for (int i = 0; i < chArray.length ; i++)
            {
              tmp[i] = chArray[i].charValue();
            }
            new String(tmp);
            chList = null;
            chList = new ArrayList<Character>();
          }
        }
        
        m_outStream.write(ch);
      }
    }
    catch (IOException ioe)
    {
      m_exception = ioe;      
    }
    finally
    {
      m_finished = true;
      
      if (m_inpStream != null)
      {
        try {m_inpStream.close();} catch (Exception e) {}     
      }

      if (m_outStream != null)
      {
        try {m_outStream.close();} catch (Exception e) {}
      }  
    }
  }
}
