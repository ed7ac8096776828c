package oracle.sysman.core.sec.quota.quotaJaxb;

import java.util.List;

/**
 * Holds the ordered list of column children.
 */
public interface PrimaryKeyColumnsType
{
	/**
	 * <CODE>getColumn</CODE> method gets the elements that match the tag name <CODE>column</CODE>
	 *
	 * @return java.util.List<oracle.sysman.core.sec.quota.quotaJaxb.ColumnType> getter
	 */
	List getColumn();
}
