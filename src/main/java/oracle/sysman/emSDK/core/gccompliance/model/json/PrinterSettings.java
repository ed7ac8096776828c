package oracle.sysman.emSDK.core.gccompliance.model.json;

import java.util.ArrayList;
import java.util.List;

/**
 * Settings that can be configured while converting a JSON( Root JSONValue) instance, which is a tree of JSONValues, into a String.
 * 
 */
public class PrinterSettings
{
	private String pairSeparator = ": ";
	private String indentationUnit = "    ";

	/**
	 * Cache of indentation strings, where index n holds n copies of indentationUnit. It grows on
	 * demand and never shrinks.
	 */
	private List<String> indentations = new ArrayList<>();

	/**
	 * Compute and store the current indentation string for the given indentation depth.
	 * 
	 * @param depth current indentation depth
	 * 
	 * @return the current indentation string for the given indentation depth.
	 */
	public String getIndentation(final int depth)
	{
		// Fills the cache up to index depth. For example, depth 2 on an empty cache adds "", four
		// spaces, then eight spaces. A negative depth skips the loop, and get throws
		// IndexOutOfBoundsException.
		while(indentations.size() < depth + 1)
		{
			if(indentations.isEmpty())
			{
				indentations.add("");
			}

			indentations.add(indentations.get(indentations.size() - 1) + indentationUnit);
		}

		return indentations.get(depth);
	}

	/**
	 * Gets the pair separator.
	 *
	 * @return the pair separator
	 */
	public String getPairSeparator()
	{
		return pairSeparator;
	}
}
