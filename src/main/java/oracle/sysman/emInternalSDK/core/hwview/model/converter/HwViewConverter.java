/*
 * Null-tolerant helpers that turn HwViewConvertible objects into their view form by calling
 * toHwView, either one at a time or across a list. The overloads without a context pass null as
 * the context.
 */
package oracle.sysman.emInternalSDK.core.hwview.model.converter;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import oracle.sysman.emInternalSDK.core.hwview.model.pojo.HwViewContextParameters;

public class HwViewConverter {

  /**
   * Private so that this class of static helpers is never instantiated.
   */
  private HwViewConverter() {
  }

  public static <T> T convert(final HwViewConvertible<T> convertible) {
    if (convertible == null) {
      return null;
    }
    else {
      return convertible.toHwView(null);
    }
  }

  public static <T> List<T> convertList(final List<? extends HwViewConvertible<T>> convertibles) {
    // A null or empty input yields Collections.emptyList(), which is immutable, while a non-empty
    // input yields a new modifiable ArrayList.
    if (convertibles == null || convertibles.isEmpty()) {
      return Collections.emptyList();
    }
    else {
      final List<T> converted = new ArrayList<>();
      // Order is kept and a null element becomes a null entry, so three inputs always give three
      // outputs.
      for (final HwViewConvertible<T> hwViewConvertible : convertibles) {
        converted.add(convert(hwViewConvertible));
      }
      return converted;
    }
  }

  public static <T> T convert(final HwViewConvertible<T> convertible,
      final HwViewContextParameters context) {
    if (convertible == null) {
      return null;
    }
    else {
      return convertible.toHwView(context);
    }
  }

  public static <T> List<T> convertList(final List<? extends HwViewConvertible<T>> convertibles,
      final HwViewContextParameters context) {
    if (convertibles == null || convertibles.isEmpty()) {
      return Collections.emptyList();
    }
    else {
      final List<T> converted = new ArrayList<>();
      for (final HwViewConvertible<T> hwViewConvertible : convertibles) {
        converted.add(convert(hwViewConvertible, context));
      }
      return converted;
    }
  }

}
