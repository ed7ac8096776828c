package oracle.sysman.assistants.common.util;

import java.awt.Component;
import java.awt.Dimension;
import java.awt.Font;
import java.awt.FontMetrics;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;
import java.util.ResourceBundle;
import java.util.TimeZone;

import javax.swing.AbstractButton;
import javax.swing.JDialog;
import javax.swing.JLabel;
import javax.swing.JTable;
import javax.swing.SwingUtilities;
import javax.swing.UIManager;
import javax.swing.table.JTableHeader;
import javax.swing.table.TableCellRenderer;
import javax.swing.table.TableColumn;
import javax.swing.table.TableColumnModel;
import javax.swing.text.JTextComponent;

import oracle.bali.share.nls.StringUtils;
import oracle.sysman.assistants.common.rsc.CommonMsg;
import oracle.sysman.assistants.rcu.util.RCUResource;

/**
 * This class contains util methods for UI.
 *
 */
public class UIUtils 
{
	public static void setMnemonic(JLabel label, String txt)
	{
		label.setText(StringUtils.stripMnemonic(txt));
		int keycode = StringUtils.getMnemonicKeyCode(txt);
		if (keycode != 0)
		{
			label.setDisplayedMnemonic(keycode);
			label.setDisplayedMnemonicIndex(StringUtils.getMnemonicIndex(txt));
		}
	}

	public static void setMnemonic(AbstractButton button, String txt)
	{
		button.setText(StringUtils.stripMnemonic(txt));
		int keycode = StringUtils.getMnemonicKeyCode(txt);
		if (keycode != 0)
		{
			button.setMnemonic(keycode);
			button.setDisplayedMnemonicIndex(StringUtils.getMnemonicIndex(txt));
		}
	}
	
	/**
	 * This method returns the mnemonic String for a given string text
	 * @param txt - String from which mnenonic string to be returned 
	 * @return mnemonic String
	 */
	public static String getMnemonicString(String txt)
	{
		String mnemonic = null;
		int keycode = StringUtils.getMnemonicKeyCode(txt);
		if (keycode > 0)
		{
			mnemonic = String.valueOf((char) keycode);
		}
		return mnemonic;
	}

	public static String stripMnemonic(String txt)
	{
		return StringUtils.stripMnemonic(txt);
	}
	

	public static String getFormattedTime(String format, long time)
	{
		// A new SimpleDateFormat is built on each call because the class keeps mutable state and
		// is not thread-safe to share.
		SimpleDateFormat dateFormat = new SimpleDateFormat(format);
		String dateStr = dateFormat.format(new Date(time));
		return dateStr;
	}

	/**
	 * This method formats the time in mm:ss.SSS format and then
	 * simplies it based on the min,sce,msec information
	 * @param time in miliseconds format
	 * @return formatted datetime String in min, sec or msec
	 */
	public static String getFormattedTimeMinSecMs(long time)
	{
		// The "mm" field wraps at 60 minutes, so times of an hour or more show only the minutes
		// past the hour.
		SimpleDateFormat dateFormat = new SimpleDateFormat("mm:ss.SSS");
		dateFormat.setTimeZone(TimeZone.getTimeZone("UTC"));
		String dateStr = dateFormat.format(new Date(time));
		// SimpleDateFormat zero-pads each field, so "mm" always fills indexes 0-1 and "ss" fills
		// 3-4; e.g. 65432 ms formats as "01:05.432".
		String minutes = dateStr.substring(0, 2);
		if (minutes.equalsIgnoreCase("00"))
		{
			String seconds = dateStr.substring(3, 5);
			if (seconds.equalsIgnoreCase("00"))
			{
				dateStr += " (ms)";
			}
			else
			{
				dateStr += " (sec)";
			}
			// Drops the "mm:" prefix once minutes are zero, so 5432 ms gives "05.432 (sec)" and
			// 432 ms gives "00.432 (ms)".
			dateStr = dateStr.substring(3);
		}
		else
		{
			dateStr += " (min)";
		}
		return dateStr;
	}
	
	/**
	 * This method formats the miliseconds time into HH:MM:SS.SSS format and then
	 * corresponding hour/min/sec/msec information
	 * @param time in miliseconds format
	 * @return formatted datetime String in hr:min:sec.msec
	 */
	public static String getFormattedTime(long time)
	{
		// Whole seconds come from integer division; the sub-second part is taken separately from
		// time%1000 below.
		long timeInSeconds = time/1000;
		
		long hours = timeInSeconds / 3600;
		String hoursStr = String.format("%02d", hours);
		timeInSeconds -= (hours * 3600);
		
		long minutes = timeInSeconds / 60;
		String minutesStr = String.format("%02d", minutes);
		timeInSeconds -= (minutes * 60);
		
		long seconds = timeInSeconds;
		String secondsStr = String.format("%02d", seconds);

		// getting second fraction from time
		long miliseconds = time%1000;
		String milisecondsStr = String.format("%03d", miliseconds);
		
		String timeStr = "";
		
		// get hr/min/sec/msec strings from Resource Bundle
		ResourceBundle rbundle = 
			ResourceBundle.getBundle(CommonMsg.class.getName(),
			                         Locale.getDefault());
		String hour_str = rbundle.getString("TIME_HOUR");
		String minute_str = rbundle.getString("TIME_MINUTE");
		String sec_str = rbundle.getString("TIME_SECOND");
		String milisec_str = rbundle.getString("TIME_MILI_SECOND");
		
		if(hours > 0)
		{
			// The hour form leaves out milliseconds; e.g. 3723456 ms gives "01:02:03" followed by
			// the TIME_HOUR suffix.
			timeStr = timeStr  + hoursStr + ":" + minutesStr + ":" + secondsStr + hour_str;
		}
		else if(minutes > 0)
		{
			timeStr = timeStr  + minutesStr + ":" + secondsStr + "." + milisecondsStr + minute_str;
		}
		else if(seconds > 0 )
		{
			// Minutes are zero in this branch but are still printed, so 5432 ms gives "00:05.432"
			// with the TIME_SECOND suffix.
			timeStr = timeStr  + minutesStr + ":" + secondsStr + "." + milisecondsStr + sec_str;
		}
		else
		{
			timeStr = timeStr  + minutesStr + ":" + secondsStr + "." + milisecondsStr + milisec_str;
		}
		return timeStr;
	}
	
	/**
	 * This method formats the miliseconds time into Hours, Minutes, Seconds format
	 * @param time in miliseconds format
	 * @return formatted datetime String in hour, minutes, seconds
	 */
	public static String getFormattedTimeHoursMinSec(long time)
	{
		ResourceBundle rbundle = 
			ResourceBundle.getBundle(CommonMsg.class.getName(),
			                         Locale.getDefault());
		String hour_str = rbundle.getString("HOUR");
		String hours_str = rbundle.getString("HOURS");
		String minute_str = rbundle.getString("MINUTE");
		String minutes_str = rbundle.getString("MINUTES");
		String second_str = rbundle.getString("SECOND");
		String seconds_str = rbundle.getString("SECONDS");
		
		long timeInSeconds = time/1000;
		
		long hours = timeInSeconds / 3600;
		timeInSeconds -= (hours * 3600);
		
		long minutes = timeInSeconds / 60;
		timeInSeconds -= (minutes * 60);
		
		long seconds = timeInSeconds;

		String timeStr = "";
		// Zero-valued units are skipped, so an input under 1000 ms returns an empty string.
		if(hours > 0)
		{
			timeStr = timeStr + hours;
			timeStr = timeStr + " ";
			// Plural forms are chosen only for counts above one; a count of exactly one uses the
			// singular key.
			if(hours > 1)
			{
				timeStr = timeStr + hours_str;
			}
			else
			{
				timeStr = timeStr + hour_str;
			}
			timeStr = timeStr + " ";
		}
		
		if(minutes > 0)
		{
			timeStr = timeStr + minutes;
			timeStr = timeStr + " ";
			if(minutes > 1)
			{
				timeStr = timeStr + minutes_str;
			}
			else
			{
				timeStr = timeStr + minute_str;
			}
			timeStr = timeStr + " ";
		}

		if(seconds > 0)
		{
			timeStr = timeStr + seconds;
			timeStr = timeStr + " ";
			if(seconds > 1)
			{
				timeStr = timeStr + seconds_str;
			}
			else
			{
				timeStr = timeStr + second_str;
			}
			timeStr = timeStr + " ";
		}
		return timeStr;
	}

    public static void autoResizeTable(JTable table)
    {
        int columnCount = table.getColumnCount();
        int tableWidth = 0;
        
        Dimension cellSpacing = table.getIntercellSpacing();
        
        if(columnCount > 0)
        {
          int[] columnWidth = new int[columnCount];
          
          for(int i = 0; i < columnCount; i++)
          {
            columnWidth[i] = getMaxColumnWidth(table, i, true);
            tableWidth += columnWidth[i];
          }
          
          // Spacing is added only between columns, so n columns contribute n-1 gaps.
          tableWidth += (columnCount-1) * cellSpacing.width;
          
          JTableHeader tableHeader = table.getTableHeader();
          Dimension dim = tableHeader.getPreferredSize();
          // The header's preferred width is set to the summed content width so it lines up with
          // the resized columns.
          dim.width = tableWidth;
          tableHeader.setPreferredSize(dim);
          
          TableColumnModel tableColumnModel = table.getColumnModel();
          for(int i= 0 ; i < columnCount; i++)
          {
            TableColumn tableColumn = tableColumnModel.getColumn(i);
            tableColumn.setPreferredWidth(columnWidth[i]);
          }
          // Lays the columns out again now that their preferred widths have changed.
          table.doLayout();
        }
      }
 
    
   public static void autiResizeTableRowHeight(JTable table)
   {
       for (int row = 0; row < table.getRowCount(); row++) 
       {
           // Each row starts from the table's default row height, so rows only grow and never
           // shrink below it.
           int rowHeight = table.getRowHeight();
           for (int column = 0; column < table.getColumnCount(); column++) 
           {
               Component comp = table.prepareRenderer(table.getCellRenderer(row, column), row, column);
               rowHeight = Math.max(rowHeight, comp.getPreferredSize().height);
           }
           table.setRowHeight(row, rowHeight);
       }
   }
    
    public static int getMaxColumnWidth(JTable aTable, int columnNo, boolean includeColumnHeaderWidth)
    {
          TableColumn column = aTable.getColumnModel().getColumn(columnNo);
          Component comp = null; int maxWidth = 0;

          if(includeColumnHeaderWidth)
          {
              TableCellRenderer headerRenderer = column.getHeaderRenderer();
              if (headerRenderer != null)
              {
                  comp = headerRenderer.getTableCellRendererComponent(aTable,column.getHeaderValue(), false, false, 0, columnNo);
                  // For text components, width is measured on the longest line, since a multi-line
                  // string's preferred width would not reflect its widest line.
                  if (comp instanceof JTextComponent) {
                	  JTextComponent jtextComp = (JTextComponent) comp;
                	  String text = getLongestLine(jtextComp.getText());
                	  Font font = jtextComp.getFont();
            	      FontMetrics fontMetrics = jtextComp.getFontMetrics(font);
            	      maxWidth = SwingUtilities.computeStringWidth(fontMetrics, text);
                  } else {
                      maxWidth = comp.getPreferredSize().width;
                  }
              }
              else 
              {
                try
                {
                  // A header value that is not a String makes the cast fail; the header width then
                  // counts as zero.
                  String headerText = getLongestLine((String)column.getHeaderValue());
                  JLabel defaultLabel = new JLabel(headerText);
                  Font font = defaultLabel.getFont();
        	      FontMetrics fontMetrics = defaultLabel.getFontMetrics(font);
        	      maxWidth = SwingUtilities.computeStringWidth(fontMetrics, headerText);
                }
                catch(ClassCastException ce)
                {
                  maxWidth = 0;            
                }
              }
          }
          int cellWidth = 0;

          for(int i=0;i< aTable.getRowCount();i++)
          {
              TableCellRenderer tableCellRenderer = aTable.getCellRenderer(i,columnNo);
              // Cells are rendered as unselected and without focus, so the measured width ignores
              // styling for those states.
              comp = tableCellRenderer.getTableCellRendererComponent(aTable,aTable.getValueAt(i,columnNo), false, false, i, columnNo);
              if (comp instanceof JTextComponent) {
	        	  JTextComponent jtextComp = (JTextComponent) comp;
	        	  String text = getLongestLine(jtextComp.getText());
	        	  Font font = jtextComp.getFont();
	      	      FontMetrics fontMetrics = jtextComp.getFontMetrics(font);
	      	      int textWidth = SwingUtilities.computeStringWidth(fontMetrics, text);
	      	      maxWidth = Math.max(maxWidth, textWidth);
              } else {
                  cellWidth = comp.getPreferredSize().width;
                  maxWidth = Math.max(maxWidth, cellWidth);
              }  
          }
      return maxWidth;
     }
    
    private static String getLongestLine(String text) {
		 if (text != null && text.length() > 0) {
			 if (text.contains("\n")) {
				 // Trailing empty lines are dropped by split, and the first line wins when lines
				 // are tied.
				 String [] lines = text.split("\n");
				 if(lines != null && lines.length > 0) {
					 String longestStr = null;
					 for (String line: lines) {
						 if (longestStr == null) {
							 longestStr = line;
						 } else if (line.length() > longestStr.length()) {
							 longestStr = line;
						 }
					 }
					 return longestStr;
				 }
			 }
		 }
		 return text;
   	}

    /**
     * Adjusts a JDialog's size for any long title string. 
     * It calculates the width of the JDialog's title in the default font for a JLabel
     * plus some extra space, and widens the JDialog if its current width is too small for it.
     * If anything fails, the JDialog is set to the given default size.
     * @param dialog
     * @param defaultWidth
     * @param defaultHeight
     */
    public static void adjustWidthForTitle(JDialog dialog, int defaultWidth, int defaultHeight  )
    {
      try
      {
        Font defaultFont = UIManager.getDefaults().getFont("Label.font");
        int titleStringWidth = SwingUtilities.computeStringWidth(new JLabel().getFontMetrics(defaultFont),dialog.getTitle());
        // The title font comes from the Label.font default, which can differ from the font the
        // window frame actually uses.
        titleStringWidth += 150; // 150 is additional space to be added to adjust size for close button
        Dimension currentPreferred  = dialog.getSize();
        // The dialog widens only when its width is at most 10 pixels more than the title width; it
        // is never made narrower here.
        if(currentPreferred.getWidth()+10 <= titleStringWidth)
        {
          dialog.setSize(new Dimension(titleStringWidth,(int)currentPreferred.getHeight()));
        }
      }
      catch(Exception ex)
      {
        // Any failure while measuring, including a null title, falls back to the given default
        // size.
        dialog.setSize(new Dimension(defaultWidth,defaultHeight));
      }
    }

   /**
    * Builds the accessibility text for a field:
    * a. the field name from the resource bundle, without the mnemonic marker
    * b. the help instruction and help text, if a help id is given
    * c. the "alt + " mnemonic key, if the field name has one
    * @param fieldID resource key of the field name
    * @param helpId resource key of the help text, may be null
    * @return the accessibility text
    */
   public  static String buildAccessiblityText( String fieldID ,String helpId)
   {
     StringBuffer accTxt = new StringBuffer();
     
     String fieldName = RCUResource.getString(fieldID);
     
     // mnemonic string without special chars such as ';, %% etc
     accTxt.append(UIUtils.stripMnemonic(fieldName));
     if(helpId != null) 
     {
       // get help information 
       accTxt.append(". ");
       accTxt.append(RCUResource.getString("ACCB_INSTRUCTION"));
                      
       accTxt.append(". ");
       accTxt.append(RCUResource.getString(helpId));
     }
     // get actual mnemonic alt + string
     if(getMnemonicString(fieldName) != null)
     {
       accTxt.append(" alt + "); 
       accTxt.append(getMnemonicString(fieldName));
     }
     return accTxt.toString();
   }
 
}
