/*
 * Supplies the English text for each SwbLogMsgID key through the standard ListResourceBundle
 * lookup. The bundle reads its message-ID-to-text pairs from getContents. Texts are MessageFormat
 * patterns, where {0} and {1} take the caller's arguments.
 */
package oracle.sysman.eml.swb.framework;

import java.util.ListResourceBundle;

import oracle.core.ojdl.logging.MessageIdKeyResourceBundle;

public class SwbLogMsg extends ListResourceBundle implements MessageIdKeyResourceBundle
{

	/**
	 * ResourceBundle.getBundle creates bundles by reflection, so a public no-argument constructor
	 * is needed.
	 */
	public SwbLogMsg()
	{
		super();
	}

		@Override
		public Object[][] getContents() {
			// Returns the shared static array itself, not a copy.
			return contents;
		}
		
		/**
		 * Each row is {message ID, pattern}. For example, EM_03961 with "db1" and "host" gives
		 * "Invalid target db1 of type host". EM_03962 and EM_03964 take no arguments.
		 */
		static final Object[][] contents = {
			{SwbLogMsgID.EM_03951,
				"ADR operation failed: {0}"},
				{SwbLogMsgID.EM_03952,
					"Operation failed: {0}"},
					{SwbLogMsgID.EM_03953,
						"Error accessing repository: {0}"},
						{SwbLogMsgID.EM_03954,
							"Problem key not found: {0}"},
							{SwbLogMsgID.EM_03955,
								"Problem with ID {0} not found"},
								{SwbLogMsgID.EM_03956,
									"Incident with ID {0} not found"},
									{SwbLogMsgID.EM_03957,
										"Package with ID {0} not found"},
										{SwbLogMsgID.EM_03958,
											"Error stack: {0}"},
											{SwbLogMsgID.EM_03959,
												"Trace stack: {0}"},
												{SwbLogMsgID.EM_03960,
													"Remote operation failed. {0}"},
													{SwbLogMsgID.EM_03961,
														"Invalid target {0} of type {1}"},
														{SwbLogMsgID.EM_03962,
															"Credential error"},
															{SwbLogMsgID.EM_03963,
																"Unsupported target type: {0}"},
																{SwbLogMsgID.EM_03964,
																	"Unexpected data in result set"},
																	{SwbLogMsgID.EM_03965,
																		"Internal error: {0}"},
																		{SwbLogMsgID.EM_03966,
																			"DA Error: {0}"},
																			{SwbLogMsgID.EM_03967,
																				"DA update Error: {0}"}
		};
}
