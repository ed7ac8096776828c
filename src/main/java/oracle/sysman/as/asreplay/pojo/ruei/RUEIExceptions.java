package oracle.sysman.as.asreplay.pojo.ruei;

/**
 * Holder for the RUEI exception types, all checked exceptions nested as static classes.
 */
public class RUEIExceptions {

  /**
   * RUEI cannot be reached
   */
  public static class RUEINotReachableException extends Exception {}

  /**
   * Signals that the capture failed for some reason
   */
  public static class RUEIBrokenCaptureException  extends Exception {
    public RUEIBrokenCaptureException( String s ) {
      super(s);
    }
    public RUEIBrokenCaptureException( Throwable s ) {
      super(s);
    }
  }

  /**
   * Path contant bad
   */
  public static class RUEIMalformedPathException extends Exception {
    public RUEIMalformedPathException ( String s ) {
      super(s);
    }
  }


  /**
   * RUEI printed a result set with bad data or just erroring in weird way
   */
  public static class RUEIMalformedDataException extends Exception {
      
          /**
           * This field may be null when the no-argument constructor is used.
           */
          String rueiCommand;
    /**
         * Constructs an <code>RUEIMalformedDataException</code> with no detail message.
         */
        public RUEIMalformedDataException() {
            super();
        }

        /**
         * Constructs an <code>RUEIMalformedDataException</code> for the given RUEI command with no detail message.
         *
         * @param   rueiCommand   the RUEI command.
         */
        public RUEIMalformedDataException(String rueiCommand) {
            super();
            this.rueiCommand = rueiCommand;
        }
        
        public RUEIMalformedDataException(String rueiCommand, String s) {
            super(s);
            this.rueiCommand = rueiCommand;
        }
        
        public RUEIMalformedDataException(String rueiCommand, Throwable cause) {
            super(cause);
            this.rueiCommand = rueiCommand;
        }

        /**
         * Constructs an <code>RUEIMalformedDataException</code> with the specified detail message and root cause.
         *
         * @param   rueiCommand   the RUEI command.
         * @param   message   the detail message.
         * @param   cause     root cause
         */
        public RUEIMalformedDataException(String rueiCommand, String message, Throwable cause) {
            super(message, cause);
            this.rueiCommand = rueiCommand;
        }


      public String getRueiCommand(){
          return rueiCommand;
      }
  }
}
