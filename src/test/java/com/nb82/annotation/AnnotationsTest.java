/*
 * Checks that the project's annotations can be read by reflection at run time and that their
 * string members default to empty. A nested class carries every type-level annotation, its fields
 * carry the database mapping ones, and the test reads each one back.
 */
package com.nb82.annotation;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.nb82.annotation.db.Id;
import com.nb82.annotation.db.ManyToOne;
import com.nb82.annotation.db.OneToMany;
import com.nb82.annotation.db.Property;
import com.nb82.annotation.db.Table;
import com.nb82.annotation.db.Transient;

import java.lang.reflect.Field;
import java.util.List;

import org.junit.jupiter.api.Test;

class AnnotationsTest {
	@Alias(alias = "user")
	@Autoincrement
	@BB
	@BD
	@BS
	@Bean
	@Controll
	@ID
	@Service
	@Table(name = "t_user")
	static class User {
		@Id
		int id;
		@Property
		String name;
		@ManyToOne
		User parent;
		@OneToMany(manyColumn = "parent_id")
		List<User> children;
		@Transient
		String note;
	}

	@Test
	void annotationsAreReadableAtRunTimeWithTheirDefaults() throws Exception {
		// These five are checked only for presence; isAnnotationPresent is false for an annotation
		// not kept at run time.
		for (Class<? extends java.lang.annotation.Annotation> type : List.of(Autoincrement.class, BB.class, BD.class,
				BS.class, ID.class)) {
			assertTrue(User.class.isAnnotationPresent(type), type.getName());
		}
		assertEquals("user", User.class.getAnnotation(Alias.class).alias());
		assertEquals("", User.class.getAnnotation(Bean.class).an());
		assertEquals("", User.class.getAnnotation(Controll.class).an());
		assertEquals("", User.class.getAnnotation(Service.class).an());
		assertEquals("t_user", User.class.getAnnotation(Table.class).name());

		assertEquals("", field("id").getAnnotation(Id.class).column());
		Property property = field("name").getAnnotation(Property.class);
		// Joining both members checks that column and defaultValue each default to empty, since
		// either one being non-empty would show in the result.
		assertEquals("", property.column() + property.defaultValue());
		assertEquals("", field("parent").getAnnotation(ManyToOne.class).column());
		assertEquals("parent_id", field("children").getAnnotation(OneToMany.class).manyColumn());
		assertTrue(field("note").isAnnotationPresent(Transient.class));
	}

	private static Field field(String name) throws NoSuchFieldException {
		// getDeclaredField also finds package-private fields and throws NoSuchFieldException for a
		// misspelt name, which fails the test.
		return User.class.getDeclaredField(name);
	}
}
