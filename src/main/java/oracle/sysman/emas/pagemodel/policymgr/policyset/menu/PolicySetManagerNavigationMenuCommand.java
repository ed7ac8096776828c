package oracle.sysman.emas.pagemodel.policymgr.policyset.menu;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import oracle.sysman.emSDK.emd.dtd.TargetInstance;
import oracle.sysman.emSDK.pagemodel.EMContext;
import oracle.sysman.emSDK.pagemodel.menu.EMMenuItem;
import oracle.sysman.emSDK.pagemodel.menu.EMNavigationMenuCommand;
import oracle.sysman.emSDK.tgt.targetaccess.TargetManager;
import oracle.sysman.emSDK.util.logging.Logger;

/**
 * Menu command that hides its item when the page target's "version" property is older than the
 * "startVersion" entry in "paramsMap".
 */
public class PolicySetManagerNavigationMenuCommand extends EMNavigationMenuCommand
{
	static Logger s_log = Logger.getLogger(PolicySetManagerNavigationMenuCommand.class);

	static final String PARAM_START_VERSION = "startVersion";

	@Override
	public EMMenuItem getMenuItem(EMContext emContext)
	{
		EMMenuItem mi = super.getMenuItem(emContext);

		// An item the base command already hid stays hidden; no version lookup is done for it.
		if(!mi.isVisible())
		{
			return mi;
		}

		Map<String,String> params = (Map<String,String>) getValue("paramsMap");
		// Without a "startVersion" parameter the item keeps the visibility the base command gave
		// it.
		if(params != null && params.get(PARAM_START_VERSION) != null)
		{
			String startVersion = params.get(PARAM_START_VERSION);
			String versionFoundInContext = null;
			String targetName = emContext.getPageContext().getName();
			String targetType = emContext.getPageContext().getType();
			TargetInstance domainInst= null;

			// A failed lookup or a target with no properties is logged here and leaves the version
			// null.
			try {
				domainInst = TargetManager.getInstance().getTargetInstance(targetName, targetType);
				versionFoundInContext = domainInst.getProperties().getValue("version");
			} catch (Exception ex) {
				s_log.severe(ex.getMessage(), ex);
			} 

			// If the version could not be read, the item is left visible rather than hidden.
			if (versionFoundInContext != null)
			{
				mi.setVisible(mi.isVisible() && isSameOrNewerVersionThan(versionFoundInContext, startVersion));
			}
		}

		return mi;
	}

	/**
	 * Is the current version same or newer than the 'startVersion'
	 * @param thisVersion version
	 * @param startVersion version to compare against
	 * @return true if version is same or newer
	 */
	private boolean isSameOrNewerVersionThan(String thisVersion, String startVersion)
	{
		// Equal strings count as same version without parsing, so "12.1" equals "12.1" even if
		// parts are not numeric.
		boolean result = thisVersion.equals(startVersion);

		if(!result)
		{
			List<String> thisVersionNumbers = parseVersionNumbers(thisVersion);
			List<String> startVersionNumbers = parseVersionNumbers(startVersion);
			int commonSize = (thisVersionNumbers.size() >= startVersionNumbers.size()) ? startVersionNumbers.size() : thisVersionNumbers.size();
			for (int i = 0; i < commonSize; ++i) {
				// Each part must be a plain integer; a part like "0a" or an empty part from ".."
				// throws NumberFormatException out of getMenuItem.
				int thisNumber = Integer.valueOf(thisVersionNumbers.get(i)).intValue();
				int startNumber = Integer.valueOf(startVersionNumbers.get(i)).intValue();
				if (thisNumber != startNumber)
				{
					return thisNumber > startNumber;
				}
			}
			// if version is like 12.1.0.0.1 and start version is 12.1.0.0 then this version is newer
			return thisVersionNumbers.size() > startVersionNumbers.size() ? true : false;
		}
		return result;
	}

	/**
	 * parse the version for each number to compare against the 'startVersion'
	 * @param versionNumberStr
	 * @return list of numbers used to compare each version number from major version to minor version
	 */
	private List<String> parseVersionNumbers(String versionNumberStr)
	{
		// Splits on every dot, keeping empty parts; "12.1.0" gives ["12","1","0"] and null gives
		// an empty list.
		List<String> versions = new ArrayList<String>();
		if (versionNumberStr != null)
		{
			String s = versionNumberStr.trim();
			int index = s.indexOf(".");
			int preIndex = 0;
			while (index > -1)
			{
				String ver = s.substring(preIndex, index);
				versions.add(ver);
				preIndex = index + 1;
				index = s.indexOf(".", preIndex);
			}
			// The text after the last dot (or the whole string when there is no dot) is always
			// added, so a non-null input yields at least one part.
			versions.add(s.substring(preIndex));
		}
		return versions;
	}
}
