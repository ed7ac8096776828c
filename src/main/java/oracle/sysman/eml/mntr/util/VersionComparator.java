/*
 * Orders DataObjects by a dotted numeric version string read under a fixed key, comparing
 * component by component as integers. A missing value or "-" sorts before any real version, and
 * two such values are equal.
 */
package oracle.sysman.eml.mntr.util;

import java.io.Serializable;
import java.util.Comparator;
import java.util.StringTokenizer;

import oracle.cabo.ui.data.DataObject;

/**
 * Serializable so that it can be stored along with serializable sorted structures; its only state
 * is the key name.
 */
public class VersionComparator implements Comparator,Serializable{

	private String keyName="";
  /**
   * A null name keeps the empty key.
   */
  public VersionComparator(String name){
	 if(name!=null)
	   keyName=name;
     }
  public int compare(Object o1,Object o2){
	 DataObject obj1=(DataObject)o1;
	 DataObject obj2=(DataObject)o2;
	 String v1=(String)obj1.selectValue(null,keyName);
	 String v2=(String)obj2.selectValue(null,keyName);
	 // Missing versions sort first: null versus "1.0" gives -1, and "-" versus null gives 0.
	 if(v1==null || v1.equals("-"))
     {
	     if(v2==null || v2.equals("-"))
	       return 0;
		
	      else
	       return -1;
		
	 }
	 if(v2==null || v2.equals("-"))
	       return 1;
	      
	 StringTokenizer version1,version2;
	 int compareValue=0;
	 String separator=new String(".");
	 version1=new StringTokenizer(v1.trim(),separator);
	 version2=new StringTokenizer(v2.trim(),separator);
	 // Components compare as numbers, not text: "10.2" versus "9.5" gives 1 because 10 > 9.
	 while(version1.hasMoreTokens() && version2.hasMoreTokens()){
         // Any non-numeric component, such as "1.0a", throws NumberFormatException from compare.
         int value1=Integer.parseInt(version1.nextToken());
	       int value2=Integer.parseInt(version2.nextToken());
         if(value1<value2){
		       compareValue=-1;
		      break;
         }
         if(value1>value2){
		      compareValue=1;
		    break;
         }
	   }
	 // An equal prefix: the version with more components is higher.
	 if(compareValue==0){
	   if(version1.hasMoreTokens())
	     compareValue=1;
	   else if(version2.hasMoreTokens())
	     compareValue=-1;
	 }
	 
        return compareValue;
   }
}
