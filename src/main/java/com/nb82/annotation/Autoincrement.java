package com.nb82.annotation;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

/**
 * 获取ID的方式只取自自增
 * 无需指定ID 当时Bean下保存时默认使用自增主键插入
 * 任何bean注解了此注解，则不用指定ID字段
 */

@Retention(RetentionPolicy.RUNTIME)
@Target(ElementType.TYPE)
public @interface Autoincrement {

}
