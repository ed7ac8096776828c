package oracle.sysman.util.jdk;

/**
* Assert
* force exception if an assertion
* fails.
*/

public class Assert {
 /**
  * isNotNull
  * @param o Object
  */
 public static void isNotNull(Object o) {
   // Throws an unchecked exception, so callers need no throws clause.
   if (o == null)
    throw new RuntimeException("Object cannot be null");
 }

 /**
  * isTrue
  * @param isTrue
  */
 public static void isTrue(boolean isTrue) {
   // Unlike the assert keyword, this check always runs, whatever the JVM flags.
   if (!isTrue)
    throw new RuntimeException("Assertion Failed: not true");
 }
}
