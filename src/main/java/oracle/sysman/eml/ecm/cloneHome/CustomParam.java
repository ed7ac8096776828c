/*
 * Builds a DictionaryData map of display properties for one parameter, shown either as a text
 * field or as a radio button. The two constructors set opposite rendered flags and add only the
 * entries whose arguments are not null. getCustomParam returns that same map object.
 */
package oracle.sysman.eml.ecm.cloneHome;

import java.util.ResourceBundle;

import oracle.cabo.ui.data.DictionaryData;

public class CustomParam
{
	private DictionaryData param = new DictionaryData();

	public CustomParam(ResourceBundle rb, String tId, String tPrompt, String tValue, int tType,
			boolean secret)
	{
		param.put("radioIsRendered", "false");
		param.put("textIsRendered", "true");

		if (tId != null) { 
			param.put("textId", tId); }

		if (tPrompt != null) { 
			param.put("textPrompt", tPrompt); }

		if (tValue != null) { 
			param.put("textValue", tValue); }

		if (secret==true) { 
			param.put("secret", "true"); }
		
		// rb is read only for string-list parameters, so for any other type its getString call
		// never runs.
		if (tType == CloneVariable.VarTypes.STRING_LIST)
		{
			param.put("tip", rb.getString("TIP_STRINGLIST"));
		}
	}

	public CustomParam(String rId, String rPrompt, String rValue)
	{
		param.put("textIsRendered", "false");
		param.put("radioIsRendered", "true");

		if (rId != null) {
			param.put("radioId", rId); }

		if (rPrompt != null) { 
			param.put("radioPrompt", rPrompt); }

		// With rValue "true" this stores radioSetTrue "true" and radioSetFalse "false". Any other
		// value, "TRUE" included, stores the reverse.
		if (rValue != null)
		{
			// Only one of the following will be true
			param.put("radioSetTrue", new Boolean (rValue.equals("true")).toString());
			param.put("radioSetFalse", new Boolean (!rValue.equals("true")).toString());
		}
	}

	public DictionaryData getCustomParam()
	{
		return param;
	}
}
