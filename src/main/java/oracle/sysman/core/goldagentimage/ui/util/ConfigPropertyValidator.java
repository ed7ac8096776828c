/*
 * A JSF validator that splits the submitted value into semicolon-separated entries and rejects it
 * with a localized error as soon as any entry contains the marker text.
 */
package oracle.sysman.core.goldagentimage.ui.util;

import java.util.Locale;
import java.util.ResourceBundle;

import javax.faces.application.FacesMessage;
import javax.faces.component.UIComponent;
import javax.faces.context.FacesContext;
import javax.faces.validator.Validator;
import javax.faces.validator.ValidatorException;

import oracle.sysman.emSDK.util.jdk.NLSUtil;

public class ConfigPropertyValidator implements Validator {

	public ConfigPropertyValidator() {
	}

	@Override
	public void validate(FacesContext facesContext, UIComponent uIComponent,
			Object object) throws ValidatorException {
		String result = object.toString();
		// Semicolon-separated properties; none may set the agent RU version
		String[] configProps = result.split(";", 0);
		for (String prop : configProps) {
			// Lower-casing first means "_AgentRUVersion=..." is also rejected, and the match can
			// fall anywhere in the entry, key or value.
			if (prop.toLowerCase().contains("_agentruversion")) {
				// The bundle is loaded only on failure, in the client's locale.
				Locale locale = NLSUtil.getClientLocale();
				ResourceBundle bundle = ResourceBundle.getBundle(
						"oracle.sysman.core.goldagentimage.ui.CoreGoldagentimageUiMsg", locale);
				String messageHeader = bundle.getString("ERROR_CONFIG_PROP_HEADER");
				String messageBody = bundle.getString("ERROR_CONFIG_PROP_BODY");
				FacesMessage fm = new FacesMessage(
						FacesMessage.SEVERITY_ERROR, messageHeader,
						messageBody);
				// The first matching entry ends validation; later entries are not examined.
				throw new ValidatorException(fm);
			}

		}
	}
}
