package oracle.sysman.core.common.initialsetup;

import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

/**
 * Runs the checks behind the items of the initial setup list.
 */
public class InitialSetupUtil {

	/** The callbacks whose task was found complete, in this server. */
	private static final Map<String, Boolean> s_completed = new ConcurrentHashMap<String, Boolean>();

	private InitialSetupUtil() {
	}

	/**
	 * Whether the setup task of an item is complete: its callback, the name of an
	 * AbstractSetupProcessor, is made and asked. An item without a callback has no check and is
	 * not complete. While the page first loads, a task that was found complete before is taken as
	 * complete without asking again; a refresh asks every callback.
	 *
	 * @throws InitialSetupException when the callback can't be made or its check fails
	 */
	public static boolean isSetupTaskCompleted(String callback, Boolean initialPageLoading)
		throws InitialSetupException {
		if (callback == null || callback.trim().length() == 0) {
			return false;
		}
		if (Boolean.TRUE.equals(initialPageLoading) && s_completed.containsKey(callback)) {
			return true;
		}
		AbstractSetupProcessor processor;
		try {
			processor = (AbstractSetupProcessor) Class.forName(callback.trim()).getDeclaredConstructor().newInstance();
		} catch (Exception e) {
			throw new InitialSetupException("Cannot create the setup check " + callback, e);
		}
		boolean completed = processor.queryStatusCompletion();
		if (completed) {
			s_completed.put(callback, Boolean.TRUE);
		} else {
			s_completed.remove(callback);
		}
		return completed;
	}
}
