/*
 * Joins up to three sources into one character stream: an optional pre-input string, the wrapped
 * reader and an optional post-input string. Reads work in whole lines: bufferData pulls lines into
 * m_buffer, each ended with '\n', until the request can be met, and readLine moves on to the next
 * source when one runs out. Each line from a source with an input type is passed through
 * replaceProperties; both strings use INPUT, and the wrapped reader uses READER only when
 * substitution is requested.
 */
package oracle.sysman.emdrep.jobs;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.Reader;
import java.io.StringReader;

import oracle.sysman.emdrep.jobs.agent.AgentOpInputs;

/**
 * This reader reads the optional pre input, the given reader and the optional
 * post input in turn, line by line, replacing properties in each line where
 * an input type is set.
 */
public class ParamReplaceReader extends Reader {

    private final StringBuilder m_buffer;
    private final AgentOpInputs m_opInputs;
    /**
     * Slots fill from index 0, so without pre-input the wrapped reader sits in slot 0; readLine
     * treats the first empty slot as the end of all input.
     */
    private final BufferedReader [] m_readers=new BufferedReader[3];
    private final AgentOpInputs.InputType [] m_inputTypes=new AgentOpInputs.InputType[3];
    /**
     * -1 means reading has not begun; readLine and close turn it into 0.
     */
    private int m_curReader=-1;
    
    public ParamReplaceReader(
                              Reader reader, String preInput, String postInput,
                              AgentOpInputs opInputs, boolean substitute) {
        assert reader!=null;
        m_buffer=new StringBuilder();
        m_opInputs=opInputs;
        int index=0;
        if (preInput!=null)
            setReader(index++, new StringReader(preInput), AgentOpInputs.InputType.INPUT);
        setReader(index++, reader, substitute?AgentOpInputs.InputType.READER:null);
        if (postInput!=null)
            setReader(index++, new StringReader(postInput), AgentOpInputs.InputType.INPUT);
    }
    
    @Override
    public int read(char[] cbuf, int off, int len) throws IOException {
        // A length of zero or less throws instead of returning 0.
        if (len<=0) {
            throw new IOException("Invalid read length");
        }
        
        if (m_buffer.length() < len) {
            bufferData(len);
        }
        
        // An empty buffer after refilling means every source is exhausted.
        if (m_buffer.length()==0) return -1;
        // Example: a request for 100 characters with 30 buffered copies and removes those 30.
        if (len>m_buffer.length()) len=m_buffer.length();
        synchronized (lock) {
            m_buffer.getChars(0, len, cbuf, off);
            m_buffer.delete(0, len);
        }
        return len;
    }

    @Override
    public int read() throws IOException {
        char cbuf[]=new char[1];
        int ret=read(cbuf);
        if (ret == -1) return -1;
        return cbuf[0];
    }

    @Override
    public boolean markSupported() {
        return false;
    }

    @Override
    public void close() throws IOException {
        synchronized (lock) {
            // Closes the current source and all later ones, then discards any buffered text.
            if (m_curReader < 0) m_curReader=0;
            while (m_curReader < m_readers.length) {
                if (m_readers[m_curReader] != null)
                    m_readers[m_curReader].close();
                ++m_curReader;
            }
            m_buffer.delete(0, m_buffer.length());
        }
    }

    /*
     * Buffer whole lines until at least len characters are available
     * or the input is exhausted.
     */
    private void bufferData(int len) throws IOException {
        synchronized(lock) {
            while (m_buffer.length() < len) {
                String line=readLine();
                if (line==null) {
                    break;
                }
                m_buffer.append(line);
                // Line ends are written as '\n', and a last line without a terminator gains one.
                m_buffer.append('\n');
            }
        }
    }
    

    private String readLine() throws IOException {
        synchronized(lock) {
            if (m_curReader < 0) m_curReader=0;
            if (m_curReader >= m_readers.length) return null;
            if (m_readers[m_curReader] == null) return null;
            
            String s=m_readers[m_curReader].readLine();
            
            if (s==null) {
                ++m_curReader;
                // An exhausted source advances to the next slot and retries, so empty sources are
                // skipped; with three slots the recursion goes at most three levels deep.
                s=readLine();
            } else if (m_inputTypes[m_curReader]!=null) {
                s=m_opInputs.replaceProperties(s, m_inputTypes[m_curReader]);
            }
            return s;
        }
    }
    
    private void setReader(int index, Reader reader, AgentOpInputs.InputType inputType) {
        // Wraps a plain reader so that readLine is available.
        m_readers[index] = (reader instanceof BufferedReader) ? (BufferedReader)reader : new BufferedReader(reader);
        m_inputTypes[index] = inputType;
    }
}
