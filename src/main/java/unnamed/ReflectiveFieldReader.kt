/*
 * Reads a declared, possibly private, field of a class named by its string, forcing access. Pass
 * null as the instance for a static field.
 */
package unnamed

import java.lang.reflect.Field

object ReflectiveFieldReader {
    fun readField(clzName: String, fieldName: String, instance: Any?): Any? {
        val classVal: Class<*> = Class.forName(clzName)
        val field: Field = classVal.getDeclaredField(fieldName)
        field.setAccessible(true)
        return field.get(instance)
    }
}
