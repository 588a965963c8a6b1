/*
 * Holds fixed Locale constants built from language and country codes with an empty variant. There
 * are getters for Arabic, Indonesian, Hindi and Turkish, while English and Thai are reached only
 * through the public static fields.
 */
package app.locale;

import java.util.Locale;

import org.jetbrains.annotations.NotNull;

public final class Locales {

  public static final Locales INSTANCE = new Locales();

  /**
   * The Locale constructor lowercases the language and uppercases the country, so these strings
   * are used as written here.
   */
  @NotNull public static final Locale INDONESIAN =
      new Locale("id", "ID", "");

  @NotNull public static final Locale ARABIC =
      new Locale("ar", "AR", "");

  @NotNull public static final Locale HINDI =
      new Locale("hi", "IN", "");

  @NotNull public static final Locale TURKISH =
      new Locale("tr", "TR", "");

  @NotNull public static final Locale ENGLISH =
      new Locale("en", "US", "");

  @NotNull public static final Locale THAI =
      new Locale("th", "TH", "");

  @NotNull
  public final Locale getArabic() {
    return ARABIC;
  }

  @NotNull
  public final Locale getIndonesian() {
    return INDONESIAN;
  }

  @NotNull
  public final Locale getHindi() {
    return HINDI;
  }

  @NotNull
  public final Locale getTurkish() {
    return TURKISH;
  }
}
