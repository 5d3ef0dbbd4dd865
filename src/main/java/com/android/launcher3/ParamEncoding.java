package com.android.launcher3;

import java.lang.annotation.Documented;
import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

/**
 * Annotates a parameter with its encoding.
 */
@Target(ElementType.PARAMETER)
@Retention(RetentionPolicy.RUNTIME)
@Documented
public @interface ParamEncoding {
    /**
     * @return The encoding of the annotated parameter, "binary" by default.
     */
    String encoding() default "binary";

    /**
     * Optional value, empty by default.
     */
    String value() default "";
}
