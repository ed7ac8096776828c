/*
 * Builds a JSP header titled with the localized "Related Links" text. Under it, the Link objects
 * stored in a request attribute are laid out in a three-column table. The links are sorted by text
 * with a locale-aware Collator before being placed. Each link is wrapped in a LicenseCheckBean
 * before it is added to its column.
 */
package oracle.sysman.emSDK.jsp;

import java.text.Collator;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Comparator;
import java.util.Locale;
import java.util.ResourceBundle;

import javax.servlet.ServletRequest;
import javax.servlet.http.HttpServletRequest;

import oracle.cabo.ui.MutableUINode;
import oracle.cabo.ui.beans.layout.CellFormatBean;
import oracle.cabo.ui.beans.layout.HeaderBean;
import oracle.cabo.ui.beans.layout.RowLayoutBean;
import oracle.cabo.ui.beans.layout.SpacerBean;
import oracle.cabo.ui.beans.layout.StackLayoutBean;
import oracle.cabo.ui.beans.layout.TableLayoutBean;
import oracle.cabo.ui.beans.nav.LinkBean;
import oracle.cabo.ui.jsps.tags.BaseUINodeTag;
import oracle.sysman.emSDK.eml.SDKUIMsg;
import oracle.sysman.emSDK.nav.Link;
import oracle.sysman.emSDK.util.jdk.NLSUtil;

public class RelatedLinksTag extends BaseUINodeTag
{
	protected MutableUINode createUINode()
	{
		HeaderBean header = new HeaderBean();

		getPageContext().getServletContext();		
		ServletRequest request = getPageContext().getRequest();
		Locale locale = NLSUtil.getClientLocale((HttpServletRequest)request);
		// The title comes from the SDKUIMsg bundle in the client's locale.
		String text = ResourceBundle.getBundle(SDKUIMsg.class.getName(), locale).getString("RELATED_LINKS");
		header.setText(text);

		// A missing or empty list yields a header with no table under it.
		ArrayList links = (ArrayList)request.getAttribute("oracle.sysman.emSDK.svlt.RelatedLinks");

		if ((links != null) && (links.size() > 0))
		{
			Link[] array = new Link[links.size()];
			links.toArray(array);

			//sort the links
			Collator collator = Collator.getInstance(locale);
			// Sorting uses a collator for the client locale, so ordering follows that language's
			// rules rather than raw character codes.
			LinkComparator lc = new LinkComparator();
			lc.setCollator(collator);

			Arrays.sort(array, lc);
			
			TableLayoutBean table = new TableLayoutBean();
			table.setWidth("100%");
			header.addIndexedChild(table);
			RowLayoutBean row = new RowLayoutBean();
			row.setWidth("100%");
			table.addRowLayout(row);

			// Create 3 columns
			StackLayoutBean sls[] = new StackLayoutBean[3];
			// Three 33% top-aligned cells, separated by 8x8 spacers, each holding a vertical stack
			// of links.
			CellFormatBean cell = new CellFormatBean();
			cell.setWidth("33%");
			cell.setVAlign("top");
			row.addIndexedChild(cell);
			sls[0] = new StackLayoutBean();
			cell.addIndexedChild(sls[0]);		
			row.addIndexedChild(new SpacerBean(8, 8));
			cell = new CellFormatBean();
			cell.setWidth("33%");
			cell.setVAlign("top");
			row.addIndexedChild(cell);
			sls[1] = new StackLayoutBean();
			cell.addIndexedChild(sls[1]);
			row.addIndexedChild(new SpacerBean(8, 8));
			cell = new CellFormatBean();
			cell.setWidth("33%");
			cell.setVAlign("top");
			row.addIndexedChild(cell);
			sls[2] = new StackLayoutBean();
			cell.addIndexedChild(sls[2]);
			
			LicenseCheckBean licenseCheckBean = null;
			//Now forward the links
			for (int i = 0; i < array.length; i++)
			{
			
				//First split in a column determined by index %3
				//Then wrap it in a LicenseCheckBean
				//And finally add it to the overall layout
				int j = i%3;
				// Links are dealt round-robin. With seven sorted links, column 0 gets 0, 3 and 6,
				// column 1 gets 1 and 4, and column 2 gets 2 and 5, so reading across each row
				// follows the sorted order.
				LinkBean linkBean = new LinkBean(array[i].getText(),array[i].getDestination());
			    licenseCheckBean = new LicenseCheckBean();
				licenseCheckBean.addIndexedChild(linkBean);
				sls[j].addIndexedChild(licenseCheckBean);
			}
		}
		return header;
	}

	/**
	 * Orders Link objects by their text; setCollator must be called first, or compare fails on a
	 * null collator.
	 */
	private class LinkComparator implements Comparator
	{
		private Collator c;

		private void setCollator(Collator c)
		{
			this.c = c;
		}

		//Compare the 2 values
		public int compare(Object o1, Object o2)
		{
			String t1 = ((Link)o1).getText();
			String t2 = ((Link)o2).getText();
			return c.compare(t1, t2);
		}

		/**
		 * Every LinkComparator counts as equal, whatever collator it holds.
		 */
		public boolean equals(Object obj)
		{
			return obj instanceof LinkComparator;
		}
	}

}
