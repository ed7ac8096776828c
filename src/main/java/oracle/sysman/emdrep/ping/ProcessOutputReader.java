package oracle.sysman.emdrep.ping;

import java.io.BufferedInputStream;
import java.io.ByteArrayOutputStream;
import java.io.InputStream;

import org.apache.log4j.Category;

/**
 * Class reads the input stream for a running process and writes it to the specified byte array
 * stream. The thread acts as the consumer.
 */
class ProcessOutputReader implements Runnable
{
    /**
     * Drains one process stream into memory byte by byte until end of stream. It records any read
     * error and marks itself finished for the polling caller.
     */
    private static final Category m_log = Category
            .getInstance("emdrep.ping.ProcessExecutor.OutputReader");

    private BufferedInputStream m_inpStream = null;

    private ByteArrayOutputStream m_outStream = new ByteArrayOutputStream();

    private Exception m_e = null;

    /**
     * Polled from another thread, so it is volatile to make the change visible to that thread.
     */
    private volatile boolean m_finished = false;

    ProcessOutputReader(InputStream inpStream)
    {
        m_inpStream = new BufferedInputStream(inpStream);
    }

    public Exception getException()
    {
        return m_e;
    }

    public boolean isFinished()
    {
        return m_finished;
    }

    /**
     * Returns a copy of the output byte stream.
     */
    byte[] getOutputBytes()
    {
        // Returns a copy, so later writes by the reader do not change arrays already handed out.
        return m_outStream.toByteArray();
    }

    /**
     * Consume output stream and write to output byte stream. If process never terminates then this
     * thread would go on reading indefinitely from the stream. We will never know That.
     */
    public void run()
    {
        m_finished = false;
        try
        {
            int ch = -1;
            while ((ch = m_inpStream.read()) != -1)
            {
                m_outStream.write(ch);
            }
        }
        catch (Exception e)
        {
            m_log.error("Error reading from process output, msg = " + e.getMessage());
            m_e = e;
        }
        finally
        {
            // This is set before the streams are closed, so a caller may see finished while close
            // is still running. The bytes are all written by then.
            m_finished = true;

            if (m_inpStream != null)
            {
                try
                {
                    m_inpStream.close();
                }
                catch (Exception ignored)
                {
                }
                try
                {
                    m_outStream.close();
                }
                catch (Exception ignored)
                {
                }
            }
        }
    }//  end run

}//  end ProcessOutputReader
