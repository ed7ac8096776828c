/*
 * Converts a filter-style expression, where column references sit between percent signs, into SQL
 * text in which each reference is double-quoted and optionally prefixed by a table alias, and
 * collects the distinct column names found. parse walks the text one character at a time, sharing
 * the parsed text and column list through fields that each new parse clears first.
 * translateToBaseObj reuses that column list to swap each percent-delimited reference in the raw
 * text for a mapped base-object column, still wrapped in percent signs.
 */
package oracle.sysman.dbTarget.db.masking.uibean;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.regex.Pattern;

import oracle.sysman.db.adm.util.SearchKeyUtils;

public class SQLExpression
{
  private String expr = null;
  private String parsedExpr = null;
  private ArrayList subCols =  new ArrayList();

  public SQLExpression(String expr)
  {
    super();
    this.expr = expr;
  }

  public boolean parse(){
    return parse(null);
  }
  
  public boolean parse(String qTableAlias){
    StringBuffer parsedExprSB = new StringBuffer("");
    String tmpCol = null;
    // The expression must be non-null, since its length is read before any check.
    int len = expr.length();
    char chr;
    char nextChr;
    boolean bValid = true;
    
    // Clearing first means getSubstitutionColumns only ever reflects the latest parse. It returns
    // this same list object, so a held reference is emptied by the next parse.
    reset();
    int i = 0;
    while( bValid && i < len){
      chr = expr.charAt(i);
      
      // Literals are copied verbatim, so a percent sign inside quotes is never taken as a column.
      // An unterminated literal leaves bValid false and the whole parse fails.
      if( chr == '\''){
        parsedExprSB.append(chr);
        
        bValid = false;
        for( int j = i+1; j < len; j++){
          nextChr = expr.charAt(j);
          parsedExprSB.append(nextChr);
          if( nextChr == '\''){
            bValid = true;
            i = j;
            break;
          }
        }
      }
      else if( chr == '\\'){
        // assume \% is present, \\% is not valid
        parsedExprSB.append(chr);
        if( i+1 < len){
          parsedExprSB.append(expr.charAt(++i));
        }
        bValid = true;
      }
      else if( chr == '%'){
        // extract column name
        bValid = false;
        // A double quote inside a token is scanned to its closing quote, so a percent sign within
        // a quoted name does not end the token. With no closing percent sign, bValid stays false.
        for(int k = i+1 ; k < len; k++){
          nextChr = expr.charAt(k);
          
          if( nextChr == '"'){
            bValid = false;
          
            for( int x = k+1; x < len; x++)
            {
              nextChr = expr.charAt(x);
              if( nextChr == '"')
              {
                bValid = true;
                k = x;
                break;
              }
            }
            
            if( !bValid){  // invalid EV col
              break;
            }
            
          }
          else if( nextChr == '%'){
            if( qTableAlias != null)
            {
              parsedExprSB.append(qTableAlias).append(".");
            }
              
            // For example, with alias t, "%sal% * 2" becomes t."SAL" * 2 and the list holds SAL. A
            // quoted name keeps its case once its quotes are stripped.
            tmpCol = expr.substring(i+1, k);
            if( SearchKeyUtils.isDoubleQuoted(tmpCol) == true){
              tmpCol = SearchKeyUtils.stripDoubleQuotes(tmpCol);
            }
            else{
              tmpCol = tmpCol.toUpperCase();
            }
            
            parsedExprSB.append("\"").append(tmpCol).append("\"");

            // add unique col names
            if( subCols.contains(tmpCol) == false)
            {
              subCols.add(tmpCol);
            }

            bValid = true;
            i = k;
            break;
          }
        }
      }
      else{
        // ordinary char; copy it to parsedExpr
        parsedExprSB.append(chr);
      }
      
      // i was set to the closing quote or percent sign, so this step moves past it.
      ++i;
    }
    
    if( bValid){
      parsedExpr = parsedExprSB.toString();
    }
    else{
      // On failure, parsedExpr stays null and the column list is empty.
      reset();
    }
              
    return bValid;
  }

  public String getParsedExpr()
  {
    return parsedExpr;
  }

  public ArrayList getSubstitutionColumns() 
  {
    return subCols;
  }
  
  private void reset(){
    parsedExpr = null;
    subCols.clear();
  }
  
  /**
   * Replaces the substitution columns of the expression with the mapped
   * base object columns, e.g.
   * translate "PrematureElectron" + %billionthPartCost% to
   *           "PrematureElectron" + cost
   */
  public String translateToBaseObj(HashMap<String, String> mappingCols){
    ArrayList cols=null;
    
    // Only the column list is used here. The rewritten text comes from the original expr, not from
    // parsedExpr.
    parse(null);
    
    cols = getSubstitutionColumns();
    String translatedExpr = new String(expr);
    
    String evCol=null;
    String baseCol=null;
    boolean escape = false;
    
    int size=cols.size();
    for(int i=0; i < size; i++){
      evCol = (String)cols.get(i);
      baseCol = mappingCols.get(evCol);

      // Each mapped name must be present, because baseCol is dereferenced. A name that is not all
      // upper case is quoted so its case is kept.
      if (!baseCol.equals(baseCol.toUpperCase()))
      {
        baseCol = SearchKeyUtils.addDoubleQuotes(baseCol);
      }
      baseCol = "%"+baseCol+"%";
      
      if (!evCol.equals(evCol.toUpperCase()))
      {
        evCol = SearchKeyUtils.addDoubleQuotes(evCol);
        escape = true;
      }      
      //need to handle escaping chars(the \ char) in case of case-sensitive columns.
      //final token evCol will be something like \%"billionthPartCost"\%
      evCol = "\\%"+evCol+"\\%";
      
      // Mixed-case names are matched exactly, so %"Cost"% only matches that spelling. Upper-case
      // names are matched without regard to case, so the pattern \%SAL\% also replaces %sal%.
      if (escape)
      {
        translatedExpr = translatedExpr.replaceAll(evCol,baseCol);
        escape = false;
      }
      else
      {
        translatedExpr = Pattern.compile(evCol,Pattern.CASE_INSENSITIVE).matcher(translatedExpr).replaceAll(baseCol);
      }
    }   
    
    return translatedExpr;
  }
}
