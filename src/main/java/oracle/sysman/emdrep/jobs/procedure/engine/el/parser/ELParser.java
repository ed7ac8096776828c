/*
 * Recursive-descent parser driven by a StreamTokenizer with one token of lookahead. Each method
 * consumes the tokens it matches and leaves the tokenizer on the first token it does not own,
 * which its caller then checks. getExpr handles "${name" and dispatches to the function path
 * (getFuncExpr, getArgList) or the variable path (getVarExpr, getIdentList); both re-enter getExpr
 * wherever a "$" starts a nested expression. Each parse builds a fresh tokenizer and context, so
 * the shared singleton holds no per-parse state besides the static debug flag. Syntax errors raise
 * ELParseException code 2 and I/O errors code 1.
 */
package oracle.sysman.emdrep.jobs.procedure.engine.el.parser;

import java.io.IOException;
import java.io.Reader;
import java.io.StreamTokenizer;
import java.io.StringReader;
import java.util.regex.Pattern;

/** 
 Parses expression language text of the forms ${name}, ${name.ident.ident}
 and ${name(arg, ...)}, where identifiers and arguments may themselves be
 nested expressions, into an expression object tree.
 */

public class ELParser {
  private static final ELParser s_elp = new ELParser();
  /**
   * Static and global: enableDebugging or disableDebugging on the singleton affects every parse,
   * and trace prints to standard error.
   */
  private static boolean s_debug = false;
  /**
   * Letters, digits, underscore and colon; the "*" also accepts an empty name.
   */
  private final static String IDENT_REG_EXP = "[a-zA-Z_0-9:]*";
  private static Pattern s_identPattern = Pattern.compile(IDENT_REG_EXP);
  
  private final static char DOLLAR = '$';
  private final static char LT_CBRACE = '{';
  private final static char RT_CBRACE = '}';
  private final static char DOT = '.';
  private final static char LT_BRACE = '(';
  private final static char RT_BRACE = ')';
  private final static char FWD_SLASH = '/';
  private final static char COMMA = ',';
  private final static char UNDER_SCORE = '_';
  private final static char COLON = ':';
  private final static char ZERO = '0';
  private final static char NINE = '9';
  private final static char SINGLE_QUOTE = '\'';
  private final static char DOUBLE_QUOTE = '"';
  
  /**
   * Describes the expected token in error text when a word or number was required.
   */
  private static String NUMERIC_VALUE = "Numeric value";
  private static String TEXT_VALUE = "Text value";
  
  private ELParser() {}
  
  public static ELParser getELParser() {
    return s_elp;
  }

  public Expression parseString(String input) throws ELParseException {
    trace("Parsing String: " + input);
    Expression expr = parseReader(new StringReader(input));
    trace(String.valueOf(expr));
    trace("");
    return expr;
  }
  
  /**
   * Making "$ { } ( ) . ," ordinary turns each into a single-character token whose ttype is that
   * character. Making "/" ordinary stops it from starting a comment. Clearing the digits and
   * re-adding them as word characters disables number parsing, so "a1" and "123" are both word
   * tokens. Colon and underscore join words, so "a:b_c" is one word. Quoted text yields a token
   * whose ttype is the quote character and whose sval is the content.
   */
  Expression parseReader(Reader rdr) throws ELParseException {
    Expression expr = null;
    StreamTokenizer st = new StreamTokenizer(rdr);
    st.ordinaryChar(DOLLAR);
    st.ordinaryChar(LT_CBRACE);
    st.ordinaryChar(RT_CBRACE);
    st.ordinaryChar(LT_BRACE);
    st.ordinaryChar(RT_BRACE);
    st.ordinaryChar(FWD_SLASH);
    st.ordinaryChar(DOT);
    st.ordinaryChar(COMMA);
    st.ordinaryChars(ZERO, NINE);
    st.wordChars(COLON, COLON);
    st.wordChars(UNDER_SCORE, UNDER_SCORE);
    st.wordChars(ZERO, NINE);
    st.quoteChar(SINGLE_QUOTE);
    st.quoteChar(DOUBLE_QUOTE);

    ELParserContext eCtxt = new ELParserContext(st);
    
    try {
      // Input with no tokens returns null instead of throwing.
      if (st.nextToken() != StreamTokenizer.TT_EOF) {
        expr = getExpr(eCtxt);
        // Nothing may follow the top-level expression; trailing text such as "${a} x" fails here.
        matchToken(StreamTokenizer.TT_EOF, eCtxt.sTok);
      }
    
      return expr;
    } catch (IOException ioe) {
      throw new ELParseException(ELParseException.ELP_ERROR_IO, ioe.toString());
    }
  }
  
  /**
   * The current token must be "$". After "$" and "{" are matched, the current token is the name (a
   * word, or a quoted string that is still validated); reading the next token decides whether this
   * is a function or a variable.
   */
  private Expression getExpr(ELParserContext eCtxt)
          throws ELParseException, IOException {
    matchToken(DOLLAR, eCtxt.sTok);
    matchToken(LT_CBRACE, eCtxt.sTok);

    Expression expr = null;
    String name = eCtxt.sTok.sval;

    checkName(name);

    int nextToken = StreamTokenizer.TT_EOF;

    switch (nextToken = eCtxt.sTok.nextToken()) {
    case LT_BRACE:
      expr = getFuncExpr(name, eCtxt);
      matchToken(RT_BRACE, eCtxt.sTok);
      break;
    case DOT:
    case RT_CBRACE:
      expr = getVarExpr(name, eCtxt);
      break;
    default:
      throw new ELParseException(ELParseException.ELP_ERROR_UNEXPECTED_INPUT,
                                 ". | (");
    }

    // When "}" followed the name directly, getVarExpr has already consumed it, so it is matched
    // only on the other paths.
    if (nextToken != RT_CBRACE) {
      matchToken(RT_CBRACE, eCtxt.sTok);
    }

    return expr;
  }

  /**
   * Advances past "(" so getArgList starts on the first argument or on ")".
   */
  private FunctionExpression getFuncExpr(String name, ELParserContext eCtxt) throws IOException, ELParseException {
    FunctionExpression fExpr = new FunctionExpression(name);
    eCtxt.sTok.nextToken();
    ArgumentList argList = getArgList(eCtxt);
    fExpr.setArgList(argList);
    return fExpr;
  }
  
  /**
   * Each argument is either a nested "${...}" or a word or quoted string, and a comma continues
   * the list. The method returns at the first token after an argument that is not a comma, leaving
   * ")" for getExpr to match. Quoted arguments skip name validation, so they may contain any text.
   */
  private ArgumentList getArgList(ELParserContext eCtxt) 
                            throws IOException, ELParseException {
    ArgumentList argList = new ArgumentList();
    
    if (eCtxt.sTok.ttype == RT_BRACE) {
      return argList;  // return an empty Argument List
    }
    
    StandaloneArgument sa = null;
    String argName = null;
    boolean validateName = false;
    
    if (eCtxt.sTok.ttype == DOLLAR) {
      Expression expr = getExpr(eCtxt);
      // getExpr only builds these two kinds; the else branch rejects anything else.
      if (expr instanceof FunctionExpression) {
        sa = new StandaloneArgument((FunctionExpression)expr);
      } else if (expr instanceof VariableExpression) {
        sa = new StandaloneArgument((VariableExpression)expr);
      } else {
        throw new ELParseException(ELParseException.ELP_ERROR_UNEXPECTED_INPUT,
                                   String.valueOf(expr));
      }
    } else {
      // sval must be read before matchToken advances the tokenizer; matchToken accepts a quote
      // token where a word is expected.
      argName = eCtxt.sTok.sval;
      validateName = ((eCtxt.sTok.ttype != SINGLE_QUOTE) && (eCtxt.sTok.ttype != DOUBLE_QUOTE));
      matchToken(StreamTokenizer.TT_WORD, eCtxt.sTok);
      if (validateName) {
        checkName(argName);
      }
      sa = getStdaloneArg(argName, eCtxt);
    }
    
    argList.addArgument(sa);
    
    while (eCtxt.sTok.ttype == COMMA) {
      eCtxt.sTok.nextToken();
      
      if (eCtxt.sTok.ttype == DOLLAR) {
        Expression expr = getExpr(eCtxt);
        
        if (expr instanceof FunctionExpression) {
          sa = new StandaloneArgument((FunctionExpression)expr);
        } else if (expr instanceof VariableExpression) {
          sa = new StandaloneArgument((VariableExpression)expr);
        } else {
          throw new ELParseException(ELParseException.ELP_ERROR_UNEXPECTED_INPUT,
                                     String.valueOf(expr));
        } 
      } else {
        argName = eCtxt.sTok.sval;
        validateName = ((eCtxt.sTok.ttype != SINGLE_QUOTE) && (eCtxt.sTok.ttype != DOUBLE_QUOTE));
        matchToken(StreamTokenizer.TT_WORD, eCtxt.sTok);
        if (validateName) {
          checkName(argName);
        }
        sa = getStdaloneArg(argName, eCtxt);
      }
      
      argList.addArgument(sa);
    }
      
    return argList;
  }
  
  /**
   * Called with the tokenizer on the token after the argument name. "a.b" becomes a variable
   * expression; a bare name becomes an ImplicitObject when isImplicitObject accepts it, and a
   * QualifiedName otherwise.
   */
  private StandaloneArgument getStdaloneArg(String argName, ELParserContext eCtxt)
          throws IOException, ELParseException {
    StandaloneArgument sa = null;
    
    if (eCtxt.sTok.ttype == DOT) {
      sa = new StandaloneArgument(getVarExpr(argName, eCtxt));
    } else {
      if (ImplicitObject.isImplicitObject(argName)) {
        sa = new StandaloneArgument(new ImplicitObject(argName));
      } else {
        sa = new StandaloneArgument(new QualifiedName(argName));
      }
    }
    
    return sa;
  }
  
  private VariableExpression getVarExpr(String name, ELParserContext eCtxt)
           throws IOException, ELParseException {
    // Unlike getStdaloneArg, the base name here always becomes an ImplicitObject, whether or not
    // it is a recognised implicit name.
    ImplicitObject implObj = new ImplicitObject(name);
    VariableExpression vExpr = new VariableExpression(implObj);
    boolean closed = (eCtxt.sTok.ttype == RT_CBRACE);
    
    ExpressionInterface identObj = null;
    
    // Consumes the "." or "}" that brought control here.
    eCtxt.sTok.nextToken();
    
    // "}" ends a variable without identifiers; the token after it belongs to the caller.
    if (closed) {
      return vExpr;
    }
    if (eCtxt.sTok.ttype == DOLLAR) {
      identObj = getExpr(eCtxt);
    } else {
      // no word token follows, so the variable has no identifiers
      String identName = eCtxt.sTok.sval;
      // A null sval means the token was not a word or quote.
      if (identName == null) {
        return vExpr;
      }
      matchToken(StreamTokenizer.TT_WORD, eCtxt.sTok);
      checkName(identName);
      identObj = new QualifiedName(identName);
    }
    // The first identifier is added here; getIdentList collects any further ".ident" parts.
    vExpr.addIdentifier(identObj);
    getIdentList(vExpr, eCtxt);
    
    return vExpr;
  }
    
  /**
   * Each pass consumes a "." and one identifier, then recurses, so the recursion consumes the rest
   * of the chain and the outer loop sees a non-dot on return. Example: for "${a.b.c.d}",
   * getVarExpr adds b, this method adds c, its recursive call adds d and returns on "}". Recursion
   * depth grows with chain length.
   */
  private void getIdentList(VariableExpression expr, ELParserContext eCtxt)
          throws ELParseException, IOException {
    
    while (eCtxt.sTok.ttype == DOT) {
          
      ExpressionInterface identObj = null;
      
      eCtxt.sTok.nextToken();
    
      if (eCtxt.sTok.ttype == DOLLAR) {
        identObj = getExpr(eCtxt);
      } else {
        String identName = eCtxt.sTok.sval;
        matchToken(StreamTokenizer.TT_WORD, eCtxt.sTok);
        checkName(identName);
        identObj = new QualifiedName(identName);
      }
      expr.addIdentifier(identObj);
      getIdentList(expr, eCtxt);
    }
  }

  /**
   * On a match it advances, except at end of input where no further token exists. A quote token is
   * accepted where a word is required. Otherwise it throws code 2 with the expected token and the
   * found character; for example, expecting "}" but seeing ")" gives "} found: )".
   */
  private static void matchToken(int ttype, StreamTokenizer st)
          throws ELParseException, IOException {
    if (st.ttype == ttype) {
      if (st.ttype != StreamTokenizer.TT_EOF) {
        st.nextToken();
      }
    } else {  
      if ((ttype == StreamTokenizer.TT_WORD) &&
          ((st.ttype == SINGLE_QUOTE) ||
           (st.ttype == DOUBLE_QUOTE))) {
        if (st.ttype != StreamTokenizer.TT_EOF) {
          st.nextToken();
        }
      } else {
        String expectedInput = null;
        switch(ttype) {
          case StreamTokenizer.TT_WORD:
            expectedInput = TEXT_VALUE;
            break;
          case StreamTokenizer.TT_NUMBER:
            expectedInput = NUMERIC_VALUE;
            break;
          default:
            // Ordinary characters use their own code as ttype, so the cast recovers the expected
            // character.
            expectedInput = String.valueOf((char)ttype); 
        } 
        throw new ELParseException(ELParseException.ELP_ERROR_UNEXPECTED_INPUT,
                                   expectedInput + " found: " + (char)st.ttype);
      }
    }
  }
    
  private static void trace(String str) {
    if (s_debug) {
      System.err.println(str);
    }
  }

  public void enableDebugging() {
    s_debug = true;
  }
  
  public void disableDebugging() {
    s_debug = false;
  }

  /**
   * A null name means the token was neither a word nor a quote. A name outside the pattern, such
   * as a quoted "a b", also fails. Both raise code 2 with the pattern as extra info.
   */
  private void checkName(String name) throws ELParseException {
    if (name == null) {
      throw new ELParseException(ELParseException.ELP_ERROR_UNEXPECTED_INPUT,
                                 IDENT_REG_EXP);
    }
    
    if (!s_identPattern.matcher(name).matches()) {
      throw new ELParseException(ELParseException.ELP_ERROR_UNEXPECTED_INPUT,
                                 IDENT_REG_EXP);
    }
  }
}
