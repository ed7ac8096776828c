/*
 * Holds an application's name plus a target name and type, which are filled from the first target
 * manager entry whose display name equals that name.
 */
package oracle.sysman.emai.model.mds;

import java.util.Collection;
import java.util.Iterator;
import java.util.logging.Level;
import java.util.logging.Logger;

import oracle.sysman.emSDK.emd.dtd.TargetInstance;
import oracle.sysman.emSDK.tgt.targetaccess.TargetException;
import oracle.sysman.emSDK.tgt.targetaccess.TargetManager;

public class Application {

	public Application(String name) {
		mName = name;
	}

	public String getName() {
		return mName;
	}

	public String getTargetName() {
		return mTargetName;
	}

	public String getTargetType() {
		return mTargetType;
	}

	/**
	 * Looks up targets of the current target type and copies name and type from the first whose
	 * display name equals mName; a TargetException is only logged, leaving both fields unchanged.
	 */
	private void fetchApplicationInfo() {
	    try {
    	    TargetManager tManager = TargetManager.getInstance();
    	    Collection<TargetInstance> col = tManager.getTargetsByType(getTargetType());
    	    
    	    TargetInstance ti = null;
    	    Iterator<TargetInstance> iter = col.iterator();
    	    while (iter.hasNext()) {
    	        ti = iter.next();
    	        if (ti.getDisplayName().equals(getName())) {
    	            mTargetName = ti.getName();
    	            mTargetType = ti.getType();
    	            break;
    	        }
    	    } 
	    } catch (TargetException x) {
	        logger.log(Level.SEVERE, x.getMessage(), x);
	    }
	}
	
	private static final Logger logger = Logger.getLogger("Application.class");
	private String mName;
	private String mTargetName;
	private String mTargetType;
}
