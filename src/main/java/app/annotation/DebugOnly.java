/*
 * Runtime-retained marker for types with one boolean element, onlyForDebug, which defaults to
 * false.
 */
package app.annotation;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

@Target(ElementType.TYPE)
@Retention(RetentionPolicy.RUNTIME)
public @interface DebugOnly {

    boolean onlyForDebug() default false;
}
