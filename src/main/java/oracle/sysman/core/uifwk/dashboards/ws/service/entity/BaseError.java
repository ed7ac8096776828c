/*
 * Immutable error with a code and a message, built through an abstract Builder whose build() is
 * supplied by a subclass or by the anonymous default. The builder turns a null code or message
 * into an empty string, and the protected constructor copies both fields out of it.
 */
package oracle.sysman.core.uifwk.dashboards.ws.service.entity;

/**
 * Framework level entity for a generic errors.
 */
public class BaseError {
	
	private final String code;

	private final String message;

	public static abstract class Builder<T extends BaseError> {
        private String code;
        private String message;

        /**
         * A null argument becomes an empty string, but if code(...) is never called the built
         * error keeps a null code; message(...) behaves the same way.
         */
        public Builder<T> code(String code) {
			if (null == code) {
				code = "";
			}
            this.code = code;
            return this;
        }

        public Builder<T> message(String message) {
			if (null == message) {
				message = "";
			}
            this.message = message;
            return this;
        }

		public static Builder<?> builder() {
			return new Builder<BaseError>(){
				@Override 
				public BaseError build() {
					return new BaseError(this);
				}
            };
		}

		public abstract T build();
    }
		
	public static Builder<?> builder() {
		return new Builder<BaseError>(){
			@Override
			public BaseError build() {
				return new BaseError(this);
			}
		};
	}
		
	protected BaseError(final Builder<?> builder) {
		this.code = builder.code;
		this.message = builder.message;
	}
	
	/**
	 * Error code
	 * 
	 * @return
	 */
	public String getCode() {
		return code;
	}

	/**
	 * Error message
	 * 
	 * @return
	 */
	public String getMessage() {
		return message;
	}
}
