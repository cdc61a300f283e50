/*
 * Runtime-visible field annotation with an optional column string.
 */
package com.nb82.annotation.db;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

/**
 * 此实体为多的一方
 */
@Target(ElementType.FIELD)  
@Retention(RetentionPolicy.RUNTIME)  
public @interface ManyToOne {

	/**
	 * Left out, it is the empty string, not null.
	 */
	public String column() default "";//列名  
}
