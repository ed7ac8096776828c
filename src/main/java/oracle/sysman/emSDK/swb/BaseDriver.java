package oracle.sysman.emSDK.swb;

import java.util.ResourceBundle;

import oracle.sysman.eml.swb.console.SwbMsg;
import oracle.sysman.eml.swb.console.SwbUtil;

public abstract class BaseDriver implements IDiagDriver {
	private DiagDriverContext m_driverContext;
	private ResourceBundle m_resourceBundle;
    private String m_targetGuid;
	
	/**
	 * Resolved once from the context's target type and name, then cached. setContext must come
	 * first, and a later setContext does not refresh it.
	 */
	public String getTargetGuid() throws DiagException {
        if (m_targetGuid == null)
        {
            m_targetGuid = SwbUtil.getTargetGuid(getContext().getTargetType(),
                    getContext().getTargetName());
        }
        return m_targetGuid;
    }
	
	@Override
	public void setContext(DiagDriverContext driverContext) throws DiagException {
		this.m_driverContext = driverContext;
		// The bundle follows the context locale and is reloaded on every setContext.
		m_resourceBundle = ResourceBundle.getBundle(SwbMsg.class.getName(),
				(m_driverContext.getLocale()));
	}
	
	@Override
	public DiagDriverContext getContext() {
		return m_driverContext;
	}
	
	
	/**
	 * SWB resource bundle for driver use
	 * Sub classes of base driver have to be able to access SWB labels from resource bundle.
	 * @return Resource Bundle
	 */
	public final ResourceBundle getResourceBundle() {
		return m_resourceBundle;
	}

}
