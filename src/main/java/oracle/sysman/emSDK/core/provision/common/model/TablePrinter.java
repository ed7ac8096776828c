package oracle.sysman.emSDK.core.provision.common.model;

import java.io.PrintStream;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.LinkedHashSet;
import java.util.LinkedList;

/**
 * TablePrinter class used to print a table onto the given PrintStream. 
 * The input is a LinkedHashMap and optionally a LinkedHashSet to refernce which the column and columnqueue 
 * values are selected on.
 *
 */
public class TablePrinter {
	
	private TablePrinter (){
		
	}

	/** printTableFromMap method, used to print a table formatted output which is based on the LinkedHashMap passed to the method.
	 * This uses the LinkedHashSet to get the column names & ordering and to chose the columns to be printed.
	 * @param map -> LinkedHashMap which has the data involved. Please note each Column need not have equal number of rows, if such a scenario happens 
	 * 				  it prints a null value.
	 * @param columns ->List of String, can denote both columnNames and column Ordering
	 * @param SCREEN_SIZE ->Size of the Screen (number of characters)
	 * @param out ->The out stream accessed and passed here
	 * @return
	 */
	public static boolean printTableFromMap(LinkedHashMap<String,LinkedList<String>> map, LinkedHashSet<String> columns, 
			int SCREEN_SIZE, PrintStream out){
		
		
		// Null map or null column set prints nothing and returns false.
		if(map==null) return false;
		if(columns==null)return false;
		int numberOfRows=0;
		
		
		
		/*Checks if the columns are valid*/
		LinkedHashSet<String> mapSet = new LinkedHashSet<String>();
		
		Iterator<String> iterator = map.keySet().iterator();
		// Keys are upper-cased so column lookups ignore case. Map keys that differ only in case
		// collapse into one entry, and the later one wins.
		LinkedHashMap<String,LinkedList<String>> upperCaseMap = new LinkedHashMap<String,LinkedList<String>>();
		
		String convertedKey ="";
		while(iterator.hasNext()) {
			convertedKey = iterator.next();
			mapSet.add(convertedKey.toUpperCase());
			upperCaseMap.put(convertedKey.toUpperCase(), map.get(convertedKey));
		}
		
		LinkedHashSet<String> columnSet = new LinkedHashSet<String>();
		iterator = columns.iterator();
		while(iterator.hasNext()) {
			columnSet.add(iterator.next().toUpperCase());
		}
		
		// Every requested column must exist in the map, compared case-insensitively. Otherwise a
		// message is printed and false is returned.
		boolean validColumns = mapSet.containsAll(columnSet);
		
		if(!validColumns){
			out.println("Invalid Column name passed");
			return false;
		}
		
		
		// Widths of 10 or less fall back to 160.
		if(SCREEN_SIZE<=10)SCREEN_SIZE=160;
		//gets the number of keys to be printed
		int numberOfKeys = columnSet.size();
		
		// An empty column set prints nothing.
		if(numberOfKeys<1)return false;
		
		//this is used to limit the total length of the cell to too much of data is displayed.
		int lengthPerCell = Math.max(1, (SCREEN_SIZE-numberOfKeys*2)/numberOfKeys);
	
		/*Importing columns names from the LinkedHashSet*/
		LinkedHashSet<String> keys = columnSet;
		iterator = keys.iterator();
		
		LinkedList<String> printQueue = new LinkedList<String>();
		
		//map the columns to the queue to be printed in one shot.
		while(iterator.hasNext()){
			printQueue.add(iterator.next().toString().toUpperCase());
		}
		
		// Header row. printList consumes the list it is given, so a new list is built for every
		// row.
		printList(printQueue, lengthPerCell, SCREEN_SIZE, out);
		
		
		iterator = keys.iterator();
		
		numberOfKeys=keys.size();
		
		if(numberOfKeys<1)return false;
		
		LinkedList<String>[] queue = new LinkedList[numberOfKeys];
		
		
		//just re ordering to improve performance, instead of getting from hash everytime.
		int qIndex=0;
		while(iterator.hasNext())
			queue[qIndex++]=upperCaseMap.get(iterator.next());
		
			
		
		// The row count is taken from the first selected column. Longer later columns are cut to
		// that length, and shorter ones print blanks.
		if(queue !=null && queue.length>0)numberOfRows = queue[0].size();
		
		
		/*printing the Values*/	
		//gets the number of rows to iterate.
		for(int i=0;i<queue[0].size();i++){
			printQueue= new LinkedList<String>();
			
		
			//map the columns to the queue to be printed in one shot.
			for(int j=0;j<numberOfKeys;j++){
				// A missing cell becomes null, and printList prints null as an empty cell.
				printQueue.add(i < queue[j].size() ? queue[j].get(i) : null);
			}
	   		
			printList(printQueue, lengthPerCell, SCREEN_SIZE, out);
		}
			
		out.println("");
		for(int endLimiter =0;endLimiter<SCREEN_SIZE;endLimiter++)
			out.print("*");
		out.println("");
		out.println("Total Rows:"+numberOfRows);		
		out.println("");
		
		return true;
	}
	
	
	
	/** printTableFromMap method, used to print a table formatted output which is based on 
	 * the LinkedHashMap passed to the method. The order of columns selected are same as that of the LinkedHashMap, hence the printing order of the table
	 * is consistent with the order in the LinkedHashMap
	 * @param map -> LinkedHashMap which has the data involved. Please note each Column need not have equal number of rows, if such a scenario happens 
	 * 				  it prints a null value.
	 * @param SCREEN_SIZE ->Size of the Screen (number of characters)
	 * @param out ->The out stream accessed and passed here
	 * @return
	 */
	public static boolean printTableFromMap(LinkedHashMap<String,LinkedList<String>> map, int SCREEN_SIZE , PrintStream out){
		LinkedHashSet<String> columnSet = new LinkedHashSet<String>();
		Iterator<String> iterator = map.keySet().iterator();
		while(iterator.hasNext()) {
			columnSet.add(iterator.next());
		}
		return printTableFromMap(map, columnSet, SCREEN_SIZE,out);
	}
	
	/**
	 * Takes in a LinkedList and prints it in table format taking params from the user 
	 * @param list
	 * @param lengthPerCell
	 * @param screenSize
	 * @param out
	 * @return
	 */
	public static boolean printList(LinkedList<String> list, int lengthPerCell, int screenSize, PrintStream out){
		if(list==null)
			return false;
		if(list!=null && list.size()>0){
			out.print("\n");
		   			for(int dash=0;dash<screenSize;dash++)out.print("*");
		}
		
		boolean print=true; //used to enter the loop again 
		// Each pass prints one physical line, taking up to lengthPerCell characters from each
		// cell.
		while(print){//to print complete contents of the cell until there are no more values. 
	   			out.print("\n");
	   			print=false;
	   			int extraSpace=0;
		   		//prints one set of x values, which is the number of cells in the table.
		   		int listSize= list.size();
		   		for(int i=0;i<listSize;i++){
		   			String temp = list.get(i);
		   			if(temp==null) temp="";

		   			if(temp.length()>lengthPerCell){
		   				out.print(temp.substring(0,lengthPerCell));	
		   				temp= temp.substring(lengthPerCell, temp.length());
		   				
		   				// The rest of the text is kept so it prints on the next line, and print
		   				// forces another pass.
		   				list.set(i, temp);
		   				print=true;
		   				extraSpace=0;
		   			}else{
		   				out.print(temp);
		   				list.set(i, "");
		   				extraSpace=lengthPerCell-temp.length();
		   			}
					// Pads each cell to lengthPerCell and adds the 2-space separator. A cut cell
					// is already full width, so it gets only the separator.
					for(int j=0; j<extraSpace+2;j++){
						out.print(" ");
					}
					extraSpace=0;	
		   		}
		   		
	   	}
		return true;
	}
}
