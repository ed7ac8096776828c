/*
 * Thread that logs any exception escaping its run method through the given Ad4jLogger, because
 * both constructors install an uncaught-exception handler that reads that logger.
 */
package oracle.sysman.e2e.model.ad4j.common;

import oracle.sysman.e2e.model.ad4j.util.Ad4jLogger;

public class Ad4jThread extends Thread {
	private final Ad4jLogger logger;
	private final UncaughtExceptionHandler uncaughtExceptionHandler = new Ad4jUncaughtExceptionHandler();

	public Ad4jThread(Runnable target, Ad4jLogger logger) {
		super(target);
		this.logger = logger;
		super.setUncaughtExceptionHandler(uncaughtExceptionHandler);
	}
	
	public Ad4jThread(Ad4jLogger logger) {
		super();
		this.logger = logger;
		super.setUncaughtExceptionHandler(uncaughtExceptionHandler);
	}
	
	private class Ad4jUncaughtExceptionHandler implements Thread.UncaughtExceptionHandler {
		@Override
		public void uncaughtException(Thread t, Throwable e) {
			// Logs the dying thread's id and the exception message, and hands the throwable itself
			// to the logger.
			logger.error("Thread [" + t.getId() + "] has exited with an error [" + e.getMessage() + "]", e);
		}
	}
}
