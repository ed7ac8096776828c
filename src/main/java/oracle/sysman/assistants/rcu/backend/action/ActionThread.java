/*
 * Runs one reflectively resolved method for a JavaAction, with the given URLClassLoader as the
 * thread's context class loader. After a successful call it records the SQL list for script
 * generation under the component id, or under "createRegistry" when there is no ComponentInfoBean.
 * Every catch branch reports the failure to the ErrorHandler unless the action was interrupted,
 * then stores an ActionFailedException on the action. The previous context class loader is
 * restored in finally, whatever the outcome.
 */
package oracle.sysman.assistants.rcu.backend.action;

import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.lang.reflect.Modifier;
import java.net.URLClassLoader;
import java.util.ArrayList;

import oracle.sysman.assistants.common.task.ActionFailedException;
import oracle.sysman.assistants.common.util.ErrorHandler;
import oracle.sysman.assistants.common.util.LoggingManager;
import oracle.sysman.assistants.rcu.backend.RCUModel;
import oracle.sysman.assistants.rcu.backend.xmldata.beans.ComponentInfoBean;
import oracle.sysman.assistants.rcu.util.RCUResource;

class ActionThread implements Runnable {
	
		private RCUModel m_model;
		private JavaAction m_action;
		private URLClassLoader m_urlLoader;
		private Class m_cls;
		private Method m_method;
		/** Actual Arguments to be passed to the invoked method */
		private Object[] m_actualArgs;
		private ErrorHandler m_errHandler;
		private ComponentInfoBean m_compInfoBean;
		private ArrayList<String> m_paramSql;
		
		public ActionThread(JavaAction action,RCUModel model, URLClassLoader urlLoader, Class cls, Method method,
								Object[] actualArgs,ErrorHandler errHandler, ComponentInfoBean compInfoBean,ArrayList<String> paramSql)
							throws NoSuchMethodException {
			
			m_model = model;
			m_action =action; 
			m_urlLoader = urlLoader;
			m_cls = cls;
			m_method = method;
			m_actualArgs = actualArgs; 
			m_errHandler=errHandler;
			m_compInfoBean=compInfoBean;
			m_paramSql=paramSql;			
			
		}

		public void run() {

			// Invoke with the action's class loader as context class loader,
			// restoring the previous one afterwards.
			ClassLoader clsLoader = Thread.currentThread()
					.getContextClassLoader();
			// A null loader leaves the current context class loader in place.
			if (m_urlLoader != null) {
				Thread.currentThread().setContextClassLoader(m_urlLoader);
			}

			try {
				Object result = null;
				
				// Static methods get m_cls as the receiver, which Method.invoke ignores for static
				// methods; instance methods need a fresh object from the class's no-argument
				// constructor.
				if (Modifier.isStatic(m_method.getModifiers())) {
				result = m_method.invoke(m_cls,
						m_actualArgs);
				} else {
					result = m_method.invoke(m_cls.newInstance(), m_actualArgs);
				}
				
				
				// Record the SQL for script generation.
				if (m_compInfoBean !=null)
				{	
					// The SQL is recorded only when invoke returns normally, so a failed method
					// leaves no script entry.
					m_model.getStepValidator().setSqlForGenerateScript(m_compInfoBean.getComponentId(),m_paramSql);
				} else
				{					
					m_model.getStepValidator().setSqlForGenerateScript("createRegistry",m_paramSql);
				}
			
			} catch (IllegalAccessException le) {		
				LoggingManager.getLogger().log(LoggingManager.LEVEL_TRACE, "Failed to execute method: " +" Excepton: ",le);		    	
				// An interrupted action skips reporting, but the failure is still stored on the
				// action below.
				if (!m_action.isInterrupted()) {
					// Reports the exception itself when it has a message, otherwise its cause;
					// when both are null nothing is reported.
					if (le.getMessage() != null)
						m_errHandler.handleError(le);
					else if (le.getCause() != null)
						m_errHandler.handleError((Exception) le.getCause());
				}
				m_action.setException(new ActionFailedException(RCUResource.getMessage("RCU-6135"),le));
			} catch (InvocationTargetException te) {		
				if (!m_action.isInterrupted()) { 
					// A cause that is not an Exception, such as an Error thrown by the invoked
					// method, is wrapped in a new Exception because handleError takes Exception.
					if (te.getMessage() != null)
						m_errHandler.handleError(te);
					else if (te.getCause() != null)
						if (te.getCause() instanceof Exception)
							m_errHandler.handleError((Exception)te.getCause());
						else
							m_errHandler.handleError(new Exception(te.getCause()));
				}
				m_action.setException(new ActionFailedException(RCUResource.getMessage("RCU-6135"),te));
			} catch (InstantiationException ine) {		
				LoggingManager.getLogger().log(LoggingManager.LEVEL_TRACE, "Failed to instantiate class: "+ " Excepton: ",ine);		    	
				if (!m_action.isInterrupted()) { 
					if (ine.getMessage() != null)
						m_errHandler.handleError(ine);
					else if (ine.getCause() != null)
						m_errHandler.handleError((Exception)ine.getCause());
				}
				m_action.setException(new ActionFailedException(RCUResource.getMessage("RCU-6135"),ine));
			} catch (Exception e) {
				LoggingManager.getLogger().log(LoggingManager.LEVEL_TRACE, "Failed to perform action: "+" Excepton: ",e);		    	
				if (!m_action.isInterrupted()) {
					if (e.getMessage() != null)
						m_errHandler.handleError(e);
					else if (e.getCause() != null)
						m_errHandler.handleError((Exception) e.getCause());
				}
				m_action.setException(new ActionFailedException(RCUResource.getMessage("RCU-6135"),e));
			} finally {
				// Restores the loader saved before the call.
				Thread.currentThread().setContextClassLoader(clsLoader);
			}

			
		}
		
	}
