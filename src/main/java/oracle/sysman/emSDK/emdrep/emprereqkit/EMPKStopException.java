package oracle.sysman.emSDK.emdrep.emprereqkit;

/**
 * Exception carrying an id, its origin and a message; it can wrap a previous EMPKStopException.
 */
public class EMPKStopException extends Exception
{
 private String id;              // internal unique id
 private String classname;       // class where the exception occured
 private String method;          // method
 private String message;         // message
 /**
  * The chain is held only in previous; the standard cause stays separate.
  */
 private EMPKStopException previous = null; // wrapped, previous exception
 private String separator = "\n";
 
  public EMPKStopException(Throwable throwable) {
   super(throwable);  
  }
 
  public EMPKStopException(String string, Throwable throwable) {
    super(string, throwable);
  }
  
  public EMPKStopException(String string) {
    super(string);
  }
  public EMPKStopException()
  {
  }
 
  public EMPKStopException(String id_p, String class_p, String method_p, String message_p, EMPKStopException previous_p) 
  {
    this.id        = id_p;
    this.classname = class_p;
    this.method    = method_p;
    this.message   = message_p;
    this.previous  = previous_p;
  }
 
 public String traceBack() 
 {
   return traceBack("\n");
 }
 
 public String traceBack(String separator_p) 
 {
   separator = separator_p;
   String text = "";
   EMPKStopException e = this;
   int level = 0;
 
   text += line("Calling sequence (top to bottom)");

   // Every level is printed, with null fields shown as "null".
   while (e != null) {
     ++level;
     text += line("--level " + level + "--------------------------------------");         
     text += line("Class/Method: " + e.classname + "/" + e.method);
     text += line("Id          : " + e.id);
     text += line("Message     : " + e.message);
     e = e.previous;
   }
   return text;
 }
 
 private String line(String lineText_p) 
 {
  return lineText_p + separator;
 }
 
 /**
  * Gets the id of the thrown exception
  * @return <code>String</code>: the id, else the message given to the superclass, else an empty string
  */
 public String getMessage() 
 {
  // The id is returned as the message rather than the message text; use getMessageDetails for the
  // text.
  String msg = id;
  if ( null == msg ) msg = super.getMessage();
  if ( null == msg ) msg = "";
   
  return msg;
 }
 
 /**
  * Gets the message details of the thrown exception
  * @return <code>String</code>: the message, or an empty string if none is set
  */
 public String getMessageDetails() 
 {
   // A null message is replaced with an empty string and stored, so later calls also return the
   // empty string.
   if ( null == this.message ) this.message = "";
   
   return this.message;
 }
}
