package com.nb82.annotation.db;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

/**
 * 属性标注
 */
@Target(ElementType.FIELD)  
@Retention(RetentionPolicy.RUNTIME)
public @interface Property {
	
	/**
	 * Optional; it is empty when not given.
	 */
	public String column() default "";//列名
	
	/**
	 * Optional; it is empty when not given.
	 */
	public String defaultValue() default "";//默认值
}
