/*
 * Singleton front end that parses expression-language strings through the shared ELParser and
 * evaluates or assigns them against an ExecutionContext. eval handles three cases: a string that
 * parses completely as one "${...}" expression is evaluated; plain text is returned unchanged; or,
 * when nested resolution is requested, each embedded "${...}" span found by getExpressions is
 * evaluated and its text spliced back in. Whether a string counts as an expression is decided by
 * attempting a full parse, not by the regex fields. Both eval and assign finish by casting the
 * context to ExecutionContextImpl and calling reset, so callers must pass that implementation.
 */
package oracle.sysman.emdrep.jobs.procedure.engine.el;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Stack;
import java.util.logging.Level;
import java.util.regex.Pattern;

import oracle.sysman.emSDK.core.job.procedure.execution.ExecutionContext;
import oracle.sysman.emdrep.jobs.procedure.engine.el.parser.ELParseException;
import oracle.sysman.emdrep.jobs.procedure.engine.el.parser.ELParser;
import oracle.sysman.emdrep.jobs.procedure.engine.el.parser.Expression;
import oracle.sysman.emdrep.jobs.procedure.impl.execution.ExecutionContextImpl;

import org.apache.log4j.Category;

public class ExpressionManager {
  private final static Category s_log = Category.getInstance(ExpressionManager.class);
  private final char EXPR_DELIM_BEGIN_DOLLAR = '$';
  private final char EXPR_DELIM_BEGIN_BRACE = '{';
  private final char EXPR_DELIM_END_BRACE = '}';
  protected final String EXPR_LANG_PATTERN_STR = "\\$\\{"+".*"+"\\}";
  protected final Pattern EXPR_LANG_PATTERN = Pattern.compile(EXPR_LANG_PATTERN_STR);
       
  /**
   * Created eagerly when the class loads; the package-private constructor keeps other packages on
   * instance().
   */
  private static final ExpressionManager s_instance = new ExpressionManager();
  
  public static ExpressionManager instance() {
    return s_instance;
  }
  
  ExpressionManager() {
  }
  
  /**
   * Same as the five-argument form with returnOriginal false.
   */
  public Object eval(String expression, 
                   ExecutionContext eCtxt,
                   boolean resolveNestedExpression,
                   boolean ignoreNestedExpressionException) 
                           throws EvaluationException {
    return eval(expression,eCtxt,resolveNestedExpression, ignoreNestedExpressionException, false);
  }
  /**
   * A null expression returns null. A string that parses as a whole expression is evaluated in
   * either mode. Otherwise, without nested resolution, the input comes back unchanged even if it
   * contains "${...}" pieces; with nested resolution, a String with substitutions comes back.
   */
  public Object eval(String expression,
                   ExecutionContext eCtxt,
                   boolean resolveNestedExpression,
                   boolean ignoreNestedExpressionException,
                   boolean returnOriginal) throws EvaluationException {
    
    Object retVal = null;
    
    try {
    if (expression != null){
	    if(!resolveNestedExpression){
	      if(!isExprLangString(expression)){
	        return expression;
	      }else{
	    	retVal = resolveExpr(expression).eval(eCtxt, returnOriginal);
	      }
	    }else {
	      if(isExprLangString(expression)){
	        // expression is an expression
	    	retVal = resolveExpr(expression).eval(eCtxt, returnOriginal);
	      }else {
	        // expression is not an expression language string but is a normal
	        // string with nested expression language substring
	        List exprs = getExpressions(expression);    
	        // Caches the evaluated text per distinct substring so repeats are evaluated once.
	        // getReplacedText swaps only the first occurrence, and getExpressions lists each
	        // occurrence, so each list entry performs one replacement. Example: "a ${x} b ${x}"
	        // yields two "${x}" entries; the first evaluates and replaces the first occurrence,
	        // the second reads the cache and replaces the remaining one.
	        Map replaceTextMap = new HashMap();
	        for (int i = 0; i < exprs.size(); i++){
	          String exprString = (String)exprs.get(i);
	          try{
	            String finalText = null;
	            if (replaceTextMap.containsKey(exprString)){
	              Object obj = replaceTextMap.get(exprString);
	              finalText = obj == null ? "" : obj.toString();
	            }else{
	              // A null result makes toString throw NullPointerException, which the catch below
	              // treats like any other evaluation failure.
	              finalText = resolveExpr(exprString).eval(eCtxt).toString();
	              replaceTextMap.put(exprString, finalText);
	            }
	            expression = getReplacedText(expression, exprString, finalText);
	          }catch(Throwable t){
	            if(!ignoreNestedExpressionException){
	              throw new EvaluationException(EvaluationException.EE_ERROR_OTHER,
	                                            "Error evaluating expression: "+exprString ,
	                                            t);
	            }else{
	              eCtxt.writeToLog(Level.CONFIG,
	                "Exception during evaluation of : "+
	                exprString+ " has been ignored", t);
	              if(s_log.isDebugEnabled()){
	                s_log.debug( "Error evaluating expression: ",t);
	              }
	            }
	          }
	          if(s_log.isDebugEnabled()){
	          }
	        }
	        // At this point the result is the input text after all successful substitutions.
	        retVal = expression; 
	      }
	    }
    }
    } finally {
      ((ExecutionContextImpl)eCtxt).reset();
    }
    return retVal;
  }
  
  /**
   * Parses the expression and delegates the write to the parsed tree; the context is reset
   * afterwards whether or not the assignment succeeds.
   */
  public void assign(String expression,
                     ExecutionContext data,
                     Object value) throws EvaluationException {
    try {
      resolveExpr(expression).assign(data, value);
    } finally {
      ((ExecutionContextImpl)data).reset();
    }
  }
  
  /**
   * Each call parses afresh. A parse failure becomes EE_ERROR_PARSE with the expression text as
   * extra info, giving "Error while parsing expression string: <text>".
   */
  private Expression resolveExpr(String exprStr) throws EvaluationException {
    try {
      ELParser elp = ELParser.getELParser();
      Expression e = elp.parseString(exprStr);
      if (s_log.isDebugEnabled() == true) {
        s_log.debug("ExpressionManager evaluated " + exprStr + " into " + e);
      };
      return e;
    } catch (ELParseException elpe) {
      throw new EvaluationException(EvaluationException.EE_ERROR_PARSE,
                                    exprStr,
                                    elpe);
    }
  }
  
  /**
   * True only when the entire string parses; any Throwable from parsing means false. Callers that
   * then call resolveExpr parse the same string twice.
   */
  public boolean isExprLangString(String str) {
    if (str == null) {
      return false;
    }
    
    try {
      resolveExpr(str);
      return true;
    } catch (Throwable t) {
      return false;
    }
  }
  
  /**
   * Get list of expresssion 
   * @param input text which may contain expression
   */
   public List getExpressions(String input) {
    List exprList = new ArrayList();
    Stack cntrStack = new Stack();

    if (input == null) {
      return exprList;
    }
        
    int len = input.length();
    for (int cntr = 0; cntr < len; cntr ++) {
      char curChar = input.charAt(cntr);

      switch (curChar) {
      case EXPR_DELIM_BEGIN_DOLLAR: //$ char
        if ((cntr + 1 < len) && 
            ((input.charAt(cntr+1) == EXPR_DELIM_BEGIN_BRACE))) {
          cntrStack.add(new Integer(cntr));          
          // Step past the "{" of the pair just recorded.
          cntr ++ ;
        }
      break;
      case EXPR_DELIM_END_BRACE: { // } char
        if (cntrStack.empty() == false) {
          int startIdx = ((Integer)cntrStack.pop()).intValue();
          if (cntrStack.empty() == true) { 
            // we have reached the end of expr     
            String newExpr = input.substring(startIdx, cntr+1);
             // Spans that do not parse completely are dropped without error.
             if(isExprLangString(newExpr)){    
                exprList.add(input.substring(startIdx, cntr+1));
             }
          } else {
            //continue scannning
          }  
        } else {
          // Ignore plain text of extra "}"
        }
        break;
      }
      default:{
        //ignore
      }
      }
    }
    
    return exprList;
  }
   /**
    * Repalce text by its corresponding value
    * @param inputText text which contains expression
    * @param fromText   expression which need to replaced
    * @param toText     its corresponding value. This will be replaced
    * @return String    replaced text
    */
  private String getReplacedText(String inputText, String fromText, String toText){
    if(inputText != null && fromText != null && toText != null){
      int startIdx = inputText.indexOf(fromText);
      if(startIdx >= 0){
        StringBuffer sb = new StringBuffer();
        sb.append(inputText.substring(0, startIdx));
        sb.append(toText);
        sb.append(inputText.substring(startIdx+fromText.length()));
        inputText = sb.toString();
      }
      return inputText;
    }
    return inputText;
  }
}
