/*
 * Marks methods with a flag, kept at run time for reflection, saying whether each may be called
 * from JavaScript; the flag defaults to false.
 */
package com.vellator.lovehealth.common.webview;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

/**
 *
 * Native注解
 *
 */
@Retention(RetentionPolicy.RUNTIME)
@Target(ElementType.METHOD)
public @interface JSCallNativeMethodAnnotation {
    boolean isJSCallNativeMethod() default false;
}
