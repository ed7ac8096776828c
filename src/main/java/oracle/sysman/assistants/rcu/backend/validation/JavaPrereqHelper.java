package oracle.sysman.assistants.rcu.backend.validation;

import java.io.IOException;
import java.lang.reflect.Method;
import java.lang.reflect.Modifier;
import java.net.URL;
import java.net.URLClassLoader;
import java.util.StringTokenizer;

import oracle.sysman.assistants.rcu.backend.RCUModel;
import oracle.sysman.assistants.rcu.backend.xmldata.beans.PrereqBean;
import oracle.sysman.assistants.rcu.backend.xmldata.beans.PrereqResultBean;
import oracle.sysman.assistants.rcu.util.RCUResource;

/**
 * Evaluates a prereq by invoking a Java method.
 *
 *  The prereq identifier is colon separated: [jarLocation:]className:methodName
 *          1. Without a jar location the class is loaded from the CLASSPATH
 *          2. The method takes no arguments and returns a String
 *          3. Static and instance methods are supported
 **/

public class JavaPrereqHelper extends PrereqHelper
{
    /**
     *   prereq descripter as input  is processed to fetch methodname,classname and jarname
     *   URLClassLoader is used to load class 
     *   Class.forName ( ) is used to create class 
     *   Class.getDeclaredMethod() is used to get the method  
     *   Method.getModifiers() to check static methods 
     *   Method.invoke( ) is used to execute the method
     *    
     */
   @Override
   public PrereqResultBean evaluatePrereq(PrereqBean prereqBean, RCUModel model)
   {
      PrereqResultBean resultBean = new PrereqResultBean(prereqBean);
      URLClassLoader urlLoader = null;

      try
      {
         String identifier = prereqBean.getIdentifier();
         // StringTokenizer drops empty tokens, so "a::b" counts as two tokens and a leading or
         // doubled colon never yields an empty name.
         StringTokenizer identifierStr = new StringTokenizer(identifier, ":");

         String jarLocation = null;
         String className = null;
         String methodName = null;

         Class loaded = null;
         Method method = null;
         
         Object returnValue=null;
         int tokenCount = identifierStr.countTokens();
       
         String[] values = new String[]{identifier};
         if (tokenCount < 2) // at least class name and method name are required
         {
            throw (new Exception(RCUResource.getMessage("RCU-6084", values)));
         }
         else if (tokenCount > 3)
         {
            // Four tokens are accepted only when the second character is a colon, i.e. a
            // drive-letter path such as "C:\lib\x.jar:pkg.Cls:run", which splits into "C",
            // "\lib\x.jar", "pkg.Cls", "run".
            if ((tokenCount != 4) || (identifier.charAt(1) != ':'))
               throw (new Exception(RCUResource.getMessage("RCU-6084", values)));
            else
            // for Windows also when full path given in prereq.xml
            {
               // The drive letter and the rest of the path are rejoined with the colon the
               // tokenizer removed, so the jar location becomes "C:\lib\x.jar".
               jarLocation = identifierStr.nextToken().trim() + ":";
               jarLocation = jarLocation + identifierStr.nextToken().trim();
            }
         }
         else if (tokenCount == 3)
         {
            jarLocation = identifierStr.nextToken().trim();
         }

         className = identifierStr.nextToken().trim();
         methodName = identifierStr.nextToken().trim();

         if (tokenCount == 2) // Means no jar location information available
                              // assume we can get the class from CLASSPATH
         {
            loaded = Class.forName(className);
         } 
         else
         {
            // A new loader is built for each evaluation and is closed once evaluation ends; the
            // class is looked up through it with the system loader as parent.
            urlLoader = getURLClassLoader(new URL("file", null, jarLocation));
            // Passing false defers static initialization until the method is invoked.
            loaded = Class.forName(className, false, urlLoader);
         }
         

         // getDeclaredMethod finds only methods declared on this class itself, not inherited ones,
         // and the null argument array means a no-argument method.
         method = loaded.getDeclaredMethod(methodName, null);
                 
         if(Modifier.isStatic(method.getModifiers())) {
           returnValue = method.invoke(loaded, null);
         }else {
              // Instance methods need a public or otherwise accessible no-argument constructor;
              // any exception it throws is caught below.
              returnValue = method.invoke(loaded.newInstance(), null);
           }
             
         // A non-String return value fails this cast and is reported through the catch block as
         // RCU-6085.
         resultBean.setResult((String)returnValue);

      }
      catch (Exception ex)
      {
         String errMsg;
         String[]values = new String[]{ex.toString()};
         errMsg = RCUResource.getMessage("RCU-6085", values);    

         // Failures of any kind, including a malformed identifier, mark the result unsuccessful
         // and then go through the soft-prereq handling.
         resultBean.setSuccess(false);
         handleSoftPrereq(resultBean, model, errMsg);
      }
      finally
      {
         if (urlLoader != null)
         {
            try
            {
               urlLoader.close();
            }
            catch (IOException ioe)
            {
            }
         }
      }
      // Runs on both the success and the failure path, so the result is always evaluated before it
      // is returned.
      resultBean.evaluatePrereq();
      return resultBean;
   }
   
   private static final URLClassLoader getURLClassLoader(URL jarURL)
   {
      return new URLClassLoader(new URL[]{jarURL});
   }
   
   public void test()
   {
      System.out.println("[JavaPrereqHelper] Hello you invoked test() !");
   }
       

}
