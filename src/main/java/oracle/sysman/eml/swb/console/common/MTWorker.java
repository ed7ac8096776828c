/*
 * Runs a batch of Runnables on a thread pool and blocks until they finish or five minutes pass.
 * runWorks hands each task to a pooled worker, retrying undispatched tasks for up to ten rounds
 * with five-second pauses. It then waits on this object's monitor. The pool's completion and death
 * callbacks forward to the optional notifier, record errors, remove the worker and wake the waiter
 * once no worker remains. DiagExceptions gathered this way are then reported to the page view.
 */
package oracle.sysman.eml.swb.console.common;

import java.util.ArrayList;
import java.util.List;
import java.util.TooManyListenersException;

import oracle.sysman.emSDK.svlt.PageInfo;
import oracle.sysman.emSDK.swb.DiagErrCode;
import oracle.sysman.emSDK.swb.DiagException;
import oracle.sysman.emSDK.swb.console.ISwbPageView;
import oracle.sysman.emSDK.util.logging.Logger;
import oracle.sysman.util.threadPoolManager.NoAvailabilityException;
import oracle.sysman.util.threadPoolManager.ThreadPoolManager;
import oracle.sysman.util.threadPoolManager.WorkCompletionNotifiable;
import oracle.sysman.util.threadPoolManager.Worker;
import oracle.sysman.util.threadPoolManager.WorkerBusyException;

public class MTWorker implements WorkCompletionNotifiable
{
	public interface IMTWorkNotifiable {

		void workCompleted(Worker w);

		void workerDied(Worker w, Runnable task, Throwable t);
	}
	private ThreadPoolManager m_tpool;
	private List<Worker> m_workers = null;
	private List<Throwable> m_exceptions = null;
	/**
	 * Set TRUE only when the last registered worker is removed, and reset at the start of each
	 * batch.
	 */
	private Boolean m_completed = Boolean.FALSE;
	private IMTWorkNotifiable m_notifier = null;

	private static final int MAX_TRY_DISPATCH = 10;
	private static final int WAIT_DISPATCH = 5000;
	/**
	 * 300000 ms, so the wait for running workers is capped at five minutes in total.
	 */
	private static final long MAX_FETCH_WAIT = 300000L;

	private static Logger s_logger = Logger.getLogger(MTWorker.class);

	public MTWorker() {
		m_tpool = new ThreadPoolManager("MTWorker", 0,
				MAX_TRY_DISPATCH, 10 * MAX_TRY_DISPATCH );
	}
	public void setNotifier(IMTWorkNotifiable n) {
		m_notifier = n;
	}

	/**
	 * Runs under this object's monitor, so the notify reaches the wait in runWorks. It fires only
	 * when the list becomes empty.
	 */
	private synchronized void removeWorker(Worker w) {

		synchronized(m_workers) {
			m_workers.remove(w);
		}
		if ( m_workers.size() == 0) {

			m_completed = Boolean.TRUE;
			notify();
		}
	}
	public List getExceptions() {
		return m_exceptions;
	}
	public synchronized void addException(Throwable t) {
		m_exceptions.add( t );
	}
	@Override
	public void workCompleted(Worker w) {

		if ( m_tpool == null ) return;
		if (m_notifier != null) m_notifier.workCompleted(w);
		removeWorker(w);
		m_tpool.returnWorker(w);
	}

	@Override
	public void workerDied( Worker w, Runnable task, Throwable t) {
		if ( m_tpool == null ) return;
		// Null throwables are not recorded, though the notifier still sees the death.
		if ( t != null ) addException( t );
		if (m_notifier != null) m_notifier.workerDied(w, task, t);
		removeWorker(w);
		m_tpool.returnWorker(w);
	}

	public boolean runWorks(PageInfo pageInfo,
			ISwbPageView view, List<? extends Runnable> works)
	{
		// An empty batch returns true at once and leaves earlier state untouched.
		if ( works.size() == 0 ) return true;

		// Each call replaces the shared lists, so one instance should run one batch at a time.
		m_workers = new ArrayList<Worker>(works.size());
		m_completed = Boolean.FALSE;
		m_exceptions = new ArrayList<Throwable>(works.size());
		List<Runnable> workList = new ArrayList<Runnable>(works.size());
		for ( Runnable t : works) {
			workList.add(t);
		}

		// A task refused in all ten rounds costs ten five-second sleeps, 50 seconds, before the
		// error is reported.
		for ( int i=0;i<MAX_TRY_DISPATCH;i++) {

			List<Runnable> dispatched = new ArrayList<Runnable>(works.size());
			for (Runnable t : workList) {
				try {
					Worker worker = m_tpool.getWorker();
					// Holding the monitor keeps a fast completion callback, which needs the same
					// lock, from removing the worker before it is added.
					synchronized(this) {
						worker.setWork(t);
						worker.setWorkCompletionNotifiable(this);
						m_workers.add(worker);
						m_completed = Boolean.FALSE;
					}
					dispatched.add(t);

				} catch (TooManyListenersException e) {
					s_logger.severe( e.getMessage(), e );
				} catch (NoAvailabilityException e) {
					s_logger.severe( e.getMessage(), e );
				} catch (WorkerBusyException e) {
					s_logger.severe( e.getMessage(), e );
				}
			}
			// Dispatched tasks are removed after the loop so workList is not changed while it is
			// being iterated.
			for(Runnable t: dispatched)
				workList.remove(t);

			if ( workList.size() > 0 ) {
				try {
					Thread.sleep( WAIT_DISPATCH );
				} catch (InterruptedException e) {
					Thread.currentThread().interrupt();
					break;
				}
			} else {
				break;
			}
		}

		// Undispatched tasks are reported as a resource error, but tasks already dispatched are
		// still awaited.
		if ( workList.size() > 0 && view != null )
			view.handleError(pageInfo, DiagErrCode.INSUFFICIENT_RESOURCE,
					"INSUFFICIENT_RESOURCE_ERROR",
					null, null);

		boolean interrupted = false;
		synchronized(this) {
			long deadline = System.currentTimeMillis() + MAX_FETCH_WAIT;
			long remaining = MAX_FETCH_WAIT;
			// Only wait while dispatched workers are still running.
			while ( !m_workers.isEmpty() && remaining > 0 ) {
				try {
					wait( remaining );
				} catch (InterruptedException e) {
					// An interrupt is remembered and the wait continues; the flag is restored once
					// waiting ends.
					interrupted = true;
				}
				remaining = deadline - System.currentTimeMillis();
			}
		}
		if ( interrupted )
			Thread.currentThread().interrupt();
		List<Throwable> errors;
		synchronized(this) {
			// Copied under the lock because workers still running after a timeout may keep adding
			// exceptions.
			errors = new ArrayList<Throwable>(m_exceptions);
		}
		if ( errors.size() > 0 ) {
			for ( Throwable t: errors ) {
				// Only DiagExceptions reach the view; other throwables stay available through
				// getExceptions.
				if ( (t instanceof DiagException) && (view != null ) )
					view.handleError(pageInfo, (DiagException)t );
			}
		}
		// True only once the last dispatched worker has been removed. It is false after a timeout,
		// or when nothing was dispatched.
		return m_completed;
	}
}
