package oracle.sysman.assistants.common.dbutil.jdbc;

import java.io.BufferedReader;
import java.io.EOFException;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.FileReader;
import java.io.IOException;
import java.io.InputStreamReader;
import java.io.LineNumberReader;
import java.io.OutputStreamWriter;
import java.io.PrintStream;
import java.io.PrintWriter;
import java.io.UnsupportedEncodingException;
import java.nio.charset.Charset;
import java.util.Stack;

/**
 * Implements <code>LineNumberReader</code>, allowing for nested SQL scripts.
 * May operate either as a special JDBC SQL*Plus-style <code>LineNumberReader</code>, 
 * or as a wrapper around a <code>LineNumberReader</code> fed by a <code>FileReader</code>.
 * It emulates many aspects of the behavior specified for a "standalone" 
 * <code>LineNumberReader</code> class.  This allows its use as a drop-in replacement 
 * for an existing use of <code>LineNumberReader</code> by overriding the 
 * <code>isIncludeFile</code> method and pushing existing <code>Reader</code> streams.
 * <p>
 * The <code>isIncludeFile</code> method allows for specialized 
 * processing of an input line that appears to be an include command.
 */

public abstract class NestedInputReader extends LineNumberReader
{

  /**
   *  Creates a NestedInputReader over the named file, read as UTF-8.
   */

  public NestedInputReader(String fileName)
      throws FileNotFoundException, UnsupportedEncodingException
  {
    // The UTF-8 charset name is passed explicitly, so the file is decoded as UTF-8 whatever the
    // platform default is.
    this(new InputStreamReader(new FileInputStream(fileName), "UTF-8"));
    // Runs only after the delegating constructor has set up the reader, and it replaces the
    // default "Main" file name and empty directory.
    setFileAttributes(fileName);
  }

  public NestedInputReader(InputStreamReader in)
  {
    this(new BufferedReader(in));
  }

  public NestedInputReader(FileReader in)
  {
    this(new BufferedReader(in));
  }

  public NestedInputReader(BufferedReader in)
/**
 * Create a new buffered input stream from a <code>BufferedReader</code>.
 *
 * @param in   Input stream to read from.
 */
  {
    this(new LineNumberReader(in));
  }

  public NestedInputReader(LineNumberReader in)
  {
    // The base LineNumberReader is built over the same reader, but reads go through
    // m_currentReader, which push and pop swap out.
    super(in);
    m_currentReader = in;
    // Both writers auto-flush, so trace, echo and file-not-found messages show up at once.
    outputTo(System.out, System.err);
  }

  public void outputTo(PrintStream out, PrintStream err)
  {
    m_output = new PrintWriter(new OutputStreamWriter(out), true);
    m_error = new PrintWriter(new OutputStreamWriter(err), true);
  }

  public void outputTo(PrintWriter out, PrintWriter err)
  {
    m_output = out;
    m_error = err;
  }

  public PrintWriter getOutputWriter()
  {
    return (m_output);
  }

  public PrintWriter getErrorWriter()
  {
    return (m_error);
  }

  public String getCurrentFileName()
  {
    return (m_currentFileName);
  }

  public String getCurrentDirectory()
  {
    return (m_currentDirectory);
  }

  public int getInvocationLevel()
  {
    return (m_invocationLevel);
  }

  public int getInvocationCount()
  {
    return (m_invocationCount);
  }

  public boolean isEcho()
  {
    return (m_echo);
  }

  public void setEcho(boolean state)
  {
    m_echo = state;
  }

  public boolean isNestTracing()
  {
    return (m_traceNesting);
  }

  public void setNestTracing(boolean trace)
  {
    m_traceNesting = trace;
  }

  protected boolean isAutoPop()
  {
    return (m_autoPop);
  }

  protected void setAutoPop(boolean state)
  {
    m_autoPop = state;
  }

  protected boolean isSuppressIncludes()
  {
    return (m_suppressIncludes);
  }

  protected void setSuppressIncludes(boolean state)
  {
    m_suppressIncludes = state;
  }

  public abstract boolean isIncludeFile(String line, String[] returnVals);
/**
 * Determine if the specified input line is a command to include a file in the input stream.
 *
 * @param line - the current line being processed by a "read" method
 * @param returnVals - an array whose first element receives the filename of the file
 *              to include.
 *
 * @return <b>true</b> if the line is an include command, <b>false</b> otherwise.
 */

  public void doPostPushProcessing()
  {}

  public void doPostPopProcessing()
  {}

  public int read() throws IOException
/**
 *
 * @see  java.io.LineNumberReader#read()
 */
  {
    int ch = 0;
    boolean haveChar = false;
    while (haveChar == false)
    {
      if (isTimeToReadNewLine())
      {
        try
        {
          readNextLine();
          continue;
        }
        catch (EOFException e)
        {
          return (-1);
        }
      }

      // One position past the end of the line stands for the line break. A line of length 3 yields
      // its chars at 0..2, then 0x0A at 3. After that m_charPos is 4, so the next call reads a new
      // line.
      if (m_charPos == m_line.length())
      {
        ch = 0x0A;
        m_charPos++;
        haveChar = true;
      }
      else
      {
        ch = m_line.charAt(m_charPos++);
        haveChar = true;
      }
    }
    if (m_saving)
    {
      m_saveBuffer.append((char) ch);
    }
    return (ch);
  }

  public int read(char[] cbuf, int off, int len) throws IOException
/**
 *
 * @see  java.io.LineNumberReader#read(char[],int,int)
 */
  {
    int count = 0;
    // When len is at most cbuf.length + off, the count is len. At end of input the copy stops and
    // returns the chars copied so far, or -1 when none were copied.
    int charsToCopy = cbuf.length + off;
    if (len < charsToCopy)
    {
      charsToCopy = len;
    }

    for (count = 0; count < charsToCopy; count++, off++)
    {
      int ch = read();
      if (ch == -1)
      {
        return ((count == 0) ? -1 : count);
      }
      cbuf[off] = (char) ch;
    }
    return (count);
  }

  public String readLine() throws IOException
  {
/**
 *
 * @see  java.io.LineNumberReader#readLine()
 */
    String retLine = null;
    if (isTimeToReadNewLine())
    {
      try
      {
        readNextLine();
        retLine = m_line;
      }
      catch (EOFException e)
      {
        return (null);
      }
    }
    else
    {
      // A partly consumed line returns only its unread rest, so mixing read() and readLine() never
      // hands out a char twice.
      retLine = m_line.substring(m_charPos);
    }
    // Pushing the position past the virtual newline makes the next read fetch a fresh line.
    m_charPos = m_line.length() + 1;
    if (m_saving)
    {
      m_saveBuffer.append(retLine);
      m_saveBuffer.append('\n');
    }
    return (retLine);
  }

  public boolean isSaving()
  {
    return (m_saving);
  }

  public void setSaving(boolean save)
  {
    m_saving = save;
    if (save)
    {
      // Each call with true starts a new, empty buffer and drops any earlier saved text.
      m_saveBuffer = new StringBuffer(SAVE_BUFFER_INITIAL_SIZE);
    }
  }

  public String getSavedString()
  {
    String string = null;
    if (m_saveBuffer != null)
    {
      string = m_saveBuffer.toString();
    }
    return (string);
  }

  public boolean markSupported()
  {
    return (m_currentReader.markSupported());
  }

  public void mark(int readAheadLimit) throws IOException
/**
 *
 * @see  java.io.LineNumberReader#mark
 */
  {
    // Reading a line first gives the mark a real line and position to restore.
    if (m_line == null)
    {
      readNextLine();
    }
    if (isNestTracing())
    {
      m_output.println("^^^ Mark at line " + m_currentReader.getLineNumber()
          + " in file " + getCurrentFileName());
      m_output.println("^^^ Line: <" + m_line + ">");
      m_output.println("^^^ Offset: " + m_charPos);
    }
    m_marked = MARKED;
    m_markInvocationLevel = m_invocationLevel;
    m_markLine = m_line;
    m_markCharPos = m_charPos;
    m_markLineNumber = m_lineNumber;
    m_markProcessingPending = m_includeProcessingPending;
    m_markSaving = m_saving;
    if (m_saving)
    {
      // The save buffer is copied so that text saved after the mark can be rolled back on reset.
      m_markSaveBuffer = new StringBuffer(m_saveBuffer.toString());
    }
    m_currentReader.mark(readAheadLimit);
  }

  public void reset() throws IOException
/**
 *
 * @see  java.io.LineNumberReader#reset
 */
  {
    if (isNestTracing())
    {
      m_output.println("^^^ Reset at line " + m_currentReader.getLineNumber()
          + " in file " + getCurrentFileName());
    }
    // Files opened after the mark are unwound first. The mark state lives per level and comes back
    // from the stack on pop. The invocation count is lowered so reread includes are not counted
    // twice.
    while (m_markInvocationLevel < m_invocationLevel)
    {
      pop();
      doPostPopProcessing();
      m_invocationCount--;
    }
    if (m_marked == MARKED)
    {
      m_currentReader.reset();
      m_lineNumber = m_markLineNumber;
      m_charPos = m_markCharPos;
      m_line = m_markLine;
      m_includeProcessingPending = m_markProcessingPending;
      m_saving = m_markSaving;
      m_saveBuffer = m_markSaveBuffer;
      // If includes were suppressed at the mark and are allowed now, the restored line is checked
      // again as an include on the next read.
      if ((m_suppressIncludes == false) && (m_includeProcessingPending))
      {
        m_needsIncludeProcessing = true;
      }
    }
    else
    {
      // INVALIDATED is reported separately from a stream that was never marked.
      throw new IOException((m_marked == INVALIDATED) ? "Mark Invalid"
                                                      : "Stream not marked");
    }
  }

  public long skip(long charsToSkip) throws IOException
/**
 *
 * @see  java.io.LineNumberReader#skip
 */
  {
    long count = 0;
    // Each char is taken through read(), so include handling, pops and saving all apply, and a
    // virtual newline counts as one char. At end of input, read() returns -1 and the loop stops.
    for (count = 0; count < charsToSkip; count++)
    {
      if (this.read() == -1)
      {
        break;
      }
    }
    return count;

  }

  public int getLineNumber()
/**
 *
 * @see  java.io.LineNumberReader#getLineNumber()
 */
  {
    return (m_lineNumber);
  }

  public void setLineNumber(int lineNumber)
/**
 *
 * @see  java.io.LineNumberReader#setLineNumber(int)
 */
  {
    // This sets the inner reader's counter. getLineNumber returns m_lineNumber, which changes only
    // when the next line is read.
    m_currentReader.setLineNumber(lineNumber);
  }

  public void close() throws IOException
/**
 *
 * @see java.io.LineNumberReader#close
 */
  {
    // Every nested reader is closed through pop. Popping stops at level 0 even if the stack is not
    // empty, because pop throws there.
    while (m_readers.empty() == false)
    {
      pop();
      doPostPopProcessing();
    }
    m_currentReader.close();
  }

  public boolean ready() throws IOException
  {
/**
 *
 * @see java.io.LineNumberReader#ready
 */
    boolean state = false;
    if (m_currentReader != null)
    {
      state = m_currentReader.ready();
    }
    return (state);
  }

  public void push(String fileName) throws FileNotFoundException
  {
    if (isNestTracing())
    {
      m_output.println("@@@ Opening file " + fileName);
    }
    try {
      push(new InputStreamReader(new FileInputStream(fileName), "UTF-8"));
    } catch (UnsupportedEncodingException uee) {
      push(new FileReader(fileName));
    } catch (FileNotFoundException e) {
      // On a missing file, the parent directory listing is written out to help diagnose the path.
      m_output.println("FileNotFound " + fileName);
      File l_currentFile = new File(fileName);
      File l_parentDir = l_currentFile.getParentFile();
      m_output.println("Parent directory exists? " + (l_parentDir != null && l_parentDir.exists()));
      if (l_parentDir != null && l_parentDir.exists()) {
          File[] l_allChildren = l_parentDir.listFiles();
          if (l_allChildren != null)
              for (File l_currentChild: l_allChildren)
                  m_output.println("Child " + l_currentChild.getAbsolutePath() + " found.");
      }
      // Four retries, each after a 30-second wait, with about two minutes in all. On the last
      // failure the exception is rethrown. An interrupt restores the interrupt flag and rethrows
      // the exception without pushing.
      for (int l_i=0; l_i<=3; l_i++) {
          try {
              Thread.sleep(30000);
              push(new InputStreamReader(new FileInputStream(fileName), Charset.forName("UTF-8")));
              break;
          } catch (FileNotFoundException fnfe) {
              m_output.println("FileNotFound " + fileName + " in attempt " + l_i );
              if (l_i==3)
                  throw fnfe;
          } catch (InterruptedException ie) {
              Thread.currentThread().interrupt();
              throw e;
          }
      }
    }
    // Runs after the push, so it overrides the "Level n" placeholder name with the real path.
    setFileAttributes(fileName);
  }

  public void push(InputStreamReader in)
/**
 * Push an input stream on to the stack.
 *
 * @param in   Input stream to be pushed.
 */
  {
    push(new BufferedReader(in));
  }

/**
 * Push a FileReader on to the stack.
 *
 * @param in   File stream to be pushed.
 */
  public void push(FileReader in)
  {
    push(new BufferedReader(in));
  }

  public void push(BufferedReader in)
/**
 * Push an input stream on to the stack.
 *
 * @param in   Input stream to be pushed.
 */
  {
    push(new LineNumberReader(in));
  }

  public void push(LineNumberReader in)
/**
 * Push a LineNumberReader on to the stack.
 *
 * @param in   File stream to be pushed.
 */
  {
    // The enclosing file's reader, name and mark state are saved so that pop can restore them
    // exactly. The new level starts unmarked.
    NestedReaderContext context = new NestedReaderContext(m_currentReader,
                                                          m_currentFileName,
                                                          m_currentDirectory,
                                                          m_marked,
                                                          m_markInvocationLevel,
                                                          m_markLine,
                                                          m_markCharPos,
                                                          m_markLineNumber,
                                                          m_markProcessingPending,
                                                          m_markSaving,
                                                          m_markSaveBuffer);
    m_readers.push(context);
    m_currentReader = in;
    m_invocationLevel++;
    m_invocationCount++;
    m_marked = UNMARKED;
    m_markLine = null;
    m_currentFileName = "Level " + m_invocationLevel;
  }

  public void pop() throws IOException
/**
 * Pop an input reader off the stack.  The current top element on the stack is popped,
 * <code>close</code> is called on this reader.
 *
 * @throws EOFException if there are no nested InputReader on the stack.
 */
  {
    if (isNestTracing())
    {
      m_output.println("@@@ Exiting file " + getCurrentFileName());
    }
    // Level 0 is the root reader. It is never popped, so running out of input there surfaces as
    // EOFException.
    if (m_invocationLevel == 0)
    {
      String strError = "EOF_INPUT_READER_ERROR";
      throw new EOFException(strError);
    }
    else
    {
      m_currentReader.close();
      if (m_readers.empty() == false)
      {
        NestedReaderContext context = (NestedReaderContext) m_readers.pop();
        m_currentReader = context.getReader();
        m_currentFileName = context.getFileName();
        m_currentDirectory = context.getDirectory();
        // Checked before the state is restored. When the nested file was marked, the parent is
        // marked again at its current line so that reset still has a mark.
        boolean poppedMarked = (m_marked == MARKED);
        m_marked = context.getMarked();
        m_markInvocationLevel = context.getMarkInvocationLevel();
        m_markLine = context.getMarkLine();
        m_markCharPos = context.getMarkCharPos();
        m_markLineNumber = context.getMarkLineNumber();
        m_markProcessingPending = context.getMarkProcessingPending();
        m_markSaving = context.getMarkSaving();
        m_markSaveBuffer = context.getMarkSaveBuffer();
        m_invocationLevel--;
        if (poppedMarked)
        {
          mark(SAVE_BUFFER_INITIAL_SIZE);
        }
      }
    }
  }

  private boolean isTimeToReadNewLine()
  {
    // Also true when an include check is pending, so the current line is run through include
    // processing again before any char is handed out.
    return ((m_line == null) || (m_charPos > m_line.length())
        || (m_needsIncludeProcessing));
  }

  private void readNextLine() throws IOException
  {
    // A pending include check reuses the line already in m_line instead of reading a new one.
    readNextLine(!m_needsIncludeProcessing);
  }

  private void readNextLine(boolean readFirstLine) throws IOException
  {
    boolean readLine = readFirstLine;
    boolean success = false;
    while (success == false)
    {
      if (readLine)
      {
        m_line = m_currentReader.readLine();
        m_lineNumber = m_currentReader.getLineNumber();
        if ((m_line != null) && (m_echo))
        {
          m_output.println("Echo: [" + m_line + "]");
        }
      }
      // Only the first pass may skip the read. Later passes after a push or pop always read.
      readLine = true;
      if (m_line != null)
      {
        /*
         * Include processing stays pending while includes are suppressed.
         */
        m_includeProcessingPending = true;
        if (!m_suppressIncludes)
        {
          m_includeProcessingPending = false;
          m_needsIncludeProcessing = false;
          // Callers put the include file name in element 0. The other elements are not read here.
          String[] returnVals = new String[3];
          if (isIncludeFile(m_line, returnVals))
          {
            push(returnVals[0]);
                        /*
                         * Process any work pending once a file is pushed on the stack.
                         */
            doPostPushProcessing();
            // The pushed file is read at once, so the include line itself is never returned.
            continue;
          }
        }
        success = true;
        // Once this is set it is never cleared. After a pop the loop ends only if a line is already
        // in hand, as when the pop marks again and reads one; otherwise it reads on.
        m_flag = true;
        m_charPos = 0;
      }
      else
      {
        // With autoPop off, the end of a file is an error rather than a return to the enclosing
        // file.
        if (m_autoPop == false)
        {
          throw new IOException(EOF_ON_NOAUTOPOP);
        }
        pop();
        doPostPopProcessing();
      }
      if (m_flag && (m_line != null))
      {
        break;
      }
    }
  }

  private void setFileAttributes(String fileName)
  {
    char separator = File.separatorChar;
    // Forward slashes are turned into the platform separator before the parent directory is worked
    // out.
    fileName = fileName.replace('/', separator);
    File file = new File(fileName);
    m_currentDirectory = file.getParent();
    if (m_currentDirectory == null)
    {
      // A bare file name has no parent, so the directory is stored as "" rather than null.
      m_currentDirectory = "";
    }
    m_currentFileName = fileName;
  }

  private LineNumberReader m_currentReader = null;
  private String m_currentFileName = "Main";
  private String m_currentDirectory = "";
  private int m_invocationLevel = 0;
  private int m_invocationCount = 1;
  private boolean m_autoPop = true;
  protected static final String EOF_ON_NOAUTOPOP = "EOF on noAutoPop";
  private Stack m_readers = new Stack();
  private String m_line = null;
  private int m_charPos;
  private int m_lineNumber;
  private boolean m_suppressIncludes = false;
  private boolean m_includeProcessingPending = false;
  private boolean m_needsIncludeProcessing = false;
  private boolean m_saving = false;
  private boolean m_flag = false;
  private StringBuffer m_saveBuffer = null;
  private static final int SAVE_BUFFER_INITIAL_SIZE = 8192;
  private static final int INVALIDATED = -2;
  private static final int UNMARKED = -1;
  private static final int MARKED = 0;
  private int m_marked = UNMARKED;
  private int m_markInvocationLevel = 0;
  private String m_markLine = null;
  private int m_markCharPos;
  private int m_markLineNumber;
  private boolean m_markProcessingPending = false;
  private boolean m_markSaving = false;
  private StringBuffer m_markSaveBuffer = null;
  private boolean m_echo = ECHO;
  private PrintWriter m_output;
  private PrintWriter m_error;
  private boolean m_traceNesting = false;
  private static final boolean TRACING = false;
  private static final boolean ECHO = false;

  /**
   * A snapshot of one stack level, meaning its reader and name plus mark state, which pop puts
   * back.
   */
  private class NestedReaderContext
  {
    NestedReaderContext(LineNumberReader reader, String fileName,
                        String directory, int marked,
                        int markInvocationLevel, String markLine,
                        int markCharPos, int markLineNumber,
                        boolean markProcessingPending,
                        boolean markSaving, StringBuffer markSaveBuffer
                       )
    {
      m_reader = reader;
      m_fileName = fileName;
      m_directory = directory;
      m_marked = marked;
      m_markInvocationLevel = markInvocationLevel;
      m_markLine = markLine;
      m_markCharPos = markCharPos;
      m_markLineNumber = markLineNumber;
      m_markProcessingPending = markProcessingPending;
      m_markSaving = markSaving;
      m_markSaveBuffer = markSaveBuffer;
    }

    LineNumberReader getReader()
    {
      return (m_reader);
    }

    String getFileName()
    {
      return (m_fileName);
    }

    void setFileName(String fileName)
    {
      m_fileName = fileName;
    }

    String getDirectory()
    {
      return (m_directory);
    }

    void setDirectory(String directory)
    {
      m_directory = directory;
    }

    int getMarked()
    {
      return (m_marked);
    }

    int getMarkInvocationLevel()
    {
      return (m_markInvocationLevel);

    }

    String getMarkLine()
    {
      return (m_markLine);
    }

    int getMarkCharPos()
    {
      return (m_markCharPos);
    }

    int getMarkLineNumber()
    {
      return (m_markLineNumber);
    }

    boolean getMarkProcessingPending()
    {
      return (m_markProcessingPending);
    }

    boolean getMarkSaving()
    {
      return (m_markSaving);
    }

    StringBuffer getMarkSaveBuffer()
    {
      return (m_markSaveBuffer);
    }

    private LineNumberReader m_reader;
    private String m_fileName;
    private String m_directory;
    private int m_marked;
    private int m_markInvocationLevel;
    private String m_markLine;
    private int m_markCharPos;
    private int m_markLineNumber;
    private boolean m_markProcessingPending;
    private boolean m_markSaving;
    private StringBuffer m_markSaveBuffer;
  }

}
