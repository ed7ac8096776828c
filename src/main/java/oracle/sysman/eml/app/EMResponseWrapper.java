package oracle.sysman.eml.app;

import java.io.IOException;
import java.io.PrintWriter;
import java.io.Writer;

import javax.servlet.http.HttpServletResponse;
import javax.servlet.http.HttpServletResponseWrapper;

import oracle.sysman.emSDK.util.logging.Logger;

/**
 * At finest logging, this wrapper records the stack of the last redirect, error, or flush made
 * before the response was committed. When a later call finds the response committed, it logs both
 * that stack and the current one. With dumpResponse set, it also copies the text written to the
 * response.
 */
public class EMResponseWrapper extends HttpServletResponseWrapper {
	private static Logger log = Logger.getLogger(EMResponseWrapper.class);
	/**
	 * When true, getWriter hands out one MyPrintWriter that copies written text into a buffer.
	 */
	private Boolean m_dumpResponse = false;
	private MyPrintWriter m_writer = null;

	/**
	 * Keeping track of the stack frame that is responsible for committing the response.
	 */
	StackTraceElement[] m_trcArr;

	public EMResponseWrapper(HttpServletResponse response) {
		super(response);
	}

	public EMResponseWrapper(HttpServletResponse response, Boolean dumpResponse) {
		super(response);
		m_dumpResponse = dumpResponse;
	}

	/**
	 * This method sends a temporary redirect response to the client using the specified redirect location URL.
	 */
	public void sendRedirect(String location) throws java.io.IOException {

		/* Only keep track of the stack trace if finest logging is enabled. */
		if (log.isFinestEnabled()) {

			// A committed response has already sent its status and headers, so a redirect now
			// cannot take effect.
			if (isCommitted()) {
				handleCommitted("sendRedirect(" + location + ")");
			} else {
				/* This response is not committed. Store this stack frame in case the response should be committed. */
				m_trcArr = Thread.currentThread().getStackTrace();
			}
		}

		// Always delegated, so the container's handling of a committed response is unchanged; only
		// logging is added.
		super.sendRedirect(location);
	}

	/**
	 * Sends an error response to the client using the specified status code and clearing the buffer.
	 */
	public void sendError(int statusCode) throws java.io.IOException {

		/* Only keep track of the stack trace if finest logging is enabled. */
		if (log.isFinestEnabled()) {
			if (isCommitted()) {
				handleCommitted("sendError(" + statusCode + ")");
			} else {
				/* This response is not committed. Store this stack frame in case the response should be committed. */
				m_trcArr = Thread.currentThread().getStackTrace();
			}
		}

		super.sendError(statusCode);
	}

	/**
	 * Sends an error response to the client using the specified status and clearing the buffer.
	 */
	public void sendError(int statusCode, java.lang.String message) throws java.io.IOException {

		/* Only keep track of the stack trace if finest logging is enabled. */
		if (log.isFinestEnabled()) {

			if (isCommitted()) {
				handleCommitted("sendError(" + statusCode + ", " + message + ")");
			} else {
				/* This response is not committed. Store this stack frame in case the response should be committed. */
				m_trcArr = Thread.currentThread().getStackTrace();
			}
		}

		super.sendError(statusCode, message);
	}

	/**
	 * Clears any data that exists in the buffer as well as the status code, headers.
	 */
	public void reset() {

		/* Only report a committed response if finest logging is enabled. */
		if (log.isFinestEnabled() && isCommitted()) {
			handleCommitted("reset()");
		}

		super.reset();
	}

	/**
	 * Clears the content of the underlying buffer in the response without clearing headers or status code.
	 */
	public void resetBuffer() {
		/* Only report a committed response if finest logging is enabled. */
		if (log.isFinestEnabled() && isCommitted()) {
			handleCommitted("resetButter()");
		}

		super.resetBuffer();
	}

	/**
	 * Forces any content in the buffer to be written to the client.
	 */
	public void flushBuffer() throws java.io.IOException {

		// The stack is captured only before commit, so it keeps the last call made while the
		// response could still change.
		if (log.isFinestEnabled() && !isCommitted()) {
			/* This response is not committed. Store this stack frame in case the response should be committed. */
			m_trcArr = Thread.currentThread().getStackTrace();
		}
		super.flushBuffer();
	}

	/**
	 * Prints a stack trace to the log for this response wrapper instance.
	 * 
	 * @param method the method being called by the commit response wrapper instance.
	 */
	private void handleCommitted(String method) {

		/* Get the stack trace for the frame that is attempting to call this method that violates the commit response. */
		StackTraceElement[] currentTrcArr = Thread.currentThread().getStackTrace();

		/* Log the stack trace for the HttpServletResponse committed tracking. */
		log.finest("HttpServletResponse." + method
		+ " was called, although the response had previously been committed. The following stack trace provides information on where it was called from: "
		+ printableStackTrace(currentTrcArr, 3));

		/*
		 * If the stack trace on where the response was earlier committed is available then log it. Note: This is a best-effort, but it may not be 100 percent accurate and the stack trace
		 * may not provide information on the specific stack frame that committed the response. This is only some help in tracking down the response commit.
		 */
		if (m_trcArr != null) {
			log.finest("The following stack trace may provide information on how the response was earlier committed: " + getStackTrace());
		}
	}

	/**
	 * Get the stack trace where the response has been commited.
	 * 
	 * @return a stack trace.
	 */
	public String getStackTrace() {
		if (m_trcArr == null) {
			return null;
		}

		// m_trcArr was captured directly in the wrapper method, so frame 2 here is its caller.
		return printableStackTrace(m_trcArr, 2);
	}

	/**
	 * Get the printable stack trace.
	 * 
	 * @param currentTrcArr the current stack trace.
	 * @param highlighted the stack trace frame to highlight.
	 * 
	 * @return a printable stack trace.
	 */
	private String printableStackTrace(StackTraceElement[] currentTrcArr, int highlighted) {

		StringBuilder sb = new StringBuilder();

		if (currentTrcArr != null) {
			String newLine = System.getProperty("line.separator");
			sb.append(newLine);

			StackTraceElement trcElem = null;

			for (int i = 0; i < currentTrcArr.length; i++) {
				trcElem = currentTrcArr[i];

				/* We want to highlight the stack frame that is of interest. */
				if (i == highlighted) {
					sb.append("--> ").append(trcElem).append(newLine);
				} else {
					sb.append("    ").append(trcElem).append(newLine);
				}
			}
		}

		return sb.toString();
	}

	/**
	 * Drops the recorded stack so a later commit message does not report an older call.
	 */
	public void clear() {
		this.m_trcArr = null;
	}

	public PrintWriter getWriter() throws IOException {
		if (m_dumpResponse) {
			// The same writer is returned on every call so its buffer accumulates across getWriter
			// calls.
			if (this.m_writer != null) {
				return this.m_writer;
			} else {
				this.m_writer = new MyPrintWriter(super.getWriter());
				return this.m_writer;
			}
		} else {
			return super.getWriter();
		}
	}

	/**
	 * User defined PrintWriter class for dumping the response
	 */
	public class MyPrintWriter extends PrintWriter 
	{
		/**
		 * Holds text written since the last flush.
		 */
		private StringBuffer m_responseBuffer;
		/**
		 * Stack of the most recent write, print, append or flush.
		 */
		private StackTraceElement[] m_currTrcArr;
		
		public MyPrintWriter(Writer out) {
			super(out);
			initializeBuffer();
		}

		public void initializeBuffer()
		{
			m_responseBuffer = new StringBuffer();
		}
		
		public StringBuffer getBuffer()
		{
			return m_responseBuffer;
		}
		
		public void logStackTrace() {
			log.finest("The following stack trace provides information on where it was called MyPrintWriter from: " + printableStackTrace(m_currTrcArr, 3));
		}
		
		@Override
		public void write(String s, int off, int len)
		{
			// Text goes to the real writer first and is recorded afterwards.
			super.write(s,off,len);
			m_currTrcArr = Thread.currentThread().getStackTrace();
			m_responseBuffer.append(s,off,len);
		}

		@Override
		public void write(String s)
		{
			// PrintWriter.write(String) delegates to write(String, int, int), which is overridden
			// above and appends the text there.
			super.write(s);
			m_currTrcArr = Thread.currentThread().getStackTrace();
		}
		
		@Override
		public void write(int c)
		{
			super.write(c);
			m_currTrcArr = Thread.currentThread().getStackTrace();
			char ch = (char)c;
			m_responseBuffer.append(ch);
		}

		@Override
		public void write(char[] buf, int off, int len)
		{
			super.write(buf, off, len);
			m_currTrcArr = Thread.currentThread().getStackTrace();
			m_responseBuffer.append(buf, off, len);
		}
		
		@Override
	    public void write(char buf[])
		{
			super.write(buf);
			m_currTrcArr = Thread.currentThread().getStackTrace();
		}

		@Override
		public void println(Object x) 
		{
			super.println(x);
			m_currTrcArr = Thread.currentThread().getStackTrace();
		}

		@Override
		public void println(long x){
			super.println(x);
			m_currTrcArr = Thread.currentThread().getStackTrace();
		}
		
		@Override
		public void println(String x){
			super.println(x);
			m_currTrcArr = Thread.currentThread().getStackTrace();
		}
		
		@Override
		public void println(float x){
			super.println(x);
			m_currTrcArr = Thread.currentThread().getStackTrace();
		}
		
		@Override
		public void println(int x){
			super.println(x);
			m_currTrcArr = Thread.currentThread().getStackTrace();
		}
		
		@Override
		public void print(double d){
			super.print(d);
			m_currTrcArr = Thread.currentThread().getStackTrace();
		}
		
		@Override
		public void print(float f){
			super.print(f);
			m_currTrcArr = Thread.currentThread().getStackTrace();
		}
		
		@Override
		public void print(int i){
			super.print(i);
			m_currTrcArr = Thread.currentThread().getStackTrace();
		}
		
		@Override
		public void print(long l){
			super.print(l);
			m_currTrcArr = Thread.currentThread().getStackTrace();
		}
		
		@Override
		public void print(Object obj){
			super.print(obj);
			m_currTrcArr = Thread.currentThread().getStackTrace();
		}
		@Override
		public void print(String s){
			super.print(s);
			m_currTrcArr = Thread.currentThread().getStackTrace();
		}
		
		@Override
		public void println(boolean x) {
			super.println(x);
			m_currTrcArr = Thread.currentThread().getStackTrace();
		}
		
		@Override
		public void println(char x) {
			super.println(x);
			m_currTrcArr = Thread.currentThread().getStackTrace();
		}
		
		@Override
		public void println(char[] x) {
			super.println(x);
			m_currTrcArr = Thread.currentThread().getStackTrace();
		}
		
		@Override
		public void println(double x) {
			super.println(x);
			m_currTrcArr = Thread.currentThread().getStackTrace();
		}
		
		@Override
		public void print(char[] s){
			super.print(s);
			m_currTrcArr = Thread.currentThread().getStackTrace();
		}
		
		@Override
		public void print(char c){
			super.print(c);
			m_currTrcArr = Thread.currentThread().getStackTrace();
		}
		
		@Override
		public void print(boolean b){
			super.print(b);
			m_currTrcArr = Thread.currentThread().getStackTrace();
		}
		
		@Override
		protected void finalize() throws Throwable
		{
			super.finalize();
			m_currTrcArr = Thread.currentThread().getStackTrace();	
		}
		
		@Override
		public void flush()
		{
			super.flush();
			m_currTrcArr = Thread.currentThread().getStackTrace();
			// Flushing empties the buffer, so getBuffer shows only text written since the last
			// flush.
			m_responseBuffer.delete(0, m_responseBuffer.length());
		}
		
		@Override
		  public PrintWriter append(CharSequence csq, int start, int end)
		{
			m_currTrcArr = Thread.currentThread().getStackTrace();
			return super.append(csq, start, end);
		}
	    
		@Override
		public PrintWriter append(CharSequence csq)
		{
	        m_currTrcArr = Thread.currentThread().getStackTrace();
	        return super.append(csq);
	    }
	   
		@Override
		public PrintWriter append(char c)
		{
	        m_currTrcArr = Thread.currentThread().getStackTrace();
	        return super.append(c);
	    }
	}
}
