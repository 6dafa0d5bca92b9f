// Stand-in for the language library's LiveLanguageString, which can't be had here: only the
// annotation that the module puts on its translatable strings. No translation is done.
package LanguageTools.LiveLanguagePackage;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

/**
 * Marks a static String field as a translatable text. Kept at run time.
 */
@Retention(RetentionPolicy.RUNTIME)
@Target(ElementType.FIELD)
public @interface LiveLanguageString
{
}
