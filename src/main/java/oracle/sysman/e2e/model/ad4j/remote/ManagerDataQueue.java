/*
 * Hands messages between manager threads and remote agents using static maps keyed by agent id.
 * AllAgentIds maps each id to a String that serves as that agent's lock, and that id must already
 * be present before any of the wait methods run. A manager thread registers a private monitor in
 * WaitForResponseMap and waits, or registers a poll task. The thread posting the agent's reply
 * claims that entry and then either stores the reply and notifies the monitor, or runs the poll
 * task itself. notifyMgrReq sends manager requests to agents through pending asynchronous servlet
 * requests.
 */
package oracle.sysman.e2e.model.ad4j.remote;

import java.io.IOException;
import java.nio.charset.Charset;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

import oracle.sysman.e2e.model.ad4j.business.jvmInfo;
import oracle.sysman.e2e.model.ad4j.util.Ad4jLogger;

import weblogic.servlet.http.AbstractAsyncServlet;
import weblogic.servlet.http.RequestResponseKey;

public class ManagerDataQueue
{
	private static Ad4jLogger s_logger = Ad4jLogger.getInstance(ManagerDataQueue.class);
	MessageData data;
	volatile boolean valueSet = false;
	String AgentId;
	/**
	 * Replies waiting to be collected by waitForNonPollAgentReturn, keyed by agent id.
	 */
	private static final ConcurrentHashMap responseDataMap = new ConcurrentHashMap();
	private static final ConcurrentHashMap WaitForResponseMap = new ConcurrentHashMap();
	private static final ConcurrentHashMap pollTaskMap = new ConcurrentHashMap();
	/**
	 * Both maps start as null and must be assigned before notifyMgrReq runs, because it
	 * synchronizes on them.
	 */
	public static ConcurrentHashMap agentsReadyMap = null;
	public static ConcurrentHashMap managerRequestMap = null;
	public String queueName;
	public static Map AllAgentIds = new ConcurrentHashMap();

	public ManagerDataQueue(String QueueName)
	{
		queueName = QueueName;
	}
	
	/**
	 * Also releases the JVM lock held by any poll task still registered for this agent, so that
	 * JVM can be polled again.
	 */
	public static void cleanupInactiveAgent(String agentId) {
		responseDataMap.remove(agentId);
		WaitForResponseMap.remove(agentId);
		JvmPollTask pollTask = (JvmPollTask)pollTaskMap.remove(agentId);
		if (pollTask != null) 
			jvmInfo.release_jvm_lock(pollTask.getCurJvm());
		AllAgentIds.remove(agentId);
	}

	/**
	 * agentsReadyMap and managerRequestMap are left as they are.
	 */
	public static void cleanupMaps() {
		responseDataMap.clear();
		WaitForResponseMap.clear();
		pollTaskMap.clear();
		AllAgentIds.clear();
	}

	public boolean justPlacePollAgentInWaitMaps(String AgentId, JvmPollTask pollTask)
	{
		if (jvmInfo.stopThread)
			return false;

		String lockAgentId = (String) AllAgentIds.get(AgentId);
		// A fresh String object gives each wait its own monitor, so it cannot be shared with any
		// other equal string; the posting thread finds this exact object through
		// WaitForResponseMap.
		String tempagentId = new String(AgentId);
		synchronized (lockAgentId)
		{
			WaitForResponseMap.put(AgentId, tempagentId);
			pollTaskMap.put(AgentId, pollTask); // add pollTask for pollAgent request 
			s_logger.trace("put " + AgentId + " on WaitForResponseMap and pollTaskMap");
		}
		return true;
	}

	//put request in queue and waits
	public MessageData waitForNonPollAgentReturn(String AgentId)
	{
		// Timeout is in seconds; for example, 30 gives a deadline 30000 ms after the start.
		int agentTimeout = Jam.getTimeout();
		if (jvmInfo.stopThread)
			return null;
		
		String lockAgentId = (String) AllAgentIds.get(AgentId);
		String tempagentId = new String(AgentId);
		synchronized(lockAgentId)
		{
			WaitForResponseMap.put(AgentId, tempagentId);
		}
		try
		{
			synchronized (tempagentId)
			{
				long startWaitTime = System.currentTimeMillis();  //in millisecond
				long currTime = startWaitTime;
				long endWaitTime  = startWaitTime + agentTimeout * 1000L; //in millisecond
				s_logger.debug("Entering waitForNonPollAgentReturn for " + agentTimeout + " seconds for: " + AgentId);
				// The loop handles early wakeups. If the reply was stored before this thread
				// reached wait, containsKey is already true and no wait happens. A timeout of 0
				// skips waiting entirely.
				while(!responseDataMap.containsKey(AgentId) && currTime < endWaitTime)
				{ 
					// The remaining time is always positive here, so wait never gets 0, which
					// would mean waiting forever.
					tempagentId.wait(endWaitTime - currTime);
					s_logger.debug("Woke Up : " + AgentId);
					currTime = System.currentTimeMillis();
				}
				if(responseDataMap.containsKey(AgentId))
					s_logger.debug("Returned response data from " + AgentId);
				else {
					s_logger.warn("Did not receive response data from " + AgentId 
							+" after waited for " + (System.currentTimeMillis() - startWaitTime) + " milliseconds");
				}
			}
		}
		catch (InterruptedException ie)
		{
			s_logger.info( "InterruptedException was caught in waitForNonPollAgentReturn" );
			return null;
		}
		finally
		{
			// Removing the registration means a reply arriving after the timeout finds no waiter
			// and is not stored.
			synchronized(lockAgentId)
			{
				WaitForResponseMap.remove(AgentId);
			}
		}
		// Returns null on timeout; removing the entry keeps a reply from being returned twice.
		return (MessageData)responseDataMap.remove(AgentId);
	}

	//put response in queue
	public boolean postAgentReturnProcessOrNotify(MessageFromAgent agentMsg)
	{
		if (jvmInfo.stopThread)
			return false;
		
		String AgentId = agentMsg.getFromAgentID();
		int mgrDelayMaxSec = Jam.getTimeout();
		// A null lock means the agent id was never registered.
		String lockAgentId = (String) AllAgentIds.get(AgentId);
		if (lockAgentId == null)
		{
			s_logger.warn("Agent response was not waited on by manager.:" + AgentId);
			return jvmInfo.checkAgentValid(AgentId);
		}
		String tempobj = null;
		JvmPollTask pollTask = null;
		s_logger.debug("postAgentReturnProcessOrNotify: start waiting for entry in WaitForResponseMap: " + AgentId);
		long startWaitTime = System.currentTimeMillis();  //in millisecond
		long currTime = startWaitTime;
		long endWaitTime  = startWaitTime + mgrDelayMaxSec * 1000L;
		long progressiveWaitMilli = 20; //20 is minimum wait time

		// Polls until a manager thread has registered for this agent, because the reply may arrive
		// before the waiter is in place.
		while (currTime < endWaitTime)
		{
			synchronized(lockAgentId)
			{
				// Both entries are taken under the agent lock, so each registration is claimed by
				// exactly one reply. The reply is stored only for a plain waiter, since a poll
				// task consumes it directly.
				tempobj = (String) WaitForResponseMap.remove(AgentId);
				pollTask = (JvmPollTask)pollTaskMap.remove(AgentId);
				if (tempobj != null && pollTask == null)
					responseDataMap.put(AgentId, agentMsg);
			}
			if (tempobj != null)
			{
				s_logger.debug("Manager is already waiting for response from agent: " + AgentId);
				break;
			}
			try
			{
				Thread.sleep(progressiveWaitMilli);
			}
			catch (InterruptedException ie)
			{
				s_logger.info("InterruptedException caught in postAgentReturnProcessOrNotify():" + AgentId);
				break;
			}
			currTime = System.currentTimeMillis();
			//try to back off aggressively, capped at one second
			progressiveWaitMilli *= 2;
			progressiveWaitMilli = (progressiveWaitMilli > 1000 ? 1000 : progressiveWaitMilli);
		}
		s_logger.debug("Waited for " + (currTime - startWaitTime) + " milli seconds for entry in WaitForResponseMap: " + AgentId);
		if (tempobj != null)
		{
			if (pollTask != null)
			{
				s_logger.trace("received pollTask result for "+ AgentId);
				byte[] resp = agentMsg.getData();
				// The poll reply is handled on this thread and nobody is notified.
				pollTask.processPollResponse(jvmInfo.getResponseStringFromPollAgent(resp , pollTask));
				return jvmInfo.checkAgentValid(AgentId);
			}

			// Wakes the thread in waitForNonPollAgentReturn that is waiting on this same object.
			synchronized (tempobj)
			{
				tempobj.notify(); 
			}
			s_logger.debug("Agent object has been notified for " + AgentId);
			return true;
		}
		else
		{	
			s_logger.warn("Agent response was not waited on by manager.:" + AgentId);
			return jvmInfo.checkAgentValid(AgentId);
		}
	}
	
	public boolean notifyMgrReq(MessageData data, String mgrQueue) {
		
		if(jvmInfo.stopThread)
			return false;
		
		int agentTimeout = Jam.getTimeout();
		
		s_logger.debug("Entering notifyMgrReq: " + mgrQueue);

		//Agent status info
		ParsedRequest readyAgent = null;
		String tempagentID = null;
		// Only GetInfo requests wait for the target agent to have a pending request in
		// agentsReadyMap.
		if(mgrQueue != null) {
			// wait till agent is ready for getInfo, otherwise agent may sent unsynch response.
			if ("_MGR_SEND_Q_GetInfo".equals(mgrQueue))
			{	
				tempagentID = ((MessageFromManager)data).getToAgent();
				s_logger.debug("notifyMgrReq: start waiting for agent ready: " + tempagentID);
				long startWaitTime = System.currentTimeMillis();  //in millisecond
				long currTime = startWaitTime;
				long endWaitTime = startWaitTime + agentTimeout*1000L; //in millisecond
				long progressiveWaitMilli = 20; //20 is minimum wait time

				while(currTime < endWaitTime){
					synchronized(agentsReadyMap)
					{
						// Removing the entry consumes that pending request, so no other send can
						// use it.
						readyAgent = (ParsedRequest)agentsReadyMap.remove(tempagentID);
					}
					if (readyAgent != null) {
						break;
					}
					try{
						Thread.sleep(progressiveWaitMilli);
					}catch (InterruptedException ie) {
						s_logger.info("InterruptedException was caught in put()");
						// Skips the time update and backoff and retries straight away.
						continue;
					}
					
					currTime = System.currentTimeMillis();
					
					//try to back off aggressively, capped at one second
					progressiveWaitMilli *= 2;
					progressiveWaitMilli = (progressiveWaitMilli > 1000 ? 1000 : progressiveWaitMilli);
				}
				s_logger.debug("Waited for " + (currTime - startWaitTime) + " milli seconds for agent to be ready: " + tempagentID);
				if(readyAgent == null) {
					s_logger.info("Request not sent on queue " + mgrQueue + " as Agent "+ tempagentID +" is not ready. ");
					
					return false;
				}
			}
		}

		// For GetInfo, this runs only when a ready agent was found.
		if ("_MGR_SEND_Q".equals(mgrQueue) || "_MGR_RECV_LISTEN_Q".equals(mgrQueue) || ("_MGR_SEND_Q_GetInfo".equals(mgrQueue) && readyAgent != null))
		{
			s_logger.debug("put request on manager requestmap for: " + tempagentID);
			//put data in managerRequestMap
			synchronized (managerRequestMap) {
				// The request bytes are wrapped as a MessageFromAgent; setData stores its own
				// copy.
				MessageFromAgent msgFromAgent = new MessageFromAgent();
				msgFromAgent.setData(data.getData());
				managerRequestMap.put(tempagentID, msgFromAgent);
			}
			
			//notify status info read
			RequestResponseKey agent_rrk = readyAgent.getKey();
			try 
				{
					// Completes the agent's held asynchronous request with the request text. An
					// IOException is only logged, and the method still returns true.
					AbstractAsyncServlet.notify(agent_rrk, new String(data.getData(), Charset.defaultCharset()));
				}
				catch (IOException e) 
				{
					s_logger.warn(e.getMessage(),e);
				}
		
			s_logger.debug("Agent request is notified for " + tempagentID);
			s_logger.trace("notifyMgrReq sent : "+ new String(data.getData(), Charset.defaultCharset()));
		}
		return true;
	}
}
