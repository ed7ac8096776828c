/*
 * Builds the option list for a drop-down of JMS resource types. Each fixed message key is
 * localized through the global resource bundle, the labels are gathered with one blank entry into
 * a sorted set, and GeneralUtil turns the result into JSF select items.
 */
package oracle.sysman.as.wlsc.ui.view.jms.modules.utils;

import java.util.List;
import java.util.Set;
import java.util.TreeSet;

import javax.faces.model.SelectItem;

import oracle.sysman.as.wlsc.model.utils.MessageUtils;
import oracle.sysman.as.wlsc.ui.view.jms.utils.JMSTableUtils;
import oracle.sysman.emSDK.util.logging.Logger;
import oracle.sysman.emas.sdk.picFramework.deploy.GeneralUtil;

public class JMSModulesTableUtils extends JMSTableUtils {

	private static final Logger LOG = Logger.getLogger(JMSModulesTableUtils.class, "oracle.sysman.as.wlsc.model.rsc.jms.JMSMsg");

	/*
	 * Message keys of the JMS resource types. This is a hardcoded list.
	 */
	private static final String[] JMS_RESOURCE_TYPE_KEYS = new String[] { "jms.resource.queue", "jms.resource.topic",
			"jms.resource.connectionfactory", "jms.resource.distributedqueue", "jms.resource.distributedtopic",
			"jms.resource.foreignserver", "jms.resource.quota", "jms.resource.saferrorhandler", "jms.resource.safimporteddestination",
			"jms.resource.safremotecontext", "jms.resource.template", "jms.resource.uniformdistributedqueue",
			"jms.resource.uniformdistributedtopic", "jms.resource.destinationkey" };

	/**
	 * A TreeSet sorts the labels alphabetically and drops repeats. The blank label sorts before
	 * any non-empty string, so it always comes first in the list.
	 */
	public static List<SelectItem> getJMSResourceTypes() {
		// Populate TreeSet with Strings
		Set<String> options = new TreeSet<String>();

		// Add the empty string - to be used as the label in the drop down
		options.add("");

		for (String typeKey : JMS_RESOURCE_TYPE_KEYS) {
			// The labels come from the global bundle, not from the JMS message bundle that LOG
			// uses.
			String msg = MessageUtils.getLocalizedMessage("oracle.sysman.as.wlsc.model.rsc.global",
					typeKey);
			options.add(msg);
		}

		return GeneralUtil.getSelectChoiceUIData(options.toArray(new String[JMS_RESOURCE_TYPE_KEYS.length]));
	}

}
