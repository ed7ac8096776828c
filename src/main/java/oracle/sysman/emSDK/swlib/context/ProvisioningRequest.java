package oracle.sysman.emSDK.swlib.context;

import java.sql.Connection;
import java.sql.SQLException;

import oracle.sysman.emSDK.swlib.ProvisionRsrc;
import oracle.sysman.emSDK.swlib.component.ComponentException;
import oracle.sysman.emSDK.swlib.component.spi.ComponentSubtypeManagerFactory;
import oracle.sysman.emSDK.swlib.util.LocalizedRuntimeException;
import oracle.sysman.emSDK.swlib.util.ResourceKey;

/**
 * This class is used to explicitly manages the ProvisionContext. This lets the caller
 * specify the ProvisionContext to be used. Generally, the framework uses the default
 * context - e.g. a null implementation.
 * 
 * The caller is responsible for setting the ProvisionContext BEFORE using any components
 */
public class ProvisioningRequest
{  
	/**
	 * Volatile, so a newly set default is visible to all threads. A thread picks it up only on its
	 * first get after a start or clearContext.
	 */
	private static volatile ProvisionContext _defaultProvisionContext = new DefaultProvisionContext();
	
	/*
	 * Holds the ProvisionContext of the current thread; it starts out as the
	 * default context.
	 */
  private static ThreadLocal _provisionContext = new ThreadLocal()
	{
		@Override
		protected synchronized Object initialValue()
		{
			// Read lazily on each thread's first get, so setDefaultContext does not affect threads
			// that already hold a value.
			return _defaultProvisionContext;
		}
	};


	/**
	 * Set the context that threads start out with.
	 */
	public final static void setDefaultContext(ProvisionContext ctx)
	{
		_defaultProvisionContext = ctx;
	}

	/**
	 * Set the ProvisionContext in the current thread to the specified ProvisioningContext object.
	 * This also obtains the subtype manager, rethrowing any failure as an unchecked exception.
	 */
	public final static void setContext(ProvisionContext ctx)
	{
		// The context is set before the subtype manager is obtained. If that step fails, the
		// context stays set.
		_provisionContext.set(ctx);

    ComponentSubtypeManagerFactory cstmf = ComponentSubtypeManagerFactory.getInstance();
    try  {
        // Result is unused. The call only forces the subtype manager to be created with this
        // context in place.
        cstmf.getSubtypeManager();
    }
    catch (ComponentException ce) {
        LocalizedRuntimeException lre = null;
        Throwable cause = ce.getCause();
        // The runtime exception's constructor takes an Exception, so a cause that is an Error is
        // dropped.
        if ((cause != null) && (cause instanceof Exception)) {
            lre = new LocalizedRuntimeException(ce.getMessageKey(),
                                                          ce.getMessageArguments(), (Exception)cause);
        }
        else {
            lre =  new LocalizedRuntimeException(ce.getMessageKey(),
                                                          ce.getMessageArguments());
        }
        throw lre;
    }

	}

	/**
	 * This method clears out any set ProvisionContext
	 */
	public final static void clearContext()
	{
		// Afterwards the next get in this thread returns the current default context again.
		_provisionContext.remove();
	}

	/** 
	 * Get the current provision context after checking that its repository
	 * connection is present and valid.
	 */
	public final static ProvisionContext getContext()
	{
      ProvisionContext pc = (ProvisionContext) _provisionContext.get();

      // Reached only when null was set explicitly. A thread with nothing set gets the default
      // context instead.
      if(pc == null) {
          throw new ProvisionContextRuntimeException(ProvisionRsrc.ERR_NO_CONTEXT_SET);
      }
      else {
          // At this point we now have an initialized ProvisionContext
          // now lets check(connection validity etc here.
          Connection conn = null;
          try  {
              // The default context returns null here, so getContext always fails with
              // ERR_GOT_NULL_CONN_FROM_PC for it.
              conn = pc.getRepositoryConnection();
          }
          catch (ProvisionContextException pce)  {
              throw new ProvisionContextRuntimeException(ProvisionRsrc.ERR_GETTING_CONN_FROM_PC, pce);
          }
          if(conn == null) {
              throw new ProvisionContextRuntimeException(ProvisionRsrc.ERR_GOT_NULL_CONN_FROM_PC);
          }

          // checking connection validity here.

            try {
                // A timeout of 0 means the check has no time limit.
                if(!conn.isValid(0)) {
                    throw new ProvisionContextRuntimeException(ProvisionRsrc.ERR_PC_CONN_INVALID);
                }
            }
            catch (SQLException e) {
                throw new ProvisionContextRuntimeException(ProvisionRsrc.ERR_CHECKING_CONN_VALIDITY,
                                                                              new Object[] {e.getMessage()}, e);

            }
      }
      return pc;
	}

	/**
     * Mark the current context as rollback only; fails if only the default context is set.
	*/
    public final static void setRollbackOnly()
	{
		ProvisionContext ctx = (ProvisionContext) _provisionContext.get();
        // The default context's setRollbackOnly does nothing, so this is rejected instead of being
        // ignored silently.
        if (ctx == null || ctx instanceof DefaultProvisionContext) {
            throw new ContextException(ProvisionRsrc.ERR_NO_CONTEXT_SET); 
        }

        ctx.setRollbackOnly();
	}

	/**
	 * Hands the current thread's context to recipients that implement ContextSensitive. Other
	 * objects are left alone. Fails if only the default context is set.
	 */
	public final static void setContextOnRecipient(Object recipient)
	{		
		if (recipient instanceof ContextSensitive)
		{
			ProvisionContext ctx = (ProvisionContext) _provisionContext.get();
            if (ctx instanceof DefaultProvisionContext) {
                throw new ContextException(ProvisionRsrc.ERR_NO_CONTEXT_SET);
            }
            ((ContextSensitive)recipient).setProvisionContext(ctx);
		}
	}


	/**
	 * Holds only static state and is never instantiated.
	 */
	private ProvisioningRequest() {}

	/**
	 * Context used until a real one is set. It has no connection or user, and ignores rollback.
	 */
	private static class DefaultProvisionContext implements ProvisionContext
	{		
		@Override
		public Connection getRepositoryConnection() throws ProvisionContextException {
			return null;
		}

		@Override
		public String getCallerUsername() {
			return null;
		}
        
        @Override
        public void setRollbackOnly() {           
        }
    }

    /**
     * Defines a  unchecked exception for errors thrown by the ProvisioningRequest class.  
     */
    private static class ContextException extends LocalizedRuntimeException
	{
		/**
		 * Private, so only this class raises it.
		 */
		private ContextException(ResourceKey msgKey)
		{
			super(msgKey);
		}
	}

}
