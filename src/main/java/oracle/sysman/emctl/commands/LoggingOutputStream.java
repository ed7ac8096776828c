package oracle.sysman.emctl.commands;

import java.io.ByteArrayOutputStream;
import java.io.OutputStream;

import org.apache.log4j.Level;
import org.apache.log4j.Logger;

/**
 * An output stream that writes into a log: each line written to it becomes one message of the
 * logger at the level given (the line's end left out); what remains of a line is logged on flush
 * or close.
 */
public class LoggingOutputStream extends OutputStream {

    private final Logger logger;
    private final Level level;
    private final ByteArrayOutputStream line = new ByteArrayOutputStream();

    public LoggingOutputStream(Logger logger, Level level) {
        this.logger = logger;
        this.level = level;
    }

    @Override
    public synchronized void write(int b) {
        if (b == '\n') {
            logLine();
        } else if (b != '\r') {
            line.write(b);
        }
    }

    @Override
    public synchronized void flush() {
        if (line.size() > 0) {
            logLine();
        }
    }

    @Override
    public void close() {
        flush();
    }

    private void logLine() {
        logger.log(level, line.toString());
        line.reset();
    }
}
