// Small stand-in replacement for the ActiveAndroid library, written for this project.
package com.activeandroid.annotation;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

/**
 * Marks a Model field as stored in the column {@link #name()}.
 */
@Target(ElementType.FIELD)
@Retention(RetentionPolicy.RUNTIME)
public @interface Column {

    /** Actions of a foreign key (a Model field) when the referenced row is deleted or updated. */
    enum ForeignKeyAction {
        SET_NULL, SET_DEFAULT, CASCADE, RESTRICT, NO_ACTION;

        /** SQL spelling, e.g. "SET NULL". */
        public String toSql() {
            return name().replace('_', ' ');
        }
    }

    String name();

    /** Columns sharing a group name form one UNIQUE constraint; a duplicate row fails to insert. */
    String[] uniqueGroups() default {};

    ForeignKeyAction onDelete() default ForeignKeyAction.NO_ACTION;

    ForeignKeyAction onUpdate() default ForeignKeyAction.NO_ACTION;
}
