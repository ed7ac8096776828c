/*
 * Converts between a server-category expression string and a list of ExpressionRow objects, one
 * row per bracketed term. parseExpression splits the text on round brackets, fills each row from
 * the attribute, operator and value inside a bracket, and stores on that same row the connector
 * that follows the bracket. generateExpression writes rows back in bracketed form. Both use the
 * static tables below, so "==", "&&" and "||" come out as "=", "AND" and "OR" after a parse and a
 * regenerate.
 */
package oracle.sysman.crs.cluster.ui.sc;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

public class ExpressionUtil
{
  private static String ROUND_BKTS_START = "(";
  private static String ROUND_BKTS_END   = ")";
  private static String EMPTY_SPACE      = " ";
  
  /**
   * String.split takes a regular expression, so the brackets must be escaped here, while
   * generateExpression appends the plain forms above.
   */
  private static String ROUND_BKTS_START_REGEX = "\\(";
  private static String ROUND_BKTS_END_REGEX   = "\\)";
  private static String EMPTY_SPACE_REGEX      = "\\s";
  
  
  
  /**
   * Only a first token found in this list is stored as the attribute name; any other name leaves
   * serverAttrName null on the row.
   */
  private static String []  arrServerAttributes = {"NAME","MEMORY_SIZE","CPU_COUNT","CPU_CLOCK_RATE","CPU_EQUIVALENCY",
    "CPU_HYPERTHREADING"};
  /**
   * Index 0 also replaces "==" during parsing; a second token not in this list leaves the row's
   * operator null.
   */
  private static String [] arrOperators = {"=",">","<","nc", "co", "!="};
  /**
   * Index 0 replaces "&&" before splitting, and index 1 replaces a "||" connector per term.
   */
  private static String []  arrConditionalOperators = {"AND", "OR"};
  
  private static String DOUBLE_EQLS     = "==";
  private static String LOGICAL_AND     = "&&";
  private static String LOGICAL_OR      = "||";
  
  /**
   *  parses the passed string and returns a list of expression rows.
   * @param expression
   * @return List of expression rows({@link ExpressionRow})
   */
  public static List<ExpressionRow> parseExpression(String expression)
  {
    List<ExpressionRow> expressionList  = new ArrayList<ExpressionRow>();
    // Null or empty input returns an empty list.
    if(expression !=null && !expression.equals(""))
    {
      // Normalising before the split means "MEMORY_SIZE==4096" reaches the operator split as
      // "MEMORY_SIZE=4096".
      expression = expression.replaceAll(DOUBLE_EQLS, arrOperators[0]);
    
      expression = expression.replaceAll(LOGICAL_AND, arrConditionalOperators[0]);
    
      //split , and get array of <serverAttr  operator serverAttributeValue) conditionalOperator
      String []result1 = expression.split(ROUND_BKTS_START_REGEX);
       
      for(int x =0; x < result1.length;x++)
      {
        if(result1[x].trim().length()==0) 
          continue;

        // Element 0 is the term and element 1, when present, the connector; for the last term
        // split drops the trailing empty string, so its conditional operator stays null.
        String []result2 = result1[x].split(ROUND_BKTS_END_REGEX);
     
        ExpressionRow row = new ExpressionRow();  
        for(int y =0; y < result2.length;y++)
        {
          result2[y] =  result2[y].trim(); 
        
          if(y==0)
          {
            // Splits on runs of whitespace and around the symbolic operators, so the spaces around
            // them may be missing or repeated; the rest of the term after the operator is the value.
            String []result3 = result2[y].split(EMPTY_SPACE_REGEX + "+|(?<=[^\\s!=<>])(?=!=|[=<>])|(?<=!=|[=<>])(?=[^\\s=])", 3);
      
            if(Arrays.asList(arrServerAttributes).contains(result3[0].trim()))
              row.setServerAttrName(result3[0].trim());
        
            if(Arrays.asList(arrOperators).contains(result3[1].trim()))
              row.setOperator(result3[1].trim());
      
            row.setServerAttrValue(result3[2].trim());
           }
            // Any connector text other than "||" is stored as written.
            if(y==1)
            {
              if(LOGICAL_OR.equals(result2[y]))
              {
                result2[y] = arrConditionalOperators[1]; 
              }
         
              row.setConditionalOperator(result2[y]);
            }
         }
        
        expressionList.add(row);
       }
      }
      return expressionList;
    }

  /**
   * returns a string which represents expression
   * @param expressionList
   * @return String represents an expression
   */
   public static String generateExpression(List<ExpressionRow> expressionList)
  {
    StringBuilder strBuilder = new StringBuilder("");
    
    // A null list yields an empty string.
    if(expressionList!=null)
    {
      for(int i=0;i<expressionList.size();i++)
      {
        ExpressionRow row= expressionList.get(i);
        
        // Each row becomes "( name op value )", so the example rows give "( CPU_COUNT > 2 ) AND (
        // MEMORY_SIZE = 4096 )", which parseExpression reads back into the same fields.
        strBuilder.append(ROUND_BKTS_START);
        strBuilder.append(EMPTY_SPACE);
        strBuilder.append(row.getServerAttrName());
        strBuilder.append(EMPTY_SPACE);
        strBuilder.append(row.getOperator());
        strBuilder.append(EMPTY_SPACE);
        strBuilder.append(row.getServerAttrValue());
        strBuilder.append(EMPTY_SPACE);
        strBuilder.append(ROUND_BKTS_END);
        
        // The connector comes from the row before the join, so the last row's conditional operator
        // is never written.
        if (i < expressionList.size() - 1)
        {
          strBuilder.append(EMPTY_SPACE);
          strBuilder.append(row.getConditionalOperator());
          strBuilder.append(EMPTY_SPACE);
        }
      }
    }
    
    return strBuilder.toString(); 
  }
}
