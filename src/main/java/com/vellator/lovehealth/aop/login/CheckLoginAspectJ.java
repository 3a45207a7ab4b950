/*
 * Intercepts each method carrying CheckLoginAnnotation and runs it only if the user cache reports
 * a login. Otherwise it opens the registration screen from the target's Context and returns null.
 * On login success the original call is rerun, but only when the annotation asks for it.
 */
package com.vellator.lovehealth.aop.login;

import android.app.Activity;
import android.content.Context;
import android.support.v4.app.Fragment;
import android.view.View;

import com.sydevex.baseframework.util.UserCache;
import com.vellator.lovehealth.setting.RegistActivity;

import org.aspectj.lang.ProceedingJoinPoint;
import org.aspectj.lang.annotation.Around;
import org.aspectj.lang.annotation.Aspect;
import org.aspectj.lang.annotation.Pointcut;
import org.aspectj.lang.reflect.MethodSignature;

@Aspect
public class CheckLoginAspectJ {
    /**
     * Matches executions of any annotated method, whatever its return type or arguments.
     */
    @Pointcut("execution(@com.vellator.lovehealth.aop.login.CheckLoginAnnotation  * *(..))")
    public void executionCheckLogin() {
    }

    /**
     * 对需要登录的接口进行判断，如果未进行登录则提醒登录
     * */
    @Around("executionCheckLogin()")
    public Object checkLogin(final ProceedingJoinPoint joinPoint) throws Throwable {
        final CheckLoginAnnotation checkLogin = ((MethodSignature) joinPoint.getSignature()).getMethod().getAnnotation(CheckLoginAnnotation.class);
        if (checkLogin != null) {
            if (UserCache.getInstance().isLogined()) {
                return joinPoint.proceed();
            } else {
                // Static methods, or targets other than an Activity, support Fragment or View,
                // give no Context, so no screen opens.
                Context context = getContext(joinPoint.getThis());
                if (context != null) {
                    RegistActivity.actionToRegistActivity(context, new RegistActivity.OnLoginListener() {
                        @Override
                        public void onLoginSuccess() {

                            if (checkLogin.isNeedDoSomethingAfterLogin()) {
                                // 当接口需要重复调用时，才进行接口的重调
                                try {
                                    // Runs later from the listener, after the advice has already
                                    // returned; its result is dropped and any failure is only
                                    // printed.
                                    joinPoint.proceed();
                                } catch (Throwable throwable) {
                                    throwable.printStackTrace();
                                }
                            }
                        }

                        @Override
                        public void onLoginCancel() {

                        }

                        @Override
                        public void onLoginFailed(int code, String message) {

                        }
                    });
                }

                return null;
            }
        }
        // Reached only when the annotation cannot be read from the method, so the call runs
        // unchecked.
        return joinPoint.proceed();
    }

    private Context getContext(Object object) {
        if (object instanceof Activity) {
            return (Activity) object;
        } else if (object instanceof Fragment) {
            // Null while the fragment is detached from its activity.
            return ((Fragment) object).getActivity();
        } else if (object instanceof View) {
            return ((View) object).getContext();
        }
        return null;
    }
}
