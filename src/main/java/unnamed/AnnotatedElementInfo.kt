/*
 * Declares one method that returns a list of Java annotation objects.
 */
package unnamed

import java.lang.annotation.Annotation

interface AnnotatedElementInfo {

	fun getAnnotations(): List<Annotation>
}
