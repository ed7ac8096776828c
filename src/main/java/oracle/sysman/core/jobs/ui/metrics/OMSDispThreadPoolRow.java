/*
 * Represents one thread-pool row of the dispatcher table: a ThreadPool paired with metric objects
 * for its used-worker and free-worker values. These are either passed in ready-made or built from
 * an info map keyed by the pool's metric names. The row also derives a localized label and the
 * configured pool size from its ThreadPool.
 */
package oracle.sysman.core.jobs.ui.metrics;

import java.util.HashMap;
import java.util.Locale;

import javax.faces.context.FacesContext;
import javax.servlet.ServletContext;
import javax.servlet.http.HttpServletRequest;

import oracle.sysman.emSDK.util.jdk.NLSUtil;

public class OMSDispThreadPoolRow
{
	private ThreadPool			m_threadPool	= null;
	private JobOMSDispMetricObj	m_used_worker	= null;
	private JobOMSDispMetricObj	m_free_worker	= null;

	/**
	 * Creates a row from already built OMS Disp/ThreadPool MetricObjects
	 * 
	 * @param threadPool
	 * @param used_worker
	 * @param free_worker
	 */
	public OMSDispThreadPoolRow(ThreadPool threadPool, JobOMSDispMetricObj used_worker, JobOMSDispMetricObj free_worker)
	{
		m_threadPool	= threadPool;
		this.m_used_worker = used_worker;
		this.m_free_worker = free_worker;
	}

	/**
	 * Looks up each raw value in infoMap under the pool's used-worker and free-worker metric
	 * names. It wraps each value with the OMS name and the servlet request and context taken from
	 * fContext; a missing key yields a null value.
	 */
	public OMSDispThreadPoolRow(ThreadPool threadPool, String omsName, FacesContext fContext, HashMap infoMap)
	{
		m_threadPool = threadPool;
		String usedWorker = threadPool.getUsedWorkerName();
		String freeWorker = threadPool.getFreeWorkerName();
		ServletContext context = (ServletContext)fContext.getExternalContext().getContext();
		HttpServletRequest request = (HttpServletRequest)fContext.getExternalContext().getRequest();
		this.m_used_worker = new JobOMSDispMetricObj(request, context, omsName, usedWorker, (String)infoMap.get(threadPool.getUsedWorkerName()));
		this.m_free_worker = new JobOMSDispMetricObj(request, context, omsName, freeWorker, (String)infoMap.get(threadPool.getFreeWorkerName()));
	}

	public void setThreadPool(ThreadPool tPool)
	{
		this.m_threadPool = tPool;
	}

	public ThreadPool getThreadPool()
	{
		return this.m_threadPool;
	}

	public void setUsedWorker(JobOMSDispMetricObj used_worker)
	{
		this.m_used_worker = used_worker;
	}

	public JobOMSDispMetricObj getUsedWorker()
	{
		return this.m_used_worker;
	}

	public void setFreeWorker(JobOMSDispMetricObj free_worker)
	{
		this.m_free_worker = free_worker;
	}

	public JobOMSDispMetricObj getFreeWorker()
	{
		return this.m_free_worker;
	}

	public String getNLSedLabel()
	{
		Locale locale = NLSUtil.getClientLocale();
		// Uses the client locale when one is available and otherwise falls back to the JVM default
		// locale through the no-argument getString.
		if ( locale != null )
		{
			return m_threadPool.getString(locale);
		}
		return m_threadPool.getString();
	}

	public void setNLSedLabel()
	{
	}

	public String getConfigThread()
	{
		// Returns the pool size of the pool's command type as text; a size of 10 yields "10".
		return "" + m_threadPool.getCmdType().getPoolSize();
	}

	public void setConfigThread(String configThread)
	{
	}
}
