/*
 * Argument checks that throw on bad input. A missing string, collection or map raises
 * NullPointerException, an empty one raises IllegalArgumentException, and a number outside an
 * inclusive range raises IllegalArgumentException. The caller-given variable name appears in each
 * message.
 */
package oracle.sysman.emInternalSDK.core.model.utils;

import java.util.Collection;
import java.util.Map;
import java.util.Objects;

public final class ValidationUtils {

	private ValidationUtils() {
	}

	/**
	 * For example, ("Target name", "") throws IllegalArgumentException "Target name cannot be
	 * empty". A whitespace-only string passes, because only isEmpty is tested.
	 */
	public static void checkNotNullEmpty(final String varName, final String varValue) {
		final String usedVarValue = Objects.requireNonNull(varValue, String.format("%s must be provided", varName));

		if (usedVarValue.isEmpty()) {
			throw new IllegalArgumentException(String.format("%s cannot be empty", varName));
		}
	}

	public static void checkNotNullEmpty(final String varName, final Collection<?> varValue) {
		final Collection<?> usedVarValue = Objects.requireNonNull(varValue, String.format("%s must be provided", varName));

		if (usedVarValue.isEmpty()) {
			throw new IllegalArgumentException(String.format("%s cannot be empty", varName));
		}
	}

	public static void checkNotNullEmpty(final String varName, final Map<?, ?> varValue) {
		final Map<?, ?> usedVarValue = Objects.requireNonNull(varValue, String.format("%s must be provided", varName));

		if (usedVarValue.isEmpty()) {
			throw new IllegalArgumentException(String.format("%s cannot be empty", varName));
		}
	}

	/**
	 * Both bounds are inclusive. With min 1 and max 10, the values 1 and 10 pass while 0 and 11
	 * throw.
	 */
	public static void checkBetweenEquals(final String varName, final long minValue, final long maxValue, final long varValue) {
		if (varValue < minValue || varValue > maxValue) {
			throw new IllegalArgumentException(String.format("%s cannot be less then %d and bigger than %d", varName, minValue, maxValue));
		}
	}
	
	/**
	 * The name is checked before the type, so when both are bad only the name error is reported.
	 */
	public static void targetNameTypeValidation(final String targetName, final String targetType) {
		checkNotNullEmpty("Target name", targetName);
		checkNotNullEmpty("Target type", targetType);
	}
}
