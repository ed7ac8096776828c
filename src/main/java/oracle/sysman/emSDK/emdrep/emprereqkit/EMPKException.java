/*
 * An exception that carries a message id, the class and method it arose in, an optional offending
 * parameter and a wrapped previous throwable. traceBack walks the cause chain for as long as each
 * link is an EMPKException, writing one block per level and looking up each id in a shared
 * resource bundle. getMessage resolves the id by calling getContents on the bundle class through
 * reflection. getCause prefers the wrapped previous throwable over the standard cause.
 */
package oracle.sysman.emSDK.emdrep.emprereqkit;

import java.util.ResourceBundle;

import oracle.sysman.emdrep.emprereqkit.resources.EMPrereqKitResourceBundleMsg;

public class EMPKException extends Exception
{
 private String id;                // internal unique id
 private String classname;         // class where the exception occured
 private String method;            // method
 private String param;             // parameter -> the value that caused the exception
 private Throwable previous = null;// wrapped, previous exception
 private String separator = "\n";
 /**
  * Loaded once when the class initialises; traceBack resolves each level's id against it.
  */
 private static ResourceBundle resourceBundle = ResourceBundle.getBundle(EMPrereqKitResourceBundleMsg.class.getName());
 
  public EMPKException(Throwable throwable) {
   super(throwable);  
  }
 
  public EMPKException(String string, Throwable throwable) {
    super(string, throwable);
  }
  
  public EMPKException(String string) {
    super(string);
  }
  public EMPKException()
  {
  }
 
  /**
   * These id-based constructors leave the Throwable message and cause unset, so getCause reports
   * previous_p.
   */
  public EMPKException(String id_p, String class_p, String method_p, Throwable previous_p) 
  {
    this.id        = id_p;
    this.classname = class_p;
    this.method    = method_p;
    this.previous  = previous_p;
  }
 
  public EMPKException(String id_p, String class_p, String method_p, String param_p, Throwable previous_p) 
  {
    this.id        = id_p;
    this.classname = class_p;
    this.method    = method_p;
    this.param     = param_p;
    this.previous  = previous_p;
  }

 public String traceBack() 
 {
   return traceBack("\n");
 }
 
 public String traceBack(String separator_p) 
 {
   // The separator is kept in a field so that line() can append it; it stays set on this object
   // after the call returns.
   separator = separator_p;
   String text = "";
   EMPKException pke;
   int level = 0;
 
   text += line("Following exception occured in EMPrereqKit\nCalling sequence (top to bottom)");

   Throwable e = this;
   // The walk stops at null or at the first cause that is not an EMPKException; for example, this
   // then an EMPKException then an IOException gives two levels.
   while ((e!= null) && (e instanceof EMPKException)) {
     
     pke = (EMPKException) e; 
     ++level;
     text += line("--level " + level + "--------------------------------------");         
     text += line("Class/Method: " + pke.classname + "/" + pke.method);
     text += line("Id          : " + pke.id);
     // ResourceBundle.getString throws if pke.id is null or absent from the bundle.
     text += line("Message     : " + resourceBundle.getString(pke.id));
     if(pke.param!=null)
     text += line(": "+pke.param);
     // getCause returns the previous field, or the standard cause when no previous field is set.
     e = e.getCause();
   }
   return text;
 }
 
 private String line(String lineText_p) 
 {
  return lineText_p + separator;
 }
 
  
 public String getMessage() 
 {
   try
   {       
    // Without an id, the message given to the Throwable constructor is returned instead.
    if ( null == id ) return super.getMessage();
    Class emprereqkitBundleMsg = oracle.sysman.emdrep.emprereqkit.resources.EMPrereqKitResourceBundleMsg.class;
    Object obj = emprereqkitBundleMsg.newInstance();    
    Object[][] rsccontents = (Object[][])emprereqkitBundleMsg.getMethod("getContents", null).invoke(obj,null);
    // getIndex returns -1 for an unknown id, so the array access below throws and the catch
    // returns null.
    int index = getIndex(rsccontents, id);
    
    String msg = (String)rsccontents[index][1];
    
    if ( null == msg ) msg = "";    
    return msg;
   }
   catch (Exception e)
   {
    // Any failure here is printed to standard output and reported as a null message rather than
    // thrown.
    System.out.println(e.getMessage());
    return null;
   }
}
    
 public int getIndex(Object[][] contents,String id)
 {
  for (int i = 0; i< contents.length; i++)
  {
   // Compares against the first column of each row; the first matching row wins.
   if (id.equals((String)contents[i][0]))
    return i;
  }
  return -1;
 }

 /**
  * This returns the wrapped previous exception, or the standard cause when no previous exception
  * is set.
  */
 public Throwable getCause() 
 {
  return (previous != null) ? previous : super.getCause();
 }

 public static void main(String[] args) {
  // The previous argument is null, so traceBack prints a single level.
  EMPKException e = new EMPKException("SECURITY_EXCEPTION", "VerifySig", "verify", null);
  System.out.println(e.traceBack());
 }
 
 /**
  * Setting an id makes getMessage switch from the Throwable message to the bundle lookup.
  */
 public void setId(String str)
 {
 	this.id = str;
 }
 
 public String getId() 
 {
 	return this.id;
}
}
