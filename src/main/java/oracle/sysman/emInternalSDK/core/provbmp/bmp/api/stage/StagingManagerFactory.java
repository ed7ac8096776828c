/*
 * Holds the one factory object, reachable only through getInstance because the constructor is
 * private, and hands out staging managers on request.
 */
package oracle.sysman.emInternalSDK.core.provbmp.bmp.api.stage;

import oracle.sysman.emInternalSDK.core.provbmp.bmp.exception.BMPException;

/**
 * Creates a StagingManager by loading its implementation class by name.
 */
public class StagingManagerFactory
{
	private static final String STAGE_MGR_IMPL_CLASSNAME = "oracle.sysman.provbmp.bmp.impl.stage.StagingManagerImpl";
	private static final StagingManagerFactory INSTANCE = new StagingManagerFactory();

	public static final StagingManagerFactory getInstance() {
		return INSTANCE;
	}

	/**
	 * Synchronized on the shared factory, so concurrent callers create managers one at a time.
	 */
	public final synchronized StagingManager getStagingManager() throws BMPException {
		try {
			// Each call loads the class and makes a new instance, which needs a public no-argument
			// constructor. Any failure, including a failed cast, comes back wrapped in
			// BMPException.
			StagingManager stageMgr = (StagingManager) Class.forName(STAGE_MGR_IMPL_CLASSNAME).newInstance();
			return stageMgr;
		}
		catch (Exception err) {
			throw new BMPException(err);
		}
	}

	private StagingManagerFactory() {}
}
