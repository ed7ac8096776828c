/*
 * Supplies Korean strings for the three message keys, chosen for locales whose language is ko.
 */
package oracle.sysman.cat.rsc;

import java.util.ListResourceBundle;

public class CbaMdsMsg_ko extends ListResourceBundle
{
  static final Object[][] contents = {
	{"cbaMds", "과금 메타데이터 서비스"},
  {"registerMetadata", "메타데이터 등록"},
  {"deRegisterMetadata", "메타데이터 등록 해제"}
  };
	
	@Override
	public Object[][] getContents()
	{
		return contents;
	}
}
