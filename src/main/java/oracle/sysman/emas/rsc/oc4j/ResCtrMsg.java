package oracle.sysman.emas.rsc.oc4j;

import java.util.ListResourceBundle;

/**
 * Resource controller message bundle.
 *
 * @deprecated contains no messages.
 */
@Deprecated
public class ResCtrMsg extends ListResourceBundle
{
	/**
	 * The key list is empty, so any key lookup misses and throws MissingResourceException.
	 */
	@Override
	public Object[][] getContents()
	{
		return contents;
	}

	/**
	 * Kept as an empty array, not null, because ListResourceBundle reads the contents on first
	 * lookup.
	 */
	static final Object[][] contents =
	{
		//no messages
	};
}
