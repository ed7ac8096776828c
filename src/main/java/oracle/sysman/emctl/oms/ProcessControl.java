/*
 * Drains an input stream on whichever thread runs it, copying every byte into an in-memory buffer.
 * When a logger was given, it also logs each newline-terminated line at fine level. A caller runs
 * it, waits until isFinished is true, then reads getOutputBytes and checks getException. A read
 * error is stored there instead of being thrown.
 */
package oracle.sysman.emctl.oms;

import java.io.BufferedInputStream;
import java.io.ByteArrayOutputStream;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.List;

import oracle.sysman.emSDK.util.logging.Logger;

public class ProcessControl implements Runnable {

    private BufferedInputStream m_inpStream = null;
    /**
     * Collects every byte read, newlines included, so getOutputBytes returns the raw stream
     * content whether or not logging happens.
     */
    private ByteArrayOutputStream m_outStream = new ByteArrayOutputStream();
    private Exception m_e = null;
    private boolean m_finished = false;
    private Logger m_log = null;

    public ProcessControl(InputStream inpStream, Logger log) {
        m_inpStream = new BufferedInputStream(inpStream);
        m_log = log;
    }

    /**
     * Without a logger, lines are still split into the list but never logged.
     */
    public ProcessControl(InputStream inpStream) {
        m_inpStream = new BufferedInputStream(inpStream);
    }

    public Exception getException() {
        return m_e;
    }

    public boolean isFinished() {
        return m_finished;
    }

    public byte[] getOutputBytes() {
        return m_outStream.toByteArray();
    }

    public void run() {
        m_finished = false;

        try {
            int ch;
            List chList = new ArrayList();
            while ((ch = m_inpStream.read()) != -1) {
                // log the input stream line by line
                char c = (char)ch;
                if (c != '\n') {
                    chList.add(new Character(c));
                } else if (c == '\n') {
                    Character[] chArray = new Character[chList.size()];
                    chList.toArray(chArray);
                    char[] tmp = new char[chArray.length];
                  
                    for (int i = 0; i < chArray.length; i++) {
                        tmp[i] = chArray[i].charValue();
                    }           
                    // Log & destroy the list
                    String s = new String(tmp);
                    if (m_log != null)
                        m_log.fine(s);
                    System.out.flush();
                    chList = null;
                    // create a new list
                    chList = new ArrayList();
                }
                m_outStream.write(ch);
            }
        } catch (Exception e) {
            m_e = e;
        } finally {
            // Set in finally so a caller polling isFinished sees completion even when reading
            // failed. The input stream passed in is closed here.
            m_finished = true;
            if (m_inpStream != null) {
                try {
                    m_inpStream.close();
                } catch (Exception e) {
                }
                try {
                    // Closing a ByteArrayOutputStream has no effect, so getOutputBytes still
                    // returns the collected bytes after run ends.
                    m_outStream.close();
                } catch (Exception e) {
                }
            }
        }
    }
}
