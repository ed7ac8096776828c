package oracle.sysman.as.wlsc.ui.view.jms.utils;

import java.util.List;
import java.util.Set;
import java.util.TreeSet;

import javax.faces.model.SelectItem;

import oracle.sysman.as.wlsc.model.cvo.ConsoleValueObject;
import oracle.sysman.as.wlsc.model.cvo.jms.server.JMSServerPCIBean;
import oracle.sysman.as.wlsc.model.utils.MessageUtils;
import oracle.sysman.emSDK.util.logging.Level;
import oracle.sysman.emSDK.util.logging.Logger;
import oracle.sysman.emas.sdk.picFramework.deploy.GeneralUtil;

/**
 * 
 * This utility class provides common utility methods applicable across multiple
 * JMS tables
 * 
 * 
 */
public class JMSTableUtils
{
	private static final Logger LOG = Logger.getLogger( JMSTableUtils.class,
			"oracle.sysman.as.wlsc.model.rsc.jms.JMSMsg" );

	/**
	 * Resource keys rather than display text; getActiveInactiveTypes resolves them against the
	 * same JMSMsg bundle the logger uses.
	 */
	private static final String[] STATUS_TYPE_KEYS =
	{ "status.active", "status.inactive" };

	/**
	 * Generic utility type method to convert a list of selected ConsoleValueObject objects into a 
	 * comma separated list of names as a String value - example: oracle, ias1, wls4, ....
	 * 
	 * @param rows - list of selected items
	 * @return String comma separated values
	 */
	public static String getSelectedRowNames( List<ConsoleValueObject> rows )
	{
		StringBuffer buff = new StringBuffer();

		if ( rows != null )
		{
			for ( ConsoleValueObject row : rows )
			{
				buff.append( row.getName() ).append( ", " );
			}

			// Now remove the last ", " since that is inappropriate
			int length = buff.length();
			if ( length >= 2 )
			{
				// Deletes only the comma of the final ", "; the trailing space left behind is
				// dropped by trim() below. For "a, b, " this gives "a, b " and then "a, b".
				buff.delete( length - 2, length - 1 );
			}
		}

		// trim() also strips leading or trailing blanks from the first and last names, and a null
		// or empty list yields "".
		return buff.toString().trim();
	}

	/**
	 * Generic utility type method to convert a list of selected ConsoleValueObject objects into a 
	 * markup html message to show as a bullet list. Special treatment given to handle 0 - N list objects
	 * 
	 * @param rows list of selected items
	 * @return String in markup html
	 */
	public static String getSelectedRowNamesMarkup( List<ConsoleValueObject> rows )
	{
		StringBuffer buff = new StringBuffer();

		// A null or empty list yields "" rather than an empty "<ul></ul>", so callers add no list
		// markup.
		if ( rows != null && !rows.isEmpty() )
		{
			buff.append( "<ul>" );
			for ( ConsoleValueObject row : rows )
			{
				// Names are inserted into the markup exactly as returned by getName().
				buff.append( "<li>" ).append( row.getName() ).append( "</li>" );
			}

			buff.append( "</ul>" );
		}

		return buff.toString().trim();
	}

	/**
	 * Generic method to convert a list of String objects as a comma separated list. Takes
	 * care of removing last invalid comma in the list
	 * 
	 * @param items list to generate a comma separated list for
	 * @return String comma separated list of items in list
	 */
	public static String getStringListAsCSV( List<String> items )
	{
		StringBuffer buff = new StringBuffer();

		if ( items != null && !items.isEmpty() )
		{
			for ( String item : items )
			{
				buff.append( item ).append( ", " );
			}

			// Now remove the last ", " since that is inappropriate
			int length = buff.length();
			// Same two-step removal as in getSelectedRowNames: delete the final comma here, then
			// let trim() drop the space.
			if ( length >= 2 )
			{
				// For items "x" and "y" the buffer "x, y, " (length 6) loses index 4 only, leaving
				// "x, y ".
				buff.delete( length - 2, length - 1 );
			}
		}

		return buff.toString().trim();
	}

	/**
	 * Generic method to convert a list of String objects as a markup bullet list. Special 
	 * treatment given to handle 0 - N list objects
	 * 
	 * @param items list to generate a bullet list for
	 * @return String markup bullet list of items in list
	 */
	public static String getStringListMarkup( List<String> items )
	{
		StringBuffer buff = new StringBuffer();

		// As in getSelectedRowNamesMarkup, null or empty input gives "" with no list tags.
		if ( items != null && !items.isEmpty() )
		{
			buff.append( "<ul>" );
			for ( String item : items )
			{
				buff.append( "<li>" ).append( item ).append( "</li>" );
			}

			buff.append( "</ul>" );
		}

		return buff.toString().trim();
	}

	/**
	 * Convenience method to format a pop up confirmation message to be shown to end user requesting
	 * confirmation. It uses the passed in confirmation message and lists all items currently
	 * selected for the operation in markup format as a bullet list
	 * 
	 * @param msg - confirmation message text
	 * @param rows - currently selected items to perform operation on
	 * @return String confirmation message in markup format to show end user
	 */
	public static String formatPopupConfirmation( String msg,
			List<ConsoleValueObject> rows )
	{
		// The message paragraph always appears; the bullet list after it is empty when no rows are
		// selected.
		StringBuffer buff = new StringBuffer( "<p>" ).append( msg ).append(
				"</p>" ).append( getSelectedRowNamesMarkup( rows ) );

		return buff.toString();
	}

	/**
	 * Convenience method to format a confirmation message to be shown to end user requesting
	 * confirmation. It uses the passed in confirmation message and lists all items currently
	 * selected for the operation in markup format as a bullet list
	 * 
	 * @param msg - confirmation message text
	 * @param items - currently selected items to perform operation on
	 * @return String confirmation message in markup format to show end user
	 */
	public static String formatConfirmationMsg( String msg, List<String> items )
	{
		StringBuffer buff = new StringBuffer( "<p>" ).append( msg ).append(
				"</p>" ).append( getStringListMarkup( items ) );

		return buff.toString();
	}

	/**
	 * Convenience method to format a confirmation message to be shown to end user requesting
	 * confirmation. It uses the passed in confirmation message and lists all items currently
	 * selected for the operation as a comma separated list
	 * 
	 * @param msg - confirmation message text
	 * @param items - currently selected items to perform operation on
	 * @return String confirmation message in plain text to show end user
	 */
	public static String formatConfirmationMsgSimple( String msg,
			List<String> items )
	{
		// Two spaces separate the message from the list. If the list is null or empty, the result
		// ends with those two spaces.
		StringBuffer buff = new StringBuffer().append( msg ).append( "  " )
				.append( getStringListAsCSV( items ) );

		return buff.toString();
	}

	/**
	 * Static method to sort and format boolean types for use in filtering
	 * 
	 * @return boolean types sorted
	 */
	public static List<SelectItem> getBooleanTypes()
	{
		// A TreeSet both removes duplicates and sorts. The empty string sorts before any other
		// text, so it stays first, and "false" sorts before "true".
		Set<String> options = new TreeSet<String>();

		// 0 position in set is an empty "" value for no selection
		options.add( "" );

		options.add( Boolean.toString( true ) );
		options.add( Boolean.toString( false ) );

		// The array order is the sorted set order, which puts the empty no-selection entry first.
		return GeneralUtil.getSelectChoiceUIData( options
				.toArray( new String[ options.size() ] ) );
	}

	/**
	 * Static method to sort, format and localize active/inactive types for use in
	 * filtering
	 * 
	 * @return filter types sorted and localized
	 */
	public static List<SelectItem> getActiveInactiveTypes()
	{
		// Sorting happens on the localized text, so the order of active and inactive can change
		// with the locale. If both keys resolve to the same text, only one option remains.
		Set<String> options = new TreeSet<String>();

		// 0 position in set is an empty "" value for no selection
		options.add( "" );

		// Now turn the internal keys into localized text
		for ( String typeKey : JMSTableUtils.STATUS_TYPE_KEYS )
		{
			String msg = MessageUtils.getLocalizedMessage(
					"oracle.sysman.as.wlsc.model.rsc.jms.JMSMsg", typeKey );
			// The set is built from display text, so a selection maps back to the localized label,
			// not to the status key.
			options.add( msg );
		}

		return GeneralUtil.getSelectChoiceUIData( options
				.toArray( new String[ options.size() ] ) );
	}

	/**
	 * Convenience method to return if any production state of any currently selected
	 * table rows is resumed.
	 * 
	 * @param rows - list of items selected in table
	 * @return boolean true if any resumed, otherwise false
	 */
	public static boolean isAnyProductionResumed(
			List<ConsoleValueObject> rows )
	{
		// Stays false for a null or empty selection. The loop stops at the first matching row.
		boolean result = false;

		if ( rows != null )
		{
			for ( ConsoleValueObject row : rows )
			{
				// Rows that are not JMSServerPCIBean are skipped, so a selection of only other
				// types returns false.
				if ( row instanceof JMSServerPCIBean )
				{
					JMSServerPCIBean tableBean = (JMSServerPCIBean) row;

					// True as soon as any one selected server is not production-paused.
					if ( tableBean.isProductionPaused() == false )
					{
						result = true;
						break;
					}
				}
			}
		}

		// The guard avoids building the log string unless FINE logging is enabled.
		if ( LOG.isLoggable( Level.FINE ) )
		{
			LOG.fine( "isAnyProductionResumed returning: " + result );
		}

		return result;
	}

	/**
	 * Convenience method to return if any production state of any currently selected
	 * table rows is paused.
	 * 
	 * @param rows - list of items selected in table
	 * @return boolean true if any paused, otherwise false
	 */
	public static boolean isAnyProductionPaused( List<ConsoleValueObject> rows )
	{
		// False for null, empty or non-server selections; true on the first production-paused
		// server.
		boolean result = false;

		if ( rows != null )
		{
			for ( ConsoleValueObject row : rows )
			{
				if ( row instanceof JMSServerPCIBean )
				{
					JMSServerPCIBean tableBean = (JMSServerPCIBean) row;

					if ( tableBean.isProductionPaused() )
					{
						result = true;
						break;
					}
				}
			}
		}

		if ( LOG.isLoggable( Level.FINE ) )
		{
			LOG.fine( "isAnyProductionPaused returning: " + result );
		}

		return result;
	}

	/**
	 * Convenience method to return if any consumption state of any currently selected
	 * table rows is resumed.
	 * 
	 * @param rows - list of items selected in table
	 * @return boolean true if any resumed, otherwise false
	 */
	public static boolean isAnyConsumptionResumed(
			List<ConsoleValueObject> rows )
	{
		// False for null, empty or non-server selections; true on the first server whose
		// consumption is not paused.
		boolean result = false;

		if ( rows != null )
		{
			for ( ConsoleValueObject row : rows )
			{
				if ( row instanceof JMSServerPCIBean )
				{
					JMSServerPCIBean tableBean = (JMSServerPCIBean) row;

					if ( tableBean.isConsumptionPaused() == false )
					{
						result = true;
						break;
					}
				}
			}
		}

		if ( LOG.isLoggable( Level.FINE ) )
		{
			LOG.fine( "isAnyConsumptionResumed returning: " + result );
		}

		return result;
	}

	/**
	 * Convenience method to return if any consumption state of any currently selected
	 * table rows is paused.
	 * 
	 * @param rows - list of items selected in table
	 * @return boolean true if any paused, otherwise false
	 */
	public static boolean isAnyConsumptionPaused(
			List<ConsoleValueObject> rows )
	{
		// False for null, empty or non-server selections; true on the first consumption-paused
		// server.
		boolean result = false;

		if ( rows != null )
		{
			for ( ConsoleValueObject row : rows )
			{
				if ( row instanceof JMSServerPCIBean )
				{
					JMSServerPCIBean tableBean = (JMSServerPCIBean) row;

					if ( tableBean.isConsumptionPaused() )
					{
						result = true;
						break;
					}
				}
			}
		}

		if ( LOG.isLoggable( Level.FINE ) )
		{
			LOG.fine( "isAnyConsumptionPaused returning: " + result );
		}

		return result;
	}

	/**
	 * Convenience method to return if any insertion state of any currently selected
	 * table rows is resumed.
	 * 
	 * @param rows - list of items selected in table
	 * @return boolean true if any resumed, otherwise false
	 */
	public static boolean isAnyInsertionResumed(
			List<ConsoleValueObject> rows )
	{
		// False for null, empty or non-server selections; true on the first server whose insertion
		// is not paused.
		boolean result = false;

		if ( rows != null )
		{
			for ( ConsoleValueObject row : rows )
			{
				if ( row instanceof JMSServerPCIBean )
				{
					JMSServerPCIBean tableBean = (JMSServerPCIBean) row;

					if ( tableBean.isInsertionPaused() == false )
					{
						result = true;
						break;
					}
				}
			}
		}

		if ( LOG.isLoggable( Level.FINE ) )
		{
			LOG.fine( "isAnyInsertionResumed returning: " + result );
		}

		return result;
	}

	/**
	 * Convenience method to return if any insertion state of any currently selected
	 * table rows is paused.
	 * 
	 * @param rows - list of items selected in table
	 * @return boolean true if any paused, otherwise false
	 */
	public static boolean isAnyInsertionPaused( List<ConsoleValueObject> rows )
	{
		// False for null, empty or non-server selections; true on the first insertion-paused
		// server.
		boolean result = false;

		if ( rows != null )
		{
			for ( ConsoleValueObject row : rows )
			{
				if ( row instanceof JMSServerPCIBean )
				{
					JMSServerPCIBean tableBean = (JMSServerPCIBean) row;

					if ( tableBean.isInsertionPaused() )
					{
						result = true;
						break;
					}
				}
			}
		}

		if ( LOG.isLoggable( Level.FINE ) )
		{
			LOG.fine( "isAnyInsertionPaused returning: " + result );
		}

		return result;
	}
}
