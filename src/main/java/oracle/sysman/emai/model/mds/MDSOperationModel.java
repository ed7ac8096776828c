package oracle.sysman.emai.model.mds;

import java.lang.reflect.Method;

import oracle.dms.context.ExecutionContext;
import oracle.sysman.emInternalSDK.sdkas.general.pojo.model.EMASObject;

/**
 * Base for MDS operations that report completion to a single listener by reflection.
 */
public abstract class MDSOperationModel extends EMASObject {

	// Holds the registered listener, which is notified upon the
	// completion of an operation.
	private Listener mListener = null;

	//
	// This method allows an observer object to register for call back
	//
	public void registerCallBack(Object obj, String method, Class[] argTypes,
			Outcome[] args) {
		try {
			// Each registration replaces the previous listener, so only the last registered
			// callback is notified.
			mListener = new Listener();
			mListener.listener = obj;
			mListener.method = method;
			mListener.argTypes = argTypes;
			mListener.args = args;
		} catch (Exception x) {
			x.printStackTrace();
		}
	}

	//
	// The completion of an operation is notified to the registered listener
	//
    protected void notifyCompletion(Object result, boolean status) {
		try {
		    // Throws NullPointerException if no listener was registered; the catch below only
		    // prints it, and no callback is made.
		    Object obj = mListener.listener;
		    String method = mListener.method;
		    Class[] argTypes = mListener.argTypes;
			Outcome[] args = mListener.args;
			int len = mListener.args.length;
			for (int i = 0; i < len; i++) {
				Object o = mListener.args[i];
				// Every Outcome in the registered argument array is filled in place before the
				// call, so the listener reads the result from the objects it passed in.
				if (o != null && o instanceof Outcome) {
					((Outcome) o).setResult(result);
					((Outcome) o).setStatus(status);
					if (!status) {
						// add the ECID when the status is false
						ExecutionContext ec = ExecutionContext.get();
						String ecid = null;
						if (ec != null) {
							ecid = ec.getECID();
						}
						((Outcome) o).setECID(ecid);
					}
				}
			}
			// The method is resolved by name and argTypes on the listener's runtime class, so it
			// must be public and argTypes must match its declared parameters exactly.
			Method m = obj.getClass().getMethod(method, argTypes);
			m.invoke(obj, args);
		} catch (Exception x) {
			x.printStackTrace();
		}

	}

	private class Listener {
		Object listener;
		String method;
		Class[] argTypes;
		Outcome[] args;
	}
}
