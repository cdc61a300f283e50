/*
 * Runtime-visible class annotation with one optional string element.
 */
package com.nb82.annotation;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

/** 标注组装运行的对象
 */
@Retention(RetentionPolicy.RUNTIME)
@Target(ElementType.TYPE)
public @interface Bean {
	/**
	 * Left out, it is the empty string.
	 */
	public String an() default "";
}
