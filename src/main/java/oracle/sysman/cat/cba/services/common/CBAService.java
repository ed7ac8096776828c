package oracle.sysman.cat.cba.services.common;

import java.util.List;

public abstract class CBAService {

    public CBAServiceContext m_cbaServiceContext;
    /**
     * Runs the command for the given input; each command has its own subclass, and any failure is
     * thrown to the caller.
     */
    public abstract List execute(GenericInput input) throws Exception;
    
    /**
	 * This is used to set the CBA service context
	 * @param cbaServiceContext
	 */
	public void setCbaServiceContext(CBAServiceContext cbaServiceContext) {
		this.m_cbaServiceContext = cbaServiceContext;
	}
	/**
	 * This is used to get the CBA service context
	 * 
	 * @return CBA service context
	 */
	public CBAServiceContext getCbaServiceContext() {
		return m_cbaServiceContext;
	}
}
