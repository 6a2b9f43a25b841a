/*
 * Stand-in replacement for the app base library's keep marker: an annotation that tells the
 * shrinker to keep the class.
 */
package com.yy.base.utils;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

@Retention(RetentionPolicy.CLASS)
@Target(ElementType.TYPE)
public @interface DontProguardClass {
}
