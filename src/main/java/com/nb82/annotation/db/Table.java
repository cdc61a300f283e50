/*
 * Runtime-visible class annotation naming a table through one string.
 */
package com.nb82.annotation.db;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

/**
 * 数据库表格
 */
@Target(ElementType.TYPE)  
@Retention(RetentionPolicy.RUNTIME)  
public @interface Table {
	/**
	 * Required; every use of the annotation must give it.
	 */
	public String name();
}
