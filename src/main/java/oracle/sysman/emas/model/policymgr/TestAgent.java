package oracle.sysman.emas.model.policymgr;

import java.util.regex.PatternSyntaxException;

import oracle.wsm.policymanager.PolicyManagerException;

/**
 * Class used for unit testing of adaptor exceptions to PMR. If not flagged for unit testing
 * an exception has NO effect on the PMR. The {@link #_IN_PMR_UNIT_TESTING_} flag may be turned
 * on by calling {@link #startInjection()} as needed by a unit test. The type of exception is
 * contolled by calling one of the appropriate 'injected exception' methods (ie one of the
 * methods that start with the term <code>inject*()</code>
 *
 */
public class TestAgent
{
   final static int _NO_EXCEPTION_ = 0;
   final static int _OWSM_POLICYMGR_EXCEPTION_ = 1;
   final static int _POLICYMGR_EXCEPTION_ = 2;
   final static int _TEMPLATEMGR_EXCEPTION_ = 3;
   final static int _PATTERN_SYNTAX_EXCEPTION_ = 4;
   final static int _ANY_EXCEPTION_ = 9999;

   /**
    * Both fields are static and shared by every caller, so a test that turns injection on should
    * turn it off again, or later tests will see the same exception.
    */
   static boolean _IN_PMR_UNIT_TESTING_ = false;
   static int EXCEPTION_TYPE = _NO_EXCEPTION_;

   /**
    * Does nothing unless startInjection() has set the flag; the injected type is then thrown on
    * every call until silent() or endInjection() changes the state.
    */
   static void ticking() throws Exception
   {
      if (!_IN_PMR_UNIT_TESTING_)
         return;
      // Any code not listed below, including _NO_EXCEPTION_, falls to the default and returns
      // without throwing.
      switch (EXCEPTION_TYPE)
      {
         case _OWSM_POLICYMGR_EXCEPTION_:
            throw new PolicyManagerException("Injected Junit PolicyManagerException");
         case _POLICYMGR_EXCEPTION_:
            throw new PolicyMgrException("Injected Junit PolicyMgrException");
         case _TEMPLATEMGR_EXCEPTION_:
            throw new TemplateMgrException("Injected Junit TemplateMgrException");
         case _PATTERN_SYNTAX_EXCEPTION_:
            // The pattern "!" and index 1 only fill the constructor's required arguments.
            throw new PatternSyntaxException("Injected Junit PatternSyntaxException", "!", 1);
         case _ANY_EXCEPTION_:
            throw new Exception("Injected Junit Exception");
         default:
            break;
      }
   }

   /**
    * Makes testing silent and using all these methods is (theoritically) equivalent
    * to making the setup and tear-down code quiet
    */
   public static void silent()
   {
      // Leaves the unit testing flag as it is; only the exception type is reset, so ticking()
      // returns quietly even while injection is on.
      EXCEPTION_TYPE = _NO_EXCEPTION_;
   }

   /**
    * Injects an {@link PolicyManagerException} into the flow. Each
    * method that starts with <code>ticking()</code> will throw
    * the Exception seperately if the <code>_IN_PMR_UNIT_TESTING_</code>
    * flag is turned on.
    */
   public static void injectOwsmPolicyManagerException()
   {
      EXCEPTION_TYPE = _OWSM_POLICYMGR_EXCEPTION_;
   }

   /**
    * Injects an {@link PolicyMgrException} into the flow. Each
    * method that starts with <code>ticking()</code> will throw
    * the Exception seperately if the <code>_IN_PMR_UNIT_TESTING_</code>
    * flag is turned on.
    */
   public static void injectPolicyMgrException()
   {
      EXCEPTION_TYPE = _POLICYMGR_EXCEPTION_;
   }

   /**
    * Injects an {@link TemplateMgrException} into the flow. Each
    * method that starts with <code>ticking()</code> will throw
    * the Exception seperately if the <code>_IN_PMR_UNIT_TESTING_</code>
    * flag is turned on.
    */
   public static void injectTemplateException()
   {
      EXCEPTION_TYPE = _TEMPLATEMGR_EXCEPTION_;
   }

   /**
    * Injects a general {@link Exception} into the flow. Each
    * method that starts with <code>ticking()</code> will throw
    * the Exception seperately if the <code>_IN_PMR_UNIT_TESTING_</code>
    * flag is turned on.
    */
   public static void injectAnyException()
   {
      EXCEPTION_TYPE = _ANY_EXCEPTION_;
   }

   /**
    * Injects an {@link PatternSyntaxException} into the flow. Each
    * method that starts with <code>ticking()</code> will throw
    * the Exception seperately if the <code>_IN_PMR_UNIT_TESTING_</code>
    * flag is turned on.
    */
   public static void injectPatternSyntaxException()
   {
      EXCEPTION_TYPE = _PATTERN_SYNTAX_EXCEPTION_;
   }

   /**
    * Turns the unit testing flag on. If the flag is off then none
    * of the methods that start with the word <code>ticking()</code>
    * will throw an exception that may be set by the <code>inject*()</code>
    * methods
    */
   public static void startInjection()
   {
      _IN_PMR_UNIT_TESTING_ = true;
   }

   /**
    * Turns the flag off but keeps the chosen exception type, so a later startInjection() throws
    * the same type again.
    */
   public static void endInjection()
   {
      _IN_PMR_UNIT_TESTING_ = false;
   }
}
