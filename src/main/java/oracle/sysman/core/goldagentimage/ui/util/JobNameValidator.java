/*
 * JSF validator that rejects job names longer than 50 characters by throwing a ValidatorException
 * that carries a localized error summary and detail from the UI message bundle.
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

public class JobNameValidator implements Validator
{

	@Override
	public void validate(FacesContext facesContext, UIComponent uIComponent, Object object) throws ValidatorException 
	{
		String jobName = object.toString();

		// The limit is inclusive: a 50-character name passes and 51 fails. The length measured is
		// that of the value's toString().
		if (jobName.length()>50) {

		   Locale locale = NLSUtil.getClientLocale();
		   ResourceBundle bundle = ResourceBundle.getBundle("oracle.sysman.core.goldagentimage.ui.CoreGoldagentimageUiMsg",
				   locale);
		   String messageHeader = bundle.getString("ERROR_JOBNAME_LENGTH_HEADER");
		   String messageBody = bundle.getString("ERROR_JOBNAME_LENGTH_BODY");
		   FacesMessage fm = new FacesMessage(FacesMessage.SEVERITY_ERROR, messageHeader, messageBody);

           throw new ValidatorException(fm);
        }	

	}
}
