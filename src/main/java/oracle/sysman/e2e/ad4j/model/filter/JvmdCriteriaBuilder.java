package oracle.sysman.e2e.ad4j.model.filter;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

import oracle.sysman.emSDK.util.logging.Logger;

public class JvmdCriteriaBuilder
{
	private static Logger		s_log	= Logger.getLogger("JvmdCriteriaBuilder.class");

	/* Create default criteria
	 * Duration >= , SQLElapsedDuration >= , State =
	 */
	public Criteria createDefaultWorkbenchCriteria()
	{
		// Default workbench filter: three AND-joined rows with operators set and no values, so
		// they build no SQL until values are given.
		Criteria criteria = new Criteria(FieldMetadata.DURATION.name(), Operator.GREATER_OR_EQUAL_TO).and(
				FieldMetadata.SQL_ELAPSED_DURATION.name(), Operator.GREATER_OR_EQUAL_TO).and(FieldMetadata.STATE.name(),
						Operator.EQUALS);
		return criteria;
	}

	/* Build criteria from active fields in current workbench criteria
	 */
	public Criteria createActiveWorkbenchCriteria(Criteria crit)
	{
		// Inactive criteria, or one with no active parts, falls back to the defaults rather than
		// an empty criteria.
		if (crit.isActive() && crit.getActiveCriteriaCount() != 0) {
			Criteria wbActiveCrit = new Criteria(crit.getConjunction());
			List<Criteria> subCriteriaList = crit.getSubCriteriaList();
			for (Criteria subCriteria : subCriteriaList) {
				if (subCriteria.isActive() && subCriteria.getActiveCriteriaCount() != 0) {
					if (subCriteria.isConjunctionCriteria()) {
						List<Criteria> fieldCriteriaList = subCriteria.getSubCriteriaList();
						// If some of the field criteria are inactive, keep only the active ones
						if (subCriteria.getActiveCriteriaCount() < fieldCriteriaList.size()) {
							Criteria activeSubCrit = new Criteria(subCriteria.getConjunction());
							for (Criteria fieldCriteria : fieldCriteriaList) {
								if (fieldCriteria.isActive()) {
									activeSubCrit.addCriteria(fieldCriteria);
								}
							}
							// Unwrap to single field criteria if possible. Basically if level 2 has only 1 item unwrap it
							if (activeSubCrit.getSubCriteriaList().size() == 1) {
								activeSubCrit = activeSubCrit.getSubCriteriaList().get(0);
							}
							wbActiveCrit.addCriteria(activeSubCrit);
						} else {
							wbActiveCrit.addCriteria(subCriteria);
						}

					} else {
						wbActiveCrit.addCriteria(subCriteria);
					}
				}
			}
			return wbActiveCrit;
		} else {
			return createDefaultWorkbenchCriteria();
		}
	}

	// Build a map of criteria for each field based on first level criteria or subcriteria from the the given criteria
	public Map<String, Criteria> getWorkbenchCriteriaMap(Criteria crit)
	{
		Map<String, Criteria> map = new HashMap<String, Criteria>();
		List<Criteria> subCriteriaList = crit.getSubCriteriaList();
		for (Criteria subCriteria : subCriteriaList) {
			String fieldName;
			if (subCriteria.isConjunctionCriteria()) {
				// Conjunction groups are keyed by their first field, so this assumes each group is
				// on a single field; a later entry for the same field replaces an earlier one.
				fieldName = subCriteria.getFirstFieldNameInConjunction();
			} else {
				fieldName = subCriteria.getFieldName();
			}
			map.put(fieldName, subCriteria);
		}
		return map;
	}

	// Add new field row to workbench criteria
	public Criteria addFieldToWorkbenchCriteria(Criteria crit, String addedFieldName)
	{

		if (crit.isConjunctionCriteria()) {
			// Multiple rows for one field are OR-joined; for a non-conjunction root this returns
			// null.
			return addFieldToWorkbenchCriteria(crit, FieldMetadata.valueOf(addedFieldName), Conjunction.OR);
		}
		return null;
	}

	// Add a criteria for the field. If the field already has a single criteria,
	// both are wrapped into a child level conjunction criteria that takes its place;
	// if the field already has a conjunction criteria, the new criteria is added to it.
	public Criteria addFieldToWorkbenchCriteria(Criteria crit, FieldMetadata addedFieldMetadata, Conjunction childLevelConjunction)
	{
		Criteria subCriteriaForField = getSubCriteriaForField(crit, addedFieldMetadata);
		if (subCriteriaForField != null) {
			if (subCriteriaForField.isConjunctionCriteria()) {
				// The requested conjunction overrides whatever the field's group had.
				if (subCriteriaForField.getConjunction() != childLevelConjunction) {
					// align the existing conjunction with the requested child level conjunction
					subCriteriaForField.setConjunction(childLevelConjunction);
				}
				List<Criteria> subCritList = subCriteriaForField.getSubCriteriaList();
				// A new row copies the operator of the group's last row.
				Operator mostRecentOperator = subCritList.get(subCritList.size()-1).getOperator();
				Criteria newCriteria = new Criteria(addedFieldMetadata.name(), mostRecentOperator);
				subCriteriaForField.add(newCriteria);
				return newCriteria;
			} else {
				Criteria newCriteria = new Criteria(addedFieldMetadata.name(), subCriteriaForField.getOperator());
				Criteria conjCriteriaForField = new Criteria(childLevelConjunction).addCriteria(subCriteriaForField).addCriteria(
						newCriteria);
				List<Criteria> subCriteriaList = crit.getSubCriteriaList();
				// The single criteria is replaced in place by the group so row order is kept.
				int index = subCriteriaList.indexOf(subCriteriaForField);
				subCriteriaList.remove(index);
				subCriteriaList.add(index, conjCriteriaForField);
				return newCriteria;
			}
		} else {
			// Create single field criteria when first added
			Criteria newCriteria = new Criteria(addedFieldMetadata.name(), addedFieldMetadata.getSupportedOperators().get(0));
			crit.addCriteria(newCriteria);
			return newCriteria;
		}

	}

	// Create field criteria with Operator equals and one or more values
	// In case there are more than one values a conjunction criteria with OR is created
	public void addFieldToWorkbenchCriteria(Criteria workbenchCriteria, FieldMetadata fieldMetadata, List<String> fieldValues)
	{
		// if the first criteria added for a particular field has no value or operator, go ahead and remove it
		Criteria subCriteriaForField = getSubCriteriaForField(workbenchCriteria, fieldMetadata);
		// Drops a lone active placeholder row that builds no SQL before adding value rows.
		if (subCriteriaForField != null && !subCriteriaForField.isConjunctionCriteria()
				&& subCriteriaForField.getAsSQLString().trim().isEmpty() && subCriteriaForField.isActive()) {
			removeSubCriteria(workbenchCriteria, subCriteriaForField);
		}
		for (String fieldValue : fieldValues) {
			Criteria newCrit = addFieldToWorkbenchCriteria(workbenchCriteria, fieldMetadata.name());
			newCrit.setOperator(Operator.EQUALS);
			newCrit.setValue(fieldValue);

			// A database name value may carry a database type suffix; strip it and match the name with LIKE
			if (fieldMetadata.equals(FieldMetadata.DBNAME)) {
				// The suffix is stripped only when it is not at position 0, so a value made only
				// of the suffix stays EQUALS.
				int indexOfDbTypeSuffix = fieldValue.indexOf("-oracle_database cur");
				if (indexOfDbTypeSuffix > 0) {
					newCrit.setOperator(Operator.LIKE);
					//adjust field value
					newCrit.setValue(fieldValue.substring(0, indexOfDbTypeSuffix));
				}
			}
		}
	}

	public Criteria setOperatorInCriteria(Criteria crit, String operator)
	{
		Operator newOperator = Operator.valueOf(operator);
		// Enum valueOf never returns null; an unknown name throws IllegalArgumentException, so
		// this branch is not reached.
		if (newOperator == null) {
			return crit;
		}
		Operator oldOperator = crit.getOperator();
		crit.setOperator(newOperator);
		// Switching to a no-value operator drops all values; switching from a multi-value to a
		// single-value operator keeps only the first.
		if (oldOperator.getValueSupportedFlag() && !crit.getOperator().getValueSupportedFlag()) {
			crit.clearAllValues();
		} else {
			if (oldOperator.getMultipleValuesSupportedFlag() && !crit.getOperator().getMultipleValuesSupportedFlag()) {
				Object firstValue = crit.getValue();
				crit.clearAllValues();
				crit.add(firstValue);
			}
		}
		return crit;
	}

	public Criteria setConjunctionInCriteria(Criteria crit, String conjunction)
	{
		Conjunction newConj = Conjunction.valueOf(conjunction);
		if (newConj != null && crit.isConjunctionCriteria()) {
			crit.setConjunction(newConj);
		}
		return crit;
	}

	public Criteria setValueInCriteria(Criteria crit, String value)
	{
		// Values go only to field criteria; on a conjunction criteria this is a no-op.
		if (!crit.isConjunctionCriteria()) {
			crit.addValue(value);
		}
		return crit;
	}

	/**
	 * Searches one level below the root, treating a single-field group as its field; returns the
	 * first match or null.
	 */
	public Criteria getSubCriteriaForField(Criteria crit, FieldMetadata fieldMetadata)
	{
		String fieldName = fieldMetadata.name();
		if (crit.isConjunctionCriteria()) {
			List<Criteria> subCriteriaList = crit.getSubCriteriaList();
			for (Criteria subCriteria : subCriteriaList) {
				// check if this is a conjunction criteria with the lowest level conjunction on single field
				if (subCriteria.isConjunctionCriteria() && !subCriteria.getSubCriteriaList().isEmpty()
						&& subCriteria.isConjunctionOnSingleField()) {
					if (fieldName.equals(subCriteria.getFirstFieldNameInConjunction())) {
						return subCriteria;
					}
				} else {
					if (fieldName.equals(subCriteria.getFieldName())) {
						return subCriteria;
					}
				}
			}
		} else {
			// If it is just a single field criteria
			if (fieldName.equals(crit.getFieldName())) {
				return crit;
			}
		}
		return null;
	}

	public Criteria getSubCriteriaForCumulativeFields(Criteria crit)
	{
		if (crit.isConjunctionCriteria()) {
			Criteria cumuFieldsCriteria = new Criteria(crit.getConjunction());
			List<Criteria> subCriteriaList = crit.getSubCriteriaList();
			for (Criteria subCriteria : subCriteriaList) {
				if (subCriteria.isConjunctionCriteria() && !subCriteria.getSubCriteriaList().isEmpty()
						&& subCriteria.isConjunctionOnSingleField() && subCriteria.isActive()) {
					// pick all cumulative fields that are of level 0 for root summary
					if (FieldMetadata.valueOf(subCriteria.getFirstFieldNameInConjunction()).isCumulativeForSummaryLevelZero()) {
						cumuFieldsCriteria.add(subCriteria);
					}
				} else {
					if (FieldMetadata.valueOf(subCriteria.getFieldName()).isCumulativeForSummaryLevelZero()) {
						cumuFieldsCriteria.add(subCriteria);
					}
				}
			}
			// Returns null when no cumulative field is found, the lone criteria when one is, else
			// a group using the root's conjunction.
			return cumuFieldsCriteria.getSubCriteriaList().isEmpty() ? null :
					(cumuFieldsCriteria.getSubCriteriaList().size() == 1) ? cumuFieldsCriteria.getSubCriteriaList().get(0) : cumuFieldsCriteria;
		} else {
			if (FieldMetadata.valueOf(crit.getFieldName()).isCumulativeForSummaryLevelZero()) {
				return crit;
			}
		}
		return null;
	}

	// returns true if criteria is removed and false otherwise
	public boolean removeSubCriteria(Criteria crit, Criteria criteriaToRemove)
	{
		if (crit.getSubCriteriaList().contains(criteriaToRemove)) {
			crit.getSubCriteriaList().remove(criteriaToRemove);
			return true;
		} else {
			for (Criteria subCrit : crit.getSubCriteriaList()) {
				if (subCrit.isConjunctionCriteria()) {
					int oldSubCritSize = subCrit.getSubCriteriaList().size();
					boolean nestedCriteriaRemoved = removeSubCriteria(subCrit, criteriaToRemove);
					if (nestedCriteriaRemoved) {
						int newSubCritSize = subCrit.getSubCriteriaList().size();
						// A group shrinking from two to one is replaced by its remaining child,
						// keeping the single-row shape that getSubCriteriaForField expects.
						if (oldSubCritSize == 2 && newSubCritSize == 1) {
							int idx = crit.getSubCriteriaList().indexOf(subCrit);
							crit.getSubCriteriaList().remove(idx);
							crit.getSubCriteriaList().add(idx, subCrit.getSubCriteriaList().get(0));
						}
						// Stops after the first removal found.
						return true;
					}
				}
			}
			return false;
		}
	}

}
