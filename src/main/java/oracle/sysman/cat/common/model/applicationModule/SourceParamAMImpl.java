/*
 * Reads and writes named source parameters for the "ldap" source type through the
 * SourceTypeParamValueVO1 view object, and resolves localized messages from resource bundles.
 * getSourceTypeParamValue and saveSourceTypeParamValue both bind p_parameter and p_source_type and
 * then run the query. The read returns the first row's value. The save updates that row or inserts
 * one. The static message helpers fall back to a caller-supplied default on every failure path, so
 * they return the default rather than throwing.
 */
package oracle.sysman.cat.common.model.applicationModule;

import java.math.BigDecimal;
import java.text.MessageFormat;
import java.util.Locale;
import java.util.MissingResourceException;
import java.util.ResourceBundle;

import oracle.jbo.Row;
import oracle.jbo.ViewObject;
import oracle.jbo.server.ViewLinkImpl;
import oracle.sysman.cat.common.model.applicationModule.common.SourceParamAM;
import oracle.sysman.emSDK.app.EMExecutionContext;
import oracle.sysman.emSDK.core.adfext.bc.EMApplicationModuleImpl;
import oracle.sysman.emSDK.core.adfext.bc.EMViewObjectImpl;
import oracle.sysman.emSDK.util.logging.Logger;

public class SourceParamAMImpl extends EMApplicationModuleImpl implements SourceParamAM {


	/**
	 * Used only for finest-level traces when a bundle or message key cannot be resolved.
	 */
	private static Logger m_log = Logger.getLogger(SourceParamAMImpl.class);
	
	 /**
     * This is the default constructor (do not remove).
     */
    public SourceParamAMImpl() {
    }

    /**
     * Container's getter for SourceTypeParamLovVO1.
     * @return SourceTypeParamLovVO1
     */
    public EMViewObjectImpl getSourceTypeParamLovVO1() {
        return (EMViewObjectImpl)findViewObject("SourceTypeParamLovVO1");
    }

    /**
     * Container's getter for SourceTypeParamVO1.
     * @return SourceTypeParamVO1
     */
    public EMViewObjectImpl getSourceTypeParamVO1() {
        return (EMViewObjectImpl)findViewObject("SourceTypeParamVO1");
    }

    /**
     * Container's getter for SourceTypeParamValueVO1.
     * @return SourceTypeParamValueVO1
     */
    public EMViewObjectImpl getSourceTypeParamValueVO1() {
        return (EMViewObjectImpl)findViewObject("SourceTypeParamValueVO1");
    }

    /**
     * Container's getter for SourceTypeParamLovVO2.
     * @return SourceTypeParamLovVO2
     */
    public EMViewObjectImpl getSourceTypeParamLovVO2() {
        return (EMViewObjectImpl)findViewObject("SourceTypeParamLovVO2");
    }

    /**
     * Container's getter for SourceTypeParamValueVO2.
     * @return SourceTypeParamValueVO2
     */
    public EMViewObjectImpl getSourceTypeParamValueVO2() {
        return (EMViewObjectImpl)findViewObject("SourceTypeParamValueVO2");
    }

    /**
     * Container's getter for EmctStParamLovsFk1Link1.
     * @return EmctStParamLovsFk1Link1
     */
    public ViewLinkImpl getEmctStParamLovsFk1Link1() {
        return (ViewLinkImpl)findViewLink("EmctStParamLovsFk1Link1");
    }

    /**
     * Container's getter for EmctStParamValuesFk1Link1.
     * @return EmctStParamValuesFk1Link1
     */
    public ViewLinkImpl getEmctStParamValuesFk1Link1() {
        return (ViewLinkImpl)findViewLink("EmctStParamValuesFk1Link1");
    }
    
    
	@Override
	public String getSourceTypeParamValue(String parameter)
	{
		String paramValue;
		ViewObject vo = this.getSourceTypeParamValueVO1();
		// Discards rows cached from an earlier execution before rebinding, so the read reflects
		// the new bind values.
		vo.clearCache();
		vo.setNamedWhereClauseParam("p_parameter", parameter);
		// The source type is fixed here; callers can only choose the parameter name.
		vo.setNamedWhereClauseParam("p_source_type", "ldap");
		vo.executeQuery();
		// Only the first matching row is read; a row whose ParameterValue is null returns null.
		Row row = vo.next();
		// A non-null value is turned into text with toString, so a non-string attribute value
		// still comes back as a String.
		if(row != null && row.getAttribute("ParameterValue") != null)
			paramValue = row.getAttribute("ParameterValue").toString();
		else
			return null;
		return paramValue;	
	}
	
	/**
	 * The nlsId also serves as the default message, so an unresolved key such as "FOO" returns
	 * "FOO" itself.
	 */
	public static String getCatCommonModelMsg(String nlsId)
	{
		Locale locale =  EMExecutionContext.getExecutionContext().getLocale();
		String rscBundle = "oracle.sysman.cat.common.model.CatCommonModelMsg";
		return getLocalizedMessage(locale, nlsId, rscBundle, nlsId);
	}
	
	/**
	 * With no replacements, the bundle text is returned as stored, without a MessageFormat pass.
	 */
	public static String getLocalizedMessage(Locale locale, String msgNLSId, String rscBundle, String defMsg)
	{
		return getLocalizedMessage(locale, msgNLSId, rscBundle, defMsg, null);
	}

	public static String getLocalizedMessage(Locale locale, String msgNLSId, String rscBundle, String defMsg, Object[] replacements)
	{

		String msg = null;

		if(locale == null)
			locale = Locale.getDefault();

		// A null or empty key or bundle name skips the lookup and returns defMsg directly.
		if(msgNLSId == null || "".equals(msgNLSId) || rscBundle == null || "".equals(rscBundle))
			return defMsg;

		ResourceBundle bundle = null;

		try
		{
			// getBundle throws MissingResourceException when no bundle exists for the base name;
			// the catch only logs it, leaving bundle null.
			bundle = ResourceBundle.getBundle(rscBundle, locale);
		}
		catch(MissingResourceException mre)
		{
			if(m_log.isFinestEnabled()) 
			{
				m_log.finest("getLocalizedMessage(): Missing ResourceBundle :" + rscBundle);
			}

		}

		if(bundle == null)
			return defMsg;

		try
		{
			if(replacements == null)
			{
				msg = bundle.getString(msgNLSId);
			}
			else
			{
				// Placeholders are filled from replacements; for example "Found {0} rows" with {5}
				// gives "Found 5 rows".
				msg = MessageFormat.format(bundle.getString(msgNLSId), replacements);

			}

		}
		catch(Exception e)
		{
			msg = null;
		}

		if(msg == null)
		{
			if(m_log.isFinestEnabled()) 
				m_log.finest("getLocalizedEventMessage: Unable to find localized message " + 
					"msgNLSId -> " + msgNLSId + " rscBundle -> " + rscBundle);
			return defMsg;
		}

		return msg;
	}
	
	/**
	 * Works as an upsert keyed by parameter name within the "ldap" source type. Rows are only
	 * created or changed in the view object; no commit is issued in this method.
	 */
	@Override
	public void saveSourceTypeParamValue(String paramName, String paramValue)
	{
		ViewObject vo = this.getSourceTypeParamValueVO1();
		vo.setNamedWhereClauseParam("p_parameter", paramName);
		vo.setNamedWhereClauseParam("p_source_type", "ldap");
		vo.executeQuery();
		System.out.println(vo.next());
		// Picks the rows whose Parameter equals paramName from the rows fetched by the query
		// above.
		Row[] row = vo.getFilteredRows("Parameter", paramName);
		System.out.println("Entered");
		if(row == null || row.length == 0)
		{
			// A new row gets the fixed DataSourceId 3 and SourceType "ldap" together with the
			// given name and value.
			Row newRow = vo.createRow();
			newRow.setAttribute("Parameter", paramName);
			newRow.setAttribute("ParameterValue", paramValue);
			newRow.setAttribute("DataSourceId", new BigDecimal(3));
			newRow.setAttribute("SourceType", "ldap");
			vo.insertRow(newRow);
		}
		else
		{
			// Only the first matching row is updated.
			row[0].setAttribute("ParameterValue", paramValue);
		}
	}
}
