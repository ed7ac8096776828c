/*
 * Compares column definitions three ways: by name for sorting and GUID matching, by a
 * concatenation of label value, hidden flag, key flag and type, and by the label's NLS id.
 */
package oracle.sysman.core.gccompliance.model.backend.parse.comparator.sort;

import java.util.Comparator;

import oracle.sysman.gcagent.addon.gccompliance.jaxb.ComplianceStandard.ColumnT;
import oracle.sysman.gcagent.addon.gccompliance.jaxb.ComplianceStandard.DisplayString128Def;
import oracle.sysman.gcagent.addon.gccompliance.jaxb.ComplianceStandard.NumberOrString;

public class ColumnTComparator implements Comparator<ColumnT>, GuidCompare<ColumnT>
{

	@Override
	public int compare(ColumnT c1, ColumnT c2)
	{
		return compareGuid(c1, c2);
	}

	@Override
	public int compareGuid(ColumnT c1, ColumnT c2)
	{
		return c1.getName().compareTo(c2.getName());
	}

	/**
	 * Equal strings mean the label, hidden, key and type settings all match; a null hidden flag
	 * equals an explicit "false".
	 */
	public int compareColumnTValues(ColumnT column1, ColumnT column2)
	{
		String cv1 = concatValuestoString(column1);
		String cv2 = concatValuestoString(column2);

		return cv1.compareTo(cv2);

	}

	public int compareColumnTNLSIDValues(ColumnT column1, ColumnT column2)
	{
		String cv1 = column1.getDisplayLabel().getNlsid();
		String cv2 = column2.getDisplayLabel().getNlsid();

		// A null NLS id is treated as the empty string, so a column without one equals a column
		// whose id is empty.
		cv1 = null != cv1 ? cv1 : "";
		cv2 = null != cv2 ? cv2 : "";

		return cv1.compareTo(cv2);
	}

	private String concatValuestoString(ColumnT column)
	{
		DisplayString128Def displayLabel = column.getDisplayLabel();

		String value = displayLabel.getValue();
		String isHidden = column.getIsHidden();

		//If isHidden is null then it is fixed to its default i.e. "false".
		if (isHidden == null) {
			isHidden = "false";
		}
		String isKey = column.getIsKey();
		Enum<NumberOrString> type = column.getType();

		StringBuffer sb = new StringBuffer();
		// StringBuffer appends null fields as "null". For example, label "Port", hidden null and
		// key "true" give a string starting "Portfalsetrue", followed by the type.
		sb.append(value).append(isHidden).append(isKey).append(type);
		return sb.toString();
	}
}
