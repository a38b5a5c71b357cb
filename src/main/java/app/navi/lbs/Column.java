package app.navi.lbs;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

/**
 * Marks an entity field that EntityStore keeps in the column columnName. columnType is the field's
 * type: 1 short, 2 int, 3 float, 4 double, 5 long, 6 String, 7 byte[].
 */
@Retention(RetentionPolicy.RUNTIME)
@Target(ElementType.FIELD)
public @interface Column {
    String columnName() default "";

    /**
     * The default 0 is not one of the types 1 to 7, so each column should set its own.
     */
    int columnType() default 0;
}
