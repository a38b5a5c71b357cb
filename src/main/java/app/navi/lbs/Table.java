package app.navi.lbs;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

/**
 * Marks an entity class that EntityStore keeps in the table tableName. With useSuperclass the
 * columns are the fields declared by the direct superclass.
 */
@Retention(RetentionPolicy.RUNTIME)
@Target(ElementType.TYPE)
public @interface Table {
    /**
     * Empty by default. RUNTIME retention lets EntityStore read it by reflection.
     */
    String tableName() default "";

    boolean useSuperclass() default false;
}
