/*
 * Context element with a mutable enabled flag, keyed by its companion object.
 */
package unnamed

import unnamed.CoroutineContext as ElementContext

class ElementWithKey : AbstractContextElement(Key) {

  var enabled = false

  companion object Key : ElementContext.Key2<ElementWithKey>
}
