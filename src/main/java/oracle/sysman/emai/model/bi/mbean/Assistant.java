/*
 * Abstract base for helpers that read and save settings of one BI instance. It holds the instance
 * model, an optional JMX helper and the child MBean name resolved through the instance model.
 * Subclasses supply initializeSettings and save. They call performLazyInitializeSettings before
 * reading settings, so initialization runs on first use rather than in the constructor. Two static
 * flags are shared by every instance. One decides whether failed initialization is swallowed or
 * rethrown; the other decides whether constructors initialize eagerly.
 */
package oracle.sysman.emai.model.bi.mbean;

import javax.management.ObjectName;

import oracle.sysman.emSDK.app.exception.LocalizedMessage;
import oracle.sysman.emSDK.emd.dtd.TargetInstance;
import oracle.sysman.emSDK.util.logging.Logger;
import oracle.sysman.emai.model.bi.InstanceModel;
import oracle.sysman.emai.model.bi.ModelException;
import oracle.sysman.emai.model.bi.impl.JmxUtil;
import oracle.sysman.emai.rsc.bi.BILogMsg;

public abstract class Assistant {
	private static Logger logger = Logger.getLogger(Assistant.class,
			BILogMsg.class.getName());
	
	public enum OPERATION { START, STOP, RESTART, STARTALL, STOPALL, RESTARTALL };

	private static final String ADMINMBEANS_JMX_API_VERSION_BASE = "11.1.1.0.0";
	/**
	 * Shared by all instances. While true, a failed initializeSettings is only logged, and the
	 * caller carries on with settings not loaded.
	 */
	private static boolean catchFailingInitialisations = true;
	/**
	 * Nothing in this class assigns this private flag, so it stays true. Constructors therefore
	 * never initialize, and the work waits for performLazyInitializeSettings.
	 */
	private static boolean delayedLoad = true;
	/**
	 * Becomes true only after initializeSettings returns normally. A failure leaves it false, so
	 * the next lazy call tries again.
	 */
	private boolean initialized=false;
	
	private final InstanceModel instanceModel;

	private final JmxUtil jmxUtil;
	private final ObjectName mbean;
	private final String mbeanAttrName;

	/**
	 * The parameters are checked before any field is set, so a null JmxUtil or target fails
	 * construction at once. With a null mbeanAttrName, no child MBean is looked up and getMBean
	 * returns null.
	 */
	public Assistant(InstanceModel instanceModel, JmxUtil jmxUtil, TargetInstance target, String mbeanAttrName) throws ModelException {
		checkParameters(jmxUtil, target);
		logger.fine("Creating assistant for: " + mbeanAttrName + " ...");
		this.instanceModel = instanceModel;
		this.jmxUtil = jmxUtil;
		this.mbeanAttrName = mbeanAttrName;
		
		if (mbeanAttrName!=null) {
			this.mbean = getMBeanNameFromParent(instanceModel.getInstanceMBean());
		} else {
			this.mbean = null; 
		}
		
		if (!delayedLoad) {
			doInitializeSettings();
		}	
	}
	
	/**
	 * Takes no JMX helper and skips checkParameters. It suits subclasses that read their settings
	 * from somewhere other than MBeans, and getJmxUtil and getMBean return null for them.
	 */
	public Assistant(InstanceModel instanceModel, TargetInstance target) throws ModelException {
		logger.fine("Creating assistant for: " + target + " ...");
		this.instanceModel = instanceModel;
		this.jmxUtil = null;
		this.mbean = null;
		this.mbeanAttrName=null;
		
		if (!delayedLoad) {
			doInitializeSettings();
		}	
		
	}

	/**
	 * Synchronized with performLazyInitializeSettings, so two threads cannot run
	 * initializeSettings at once on the same object.
	 */
	private synchronized void doInitializeSettings() throws ModelException {
		try {
			initializeSettings();
			initialized=true;
			
		} catch (ModelException e) {
			logger.severe("EM-02653", mbeanAttrName,e);
			if (!catchFailingInitialisations) {
				throw e;
			}
		} catch (Exception e) {
			// The localized text is used only when the failure is rethrown as a ModelException.
			// When failures are being caught, it is built and then dropped.
			LocalizedMessage errorMessage = new LocalizedMessage(BILogMsg.class.getName(), "EM-02653", new Object[]{mbeanAttrName});
			logger.severe("EM-02653", mbeanAttrName,e);
			if (!catchFailingInitialisations) {
				throw new ModelException(errorMessage.toString(), e);
			}
		}
	}
	
	/**
	 * Runs initializeSettings at most once successfully. The checked ModelException is wrapped
	 * unchecked so getters can call this without declaring it; with failures caught, it returns
	 * quietly and leaves initialized false.
	 */
	protected synchronized void performLazyInitializeSettings() {

		if (initialized) {
			return;
		}
		
		try {
			logger.fine("Delayed loading of settings for: " + mbeanAttrName + " ...");
			doInitializeSettings();
		} catch (ModelException e) {
			throw new RuntimeException(e);
		}	
	}

	/**
	 * @param instanceModel
	 * @param jmxUtil
	 * @param target
	 * @throws ModelException
	 */
	public Assistant(InstanceModel instanceModel, JmxUtil jmxUtil, TargetInstance target) throws ModelException {
		// Passes a null attribute name, so no child MBean is resolved.
		this(instanceModel, jmxUtil, target, null);
	}

	private void checkParameters(JmxUtil jmxUtil, TargetInstance target) throws ModelException {
		if (jmxUtil==null)
			throw new ModelException("JmxUtil is null");
		if (target == null)
			throw new ModelException("Target is null");
	}

	protected JmxUtil getJmxUtil() {
		return jmxUtil;
	}
	
	protected ObjectName getMBean() {
		return mbean;
	}	
	
	protected ObjectName getInstanceMBean() {
		return instanceModel.getInstanceMBean();
	}

	protected ObjectName getDomainMBean() {
		return instanceModel.getDomainMBean();
	}

	/**
	 * A missing child MBean is accepted only when the product version is below
	 * getMBeanMinimumVersion. For example, with the base minimum of 11.1.1.0.0, a product at or
	 * above it with no child MBean throws ModelException. parentMBean is used only in that
	 * message.
	 */
	private ObjectName getMBeanNameFromParent(ObjectName parentMBean) throws ModelException {
		ObjectName mbean = instanceModel.getInstanceChildMBean(mbeanAttrName);
		
		if (mbean==null) {
			String minimumVersion = getMBeanMinimumVersion();
			if (instanceModel.isBIProductStringAtLeastThisVersion(minimumVersion)) {
				//@todo - This condition needs further investigation - in lower versions mbeans should sometimes be null
				throw new ModelException("Null mbean. " + parentMBean.toString() + "." + mbeanAttrName + " is returning a null mbean");
			}
		}
		
		return mbean;
	}

	/**
	 * Subclasses can override this to raise the version at which a missing child MBean becomes an
	 * error.
	 */
	public String getMBeanMinimumVersion() {
		return ADMINMBEANS_JMX_API_VERSION_BASE;
	}

	public InstanceModel getInstanceModel() throws ModelException {
		return instanceModel;
	}
	
	protected abstract void initializeSettings() throws ModelException;
	
	public abstract void save() throws ModelException;

	/**
	 * Static, so this changes the behaviour of every Assistant, including ones already built that
	 * have not yet initialized.
	 */
	public static void setCatchFailingInitialisations(boolean catchFailingInitialisations) {
		Assistant.catchFailingInitialisations = catchFailingInitialisations;
	}

	public boolean isCatchFailingInitialisations() {
		return catchFailingInitialisations;
	}

	/**
	 * Only null and zero-length count as empty, so a string of spaces counts as a value.
	 */
	protected boolean isValueEmpty(String value) {
		return value == null || value.isEmpty();
	}

	public boolean isEssbaseEnabled() throws ModelException {
		return instanceModel.isEssbaseEnabled();
	}
	
	public boolean isEssbaseApplicationsEnabled() throws ModelException {
		return instanceModel.isEssbaseApplicationsEnabled();
	}
	
	public static final String passwordDefaultValue = "*******";
}
