package oracle.sysman.core.event.rules.uimodel.rulesfwk.exportimport;

import java.util.List;
import java.util.Set;

import oracle.jbo.Row;
import oracle.jbo.RowIterator;
import oracle.jbo.domain.Number;
import oracle.sysman.core.event.rules.uimodel.view.EmImportHintsVORowImpl;
import oracle.sysman.core.event.rules.uimodel.view.EmRulesVORowImpl;

/**
 * NotificationDeviceValidator is used to perform the processing of the
 * attributes which represent the Notification devices during import.
 *
 */
public class NotificationDeviceValidator implements AttributeValidator
{
	/**
	 * Message key used for Import the new hint message when an advancedNotification does not exist in Repository
	 */
	String     IMPORT_HINT_ADVANCED_NOTIFICATION_NOT_EXISTS = "IMPORT_HINT_ADVANCED_NOTIFICATION_NOT_EXISTS" ;
	String     ADVANCED_NOTIFICATION_NAME = "ADVANCED_NOTIFICATION_NAME";

	/**
	 * Returns null rather than a set; callers must not iterate the result.
	 */
	@Override
	public Set<String> getValidObjectsList(Set<String> objectsList, Number ruletype)
	{
		return null ;	
	}

	/**
	 * Adds one hint row under the imported rule for all invalid values together, stored as the
	 * set's toString form, for example "[a, b]".
	 */
	@Override
	public void insertImportHint(Row importedRuleRow, Set<String> invalidAttributeValues, int objectLevel) 
	{
		// The row must be an EmRulesVORowImpl or the cast throws ClassCastException.
		RowIterator rulesetHintsVOIterator = ((EmRulesVORowImpl) importedRuleRow).getEmRuleImportHints() ;
		EmImportHintsVORowImpl hintRow = (EmImportHintsVORowImpl) rulesetHintsVOIterator.createRow() ;
		hintRow.setHintType(ADVANCED_NOTIFICATION_NAME) ;
		hintRow.setSelObjType(new Number(objectLevel)) ;
		hintRow.setHintValues(invalidAttributeValues.toString());
		hintRow.setMessageKey(IMPORT_HINT_ADVANCED_NOTIFICATION_NOT_EXISTS) ;
		rulesetHintsVOIterator.insertRow(hintRow) ;
	}

	/**
	 * Intentionally does nothing, so missing notification devices leave the rule unbroken.
	 */
	@Override
	public void markRowAsBroken(Row importedRS, List<String> missingAttributeValues, int level) 
	{
	}
}
