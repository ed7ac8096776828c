/*
 * Reads an InputStream line by line as a Runnable, logging every line and echoing a filtered copy
 * to a PrintStream. In verbose mode it prints each line except the WebLogic Scripting Tool banners
 * and one BEA security notice; otherwise it prints only the text after Mark.MARK_STRING. An
 * optional caller-supplied StringBuilder collects every processed line. Exceptions are stored
 * rather than thrown, so a caller reads them with getException after run ends and may call
 * closeStreams.
 */
package oracle.sysman.sdkImpl.core.ip.model.bipca;

import java.io.BufferedInputStream;
import java.io.InputStream;
import java.io.PrintStream;
import java.util.ArrayList;
import java.util.List;
import java.util.logging.Logger;
import java.util.regex.Matcher;

import oracle.sysman.eml.ip.bip.gcha.Mark;

public class ProcessOutputReader implements Runnable
{

	private BufferedInputStream m_in = null;
	private boolean m_verbose = false;
	private Logger m_log = null;
	/**
	 * The buffer belongs to the caller. It stays null with the four-argument constructor, and then
	 * no summary is kept.
	 */
	private StringBuilder m_errorSummary = null;
	private Exception m_myException = null;
	private PrintStream m_outputStream = null;
	/**
	 * Cleared when run starts and set in its finally, whether the read ends normally or by an
	 * exception.
	 */
	private boolean m_finished = false;

	private void init (final InputStream in,
						final Logger log,
						final boolean verbose,
						final PrintStream outStream,
						final StringBuilder summaryBuffer)
	{
		m_in = new BufferedInputStream (in);
		m_verbose = verbose;
		m_outputStream = outStream;
		m_log = log;
		m_myException = null;
		m_errorSummary = summaryBuffer;
	}

	public ProcessOutputReader (final InputStream in,
							final Logger log,
							final boolean verbose,
							final PrintStream outStream,
							final StringBuilder summaryBuffer)
	{
		init (in, log, verbose, outStream, summaryBuffer);
	}
	public ProcessOutputReader (final InputStream in,
							final Logger log,
							final boolean verbose,
							final PrintStream outStream)
	{
		init (in, log, verbose, outStream, null);
	}


	public void run()
	{
		m_finished = false;
		try
		{
			int ch;
			List<Character> chList = new ArrayList<Character> ();

			// Each byte is cast straight to one char with no charset decoding. Only
			// newline-terminated lines are handled, so text left buffered when the stream ends is
			// dropped.
			while ((ch = m_in.read()) != -1)
			{
				char c = (char)ch;
				if (c != '\n')
				{
					chList.add(new Character (c));
					continue;
				}
				else if (c == '\n')
				{
					// The buffered Character objects are copied into a char array to build the
					// line; for example 'a','b','\r' gives "ab\r", which trim reduces to "ab".
					Character [] chArray = new Character[chList.size()];
					chList.toArray(chArray);

					char [] tmp = new char [chArray.length];
					for (int i = 0;
							i < chArray.length;
							i++)
					{
						tmp[i] = chArray[i];
					}

					String line = new String (tmp);
					line = line.trim();

					// quoteReplacement escapes only backslashes and dollar signs, and matches must
					// cover the whole line. A matching line is logged after an extra newline.
					if (line.matches (Matcher.quoteReplacement (Mark.MARK_STRING)))
					{
						m_log.info ("\n" + line);
					}
					else
					{
						m_log.info (line);
					}

					/**
					 * Write to stdout only if verbose is true, leaving
					 * out the WLST banner lines
					 */
					if (m_verbose)
					{
						// Lines which we don't want to display
						line = line.replaceAll ("Initializing WebLogic Scripting Tool \\(WLST\\) \\.\\.\\..*", "");
						line = line.replaceAll ("Welcome to WebLogic Server Administration Scripting Shell.*", "");
						line = line.replaceAll ("Type help\\(\\) for help on available commands.*", "");

						// Trim the line again
						line = line.trim();
						// After the banners are blanked, empty lines and lines beginning "<Info>
						// <Security> <BEA-09090" are not printed.
						if (!line.isEmpty() &&
							!line.matches ("<Info> <Security> <BEA-09090.*"))
						{
							m_outputStream.println (line);
						}
					}
					else
					{
						// Only the text after the first mark is printed, indented by 20 spaces; a
						// line "abc" + MARK_STRING + " Done" prints 20 spaces then " Done".
						int markIndex = line.indexOf (Mark.MARK_STRING);
						if (markIndex != -1)
						{
							// We found a mark in this line...print it
							m_outputStream.println ("                    " +
													line.substring (markIndex + Mark.MARK_STRING.length()));
						}
					}
					// The summary gets the line after any verbose filtering, so banner lines are
					// recorded as blank lines in verbose mode.
					if (m_errorSummary != null)
					{
						m_errorSummary.append (line + "\n");
					}
					chList = null;
					chList = new ArrayList<Character> ();
				}
			}
		}
		catch (Exception ex)
		{
			// The exception is kept for getException instead of leaving run; it stays null if
			// reading finished cleanly.
			m_myException = ex;
			return;
		}
		finally
		{
			m_finished = true;
		}
	}

	/**
	 * Only the input stream is closed, and any error while closing is ignored.
	 */
	public void closeStreams()
	{
		if (m_in != null) {
			try {
				m_in.close();
			}
			catch (Exception ex) {}
		}
	}

	public Exception getException()
	{
		return m_myException;
	}
}
