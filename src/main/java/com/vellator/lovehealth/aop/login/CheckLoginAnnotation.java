/*
 * Marks methods whose execution the login aspect gates on the user's login state.
 */
package com.vellator.lovehealth.aop.login;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

@Retention(RetentionPolicy.RUNTIME)
@Target({ElementType.METHOD})
public @interface CheckLoginAnnotation {

    // When true, the blocked call is rerun after a successful login.
    boolean isNeedDoSomethingAfterLogin() default false;
}
