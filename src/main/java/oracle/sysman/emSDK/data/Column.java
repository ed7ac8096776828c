package oracle.sysman.emSDK.data;

import java.text.DateFormat;
import java.util.Comparator;

/**
 * A column of TableUIDataSourceImpl: the type and name of its data, how it sorts (sortingStatus 0
 * to 3 as TwoDDataSource tells) and how a page shows it. Its cells hold itemCount items each when
 * its type is 103; -1 is an item count not yet set.
 */
class Column
{
  int type;
  String name;
  int sortingStatus;
  Comparator comparator;
  int maximumLength;
  DateFormat dateFormat;
  String[] enumValues;
  int alignment;
  String formValueName;
  boolean hidden;
  int itemCount = -1;
  int[] itemTypes;
  int layout;
  int itemSpacing;
}
