package com.nb82.annotation.db;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

/**
 * 一对多
 */
@Target(ElementType.FIELD)  
@Retention(RetentionPolicy.RUNTIME)  
public @interface OneToMany {
	/**
	 *  POJO中此属性所对应的数据库表格中此值对应的列
	 */
	public String manyColumn();
}
