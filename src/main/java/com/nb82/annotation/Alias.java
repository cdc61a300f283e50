/*
 * Runtime-visible class annotation holding one string, readable through reflection.
 */
package com.nb82.annotation;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

/**
 * 类别名
 */

@Retention(RetentionPolicy.RUNTIME)
@Target(ElementType.TYPE)
public @interface Alias {
	
	/**
	 * Required: it has no default value.
	 */
	public String alias();

}
