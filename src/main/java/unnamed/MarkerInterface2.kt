/*
 * Declares no members beyond those inherited from AnnotatedElementInfo.
 */
package unnamed

interface MarkerInterface2 : AnnotatedElementInfo
