/*
 * Forwards every print, println, write, flush, close and checkError call to the wrapped
 * PrintStream, replacing the separator println emits with the one fixed at construction. The
 * superclass is built over a throwaway ByteArrayOutputStream only because its constructor requires
 * a stream; the overridden methods bypass it and send output straight to m_printStream. A null
 * separator falls back to the line.separator system property.
 */
package oracle.sysman.emSDK.emCLI;

import java.io.ByteArrayOutputStream;
import java.io.PrintStream;

/**
* PrintStream that forwards all output to a wrapped stream, using its own line separator.
*/
public class VerbPrintStream extends PrintStream {
    private PrintStream m_printStream;
    /**
     * Separator written after every println variant.
     */
    private String m_newLine;

    /**
    *
    * @param printStream parameter.
    * @param newLine parameter.
    */
    public VerbPrintStream(PrintStream printStream, String newLine) {
        super(new ByteArrayOutputStream());
        m_printStream = printStream;
        m_newLine = newLine;
        if (m_newLine == null) {
            m_newLine = System.getProperty("line.separator");
        }
    }

    /**
    *
    * @return printStream data.
    */
    public PrintStream getPrintStream() {
        return m_printStream;
    }

    /**
    *
    * @return newLine data.
    */
    public String getNewLine() {
        return m_newLine;
    }

    /**
     * Synchronized per instance, so the text and the separator from one println through this
     * wrapper are written together, without output from another thread between them.
     */
    private synchronized void myPrint(String str, boolean println) {
        m_printStream.print(str);
        if (println) {
            m_printStream.print(m_newLine);
        }
    }

    private synchronized void myPrint(char[] chars, boolean println) {
        m_printStream.print(chars);
        if (println) {
            m_printStream.print(m_newLine);
        }
    }

    /**
     * Emits only the configured separator, for example "\r\n" when built with that, regardless of
     * the platform default.
     */
    public void println() {
        m_printStream.print(m_newLine);
    }

    public void write(int oneByte) {
        m_printStream.write(oneByte);
    }

    public void write(byte buf[]) {
        m_printStream.write(buf, 0, buf.length);
    }

    public void write(byte buf[], int offset, int len) {
        m_printStream.write(buf, offset, len);
    }

    public void flush() {
        m_printStream.flush();
    }

    public void close() {
        m_printStream.close();
    }

    public boolean checkError() {
        return m_printStream.checkError();
    }

    public void print(boolean bool) {
        myPrint(String.valueOf(bool), false);
    }

    public void print(int inum) {
        myPrint(String.valueOf(inum), false);
    }

    public void print(long lnum) {
        myPrint(String.valueOf(lnum), false);
    }

    public void print(float fnum) {
        myPrint(String.valueOf(fnum), false);
    }

    public void print(double dnum) {
        myPrint(String.valueOf(dnum), false);
    }

    /**
     * A null argument prints as the text "null", as PrintStream does, instead of throwing.
     */
    public void print(Object obj) {
        myPrint((obj == null) ? "null" : obj.toString(), false);
    }

    public void print(String str) {
        myPrint((str == null) ? "null" : str, false);
    }

    /**
     * The char is wrapped in a one-element array and sent through the char[] overload of the
     * wrapped stream.
     */
    public void print(char c) {
        myPrint(new char[]
                { c }, false);
    }

    public void print(char[] chars) {
        myPrint(chars, false);
    }

    public void println(boolean bool) {
        myPrint(String.valueOf(bool), true);
    }

    public void println(int inum) {
        myPrint(String.valueOf(inum), true);
    }

    public void println(long lnum) {
        myPrint(String.valueOf(lnum), true);
    }

    public void println(float fnum) {
        myPrint(String.valueOf(fnum), true);
    }

    public void println(double dnum) {
        myPrint(String.valueOf(dnum), true);
    }

    public void println(Object obj) {
        myPrint((obj == null) ? "null" : obj.toString(), true);
    }

    public void println(String str) {
        myPrint((str == null) ? "null" : str, true);
    }

    /**
     * Same one-element-array path as print(char), followed by the configured separator.
     */
    public void println(char c) {
        myPrint(new char[]
                { c }, true);
    }

    public void println(char[] chars) {
        myPrint(chars, true);
    }
}
