/*
 * Runtime-retained annotation for types whose single value element names a QmuiFragment subclass.
 */
package app.annotation;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

import app.fragment.QmuiFragment;

@Target(ElementType.TYPE)
@Retention(RetentionPolicy.RUNTIME)
public @interface PageBinding {

    Class<? extends QmuiFragment> value();
}
